package mot.common.technology;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * One node of the technology tree: a technology, the parents it depends on, and an optional
 * condition on availability.
 */
public class TechnologyTreeNode extends XMLBean {
	private Technology node;
	private ArrayList parents;
	/**
	 * Array view of parents, built lazily; every method that changes parents through this class
	 * resets it to null.
	 */
	private transient Technology[] parentsArray;

	private TechnologyTreeCondition condition;

	/**
	 * Empty constructor
	 */
	public TechnologyTreeNode() {

	}

	/**
	 * constructor to initialise this node without parents
	 * @param make
	 *                        the tech to assign to this node
	 */
	public TechnologyTreeNode(Technology make) {
		// The cast picks the array constructor, since a bare null would be ambiguous between the
		// overloads.
		this(make, (Technology[]) null);
	}

	/**
	 * constructor to initialise this node
	 * @param make
	 *                        the tech to assign to this node
	 * @param parentList
	 *                        a TechnologyList containing parent techs not for resulting in this or none
	 * @param condition
	 *                        A condition which must be met before this technology is available.
	 */
	public TechnologyTreeNode(Technology make, TechnologyList parentList, TechnologyTreeCondition condition) {
		this(make, parentList == null ? null : parentList.getAllAsArray());
		this.condition = condition;
	}

	/**
	 * constructor to initialise this node
	 * @param make
	 *                        the tech to assign to this node
	 * @param parentList
	 *                        a TechnologyList containing parent techs not for resulting in this or none
	 */
	public TechnologyTreeNode(Technology make, TechnologyList parentList) {
		this(make, parentList == null ? null : parentList.getAllAsArray());
	}

	/**
	 * constructor to initialise this node
	 * @param make
	 *                        the tech to assign to this node
	 * @param parentArray
	 *                        a list of techs not getting tech to result in this or null if it is a base tech
	 */
	public TechnologyTreeNode(Technology make, Technology[] parentArray) {
		node = make;
		// Parents always start as a non-null list here, even when no parent array is given.
		parents = new ArrayList();
		if (parentArray != null) for (int i = 0; i < parentArray.length; i++)
			parents.add(parentArray[i]);
	}

	/**
		 * Build from XML.
		 * @param node
		 * @throws ApplicationError
		 */
	public TechnologyTreeNode(DomNode node) throws ApplicationError {
		this.node = node.getNodeValueByName_Technology(NODE_HOLDING);
		setParent(node.getNodeValuesByName_Technology(NODE_PARENT));
		DomNode condNode = node.getNodeByName("condition-percentage");
		// Only a percentage condition is read back from XML.
		if (condNode != null) setCondition(new TechnologyTreeConditionPercentage(condNode));
	}

	/**Copies the node technology and its parents (the condition is not copied)
	 * @return tn
	 *                        a new TechnologyTreeNode with the same technology and parents.
	 */
	@Override
	public TechnologyTreeNode clone() {
		// The copy gets its own parent list, but the condition is left null.
		TechnologyTreeNode tn = new TechnologyTreeNode();
		tn.setNode(this.getNode());
		Technology[] pl = this.getParentsAsArray();
		if (pl != null) for (int i = 0; i < pl.length; i++)
			tn.setParent(pl[i]);
		return tn;
	}

	/**
	 * Returns this node
	 * @return the tech this node relates to (not parent!)
	 */
	public Technology getNode() {
		return node;
	}

	/**
	 * Set the Technology that this node is processing
	 * @param n
	 */
	public void setNode(Technology n) {
		node = n;
	}
	/**
	 * Set the Technology that this node is processing
	 * @param n
	 */
	public void setNode(String n) throws ApplicationError {
		node = Technologies.getTechnology(n);
		if (node == null) Logger.logWarning("TechnologyTree.setNode() node = " + n + " Cannot find technology");
	}

	/**
	 * @return the parent techs of this node
	 */
	public ArrayList getParents() {
		// Returns the live list; adding to it directly leaves a stale cached array behind.
		return parents;
	}
	public Technology[] getParentsAsArray() {
		// Once built, the array is reused until a setter clears it.
		if (parentsArray == null && parents != null) parentsArray = (Technology[]) parents.toArray(new Technology[parents.size()]);
		return parentsArray;
	}

	/**
	 * The first parent that is not of the excluded class, or null when there is none.
	 */
	public Technology getParent(Class excluded) {
		Technology[] parentArray = getParentsAsArray();
		for (int i = 0; parentArray != null && i < parentArray.length; i++) {
			if (!excluded.isInstance(parentArray[i])) return parentArray[i];
		}
		return null;
	}

	/**
	 * True when a parent is not of the excluded class.
	 */
	public boolean hasParent(Class excluded) {
		return getParent(excluded) != null;
	}

	/**
	 * Replaces the parent techs of this node.
	 * @param n
	 *                        the parent techs
	 */
	public void setParents(ArrayList n) {
		parents = n;
		// A null list is accepted; the array getter then returns null.
		parentsArray = null;
	}
	public void setParent(String s) throws ApplicationError {
		if (parents == null) parents = new ArrayList();
		Technology x = Technologies.getTechnology(s);
		// An unknown name is logged and skipped, so the node keeps its other parents.
		if (x != null) {
			parents.add(x);
			parentsArray = null;
		}
		else
			Logger.logWarning("No tech " + s);
	}
	public void setParent(Technology t) {
		if (parents == null) parents = new ArrayList();
		parents.add(t);
		parentsArray = null;
	}
	public void setParent(Technology[] par) {
		if (par != null) {
			if (parents == null) parents = new ArrayList();
			for (int i = 0; i < par.length; i++)
				parents.add(par[i]);
			parentsArray = null;
		}
	}

	/**
	 * Return as the node's technology string
	 */
	@Override
	public String toString() {
		// Throws if no technology has been set.
		return node.toString();
	}
	public TechnologyTreeCondition getCondition() {
		return condition;
	}
	public void setCondition(TechnologyTreeCondition condition) {
		this.condition = condition;
	}
	public void setConditionPercentage(TechnologyTreeConditionPercentage condition) {
		this.condition = condition;
	}
	public boolean containsParent(Technology tech) {
		Technology[] techs = getParentsAsArray();
		if (techs == null) return false;
		for (int i = 0; i < techs.length; i++)
			if (techs[i] == tech) return true;
		return false;
	}

	/* XML Methods */

	private static final String NODE_HOLDING = "node";
	private static final String NODE_PARENT = "parent";

	@Override
	protected String getElementName() {
		return "tech-tree-node";
	}
	
	@Override
	protected void writeContent(XMLWriter ret) throws ApplicationError {
		// Fails if the node technology is null; null parents are only logged.
		ret.addElement(NODE_HOLDING, node.getFullName());
		Technology[] pl = getParentsAsArray();
		if (pl != null) {
			for (int i = 0; i < pl.length; i++) {
				if (pl[i] != null) ret.addElement(NODE_PARENT, pl[i].getFullName());
				else
					Logger.logWarning("Null Parent");
			}
		}
		if (condition != null) {
			condition.toXML(ret);
		}
	}
}
