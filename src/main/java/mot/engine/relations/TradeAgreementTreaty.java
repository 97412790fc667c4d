/*
 * Keeps a trade pact between two players. Each side receives one resource the other owns and it
 * lacks. updateResources sets these slots when the pact is made and again at each end of turn,
 * dropping a resource its giver no longer has and refilling empty slots at random. getEarnings
 * gives a per-player income that starts at a fixed route cost and, after TURNS_BEFORE_PROFIT
 * turns, grows with both players' population, scaled by that player's trading bonus and commerce.
 * endTurn also raises the relationship's trade effect as the pact ages.
 */
package mot.engine.relations;

import mot.common.lang.L;
import mot.common.resources.Resource;
import mot.common.resources.Resources;
import mot.common.technology.Computers;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.event.MessageEF;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;
import mot.engine.players.PlayerResourceCache;

/**
 * A trade agreement between two players, through which each of them receives a resource from the other
 * and which yields earnings.
 *
 */
public class TradeAgreementTreaty extends Treaty
{
    /**
     * Public and not final, so changing either value affects every pact. The route cost is
     * negative because it is used directly as earnings.
     */
    public static int TURNS_BEFORE_PROFIT = 10;
    public static int COST_TO_BUILD_ROUTE = -10;
    private PlayerReference trader1;
    private PlayerReference trader2;
    /**
     * Resource trader1 receives from trader2; resource2 is what trader2 receives from trader1.
     */
    private Resource resource1;
    private Resource resource2;
    private int dateStarted;

    public int getDateStarted()
    {
        return dateStarted;
    }

    public void setDateStarted(int dateStarted)
    {
        this.dateStarted = dateStarted;
    }

    public void setTrader1(PlayerReference newTrader)
    {
        trader1 = newTrader;
    }
    public void setTrader2(PlayerReference newTrader)
    {
        trader2 = newTrader;
    }

    public Player getTrader1() throws ApplicationError
    {
        return trader1 == null ? null : trader1.getPlayer();
    }

    public Player getTrader2() throws ApplicationError
    {
        return trader2 == null ? null : trader2.getPlayer();
    }

    public Player getOtherTrader(Player player) throws ApplicationError
    {
        Player p = trader1.getPlayer();
        if ( p == player )
        {
            return trader2.getPlayer();
        } else {
            return p;
        }
    }

    public Resource getResource1()
    {
        return resource1;
    }

    public void setResource1(Resource resource1)
    {
        this.resource1 = resource1;
    }

    /**
     * Looks the resource up by name through Resources.
     */
    public void setResource1(String resourceName)
    {
        this.resource1 = Resources.getResource(resourceName);
    }

    public Resource getResource2()
    {
        return resource2;
    }

    public void setResource2(Resource resource2)
    {
        this.resource2 = resource2;
    }

    public void setResource2(String resourceName)
    {
        this.resource2 = Resources.getResource(resourceName);
    }

    /**
     * Default constructor
     */
    public TradeAgreementTreaty()
    {
    }

    /**
     * Resources are chosen right away without broadcasts, though diplomatic history events are
     * still recorded.
     */
    public TradeAgreementTreaty( Player player1, Player player2 ) throws ApplicationError
    {
        dateStarted = MotEngine.instance.getDate();
        trader1 = new PlayerReference(player1);
        trader2 = new PlayerReference(player2);

        updateResources(false);

        if (Logger.isDebug()) Logger.logDebug("TradeAgreementTreaty.init() player1="+player1.getName()+" player2="+player2.getName());
    }

    /**
     * Each trader receives a resource that the other trader has.  A received resource the other trader no
     * longer has is dropped, and an empty slot is filled with a random resource of the other trader that the
     * receiver lacks.  Changes are recorded in the diplomatic history and, if notify is set, announced.
     */
    private void updateResources(boolean notify) throws ApplicationError
    {
        if ( trader1 == null || trader2 == null )
        {
            return;
        } else {
            Player player1 = trader1.getPlayer();
            // Fresh caches are built for both sides. Every check below uses these snapshots, not
            // changes made to the slots during this call.
            PlayerResourceCache resourceCache1 = new PlayerResourceCache(player1, false);
            Player player2 = trader2.getPlayer();
            PlayerResourceCache resourceCache2 = new PlayerResourceCache(player2, false);
            // Drop steps run before fill steps so that a slot emptied here can be refilled in the
            // same call. For example, if player2 no longer has resource1, the slot is cleared,
            // logged to history, and then replaced.
            if ( resource1 != null )
            {
                if (!resourceCache2.contains(resource1))
                {
                    Logger.logDebug("TradeAgreementTreaty.updateResources() player "+player1+" lost resource "+resource1);
                    if (notify) MotEngine.instance.broadcast( new MessageEF("Trade Agreement with " + player2.getName() + " lost resource " + resource1.getName()), player1 );
                    MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(player1, player2).addDiplomaticHistoryEvent(player1.getName() + " lost resource " + resource1.getName());
                    resource1 = null;
                }
            }
            if ( resource2 != null )
            {
                if (!resourceCache1.contains(resource2))
                {
                    Logger.logDebug("TradeAgreementTreaty.updateResources() player "+player2+" lost resource "+resource2);
                    if (notify) MotEngine.instance.broadcast( new MessageEF( "Trade Agreement with " + player1.getName() + " lost resource " + resource2.getName()), player2 );
                    MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(player1, player2).addDiplomaticHistoryEvent( player2.getName() + " lost resource " + resource2.getName());
                    resource2 = null;
                }
            }
            if ( resource1 == null )
            {
                // The replacement is drawn from player2's resources, excluding those player1
                // already has. It stays null when no such resource exists.
                resource1 = resourceCache2.getRandomResourceExcluding(resourceCache1);
                if ( resource1 != null )
                {
                    Logger.logDebug("TradeAgreementTreaty.updateResources() player "+player1+" gained resource "+resource1);
                    if (notify) MotEngine.instance.broadcast( new MessageEF( "Trade Agreement with " + player2.getName() + " gained resource " + resource1.getName()), player1 );
                    MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(player1, player2).addDiplomaticHistoryEvent(player1.getName() + " gained resource " + resource1.getName());
                }
            }
            if ( resource2 == null )
            {
                resource2 = resourceCache1.getRandomResourceExcluding(resourceCache2);
                if ( resource2 != null )
                {
                    Logger.logDebug("TradeAgreementTreaty.updateResources() player "+player2+" gained resource "+resource2);
                    if (notify) MotEngine.instance.broadcast( new MessageEF("Trade Agreement with " + player1.getName() + " gained resource " + resource2.getName()), player2 );
                    MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(player1, player2).addDiplomaticHistoryEvent( player2.getName() + " gained resource " + resource2.getName());
                }
            }
            // Both players' resource caches are flushed once, after all slot changes.
            player1.flushResourceCache();
            player2.flushResourceCache();
        }
    }

    /**
     * Missing traders or broken references give 0. The base is COST_TO_BUILD_ROUTE until the pact
     * is TURNS_BEFORE_PROFIT turns old, then the combined population divided by 10. A null player
     * leaves the base unscaled and adds no commerce bonus.
     */
    public int getEarnings(Player player) throws ApplicationError
    {
        if ( trader1 == null || trader2 == null )
        {
            Logger.logWarning("TradeAgreementTreaty.getEarnings() Has null trader");
            return 0;
        } else {
            Player trader1Player = trader1.getPlayer();
            Player trader2Player = trader2.getPlayer();
            if (trader1Player == null || trader2Player == null )
            {
                Logger.logWarning("TradeAgreementTreaty.getEarnings() Has null player (broken player reference)");
                return 0;
            } else {
                int earnings = COST_TO_BUILD_ROUTE;
                if ( MotEngine.instance.getDate() - dateStarted >= TURNS_BEFORE_PROFIT )
                {
                    earnings = (trader1Player.getTotalPopulation() + trader2Player.getTotalPopulation()) / 10;
                }
                double modifier = 1;
                int computersBonus = 0;
                if ( player != null )
                {
                    modifier += player.getTradingBonus();
                    Computers computers = player.getComputers();
                    computersBonus = computers == null ? 0 : computers.getCommerce();
                }
                // For a loss, the trading bonus shrinks the cost instead of enlarging it: -10 with
                // a 0.5 bonus gives -10 + 10*0.5 = -5. For a gain, a population of 2000 gives 200,
                // and 200*1.5 = 300. The commerce bonus is added after the int cast.
                if ( earnings < 0 )
                {
                    return (int)(earnings + (-earnings * (modifier - 1))) + computersBonus;
                } else {
                    return (int) (earnings * modifier) + computersBonus;
                }
            }
        }
    }

    /**
     * trader1 receives resource1 and trader2 receives resource2, while getResourceGiven returns
     * the opposite slot. A player matching neither side gets null.
     */
    public Resource getResourceRecieved(Player player)
    {
        if ( Comp.same(player, trader1) )
        {
            return resource1;
        } else if ( Comp.same(player, trader2))
        {
            return resource2;
        } else {
            return null;
        }
    }

    public String getResourceRecievedName(Player player)
    {
        Resource resource = getResourceRecieved(player);
        if ( resource == null ) return null;
        return resource.getName();
    }

    public Resource getResourceGiven(Player player)
    {
        if ( Comp.same(player, trader1) )
        {
            return resource2;
        } else if ( Comp.same(player, trader2))
        {
            return resource1;
        } else {
            return null;
        }
    }

    public String getResourceGivenName(Player player)
    {
        Resource resource = getResourceGiven(player);
        if ( resource == null ) return null;
        return resource.getName();
    }

    /**
     * Resources are refreshed with notification once both players are found. The trade effect then
     * follows the same age thresholds as the research pact: 1 to 9 gives 2, 10 to 49 gives 5, 50
     * to 99 gives 10, and 100 or more gives 20.
     */
    public void endTurn() throws ApplicationError
    {
        if ( trader1 == null || trader2 == null )
        {
            Logger.logWarning("TradeAgreementTreaty.endTurn() Has null trader");
            return;
        }
        else {
            Player player1 = trader1.getPlayer();
            Player player2 = trader2.getPlayer();
            if (player1 == null || player2 == null )
            {
                Logger.logWarning("TradeAgreementTreaty.endTurn() Has null player (broken player reference)");
                return;
            } else {
                updateResources(true);
                int time = MotEngine.instance.getDate() - dateStarted;
                if ( time >= 100 )
                {
                    MotEngine.instance.getRelations().getRelationship(player1, player2).setTradeEffect(20);
                } else if ( time >= 50 )
                {
                    MotEngine.instance.getRelations().getRelationship(player1, player2).setTradeEffect(10);
                } else if ( time >= 10 )
                {
                    MotEngine.instance.getRelations().getRelationship(player1, player2).setTradeEffect(5);
                } else if ( time > 0 )
                {
                    MotEngine.instance.getRelations().getRelationship(player1, player2).setTradeEffect(2);
                }

            }
        }
    }

    /**
     * Resources are written by name, and missing traders or resources are left out.
     */
    protected void encode(XMLWriter writer) throws ApplicationError
    {
        writer.addElement("date-started", dateStarted);

        if ( trader1 != null ) trader1.toXML(writer, "trader1");
        if ( trader2 != null ) trader2.toXML(writer, "trader2");

        if ( resource1 != null ) writer.addElement("resource1", resource1.getName());
        if ( resource2 != null ) writer.addElement("resource2", resource2.getName());
    }

    protected String getElementName()
    {
        return "trade-agreement-treaty";
    }

    public String getName()
    {
        return L.TREATY_TRADE;
    }

    public String getDescription(Player player, Player otherPlayer) throws ApplicationError
    {
        // Passing null gives the base earnings without any player's trading or commerce bonus.
        return "Trade Treaty established " + dateStarted + " earning " + getEarnings(null);
    }

}
