/*
 * Holds a set of shield technologies and works out combined figures for them: summed damage
 * blocked, power, recharge rate and cloak level, and a psi rating capped at 1. The set can be
 * built from shields, from names looked up through Technologies, or from a DOM tree. Each total
 * and the Shield array are computed lazily on the first call and then cached in transient fields.
 * Nothing recomputes a cached value until refreshDerived clears all of them. The getBest*
 * selectors scan the cached array and return one member, or null.
 */
package mot.common.technology;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import mot.common.bean.NameList;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

//used to encapsulate a list of shields
public class Shields extends TechnologyList
{

    //constants
    private static final String ELEMENT_NAME = "shields";

    //generated vars
    private transient Double  damageBlocked = null;
    private transient Double  power         = null;
    private transient Double  rechargeRate  = null;
    private transient Integer cloakLevel    = null;
    private transient Double  psiRating     = null;
    private transient Shield[] shields 		= null;
    

    public Shields()
    {
    	super();
    }
    
    public Shields(Shields shields) throws ApplicationError{
    	super(shields);
    }
    
    public Shields(Shield shield)
    {
        super();
        add(shield);
    }

    public Shields(Shield[] shields) throws ApplicationError
    {
    	super(shields);
    }
    
    /**
     * Each name goes through the Technologies registry; a null array leaves the set empty.
     */
    public Shields(String[] names) throws ApplicationError{
    	if (names!=null)
    		for (int i= 0; i< names.length;i++){
    			add(Technologies.getShield(names[i]));
    		}
    }
    
    public Shields(ArrayList<String> names) throws ApplicationError{
    	if (names!=null)
    		for (int i= 0; i< names.size();i++){
    			add(Technologies.getShield(names.get(i)));
    		}
    }
    
    public Shields(NameList names) throws ApplicationError{
    	if (names!=null){
    		String[] nArray = names.getNamesAsArray();
    		if (nArray != null)
    			for (int i= 0; i< nArray.length;i++){
    				add(Technologies.getShield(nArray[i]));
    			}
    	}
    }
    
    public Shields(DomTree tree){
        // Reads every "shield" child of the "shields" element and adds each one through setShield.
        DomNode xtn = tree.getNodeByName(ELEMENT_NAME);
        DomNode[] children = xtn.getNodesByName("shield");
        if (children != null)
            for (int i = 0; i < children.length; i++)
                setShield(new Shield(children[i]));
    }
    
    public Shield[] getShields() 
    {
    	// The array is built once from getAll(true) and reused until refreshDerived clears it;
    	// getAll returning null gives null here and leaves the cache unset.
    	if (shields==null) {
    		Collection shc = getAll(true);	
    		if (shc==null)
    			return null;
    		shields = new Shield[shc.size()];
    		int i = 0;
    		for (Iterator vi = shc.iterator(); vi.hasNext();) 
    			shields[i++] = (Shield) vi.next();
    	}
    	return shields;
    }
    
    /**
     * Method to get the total damage blocked by all shields.
     * @return total damage blocked
     */
    public double getDamageBlocked()
    {
        // A cached total is returned even after members change, unless refreshDerived has run in
        // between.
        if (damageBlocked != null)
            return damageBlocked.doubleValue();

        Collection   vals = getAll(true);
        if (vals == null)
            return 0;

        // Plain sum, e.g. shields blocking 10 and 15 give 25, which is then cached.
        double total = 0;
        for (Iterator vi = vals.iterator(); vi.hasNext();)
            total += ((Shield)vi.next()).getDamageBlocked();

        damageBlocked = new Double(total);
        return total;
    }

	public double getPower(){

        if (power != null)
            return power.doubleValue();

        Collection   vals = getAll(true);
        if (vals == null)
            return 0;

        double total = 0;
        for (Iterator vi = vals.iterator(); vi.hasNext();)
            total += ((Shield)vi.next()).getPower();

        power = new Double(total);
        return total;
    }

    public double getRechargeRate(){
        if (rechargeRate != null)
            return rechargeRate.doubleValue();

        Collection   vals = getAll(true);
        if (vals == null)
            return 0;

        double total = 0;
        for (Iterator vi = vals.iterator(); vi.hasNext();)
            total += ((Shield)vi.next()).getRechargeRate();

        rechargeRate = new Double(total);
        return total;
    }
    
    public int getCloakLevel(){

        if (cloakLevel != null)
            return cloakLevel.intValue();

        Collection   vals = getAll(true);
        if (vals == null)
            return 0;

        // Cloak levels add up as ints, e.g. levels 2 and 3 give a combined level of 5.
        int    total = 0;
        for (Iterator vi = vals.iterator(); vi.hasNext();)
            total += ((Shield)vi.next()).getCloakLevel();

        cloakLevel = new Integer(total);
        return total;
    }
    
    public double getPsiRating(){
        if (psiRating != null)
            return psiRating.doubleValue();

        Collection vals = getAll(true);
        if (vals == null)
            return 0;

        double total = 0;
        for (Iterator vi = vals.iterator(); vi.hasNext();)
            total += ((Shield)vi.next()).getPsiRating();

        // The combined rating is capped at 1, e.g. 0.6 plus 0.7 gives 1.0 rather than 1.3;
        // psiBlockShields then lets no damage through.
        if (total > 1)
            total = 1;

        psiRating = new Double(total);
        return total;
    }

    /**
     * The psi damage that gets through these shields, as in BattleCraft: the psi rating removes
     * that fraction, e.g. rating 0.25 turns 8 into 6; no damage is made from nothing.
     */
    public double psiBlockShields(int damage){
        if (damage <= 0)
            return 0d;
        // Uses the capped total, so the result never goes below zero for positive damage.
        return damage * (1.0 - getPsiRating());
    }

    @Override
    protected void refreshDerived(){
        damageBlocked = null;
        power         = null;
        rechargeRate  = null;
        cloakLevel    = null;
        psiRating     = null;
        shields       = null;
    }

    public Shield getBestShield(){
        // Returns whichever technology TechnologyList holds last, cast to Shield.
        return (Shield) getLastTechnology();
    }

    public Shield getBestDefenseShield(){
        // A nonzero quantity is relied on to mean getShields returns at least one element.
        if (getQuantity() == 0)
            return null;

        Shield[] shields  = getShields();
        // Shields are scored by damage blocked times power, e.g. 10×2=20 loses to 5×5=25. The
        // strict comparison keeps the earlier shield on a tie.
        double      current = shields[0].getDamageBlocked() *
                              shields[0].getPower();
        int         index   = 0;

        for (int i = 1; i < shields.length; i++){
            double d = shields[i].getDamageBlocked() * shields[i].getPower();

            if (d > current){
                current = d;
                index   = i;
            }
        }

        return shields[index];
    }

    public Shield getBestCloakShield(){
        if (getQuantity() == 0)
            return null;

        Shield[] shields  = getShields();
        int         current = shields[0].getCloakLevel();
        int         index   = 0;

        for (int i = 1; i < shields.length; i++){
            int v = shields[i].getCloakLevel();

            if (v > current){
                current = v;
                index   = i;
            }
        }

        // If even the best cloak level is 0, no shield counts as a cloak shield.
        if (current == 0)
            return null;
        return shields[index];
    }

    public boolean containsAsGood(Shield shield){
        if (getQuantity() == 0)
            return false;

        Shield[] shields = getShields();

        // True as soon as any member reports isAsGood against the given shield.
        for (int i = 0; i < shields.length; i++)
            if (shields[i].isAsGood(shield))
                return true;

        return false;
    }

    public Shield getBestPsiShield(){
        if (getQuantity() == 0)
            return null;

        Shield[] shields  = getShields();
        // Starting at 0 means only shields with a positive psi rating can be picked. On a tie the
        // first such shield wins.
        double      current = 0;
        int         index   = 0;

        for (int i = 0; i < shields.length; i++){
            double v = shields[i].getPsiRating();

            if (v > 0){
                if (v > current){
                    current = v;
                    index   = i;
                }
            }
        }

        if (current > 0)
            return shields[index];
        else return null;
    }

    public void setShield(String name) throws ApplicationError {
        // Looks the name up in the global shield registry, not in this set, then adds the result.
        add(Technologies.getShields().get(name));
    }
    
    // DOM ELEMENT OVERRIDES

    @Override
    protected BasicNameValueList getAttributesWithSchema (boolean includeClassAttributes, boolean includeSchema) throws ApplicationError {
        // With a schema requested, only the two schema attributes are returned, replacing the
        // superclass attributes; includeClassAttributes has no effect on this branch.
        if (includeSchema) {
            BasicNameValueList schemaAttrs = new UnsortedNameValuePairList();
            schemaAttrs.add (new NameValuePair ("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"));
            schemaAttrs.add (new NameValuePair ("xsi:noNamespaceSchemaLocation", "xml/tech_shields.xsd"));
            return schemaAttrs;
        } else return super.getAttributesWithSchema (includeClassAttributes, includeSchema);
    }

	@Override
	protected String getElementName() {
		return ELEMENT_NAME;
	}

    /**
     * @see mot.common.technology.Technologies#getShield(String)
     */
    public Shield getShield(String name) {
        return (Shield) super.get(name);
    }

    public Shields getShields(String[] items) {
        // Returns null, not an empty set, for a null or empty name array. Names are resolved
        // against this set's members.
        if (items == null || items.length == 0) return null;
        Shields list = new Shields();
        for (int i = 0; i < items.length; i++) 
            list.add(getShield(items[i]));
        return list;
    }
    
    public void setShield(Shield shield) {
        add(shield);
    }
    

    public Shield getShieldAtIndex (int index) {
    	return (Shield) getTechnologyAtIndex (index);
    }
    
}
