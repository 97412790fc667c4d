/*
 * Holds a list of theories, built empty, as a copy, from names looked up in the shared technology
 * registry, or from a theories XML document, and writes it back under the theories element.
 * getTheories keeps an array view of the list, and refreshDerived clears that view so the next
 * call rebuilds it.
 */
package mot.common.technology;

import java.util.Collection;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

public class Theories extends TechnologyList {
    private static final String ELEMENT_NAME = "theories";
    private transient Integer strength;
    /**
     * Cached array from getTheories; refreshDerived clears it so it is rebuilt from the list.
     */
    private transient Theory[] theories = null;

    public Theories() {
        // Empty
    }

    public Theories(Theories in) throws ApplicationError {
        super(in);
    }

    public Theories(Theory t) {
        add(t);
    }

    public Theories(String[] theories) throws ApplicationError {
        if (theories != null) {
            for (int i = 0; i < theories.length; i++)
                add(Technologies.getTheory(theories[i]));
        }
    }

    /**
     * Expects a theories element at the root; each theory child is parsed and added in document
     * order.
     */
    public Theories(DomTree domTree) {
        DomNode root = domTree.getNodeByName(ELEMENT_NAME);
        DomNode[] nodes = root.getNodesByName("theory");
        if (nodes != null) {
            for (int i = 0; i < nodes.length; i++)
                setTheory(new Theory(nodes[i]));
        }
    }

    public Theory[] getTheories() {
        // The array is built only when no cached copy exists; when getAll(true) gives null,
        // nothing is cached and later calls try again.
        if (theories == null) {
            Collection col = getAll(true);
            if (col == null) return null;
            theories = new Theory[col.size()];
            int inc = 0;
            for (Iterator iter = col.iterator(); iter.hasNext();)
                theories[inc++] = (Theory) iter.next();
        }
        return theories;
    }

    public void setTheory(String name) throws ApplicationError {
        // Uses the registry's theory list rather than the general technology lookup used by the
        // name-array constructor.
        add(Technologies.getTheories().get(name));
    }

    @Override
    protected void refreshDerived() {
        theories = null;
    }

    @Override
    protected BasicNameValueList getAttributesWithSchema(boolean useXMLSchemaFilename, boolean relativePath) throws ApplicationError {
        if (relativePath) {
            BasicNameValueList atts = new UnsortedNameValuePairList();
            atts.add(new NameValuePair("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"));
            atts.add(new NameValuePair("xsi:noNamespaceSchemaLocation", "xml/tech_theories.xsd"));
            return atts;
        }
        else
            return super.getAttributesWithSchema(useXMLSchemaFilename, relativePath);
    }

    @Override
    protected String getElementName() {
        return ELEMENT_NAME;
    }

    public Theory getTheory(String name) {
        return (Theory) super.get(name);
    }

    public void setTheory(Theory t) {
        add(t);
    }

    /**
     * The cast assumes the entry at index i is a Theory.
     */
    public Theory getTheoryAtIndex(int i) {
        return (Theory) getTechnologyAtIndex(i);
    }
}
