/*
 * Value object for a black hole. It adds a research bonus, a space-jump flag and a graphics name
 * to the common stellar-object fields, which are passed to StellarObjectVO.
 */
package mot.engine.adapter;

import java.awt.Color;

import mot.common.bean.Location;
import mot.common.vo.StellarObjectOrbitalVO;
import mot.common.vo.StellarObjectVO;

public class BlackHoleVO extends StellarObjectVO
{
	/**
	 * Carried from the engine's black hole. This class does not interpret it.
	 */
	private float researchBonus;
	private boolean spaceJumpAbility;
	/**
	 * Name of the stellar-object graphics. BlackHoleVOAdapter fills it from the engine's graphics
	 * object.
	 */
	private String  graphicsName;
	
	/**
	 * Leaves every field added here at its Java default: 0, false and null.
	 */
	public BlackHoleVO()
	{
		super();
	}

	/**
	 * Stores the three black-hole-specific values here. Everything else is forwarded unchanged to
	 * the StellarObjectVO constructor.
	 */
	public BlackHoleVO(
		String name, 
		Location location, 
		float researchBonus,
		boolean spaceJumpAbility, 
		String graphicsName, 
		String[] owners, 
		Color text_color, 
		boolean visible, 
		int lastVisitedDate,
		StellarObjectOrbitalVO orbital
	) 
	{
		super( name, location, owners, text_color, visible, lastVisitedDate, orbital );
		this.researchBonus = researchBonus;
		this.spaceJumpAbility = spaceJumpAbility;
		this.graphicsName = graphicsName;
	}


	public String getGraphicsName() 
	{
		return graphicsName;
	}

	
	public void setGraphicsName(String graphicsName) 
	{
		this.graphicsName = graphicsName;
	}

	/**
	 * @return Returns the researchBonus.
	 */
	public float getResearchBonus()
	{
		return researchBonus;
	}
	
	/**
	 * @param researchBonus The researchBonus to set.
	 */
	public void setResearchBonus( float researchBonus )
	{
		this.researchBonus = researchBonus;
	}

	/**
	 * @return Returns the spaceJumpAbility.
	 */
	public boolean isSpaceJumpAbility()
	{
		return spaceJumpAbility;
	}
	
	/**
	 * @param spaceJumpAbility The spaceJumpAbility to set.
	 */
	public void setSpaceJumpAbility( boolean spaceJumpAbility )
	{
		this.spaceJumpAbility = spaceJumpAbility;
	}
}
