/*
 * Base for leaders, holding an experience count that maps to a level from 1 to 10 and using that
 * level to scale values taken from the leader's details. Experience is written as its own element
 * after the named-object content.
 */
package mot.common.leaders;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public abstract class Leader
	extends NamedObject
{
	private int experience;
	
	private final static int K = 1000;
	private final static int LEVEL2_EXPERIENCE = (K/10);
	private final static int LEVEL3_EXPERIENCE = (K/2);
	private final static int LEVEL4_EXPERIENCE = 2*K;
	private final static int LEVEL5_EXPERIENCE = 10*K;
	private final static int LEVEL6_EXPERIENCE = 50*K;
	private final static int LEVEL7_EXPERIENCE = 100*K;
	private final static int LEVEL8_EXPERIENCE = 500*K;
	private final static int LEVEL9_EXPERIENCE = 1000*K;
	/**
	 * getLevel() tests this threshold last, so the level tops out at 10 from 10,000,000 experience
	 * upward.
	 */
	private final static int LEVEL10_EXPERIENCE = 10000*K;

	public Leader()
	{
		super();
	}

	/**
	 * The fixed details of this leader, found by its name.
	 */
	public abstract LeaderDetails getDetails() throws ApplicationError;
	
	public Leader(
		String provName)
	{
		super(provName);
		experience = 0;
	}

	/**
	 * Checks the thresholds in rising order and returns at the first one that experience is below;
	 * 600 is not below 100 or 500 but is below 2000, giving level 3. Zero or negative experience
	 * gives 1.
	 */
	public int getLevel()
	{
		if(experience < LEVEL2_EXPERIENCE)
			return 1;
		if(experience < LEVEL3_EXPERIENCE)
			return 2;
		if(experience < LEVEL4_EXPERIENCE)
			return 3;
		if(experience < LEVEL5_EXPERIENCE)
			return 4;
		if(experience < LEVEL6_EXPERIENCE)
			return 5;
		if(experience < LEVEL7_EXPERIENCE)
			return 6;
		if(experience < LEVEL8_EXPERIENCE)
			return 7;
		if(experience < LEVEL9_EXPERIENCE)
			return 8;
		if(experience < LEVEL10_EXPERIENCE)
			return 9;
		return 10;

	}
	
	/**
	 * Multiplies the value by the level; a null value returns 1 rather than being scaled.
	 */
	protected double scaleByLevel(
		Double provValue)
	{
		if(provValue == null)
			return 1;
		return provValue.doubleValue() * getLevel();
	}

	protected int scaleByLevel(
		Integer provValue)
	{
		if(provValue == null)
			return 1;
		return provValue.intValue() * getLevel();
	}

	
	@Override
	protected void writeContent(
		XMLWriter out)
		throws ApplicationError
	{
		super.writeContent(out);
		out.addElement("experience",experience);
	}
	
	public void setExperience(
		int provExperience )
	{
		experience = provExperience;
	}

	public int getExperience()
	{
		return experience;
	}

	/**
	 * No bounds are applied, so a negative delta can lower the level.
	 */
	public void addExperience(
		int provDelta )
	{
		experience += provDelta;
	}

}
