/*
 * Models a shield technology with five double ratings (damage blocked, power, recharge rate,
 * discharge rate, psi rating) and an integer cloak level. All six are loaded from same-named XML
 * elements and written back by writeContent. The group string marks a shield as normal, psi or
 * cloak, and isAsGood uses the other shield's group to pick which single rating to compare.
 * getDescription builds a sentence from the positive ratings when no description is stored.
 * getAsData exports the fields as a fourteen-entry array.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class Shield extends Technology {

    public static final String ELEMENT_NAME = "shield";

    // Group
    public static final String GROUP_PSI = "Psi";
    public static final String GROUP_SHIELD = "Shield";
    public static final String GROUP_CLOAK = "Cloak";

    public static final String HOLO_SHIELD = "FakeShield";

    // needed for XML
    private double damageBlocked;
    private double power;
    private double rechargeRate;
    private double psiRating;
    private double dischargeRate;
    private int cloakLevel;

    public Shield() {
    }

    public Shield(DomNode node) {
        super(node);
        damageBlocked = node.getNodeValueByName_Double("damage-blocked");
        power = node.getNodeValueByName_Double("power");
        rechargeRate = node.getNodeValueByName_Double("recharge-rate");
        dischargeRate = node.getNodeValueByName_Double("discharge-rate");
        psiRating = node.getNodeValueByName_Double("psi-rating");
        // cloak-level is read with the Int accessor because the field is an int; every other
        // rating uses the Double accessor.
        cloakLevel = node.getNodeValueByName_Int("cloak-level");
    }

    public double getDamageBlocked() {
        return damageBlocked;
    }

    public double getPower() {
        return power;
    }

    public double getRechargeRate() {
        return rechargeRate;
    }

    public double getPsiRating() {
        return psiRating;
    }

    public double getDischargeRate() {
        return dischargeRate;
    }

    public int getCloakLevel() {
        return cloakLevel;
    }

    public void setDamageBlocked(double damageBlocked) {
        this.damageBlocked = damageBlocked;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public void setRechargeRate(double rechargeRate) {
        this.rechargeRate = rechargeRate;
    }

    public void setPsiRating(double psiRating) {
        this.psiRating = psiRating;
    }

    public void setDischargeRate(double dischargeRate) {
        this.dischargeRate = dischargeRate;
    }

    public void setCloakLevel(int cloakLevel) {
        this.cloakLevel = cloakLevel;
    }

    @Override
    public String getDescription() {
        String desc = super.getDescription();
        if (desc != null)
            return desc;

        // Each clause is added only for a positive value, so zero or negative ratings are left
        // out, and discharge rate is never mentioned. Example: power 10, damage blocked 2 and the
        // rest 0 give "Shield X has a maximum power of 10.0 blocks damage 2.0".
        String text = "Shield " + getName();
        if (power > 0) {
            text += " has a maximum power of " + power;
        }
        if (damageBlocked > 0) {
            text += " blocks damage " + damageBlocked;
        }
        if (rechargeRate > 0) {
            text += " and recharges at " + rechargeRate + " per turn";
        }
        if (cloakLevel > 0) {
            text += " provides a cloak of " + cloakLevel;
        }
        if (psiRating > 0) {
            // psiRating is printed as a fraction times 100: 0.25 appears as "reduces psi by
            // 25.0%".
            text += " reduces psi by " + psiRating * 100 + "%";
        }
        return text;
    }

    public boolean isNormal() {
        // Compares the group with GROUP_SHIELD through Comp.same; isPsi and isCloak do the same
        // with their own constants, and isAsGood relies only on isCloak and isPsi.
        return Comp.same(getGroup(), GROUP_SHIELD);
    }

    public boolean isPsi() {
        return Comp.same(getGroup(), GROUP_PSI);
    }

    public boolean isCloak() {
        return Comp.same(getGroup(), GROUP_CLOAK);
    }

    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        writer.addElement("name", getName());
        // Writes the stored description, not the generated sentence; the rating elements use the
        // same names the DomNode constructor reads.
        writer.addElement("description", super.getDescription());
        writer.addElement("image", getImage());
        writer.addElement("damage-blocked", damageBlocked, true);
        writer.addElement("power", power, true);
        writer.addElement("recharge-rate", rechargeRate, true);
        writer.addElement("discharge-rate", dischargeRate, true);
        writer.addElement("psi-rating", psiRating, true);
        writer.addElement("cloak-level", cloakLevel);
        writer.addElement("space", getSpace());
        writer.addElement("cost-to-build", getCostToBuild());
        writer.addElement("cost-to-research", getCostToResearch());
        writer.addElement("maintenance-cost", getMaintenanceCost());
        writer.addElement("group", getGroup());
    }

    @Override
    public NameValuePair[] getAsData() {
        // Fixed order: identity in 0 to 2, the six ratings in 3 to 8, then space, costs and group
        // in 9 to 13.
        NameValuePair[] pairs = new NameValuePair[14];
        pairs[0] = new NameValuePair("name", getName());
        pairs[1] = new NameValuePair("description", getDescription());
        pairs[2] = new NameValuePair("image", super.getImage());
        pairs[3] = new NameValuePair("damage blocked", damageBlocked);
        pairs[4] = new NameValuePair("power", power);
        pairs[5] = new NameValuePair("recharge rate", rechargeRate);
        pairs[6] = new NameValuePair("discharge rate", dischargeRate);
        pairs[7] = new NameValuePair("psi rating", psiRating);
        pairs[8] = new NameValuePair("cloak level", cloakLevel);
        pairs[9] = new NameValuePair("space", getSpace());
        pairs[10] = new NameValuePair("cost to build", getCostToBuild());
        pairs[11] = new NameValuePair("cost to research", getCostToResearch());
        pairs[12] = new NameValuePair("maintenance cost", getMaintenanceCost());
        pairs[13] = new NameValuePair("group", getGroup());
        return pairs;
    }

    @Override
    protected String getElementName() {
        return ELEMENT_NAME;
    }
    
    @Override
    public String getTechType() {
        return "shield";
    }

    /**
     * The argument's group decides the comparison, not this shield's: a cloak is matched on cloak
     * level, a psi shield on psi rating, anything else on damage blocked. Example: against a psi
     * shield rated 0.3, this shield passes with psi rating 0.5 and fails with 0.2, whatever its
     * damage blocked. A null argument always passes, and ties pass.
     */
    public boolean isAsGood(Shield shield) {
        
        if (shield==null) return true;
        if (shield.isCloak()) return (cloakLevel >= shield.getCloakLevel());
        if (shield.isPsi()) return (psiRating >= shield.getPsiRating());
        return (damageBlocked >= shield.getDamageBlocked());
                
    }
}
