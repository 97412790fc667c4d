/*
 * Carries the target of a spy role's espionage and the technology name it concerns, both given to
 * the single constructor and changeable by setters.
 */
package mot.common.command_delegates;

/**
 * Set the espionage target for a spy role.
 */

public class SpyRoleSetEspionageTargetCmdDeligate extends CommandDeligate {
    private String target;

    private String technologyName;

    /**
     * There is no no-argument constructor, so every instance starts with both values supplied,
     * though either may be null.
     */
    public SpyRoleSetEspionageTargetCmdDeligate(String target, String technologyName) {
        super();
        this.target = target;
        this.technologyName = technologyName;
    }

    public void setTarget(String value) {
        target = value;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public String toString() {
        // The technology name is left out of the text.
        return "SpyRoleSetEspionageTargetCmdDeligate " + getSequence() + " [" + target + "]";
    }

    public String getTechnologyName() {
        return technologyName;
    }

    public void setTechnologyName(String technologyName) {
        this.technologyName = technologyName;
    }

}
