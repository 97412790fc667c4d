/*
 * Stellar object for an outpost, built from an orbital design and its owning player and written to
 * XML as "outpost". Its influence is a fixed value read once, when the class loads, from the
 * "influence.outpost" property.
 */
package mot.engine.common;

import mot.common.designs.Orbital;
import mot.common.util.PropertyManager;
import mot.engine.players.Player;

/**
 * Stellar object for an outpost
 */
public class Outpost extends StellarObjectOrbital
{
    private static final int INFLUENCE = PropertyManager.getMandatoryNoErrorAsInt("influence.outpost",1);
    private transient String image;

	public Outpost(Orbital orbital,Player player)
	{
		super(orbital,player);
	}
	public Outpost() {}

	@Override
	protected String getElementName()
	{
		return "outpost";
	}

    @Override
    public int getInfluence()
    {
        return INFLUENCE;
    }
}
