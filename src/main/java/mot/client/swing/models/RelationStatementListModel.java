/*
 * Builds the rows of a diplomacy conversation from separate sources held in fields: treaty keys,
 * remembered events, free statements and the offered and wanted asset bundles. Most setters and
 * adders store their input and call rebuildElements, which clears the model and regenerates every
 * row in a fixed order: treaty sentences, a memory header with its lines, statements, then the
 * trade proposal. Asset rows carry the bundle and a typed value (planet reference, Integer amount
 * or Technology) rather than formatted text, and cover planet, money and technologies only.
 */
package mot.client.swing.models;

import java.util.List;

import javax.swing.DefaultListModel;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.lists.RelationStatementItem;
import mot.common.bean.PlayerAssets;
import mot.common.lang.L;
import mot.common.references.PlanetReferenceBean;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class RelationStatementListModel 
extends DefaultListModel  
{
    /**
     * Raw treaty option keys, matched against the L option constants when rows are built.
     */
    private String[] treaties;
    private String[] memories;
    private PlayerAssets offered = new PlayerAssets();
    private PlayerAssets wanted  = new PlayerAssets();
    /**
     * Null means no statement rows; addStatement grows it through Comp.add.
     */
    private String[] statements;
    
    private void rebuildElements() throws ApplicationError
    {
        this.removeAllElements();
    
        if (treaties != null)
        {
            for (int i = 0; i < treaties.length; i++)
            {
                // Each key adds at most one relation sentence and one agreement sentence; a key
                // matching no option adds nothing.
                if (Comp.same(L.warOption, treaties[i]))
                {
                    addElement(new RelationStatementItem(L.weAreAtWar));
                }
                else if (Comp.same(L.allianceOption, treaties[i]))
                {
                    addElement(new RelationStatementItem(L.weHaveAlliance));
                }
                else if (Comp.same(L.nonAggressionPactOption, treaties[i]))
                {
                    addElement(new RelationStatementItem(L.weHaveNonAggression));
                }
                else if (Comp.same(L.peaceOption, treaties[i]))
                {
                    addElement(new RelationStatementItem(L.weHavePeace));
                }
    
                // Trade and research agreements are checked independently of the relation above
                if (Comp.same(L.tradeOption, treaties[i]))
                {
                    addElement(new RelationStatementItem(L.weHaveTrade));
                }
                else if (Comp.same(L.researchOption, treaties[i]))
                {
                    addElement(new RelationStatementItem(L.weHaveResearch));
                }
            }
        }

        if (memories != null)
        {
            // The header appears whenever the array is non-null, so an empty memories array still
            // shows it with no lines under it.
            addElement(new RelationStatementItem(L.stillRemember));
        
            for (int i = 0; i < memories.length; i++)
            {
                addElement(new RelationStatementItem("   " + memories[i]));
            }
        }

        if (statements != null)
        {
            for (int i = 0; i < statements.length; i++)
            {
                addElement(new RelationStatementItem(statements[i]));
            }
        }
        
        // Both sides with assets give offer, exchange and acceptance rows; only offered gives a
        // gift row with no question; only wanted gives a demand and a question; neither adds no
        // trade rows.
        if (offered != null && offered.hasAssets() && wanted != null && wanted.hasAssets())
        {
            addElement(new RelationStatementItem(L.offerYouText));
            
            addAssetElements(offered);

            addElement(new RelationStatementItem(L.inExchangeForText));
        
            addAssetElements(wanted);

            addElement(new RelationStatementItem(L.willYouAccept));
        }
        else if (offered != null && offered.hasAssets())
        {
            addElement(new RelationStatementItem(L.freeGiftOffer));
            
            addAssetElements(offered);
        }
        else if (wanted != null && wanted.hasAssets())
        {
            addElement(new RelationStatementItem(L.demandGiveMe));
        
            addAssetElements(wanted);
        
            addElement(new RelationStatementItem(L.doYouAgree));
        }
    }

    /**
     * Builds each row from the owning bundle plus one typed value; an amount of 0 adds no money
     * row, and crafts are not listed.
     */
    private void addAssetElements(PlayerAssets assets) throws ApplicationError
    {
        if (assets.getPlanet() != null)
        {
            addElement(new RelationStatementItem(assets, new PlanetReferenceBean(assets.getPlanet())));
        }
    
        if (assets.getMoney() != 0)
        {
            addElement(new RelationStatementItem(assets, new Integer(assets.getMoney())));
        }
        
        if (assets.getTechnologies() != null && assets.getTechnologies().getQuantity() > 0)
        {
            Technology[] techs = assets.getTechnologies().getAllAsArray();
            
            for (int i = 0; i < techs.length; i++)
            {
                addElement(new RelationStatementItem(assets, techs[i]));
            }
        }
    }
   
    /**
     * Stores the array Comp.add returns, then rebuilds every row.
     */
    public void addStatement(String text) throws ApplicationError
    {
        statements = Comp.add(statements, text);
        
        this.rebuildElements();
    }
  
    public void addMemory(String text) throws ApplicationError
    {
        memories = Comp.add(memories, text);
        
        this.rebuildElements();
    }
    
    /**
     * Empties both bundles without rebuilding, so the trade rows stay shown until the next call
     * that rebuilds.
     */
    public void clearConversationStatements()
    {
        offered.removeAll();
        wanted.removeAll();
    }

    public void addWantedPlanet(String planetName) throws ApplicationError
    {
        wanted.setPlanet(planetName);
        
        this.rebuildElements();
    }

    public void addOfferedPlanet(String planetName) throws ApplicationError
    {
        offered.setPlanet(planetName);
        
        this.rebuildElements();
    }

    /**
     * setMoney replaces the amount rather than adding to it.
     */
    public void addWantedMoney(int amount) throws ApplicationError
    {
        wanted.setMoney(amount);
        
        this.rebuildElements();
    }

    public void addOfferedMoney(int amount) throws ApplicationError
    {
        offered.setMoney(amount);
        
        this.rebuildElements();
    }

    public void addWantedTechnology(Technology technology) throws ApplicationError
    {
        wanted.addTechnology(technology);
        
        this.rebuildElements();
    }
    
    public void addOfferedTechnology(Technology technology) throws ApplicationError
    {
        offered.addTechnology(technology);
        
        this.rebuildElements();
    }
    
    public void setTreaties(String[] treaties) throws ApplicationError
    {
        this.treaties = treaties;
        
        this.rebuildElements();
    }

    public void refresh() throws ApplicationError
    {
        this.rebuildElements();
    }
    
    /**
     * Replaces the bundle without rebuilding; call refresh afterwards to show it, and keep it
     * non-null for the add* and clear* methods.
     */
    public void setOffered(PlayerAssets offered)
    {
        this.offered = offered;
    }

    public PlayerAssets getOffered()
    {
        return offered;
    }

    public void setWanted(PlayerAssets wanted)
    {
        this.wanted = wanted;
    }

    public PlayerAssets getWanted()
    {
        return wanted;
    }

    /**
     * Null removes the memory header and lines; an empty array keeps the header.
     */
    public void setMemories(String[] memories) throws ApplicationError
    {
        this.memories = memories;
        
        this.rebuildElements();
    }

    public String[] getMemories()
    {
        return memories;
    }
    
    public void clearOffered(PlayerDelegate delegate)
    {
        offered.removeAll();
    }
    
    public void clearWanted(PlayerDelegate delegate)
    {
        wanted.removeAll();
    }

    /**
     * A null or empty list clears the field but returns before rebuilding, so the old statement
     * rows stay visible until another call rebuilds. Every element must be a String, or toArray
     * into a String array throws ArrayStoreException.
     */
    public void setStatements(List statements) throws ApplicationError
    {
        if (statements == null || statements.size() == 0)
        {
            this.statements = null;
            
            return;
        }
    
        this.statements = (String[])statements.toArray(new String[statements.size()]);
        
        this.rebuildElements();
    }

    /**
     * True when either side is non-null and not empty; trade rows are chosen by hasAssets instead.
     */
    public boolean hasOfferedOrWanted()
    {
        return (
        (offered != null && ! offered.isEmpty()) ||
        (wanted  != null && ! wanted.isEmpty()) );
    }
}
