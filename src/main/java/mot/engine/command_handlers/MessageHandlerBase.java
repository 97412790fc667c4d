/*
 * Turns the names and ids that clients send into live engine objects for the handler subclasses,
 * by querying the collections held by MotEngine.instance. Most lookups return null for a null name
 * and throw when a non-null name does not resolve, so callers can pass optional request fields
 * straight through. Crafts, fleets and transports that can't be found raise ValidationError, while
 * missing planets, players and stellar objects raise ApplicationError. Typed lookups such as
 * getCraft, getFleet and getSolarSystem first run the general lookup and then check the type.
 * Battle lookups resolve the battle by id first and then look for the object inside it.
 */
package mot.engine.command_handlers;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.ServerImageObject;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.crafts.Crafts;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.planets.Planets;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.StellarObjects;
import mot.engine.players.Player;
import mot.engine.players.Players;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;

public abstract class MessageHandlerBase implements MessageHandler {

	/**
	 * The battle helpers below treat a null from this call as no battle and return null instead of
	 * throwing.
	 */
	protected Battle getBattle(String battleId) throws ApplicationError {
		return MotEngine.instance.getBattlesNotNull().getBattle(battleId);
	}
	
	protected Planet[] getPlanets(String[] planetNames) throws ApplicationError, ValidationError {
		// A null array gives null back, and an empty array gives an empty array.
		if (planetNames == null) return null;
		
		Planet[] planets = new Planet[planetNames.length];
		// Each name goes through getPlanet, so the first unknown name throws and no partial array
		// is returned. A null entry stays null.
		for (int i=0; i < planetNames.length; i++)
			planets[i] = getPlanet(planetNames[i]);
		
		return planets;
	}
	
	protected Craft[] getCrafts(String[] craftNames) throws ApplicationError, ValidationError {
		if (craftNames == null) return null;
		
		Craft[] crafts = new Craft[craftNames.length];
		// Every name must resolve to a Craft. A fleet or transport name throws ValidationError
		// from getCraft.
		for (int i=0; i < craftNames.length; i++)
			crafts[i] = getCraft(craftNames[i]);
		
		return crafts;
	}
	
	protected Player[] getPlayers(String[] playerNames) throws ApplicationError {
		if (playerNames == null) return null;
		
		Player[] players = new Player[playerNames.length];
		// Because getPlayer also searches dead players, the result can contain players who are no
		// longer alive.
		for (int i=0; i < playerNames.length; i++)
			players[i] = getPlayer(playerNames[i]);
		
		return players;
	}
	
	protected Player getPlayer(String playerName) throws ApplicationError {
		if (playerName == null) return null;
		
		Player result = null;
		
		Players players = MotEngine.instance.getPlayers();
		// A missing players collection is reported separately from an unknown name.
		if (players == null) throw new ApplicationError("MessageHandlerBase.getPlayer() No players exist");
		result = players.getPlayer(playerName);
		
		if (result == null) {
			// fall back to players that are no longer alive
			Players deadPlayers = MotEngine.instance.getDeadPlayers();
			if (deadPlayers != null) result = deadPlayers.getPlayer(playerName);
			
			if (result == null) {
				// This error is reached only after both the living and the dead collections miss
				// the name.
				throw new ApplicationError("MessageHandlerBase.getPlayer() Player " + playerName + " does not exist");
			}
		}
		
		return result; 
	}
	
	protected UserPlayer getUserPlayer(String playerName) throws ApplicationError {
		if (playerName == null) return null;

		Player player = getPlayer(playerName);
		
		if (player == null) {
			Players deadPlayers = MotEngine.instance.getDeadPlayers();
			if (deadPlayers != null) player = deadPlayers.getPlayer(playerName);			
		}

		// The player is found by name first, so a non-user player gives this error and not a
		// not-found error.
		if (player instanceof UserPlayer) return (UserPlayer)player;

		throw new ApplicationError("MessageHandlerBase.getPlayer() Player " + playerName + " is not a user player");
	}

	protected CraftBase getCraftBase(String name) throws ApplicationError, ValidationError {
		if (name == null) return null;

		MoveableOwnedObject moo = getMoveableOwnedObject(name);
		// Any object from getMoveableOwnedObject passes if it is a CraftBase. Otherwise the name
		// exists but is the wrong kind, and ValidationError follows.
		if (moo instanceof CraftBase) return (CraftBase)moo;
		
		throw new ValidationError("Invalid Command for " + name);
	}

	protected Craft getCraft(String name) throws ApplicationError, ValidationError {
		if (name == null) return null;

		MoveableOwnedObject moo = getMoveableOwnedObject(name);
		if (moo instanceof Craft) return (Craft)moo;
		
		throw new ValidationError("Invalid Command for " + name);
	}

	protected Fleet getFleet(String name) throws ApplicationError, ValidationError {
		if (name == null) return null;

		MoveableOwnedObject moo = getMoveableOwnedObject(name);
		if (moo instanceof Fleet) return (Fleet)moo;
		
		throw new ValidationError("Invalid Command for " + name);
	}
	
	/**
	 * Crafts are searched first, then player fleets, then transports, and the first match wins. A
	 * craft and a fleet sharing a name therefore resolve to the craft. A name found in none of
	 * them throws ValidationError.
	 */
	protected MoveableOwnedObject getMoveableOwnedObject(String name) throws ApplicationError, ValidationError {
		if (name == null) return null;
		
		Crafts crafts = MotEngine.instance.getCrafts();
		// A missing crafts collection is skipped rather than treated as an error, so the search
		// still reaches fleets and transports.
		if (crafts != null) {
			Craft craft = crafts.getCraft(name);
			if (craft != null) return craft;
		}
		
		Fleet fleet = MotEngine.instance.getPlayers().getFleet(name);
		if (fleet != null) return fleet;
		
		Transport transport = MotEngine.instance.getPlayers().getTransport(name);
		if (transport != null) return transport;
		
		throw new ValidationError(name + " does not exist");
	}
	
	/**
	 * This method is public static, unlike the other lookups, so it can be called without a
	 * handler instance.
	 */
	public static Planet getPlanet(String planetName) throws ApplicationError {
		if (planetName == null) return null;
		
		Planets planets = MotEngine.instance.getPlanets();
		if (planets == null) throw new ApplicationError("MessageHandlerBase.getPlanet() No planets exist");
		Planet planet = planets.getPlanet(planetName);
		if (planet == null) throw new ApplicationError("MessageHandlerBase.getPlanet() Planet " + planetName + " does not exist");
		
		return planet; 
	}
	
	protected StellarObject getStellarObject(String soName) throws ApplicationError {
		if (soName == null) return null;
		
		StellarObjects stellarObjects = MotEngine.instance.getStellarObjects();
		if (stellarObjects == null) throw new ApplicationError("MessageHandlerBase.StellarObject() No stellar objects exist");
		
		StellarObject result = stellarObjects.getStellarObject(soName);
		if (result == null) throw new ApplicationError("MessageHandlerBase.StellarObject() Stellar Object " + soName + " does not exist");
		
		return result; 
	}

	/**
	 * Like getStellarObject, but gives null instead of an error when there is no such object.
	 */
	protected StellarObject getStellarObjectOptional(String soName) throws ApplicationError {
		StellarObjects stellarObjects = MotEngine.instance.getStellarObjects();
		// The collection is read before the name is checked, and either one being null gives null.
		if (soName == null || stellarObjects == null) return null;
		
		return stellarObjects.getStellarObject(soName);
	}

	protected SolarSystem getSolarSystem(String name) throws ApplicationError {
		if (name == null) return null;
		
		StellarObject stellarObject = getStellarObject(name);
		// An unknown name has already thrown inside getStellarObject. Only an object that exists
		// but is not a SolarSystem reaches the throw below.
		if (stellarObject instanceof SolarSystem) return (SolarSystem)stellarObject;
		
		throw new ApplicationError("MessageHandlerBase.StellarObject() Stellar Object " + name + " is not a SolarSystemt"); 
	}

	protected BattlePlanet getBattlePlanet(String battleId, String planetId) throws ApplicationError {
		if (planetId == null) return null;
		
		Battle battle = getBattle(battleId);
		if (battle == null) return null;
		
		// Only the battle's single planet is checked. The id must match its name through
		// Comp.same, or an error is thrown.
		BattlePlanet result = battle.getPlanet();
		if (result == null) throw new ApplicationError("MessageHandlerBase.getBattleCraft() No planet is in this battle");
		
		if (!Comp.same(planetId, result.getName())) throw new ApplicationError("MessageHandlerBase.getBattleCraft() BattlePlanet " + planetId + " does not exist");
		
		return result; 
	}
	
	protected BattleCraft getBattleCraft(String battleId, String craftId) throws ApplicationError {
		if (craftId == null) return null;
		
		Battle battle = getBattle(battleId);
		if (battle == null) return null;
		
		BattleCraft result = battle.getCraft(craftId);
		// A null battle has already returned null above, so this error only means the battle lacks
		// this craft.
		if (result == null) throw new ApplicationError("MessageHandlerBase.getBattleCraft() BattleCraft " + craftId + " does not exist");;
		
		return result; 
	}
	
	protected BattleObject getBattleObject(String battleId, String battleObjectId) throws ApplicationError {
		// A null id or a missing battle makes findBattleObject return null, and that also ends in
		// this error. For example, battleObjectId null throws "BattleObject null does not exist".
		BattleObject result = findBattleObject(battleId, battleObjectId);
		
		if (result == null) throw new ApplicationError("MessageHandlerBase.getBattleCraft() BattleObject " + battleObjectId + " does not exist");
		
		return result; 
	}
	
	protected BattleObject findBattleObject(String battleId, String battleObjectId) throws ApplicationError {
		if (battleObjectId == null) return null;
		
		Battle battle = getBattle(battleId);
		if (battle == null) return null;
		
		// Whatever battle.getBattleObject returns is passed through, including null, and it is not
		// checked here.
		return battle.getBattleObject(battleObjectId);
	}

	protected ServerImageObject getImageObject(String battleId, String objectId) throws ApplicationError {
		if (objectId == null) return null;
		
		Battle battle = getBattle(battleId);
		if (battle == null) return null;
		
		// A BattleObject is returned as a ServerImageObject. A null id or missing battle gives
		// null, while a missing object in a found battle throws.
		BattleObject result = battle.getBattleObject(objectId);
		if (result == null) throw new ApplicationError("MessageHandlerBase.getImageObject() ImageObject " + objectId + " does not exist");;
		
		return result; 
	}
	
	protected ServerImageObject findImageObject(String battleId, String objectId) throws ApplicationError {
		if (objectId == null) return null;
		
		Battle battle = getBattle(battleId);
		if (battle == null) return null;
		
		// Same steps and outcomes as getImageObject: null for a null id or missing battle, and an
		// error for an object absent from the battle.
		BattleObject result = battle.getBattleObject(objectId);
		if (result == null) throw new ApplicationError("MessageHandlerBase.getImageObject() ImageObject " + objectId + " does not exist");;
		
		return result; 
	}
	
	protected ServerImageObject getBattleImageObject(Battle battle, String objectId) throws ApplicationError {
		// The battle comes in already resolved, so no id lookup happens. objectId goes to the
		// battle unchecked, null included.
		BattleObject result = battle.getBattleObject(objectId);
		if (result == null) throw new ApplicationError("MessageHandlerBase.getImageObject() ImageObject " + objectId + " does not exist");
		
		return result; 
	}
}
