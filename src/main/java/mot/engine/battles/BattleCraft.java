/*
 * Represents one craft taking part in a battle and holds its per-battle state: the share of this
 * turn's move still left, its heading, crew, movement and psi damage, the destroyed flag and an
 * optional controller that overrides the owner. Speed, turning speed, manoeuvrability and
 * initiative are worked out from the engine, hull, specials, origin, owner and fleet bonuses, then
 * cut by movement damage and condition. Moves go through moveTo, which either teleports or moves
 * in steps and schedules client events on MotEngine's proxy manager. The simulate flag skips
 * events and linked-object movement, so getCraftMoveActualLocation can predict a move and then
 * restore the craft. Each turn startTurn recharges the craft and gives it a full move, and endTurn
 * discharges weapons, spends what is left and takes it off the wait list. fireWeapons wraps the
 * base firing with psi fear and surrender checks, while retreat, destroy, surrender and resurect
 * change whether the craft stays in the battle.
 */
package mot.engine.battles;

import java.util.ArrayList;

import mot.common.bean.CraftState;
import mot.common.bean.Damage;
import mot.common.bean.GalaxyDefinitions;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.common.bean.SalvageList;
import mot.common.bean.Size;
import mot.common.lang.GameStrings;
import mot.common.leaders.GovenorLeader;
import mot.common.technology.Biotechnologies;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.incumbants.Incumbent;
import mot.engine.battles.incumbants.IncumbentEdge;
import mot.engine.battles.triggers.Triggers;
import mot.engine.common.ServerImageObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftDesignAdapter;
import mot.engine.crafts.CraftReference;
import mot.engine.crafts.WeaponBays;
import mot.engine.event.BattleCraftLeaveEF;
import mot.engine.event.BattleCraftMoveEF;
import mot.engine.event.BattleCraftSurrenderEF;
import mot.engine.event.BattleCraftTeleportEF;
import mot.engine.event.BattleDamageEF;
import mot.engine.event.BattleDestroyedEF;
import mot.engine.event.BattleFearEF;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.leaders.EngineGeneralLeader;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.ResourcefulProcessor;
import mot.engine.players.UserPlayer;
import mot.engine.technology.WeaponInstance;
import mot.engine.technology.WeaponInstanceDetonator;

public class BattleCraft extends BattlePrimaryObject{

	/**
	 * Added to initiative after all the bonus multipliers have been applied, so an attacker with a
	 * multiplied manoeuvrability of 40.4 ends on 45.
	 */
	private static final int INITIATIVE_FOR_ATTACKER = 5;
	private static final double CHANCE_TO_MISS_WHEN_CLOAKED = 3.0d / 4.0d;
	/**
	 * Largest share of speed or turning speed that poor condition can remove: reduce = value * (1
	 * - condition) * 0.25, so at condition 0.6 a speed of 40 loses 4 and becomes 36.
	 */
	private static final double MAX_MOVEMNT_LOSS_DUE_TO_CONDITION = 1.0 / 4.0;
	private CraftReference craftReference;
	private boolean attacker;
	/**
	 * Share of this turn's movement still available, from 0.0 to 1.0. startTurn sets it to 1.0 for
	 * non-orbital hulls, and both turning and moving subtract from it.
	 */
	private double moveRemaining;
	/**
	 * Heading in degrees. turnToward wraps it back into the range 0 to 360 after each turn.
	 */
	private int direction = 0;
	private boolean destroyed = false;
	/**
	 * Cleared by rechargeWeapons. It makes fireWeapons work out the psi fear values only on the
	 * first shot after each recharge.
	 */
	private boolean firedAWeaponThisTurn = false;
	/**
	 * Battle turn on which the craft retreated. It stays null while the craft has not retreated.
	 */
	private Integer retreatTurn;
	private boolean isFighter = false;
	/**
	 * Points taken off both speed and turning speed. setMovementDamage caps it at the unadjusted
	 * speed, and any positive value blocks retreat.
	 */
	private int movementDamage = 0;
	/**
	 * Psi damage built up during the battle. psiDamage keeps it between 0 and 50, reaching 50
	 * forces a retreat, and it also feeds the crew's fear when firing.
	 */
	private double psiDamage = 0;
	/**
	 * Hull crew plus any berths from specials. A value of 0 means the craft is not operating, and
	 * then startBattle and startTurn skip recharging and resetting the move.
	 */
	private int crew;
	/**
	 * When null, the owner commands the craft. Otherwise this decides who may command it, who is
	 * reported as controller and whether control is automated.
	 */
	private BattleCraftController controllerDetails;
	private boolean clientsNeedSpeedUpdate = false;
	/**
	 * Holds -1 until the first call to getSpeed(), so the first value never raises the update
	 * flag.
	 */
	private int _lastSpeedCalculated = -1;  ///Used in calculation speed change to determine if we need to publish speed update
	private static final int MAX_TRANSPORT_DISTANCE = 100;

	public BattleCraft(Battle battle, Craft craft, boolean attacker) throws ApplicationError{
		this(battle, craft, attacker, false);
	}

	/**
	 * Builds the battle shield and weapon instances from the craft, then sets the crew. A craft
	 * whose specials carry a positive repair effect has its damage reset to 0 when it joins the
	 * battle.
	 */
	public BattleCraft(Battle battle, Craft craft, boolean attacker, boolean simulate) throws ApplicationError {
		super(battle);
		this.craftReference = new CraftReference(craft);
		this.attacker = attacker;
		setShields(craft.getShields(), true);
		setWeapons(craft.getWeaponBays(), simulate, false);
		crew = craft.getHull().getCrew();
		// Berths raise the crew above the hull crew, which is why getCrewAsPercent, measured
		// against the hull crew only, caps its result at 1.
		if(craft.getSpecials() != null && craft.getSpecials().getQtyBerths() != null)
			crew += craft.getSpecials().getQtyBerths().intValue();
		if(hasRepairEffect())
			craft.setDamage(0d);
	}

	public Size getSize() throws ApplicationError {
		return getCraft().getCraftGraphics().getSize();
	}

	public boolean isOwnedBy(Player player) throws ApplicationError {
		return getCraft().isOwnedBy(player);
	}

	/**
	 * The owner controls the craft unless a controller override refuses the owner. Any other
	 * player controls it only through an override that accepts them.
	 */
	public boolean isControlledBy(Player player) throws ApplicationError {
		if (isOwnedBy(player)) {
			return controllerDetails == null || controllerDetails.canBeComandedBy(player);
		} else {
			return controllerDetails != null && controllerDetails.canBeComandedBy(player);
		}
	}

	public Player getController() throws ApplicationError {
		if (controllerDetails != null) {
			return controllerDetails.getController();
		} else {
			return getOwner();
		}
	}

	public CraftReference getCraftReference() {
		return craftReference;
	}

	public Craft getCraft() {
		return craftReference.getCraft();
	}

	public boolean getAttacker() {
		return attacker;
	}

	public int getDirection() {
		return direction;
	}

	public double getMoveRemaining() {
		return moveRemaining;
	}

	public void setLocationDirection(Location location, int direction) {
		setLocation(location);
		this.direction = direction;
	}

	public void setCraftReference(CraftReference craftReference) {
		this.craftReference = craftReference;
	}

	public void setAttacker(boolean attacker) {
		this.attacker = attacker;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Sets the remaining move directly, with no clamping and without moving linked objects.
	 * Simulated moves and state restores use it.
	 */
	public void _setMoveRemaining(double move) {
		this.moveRemaining = move;
	}

	/**
	 * Ends the move; a simulated move leaves the linked objects where they are.
	 */
	private void endMove(boolean simulate) throws ApplicationError {
		if(simulate)
			_setMoveRemaining(0.0d);
		else
			setMoveRemaining(0.0d);
	}

	/**
	 * When the remaining move goes down, the amount spent is passed to moveLinkedObjects so linked
	 * objects follow, e.g. 0.8 to 0.3 moves them by 0.5. Raising the value moves nothing, and a
	 * negative value is clamped to 0.
	 */
	public void setMoveRemaining(double moveRemaining) throws ApplicationError {
		if(this.moveRemaining > moveRemaining)
			moveLinkedObjects(this.moveRemaining - moveRemaining, null, null);
		this.moveRemaining = moveRemaining;
		if(this.moveRemaining < 0)
			this.moveRemaining = 0;
	}

	/**
	 * Weapons are discharged first. Setting the move to 0 then carries linked objects through
	 * whatever move was unused, and only after that does the battle stop waiting on this craft.
	 */
	public void endTurn() throws ApplicationError {
		dischargeWeapons();
		setMoveRemaining(0.0d);
		battle.removeFromWaitList(this);
	}

	/**
	 * Snapshot that holds all decorators, used as the before or after state of battle events. The
	 * per-player version keeps only the decorators that player can see, and the generic version
	 * passes none.
	 */
	public CraftStateFactory getCraftState() throws ApplicationError {
		return new CraftStateFactory(getOwnerName(), getControllerName(), getDamageAsPercent(), getShieldAsPercent(),
				getMovementDamageAsPercent(),getPsiDamageAsPercent(), getCrewAsPercent(), getLocationClone(), getDirection(), getOwner().getColor(), getIsCloakedToList(), getDecorators(), isDestroyed(), getMoveRemaining());
	}

	public CraftState getCraftState(Player player) throws ApplicationError {
		return new CraftState(getOwnerName(), getControllerName(), getDamageAsPercent(), getShieldAsPercent(),
				getMovementDamageAsPercent(),getPsiDamageAsPercent(), getCrewAsPercent(), getLocationClone(), getDirection(), getOwner().getColor(), getIsCloakedToList(), getVisibleDecorators(player), isDestroyed(), getMoveRemaining());
	}

	public CraftState getCraftStateForGenericPlayer() throws ApplicationError{
		return new CraftState(getOwnerName(), getControllerName(), getDamageAsPercent(), getShieldAsPercent(),
				getMovementDamageAsPercent(),getPsiDamageAsPercent(), getCrewAsPercent(), getLocationClone(), getDirection(), getOwner().getColor(), getIsCloakedToList(), null, isDestroyed(), getMoveRemaining());
	}

	public Player getOwner() throws ApplicationError {
		return getCraft().getOwner();
	}

	public Player getOriginPlayer() throws ApplicationError {
		return getCraft().getOrigin();
	}

	public String getName() {
		return craftReference.getCraft().getName();
	}

	public BattleCraftController getControllerDetails() {
		return controllerDetails;
	}
	public String getControllerName() throws ApplicationError {
		Player controller = getController();
		return controller == null ? null : controller.getName();
	}
	/**
	 * Decorators are refreshed straight away so the change of controller shows up in the craft's
	 * state.
	 */
	public void setControllerDetails(BattleCraftController controllerDetails) throws ApplicationError {
		this.controllerDetails = controllerDetails;
		getDecorators().update();
	}
	/**
	 * Follows the controller override when there is one, otherwise the owner being a computer
	 * player.
	 */
	public boolean controlIsAutomated() throws ApplicationError{
		if(controllerDetails != null)
			return controllerDetails.controlIsAutomated();
		else
			return getOwner().isComputerPlayer();
	}
	@Override
	protected WeaponBayDetails getBayDetails(int index){
		return getCraft().getHull().getWeaponBayDetails(index);
	}

	/**
	 * Removes the technology both from the battle instances and from the craft's own collections,
	 * so the loss lasts beyond the battle. Weapons are taken from bay 0, and specials have no
	 * battle instance to remove.
	 */
	public void remove(Technology tech) throws ApplicationError{
		if(Logger.isDebug())
			Logger.logDebug("BattleCraft.remove() " + this.getName() + " Loses " + tech.getName());
		if(tech instanceof Weapon){
			Weapon w = (Weapon) tech;
			removeWeaponInstance(w);
			if(getCraft().getWeaponBays() != null)
				getCraft().getWeaponBays().removeWeapon(w, 0);
		}else if(tech instanceof Shield){
			Shield s = (Shield) tech;
			removeShieldInstance(s);
			if(getCraft().getShields() != null)
				getCraft().getShields().remove(s);
		}else if(tech instanceof Special){
			Special s = (Special) tech;
			if(getCraft().getSpecials() != null)
				getCraft().getSpecials().remove(s);
		}else
			Logger.logWarning("BattleCraft.remove() Unable to remove tech " + tech.getFullName());
	}

	/**
	 * Mirror of remove: a missing weapon bay set, shield set or special set is created first.
	 * Weapons always go into bay 0 and get an instance built with bay 0's details.
	 */
	public void add(Technology tech) throws ApplicationError{
		if(Logger.isDebug())
			Logger.logDebug("BattleCraft.add() " + this.getName() + " Gains " + tech.getName());
		Craft craft = getCraft();
		if(tech instanceof Weapon){
			Weapon w = (Weapon) tech;
			WeaponBays wb = craft.getWeaponBays();
			if(wb == null){
				wb = new WeaponBays();
				craft.setWeaponBays(wb);
			}
			wb.addWeapon(w, 0);
			addWeaponInstance(w, getBayDetails(0));
		}else if(tech instanceof Shield){
			Shield s = (Shield) tech;
			addShieldInstance(s);
			if(craft.getShields() != null)
				craft.getShields().add(s);
			else
				craft.setShields(new Shields(s));
		}else if(tech instanceof Special){
			Special s = (Special) tech;
			if(craft.getSpecials() != null)
				craft.getSpecials().add(s);
			else
				craft.setSpecials(new Specials(s));
		}else
			Logger.logWarning("BattleCraft.add() Unable to add tech " + tech.getFullName());
	}

	public double getDamage() {
		return getCraft().getDamage();
	}

	public String getDescription(){
		Craft craft = getCraft();
		int maxDamage = craft.getHull().getMaxDamage();
		double damageSoFar = craft.getDamage();
	    double shieldPower = 0;
	    double maxShieldPower = 0;
	    double damageBlocked = 0d;
	    // Shield figures are read only when battle shield instances exist. Otherwise they show as
	    // 0.
	    if(shields != null){
	    	shieldPower = getShieldPower();
	    	maxShieldPower = craft.getShields().getPower();
	    	damageBlocked = craft.getShields().getDamageBlocked();
	    }
		String fsp = "-";
		if(getCraft().getWeaponBays() != null){
			fsp = craft.getWeaponBays().getAllWeaponsAsList().getDescription(false);
		}
		return "Craft " + this.getName() + " DAMAGE " + Formatter.fraction(damageSoFar) + " of " + Formatter.fraction(maxDamage) +
				"  DEFENSE " + Formatter.fraction(damageBlocked) + " [" + Formatter.fraction(shieldPower) + " of " + Formatter.fraction(maxShieldPower)
				+ "]  ATTACK " + fsp;

	}
	/**
	 * Integer average of speed and turning speed plus computer power, e.g. speed 30 and turning 45
	 * give 37, and computers of power 5 make it 42. Calling getSpeed() here may also raise the
	 * speed update flag.
	 */
	public int getManoeuvrability() throws ApplicationError{
		int speed = getSpeed();
		int turningSpeed = getTurningSpeed();
		int avgSpeed = (speed + turningSpeed) / 2;
		return avgSpeed + (getCraft().getComputers() == null ? 0 : getCraft().getComputers().getPower());
	}

	public String getManoeuvrabilityDescription() throws ApplicationError{
		int speed = getSpeed();
		int turningSpeed = getTurningSpeed();
		int avgSpeed = (speed + turningSpeed) / 2;
		int computerPower = getCraft().getComputers() == null ? 0 : getCraft().getComputers().getPower();
		return GameStrings.maneuverabilityLabel + " = " + GameStrings.averageSpeedLabel + " " + avgSpeed + " + " + GameStrings.computerPowerLabel + " " + computerPower;
	}
    /**
     * This allows the observable to check if any craft observed need to be updated
     * @return
     */
    public boolean isClientNeedSpeedUpdate() {
		return clientsNeedSpeedUpdate;
	}

	public void setClientNeedSpeedUpdate(boolean clientsNeedSpeedUpdate) {
		this.clientsNeedSpeedUpdate = clientsNeedSpeedUpdate;
	}

	/**
	 * Compares the newly computed speed with the last one and raises the client update flag when
	 * it has changed. The flag stays raised until setClientNeedSpeedUpdate clears it.
	 */
	public int getSpeed() throws ApplicationError{
    	int speed = getSpeed(true);
    	//Check to see if speed changed
    	if(_lastSpeedCalculated >= 0 && _lastSpeedCalculated != speed){
    		clientsNeedSpeedUpdate = true;
    	}
    	_lastSpeedCalculated = speed;
    	return speed;
	}

	/**
	 * Base speed is impulse speed over hull movement cost, then multiplied by player, special and
	 * fleet bonuses, each taken as 1 plus the bonus. With adjustment, movement damage is
	 * subtracted and condition is applied. Example: 60 / 2 = 30, times 1.1 and 1.2 gives 39.6,
	 * minus 4 damage gives 35.6, and condition 0.8 removes 1.78, leaving 33 after truncation.
	 */
	public int getSpeed(boolean adjustForEffects) throws ApplicationError{
		Craft craft = getCraft();
		Engine engine = craft.getEngine();
		Hull hull = craft.getHull();
		if(engine == null)
			return 0;
		//impulse speed divided by the hull's movement cost
		double speed;
		speed =  engine.getImpulseSpeed() / hull.getBattleMovementCost();
		double specialBonus = craft.getSpecials() == null ? 1d : 1.0d + craft.getSpecials().getBattleSpeedBonus();
		double playerBonus = 1.0d + getCraft().getOrigin().getOriginBattleSpeedBonus() + getOwner().getOwnerBattleSpeedBonus();

        double fleetBonus = 1.0d;

        // Without a battle, or when no fleet bonus is recorded for the owner, the fleet multiplier
        // stays 1.
        if(battle != null) {
            PlayerBattleBonuses playerBonuses = battle.getPlayerBonuses(this.getOwner());
            if(playerBonuses != null && playerBonuses.getFleetBattleSpeedBonus() != null) {
                fleetBonus = fleetBonus + playerBonuses.getFleetBattleSpeedBonus();
            }
        }

		speed = speed * playerBonus * specialBonus * fleetBonus;
		if(adjustForEffects){
			speed -= movementDamage;
			double cond = getCondition();
			if(cond < 1.0d){	//any loss of condition reduces max movement speed
				double reduce = speed * (1.0d - cond) * MAX_MOVEMNT_LOSS_DUE_TO_CONDITION;
				speed = speed - reduce;
			}
		}
		return (int) speed;
	}

	/**
	 * Lists base speed and each bonus as separate labels. It reads the resource and leader bonuses
	 * directly and leaves out the fleet bonus, movement damage and condition that getSpeed
	 * applies.
	 */
	public String getSpeedDescription() throws ApplicationError{
		Craft craft = getCraft();
		Engine engine = craft.getEngine();
		Hull hull = craft.getHull();
		if(engine == null)
			return null;
		//impulse speed divided by the hull's movement cost
		double speed;
		speed =  engine.getImpulseSpeed() / hull.getBattleMovementCost();
		double specialBonus = craft.getSpecials() == null ?0 : craft.getSpecials().getBattleSpeedBonus();
		double playerBonus = getCraft().getOrigin().getOriginBattleSpeedBonus();
		float resourceBonus = getOwner().getResourceCache().getSpeedBonus();
		double leaderBonus = 0d;
		EngineGeneralLeader leader = getOwner().getGeneralLeader();
		if(leader != null && leader.hasBattleSpeedBonus())
			leaderBonus = leader.getBattleSpeedBonus();
		return GameStrings.speedLabel + " = " + Formatter.whole(speed) + " + " + GameStrings.specialBonusLabel + " " + Formatter.percentLabelNoSign(specialBonus)
			+ " + " + GameStrings.playerBonusLabel + " " + Formatter.percentLabelNoSign(playerBonus)
			+ " + " + GameStrings.resourceBonusLabel + " " + Formatter.percentLabelNoSign(resourceBonus)
			+ " + " + GameStrings.leaderBonusLabel + " " + Formatter.percentLabelNoSign(leaderBonus);
	}

	/**
	 * Same pipeline as getSpeed, built on engine turning speed and hull turning cost. Movement
	 * damage and condition are always applied here, and there is no unadjusted variant.
	 */
	public int getTurningSpeed() throws ApplicationError{
		Craft craft = getCraft();
		Engine engine = craft.getEngine();
		if(engine == null)
			return 0;
		Hull hull = craft.getHull();
		//engine turning speed divided by the hull's turning cost
		double turningSpeed = engine.getTurningSpeed() / hull.getBattleTurningCost();
		double specialBonus = craft.getSpecials() == null ? 1d : 1.0 + craft.getSpecials().getBattleTurningBonus();
		double playerBonus = 1.0d + craft.getOrigin().getOriginBattleTurningBonus() + getOwner().getOwnerBattleTurningBonus();
		double fleetBonus = 1.0d;

        if(battle != null) {
            PlayerBattleBonuses playerBonuses = battle.getPlayerBonuses(this.getOwner());
            if(playerBonuses != null && playerBonuses.getFleetBattleTurningBonus() != null) {
                fleetBonus = fleetBonus + playerBonuses.getFleetBattleTurningBonus();
            }
        }

		turningSpeed = turningSpeed * playerBonus * specialBonus * fleetBonus;
		turningSpeed -= movementDamage;

		double cond = getCondition();
		if(cond < 1.0d){	//any loss of condition reduces max turning rate
			double reduce = turningSpeed * (1.0d - cond) * MAX_MOVEMNT_LOSS_DUE_TO_CONDITION;
			turningSpeed = turningSpeed - reduce;
		}

		return (int) turningSpeed;
	}

	/**
	 * Manoeuvrability times the special, player and fleet multipliers, then plus 5 for the
	 * attacker, truncated. Example: 42 * 1.1 = 46.2, plus 5 gives 51.2, so 51.
	 */
	public int getInitiative() throws ApplicationError{
		double specialBonus = getCraft().getSpecials() == null ? 1d : 1.0 + getCraft().getSpecials().getInitiativeBonus();
		double playerBonus = 1.0d  + getCraft().getOrigin().getOriginInitiativeBonus() + getOwner().getOwnerInitiativeBonus();
        double fleetBonus = 1.0d;

        if(battle != null) {
            PlayerBattleBonuses playerBonuses = battle.getPlayerBonuses(this.getOwner());
            if(playerBonuses != null && playerBonuses.getFleetInitiativeBonus() != null) {
                fleetBonus = fleetBonus + playerBonuses.getFleetInitiativeBonus();
            }
        }

		double init = getManoeuvrability() * specialBonus * playerBonus * fleetBonus;
		if(attacker){
			init += INITIATIVE_FOR_ATTACKER;	//add 5 if you are the attacker
		}
		return (int) init;
	}

	/**
	 * The special and player bonuses are shown as raw percentages rather than the multipliers that
	 * getInitiative actually applies.
	 */
	public String getInitiativeDescription() throws ApplicationError{
		double specialBonus = getCraft().getSpecials() == null ? 0 : getCraft().getSpecials().getInitiativeBonus();
		double originBonus = getCraft().getOrigin().getOriginInitiativeBonus();
		double ownerBonus = getOwner().getOwnerInitiativeBonus();
        int attackerBonus = attacker ? INITIATIVE_FOR_ATTACKER : 0;
		int manoeuvrebility = getManoeuvrability();
		return GameStrings.initiativeLabel + " = " + GameStrings.maneuverabilityLabel + " " + manoeuvrebility +
			" + " + GameStrings.attackerBonusLabel + " + " +attackerBonus +
			" + " + GameStrings.playerBonusLabel + " " + Formatter.percentLabelNoSign(originBonus) +
			" + " + GameStrings.specialBonusLabel + " " + Formatter.percentLabelNoSign(specialBonus) +
			" + " + GameStrings.leaderBonusLabel + " " + Formatter.percentLabelNoSign(ownerBonus);
	}

	/**
	 * A battle flagged as no-cloak reports level 0 for every craft, whatever cloak the craft
	 * carries.
	 */
	public int getCloakLevel() throws ApplicationError{
		if(battle != null && battle.isNoCloak())
			return 0;
		else
			return getCraft().getCloak();
	}

	public int getPsiLevel() throws ApplicationError{
		return getCraft().getOrigin().getOriginPsiRating() + getOwner().getOwnerPsiRating();
	}

	public String getPsiLevelDescription() throws ApplicationError{
		int player = getCraft().getOrigin().getOriginPsiRating();
		int leaderRating = 0;
		GovenorLeader leader = getOwner().getGovenorLeader();
		if(leader != null && leader.hasPsiRating())
			leaderRating = leader.getPsiRating();
		int tech = 0;
		Biotechnologies bio = getOwner().getBiotechnologies();
		if(bio != null)
			tech = bio.getPsiRating();
		int resource = getOwner().getResourceCache().getPsiBonus();
		return GameStrings.psiLabel + " = " + GameStrings.player + " " + Formatter.whole(player) +
			" + " + GameStrings.technologyBonusLabel + " " + tech +
			" + " + GameStrings.resourceBonusLabel + " " + resource +
			" + " + GameStrings.leaderBonusLabel + " " + leaderRating;
	}

	/**
	 * Condition is build quality minus the share of damage taken, clamped to 0..1. For example,
	 * quality 1.0 with 30 of 100 damage gives 0.7. Speed and turning only lose movement once this
	 * drops below 1.
	 */
	public double getCondition() throws ApplicationError{
		Craft craft = getCraft();
		double winfoBuildQuality = craft.getBuildQuality();
		double winfoDamage = craft.getDamage();
		double winfoMaxDamage = craft.getMaxDamage();
		double condition = winfoBuildQuality - winfoDamage / winfoMaxDamage;
		if(condition < 0)
			condition = 0;
		if(condition > 1.0d)
			condition = 1.0d;
		return condition;
	}

	/**
	 * True only when the move is used up and no weapon is left to fire. hasNotMoved needs a full
	 * move and every weapon ready, so a craft part-way through its turn satisfies neither.
	 */
	public boolean hasMoved(){
		return moveRemaining <= 0.0d && !hasWeaponsToFire();
	}
	public boolean hasNotMoved(){
		return moveRemaining >= 1.0d && allWeaponsReadyToFire();
	}
	/**
	 * Finds the nearest enemy craft and swaps in the planet when the planet is enemy-owned and
	 * either there is no craft or the craft is farther away. The result depends only on whether
	 * that one target is in weapon range.
	 */
	public boolean canFireWeapons() throws ApplicationError{
		if(weapons == null || !hasWeaponsToFire())
			return false;
		Location myLocation = getLocation();
    	//find the closest enemy craft, or the planet if it is an enemy and closer
    	ServerImageObject target = getBattle().getClosestEnemyCraft(getOwner(), myLocation, false);
    	BattlePlanet planet = getBattle().getPlanet();
        if ( (planet != null) && planet.getOwner().isEnemy( getOwner() ) && ( (target == null ) || ((myLocation.getDistanceTo(target.getLocation()) > myLocation.getDistanceTo(planet.getLocation())))) ){
        	target = planet;	//attack planet instead of craft.
        }
        if(target != null){
	        if(inWeaponRange(target.getLocation())){
	            return true;
	        }
        }
		return false;
	}
	public boolean isOperating(){
		return crew > 0;
	}
	/**
	 * Shields are refilled completely at battle start, whereas startTurn calls rechargeShields
	 * each turn.
	 */
	public void startBattle(){
		if(this.isOperating()) {
			rechargeWeapons();
			rechargeShieldsFull();
		}
	}
	/**
	 * Non-operating craft, with crew 0, get nothing back. Station hulls keep their current move
	 * instead of getting 1.0. The resourceful processor runs only when the owner supplies one.
	 */
	public void startTurn() throws ApplicationError{
		if(crew > 0) {
			rechargeWeapons();
			rechargeShields();
			if(!isOrbital())
				moveRemaining = 1.0D;
			Player owner = this.getOwner();
			if(owner.isResourceful() || hasRepairEffect()){
				ResourcefulProcessor processor = owner.getResourcefulProcessor();
				if(processor != null) {
					processor.execute(this);
				}
			}
		}
	}
	/**
	 * Clearing the flag here means the next shot after a recharge runs the psi fear check again.
	 */
	public void rechargeWeapons(){
		super.rechargeWeapons();
		firedAWeaponThisTurn = false;
	}

	private boolean hasRepairEffect(){
		return getSpecials() != null && getSpecials().getRepairEffect() != null && getSpecials().getRepairEffect() > 0.0d;
	}

	/**
	 * A craft with movement damage stays put and only a warning is logged. A craft commanded by
	 * someone other than its owner loses its move and weapon charge instead, and stations simply
	 * return. Otherwise the leave event goes out before the craft joins the retreat list, records
	 * the turn and leaves the battle.
	 */
	public void retreat() throws ApplicationError{
		if(Logger.isDebug())
			Logger.logDebug("BattleCraft.retreat() " + getName());
		if(this.movementDamage > 0){
			Logger.logWarning("BattleCraft.retreat() " + this.getName() + " CANNOT RETREAT AS IT HAS MOVEMENT DAMAGE");
			return;
		}
		// Compares the controller and owner as object references, not by name.
		if(getController() != getOwner()){
			if(Logger.isDebug())
				Logger.logDebug("BattleCraft.retreat() " + this.getName() + " CANNOT RETREAT WHEN UNDER THE CONTROL OF ANOTHER PLAYER");
			this.setMoveRemaining(0d);
			dischargeWeapons();
			return;
		}
		//Orbital defenses cannot retreat
		if(getCraft().getHull().isStation())
			return;
		Battle b = getBattle();
		MotEngine.instance.multicast(new BattleCraftLeaveEF(this), b.getStartingUserPlayers());
		b.addToRetreatList(this);
		retreatTurn = b.getTurn();
		b.remove(this);
        //Auto-delete all automitons targeted at craft
        deleteAutomitonsTargetedAtMe(null);
	}

	/**
	 * Passes the damage, this battle craft, the starting state and any linked event base to
	 * Craft.damage, which handles the outcome. This method always returns null.
	 */
	public WeaponDamage damage(double damage, Player player, CraftStateFactory startingState, LinkedEventFactoryBase base) throws ApplicationError{
		if(Logger.isDebug())
			Logger.logDebug("BattleCraft.damage() craft " + getName() + " max dam " + getCraft().getMaxDamage() + " dam " + getCraft().getDamage() + " + " + damage);
		getCraft().damage(damage, player, this, startingState, base);
		return null;
	}

	/**
	 * Keeps the total at 0 or above. Once the total reaches 50 the craft tries to retreat, and the
	 * value is pinned at 50 even when retreat declines, e.g. 45 + 8 triggers retreat and stores
	 * 50.
	 */
	public void psiDamage(double damage) throws ApplicationError{
		psiDamage += damage;
		if(psiDamage <= 0)
			psiDamage = 0;
		if(psiDamage >= 50.0){
			retreat();
			psiDamage = 50.0;
		}
	}

	/**
	 * True only when the hull can leave wreckage and no special belongs to the "Incinerator"
	 * group. destroy uses it to decide whether to create a wreck with salvage.
	 */
	protected boolean getPreferredWeapon(){
		Craft craft = getCraft();
		if(!craft.getHull().isDestructonCanCauseWreckage())
			return false;
		Specials specials = craft.getSpecials();
		if(specials != null && specials.containsGroup("Incinerator"))
			return false;
		else
			return true;
	}

    /**
     * Runs only once, guarded by the destroyed flag. It builds the event, adds any wreck to it as
     * a state update, then multicasts the event or links it to the given base. After that it
     * clears automatons and triggers aimed at the craft, runs detonator and holo effects, destroys
     * the craft, removes it from the battle and credits a user player's score.
     */
    public void destroy(Player player, CraftStateFactory startingState, LinkedEventFactoryBase base) throws ApplicationError{
    	if(Logger.isDebug())
			Logger.logDebug("BattleCraft.destroy() craft " + this.getName());
    	if(destroyed)
    		return;
    	BattleDestroyedEF event = getCraftDestroyedEvent(startingState);
        //Add Wreckage
    	if(getPreferredWeapon()){
    		Wreckages wreckages = getBattle().getWreckages();
    		SalvageList salvageList = SalvageFactory.create(this);
    		WreckageCraft wc = new WreckageCraft(this, battle.getTurn(), salvageList);
    		wreckages.add(wc);
    		event.addStateUpdate(WreckageDetailsFactory.create(wc));
        }
        if(base == null)
        	MotEngine.instance.multicast(event, battle.getStartingUserPlayers());
        else
        	base.link(event);
   		// The flag is set before the detonator and holo steps, so a destroy call reached again
   		// from those steps returns at the guard above.
   		destroyed = true;
   		//Auto-delete all automatons targeted at craft
		deleteAutomitonsTargetedAtMe(event);
		Triggers t = battle.getTriggers();
		if(t != null)
			t.removeAllWithTarget(this);
        if(hasDetonator())
        	WeaponInstanceDetonator.explode(this);
		if(hasHoloEmiters())
			getBattle().destroyHoloCraftFor(this);
		Craft c = getCraft();
		c.destroy();
		this.getBattle().remove(this);
		// Fighters, holo craft and battle stations never count toward the destroying player's
		// score.
		if(player != null && player instanceof UserPlayer && !isFighter && !(this instanceof HoloCraft) && !(this instanceof BattleStation)){
			UserPlayer up = (UserPlayer) player;
			up.getGameScoreDataNotNull().addCraftDestroyed(c.getHull(), 1);
		}
    }

    /**
     * Mark craft as destroyed and remove it from the battle without sending any events.
     * @throws ApplicationError
     */
    public void _destroy() throws ApplicationError{
    	if(Logger.isDebug())
			Logger.logDebug("BattleCraft._destroy() craft " + this.getName());
    	if(destroyed)
    		return;
   		// Unlike destroy, this path leaves no wreck, clears no automatons or triggers and sends no
   		// event.
   		destroyed = true;
		this.getBattle().remove(this);
		Craft c =  getCraft();
		c.destroy();
    }

    /**
     * Works only for a destroyed craft that still has a wreck in this battle. The craft rejoins
     * the battle, may change owner and comes back with no damage and full shields, and its wreck
     * is removed.
     */
    public void resurect(Player player) throws ApplicationError{
    	if(Logger.isDebug())
			Logger.logDebug("BattleCraft.resurect() craft " + this.getName() + " for player " + player.getName());
    	if(!isDestroyed())
    		return;
    	Wreckages wreckages = battle.getWreckages();
    	WreckageCraft wreckage = wreckages.getWreckage(this);
    	if(wreckage == null)
    		return;
    	Craft c = getCraft();
    	battle.addCraft(this);
    	if(getOwner() != player)
    		c.setOwner(player);
    	c.setDamage(0d);
    	destroyed = false;
    	this.rechargeShieldsFull();
    	wreckages.remove(wreckage);
    }

    public BattleDestroyedEF getCraftDestroyedEvent(CraftStateFactory startingState) throws ApplicationError{
    	return new BattleDestroyedEF(this, startingState, false);
    }

    /**
     * Builds a new craft from this craft's design for the given player, with this craft's owner as
     * its origin, and has it join the battle. It is placed at the next free spot around this
     * craft, spaced by both image radii plus 3, and turned to face this craft.
     */
    public BattleCraft duplicate(Player player, Location distP, Location moveP) throws ApplicationError{
    	Battle b = getBattle();
    	CraftDesignAdapter cda = new CraftDesignAdapter(getCraft());
    	Craft nc = new Craft(player, cda, b.getOrbit());
    	nc.setOrigin(getOwner());
    	nc.arrivedAt(b.getOrbit(), false);
    	BattleCraft bc = b.join(nc, false);
    	int shiftDist = bc.getImageRadius() + this.getImageRadius() + 3;
    	new SquareBattleLayoutManager(b, getLocation(), 0, shiftDist).setNextFreeLocation(bc);
    	int dir = bc.getLocation().getDirectionFor(this.getLocation());
    	bc.setDirection(dir);
    	return bc;
    }

    /**
     * Uses the other craft's location both as the destination and as the target location, allowing
     * a full move.
     */
    public boolean moveTo(BattleCraft attacker) throws ApplicationError{
    	if(Logger.isDebug())
			Logger.logDebug("BattleCraft.moveTo() " + getName() + " => " + attacker.getName());
    	Location al = attacker.getLocation();
    	Location tl = attacker.getLocation();
    	LocationAndDirection ald = new LocationAndDirection(al, al.getDirectionFor(tl));
    	return moveTo(ald, 1.0d, tl, attacker, false);
    }

    public boolean moveTo(BattlePlanet planet) throws ApplicationError{
    	if(Logger.isDebug())
			Logger.logDebug("BattleCraft.moveTo() " + getName() + " => " + planet.getName());
    	LocationAndDirection ald = new LocationAndDirection(planet.getLocation());
    	return moveTo(ald, 1.0d, planet.getLocation(), planet, false);
    }
    public boolean _moveTo(Location destination) throws ApplicationError {
    	return moveTo(new LocationAndDirection(destination));
    }
    public boolean _moveTo(Location destination, double maxMovePercent) throws ApplicationError {
    	return moveTo(new LocationAndDirection(destination), maxMovePercent);
    }
    public boolean moveTo(LocationAndDirection destination) throws ApplicationError {
    	return moveTo(destination, 1.0d);
    }

	public boolean moveTo(LocationAndDirection destination, double maxMovePercent) throws ApplicationError {
		return moveTo(destination, maxMovePercent, null, null, false);
}

    /**
     * Returns true only when a stepwise move was cut short by an automaton strike or an incumbent
     * and the craft survived. Teleports and a missing engine return false. Scheduled client events
     * are flushed on the normal path and on both exception paths.
     */
    public boolean moveTo(LocationAndDirection destination, double maxMovePercent, Location targetLoc, ServerImageObject target, boolean simulate) throws ApplicationError {
    	if(Logger.isDebug() && !simulate){
    		String sMaxMove = "" + maxMovePercent;
    		if(sMaxMove.length() > 4)
    			sMaxMove = sMaxMove.substring(0, 5);
    		Logger.logDebug("BattleCraft.moveTo(" + sMaxMove + ") " + getName() + " @ " + getLocation() + ":" + direction + " => " + destination + " targetDest = " + targetLoc + " target = " + target);
    	}
    	// Out-of-bounds destinations are pulled in place to the nearest edge, which changes the
    	// caller's own object.
    	if(!GalaxyDefinitions.DEFAULT_BOUNDS.contains(destination)){
    		destination.setLocation(GalaxyDefinitions.DEFAULT_BOUNDS.getClosestEdgeTo(destination));
    	}
    	Craft craft = getCraft();
        Engine e = craft.getEngine();
        if(e == null)       //no engines so there is no movement possible
            return false;
        //if no target was supplied use any other object found at the destination
        if(target == null){
        	ServerImageObject obj = battle.getBattleObjectAt(destination.getX(), destination.getY());
        	if(obj != null && obj != this){
        		target = obj;
        		if(targetLoc == null)
        			targetLoc = target.getLocation();
        	}
        }
        // With no target, the aim point is the destination pushed 25 units along the requested
        // heading, so the final turn in moveStepwise faces that heading.
        if(targetLoc == null){
	        targetLoc = new Location(destination);
	        if(destination.getDirection() != null)
	        	targetLoc.shiftInDirection(destination.getDirection(), 25); //set target to be far out
        }
        try{
	        boolean keepMoving = false;
	        if(e.isTeleport())
	        	keepMoving = teleportTo(destination, targetLoc, target, simulate);
	        else
	        	keepMoving = moveStepwise(destination, maxMovePercent, targetLoc, target, simulate);
	        int speed = getSpeed();
            // Leftover move is dropped when it is under 0.01 or buys fewer than 2 points. For
            // example, speed 30 with 0.05 left gives 1.5 points, so the move ends.
            if(moveRemaining < 0.01 || speed * moveRemaining < 2.0)
            	endMove(simulate);
	        if(MotEngine.instance != null)
	            MotEngine.instance.getProxyManager().broadcastQueue();
	        return keepMoving;
		} catch(RuntimeException e1) {
			if(MotEngine.instance != null)
	            MotEngine.instance.getProxyManager().broadcastQueue();
			throw e1;
		} catch(ApplicationError e1) {
			if(MotEngine.instance != null)
	            MotEngine.instance.getProxyManager().broadcastQueue();
			throw e1;
		}
    }

	/**
	 * Needs a full move of at least 1.0, otherwise it just ends the move. Within 2 units it only
	 * turns, and a heading change under 2 as measured by Comp.pos cancels the scheduled event and
	 * does nothing. Otherwise it jumps to the nearest free space, re-aiming at the target if that
	 * space differs from the request. Even a simulated call changes location and direction. It
	 * always returns false.
	 */
	private boolean teleportTo(Location destination, Location targetLoc, ServerImageObject target, boolean simulate)
			throws ApplicationError {
		if(Logger.isDebug() && !simulate){
			String sMaxMove = "" + moveRemaining;
			if(sMaxMove.length() > 4)
				sMaxMove = sMaxMove.substring(0, 5);
			Logger.logDebug("BattleCraft.teleportTo(" + sMaxMove + ") " + getName() + " @ " + getLocation() + ":" + direction + " => " + destination + " [ dist " + getLocation().getDistanceTo(destination) + " speed " + getSpeed() + " ]");
		}
		CraftStateFactory startingState = getCraftState();
        double maxMovePercent = Comp.min(moveRemaining, 1.0d);
        //Check to see if move is possible
        if(maxMovePercent < 1.0){	//Must have at least 100% move to teleport
        	endMove(simulate);
        	return false;
        }
		BattleCraftTeleportEF event = null;
        //Schedule this move event
		if(!simulate){
	        event = new BattleCraftTeleportEF(this, startingState, maxMovePercent);
	        MotEngine.instance.getProxyManager().scheduleMulticast(event, battle.getStartingUserPlayers());
		}
        MovementCostCalculator costCalc = new MovementCostCalculator(this, maxMovePercent);
        Location orgDest = destination;
		destination = getClosestFreeSpaceTo(destination, costCalc, targetLoc, target);
        int newDir = this.direction;
        //calculate direction
        if(targetLoc != null)
        	newDir = getLocation().getDirectionFor(targetLoc);
        else
        	newDir = getLocation().getDirectionFor(destination);
        //if too close then decide if we should turn or move to correct direction
        if(getLocation().getDistanceTo(destination) < 2){
        	if(Comp.pos(direction - newDir) < 2){	//no change?
        		endMove(simulate);
                if(!simulate)
            		MotEngine.instance.getProxyManager().deleteScheduledBroadcast(event);
        		return false;
        	}
        	//allow client to detect the turn change and show it to the user
        	direction = newDir;
        }else{
        	direction = newDir;
        	//jump to the destination
        	getLocation().shiftTo(destination);
        	if(!orgDest.equals(destination) && targetLoc != null)
        		direction = getLocation().getDirectionFor(targetLoc);
        }
        // A real teleport spends the whole move, which also drags linked objects, then sends the
        // event with the new state and activates incumbents at the landing point.
        if(!simulate){
	        setMoveRemaining(0d);
	        event.setNewState(getCraftState());
	        MotEngine.instance.getProxyManager().sendScheduledEvent(event);
			activateIncumbentsAt(destination);
        }
		return false;
	}

	/**
	 * Activates every incumbent the battle reports at the location on this craft, in the order
	 * they are listed.
	 */
	public void activateIncumbentsAt(Location destination) throws ApplicationError {
		Incumbent[] tempIncums = battle.getIncumbents().getIncumbents(destination);
		if(tempIncums != null){
			for(int ix = 0; ix < tempIncums.length; ix++){
				tempIncums[ix].activate(this);
			}
		}
	}

	/**
	 * Spends at most min(moveRemaining, maxMovePercent). An automaton strike can shrink that limit
	 * and force a stop. The craft turns toward the free destination, stops short at the first
	 * active incumbent, moves through incumbent segments and finally turns toward the target. Each
	 * turn and shift is collected into one client event, and the share of move spent is passed on
	 * to linked objects.
	 */
	private boolean moveStepwise(Location destination, double maxMovePercent, Location targetLoc, ServerImageObject target, boolean simulate)
			throws ApplicationError {
		double startingMoveRemaining = this.moveRemaining;
		double maxMovePossible = Comp.min(moveRemaining, maxMovePercent);
		getLocationClone();
        Location dCraftPoint = new Location(destination);
        MovementCostCalculator costCalc = new MovementCostCalculator(this, maxMovePossible);
		destination = getClosestFreeSpaceTo(dCraftPoint, costCalc, targetLoc, target);
        double speed = getSpeed();
        boolean canMove = false;
		// Moving needs positive speed and a free destination more than 1 unit away. Otherwise only
		// the final turn toward the target can happen.
		if(getLocation().getDistanceTo(destination) > 1 && speed > 0d)
		    canMove = true;
		if(Logger.isDebug() && !simulate){
	        String sMaxMove = "" + maxMovePercent;
	        if(sMaxMove.length() > 4)
	            sMaxMove = sMaxMove.substring(0, 5);
	        Logger.logDebug("BattleCraft.moveTo(" + sMaxMove + ") " + getName() + " @ " + getLocation() + ":" + direction + " => " + destination + " [ dist " + getLocation().getDistanceTo(destination) + " speed " + getSpeed() + " ] actual=" + destination);
		}
		boolean autoStopMovement = false;
		//Schedule this move event
		BattleCraftMoveEF event = null;
		if(!simulate){
        	event = new BattleCraftMoveEF(this, null, null);
			MotEngine.instance.getProxyManager().scheduleMulticast(event, battle.getStartingUserPlayers());
		}

        MovementLinkStrike automatonStrike = null;
        if(!simulate){
	        automatonStrike = getPercentMoveBeforeAutomatonStrike();
	        // Only a strike that lands before the allowed move is used up counts. The move is
	        // capped at the strike point so the craft stops where the automaton fires.
	        if(automatonStrike != null && automatonStrike.getMovePercent() < maxMovePossible){
	        	autoStopMovement = true;   //we must stop at this point automoton will strike
	        	maxMovePossible = automatonStrike.getMovePercent();
	        	if(Logger.isDebug()){
	        		String lstr = "" + maxMovePossible;
	        		if(lstr.length() > 4)
	        			lstr.substring(0,4);
	        		Logger.logDebug("BattleCraft.moveTo() Reduce MaxMovePercent to " + maxMovePossible + " due to strike by " + automatonStrike.getAutomaton());
	        	}
	        }else
	        	automatonStrike = null;	//there is no strike
        }
        double percentBeingMoved;
        ArrayList list = new ArrayList();
        ObjectTurn st = null;

    	if(canMove){	//Turn toward destination if we are to move crafts
    		st = turnToward(destination, maxMovePossible, simulate);
    		if(st != null){
    			list.add(st);
    			// Move spent on turning is taken from what is left for moving, and values under
    			// 0.001 snap to 0.
    			maxMovePossible -= st.getMovePercent();
    			if(maxMovePossible < 0.001)
    				maxMovePossible = 0.0d;
    		}
    	}
        //Calculate movement adjustments for incumbents inside the specified areas
        //maxMovePossible is a % that states the percentage of the move that is allowed to occur.  1.0 = all of the move, .0 = none of the move
        IncumbentEdge incumbantFound = null;
		if(canMove){
            // The first active incumbent on the path becomes the new destination, and the return
            // value asks the caller to stop there.
            incumbantFound = battle.getIncumbents().getFirstActiveEncumbent(this, getLocation(), destination);
    		if(incumbantFound != null){
    			if(Logger.isDebug())
    				Logger.logDebug("BattleCraft.moveTo() stop craft at " + incumbantFound.getLoc() + " due to incumbent " + incumbantFound.getIncumbant());
    			destination = incumbantFound.getLoc();
    			autoStopMovement = true; //we must stop at this location
    		}
    		if(!getLocation().equals(destination) && maxMovePossible > 0d){
                // Number of points this move allows, e.g. speed 30 with 0.6 left gives 18. The
                // segment end is the destination run through getShiftedLocation with that count.
                int maxPoints = (int) (speed * maxMovePossible);
                int actualPoint = maxPoints;
                costCalc = new MovementCostCalculator(this, maxMovePossible);
                maxMovePossible = moveThroughIncumbents(getShiftedLocation(destination, actualPoint), list, maxMovePossible, simulate);
            }
    	}
		ObjectTurn turn = null;
		if(targetLoc != null)
			 turn = turnToward(targetLoc, maxMovePossible, simulate);
		if(turn != null)
			list.add(turn);
		//If a move occurred update the client, otherwise cancel the eventing stuff
		if(!simulate){
	        if(list.size() > 0){
	        	ObjectMovement moves[] = (ObjectMovement[]) list.toArray(new ObjectMovement[list.size()]);
	        	event.setMovements(moves, getCraftState());
	        	//maxMovePossible must be reduced to reflect the percent we ended up doing
	            percentBeingMoved = startingMoveRemaining - moveRemaining;
	            moveLinkedObjects(percentBeingMoved, event, automatonStrike);
	        	MotEngine.instance.getProxyManager().sendScheduledEvent(event);
	        }else
	        	MotEngine.instance.getProxyManager().deleteScheduledBroadcast(event);
		}

        // The incumbent is activated only when the craft ended up inside it. If that activation
        // destroys the craft, the stop request is dropped.
        if(incumbantFound != null && incumbantFound.getIncumbant().inside(getLocation()) && !simulate){
        	incumbantFound.getIncumbant().activate(this);
        	if(this.isDestroyed())
        		autoStopMovement = false;
        }
        //we must stop due to incumbant
	    return autoStopMovement && !isDestroyed();
	}

    /**
     * Turns the craft toward the destination using at most the given part of its move.
     * Returns the turn performed, or null if the turn was negligible.
     */
    private ObjectTurn turnToward(Location destination, double maxMovePercent, boolean simulate) throws ApplicationError {
        if(maxMovePercent < 0.001)
        	return null;
        CraftState startingStateClone = getCraftStateForGenericPlayer();
        double startingMoveRemaining = this.moveRemaining;
        int newDirection = getLocation().getDirectionFor(direction, destination);
        double diff = Comp.getDirectionChangeFor(direction, newDirection);
        int turningPoints = getTurningSpeed();
        //Handle turn rate
        if(Comp.pos(diff) >= turningPoints * maxMovePercent){	//Craft may not turn around
            //Turn Craft either to left or right
            double points = turningPoints;
            if(diff < 0d)
                points = -turningPoints;
            direction = (int) (direction + points * maxMovePercent);
            moveRemaining -= maxMovePercent;
        }else{
            direction = newDirection;
            moveRemaining -= (Comp.pos(diff) / turningPoints);
        }
        // The heading is brought back into range after a partial turn past 0 or 360. A value of
        // exactly 360 is left as it is.
        if(direction < 0)
            direction += 360;
        if(direction > 360)
            direction -= 360;
        if(this.moveRemaining < 0){
            this.moveRemaining = 0d;
        }
        // Turns of 2 degrees or less still change the heading and spend move, but they are not
        // reported as an ObjectTurn.
        if(Comp.pos(diff) > 2d){
	        double percentMoved = startingMoveRemaining - moveRemaining;
	        return new ObjectTurn(direction, percentMoved, startingStateClone);
        }
        return null;
   }

    /**
     * Splits the path at each incumbent edge between the craft and dest. Each segment uses the
     * incumbent the craft is inside at its start, and the final leg uses the incumbent containing
     * dest. The loop stops when move runs out or the craft is destroyed. The return value is the
     * share of move still unspent.
     */
    private double moveThroughIncumbents(Location dest, ArrayList moveList, double maxMovePossible, boolean simulate) throws ApplicationError {
        Location myLoc = getLocation();
        IncumbentEdge[] incumbList = battle.getIncumbents().getMovementIncumbentEdgeList(myLoc, dest);
        double speed = getSpeed();
        Incumbent incumb;
        int maxPoint = (int) (speed * maxMovePossible);
        Location prevPoint = new Location(myLoc);

        if(incumbList != null && incumbList.length > 0){
            for(int ix = 0; ix < incumbList.length && maxMovePossible > 0d && !this.isDestroyed(); ix++){
                incumb = incumbList[ix].getIncumbant();
                // Outside this incumbent, the segment up to its edge is open ground, with no
                // movement effect and no damage.
                if(!incumb.inside(getLocation()))   //already outside of incumbant so do not apply damage
                	incumb = null;
                ObjectShift mov = moveSegment(prevPoint, incumbList[ix].getLoc(), speed, maxMovePossible, incumb, simulate);
                if(mov != null){
                	moveList.add(mov);
                	maxMovePossible -= mov.getMovePercent();
                	prevPoint = mov.getDestination();
                }
            }
            if(maxMovePossible > 0d && !this.isDestroyed()){
                incumb = battle.getIncumbents().getIncumbentInside(dest);
				ObjectShift mov = moveSegment(prevPoint, dest, speed, maxMovePossible, incumb, simulate);
                if(mov != null){
                	moveList.add(mov);
                	maxMovePossible -= mov.getMovePercent();
                }
            }
        }else{
        	ObjectShift mov = moveSegment(prevPoint, dest, speed, maxMovePossible, battle.getIncumbents().getIncumbentInside(myLoc), simulate);
        	// A null segment means incumbent damage destroyed the craft, so no move is left.
        	if(mov == null)
        		return 0d;
        	moveList.add(mov);
        	maxMovePossible -= mov.getMovePercent();
        }
        return maxMovePossible;
    }

    private ObjectShift moveSegment(Location from, Location to, double speed, double maxMovePercent, Incumbent incumb, boolean simulate) throws ApplicationError{
    	CraftStateFactory startingState = getCraftState();
		//Apply any damage.  Damage is spread out over all points in incumbant.
		Damage damage = null;
		// Damage is hull max damage times the incumbent's effect, less what shields block. For
		// example, 200 * 0.05 = 10, and with 4 blocked the craft takes 6. The damage event is sent
		// only when the craft is destroyed, in which case null is returned. Otherwise the event is
		// withdrawn and the damage travels on the shift.
		if(incumb != null && incumb.getMovementDamageEffect() > 0 && !simulate){
			//handle incumbant damage
			double theDamage = getCraft().getHull().getMaxDamage() * incumb.getMovementDamageEffect();
			double blocked = WeaponInstance.blockedDamageByShields(getShields(), theDamage, 1);
			theDamage -= blocked;
			BattleDamageEF event = new BattleDamageEF(this);
			MotEngine.instance.getProxyManager().scheduleMulticast(event, battle.getStartingUserPlayers());
			damage(theDamage, null, startingState, null);
			String desc = Formatter.getDamageDescription(theDamage, blocked);
			damage = new Damage(desc, theDamage, blocked, this.isDestroyed(), startingState.getCraftStateForGenericPlayer(), getCraftStateForGenericPlayer());
			if(isDestroyed()) {
				event.setDamage(desc, theDamage, blocked, this.isDestroyed(), startingState, getCraftState());
				MotEngine.instance.getProxyManager().sendScheduledEvent(event);
				return null;
			}else
				MotEngine.instance.getProxyManager().deleteScheduledBroadcast(event);
		}
		int newSpeed;
        if(incumb == null)
        	newSpeed = (int) (speed * maxMovePercent);
        else
        	newSpeed = (int) (speed * maxMovePercent * incumb.getMovementEffect());
        //base our walking speed on our standard speed(if we are on a slow point we walk really fast)
        //this allows us to navegate tough terrain fast
        int baseSpeed = incumb == null ? (int) speed : (int) (speed * incumb.getMovementEffect());
		// Share spent is points actually shifted over the effect-scaled speed. For example, speed
		// 40 with effect 0.5 and share 0.6 aims for 12 points against a base of 20, so a full
		// shift spends 0.6 while covering fewer points than on open ground.
		double percentMoved = (double) shiftTowardLocation(getShiftedLocation(to, newSpeed), newSpeed) / baseSpeed;
        // Shortfalls under 0.011 count as using the whole share, so rounding does not leave a tiny
        // scrap of move.
        if(maxMovePercent - percentMoved < 0.011)
            percentMoved = maxMovePercent;
        moveRemaining -= percentMoved;
        if(moveRemaining <= 0d)
            moveRemaining = 0d;
        ObjectShift store = new ObjectShift(getLocation(), percentMoved, startingState.getCraftStateForGenericPlayer());
        if(incumb != null){
        	store.setSpeedModification(incumb.getMovementEffect());
        	if(damage != null)
        		store.setDamage(damage);
        }
        return store;
   }

	/**
	 * Simulates a move to the destination and returns where the craft would end up.
	 * The craft's location, direction and remaining move are restored afterwards.
	 *
	 * @param destPoint
	 * @param targetLoc
	 * @param target
	 * @return
	 * @throws ApplicationError
	 */
    public LocationAndDirection getCraftMoveActualLocation(LocationAndDirection destPoint, Location targetLoc, ServerImageObject target) throws ApplicationError {
    	int dir = direction;
    	// A copy is needed because a simulated move shifts the live Location object in place.
    	Location myLoc = getLocationClone();
    	double maxMovePercent = moveRemaining;
        moveTo(destPoint, this.moveRemaining, targetLoc, target, true);
        LocationAndDirection resultDirection = new LocationAndDirection(getLocation(), direction);
        direction = dir;
        setLocation(myLoc);
        moveRemaining = maxMovePercent;
        return resultDirection;
    }

    /**
     * Surrender craft to the given player.
     * @throws ApplicationError
     */
    public void surrender(Player surrenderingPlayer, boolean recored) throws ApplicationError{
    	// The move is zeroed even when the craft is already destroyed. The surrender event carries
    	// the states from before and after Craft.surrender, and it is sent only when recored is
    	// true.
    	setMoveRemaining(0.0d);
    	if(this.isDestroyed()){
        	if(Logger.isDebug())
    			Logger.logDebug("BattleCraft.surrender() " + this.getName() + " destroyed before surrender");

    	}else{
    		Player oldOwner = getCraft().getOwner();
    		CraftStateFactory startingState = this.getCraftState();
    		//Set craft to surrendered
    		Craft c = getCraft();
    		c.surrender(surrenderingPlayer);
    		//Be sure craft is not in list to move another turn
    		battle.removeFromWaitList(this);
    		if(recored){
    			CraftStateFactory endingState = this.getCraftState();
    			BattleCraftSurrenderEF event = new BattleCraftSurrenderEF(this, startingState, endingState);
                MotEngine.instance.multicast(event, battle.getStartingUserPlayers());
    		}
            // The player passed in is credited with an invaded craft. As in destroy, fighters,
            // holo craft and stations are never counted.
            if(surrenderingPlayer instanceof UserPlayer && !isFighter && !(this instanceof HoloCraft) && !(this instanceof BattleStation)){
                UserPlayer up = (UserPlayer) surrenderingPlayer;
                up.getGameScoreDataNotNull().addCraftInvaded(c.getHull(), 1);
            }
    	}
    }

    public boolean isDestroyed(){
    	return destroyed;
    }

    /**
     * Current shield power over the full power of all shield instances, capped at 1. For example,
     * maxima 20 + 30 with 10 + 15 left gives 0.5.
     */
    public double getShieldAsPercent(){
    	if(shields == null)
    		return 0d;
    	double totalShieldPower = 0d;
    	for(int ix = 0; ix < shields.length; ix++)
    		totalShieldPower += shields[ix].getShield().getPower();
        double currentShieldPower = 0d;
        for(int ix = 0; ix < shields.length; ix++)
        	currentShieldPower += shields[ix].getPower();
        double percent = currentShieldPower / totalShieldPower;
        if(percent > 1)		//kind of a kluge if power is less then 1 it allows percent to be >1
        	percent = 1;
        return percent;
    }

    public double getDamageAsPercent() throws ApplicationError{
    	double maxDamage = getCraft().getMaxDamage();
    	double damage = getCraft().getDamage();
    	double percent = damage/maxDamage;
    	if(percent > 1)
    		percent = 1;
        return percent;
    }
    public double getDamageRequiredToDestroy() throws ApplicationError{
    	double maxDamage = getCraft().getMaxDamage();
    	double damage = getCraft().getDamage();
    	return maxDamage - damage;
    }

    /**
     * Measured against the unadjusted speed, e.g. 8 damage on speed 32 gives 0.25.
     * setMovementDamage keeps this at 1 or below.
     */
    public double getMovementDamageAsPercent() throws ApplicationError{
    	double travelingSpeed = getSpeed(false);
    	double percent = movementDamage/travelingSpeed;
    	if(percent > 1)
    		percent = 1;
    	return percent;
    }

	public double getPsiDamageAsPercent() {
		double percent = psiDamage / 50.0;
    	if(percent > 1)
    		percent = 1;
        return percent;
	}
	/**
	 * Measured against the hull crew only, so berths beyond that still report 1.
	 */
	public double getCrewAsPercent(){
		double maxCrew = getCraft().getHull().getCrew();
    	double percent = crew/maxCrew;
    	if(percent > 1)
    		percent = 1;
        return percent;
	}
    /**
     * This method fires the weapon at the specified target.  It firsts checks if the target is within weapon range of
     * this craft and if there are weapons left to fire.
     * @param target
     * @param weaponInstance
     * @param attackWithFullStrength
     * @throws ApplicationError
     */
    public void attack(ServerImageObject target, WeaponInstance weaponInstance, int attackWithFullStrength) throws ApplicationError{
    	if(inWeaponRange(target.getLocation()) && hasWeaponsToFire()){
	    	// Craft targets go through the overload with psi checks. Other BattleObjects use the
	    	// base version, and any other target is ignored.
	    	if(target instanceof BattleCraft)
	    		fireWeapons((BattleCraft)target, weaponInstance, attackWithFullStrength);
	    	else if(target instanceof BattleObject)
	    		fireWeapons((BattleObject)target, weaponInstance, attackWithFullStrength);
    	}
    }

    /**
     * destroyFear is this craft's psi disadvantage after its shields, plus its own psi damage.
     * attackFear is the target's side of the same sum, so later shots in a turn leave both at 0
     * and skip both checks. Example: target psi 20 against 5 gives 15, psi shields of 0.4 cut that
     * to 9, and 6 psi damage makes destroyFear 15.
     */
    public boolean fireWeapons(BattleCraft target, WeaponInstance wi, int attackWithFullStrength) throws ApplicationError{
    	if(this.isDestroyed())
    		return false;
        int destroyFear = 0;
        int attackFear = 0;
        if(!firedAWeaponThisTurn){  //if we fire more then one weapon we only get fear check once.
            firedAWeaponThisTurn = true;
            int psiLevelDif = target.getPsiLevel() - this.getPsiLevel();
            destroyFear = (int) (psiBlockShields(psiLevelDif) + psiDamage);
            attackFear = (int) (target.psiBlockShields(-psiLevelDif) + target.getPsiDamage());
            if(Logger.isDebug())
                Logger.logDebug("BattleCraft.fireWeapons() " + this.getName() + " target=" + target.getName() + " psi diff=" + (-psiLevelDif) + " Source PsiDam=" + destroyFear + " Target PsiDam=" + attackFear);
        }
        //check to see if the crew is too afraid to attack
        if(destroyFear >= 10 && Utils.random(100) < destroyFear){
        	MotEngine.instance.multicast(new BattleFearEF(this, getLocation(), target), battle.getStartingUserPlayers());
            dischargeWeapons();
            setMoveRemaining(0d);
            return false;
        }
        boolean fired = super.fireWeapons(target, wi, attackWithFullStrength);
        // Surrender needs a shot that fired, attackFear of at least 30, a non-monster owner, a
        // target still intact and a roll below attackFear - 30. For example, 45 needs a roll below
        // 15.
        if(fired && attackFear >= 30 && !(target.getOwner() instanceof MonsterPlayer) && !target.isDestroyed() && (Utils.random(100) < attackFear - 30)){
            if(Logger.isDebug())
                Logger.logDebug("BattleCraft.fireWeapons() Target " + target.getName() + " surrenders psi=" + attackFear);
            target.surrender(getOwner(), true);
        }
        return fired;
    }

    /**
     * Return false if the target is outside the firing angle of any weapon.
     * @param target
     * @return
     */
    public boolean isTargetAngleWithinWeaponFiringAngleOfAllWeapons(BattleObject target){
    	// With no weapon instances this is false, while an empty array passes every angle check
    	// and gives true.
    	if(weapons == null)
    		return false;
    	for(int ix = 0; ix < weapons.length; ix++){
    		boolean inRange = isTargetAngleWithinWeaponFiringAngle(weapons[ix], target);
    		if(!inRange)
    			return false;
    	}
        return true;
    }

    /**
     * Return false if the target is to the left or the right of the direction the weapon fires
     * by more than the bay's maximum fire angle.
     * @param target
     * @return
     */
    public boolean isTargetAngleWithinWeaponFiringAngle(WeaponInstance weapon, BattleObject target){
    	// A weapon with no bay details has no firing arc limit.
    	WeaponBayDetails bayDetails = weapon.getWeaponBayDetails();
    	if(bayDetails != null){
	        int dirToTargetLoc = getLocation().getDirectionFor(target.getLocation());
	        double dirDiff = Comp.getDirectionChangeFor(direction, dirToTargetLoc);
	        if(dirDiff < 0d) dirDiff = -dirDiff;    //make the diff a positive number
	        if(dirDiff > bayDetails.getMaxFireAngle()){
	            return false;
	        }
    	}
        return true;
    }

    /**
     * A non-positive psi difference gives 0. A craft without shields takes it in full. Otherwise
     * it is scaled by 1 minus the shields' psi rating, e.g. 15 with 0.4 becomes 9.
     */
    public double psiBlockShields(double damage){
    	if(damage <= 0)	//shields cannot make it do more damage
    		return 0d;
    	if(!hasShields())
    		return damage;
    	Shields shields = getCraft().getShields();
    	if(shields != null){
	    	double psi = shields.getPsiRating();
	    	if(psi > 0d){
    			damage = damage * (1.0 - psi);
    		}
    	}
        return damage;
    }

    /**
     * Ratio of this craft's manoeuvrability to the target's, where each side
     * counts as at least half of the other.
     * @param target
     * @return
     */
    public double getManouverabilityAdvantage(BattleObject target) throws ApplicationError{
    	// For example, own 10 against target 30 raises own to 15 and gives 0.5. For positive
    	// values the ratio always lies between 0.5 and 2, and targets that are not craft give 1.
    	if(target instanceof BattleCraft){
	    	BattleCraft battleCraft = (BattleCraft) target;
	    	double ownValue    = this.getManoeuvrability();
	        double targetValue = battleCraft.getManoeuvrability();
	        if(targetValue < ownValue / 2.0)
	            targetValue = ownValue / 2.0;
	        if(ownValue < targetValue / 2.0)
	            ownValue = targetValue / 2.0;
	        return ownValue / targetValue;
    	}
    	return 1;
    }

	public Specials getSpecials() {
		return getCraft().getSpecials();
	}

	public double getWeaponRangeBonus(){
		double bonus = 1.0d;
		Specials specials = getCraft().getSpecials();
		if (specials != null){
			bonus = bonus + specials.getRangeModification();
		}
		return bonus;
    }

    /**
     * This routine returns true if all the weapons select can be fired at the
     * current target.
     * @param target LocationAndDirection
     * @return boolean
     * @throws ApplicationError
     */
    public boolean allInWeaponRange(Location target) throws ApplicationError{
    	if(weapons == null) return false;
    	int dist = getLocation().getDistanceTo(target);
    	long max = weapons.length > 0 ? weapons[0].getRange() : 0;

		for(int ix = 0; ix < weapons.length; ix++){
			long range = weapons[ix].getRange();
			if(range < max)
				max = range;
		}
		double bonus = 1.0;
		Specials specials = getCraft().getSpecials();
		if(specials != null)
			bonus = bonus + specials.getRangeModification();
		return dist < max * bonus;
    }

    public boolean hasTroopTransports(){
		WeaponInstance[] selectedWeps = getWeapons();
		if(selectedWeps == null) return false;
		for(int ix = 0; ix < selectedWeps.length; ix++){
			Weapon w = selectedWeps[ix].getWeapon();
			if(w.isTroopTransport())
				return true;
		}
		return false;
	}

    /**
     * Orders come from the controller override when there is one, otherwise from the craft's
     * owner.
     */
    public void getNextOrders() throws ApplicationError{
    	if(controllerDetails != null)
    		controllerDetails.setNextBattleOrders();
    	else
    		getCraft().getOwner().setNextBattleOrders(this);
    }
	
	public boolean isLarger(BattleCraft b) throws ApplicationError{
		return (getCraft().getCraftGraphics().getSize().isLarger(b.getCraft().getCraftGraphics().getSize()));
	}

	/**
	 * Empties the weapons of bay 0 on the craft itself, adds the single weapon and rebuilds the
	 * battle weapon instances from that bay using bay 0's details.
	 */
	public void _replaceAllWeaponsWith(Weapon weapon, boolean simulate, boolean reload) throws ApplicationError{
		int bayIndex = 0;
		Weapons bayWeapons = getCraft().getWeaponBays().getBaysAsArray()[bayIndex].getWeapons();
		bayWeapons.removeAll();
		bayWeapons.add(weapon);
		setWeapons(bayWeapons, simulate, reload, getBayDetails(bayIndex));
	}

    /**
     * Only attacker, remaining move, direction, destroyed and the craft reference are written.
     * Crew, psi damage, movement damage and controller are not saved.
     */
    @Override
    protected void writeContent(XMLWriter buff) throws ApplicationError{
    	super.writeContent(buff);
		buff.addElement("attacker", attacker);
		buff.addElement("move-remaining", moveRemaining);
		buff.addElement("direction", direction);
		buff.addElement("destroyed", destroyed);
		if(craftReference != null)
			craftReference.toXML(buff);
    }
    protected String getElementName(){
    	return "battle-craft";
    }

	public String toString(){
		return getName() + "@" + getLocation();
	}

	/**
	 * Capped at the unadjusted speed, e.g. damage 40 on speed 30 stores 30, which brings the
	 * adjusted speed down to 0 before condition is applied.
	 */
	public void setMovementDamage(int movementDamage) throws ApplicationError{
		this.movementDamage = movementDamage;
		int travelingSpeed = getSpeed(false);
        if(this.movementDamage >= travelingSpeed)
        	this.movementDamage = travelingSpeed;
	}
	public int getMovementDamage(){
		return this.movementDamage;
	}
	public void setPsiDamage(double psiDamage){
		this.psiDamage = psiDamage;
	}

	public double getPsiDamage() {
		return psiDamage;
	}
	public void setCrew(int crew) throws ApplicationError{
		// The decorator list is rebuilt only when crew goes up from 0 or drops to 0, the points
		// where the craft starts or stops operating.
		boolean create = this.crew == 0;
		this.crew = crew;
		if(create || crew == 0)
			createOrUpdateDecotatorList();
	}

	public int getCrew() {
		return crew;
	}
	public void setFighter(boolean isFighter) {
		this.isFighter = isFighter;
	}
	public boolean isFighter(){
		return this.isFighter;
	}
	/**
	 * Requires a detonator. A craft with no weapon instances counts, as does one with exactly one
	 * instance, or two when one is a droad mine.
	 */
	public boolean isSuicideFighter(){
		if (!hasDetonator()) return false;
		WeaponInstance[] insts = getWeapons();
		if(insts == null) return true;
		return (insts.length == 1 || (insts.length == 2 && hasDroadMine()));
	}
	public Integer getRetreatTurn(){
		return retreatTurn;
	}
	/**
	 * Station hulls count as orbital, which keeps startTurn from resetting their move.
	 */
	public boolean isOrbital(){
		return getCraft().getHull().isStation();
	}
}
