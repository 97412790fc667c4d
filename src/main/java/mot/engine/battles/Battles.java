package mot.engine.battles;

import java.util.ArrayList;

import mot.client.coms.LocalServerConnection;
import mot.client.proxy.ProxyStore;
import mot.common.bean.Nebula;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.crafts.Fleet;
import mot.engine.event.BattleStateUpdateContainerEF;
import mot.engine.event.NewBattleEF;
import mot.engine.planets.Planet;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;

/**
 * Serialization container for battles.
 */
public class Battles extends XMLBean
{
    // This is the minimum time between releasing 2 kaans in one area
    private final static int MIN_TIME_BETWEEN_KAAN_RELEASES = 25;

    // This is the time before which no kaans can be released.
    public final static int FIRST_TIME_BETWEEN_KAAN_RELEASES = 3100;

    private ArrayList battleList;
    /** List of battles that need to be solved to end play phase - active battle is [0] */
    private transient Battle[] battles;

    /** Is there an active battle presently running on the client */
    private boolean battleActive = false;

    // Accessors
    public ArrayList getBattleList()
    {
        return battleList;
    }

    public void setBattleList(ArrayList BattleList)
    {
        this.battleList = BattleList;
    }

    public Battle[] getBattles()
    {
        if (battles == null && battleList != null && battleList.size() > 0)
        {
            battles = (Battle[])battleList.toArray(new Battle[battleList.size()]);
        }
        return battles;
    }

    /**
     * Get the quantity of battles left to be done in this Time Slice.
     * @return
     */
    public int getQtyBattles()
    {
        Battle[] battles = getBattles();
        if (battles == null) return 0;
        return battles.length;
    }

    // BUSINESS METHODS

    /**
     * Gets the battle at a specified orbit
     * @param orbit
     * @return the battle at a specified orbit, or null if there is none.
     */
    public Battle getBattleAt(Orbit orbit)
    {
        return getBattleAt(orbit, false);
    }

    public Battle getBattleAt(Orbit orbit, boolean autoCreate)
    {
        // Check the current battles
        Battle[] battles = getBattles();
        if (battles != null)
        {
            for (int i = 0; i < battles.length; i++)
            {
                if (battles[i].getActualOrbit() == orbit.getStellarObject())
                {
                    return battles[i];
                }
            }
        }

        if (autoCreate)
        {
            // Not found - create it
            Battle newBattle = new Battle(orbit);
            if (battleList == null)
            {
                battleList = new ArrayList();
            }

            battleList.add(newBattle);
            this.battles = null;
            return newBattle;
        }
        else
        {
            return null;
        }
    }

    /**
     * Gets the battle with the given name
     * 
     * @param name the battle name
     * @return the battle or null if not found
     */
    public Battle getBattle(String name)
    {
        // Check the current battles
    	Battle[] battles = getBattles();
        if (battles != null)
        {
            for (int i = 0; i < battles.length; i++)
            {
                if (Comp.same(battles[i].getName(), name))
                {
                    return(battles[i]);
                }
            }
        }
        return null;
    }

    public static boolean contains(CraftBase craftBase) throws ApplicationError
    {
        if (craftBase instanceof Craft)
        {
            Craft craft = (Craft)craftBase;
            return contains(craft);
        }
        else if (craftBase instanceof Fleet)
        {
            Fleet fleet = (Fleet)craftBase;
            Craft[] crafts = fleet.getCrafts();
            if (crafts == null) return true;
            for (int i=0; i<crafts.length;i++)
            {
                if (contains(crafts[i])) return true;
            }
            
            // No crafts in battle
            return false;
        }
        else
        {
            Logger.logWarning("Battles.contains() Does not work for " + craftBase);
            return false;
        }
    }
    
    /**
     * Is the craft already part of a battle?
     */
    public static boolean contains(Craft craft) throws ApplicationError
    {
        Orbit orbit = craft.getOrbit();
        if (orbit == null) return false;
        
        Battles battles = MotEngine.instance.getBattlesNotNull();
        Battle battle = battles.getBattleAt(orbit, false);
        if (battle == null) return false;
        
        return battle.contains(craft);
    }
    
    /**
     * Add the battle station and/or orbital to a battle. Creates the battle if necessary.
     * @param planet
     * @throws ApplicationError
     */
    public static void join(Planet planet) throws ApplicationError
    {
    	Battles battles = MotEngine.instance.getBattlesNotNull();
    	Battle battle = battles.getBattleAt(planet.getOrbit(), true);
    	battle.join(planet);
    }

    /**
     * Add at a craft to the battle at the specified Orbit.
     * @param orbit
     * @param craft
     */
    public static void join(Orbit orbit, Craft craft) throws ApplicationError
    {
    	Battles.join(orbit, craft, false);        
    }
    
    public static void join(Orbit orbit, Craft[] crafts) throws ApplicationError
    {
    	Battles.join(orbit, crafts, false);     
    }
    
    public static void join(Orbit orbit, Fleet fleet) throws ApplicationError
    {
        Battles.join(orbit, fleet, false);
    }

    public static void join(Orbit orbit, CraftBase craftBase) throws ApplicationError
    {
        Battles.join(orbit, craftBase, false);        
    }    
    
    public static void join(Orbit orbit, CraftBase craftBase, boolean clean) throws ApplicationError
    {
        if(craftBase instanceof Craft)
        {
            Battles.join(orbit, (Craft)craftBase, clean);
        }
        else if(craftBase instanceof Fleet)
        {
            Battles.join(orbit, (Fleet)craftBase, clean);
        }

    }
    
    public static void join(Orbit orbit, Craft craft, boolean clean) throws ApplicationError
    {
    	Battles battles = MotEngine.instance.getBattlesNotNull();    	
    	Battle battle = battles.getBattleAt(orbit, true);
    	battle.join(craft, clean);
    }
    
    public static void join(Orbit orbit, Craft[] crafts, boolean clean) throws ApplicationError
    {
    	Battles battles = MotEngine.instance.getBattlesNotNull();    	
    	Battle battle = battles.getBattleAt(orbit, true);
    	battle.join(crafts, clean);     
    }
    
    public static void join(Orbit orbit, Fleet fleet, boolean clean) throws ApplicationError
    {
    	Battles battles = MotEngine.instance.getBattlesNotNull();    	
    	Battle battle = battles.getBattleAt(orbit, true);
    	battle.join(fleet, clean);
    }

    /**
     * Add a stellar object station to a battle. Creates the battle if necessary.
     * @param orbit
     * @param stellarObject
     */
    public static void join(Orbit orbit, StellarObjectOrbital stellarObject) throws ApplicationError
    {
    	Battles battles = MotEngine.instance.getBattlesNotNull();    	
    	Battle battle = battles.getBattleAt(orbit, true);
    	battle.join(stellarObject);
    }
    
    /**
     * Remove a craft from any battle that has not yet been resolved.
     * @param craft
     * @throws ApplicationError
     */
    public void removeCraftFromQueuedBattles(Craft craft) throws ApplicationError
    {
    	Battle[] battles = getBattles();
        if (battles != null && battles.length > 0)
        {
            for (int i = (battleActive ? 1 : 0); i<battles.length; i++)
            {
                if (battles[i].contains(craft))
                {
                	battles[i].removeCraftFromQueuedBattle(craft);
                    if (battles[i].hasEnded())
                    {
                        this.battles = null;
                        battleList.remove(battles[i]);
                    }
                }
            }
        }
    }

    /**
     * Remove a player from any battle that has not yet been resolved.
     * @param player
     * @throws ApplicationError
     */
    public void removePlayerFromQueuedBattles(Player player) throws ApplicationError
    {
    	Battle[] battles = getBattles();
        if (battles != null)
        {
            for (int i = (battleActive ? 1 : 0); i<battles.length; i++)
            {
                if (battles[i].contains(player))
                {
                	battles[i].removePlayerFromQueuedBattle(player);
                    if (battles[i].hasEnded())
                    {
                        this.battles = null;
                        battleList.remove(battles[i]);
                    }
                }
            }
        }
    }

    /**
     * End the given battle, then start the next queued battle or the turn.
     * @param battle the battle that has finished
     */
    public void end(Battle battle) throws ApplicationError
    {
        if (Logger.isDebug())
        {

            Logger.logDebug("Battles.end() End " + battle.getName() + " at " + battle.getOrbit().getDescription());
            Logger.logDebug("Battles.end() ***************************************************************");
        }

        Player[] battlePlayers = battle.getStartingPlayers();
        for (int i = 0; i < battlePlayers.length; i++)
        {
        	boolean won = battle.isWinner(battlePlayers[i]);
        	battlePlayers[i].notifyBattleEnded(battle, won);
        }
        
        // Inform each task of the starting crafts once that the battle has finished
        ArrayList informedTasks = new ArrayList();
        Craft[] startingCrafts = battle.getStartingCrafts();
        if (startingCrafts != null)
        {
            for (int i = 0; i < startingCrafts.length; i++)
            {
            	Craft craft = startingCrafts[i];
            	if (craft != null && craft.getTask() != null)
            	{
            		if (!informedTasks.contains(craft.getTask()))
            		{
            			informedTasks.add(craft.getTask());
            			craft.getTask().informBattleFinished(battle);
            		}
            	}
            }
        }

        // release kaan if conditions are met:
        if (battle.getOrbit() != null && battle.getOrbit().getStellarObject() != null)
        {
            StellarObject theStellarObject = battle.getOrbit().getStellarObject();
            Nebula nebula = theStellarObject.getNebula();

            int date = MotEngine.instance.getDate();

            if (nebula != null && nebula.getDateOfLastKaanRelease() < date - MIN_TIME_BETWEEN_KAAN_RELEASES
            		&& MotEngine.instance.isKaanReleaseEnabled()
            	    && date > FIRST_TIME_BETWEEN_KAAN_RELEASES)
            {
                nebula.setDateOfLastKaanRelease(date);
                MonsterPlayer monster = MotEngine.instance.getMonsterPlayer();

                // Ensure that there are never more than 2 Kaans at a time
                int kaans = monster.getQtyKaans();
                if (kaans < 2)
                {
                    monster.dispatchKaan(nebula, theStellarObject.getOwners());
                }
            }
        }

        _end(battle);
        this.battleActive = false;

        // Start next queued battle or start the turn if there is no next battle.
        if (MotEngine.instance.hasBattleInQueue())
        {
        	LocalServerConnection connection = (LocalServerConnection)ProxyStore.getInstance().getConnection();
        	
            // Queue a command to start the next battle
        	connection.addStartNextBattleToQueue();
        }
        else
        {   // We have finished the last battle, so we can acually start the turn.
            MotEngine.instance.getPlayers().startTurn();
        }
    }

    /**
     * Removes the battle from the actual battle list.
     * @param battle
     * @throws ApplicationError
     */
    public void _end(Battle battle) throws ApplicationError
    {
    	battles = null;
        battleList.remove(battle);
    }

    /**
     * Start the first queued battle.
     * @return the started battle, or null if there is none
     * @param sendAnim also send the battle state to the players
     * @throws ApplicationError
     */
    public Battle start(boolean sendAnim) throws ApplicationError
    {
    	Battle[] battles = getBattles();
        if (battles == null || battles.length == 0) return null;
        
        if (Logger.isDebug())
        {
            Logger.logDebug("Battles.start() Start " + battles[0].getDescription());
        }

        Battle battle;
        battle = battles[0];

        battle.start();
        this.battleActive = true;
        
        // Tell the user players about the new battle.
        Player[] players = battle.getStartingUserPlayers();
        MotEngine.instance.multicast(new NewBattleEF(battle), players);
        
        if(sendAnim)
        {
            // Send the current battle state.
            BattleStateUpdateContainerEF stateContainer = new BattleStateUpdateContainerEF(battle.getName());
            battle.getNextObjectToMoveCache().checkForUpdates(stateContainer);
            MotEngine.instance.multicast(stateContainer, players);
        }
        return battle;
    }

    /**
     * Returns the battle that is currently running in the client.
     * 
     * @return
     */
    public Battle getActiveBattle()
    {
        Battle[] battles = getBattles();
        if (battleActive)
        {
            return battles[0];
        }
        return null;
    }

    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
        if (getBattles() != null)
        {
            Battle[] battles = getBattles();
            for (int i = 0; i < battles.length; i++)
            {
                if (battles[i] != null)
                {
                    battles[i].toXML(writer);
                }
            }
        }
    }

    @Override
    protected String getElementName()
    {
        return "battles";
    }
}
