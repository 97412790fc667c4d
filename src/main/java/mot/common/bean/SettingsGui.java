/*
 * Saves and restores the galaxy map's scroll position and zoom for one game file in an XML file
 * under the data path. An instance is built either from the live main window's map view or by
 * parsing the saved file, and getInstanceFromFileFor keeps the parsed settings only when their
 * game file name matches the requested one. save and getInstanceFromFile resolve the same file
 * from SettingsIni's data path, falling back to a path relative to the working directory when none
 * is set.
 */
package mot.common.bean;

import java.awt.Rectangle;
import java.io.File;

import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;

public class SettingsGui extends XMLBean
{
    /**
     * Relative path, joined to the data path when SettingsIni provides one.
     */
    private final static String SETTINGS_FILE_NAME = "data/gui.xml";

    /**
     * Identifies the game these view settings belong to; getInstanceFromFileFor rejects a saved
     * file whose name differs.
     */
    private String gameFileName;

    // to plot where to put the galaxy map current position view
    private Location galaxyMapViewPos;

    // zoom scale for the galaxy map.
    private float zoomScale;

    public SettingsGui()
    {
    }

    public SettingsGui(String gameFileName, Location galaxyMapViewPos, float zoomScale)
    {
        this.gameFileName = gameFileName;
        this.galaxyMapViewPos = galaxyMapViewPos;
        this.zoomScale = zoomScale;
    }

    public static SettingsGui getInstanceFromGalaxyMap(String gameFileName) throws ApplicationError
    {
        // Needs the main window and its galaxy map to exist; the viewport rectangle's top-left
        // corner becomes the saved view position.
        Rectangle rect = MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyMapPanel().getScrollPane().getViewport().getViewRect();
        // The zoom slider's current value is stored directly as the zoom scale.
        float zoom = MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyView().getZoomSlider().getValue();
        return new SettingsGui(gameFileName, new Location(rect.x, rect.y), zoom);
    }

    /**
     * Returns null when the file is missing instead of throwing, so a first run without saved
     * settings works.
     */
    public static SettingsGui getInstanceFromFile() throws ApplicationError
    {
        File file;
        String path = SettingsIni.getInstance().getDataPath();
        if (path == null)
        {
            file = new File(SETTINGS_FILE_NAME);
        }
        else
        {
            file = new File(path+"/"+SETTINGS_FILE_NAME);
        }
        if (!file.exists())
        {
            return null;
        }
        // The parsed root is cast to SettingsGui, so the file must have been written by save with
        // this class's element name.
        return (SettingsGui) XMLDocumentHandler.parse(file, false, null);
    }
    
    public static SettingsGui getInstanceFromFileFor(String gameFileName) throws ApplicationError
    {
        SettingsGui gui = getInstanceFromFile();
        if (gui == null)
        {
            return null;
        }
        // Settings saved for another game are discarded as if no file existed.
        if (Comp.same(gui.getGameFileName(), gameFileName))
        {
            return gui;
        }
        return null;
    }

    @Override
    protected void encode(XMLWriter writer) throws ApplicationError
    {
        writer.addElement("game-file-name", gameFileName);
        
        // The position is optional, while zoom-scale is always written.
        if (galaxyMapViewPos != null)
        {
            galaxyMapViewPos.toXML(writer, "galaxy-map-view-pos");
        }
        writer.addElement("zoom-scale", zoomScale);
    }

    public void save() throws ApplicationError 
    {
        File file;
        // Must resolve the path exactly as getInstanceFromFile does, or saved settings would not
        // be found on reload.
        String path = SettingsIni.getInstance().getDataPath();
        if (path == null)
        {
            file = new File(SETTINGS_FILE_NAME);
        }
        else
        {
            file = new File(path+"/"+SETTINGS_FILE_NAME);
        }
        
        // The root element uses this bean's own element name, which parsing later maps back to
        // this class.
        XMLWriter writer = new XMLWriter(null, this.getElementName());
        this.toXML(writer);
        writer.save(file);
    }

    @Override
    protected String getElementName()
    {
        return "gui_view";
    }

    public String getGameFileName()
    {
        return gameFileName;
    }

    public void setGameFileName(String gameFileName)
    {
        this.gameFileName = gameFileName;
    }

    public Location getGalaxyMapViewPos()
    {
        return galaxyMapViewPos;
    }

    public void setGalaxyMapViewPos(Location galaxyMapViewPos)
    {
        this.galaxyMapViewPos = galaxyMapViewPos;
    }

    public float getZoomScale()
    {
        return zoomScale;
    }

    public void setZoomScale(float zoomScale)
    {
        this.zoomScale = zoomScale;
    }
}
