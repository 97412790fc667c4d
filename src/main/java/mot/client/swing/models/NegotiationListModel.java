/*
 * Keeps plain text lines for a negotiation display: an ordered list of statements plus an optional
 * question, which rebuildElements copies into the Swing model, question last. Two asset bundles,
 * offered and wanted, collect a planet, crafts, money and technologies, and setTradeStatement
 * turns them into an offer, gift or demand. The add* asset methods rebuild the list but don't read
 * the bundles, so edits to the bundles appear as text only once setTradeStatement runs.
 */
package mot.client.swing.models;

import java.util.ArrayList;

import javax.swing.DefaultListModel;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.lists.RelationStatementItem;
import mot.common.bean.PlayerAssets;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

public class NegotiationListModel extends DefaultListModel
{
    private PlayerAssets offered = new PlayerAssets();
    private PlayerAssets wanted  = new PlayerAssets();
    private ArrayList<String> statements = new ArrayList<String>();
    private String question;
    
    /**
     * Clears the model and re-adds every statement in order, then the question, so the question
     * always stays the last row.
     */
    private void rebuildElements()
    {
        this.removeAllElements();

        for (String s : statements)
        {
            addElement(new RelationStatementItem(s));
        }
        
        if (question != null)
        {
            addElement(new RelationStatementItem(question));
        }
    }

    /**
     * Adds one indented line per asset, each through addStatement, so n lines mean n full
     * rebuilds. Planet and money add at most one line each, and a money amount of 0 adds none.
     */
    private void addAssetStatements(PlayerAssets assets) throws ApplicationError
    {
        if (assets.getPlanet() != null)
        {
            addStatement("     " + L.planetPrefix + assets.getPlanet());
        }
    
        if (assets.getCraftNames() != null && assets.getCraftNames().getQuantity() > 0)
        {
            String[] cn = assets.getCraftNames().getNamesAsArray();
            
            for (int i = 0; i < cn.length; i++)
            {
                addStatement("     " + L.craftPrefix + cn[i]);
            }
        }
        
        if (assets.getMoney() != 0)
        {
            addStatement("     " + L.moneyPrefix + " " + assets.getMoney());
        }
        
        if (assets.getTechnologies() != null && assets.getTechnologies().getQuantity() > 0)
        {
            Technology[] techs = assets.getTechnologies().getAllAsArray();
            
            for (int i = 0; i < techs.length; i++)
            {
                addStatement("     " + L.technologyPrefix + techs[i].getFullNameSpaceSeperated());
            }
        }
    }

    /**
     * Picks the wording by which side holds assets: both give offer, exchange and acceptance
     * lines; only offered gives a gift with no closing question; only wanted gives a demand and a
     * question. With neither, the statements end up empty and only the question remains.
     */
    public void setTradeStatement() throws ApplicationError
    {
        statements.clear();
        
        if (offered != null && offered.hasAssets() && wanted != null && wanted.hasAssets())
        {
            this.addStatement(L.offerYouText);
            
            addAssetStatements(offered);

            this.addStatement(L.inExchangeForText);
        
            addAssetStatements(wanted);

            this.addStatement(L.willYouAccept);
        }
        else if (offered != null && offered.hasAssets())
        {
            this.addStatement(L.freeGiftOffer);
            
            addAssetStatements(offered);
        }
        else if (wanted != null && wanted.hasAssets())
        {
            this.addStatement(L.demandGiveMe);
        
            addAssetStatements(wanted);
        
            this.addStatement(L.doYouAgree);
        }
        
        this.rebuildElements();
    }
    
    public void addStatement(String text)
    {
        statements.add(text);
        
        this.rebuildElements();
    }
    
    /**
     * Replaces every statement with the single given line; the question is left as it is.
     */
    public void setStatement(String s)
    {
        statements.clear();
        
        statements.add(s);
        
        this.rebuildElements();
    }

    /**
     * Empties both bundles without rebuilding, so lines already built stay shown until
     * setTradeStatement runs again.
     */
    public void clearConversationStatements()
    {
        offered.removeAll();
        wanted.removeAll();
    }

    /**
     * setPlanet replaces the side's planet, so each side holds at most one.
     */
    public void addWantedPlanet(String planetName)
    {
        wanted.setPlanet(planetName);
        
        this.rebuildElements();
    }

    public void addOfferedPlanet(String planetName)
    {
        offered.setPlanet(planetName);
        
        this.rebuildElements();
    }

    public void addWantedCraft(String name)
    {
        wanted.addCraft(name);
        
        this.rebuildElements();
    }
    
    public void addOfferedCraft(String name)
    {
        offered.addCraft(name);
        
        this.rebuildElements();
    }
    
    /**
     * Despite the name, setMoney replaces the amount; an amount of 0 means no money line.
     */
    public void addWantedMoney(int amount)
    {
        wanted.setMoney(amount);
        
        this.rebuildElements();
    }

    public void addOfferedMoney(int amount)
    {
        offered.setMoney(amount);
        
        this.rebuildElements();
    }

    public void addWantedTechnology(Technology technology)
    {
        wanted.addTechnology(technology);
        
        this.rebuildElements();
    }
    
    public void addOfferedTechnology(Technology technology)
    {
        offered.addTechnology(technology);
        
        this.rebuildElements();
    }
    
    public void refresh()
    {
        this.rebuildElements();
    }
    
    /**
     * Replaces the bundle without rebuilding; setTradeStatement and hasOfferedOrWanted accept
     * null, but the add* and clear* methods need a non-null bundle.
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
    
    public void clearOffered(PlayerDelegate delegate)
    {
        offered.removeAll();
    }
    
    public void clearWanted(PlayerDelegate delegate)
    {
        wanted.removeAll();
    }

    /**
     * True when either side is non-null and not empty; it uses isEmpty, while setTradeStatement
     * tests hasAssets.
     */
    public boolean hasOfferedOrWanted()
    {
        return (
        (offered != null && ! offered.isEmpty()) ||
        (wanted  != null && ! wanted.isEmpty()) );
    }
    
    public String getQuestion()
    {
        return question;
    }

    /**
     * Passing null removes the trailing question row at the next rebuild.
     */
    public void setQuestion(String s)
    {
        this.question = s;
        
        this.rebuildElements();
    }
}
