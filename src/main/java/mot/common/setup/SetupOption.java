/*
 * One named setup choice: a text value, a cost, an optional level, label texts, and a list of name
 * and value parameters. It can be built directly or read from a DOM node. writeContent writes it
 * back as XML, with the superclass part first and the parameters last, and only when there are
 * any.
 */
package mot.common.setup;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValuePairList;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class SetupOption extends NamedObject
{
	private String					value		= null;
	private int						cost		= 0;
	private Double					level		= null;// this may not be the right place for it, it can be a varible parameter to allow a spectrum of escalation.
	private BasicNameValuePairList	parameters	= null;
	
	private	String					label       = null;
	private	String					description = null;
	private	String					explanation = null;
	
	
	/**
	 * Every field keeps its default; the name must be set through setName.
	 */
	public SetupOption()
	{
	}
	
	public SetupOption(String name, String value, int cost)
	{
		setName(name);
		this.value = value;
		this.cost = cost;
	}
	
	public SetupOption(DomNode	node)
	{
		super();
		// The name, value, cost and texts are each read from a child element of the same name.
		setName(node.getNodeValueByName_String("name"));
		this.value			= node.getNodeValueByName_String	("value");
		this.cost			= node.getNodeValueByName_Int	("cost");
		this.label			= node.getNodeValueByName_String	("label");
		this.description	= node.getNodeValueByName_String	("description");
		this.explanation	= node.getNodeValueByName_String	("explanation");
		// Each parameter child adds one name and value pair; with no such children, parameters
		// stays null.
		DomNode[] parameterNodes = node.getNodesByName("parameter");
		if (parameterNodes != null)
		{
			for (int i = 0; i < parameterNodes.length; i++)
			{
				setParameter(new NameValuePair(parameterNodes[i].getNodeValueByName_String("name"), parameterNodes[i].getNodeValueByName_String("value")));
			}
		}
	}
		
	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
	

	public int getCost()
	{
		return cost;
	}
	
	public void setCost(int cost)
	{
		this.cost = cost;
	}
	public void setCost(String cost)
	{
		// The text must be an integer: "12" sets 12, while "12.5" throws NumberFormatException.
		this.cost = Integer.parseInt(cost);
	}

	public Double getLevel()
	{
		return level;
	}

	public void setLevel(Double level)
	{
		this.level = level;
	}
	public void setLevel(String level)
	{
		// "1.5" sets 1.5; null or text that is not a number throws.
		this.level = new Double(level);
	}

	public BasicNameValuePairList getParameters()
	{
		return parameters;
	}

	public void setParameters(BasicNameValuePairList parameters)
	{
		this.parameters = parameters;
	}

	public void setParameter(NameValuePair parameter)
	{
		// The list is made only on first use, so an option with no parameters keeps it null, and
		// writeContent then skips it.
		if (parameters == null)
		{
			parameters = new BasicNameValuePairList();
		}
		parameters.add(parameter);
	}


	protected String getElementName()
	{
		return "setup-option";
	}

	@Override
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
		// The superclass content comes first, then value, cost and level, which keeps the element
		// order fixed.
		super.writeContent(writer);
		writer.addElement("value",value);
		writer.addElement("cost",cost);
		writer.addElement("level",level);
		if (parameters!=null)
		{
			parameters.toXML(writer);
		}      
	}

	public String getLabel()
	{
		// With no label set, the value is shown: value "large" and no label gives "large".
		if (label==null)
		{
			return value;
		}
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getExplanation()
	{
		return explanation;
	}

	public void setExplanation(String explanation)
	{
		this.explanation = explanation;
	}
}
