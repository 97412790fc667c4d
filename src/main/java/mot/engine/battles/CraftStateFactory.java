/*
 * Snapshots one craft's battle state when constructed and later builds CraftState beans from it,
 * either with no decorators at all or with only the decorators a given player may see. Location
 * and decorators are copied when given, so later changes to the caller's objects do not alter the
 * snapshot, while the cloakedTo array is kept by reference. The colour is stored only as its name
 * string. Only the destroyed flag can change after construction, through setDestroyed.
 */
package mot.engine.battles;

import mot.common.bean.CraftState;
import mot.common.bean.DecoratorList;
import mot.common.bean.Location;
import mot.common.bean.PlayerColor;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.engine.players.Player;

public class CraftStateFactory
{
	private String                name;
	private String                hullType;
	private double                damagePercent;
	private double                shieldPercent;
	private double                armourPercent;
	private double                fuelPercent;
	private Location              location;
	private int                   orbitSlot;
	private double                speedPercent;
	/**
	 * Server-side decorator list that getCraftState filters per viewer; null when the craft had
	 * none.
	 */
	private ServerDecoratorList   decorators;
	private String                colour;
	/**
	 * Kept as given, so the same array instance ends up in every CraftState built from this
	 * snapshot.
	 */
	private String[]              cloakedTo;
	private boolean               destroyed;
	private double                moveDistance;

	public CraftStateFactory(String name, String hullType, double damagePercent, double shieldPercent, double armourPercent, double fuelPercent,
			double speedPercent, Location location, int orbitSlot, PlayerColor colour, String[] cloakedTo, ServerDecoratorList decorators,
			boolean destroyed, double moveDistance)
	{
		this.name = name;
		this.hullType = hullType;
		this.damagePercent = damagePercent;
		this.shieldPercent = shieldPercent;
		this.armourPercent = armourPercent;
		this.fuelPercent = fuelPercent;
		this.speedPercent = speedPercent;
		// Copied so a craft that keeps moving after the snapshot does not shift the recorded
		// location; a null location stays null.
		this.location = location == null ? null : new Location(location);
		this.orbitSlot = orbitSlot;
		this.colour = colour == null ? null : colour.getName();
		this.cloakedTo = cloakedTo;
		this.decorators = decorators == null ? null : new ServerDecoratorList(decorators);
		this.destroyed = destroyed;
		this.moveDistance = moveDistance;
	}
	
	/**
	 * Same as the other constructor but takes a plain DecoratorList, wrapped into a new
	 * ServerDecoratorList so getCraftState can filter it by viewer.
	 */
	public CraftStateFactory(String name, String hullType, double damagePercent, double shieldPercent, double armourPercent, double fuelPercent,
			double speedPercent, Location location, int orbitSlot, PlayerColor colour, String[] cloakedTo, DecoratorList decorators,
			boolean destroyed, double moveDistance)
	{
		this.name = name;
		this.hullType = hullType;
		this.damagePercent = damagePercent;
		this.shieldPercent = shieldPercent;
		this.armourPercent = armourPercent;
		this.fuelPercent = fuelPercent;
		this.speedPercent = speedPercent;
		this.location = location == null ? null : new Location(location);
		this.orbitSlot = orbitSlot;
		this.colour = colour == null ? null : colour.getName();
		this.cloakedTo = cloakedTo;
		this.decorators = decorators == null ? null : new ServerDecoratorList(decorators);
		this.destroyed = destroyed;
		this.moveDistance = moveDistance;
	}
	

	/**
	 * The only field that can change after construction; states built afterwards carry the new
	 * value.
	 */
	public void setDestroyed(boolean destroyed)
	{
		this.destroyed = destroyed;
	}
	
	/**
	 * Passes null for decorators, so the state carries none whatever the snapshot holds.
	 */
	public CraftState getCraftStateForGenericPlayer()
	{
		return new CraftState(name, hullType, damagePercent, shieldPercent, armourPercent, fuelPercent, speedPercent, location, orbitSlot, colour,
				cloakedTo, null, destroyed, moveDistance);
	}
	
	/**
	 * Asks the ServerDecoratorList for what player may see; when the snapshot has no decorators
	 * the state carries null rather than an empty list.
	 */
	public CraftState getCraftState(Player player) throws ApplicationError
	{
		DecoratorList decoratorList = null;
		
		if (decorators != null)
		{
			decoratorList = decorators.getVisibleDecorators(player);
		}

		return new CraftState(name, hullType, damagePercent, shieldPercent, armourPercent, fuelPercent, speedPercent, location, orbitSlot, colour, 
				cloakedTo, decoratorList, destroyed, moveDistance);
	}
	
	
	@Override
	public String toString()
	{
		// Shows location, damage, shield, colour and cloaking only; the other fields are left out.
		return "CraftState { loc=" + location + " dam%=" + damagePercent + " shield%=" + shieldPercent + "colour = " + colour + " cloakedTo=" + 
   		Comp.toString(cloakedTo) + " }";
	}
}
