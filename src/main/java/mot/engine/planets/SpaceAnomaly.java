/*
 * Represents a map anomaly that has a numeric type and the name of a linked mission, adding
 * type-specific graphics, visibility and XML output to SimpleStellarObject. Graphics are looked up
 * on first request and cached in a transient field, so a deserialized anomaly looks them up again.
 * Visibility depends on the viewing player's scanners, and only type 1 can ever be seen. The
 * mission is held by name and resolved through the Missions singleton on every request.
 */
package mot.engine.planets;

import mot.common.bean.StellarObjectGraphics;
import mot.common.factory.GraphicsFactory;
import mot.common.missions.Mission;
import mot.common.missions.Missions;
import mot.common.technology.Scanners;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObjectReference;
import mot.engine.players.Player;

public class SpaceAnomaly extends SimpleStellarObject
{
	/**
	 * Only value 1 has behaviour here; any other value has no graphics and is always hidden.
	 */
	private int		anomalyType;
	private String	missionName;

	private transient StellarObjectGraphics	stellarObjectGraphics;

	public SpaceAnomaly()
	{
		stellarObjectGraphics = null;
	}

	public SpaceAnomaly(String name, int x, int y, int type,
			String missionName)
	{
		super(name, x, y);
		stellarObjectGraphics = null;

		this.anomalyType = type;
		this.missionName = missionName;
	}

	public StellarObjectReference getObjectReference()
	{
		return new SpaceAnomalyReference(this);
	}

	public String toString()
	{
		return "SpaceAnomaly [" + getName() + " type=" + anomalyType + "]";
	}

	protected String getElementName()
	{
		return "space-anomaly";
	}

	/*
	 * anomaly type 1 is a space bubble
	 */
	private boolean isSpaceBubble()
	{
		if (1 == anomalyType)
		{
			return true;
		}
		return false;
	}

	/**
	 * For any type other than 1 the cache stays null, so every call throws ApplicationError rather
	 * than returning null.
	 */
	public StellarObjectGraphics getStellarObjectGraphics()
		throws ApplicationError
	{
		if (stellarObjectGraphics == null)
		{
			if (isSpaceBubble())
			{
				stellarObjectGraphics = GraphicsFactory
					.getGalaxyGraphicsList()
					.getSpaceAnomalySpaceBubbleGraphics();
			}
			if (stellarObjectGraphics == null)
			{
				throw new ApplicationError(
					"SolarSystem.getImage() No image defined for "
						+ getName());
			}
		}
		return stellarObjectGraphics;
	}

	public boolean isHidden(Player player)
		throws ApplicationError
	{
		Scanners techs = player.getScanners();
		// A player with no scanners sees no anomaly at all.
		if (techs == null)
		{
			return true;
		}

		// For every type other than 1 the method falls through to true.
		if (anomalyType == 1)
		{
			return !techs.canViewSpaceBubble();
		}
		return true;
	}

	protected void encode(XMLWriter writeHelper)
		throws ApplicationError
	{
		super.encode(writeHelper);

		writeHelper.addElement("anomaly-type", anomalyType);
		writeHelper.addElement("mission-name", missionName);
	}

	public int getAnomalyType()
	{
		return anomalyType;
	}

	public void setAnomalyType(int anomalyType)
	{
		this.anomalyType = anomalyType;
	}

	public String getMissionName()
	{
		return missionName;
	}

	public void setMissionName(String missionName)
	{
		this.missionName = missionName;
	}

	/**
	 * @inheritDoc
	 */
	public Mission getMission()
		throws ApplicationError
	{
		return Missions.getInstance().getMission(missionName);
	}

	/**
	 * @param mission
	 */
	public void setMission(Mission mission)
	{
		if (mission == null)
		{
			missionName = null;
		}
		else
		{
			missionName = mission.getName();
		}
	}
}
