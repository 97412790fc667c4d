/*
 * One moral option, built from an XML node with a name, a description and optional bonuses, with
 * getters and setters for each field.
 */
package mot.common.morals;

import mot.common.bean.NamedObject;
import mot.common.xml.DomNode;

public class MoralChoice
	extends NamedObject
	implements Cloneable
{
	private String description;
	/**
	 * The bonuses are boxed types so a choice may leave one as null, and MoralChoiceList skips
	 * null bonuses when it sums them.
	 */
	private Double productionBonus;
	private Double influenceBonus;
	private Double damageBonus;
	private Integer relationsBonus;

	
	/**
	 * Default constructor
	 */
	public MoralChoice()
	{
		super();
	}
	
	/**
	 * Reads each field from the child element of the same name under the given node.
	 */
	public MoralChoice(
		DomNode provNode )
	{
		super(provNode.getNodeValueByName_String("name"));
		
		description = provNode.getNodeValueByName_String("description");
		productionBonus = provNode.getNodeValueByName_Double("production-bonus");
		influenceBonus = provNode.getNodeValueByName_Double("influence-bonus");
		damageBonus = provNode.getNodeValueByName_Double("damage-bonus");
		relationsBonus = provNode.getNodeValueByName_Integer("relations-bonus");
	
	}

	public String getDescription() 
	{
		return description;
	}

	public void setDescription(
		String provDescription )
	{
		description = provDescription;
	}

	/**
	 * @see mot.common.bean.NamedObject#getElementName()
	 */
	@Override
	protected String getElementName()
	{
		return "moral-choice";
	}

	public Double getProductionBonus()
	{
		return productionBonus;
	}

	public Double getInfluenceBonus() 
	{
		return influenceBonus;
	}

	public void setInfluenceBonus(Double influenceBonus) 
	{
		this.influenceBonus = influenceBonus;
	}

	public Integer getRelationsBonus()
	{
		return relationsBonus;
	}

	public void setRelationsBonus(Integer relationsBonus) 
	{
		this.relationsBonus = relationsBonus;
	}

	/**
	 * Changing a bonus here does not reset totals already cached by a MoralChoiceList that holds
	 * this choice.
	 */
	public void setProductionBonus(
		Double provProductionBonus)
	{
		productionBonus = provProductionBonus;
	}

	public Double getDamageBonus() 
	{
		return damageBonus;
	}

	public void setDamageBonus(Double damageBonus) 
	{
		this.damageBonus = damageBonus;
	}

}
