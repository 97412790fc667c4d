package mot.common.xml;

import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Root node of the XML node tree
 */
public class DomTree {
	/**
	 * Parsed document; lookups below start at its top-level children.
	 */
	private Document xmlDoc;

	/**
	 * Create a new DomTree from the class path resource with the given name
	 * 
	 * @param filename
	 *            resource to load xml via ClassLoader
	 * @param type
	 *            optional resource name that is only looked up
	 * @throws ApplicationError
	 */
	public DomTree(String filename, String type) throws ApplicationError {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// Do not resolve external entities
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			DocumentBuilder builder = factory
					.newDocumentBuilder();
			ClassLoader cl = Thread.currentThread()
					.getContextClassLoader();
			if (type != null && cl.getResource(type) != null) {
				// The type resource is only looked up, the named file is always loaded
			}
			// A missing resource passes null to parse, which throws and ends up as an
			// ApplicationError.
			xmlDoc = builder.parse(cl
					.getResourceAsStream(filename));
		} catch (Exception e) {
			// The full exception is logged here; the thrown error carries only its toString text.
			String msg = "Unable to parse "+filename;
			Logger.logError(msg,e);
			throw new ApplicationError(e.toString());
		}
	}

	/**
	 * Searches only the document's top-level children, which in practice is the root element.
	 */
	public DomNode getNodeByName(String name) {
		DomNode result = null;
		NodeList nodes = xmlDoc.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (Comp.same(name, node.getNodeName())) {
				result = new DomNode(node);
				break;
			}
		}
		return result;
	}

	/**
	 * Top-level children only; null when none match.
	 */
	public DomNode[] getNodesByName(String name) {
		ArrayList result = null;
		NodeList nodes = xmlDoc.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (Comp.same(name, node.getNodeName())) {
				if (result == null) {
					result = new ArrayList();
				}
				result.add(new DomNode(node));
			}
		}
		return result == null ? null : (DomNode[]) result
				.toArray(new DomNode[result.size()]);
	}

}
