/*
 * A leader of the general kind whose bonuses come from a shared GeneralDetails entry found by the
 * leader's name. getDetails resolves and caches that entry. The has methods test whether a bonus
 * is set, and the get methods pass the raw value to scaleByLevel.
 */
package mot.common.leaders;

import mot.common.util.ApplicationError;

public class GeneralLeader extends Leader {

    /**
     * Transient, so it is not serialized. After deserialization or the default constructor it
     * stays null until getDetails finds it again by name.
     */
    private transient GeneralDetails details;

    public GeneralLeader() {
    }

    public GeneralLeader(GeneralDetails details) {
        super(details.getName());
        this.details = details;
    }

    /**
     * Works like the one-argument constructor, then applies the experience through setExperience.
     */
    public GeneralLeader(GeneralDetails details, int experience) {
        super(details.getName());
        this.details = details;
        setExperience(experience);
    }

    /**
     * Looks up GeneralDetailsList.getInstance() by getName() only while nothing is cached. A name
     * with no entry throws on every call, since the null result is never cached.
     */
    public GeneralDetails getDetails() throws ApplicationError {
        if(details == null) {
            details = GeneralDetailsList.getInstance().getGeneralDetails(getName());
        }
        // if details still null throw an exception
        if(details == null) {
            throw new ApplicationError("General.getDetails() Unable to find General " + getName());
        }
        return details;
    }

    protected String getElementName() {
        return "general-leader";
    }

    public boolean hasBattleTurningBonus() throws ApplicationError {
        return (getDetails().getBattleTurningBonus() != null);
    }

    public boolean hasBattleSpeedBonus() throws ApplicationError {
        return (getDetails().getBattleSpeedBonus() != null);
    }

    public boolean hasMaxDamageBonus() throws ApplicationError {
        return (getDetails().getMaxDamageBonus() != null);
    }

    public boolean hasSpeedBonus() throws ApplicationError {
        return (getDetails().getSpeedBonus()!= null);
    }

    public boolean hasCloakLevel() throws ApplicationError {
        return (getDetails().getCloakLevel() != null);
    }

    public boolean hasInitiativeBonus() throws ApplicationError {
    	return (getDetails().getInitiativeBonus() != null);
    }
    
    public boolean hasAssaultBonus() throws ApplicationError {
    	return (getDetails().getAssaultBonus() != null);
    }
    
    public boolean hasDamageBonus() throws ApplicationError {
    	return (getDetails().getDamageBonus() != null);
    }
    
    /**
     * The raw bonus may be null when unset; hasBattleTurningBonus tells that case apart, and the
     * other getters follow the same pairing.
     */
    public double getBattleTurningBonus() throws ApplicationError {
        return scaleByLevel(getDetails().getBattleTurningBonus());
    }

    public double getBattleSpeedBonus() throws ApplicationError {
        return scaleByLevel(getDetails().getBattleSpeedBonus());
    }

    public double getMaxDamageBonus() throws ApplicationError {
        return scaleByLevel(getDetails().getMaxDamageBonus());
    }

    public double getSpeedBonus() throws ApplicationError {
        return scaleByLevel(getDetails().getSpeedBonus());
    }

    /**
     * The cloak level is passed as an Integer and the result is an int, unlike the double bonuses.
     */
    public int getCloakLevel() throws ApplicationError {
        return scaleByLevel(getDetails().getCloakLevel());
    }

    public double getInitiativeBonus() throws ApplicationError {
    	return (scaleByLevel(getDetails().getInitiativeBonus()));
    }

    public double getAssaultBonus() throws ApplicationError {
    	return (scaleByLevel(getDetails().getAssaultBonus()));
    }

    public double getDamageBonus() throws ApplicationError {
    	return (scaleByLevel(getDetails().getDamageBonus()));
    }
    
}
