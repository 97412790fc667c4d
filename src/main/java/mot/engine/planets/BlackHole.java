/*
 * A map object that is either a black hole or a worm hole, depending on its jump flag. It carries
 * a research bonus and a space jump flag, and both are written to XML after the parent's content.
 * Its graphics are looked up once from the galaxy graphics list. Ownership is not stored here: it
 * comes from whatever orbital sits at the object, so an object with no orbital has no owner.
 */
package mot.engine.planets;

import mot.common.bean.StellarObjectGraphics;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.common.StellarObjectReference;
import mot.engine.players.Player;

public class BlackHole extends StellarObject
{
	private float                  researchBonus;
	private boolean                spaceJumpAbility;
	/**
	 * Cached on first call to getStellarObjectGraphics and never reset, so changing
	 * spaceJumpAbility later does not change the graphics returned. As a transient field it is not
	 * kept by Java serialization and is looked up again on first use.
	 */
	private transient StellarObjectGraphics stellarObjectGraphics = null;

	public BlackHole()
	{
	}

	public BlackHole(String name, int x, int y, float researchBonus, boolean spaceJumpAbility)
	{
		super(name, x, y);
		this.researchBonus = researchBonus;
		this.spaceJumpAbility = spaceJumpAbility;
	}

	public StellarObjectReference getObjectReference()
	{
		return new BlackHoleReference(this);
	}

	protected String getElementName()
	{
		return "black-hole";
	}

	public StellarObjectGraphics getStellarObjectGraphics() throws ApplicationError
	{
		if (stellarObjectGraphics == null)
		{
			// The jump flag alone picks the image: worm hole graphics when true, black hole
			// graphics when false.
			if (spaceJumpAbility)
			{
				stellarObjectGraphics = GraphicsFactory.getGalaxyGraphicsList().getWormHoleGraphics();
			}
			else
			{
				stellarObjectGraphics = GraphicsFactory.getGalaxyGraphicsList().getBlackHoleGraphics();
			}
			// A graphics list with no entry for the chosen kind is treated as a configuration
			// error rather than drawn blank.
			if (stellarObjectGraphics == null)
				throw new ApplicationError("SolarSystem.getImage() No image defined for " + getName());
		}
		return stellarObjectGraphics;
	}

	public boolean hasOwner() throws ApplicationError
	{
		// Any orbital present counts as ownership, whoever the orbital's owner is.
		if (getOrbital() != null)
			return true;
		return false;
	}

	public boolean isOwnedBy(Player player) throws ApplicationError
	{
		StellarObjectOrbital ssObject = getOrbital();
		if (ssObject != null)
			return Comp.same(player, ssObject.getOwner());

		return false;

	}

	public Player[] getOwners() throws ApplicationError
	{
		// Stays null when there is no orbital; otherwise it is a one-element array holding the
		// orbital's owner.
		Player[] rc = null;

		StellarObjectOrbital ssObject = getOrbital();
		if (ssObject != null)
		{
			rc = new Player[1];
			rc[0] = ssObject.getOwner();
		}
		return rc;
	}

	public boolean hasDefendedEnemyOwner(Player player) throws ApplicationError
	{
		// Any enemy owner counts as defended here, since the check goes straight to hasEnemyOwner.
		return hasEnemyOwner(player);
	}

	protected void writeContent(XMLWriter out) throws ApplicationError
	{
		// The parent's elements are written first, then the two fields of this class.
		super.writeContent(out);
		out.addElement("research-bonus", researchBonus);
		out.addElement("space-jump-ability", spaceJumpAbility);
	}

	public float getResearchBonus()
	{
		return researchBonus;
	}

	public void setResearchBonus(float researchBonus)
	{
		this.researchBonus = researchBonus;
	}

	public boolean isSpaceJumpAbility()
	{
		return spaceJumpAbility;
	}

	public void setSpaceJumpAbility(boolean spaceJumpAbility)
	{
		this.spaceJumpAbility = spaceJumpAbility;
	}
}
