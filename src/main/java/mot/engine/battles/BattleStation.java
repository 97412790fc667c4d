package mot.engine.battles;

import mot.common.designs.Orbital;
import mot.common.util.ApplicationError;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * Battle Station
 */
public class BattleStation extends BattleCraft
{
    private OrbitalReference orbital;

	/**
	 * @param battle
	 * @param craft
	 * @param room
	 * @param orbital
	 */
	public BattleStation(Battle battle, Craft craft, boolean room, OrbitalReference orbital) throws ApplicationError
	{
		super(battle, craft, room, true);
		this.orbital = orbital;
	}
	
	@Override
	public double getManouverabilityAdvantage(BattleObject otherObj)
	{
		if (!(otherObj instanceof BattleCraft)) return 1;
		
		BattleCraft otherCraft = (BattleCraft)otherObj;
		
		// Calc Manouverability factor
		double ourAttackFactor;
		if (getCraft().getComputers() == null) ourAttackFactor = 0; else ourAttackFactor = getCraft().getComputers().getPower();
		double theirDefenseFactor;
		if (otherCraft.getCraft().getComputers() == null) theirDefenseFactor = 0; else theirDefenseFactor = otherCraft.getCraft().getComputers().getPower();
		
		// Keep their factor at least half of ours
		if (theirDefenseFactor < ourAttackFactor / 2) theirDefenseFactor = ourAttackFactor / 2;
		
		// Keep our factor at least half of theirs
		if (ourAttackFactor < theirDefenseFactor / 2) ourAttackFactor = theirDefenseFactor / 2;
		
		if (theirDefenseFactor == 0) return 1;
		return ourAttackFactor / theirDefenseFactor; 
	}		

    /* (non-Javadoc)
     * @see mot.engine.battles.BattleCraft#destroy(mot.engine.players.Player, mot.engine.battles.CraftStateFactory, mot.engine.event.LinkedEventFactoryBase)
     */
    @Override
    public void destroy(Player defendingPlayer, CraftStateFactory craftStateUpdater, LinkedEventFactoryBase ef) throws ApplicationError
    {
        // if we are a real orbital, get rid of it.
        if (this.orbital != null)
        {
            Planet plant = orbital.getPlanet();
            if (plant != null)
            {
                plant.destroyOrbital();
            }
            else
            {
                StellarObject stellar = orbital.getStellarObject();
                if (stellar != null)
                {
                    stellar.destroyOutpost(this.getOwner());
                }
            }
        }
        
        super.destroy(defendingPlayer, craftStateUpdater, ef);
    }
    
    // accessors

    /**
     * @param orbital The orbital to set.
     */
    public void setOrbital(OrbitalReference orbital)
    {
        this.orbital = orbital;
    }

    /**
     * @return Returns the orbital.
     */
    public OrbitalReference getOrbital()
    {
        return orbital;
    }
    
    public Orbital getOrbitalObject()
    {
        if (this.orbital != null)
        {
            return this.orbital.getOrbital();
        }
        return null;
    }

    /**
     * Return the quantity of Sentinals around this orbital.
     * @return the quantity of Sentinals around this orbital.
     * @throws ApplicationError
     */
    public int getQtySentinals() throws ApplicationError
    {
        Orbital orb = this.getOrbitalObject();
        if (orb != null)
        {
            return orb.getQtySentinals();
        }
        return 0;
    }
}
