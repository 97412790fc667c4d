/*
 * Describes one special-equipment technology as a bag of optional modifiers (speed, battle, fleet,
 * colonising, fighter and repair values), each left null when it is not set. Instances are filled
 * from a DOM node or through setters. writeContent writes them back as XML elements with the same
 * names the DOM constructor reads. getAsData flattens the same fields into a fixed list of 31
 * name/value pairs. The immunity list holds group names, and isImmuneTo tests membership in it.
 */
package mot.common.technology;

import java.util.ArrayList;
import java.util.List;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class Special extends Technology
{
    //constants
    public static final String ELEMENT_NAME    = "special"  ;
    /**
     * Group names used to classify special technologies; the immunity spelling differs from the
     * field names and is used as written.
     */
    public static final String GROUP_HOLO_EMITER = "HoloEmiter";
    public static final String GROUP_INCINERATOR = "Incinerator";
    public static final String GROUP_SHIELD_SPAN = "ShieldSpan";
    public static final String GROUP_IMMUNITY    = "Imunity";
    public static final String GROUP_MISSILE_GUIDANCE = "MissileGuidance";
    public static final String GROUP_FIGHTER_BAYS = "FighterBays";
    public static final String GROUP_REPAIR_UNIT = "RepairUnit";
    public static final String GROUP_COLONISER = "ColonyModule";
    public static final String GROUP_COMMAND_CENTER = "CommandCenter";

    //data member variables
    private Boolean   isCommandModule;
    private Double    speedBonus;
    private Double    battleTurningBonus;
    private Double    battleSpeedBonus;
    private Double    defenderModification;
    private Double    attackerModification;
    private Double    rangeModification;
    private Double    initiativeBonus;
    private Double    maxDamageBonus;
    private Double    canColoniseRating;
    private Integer   qtyBerths;
    private Integer   qtyFighters;
    private Integer   qtyHoloCraft;
    private Double    influence;
    private Double    salvageEffect;
    /**
     * Optional nested element, built only when a "shield-span" child exists and written back
     * through its own toXML.
     */
    private ShieldSpan shieldSpan;
    /**
     * Group names this special is immune to; created lazily by the immunity setters and may hold
     * duplicates.
     */
    private List<String>     immunity;
    private Double    repairEffect;
    private Boolean   missileRetarget;
    private Double    fleetBattleTurningBonus;
    private Double    fleetBattleSpeedBonus;
    private Double    fleetAttackerModification;
    private Double    fleetDefenderModification;
    private Double    fleetRangeModification;
    private Double    fleetInitiativeBonus;
    
    public Special(){
        // Every modifier starts null, meaning "not set", as opposed to a zero value.
        super();
        isCommandModule  = null;
        speedBonus          = null;
        battleTurningBonus  = null;
        battleSpeedBonus    = null;
        defenderModification= null;
        attackerModification= null;
        rangeModification   = null;
        initiativeBonus     = null;
        maxDamageBonus      = null;
        canColoniseRating   = null;
        qtyBerths           = null;
        qtyFighters         = null;
        qtyHoloCraft        = null;
        influence           = null;
        immunity            = null;
        repairEffect        = null;
        missileRetarget     = null;
    }
    
    public Special(DomNode xtn){
        super(xtn);
        // Each field reads the child element whose name is the hyphenated form used again in
        // writeContent, so a written special can be read back.
        speedBonus           = xtn.getNodeValueByName_Double ("speed-bonus");
        battleSpeedBonus     = xtn.getNodeValueByName_Double ("battle-speed-bonus");
        battleTurningBonus   = xtn.getNodeValueByName_Double ("battle-turning-bonus");
        defenderModification = xtn.getNodeValueByName_Double ("defender-modification");
        attackerModification = xtn.getNodeValueByName_Double ("attacker-modification");
        rangeModification    = xtn.getNodeValueByName_Double ("range-modification");
        initiativeBonus      = xtn.getNodeValueByName_Double ("initiative-bonus");
        maxDamageBonus       = xtn.getNodeValueByName_Double ("max-damage-bonus");
        canColoniseRating    = xtn.getNodeValueByName_Double ("can-colonise-rating");
        qtyBerths            = xtn.getNodeValueByName_Integer ("qty-berths");
        qtyFighters          = xtn.getNodeValueByName_Integer ("qty-fighters");
        qtyHoloCraft         = xtn.getNodeValueByName_Integer ("qty-holo-craft");
        influence            = xtn.getNodeValueByName_Double ("influence");
        salvageEffect        = xtn.getNodeValueByName_Double ("salvage-effect");
        repairEffect         = xtn.getNodeValueByName_Double ("repair-effect");
        missileRetarget      = xtn.getNodeValueByName_Boolean ("missile-retarget");
        fleetBattleSpeedBonus = xtn.getNodeValueByName_Double ("fleet-battle-speed-bonus");
        fleetBattleTurningBonus = xtn.getNodeValueByName_Double ("fleet-battle-turning-bonus");
        fleetDefenderModification = xtn.getNodeValueByName_Double ("fleet-defender-modification");
        fleetAttackerModification = xtn.getNodeValueByName_Double ("fleet-attacker-modification");
        fleetRangeModification    = xtn.getNodeValueByName_Double ("fleet-range-modification");
        fleetInitiativeBonus      = xtn.getNodeValueByName_Double ("fleet-initiative-bonus");
        // Each "immunity" child adds one entry; a null array from the node leaves the list null.
        setImmunity (xtn.getNodeValuesByName_String ("immunity"));
        DomNode snode = xtn.getNodeByName ("shield-span");
        if (snode != null) shieldSpan = new ShieldSpan (snode);
    }
    
    //accessor methods
    public Double getSpeedBonus          () {return speedBonus          ;}
    public Double getBattleTurningBonus  () {return battleTurningBonus  ;}
    public Double getBattleSpeedBonus    () {return battleSpeedBonus    ;}
    public Double getDefenderModification() {return defenderModification;}
    public Double getAttackerModification() {return attackerModification;}
    public Double getRangeModification   () {return rangeModification   ;}
    public Double getInitiativeBonus     () {return initiativeBonus     ;}
    public Double getMaxDamageBonus      () {return maxDamageBonus      ;}
    public Double getCanColoniseRating   () {return canColoniseRating   ;}
    public Integer  getQtyBerths           () {return qtyBerths           ;}
    public Integer  getQtyFighters         () {return qtyFighters         ;}
    public Integer  getQtyHoloCraft        () {return qtyHoloCraft        ;}
    public Double getInfluence           () {return influence           ;}

    //schneller mutatoren
    public void setSpeedBonus          (Double x) {speedBonus           = x;}
    public void setBattleTurningBonus  (Double x) {battleTurningBonus   = x;}
    public void setBattleSpeedBonus    (Double x) {battleSpeedBonus     = x;}
    public void setDefenderModification(Double x) {defenderModification = x;}
    public void setAttackerModification(Double x) {attackerModification = x;}
    public void setRangeModification   (Double x) {rangeModification    = x;}
    public void setInitiativeBonus     (Double x) {initiativeBonus      = x;}
    public void setMaxDamageBonus      (Double x) {maxDamageBonus       = x;}
    public void setCanColoniseRating   (Double x) {canColoniseRating    = x;}
    public void setQtyBerths           (Integer  x) {qtyBerths            = x;}
    public void setQtyFighters         (Integer  x) {qtyFighters          = x;}
    public void setQtyHoloCraft        (Integer  x) {qtyHoloCraft         = x;}
    public void setInfluence           (Double x) {influence            = x;}

    //friendlier mutators
    public void setSpeedBonus          (String x) {speedBonus           = new Double (x);}
    public void setBattleTurningBonus  (String x) {battleTurningBonus   = new Double (x);}
    public void setBattleSpeedBonus    (String x) {battleSpeedBonus     = new Double (x);}
    public void setDefenderModification(String x) {defenderModification = new Double (x);}
    public void setAttackerModification(String x) {attackerModification = new Double (x);}
    public void setRangeModification   (String x) {rangeModification    = new Double (x);}
    public void setInitiativeBonus     (String x) {initiativeBonus      = new Double (x);}
    public void setMaxDamageBonus      (String x) {maxDamageBonus       = new Double (x);}
    public void setCanColoniseRating   (String x) {canColoniseRating    = new Double (x);}
    public void setInfluence           (String x) {influence            = new Double (x);}

    //XML.ABLE METHODS
    @Override
    protected void writeContent (XMLWriter writer) throws ApplicationError {
        // The element order here follows the DOM constructor's keys, with name, description and
        // image first and space, costs and group last.
        writer.addElement("name", getName());
        writer.addElement("description", super.getDescription());
        writer.addElement("image",   getImage());
        writer.addElement("speed-bonus",speedBonus          );
        writer.addElement("battle-speed-bonus",battleSpeedBonus);
        writer.addElement("battle-turning-bonus",battleTurningBonus);
        writer.addElement("defender-modification",defenderModification);
        writer.addElement("attacker-modification",attackerModification);
        writer.addElement("range-modification",rangeModification );
        writer.addElement("initiative-bonus",initiativeBonus     );
        writer.addElement("max-damage-bonus",maxDamageBonus      );
        writer.addElement("can-colonise-rating",canColoniseRating );
        writer.addElement("qty-berths",qtyBerths);
        writer.addElement("qty-fighters",qtyFighters);
        writer.addElement("qty-holo-craft",qtyHoloCraft);
        writer.addElement("influence",influence);
        writer.addElement("salvage-effect", salvageEffect);
        // shieldSpan is written only when present. Immunity produces one repeated element per
        // entry, matching how the constructor collects them.
        if (shieldSpan != null) shieldSpan.toXML (writer);
        if (immunity != null) {
        	for (String immune: immunity)
        		writer.addElement ("immunity", immune);
        }
        writer.addElement ("repair-effect", repairEffect);
        writer.addElement ("missile-retarget", missileRetarget);
        writer.addElement ("fleet-battle-speed-bonus",fleetBattleSpeedBonus);
        writer.addElement ("fleet-battle-turning-bonus",fleetBattleTurningBonus);
        writer.addElement ("fleet-defender-modification",fleetDefenderModification);
        writer.addElement ("fleet-attacker-modification",fleetAttackerModification);
        writer.addElement ("fleet-range-modification",fleetRangeModification);
        writer.addElement ("fleet-initiative-bonus",fleetInitiativeBonus);
        writer.addElement("space", getSpace());
        writer.addElement("cost-to-build", getCostToBuild());
        writer.addElement("cost-to-research", getCostToResearch());
        writer.addElement("group", getGroup());
    }
    
    @Override
    public NameValuePair[] getAsData() {
        // The array size is fixed at 31, so adding a field means growing it and shifting the
        // indexes below. Some keys differ from the XML names, e.g. "shield span" and "cost to
        // build".
        NameValuePair[] pairs = new NameValuePair[31];
        pairs[0] = new NameValuePair("name", getName());
        pairs[1] = new NameValuePair("description", getDescription());
        pairs[2] = new NameValuePair("image",   super.getImage());
        pairs[3] = new NameValuePair("speed-bonus",speedBonus          );
        pairs[4] = new NameValuePair("battle-speed-bonus",battleSpeedBonus);
        pairs[5] = new NameValuePair("battle-turning-bonus",battleTurningBonus);
        pairs[6] = new NameValuePair("defender-modification",defenderModification);
        pairs[7] = new NameValuePair("attacker-modification",attackerModification);
        pairs[8] = new NameValuePair("range-modification",rangeModification );
        pairs[9] = new NameValuePair("initiative-bonus",initiativeBonus     );
        pairs[10] = new NameValuePair("max-damage-bonus",maxDamageBonus      );
        pairs[11] = new NameValuePair("can-colonise-rating",canColoniseRating );
        pairs[12] = new NameValuePair("qty-berths",qtyBerths);
        pairs[13] = new NameValuePair("qty-fighters",qtyFighters);
        pairs[14] = new NameValuePair("qty-holo-craft",qtyHoloCraft);
        pairs[15] = new NameValuePair("influence",influence);
        pairs[16] = new NameValuePair("salvage-effect", salvageEffect);
        // Only the span's range is shown, as text; an absent span becomes an empty string.
        pairs[17] = new NameValuePair("shield span", shieldSpan!= null? ""+shieldSpan.getRange() : "");
        // The whole immunity list is joined into one value by Comp.toString; an absent list gives
        // an empty string.
        pairs[18] = new NameValuePair ("immunity", immunity != null? ""+Comp.toString(immunity) : "");
        pairs[19] = new NameValuePair ("repair-effect", repairEffect);
        pairs[20] = new NameValuePair ("missile-retarget", missileRetarget);
        pairs[21] = new NameValuePair ("fleet-battle-speed-bonus",fleetBattleSpeedBonus);
        pairs[22] = new NameValuePair ("fleet-battle-turning-bonus",fleetBattleTurningBonus);
        pairs[23] = new NameValuePair ("fleet-defender-modification",fleetDefenderModification);
        pairs[24] = new NameValuePair ("fleet-attacker-modification",fleetAttackerModification);
        pairs[25] = new NameValuePair ("fleet-range-modification",fleetRangeModification);
        pairs[26] = new NameValuePair ("fleet-initiative-bonus",fleetInitiativeBonus);
        pairs[27] = new NameValuePair("space", getSpace());
        pairs[28] = new NameValuePair("cost to build", getCostToBuild());
        pairs[29] = new NameValuePair("cost to research", getCostToResearch());
        pairs[30] = new NameValuePair("group", getGroup());
        return pairs;
    }

	@Override
	protected String getElementName() {
		return ELEMENT_NAME;
	}

    @Override
    public String getTechType() {
    	// Reuses the element name as the technology type, so both report "special".
    	return ELEMENT_NAME;
    }
    
    public void setSalvageEffect(Double eff) {
        salvageEffect = eff;
    }
    
    public Double getSalvageEffect() {
        return salvageEffect;
    }
   
    public void setShieldSpan (ShieldSpan span) {
    	shieldSpan = span;
    }

    public ShieldSpan getShieldSpan () {
    	return shieldSpan;    	
    }

    public void setImunity(String wc) {
        // Behaves exactly like setImmunity(String): it creates the list on first use and appends,
        // keeping duplicates.
        if (immunity == null)
        	immunity = new ArrayList<String>();
        immunity.add(wc);
    }
    
    public void setImmunity(String wc) {
        if (immunity == null)
            immunity = new ArrayList<String>();
        immunity.add(wc);
    }

    public void setImmunity(String[] wc) {
    	// A null array is ignored. Otherwise entries are appended to any existing list, not put in
    	// its place.
    	if (wc != null) {
	        if (immunity == null)
	            immunity = new ArrayList<String>();
	        for (int i = 0; i < wc.length; i++)
	        	immunity.add(wc[i]);
    	}
    }
    
    public boolean isImmuneTo(String group){
        // False whenever no immunity was ever added; otherwise an exact, case-sensitive match on
        // the group name.
        return immunity != null && immunity.contains(group);
    }
    
    public void setIsCommandModule (boolean isCmd) {
    	// The primitive is boxed, so once set this is never null again; before any call it returns
    	// null.
    	isCommandModule = isCmd;
    }
    
    public Boolean isCommandModule() {
    	return isCommandModule;
    }

	public Double getRepairEffect() {
		return repairEffect;
	}

	public void setRepairEffect(Double repairEffect) {
		this.repairEffect = repairEffect;
	}

    public Boolean getMissileRetarget() {
		return missileRetarget;
	}

	public void setMissileRetarget(Boolean missileRetarget) {
		this.missileRetarget = missileRetarget;
	}

    public Double getFleetBattleSpeedBonus() {
		return fleetBattleSpeedBonus;
	}

	public void setFleetBattleSpeedBonus(Double fleetBattleSpeedBonus) {
		this.fleetBattleSpeedBonus = fleetBattleSpeedBonus;
	}

	public Double getFleetAttackerModification() {
		return fleetAttackerModification;
	}

	public void setFleetAttackerModification(Double fleetAttackerModification) {
		this.fleetAttackerModification = fleetAttackerModification;
	}

	public Double getFleetDefenderModification() {
		return fleetDefenderModification;
	}

	public void setFleetDefenderModification(Double fleetDefenderModification) {
		this.fleetDefenderModification = fleetDefenderModification;
	}

	public Double getFleetRangeModification() {
		return fleetRangeModification;
	}

	public void setFleetRangeModification(Double fleetRangeModification) {
		this.fleetRangeModification = fleetRangeModification;
	}

	public Double getFleetInitiativeBonus() {
		return fleetInitiativeBonus;
	}

	public void setFleetInitiativeBonus(Double fleetInitiativeBonus) {
		this.fleetInitiativeBonus = fleetInitiativeBonus;
	}

	public Double getFleetBattleTurningBonus() {
		return fleetBattleTurningBonus;
	}

	public void setFleetBattleTurningBonus(Double fleetBattleTurningBonus) {
		this.fleetBattleTurningBonus = fleetBattleTurningBonus;
	}
    
    
}
