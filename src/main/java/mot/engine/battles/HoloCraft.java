/*
 * A decoy battle craft built from a design for the parent craft's owner in the battle's orbit. Any
 * damage destroys it outright, it acts with one and a half times the normal initiative, and its
 * destroyed event is built with true as the third argument. The parent craft is kept and can be
 * replaced through setParent.
 */
package mot.engine.battles;

import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.event.BattleDestroyedEF;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.players.Player;

public class HoloCraft extends BattleCraft
{
	
	private static final float HOLOCRAFT_INITIATIVE_BONUS = 1.5f;
	
	private Craft       parent;

	public HoloCraft(Battle battle, Craft parent, boolean blueTeam, CraftDesign design) throws ApplicationError
	{
		super(battle, CraftFactory.build(design, parent.getOwner(), battle.getOrbit()), blueTeam);
		
		this.parent = parent;
	}

	@Override
	public WeaponDamage damage(double damage, Player attacker, CraftStateFactory craftState, LinkedEventFactoryBase eventFactory) throws ApplicationError
	{
		if (Logger.isDebug()) Logger.logDebug("HoloCraft.damage() craft " + getName() + " dam " + getCraft().getDamage() + " + " + damage);
		
		// Any hit, however small, destroys the craft; the amount only appears in the debug log.
		destroy(attacker, craftState, eventFactory);
		
		return null;
	}

	
	@Override
	public int getInitiative() throws ApplicationError
	{
		// Example: a base initiative of 10 becomes 15; the cast drops any fraction, so 11 becomes
		// 16.
		return (int) (super.getInitiative() * HOLOCRAFT_INITIATIVE_BONUS);
	}
	
	@Override
	public BattleDestroyedEF getCraftDestroyedEvent(CraftStateFactory craftState) throws ApplicationError
	{
		return new BattleDestroyedEF(this, craftState, true);
	}
	
	public void setParent(Craft parent)
	{
		this.parent = parent;
	}
	
	public Craft getParent()
	{
		return parent;
	}
	
	@Override
	protected boolean getPreferredWeapon()
	{
		return false;
	}
}
