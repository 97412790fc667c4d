/*
 * Holds the state between two players: a base value plus trade and research effects, a list of
 * treaties, a lazily created diplomatic history, and a cached flag for whether the players have
 * diplomatic relations. Treaties are told apart by their exact runtime class. Adding a treaty
 * appends it, and lookups and removals match on class. The can-have checks decide which types may
 * be added given those already present. The whole state is written as a "relation" XML element.
 * updateHasDiplomaticRelations compares a fresh check with the cached flag and tells human players
 * when relations form or end.
 */
package mot.engine.relations;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.DiplomaticHistory;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.event.MessageEF;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

/**
 * A relation is a relation between two phisical players
 */
public class Relation extends XMLBean
{
	/**
	 * Players are held as references and resolved through getPlayer, which can throw
	 * ApplicationError.
	 */
	private PlayerReference player1;
	private PlayerReference player2;
	/**
	 * Base value. getRelationshipValue adds tradeEffect and researchEffect on top of it, while
	 * toString shows only this base.
	 */
	private int value;
    private int tradeEffect;
    private int researchEffect;
	/**
	 * Array form of the treaty list, filled by getTreatiesAsArray and reset to null by every
	 * method here that changes the list. It is transient, so Java serialization skips it.
	 */
	private transient Treaty[] treatiesArray = null;
	// list of treaties between the two players
	private ArrayList treaties = new ArrayList();
	
	/**
	 * Tri-state cache: null until first computed, then the last known result of the players'
	 * diplomatic-relations check.
	 */
	private Boolean hasDiplimaticRelations;

	/**
	 * What has passed between the two players, newest last; null until something happens.
	 */
	private DiplomaticHistory diplomaticHistory;
	
	public Relation()
	{
	}

	public Relation(Player player1, Player player2, int value)
	{
		this.player1 = new PlayerReference(player1);
		this.player2 = new PlayerReference(player2);
		this.value = value;
	}

	public Relation(String playerName1, String playerName2, int value)
	{
		this.player1 = new PlayerReference(playerName1);
		this.player2 = new PlayerReference(playerName2);
		this.value = value;
	}

	/**
	 * Copies the base value, both effects and the treaty list through insertTreaty, so nothing is
	 * logged. The Treaty objects are shared with master, not cloned, and the history and cached
	 * relations flag start empty.
	 */
	public Relation(Relation master)
	{
		this.player1 = new PlayerReference(master.getPlayerReference1().getName());
		this.player2 = new PlayerReference(master.getPlayerReference2().getName());
		this.value = master.getValue();
        this.tradeEffect = master.getTradeEffect();
        this.researchEffect = master.getResearchEffect();
		
		ArrayList masterTreaties = master.getTreaties();
		if(masterTreaties != null){
			for(Iterator iter = masterTreaties.iterator() ; iter.hasNext() ; ){ 
				Treaty t = (Treaty) iter.next();
				insertTreaty(t);
			}
		}		
	}

	public PlayerReference getPlayerReference1()
	{
		return player1;
	}
	
	public PlayerReference getPlayerReference2()
	{
		return player2;
	}
	
	public Player getPlayer1() throws ApplicationError
	{
		return player1.getPlayer();
	}

	public Player getPlayer2() throws ApplicationError
	{
		return player2.getPlayer();
	}

	public String getPlayerName1()
	{
		return player1.getName();
	}

	public String getPlayerName2()
	{
		return player2.getName();
	}

	public ResearchAgreementTreaty getResearchAgreementTreaty()
	{
		return (ResearchAgreementTreaty) getTreaty(ResearchAgreementTreaty.class);
	}

	public TradeAgreementTreaty getTradeAgreementTreaty()
	{
		return (TradeAgreementTreaty) getTreaty(TradeAgreementTreaty.class);
	}

	/**
	 * Creates an empty history on first use. Once it exists, writeContent writes it out.
	 */
	public DiplomaticHistory getDiplomaticHistoryNotNull()
	{
		if (diplomaticHistory == null)
			diplomaticHistory = new DiplomaticHistory();
		return diplomaticHistory;
	}

	public void setDiplomaticHistory(DiplomaticHistory diplomaticHistory)
	{
		this.diplomaticHistory = diplomaticHistory;
	}

	/**
	 * Records the event under today's date.
	 */
	public void addDiplomaticHistoryEvent(String event)
	{
		getDiplomaticHistoryNotNull().addDiplomaticHistoryEvent(MotEngine.instance.getDate(), event);
	}

	public int getValue()
	{
		return value;
	}
	
	/**
	 * Example: value 10, trade effect 5 and research effect -3 give 12.
	 */
	public int getRelationshipValue()
    {
        return value + tradeEffect + researchEffect;
    }
    
	/**
	 * Returns the live list rather than a copy, so changes made through it do not pass through
	 * insertTreaty.
	 */
	public ArrayList getTreaties()
	{
		return treaties;
	}

	public void setPlayer1(Player player)
	{
		this.player1 = new PlayerReference(player);
	}

	public void setPlayer2(Player player)
	{
		this.player2 = new PlayerReference(player);
	}

	public void setValue(int value)
	{
		this.value = value;
	}
	
	/**
	 * Replaces the list wholesale. The lookup, contains and removal methods treat a null list as
	 * empty.
	 */
	public void setTreaties(ArrayList newTreaties)
	{
		this.treaties = newTreaties;
		treatiesArray = null;
	}
	
	public void setPlayer1(PlayerReference player1)
	{
		this.player1 = player1;
	}
	
	public void setPlayer2(PlayerReference player2)
	{
		this.player2 = player2;
	}
	
	public boolean contains(Player player) throws ApplicationError
	{
		// Compares the resolved Player objects by identity, not by name.
		return player1.getPlayer() == player || player2.getPlayer() == player;
	}

	public boolean hasDiplomaticRelations() throws ApplicationError
	{
	    // Computed once from player1's view of player2. Later calls return the cached answer until
	    // updateHasDiplomaticRelations refreshes it.
	    if (hasDiplimaticRelations == null)
	    {
		    hasDiplimaticRelations =  getPlayer1()._hasDiplomaticRelationsWith(getPlayer2()) ? Boolean.TRUE : Boolean.FALSE; 
	    }
	    
	    return  hasDiplimaticRelations;
	}
	
	public void updateHasDiplomaticRelations() throws ApplicationError
	{
	    boolean hasDip = getPlayer1()._hasDiplomaticRelationsWith(getPlayer2());
	    
	    // On the first check there is no earlier state to compare with, so the flag is only stored
	    // and no message is sent.
	    if (hasDiplimaticRelations == null)
	    {
	        hasDiplimaticRelations = hasDip ? Boolean.TRUE : Boolean.FALSE;
	    }
	    else
	    {
	        // Only a change sends messages. Each human side hears from the other player, and
	        // computer players get nothing.
	        if (hasDiplimaticRelations.booleanValue() != hasDip)
	        {
	               if (!getPlayer1().isComputerPlayer()) 
	               {
	                   sendDiplomaticMessage(hasDip, getPlayer2(), getPlayer1());
	               }
	               if (!getPlayer2().isComputerPlayer()) 
	               {
	                   sendDiplomaticMessage(hasDip, getPlayer1(), getPlayer2());
	               }
	            // The new state is stored after messaging, so the same change is not reported
	            // again on the next update.
	            hasDiplimaticRelations = hasDip ? Boolean.TRUE : Boolean.FALSE;
	        }
	    }
	}

    private void sendDiplomaticMessage(boolean hasDip, Player sendingPlayer, Player receivingPlayer)
            throws ApplicationError
    {
        // The sender's character supplies the wording, chosen by whether relations were formed or
        // lost.
        String messagePart = hasDip ? sendingPlayer.getPlayerCharacter().getDiplomaticStatement("FORM_DIPLOMATIC_RELATIONS") : 
	                                     sendingPlayer.getPlayerCharacter().getDiplomaticStatement("LOSE_DIPLOMATIC_RELATIONS");
	    
	    // The text reads "[ sender ] statement" and is broadcast only to the receiving player.
	    MessageEF message = new MessageEF("[ "+sendingPlayer.getName()+" ]" + " " + messagePart); 
        MotEngine.instance.broadcast(message, receivingPlayer);
    }

	public Treaty[] getTreatiesAsArray()
	{
		// Returns null rather than an empty array when there are no treaties. Otherwise it builds
		// a fresh array on each call and keeps it in treatiesArray.
		if(treaties == null || treaties.size() == 0){
			return null;
		}
		else
		{
			treatiesArray = new Treaty[treaties.size()];
			for(int i = 0 ; i < treaties.size() ; i ++)
			{
				treatiesArray[i] = (Treaty) treaties.get(i);
			}
			return treatiesArray;
		}
	}
	
	public Treaty getTreaty(Class treatyClass)
	{
		if(treaties == null || treaties.size() == 0){
			return null;
		}
		else
		{
			for(int i = 0 ; i < treaties.size() ; i ++)
			{				
				Treaty t = (Treaty) treaties.get(i);
				// Exact class match, so a subclass of treatyClass is not found. When several
				// treaties share a class, the earliest added is returned.
				if(t.getClass() == treatyClass){
					return t;
				}
			}
			return  null;
		}		
	}
	
	/**
	 * setTreaty and each per-type setter below append through addTreaty without checking for an
	 * existing treaty of that type, so repeated calls leave duplicates.
	 */
	public void setTreaty(Treaty treaty) throws NumberFormatException
	{
		addTreaty(treaty);
	}
	
	public void setTradeTreaty(TradeTreaty treaty) throws NumberFormatException
	{
		
			addTreaty(treaty);
	}

	public void setAllianceTreaty(AllianceTreaty treaty) throws NumberFormatException
	{		
			addTreaty(treaty);
	}

	public void setNonAgressionTreaty(NonAgressionTreaty treaty) throws NumberFormatException
	{			
			addTreaty(treaty);
	}

	public void setPeaceTreaty(PeaceTreaty treaty) throws NumberFormatException
	{			
			addTreaty(treaty);
	}

	public void setResearchTreaty(ResearchTreaty treaty) throws NumberFormatException
	{		
			addTreaty(treaty);
	}

	public void setWarTreaty(WarTreaty treaty) throws NumberFormatException
	{		
			addTreaty(treaty);
	}

	public void addTreaty(Treaty newTreaty)
	{			
        // Guarded so the message string is built only when debug logging is on.
        if (Logger.isDebug())
        {
            Logger.logDebug("Relation.addTreaty() Create treaty " + newTreaty.getClass().getName() 
            					+ " between " + player1.getName() + " and " + player2.getName());
        }
		insertTreaty(newTreaty);		
	}

	private void insertTreaty(Treaty newTreaty)
	{
		treaties.add(newTreaty);
		treatiesArray = null;
	}

	public void removeTreaty(Class treatyClass)
	{
		if (treaties == null)
		{
			return;
		}
		
		// The iterator's remove allows deleting entries mid-loop, and every treaty of exactly that
		// class is removed, not just the first.
		for(Iterator iter = treaties.iterator() ; iter.hasNext() ; )
		{			
			Treaty t = (Treaty) iter.next();
			if(t.getClass() == treatyClass)
			{
                if (Logger.isDebug())
                {
                    Logger.logDebug("Relation.removeTreaty() Remove treaty " + treatyClass.getName() 
                    					+ " between " + player1.getName() + " and " + player2.getName());
                }
				iter.remove();
			}
		}		
		treatiesArray = null;
	}

	public void removeTreaty(Treaty treaty)
	{		
		if (treaties == null)
		{
			return;
		}
		
		for(Iterator iter = treaties.iterator() ; iter.hasNext() ; )
		{			
			Treaty t = (Treaty) iter.next();
			// Matches on class, not identity: passing any treaty removes every stored treaty of
			// the same class.
			if(t.getClass() == treaty.getClass())
			{
                if (Logger.isDebug())
                {
                    Logger.logDebug("Relation.removeTreaty() Remove treaty " + treaty.getClass().getName() 
                    					+ " between " + player1.getName() + " and " + player2.getName());
                }
                	
				iter.remove();
			}
		}		
		treatiesArray = null;
	}
	
	public boolean containsTreaty(Treaty treaty)
	{		
		if (treaties == null)
		{
			return false;
		}
		
		for(Iterator iter = treaties.iterator() ; iter.hasNext() ; )
		{			
			Treaty t = (Treaty) iter.next();
			// A different instance of the same treaty class also counts as contained.
			if(t.getClass() == treaty.getClass())
			{
				return true;
			}
		}
		return false;
	}

	public boolean containsTreaty(Class treaty)
	{		
		if (treaties == null)
		{
			return false;
		}

		for(Iterator iter = treaties.iterator() ; iter.hasNext() ; )
		{			
			Treaty t = (Treaty) iter.next();
			if(t.getClass() == treaty)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	protected void writeContent(XMLWriter w) throws ApplicationError
	{
		// Elements are written in a fixed order: value, both effects, the two players, each treaty
		// in list order, then the history if one exists.
		w.addElement("value", value);
        w.addElement("trade-effect", tradeEffect);
        w.addElement("research-effect", researchEffect);
		player1.toXML(w, "player1");
	    player2.toXML(w, "player2");
	    
	    if (treaties != null)
	    {
		    for(Iterator iter = treaties.iterator() ; iter.hasNext() ; )
			{
		    	Treaty treaty = (Treaty)iter.next();
		    	treaty.toXML(w);
			}	    
	    }
	    if (diplomaticHistory != null)
	    {
	    	diplomaticHistory.toXML(w);
	    }
	}
	
    @Override
    protected String getElementName()
    {
        return "relation";
    }
    

    public int getTradeEffect()
    {
        return tradeEffect;
    }
    
    public void setTradeEffect(int tradeEffect)
    {
        this.tradeEffect = tradeEffect;
    }

    
	public boolean canHaveWarTreaty() {
		return !containsTreaty(WarTreaty.class);
	}
	
	public boolean canHaveTradeTreaty() {
		// A war rules out every treaty except peace. Each of these types is also refused when one
		// of the same type is already present.
		return !containsTreaty(WarTreaty.class) && !containsTreaty(TradeTreaty.class);
	}

	public boolean canHaveResearchTreaty() {
		return !containsTreaty(WarTreaty.class) && !containsTreaty(ResearchTreaty.class);
	}

	public boolean canHavePeaceTreaty() {
		// Peace is offered only while a war treaty exists.
		return containsTreaty(WarTreaty.class);
	}

	public boolean canHaveNonAgressionTreaty() {
		// An existing alliance also rules out a non-aggression treaty.
		return !containsTreaty(WarTreaty.class) && !containsTreaty(AllianceTreaty.class) && !containsTreaty(NonAgressionTreaty.class);
	}

	public boolean canHaveAllianceTreaty() {
		return !containsTreaty(WarTreaty.class) && !containsTreaty(AllianceTreaty.class);
	}

	public boolean isWar() throws ApplicationError
	{
		return containsTreaty(WarTreaty.class);
	}

	public boolean isNonAgression() throws ApplicationError
	{
		return containsTreaty(NonAgressionTreaty.class);
	}

	public boolean isPeace() throws ApplicationError
	{
		// Peace here only means there is no war treaty; the check does not look for a PeaceTreaty.
		return !containsTreaty(WarTreaty.class);
	}
	

	public boolean isAliance() throws ApplicationError
	{
		return containsTreaty(AllianceTreaty.class);
	}

	public boolean isTrade() throws ApplicationError
	{
		return containsTreaty(TradeTreaty.class);
	}

	public boolean isResearch() throws ApplicationError
	{
		return containsTreaty(ResearchTreaty.class);
	}

	@Override
	public String toString()
	{
		// Example: players A and B with value 10 give "AxB = 10"; the effects are left out.
		return player1.getName() + "x" + player2.getName() + " = " + value;  
	}

    public int getResearchEffect()
    {
        return researchEffect;
    }
    
    public void setResearchEffect(int researchEffect)
    {
        this.researchEffect = researchEffect;
    }
}
