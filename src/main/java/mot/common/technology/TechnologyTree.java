/*
 * Holds the research dependency tree as a list of nodes, each pairing a technology with its parent
 * technologies and an optional condition, and works out which technologies an owner may research
 * now. One shared instance is loaded on the first getInstance call, from updates/tech_tree.xml
 * when that file exists and otherwise from the bundled resource. flush, preLoad and setInstance
 * replace it, all synchronized on the class. Lookups go through a cached array built from the node
 * list, which each mutator resets. Research queries test discovery, missed status, parents and
 * condition per node, then apply the owner's restrictions.
 */
package mot.common.technology;

import java.io.File;
import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomFactory;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;

public class TechnologyTree extends XMLBean
{
	private static final String ROOT_ELEMENT_NAME = "tech-tree";

	private static final String NODE_ELEMENT_NAME = "tech-tree-node";
	private static final String FILE_NAME = "xml/tech_tree.xml";

	/*
	 * To ensure there is no contention, TechnologyTree.getInstance
	 * it is synchronized.
	 */
	private static TechnologyTree tree;

	/**
	 * Null until the first node is added; until then getQuantity returns 0 and the array getters
	 * return null.
	 */
	private ArrayList nodes; //of TechnologyTreeNode

	/**
	 * Array copy of nodes, rebuilt on demand by getNodesAsArray; each change to nodes must reset
	 * it to null, or lookups would read a stale array.
	 */
	private transient TechnologyTreeNode[] nodesArray;

	public static synchronized TechnologyTree getInstance()
		throws ApplicationError
	{
		if (tree == null)
		{
			// An updates copy takes precedence and is parsed from disk with the tech_tree schema;
			// removeUpdates deletes it, so a later load after flush uses the resource.
			if (new File("updates/tech_tree.xml").exists())
			{
				tree = (TechnologyTree)XMLDocumentHandler.parseFile(
					"updates/tech_tree.xml",
					true,
					"xml/tech_tree.xsd");
			}
			else
			{
				tree = (TechnologyTree)XMLDocumentHandler.parseResource(
					FILE_NAME);
			}
		}
		return tree;
	}

	/**
	 * This method is synchronized, like getInstance and setInstance, so it does not race with a
	 * concurrent load.
	 */
	public static synchronized void flush()
	{
		tree = null;
	}

	/**
	 * Always reads the bundled file and ignores any updates copy.
	 */
	public static synchronized void preLoad() throws ApplicationError
	{
		tree = new TechnologyTree(DomFactory.load("xml/tech_tree.xml"));
	}

	public static synchronized void setInstance(TechnologyTree instance)
	{
		tree = instance;
	}

	public TechnologyTree()
	{

	}

	public TechnologyTree(TechnologyTree technologyTree)
	{
		nodesArray = null;
		// Adds the same node objects in order, so both trees share nodes but keep separate lists.
		TechnologyTreeNode[] nodes = technologyTree.getNodesAsArray();
		if (nodes != null)
		{
			for (int i = 0; i < nodes.length; i++)
			{
				setNode(nodes[i]);
			}
		}
	}

	public TechnologyTree(DomTree tree) throws ApplicationError
	{
		DomNode root = tree.getNodeByName(ROOT_ELEMENT_NAME);
		DomNode[] nodesArray = root.getNodesByName(NODE_ELEMENT_NAME);
		// Without any tech-tree-node element nothing is added and nodes stays null.
		if (nodesArray != null)
		{
			for (int i = 0; i < nodesArray.length; i++)
			{
				setNode(new TechnologyTreeNode(nodesArray[i]));
			}
		}
	}

	public ArrayList getNodes()
	{
		return nodes;
	}

	public TechnologyTreeNode[] getNodesAsArray()
	{
		if (nodesArray == null && nodes != null)
		{
			nodesArray =
				(TechnologyTreeNode[])nodes.toArray(
					new TechnologyTreeNode[nodes.size()]);
		}
		return nodesArray;
	}

	public void setNodes(ArrayList nodes)
	{
		// Keeps the caller's list itself, so outside changes to it show through, and drops the
		// cached array.
		this.nodes = nodes;
		this.nodesArray = null;
	}

	public void setTechTreeNode(TechnologyTreeNode node)
	{
		setNode(node);
	}

	public void setNode(TechnologyTreeNode node)
	{
		if (nodes == null)
		{
			nodes = new ArrayList();
		}
		nodes.add(node);
		nodesArray = null;
	}

	//remove all reference to specified node
	public void removeNode(Technology node)
	{
		if (nodes != null && node != null)
		{
			// Looping over the array copy lets nodes be removed from the list mid-loop; matching
			// is by object identity, so a distinct but equal technology is not removed.
			TechnologyTreeNode[] nodesArray = getNodesAsArray();
			for (int i = 0; i < nodesArray.length; i++)
			{
				TechnologyTreeNode n = nodesArray[i];
				if (n.getNode() == node)
				{
					nodes.remove(n);
				}
			}
			this.nodesArray = null;
		}
	}

	public TechnologyTreeNode[] getParentNodesAsArray(TechnologyTreeNode child)
		throws ApplicationError
	{
		Technology[] parentsAsArray = child.getParentsAsArray();
		if (parentsAsArray == null || parentsAsArray.length == 0)
		{
			return null;
		}

		TechnologyTreeNode[] result = new TechnologyTreeNode[parentsAsArray.length];
		for (int i = 0; i < result.length; i++)
		{
			// An entry is null for a parent that has no node in this tree.
			result[i] = getNode(parentsAsArray[i]);
		}

		return result;
	}

	private boolean isDiscoveredOrMissed(
		TechnologyOwner user,
		Technology tech)
		throws ApplicationError
	{
		// A parent counts once it is discovered or missed, so missing a technology does not block
		// its children.
		if (user.hasDiscovered(tech))
		{
			return true;
		}

		TechnologyList miss = user.getMissedTechnologies();
		if (miss != null && miss.contains(tech))
		{
			return true;
		}

		return false;
	}

	private boolean areAllDiscoveredOrMissed(
		TechnologyOwner user,
		Technology[] list)
		throws ApplicationError
	{
		// No parents means the requirement holds.
		if (list == null)
		{
			return true;
		}

		for (int i = 0; i < list.length; i++)
		{
			if (!isDiscoveredOrMissed(user, list[i]))
			{
				return false;
			}
		}

		return true;
	}

	public Technology[] getTechnologyAvailableForResearch(TechnologyOwner user)
		throws ApplicationError
	{
		TechnologyTreeNode[] technologyNodes = getNodesAsArray();
		GeneralTechnologyList results = new GeneralTechnologyList();
		// Fetched once and passed to every node test and condition.
		TechnologyList missed = user.getMissedTechnologies();

		if (technologyNodes == null)
		{
			// No nodes gives null, as does a result emptied by the owner's restrictions.
			return null;
		}
		for (int i = 0; i < technologyNodes.length; i++)
		{
			if (isAvailableForResearch(user, technologyNodes[i], missed))
			{
				results.add(technologyNodes[i].getNode());
			}
		}

		// Restrictions come after the tree tests, so a technology can pass every node test and
		// still be removed here.
		results.applyRestrictions(user);

		if (results.getQuantity() == 0)
		{
			return null;
		}
		return results.getAllAsArray(true);
	}

	private boolean isAvailableForResearch(
		TechnologyOwner user,
		TechnologyTreeNode technologyNode,
		TechnologyList missed)
		throws ApplicationError
	{
		// Available only when all hold, in order: not discovered, each parent discovered or
		// missed, not itself missed, and the condition absent or satisfied. With parent A
		// discovered, parent B missed, the node not missed and no condition, the result is true.
		Technology t = technologyNode.getNode();
		// has not been discovered
		if (user.hasDiscovered(t))
		{
			return false;
		}

		// and all parents were discovered
		if (!areAllDiscoveredOrMissed(
			user,
			technologyNode.getParentsAsArray()))
		{
			return false;
		}

		// not missed
		if (missed != null && missed.contains(t))
		{
			return false;
		}

		// and there is no condition or the condition is met.
		if (technologyNode.getCondition() == null)
		{
			return true;
		}

		// The condition gets the same missed list, which is null when called from
		// getMissedTechnology.
		return technologyNode.getCondition().isSatisfied(user, missed);
	}

	public Technology[] getMissedTechnology(TechnologyOwner user)
		throws ApplicationError
	{
		// Returns the missed technologies whose other requirements are met; each is tested with a
		// null missed list, so its own missed status does not exclude it.
		TechnologyList missed = user.getMissedTechnologies();
		if (missed == null || missed.getQuantity() == 0)
		{
			return null;
		}

		Technology[] missing = missed.getAllAsArray();

		GeneralTechnologyList results = new GeneralTechnologyList();

		if (nodes == null)
		{
			return null;
		}

		for (int i = 0; i < missing.length; i++)
		{
			Technology t = missing[i];
			TechnologyTreeNode technologyNode = getNode(t);
			// Missed technologies that have no node in the tree are skipped.
			if (technologyNode != null)
			{
				if (isAvailableForResearch(user, technologyNode, null))
				{
					results.add(t);
				}
			}

		}

		results.applyRestrictions(user);

		if (results.getQuantity() == 0)
		{
			return null;
		}
		return results.getAllAsArray(true);
	}

	/**
	 * Returns every technology in the tree.
	 */
	public Technology[] getTechnologies() throws ApplicationError
	{
		TechnologyTreeNode[] technologyNodes = getNodesAsArray();
		GeneralTechnologyList results = new GeneralTechnologyList();

		if (technologyNodes == null)
		{
			return null;
		}
		for (int i = 0; i < technologyNodes.length; i++)
		{
			results.add(technologyNodes[i].getNode());
		}

		if (results.getQuantity() == 0)
		{
			return null;
		}
		return results.getAllAsArray(true);
	}

	public boolean contains(String fullName) throws ApplicationError
	{
		return (getNode(fullName) != null);
	}

	/**
	 * Returns null if the tree has no nodes. A null node at any index throws ApplicationError.
	 */
	public TechnologyTreeNode getNode(String fullName)
		throws ApplicationError
	{
		if (fullName == null)
		{
			return null;
		}

		TechnologyTreeNode[] nodes = getNodesAsArray();

		for (int i = 0; nodes != null && i < nodes.length; i++)
		{
			TechnologyTreeNode n = nodes[i];
			if(n == null || n.getNode() == null)
			{
				// The message names the previous node's full name to help find the bad entry in
				// the XML; index 0 reports the start of the tree.
				throw new ApplicationError("TechnologyTree.getNode() Have NULL node for node after " + (i > 0 ? nodes[i-1].getNode().getFullName() : "start of tree")+" at "+ i + " CHECK tech_tree.xml contains valid technology name");	
			}
			if (Comp.same(n.getNode().getFullName(), fullName))
			{
				return n;
			}
		}
		return null;
	}

	public TechnologyTreeNode getNode(Technology findTech)
		throws ApplicationError
	{
		if (findTech == null)
		{
			return null;
		}

		TechnologyTreeNode[] nodes = getNodesAsArray();

		for (int i = 0; nodes != null && i < nodes.length; i++)
		{
			TechnologyTreeNode t = nodes[i];
			if(t == null || t.getNode() == null)
			{
				throw new ApplicationError("TechnologyTree.getNode() Have NULL node for node after " + (i > 0 ? nodes[i-1].getNode().getFullName() : "start of tree")+" at "+ i + " CHECK tech_tree.xml contains valid technology name");	
			}
			
			// Identity is tried first, then full name, so another instance of the same technology
			// still finds its node.
			if (t.getNode() == findTech
				|| Comp.same(t.getNode().getFullName(), findTech.getFullName()))
			{
				return t;
			}
		}
		return null;
	}

	/**
	 * The missed technologies the user could otherwise research now, as a list; null when there
	 * are none.
	 */
	public TechnologyList getVisibleMissedTechnologyAsList(TechnologyOwner user)
		throws ApplicationError
	{
		Technology[] missed = getMissedTechnology(user);
		if (missed == null)
		{
			return null;
		}
		return new GeneralTechnologyList(missed);
	}

	/**
	 * The technologies with no parent in the tree, those the owner may have after its
	 * restrictions are applied.
	 */
	public TechnologyList getTechnologyWithNoDependencies(TechnologyOwner owner)
		throws ApplicationError
	{
		TechnologyTreeNode[] nodes = getNodesAsArray();
		TechnologyList list = new GeneralTechnologyList();
		// A node whose parents are null or empty is a root of the tree.
		for (int i = 0; nodes != null && i < nodes.length; i++)
		{
			Technology[] parents = nodes[i].getParentsAsArray();
			if (parents == null || parents.length == 0)
			{
				list.add(nodes[i].getNode());
			}
		}
		list.applyRestrictions(owner);
		return list;
	}

	/**
	 * returns the children of the given technology.
	 */
	public TechnologyList getChildren(Technology parent)
	{
		if (parent == null)
		{
			return null;
		}

		TechnologyTreeNode[] nodes = getNodesAsArray();

		TechnologyList list = new GeneralTechnologyList();
		for (int i = 0; nodes != null && i < nodes.length; i++)
		{
			TechnologyTreeNode n = nodes[i];
			// Each node listing parent among its parents adds its technology, so the result is an
			// empty list, not null, when nothing depends on parent.
			if (n.containsParent(parent)) list.add(n.getNode()); 
		}
		
		return list;
	}
	
	@Override
	protected BasicNameValueList getAttributesWithSchema(
		boolean includeSchema,
		boolean includeAttribute)
		throws ApplicationError
	{
		// Returns only the schema namespace and location, so the root element carries no other
		// attributes; both flags are ignored.
		BasicNameValueList res = new UnsortedNameValuePairList();

		res.add(
			new NameValuePair(
				"xmlns:xsi",
				"http://www.w3.org/2001/XMLSchema-instance"));
		res.add(
			new NameValuePair(
				"xsi:noNamespaceSchemaLocation",
				"xml/tech_tree.xsd"));
		return res;
	}

	@Override
	protected String getElementName()
	{
		return ROOT_ELEMENT_NAME;
	}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		TechnologyTreeNode[] nodes = getNodesAsArray();

		if (nodes == null)
		{
			return;
		}

		for (int i = 0; i < nodes.length; i++)
		{
			nodes[i].toXML(writer);
		}
	}

	public int getQuantity()
	{
		if (nodes != null)
		{
			return nodes.size();
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * Deletes the updates copy so the next load after flush reads the bundled resource; failures
	 * are logged, not thrown, and the loaded instance is left as it is.
	 */
	public static void removeUpdates()
	{
		try
		{
			File updateFile = new File("updates/tech_tree.xml");
			if (updateFile.exists())
			{
				updateFile.delete();
			}
		}
		catch(Exception e)
		{
			Logger.logError("FAIL", e);
		}
	}	

}
