/*
 * Holds a collection of named build lists and manages one process-wide copy that is loaded from
 * and saved to a build list XML file. getSettingsBuildLists parses that file once and caches the
 * result in a static field, and saveSettingsBuildLists replaces the cache and writes the lists
 * back to the same resolved file. Lists are identified by name through ProjectBuildList.sameName,
 * which addOrUpdate, removeBuildList and getBuildList all rely on.
 */
package mot.common.bean.stats;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mot.common.bean.SettingsIni;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;

public class ProjectBuildLists extends XMLBean implements Serializable {

	/**
	 * Prefers the file under the configured data path. It falls back to the relative build list
	 * path when no data path is set or that file does not exist, so the returned file may itself
	 * not exist.
	 */
	private static File getBuildListSettingsFileName() {
        String path;
        String dataPath = SettingsIni.getInstance().getDataPath();

        if ( dataPath == null ) {
            path = SETTINGS_BUILD_LIST_FILE_NAME;
        } else {
            path = dataPath + '/' + SETTINGS_BUILD_LIST_FILE_NAME;
        }
        File file = new File(path);
        if ( !file.exists() ){
            file = new File(SETTINGS_BUILD_LIST_FILE_NAME);
        }
        return file;
	}

	/**
     * Get the build lists in the user's settings directory or
     * from the game directory.
     */
    public static ProjectBuildLists getSettingsBuildLists()throws ApplicationError{
        // The file is parsed only on the first successful call. If no file exists the cache stays
        // null, and every later call tries again.
        if ( settingsBuildLists == null ) {
            File file = getBuildListSettingsFileName();
            if (!file.exists()) {
                file = new File(SETTINGS_BUILD_LIST_FILE_NAME);
            }
            if (file.exists()) {
                if ( Logger.isDebug() ) {
                    Logger.logDebug("ProjectBuildLists.getSettingsBuildLists() LOAD <- " + file);
                }
                // The parsed instance is itself the cache, so changes made to the returned object
                // also change the cached copy.
                settingsBuildLists = (ProjectBuildLists)XMLDocumentHandler.parse(file, false, null);
            }
        }
        return settingsBuildLists;
    }

    /**
     * Save the ProjectBuildLists and give them preference over the default ones.
     * @param lists the build lists to save
     * @throws ApplicationError
     */
    public static void saveSettingsBuildLists(ProjectBuildLists lists) throws ApplicationError {
    	if ( lists == null ) {
    		return;
    	}
    	// The cache is replaced before writing, so it holds the new lists even if the save throws.
    	settingsBuildLists = lists;

		// When a data path is set, the save writes under it even if no file exists there yet.
		String dataPath = SettingsIni.getInstance().getDataPath();
		File file = dataPath == null ? new File(SETTINGS_BUILD_LIST_FILE_NAME)
				: new File(dataPath + '/' + SETTINGS_BUILD_LIST_FILE_NAME);
		if ( file.getParentFile() != null ) {
			file.getParentFile().mkdirs();
		}
		if ( Logger.isDebug() ) {
			Logger.logDebug("ProjectBuildLists.saveSettingsBuildLists() SAVE -> " + file);
		}
        XMLWriter writer = new XMLWriter(null, lists.getElementName());
        lists.toXML(writer);
		writer.save(file);
    }

	public ProjectBuildLists() {
        super();
    }

	public ProjectBuildLists(ProjectBuildList list) {
		this();
		add(list);
	}


	protected void encode(XMLWriter doc) throws ApplicationError {
        if ( this.buildLists != null ) {
            for (ProjectBuildList list: this.buildLists) {
                list.toXML(doc);
            }
        }
    }

    protected String getElementName() {
        return "project-build-lists";
    }

    /**
     * Replace the build list with the same name, or add it.
     * @param newList
     */
    public void addOrUpdate(ProjectBuildList newList) {
        if ( newList == null ) {
            return;
        }

        // Replacing removes the old list and appends the new one, so an updated list moves to the
        // end.
        ProjectBuildList exist =  getBuildList(newList.getName());
        if ( exist != null ) {
            removeBuildList(newList.getName());
        }
        add(newList);
    }

    public void removeBuildList(String listName) {
    	if ( this.buildLists == null ) {
    		return;
    	}
        // Iterating over an array copy keeps removals from the live list from disturbing the loop.
        // Every list with a matching name is removed, and a null name removes none.
        ProjectBuildList list[] = getBuildLists();
        if ( list == null ) {
            return;
        }
        for ( int i = 0; i < list.length; i++ ) {
            if ( list[i].sameName(listName) ) {
                this.buildLists.remove(list[i]);
            }
        }
    }

    /**
     * @return Returns the ProjectBuildList[].
     */
    public ProjectBuildList[] getBuildLists() {

        // An empty collection yields null, not an empty array.
        if ( this.buildLists == null  || this.buildLists.size() == 0){
            return null;
        }

        return this.buildLists.toArray( new ProjectBuildList[this.buildLists.size()]);
    }



    /*
     * Get the build list by name
     */
    public ProjectBuildList getBuildList(String name) {

        if ( this.buildLists == null  ){
            return null;
        }

        // The first list with a matching name is returned, and a null name never matches.
        for (ProjectBuildList list: this.buildLists) {
            if ( list.sameName(name)) {
                return list;
            }
        }
        return null;
    }

    public void add(ProjectBuildList newList) {
    	if ( this.buildLists == null ) {
    		this.buildLists = new ArrayList<ProjectBuildList>();
    	}
    	this.buildLists.add(newList);
    }

    /**
     * Behaves exactly like add, with no check for an existing list of the same name.
     */
    public void setProjectBuildList(ProjectBuildList list) {
        add(list);
    }

	public int getQuantityOfLists() {
		if ( this.buildLists == null ) {
			return 0;
		}
		return buildLists.size();
	}

	public void removeAllBuildList() {
		if ( this.buildLists != null ) {
			buildLists.clear();
		}
	}

    /**
     * Resolved against the working directory unless the data path is put in front of it.
     */
    private static final String SETTINGS_BUILD_LIST_FILE_NAME = "data/build_lists.xml";

    private static ProjectBuildLists settingsBuildLists = null;

	private List<ProjectBuildList> buildLists =  new ArrayList<ProjectBuildList>();

}
