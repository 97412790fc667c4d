package mot.common.bean;

import java.io.Serializable;

import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * Immunities are object that defines for a specific <code>Weapon</code> 
 * whether an individual is imune towards the damage created by the specific <code>Weapon</code>.
 * 
 * @see Weapon
 */
abstract public class Immunity extends XMLBean implements Serializable {

    /**
     * Immunities hold no XML content, only their element, so writing adds no children.
     */
    @Override
    protected void writeContent(XMLWriter xmlWriter) throws ApplicationError {
    }

    @Override
    protected boolean hasContent() {
        return false;
    }

    /**
     * Returns the <code>Immunity</code> for the specified  name.
     * 
     * @param name the name
     * @see Immunity#getName()
     */
    public static Immunity getForName(String name) throws ApplicationError {
        // A null or empty name means no immunity and returns null rather than throwing.
        if (name == null|| name.length() == 0) return null;
        // Each call creates a new instance; names must match exactly.
        if (Comp.same(name,"Bio")) {
            return new ImmunityBio();
        } else if (Comp.same(name,"Psi")) {
            return new ImmunityPsi();
        } else if (Comp.same(name,"Gravity")) {
            return new ImmunityGravity();
        } else if (Comp.same(name,"ReplicaBeam")) {
            return new ImmunityReplicaBeam();
        } else if (Comp.same(name,"MindControl")) {
            return new ImmunityMindControl();
         } else if (Comp.same(name,"TroopTransport")) {
             return new ImmunityTroopTransport();
        } else {
            // Any other name is an error, so a newly added subclass needs its own branch here.
            throw new ApplicationError("Unknown Immunity type "+name);
        }
    }

    /**
     * Returns the name
     * @return the name
     */
    abstract public String getName();

    /**
     * Returns the description
     * @return the description
     */
    abstract public String getDescription();

    /**
     * Returns whether the object is immune to a specified <code>Weapon</code>.
     * @param weapon the <code>Weapon</code>
     */
    abstract public boolean isImune(Weapon weapon);
}
