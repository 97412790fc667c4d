/*
 * Technology list result that also records the current research project. The project is stored as
 * the technology's full name and turned back into a Technology on demand through the Technologies
 * lookup, so only a string is held.
 */
package mot.common.command_results;

import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;

public class PlayerTechnologiesCR extends TechnologyListCR {
    
    private String researchCurrentProject;

    public PlayerTechnologiesCR() {
        // empty
    }

    public PlayerTechnologiesCR(TechnologyList list, Technology technology) {
        super(list);
        // A null technology means no current project and is stored as null.
        researchCurrentProject = (technology == null ? null : technology.getFullName());
    }
    
    public String getResearchCurrentProject() {
        return researchCurrentProject;
    }
    
    public void setResearchCurrentProject(String researchCurrentProject) {
        this.researchCurrentProject = researchCurrentProject;
    }
    
    public Technology getResearchCurrentProjectTech() throws ApplicationError {
        // A missing project returns null without calling the lookup.
        if (researchCurrentProject == null) {
            return null;
        }
        // Looks the technology up again on every call; nothing is cached here.
        return Technologies.getTechnology(researchCurrentProject);
    }
}
