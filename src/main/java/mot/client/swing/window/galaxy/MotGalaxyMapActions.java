/*
 * Holds the text labels for the galaxy map's menus and actions as String constants, grouped into
 * file, settings, info, context and end-turn sets. GalaxyWindowView implements this interface, so
 * it can use these names without qualification.
 */
package mot.client.swing.window.galaxy;

/**
 * Constants naming the galaxy map's menu actions.
 * 
 * 
 */
public interface MotGalaxyMapActions
{
   // File Menu Items
   
   public static final String      fileMenuLabel        = "File";
   
   /**
    * Top-level menu names are kept alongside the file menu name.
    */
   public static final String      empireMenuLabel        = "Empire";
   public static final String      craftsMenuLabel        = "Crafts";

   
   /**
    * createMenuItem in GalaxyWindowView sets an item's action command to its label, so changing a
    * label's text also changes the command built from it.
    */
   public static final String      newLabel        = "New";
   public static final String       saveLabel       = "Save";
   public static final String      loadLabel        = "Load";

   public static final String      exitLabel        = "Exit";

   // Settings Menu Items
   
   public static final String      editorLabel         = "Editor";
   /**
    * Settings group labels; each value is the exact text that will appear.
    */
   public static final String      settingsLabel        = "Settings";

   
   // Info/Update Menu Items
   public static final String      statisticsLabel        = "Statistics";
   public static final String      allPlanetsLabel        = "All Planets";
   /**
    * These three labels are longer phrases than the other entries and still act as single labels.
    */
   public static final String      increaseEcologyLabel      = "Increase Ecology Percent";
   public static final String      increaseDevelopmentLabel      = "Increase Development Percent";
   public static final String      updateEnginesLabel      = "Update All Engines To Fastest";
   public static final String      craftDesignLabel      = "Craft Design";
   public static final String      researchProjectLabel      = "Research Project";
   public static final String      summaryLabel      = "Summary";
   public static final String      diplomacyLabel      = "Diplomacy";
   /**
    * "A Fleet Details" and "Fleet Details" are separate strings, so items built from them carry
    * distinct commands.
    */
   public static final String      aFleetDetailsLabel      = "A Fleet Details";
   public static final String      fleetDetailsLabel      = "Fleet Details";
   public static final String      coloniesLabel      = "Colonies";
   public static final String      balanceSheetLabel      = "Balance Sheet";
   public static final String      scrollToCapitalLabel      = "Sctoll to Capital";
   
   // Context Menu Items
   
   public static final String upgradeCraftLabel="Upgrade Craft";
   /**
    * Context menu labels for actions on the objects on the map.
    */
   public static final String deleteLabel="Delete";
   public static final String coloniseLabel="Colonise";
   public static final String attackLabel="Attack";
   public static final String bombardLabel="Bombard";
   public static final String invadeLabel="Invade";
   public static final String joinFleetLabel="Join Fleet";
   public static final String leaveFleetLabel="Leave Fleet";
   public static final String viewDetailsLabel="View Details";
   public static final String deployLabel="Deploy";
   public static final String setWaypointLabel="Set Waypoint";
   public static final String removeWaypointLabel="Remove Waypoint";
   public static final String transportTroopsLabel="Transport Troops";
   public static final String transportColonistsLabel="Transport Colonists";
   
   // End Turn
   public static final String endTurnLabel = "End Turn";
   
}
