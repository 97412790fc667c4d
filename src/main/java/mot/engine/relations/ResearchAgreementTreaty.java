/*
 * Keeps a research pact between two players. At each end of turn both players receive the same
 * research, and the relationship's research effect grows with the pact's age. Every hundred turns,
 * each side has one technology taken off its missed list, chosen among those the partner already
 * owns. Computer players get that pick made at random at once. Human players get a count of picks
 * to spend through selectTechnology, choosing from getCandidatesTechnologies. Fields ending in 1
 * or 2 belong to researcher1 or researcher2, and encode writes all of this state to XML.
 */
package mot.engine.relations;

import mot.common.bean.PlayerCharacterBasic;
import mot.common.lang.L;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyTree;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.event.DiplomaticAnnouncementEF;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

/**
 * Once established between two players, a research agreement generates a small amount of research each turn that
 * is delivered to each of the two players who signed the treaty.
 *
 */
public class ResearchAgreementTreaty extends Treaty
{
    /**
     * Engine date when the pact was made; endTurn measures the pact's age in turns from it.
     */
    private int dateStarted;
    /**
     * Picks researcher1 may still make through selectTechnology. It starts at 1 for a human and 0
     * for a computer, and endTurn adds one for a human every hundred turns.
     */
    private int qtyAvailableToVoid1 = 0;
    private int qtyAvailableToVoid2 = 0;
    /**
     * Technologies taken off researcher1's missed list under this pact. It stays null until a
     * first pick is made.
     */
    private TechnologyList missedTechnologies1;
    private TechnologyList missedTechnologies2;
    private PlayerReference researcher1;
    private PlayerReference researcher2;

    /**
     * Default constructor
     */
    public ResearchAgreementTreaty()
    {
    }

    public ResearchAgreementTreaty(Player player1, Player player2) throws ApplicationError
    {
        dateStarted = MotEngine.instance.getDate();
        researcher1 = new PlayerReference(player1);
        researcher2 = new PlayerReference(player2);
        // A computer side gets its pick made here at once, so its count stays 0. A human side is
        // given one pick to spend later.
        if ( player1 instanceof ComputerPlayer )
        {
            missedTechnologies1 = selectRandomTechnology(player1, player2);
            qtyAvailableToVoid1 = 0;
        } else {
            qtyAvailableToVoid1 = 1;
        }
        if ( player2 instanceof ComputerPlayer )
        {
            missedTechnologies2 = selectRandomTechnology(player2, player1);
            qtyAvailableToVoid2 = 0;
        } else {
            qtyAvailableToVoid2 = 1;
        }
    }

    /**
     * Chooses one candidate at random, removes its full name from the researcher's missed list,
     * and returns it as a one-element list. Returns null when no candidate exists.
     */
    private TechnologyList selectRandomTechnology(Player researcher, Player otherResearcher) throws ApplicationError
    {
        TechnologyList selected = null;
        TechnologyList candidates = getCandidatesTechnologies(researcher,otherResearcher);
        if ( candidates != null && candidates.getQuantity() > 0 )
        {
            Technology technology = candidates.getRandom();
            selected = new GeneralTechnologyList( technology );

            if (Logger.isDebug()) Logger.logDebug( "ResearchAgreementTreaty.ResearchAgreementTreaty() - " + researcher + " Removed Missed Techs " + selected);
            // The cache flushes follow the removal so that values derived from the old missed list
            // are not reused.
            researcher.getPlayerCharacterBasic().getMissedTechnologies().remove(selected.getFullNamesList());
            researcher.getPlayerCharacterBasic().flushMissedTechnologiesCache();
            researcher.flushTechnologyAvailableForResearch();
        }
        if ( selected != null && selected.getQuantity() > 0 )
        {
            return selected;
        } else {
            return null;
        }
    }

    /**
     * Spends one pick for a human side: the chosen technology comes off the player's missed list
     * and is added to that side's list, which is created on first use. The player is matched to
     * researcher1 by name, and any other player is booked to researcher2, whose pick count then
     * drops by one.
     */
    public void selectTechnology( Player player, Player offendingPlayer, Technology technology) throws ApplicationError
    {
        if (Logger.isDebug()) Logger.logDebug( "ResearchAgreementTreaty.ResearchAgreementTreaty() - " + player + " Removed Missed Techs " + technology);
        PlayerCharacterBasic character = player.getPlayerCharacterBasic();
        character.getMissedTechnologies().removeAll( technology.getFullName() );
        character.flushMissedTechnologiesCache();
        player.flushTechnologyAvailableForResearch();
        if ( Comp.same(player.getName(), researcher1.getName()) )
        {
            if ( missedTechnologies1 == null )
            {
                missedTechnologies1 = new GeneralTechnologyList();
            }
            missedTechnologies1.add(technology);
            qtyAvailableToVoid1--;
        } else {
            if ( missedTechnologies2 == null )
            {
                missedTechnologies2 = new GeneralTechnologyList();
            }
            missedTechnologies2.add(technology);
            qtyAvailableToVoid2--;
        }
    }

    /**
     * Candidates are the researcher's visible missed technologies that the other researcher
     * already owns, minus any the researcher has discovered. For example, missed {A,B,C} against a
     * partner owning {B,C,D} gives {B,C}; if B is already discovered, only {C} remains. An empty
     * result is returned as null.
     */
    public TechnologyList getCandidatesTechnologies(Player researcher, Player otherResearcher) throws ApplicationError
    {
        TechnologyList candidates;
        TechnologyList availableToBeDiscoveredByOthers = TechnologyTree.getInstance().getVisibleMissedTechnologyAsList( researcher );
        if ( availableToBeDiscoveredByOthers != null )
        {
            TechnologyList otherPlayerAlreadyDiscovered = otherResearcher.getTechnologies();
            candidates = availableToBeDiscoveredByOthers.getIntersection( otherPlayerAlreadyDiscovered );
            removeDiscoveredTechnologies( candidates, researcher );
            if ( candidates == null || candidates.getQuantity() == 0 )
            {
                return null;
            } else {
                return candidates;
            }
        }
        return null;
    }

    /**
     * Finds the partner by identity. A researcher that is not researcher1's player is paired with
     * researcher1, so both null references are checked first.
     */
    public TechnologyList getCandidatesTechnologies(Player researcher) throws ApplicationError
    {
        if ( researcher1 == null || researcher2 == null )
        {
            Logger.logWarning( "ResearchAgreementTreaty.getCandidatesTechnologies() NULL RESEARCHERS");
            return null;
        } else {
            return getCandidatesTechnologies( researcher, researcher == researcher1.getPlayer() ? researcher2.getPlayer() : researcher1.getPlayer());
        }
    }

    /**
     * Remove the technologies already discovered by the player from the list
     * @throws mot.common.util.ApplicationError
     */
    private void removeDiscoveredTechnologies( TechnologyList availableTechnologies, Player player ) throws ApplicationError
    {
        if ( availableTechnologies == null ) return;
        // Loops over an array copy so that removing entries does not disturb the iteration over
        // the list itself.
        Technology[] technologies = availableTechnologies.getAllAsArray();
        for ( int i=0; i<technologies.length; i++)
        {
            if ( player.hasDiscovered(technologies[i])) availableTechnologies.remove(technologies[i]);
        }
    }

    public void setResearcher1(PlayerReference newResearcher)
    {
        researcher1 = newResearcher;
    }
    public void setResearcher2(PlayerReference newResearcher)
    {
        researcher2 = newResearcher;
    }

    public Player getResearcher1() throws ApplicationError
    {
        return researcher1 == null ? null : researcher1.getPlayer();
    }

    public Player getResearcher2() throws ApplicationError
    {
        return researcher2 == null ? null : researcher2.getPlayer();
    }

    /**
     * Any player other than researcher1's, including one outside the pact, gets researcher1 back.
     */
    public Player getOtherResearcher(Player player) throws ApplicationError
    {
        Player p = researcher1.getPlayer();
        if ( p == player )
        {
            return researcher2.getPlayer();
        } else {
            return p;
        }
    }

    /**
     * Runs once per turn. Both players receive the same amount from getResearchGenerated. The
     * relationship's research effect is then set by the pact's age in turns: 1 to 9 gives 2, 10 to
     * 49 gives 5, 50 to 99 gives 10, and 100 or more gives 20. At age 0 the effect is left as it
     * is.
     */
    public void endTurn() throws ApplicationError
    {
        if ( researcher1 == null || researcher2 == null )
        {
            return;
        } else {
            Player player1 = researcher1.getPlayer();
            Player player2 = researcher2.getPlayer();
            int researchGenerated = getResearchGenerated();
            if (Logger.isDebug()) Logger.logDebug( "ResearchAgreementTreaty.endTurn() player1="+player1.getName()+" player2="+player2.getName()+" researchGenerated="+researchGenerated);
            player1.addResearch(researchGenerated);
            player2.addResearch(researchGenerated);
            int time = MotEngine.instance.getDate() - dateStarted;
            if ( time >= 100 )
            {
                MotEngine.instance.getRelations().getRelationship(player1, player2).setResearchEffect(20);
            } else if ( time >= 50 )
            {
                MotEngine.instance.getRelations().getRelationship(player1, player2).setResearchEffect(10);
            } else if ( time >= 10 )
            {
                MotEngine.instance.getRelations().getRelationship(player1, player2).setResearchEffect(5);
            } else if ( time > 0 )
            {
                MotEngine.instance.getRelations().getRelationship(player1, player2).setResearchEffect(2);
            }
            // At ages 100, 200 and so on, each side earns a new pick. A computer's list is
            // replaced by a fresh random one-item list, or by null when nothing is left. A human
            // gets one more pick and an announcement sent in the partner's name.
            if ( time > 0 && (time%100) == 0 )
            {
                if ( player1 instanceof ComputerPlayer )
                {
                    missedTechnologies1 = selectRandomTechnology(player1, player2);
                } else {
                    qtyAvailableToVoid1++;
                    MotEngine.instance.broadcast( new DiplomaticAnnouncementEF(player2, "Select a new technlogy from your Research Treaty"), player1);
                }
                if ( player2 instanceof ComputerPlayer )
                {
                    missedTechnologies2 = selectRandomTechnology(player2, player1);
                } else {
                    qtyAvailableToVoid2++;
                    MotEngine.instance.broadcast( new DiplomaticAnnouncementEF(player1, "Select a new technlogy from your Research Treaty"), player2);
                }
            }

        }
    }

    /**
     * Stores the start date, both player references, the missed lists as references, and both pick
     * counts. Absent references and lists are skipped.
     */
    protected void encode(XMLWriter writer) throws ApplicationError
    {
        writer.addElement("date-started", dateStarted);

        if ( researcher1 != null ) researcher1.toXML(writer, "researcher1");
        if ( researcher2 != null ) researcher2.toXML(writer, "researcher2");

        // Missed technologies of each researcher
        if (missedTechnologies1 != null) missedTechnologies1.referenceToXML(writer, "missed-technologies-1");
        if (missedTechnologies2 != null) missedTechnologies2.referenceToXML(writer, "missed-technologies-2");

        writer.addElement("qty-available-to-void1", qtyAvailableToVoid1);
        writer.addElement("qty-available-to-void2", qtyAvailableToVoid2);
    }

    protected String getElementName()
    {
        return "research-agreement-treaty";
    }

    public String getName()
    {
        return L.TREATY_RESEARCH;
    }

    public String getDescription(Player player, Player offerer) throws ApplicationError
    {
        return "Research Treaty established " + dateStarted + " generating " + getResearchGenerated();
    }

    public int getDateStarted()
    {
        return dateStarted;
    }

    public void setDateStarted(int dateStarted)
    {
        this.dateStarted = dateStarted;
    }

    public void setMissedTechnologies1(TechnologyList newMissedTechnologies)
    {
       missedTechnologies1 = newMissedTechnologies;
    }

    public void setMissedTechnologies2(TechnologyList newMissedTechnologies)
    {
       missedTechnologies2 = newMissedTechnologies;
    }

    public TechnologyList getMissedTechnologies1()
    {
        return missedTechnologies1;
    }

    public Technology[] getMissedTechnologies1AsArray()
    {
        if ( missedTechnologies1 == null ) return null;
        return missedTechnologies1.getAllAsArray();
    }
    
    public TechnologyList getMissedTechnologies2()
    {
        return missedTechnologies2;
    }

    public Technology[] getMissedTechnologies2AsArray()
    {
        if ( missedTechnologies2 == null ) return null;
        return missedTechnologies2.getAllAsArray();
    }

    /**
     * Each side contributes its total research, and the sum is divided by 20 with integer
     * division. For example, 300 plus 500 gives 40, and a sum under 20 gives 0. Both resource
     * caches are requested before the totals are read.
     */
    public int getResearchGenerated() throws ApplicationError
    {
        Player player1 = researcher1.getPlayer();
        player1.getResourceCache(); // result unused; called for its side effect
        Player player2 = researcher2.getPlayer();
        player2.getResourceCache(); // result unused; called for its side effect
        return (player1.getTotalResearch() + player2.getTotalResearch()) / 20;
    }

    /**
     * Returns the list of the side the player matches. Returns null when it matches neither side
     * or when that side has made no pick.
     */
    public TechnologyList getVoidedMissedTechnologies( Player player )
    {
        if ( Comp.same(player, researcher1) )
        {
            return missedTechnologies1;
        } else if ( Comp.same(player, researcher2) )
        {
            return missedTechnologies2;
        } else {
            return null;
        }
    }

    public String getResearcher1Name()
    {
        if ( researcher1 == null ) return null;
        return researcher1.getName();
    }
    public String getResearcher2Name()
    {
        if ( researcher2 == null ) return null;
        return researcher2.getName();
    }
    public int getQtyAvailableToVoid1()
    {
        return qtyAvailableToVoid1;
    }
    public void setQtyAvailableToVoid1(int newQty)
    {
        qtyAvailableToVoid1 = newQty;
    }
    public int getQtyAvailableToVoid2()
    {
        return qtyAvailableToVoid2;
    }
    public void setQtyAvailableToVoid2(int newQty)
    {
        qtyAvailableToVoid2 = newQty;
    }
    /**
     * A player matching neither side gets 0.
     */
    public int getQtyAvailableToVoid(Player player)
    {
        if ( Comp.same(player, researcher1) ) return qtyAvailableToVoid1;
        else if ( Comp.same(player, researcher2) ) return qtyAvailableToVoid2;
        else return 0;
    }
}
