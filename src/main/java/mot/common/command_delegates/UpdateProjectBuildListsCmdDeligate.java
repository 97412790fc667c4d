/*
 * Command carrying a whole ProjectBuildLists object rather than a single name.
 */
package mot.common.command_delegates;

import mot.common.bean.stats.ProjectBuildLists;

public class UpdateProjectBuildListsCmdDeligate extends CommandDeligate {

    private ProjectBuildLists buildLists;

    public UpdateProjectBuildListsCmdDeligate() {
        // empty
    }

    public UpdateProjectBuildListsCmdDeligate(ProjectBuildLists lists) {
        // Goes through the setter, so the object is held by reference just as setBuildLists would
        // hold it.
        setBuildLists(lists);
    }

    @Override
    public String toString() {
        // The lists are appended with their own toString, so this text depends on
        // ProjectBuildLists.
        return "UpdateProjectBuildListsCmdDeligate " + getSequence() + " " + buildLists;
    }

    public ProjectBuildLists getBuildLists() {
        return buildLists;
    }

    public void setBuildLists(ProjectBuildLists buildLists) {
        this.buildLists = buildLists;
    }

}
