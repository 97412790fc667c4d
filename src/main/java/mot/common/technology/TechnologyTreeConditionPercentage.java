/*
 * Decides whether a technology owner has covered enough of the technologies under one root of the
 * technology tree, and reads and writes that rule as XML. The root's children are fetched once
 * from the tree singleton and kept until the root is changed by name.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class TechnologyTreeConditionPercentage extends XMLBean implements TechnologyTreeCondition {
	private double percentage;
	private Technology rootDependency;
	private TechnologyList _dependencies;

	public TechnologyTreeConditionPercentage() {
	}

	public TechnologyTreeConditionPercentage(Technology rootDependency, double percentage) {
		this.rootDependency = rootDependency;
		this.percentage = percentage;
	}

	public TechnologyTreeConditionPercentage(DomNode condition) throws ApplicationError {
		percentage = condition.getNodeValueByName_Double(NODE_PERCENTAGE);
		rootDependency = condition.getNodeValueByName_Technology(NODE_DOMAIN_ROOT);
	}

	@Override
	public boolean isSatisfied(TechnologyOwner to, TechnologyList theTech) throws ApplicationError {
		// A missing root or a percentage below 0.1 means no rule applies, so the condition counts
		// as met.
		if (getRootDependency() != null && !(getPercentage() < 0.1)) {
			// The children depend only on the root, so they are looked up once and reused by later
			// checks.
			if (_dependencies == null) _dependencies = TechnologyTree.getInstance().getChildren(getRootDependency());
			// Count the missed technologies as well as the owned ones
			TechnologyList techs = to.getTechnologies();
			if (techs == null) return false;
			int num = techs.getQuantityFrom(_dependencies);
			TechnologyList missedTechnologies = to.getMissedTechnologies();
			if (missedTechnologies != null) num += missedTechnologies.getQuantityFrom(_dependencies);
			// The count must strictly exceed the share: with 10 children and 0.5, five owned or
			// missed gives false and six gives true.
			if (num > (_dependencies.getQuantity() * getPercentage()))
				return true;
			else return false;
		}
		else
			return true;
	}
	public double getPercentage() {
		return percentage;
	}

	public void setPercentage(double d) {
		percentage = d;
	}
	public void setPercentage(String value) {
		percentage = Double.parseDouble(value);
	}

	public Technology getRootDependency() {
		return rootDependency;
	}

	public void setRootDependency(String s) throws ApplicationError {
		rootDependency = Technologies.getTechnology(s);
		// Drops the cached children so the next check fetches them for the new root.
		_dependencies = null;
	}

	/* XML Methods */

	private static final String NODE_PERCENTAGE = "percentage";
	private static final String NODE_DOMAIN_ROOT = "root-dependency";

	@Override
	protected String getElementName() {
		return "condition-percentage";
	}
	
	@Override
	protected void writeContent(XMLWriter ret) throws ApplicationError {
		ret.addElement(NODE_PERCENTAGE, percentage);
		// The root element is written only when a root is set; the percentage is always written.
		if (rootDependency != null)
			ret.addElement(NODE_DOMAIN_ROOT, rootDependency.getFullName());
	}
}
