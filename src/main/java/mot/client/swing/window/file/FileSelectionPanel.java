/*
 * Panel for picking a saved-game file: a name field sits above a table of SavedGameFile rows whose
 * renderer is handed this panel. Selecting a file copies its name into the field and notifies the
 * select listener. Opening a file copies the name and fires the load button directly. Either path
 * leaves getFileName returning the chosen file's name.
 */
package mot.client.swing.window.file;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotTable;
import mot.client.swing.common.MotTextField;
import mot.client.swing.common.NameControlH;
import mot.client.swing.renderers.TableRendererFile;
import mot.common.bean.SavedGameFile;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class FileSelectionPanel extends ComponentTable 
{
    private static final String DATE_SEPARATOR = " - ";
    
    //Action Listeners
    private ActionListener selectFileListener;
    /**
     * The load button itself; openFile triggers its action.
     */
    private MotButton loadFileButton;
    
    //Controls
    private MotTextField fileField;
    private MotTable fileTable;
    private TableRendererFile fileListRenderer;
    
    /**
     * Name of the last file passed to selectFile; starts as null.
     */
    private String currentSelection = null;

    public FileSelectionPanel(MotButton loadFile, ActionListener selectFile)
    {
        super("HV",2,1,4,0,4);
        
        this.selectFileListener = selectFile;
        this.loadFileButton = loadFile;
        
        fileField = new MotTextField(40, "", loadFile);
        fileListRenderer = new TableRendererFile(this);
        fileTable = new MotTable(fileListRenderer,0, true);

        
        add(new NameControlH(L.FILE_NAME + " : ",fileField,3));
        add(fileTable.getScrollPane(),"HVSP");
        
        setMinimumSize(new Dimension(100,500));
    }
    
    public String getFileName()
    {
        return fileField.getText();
    }
    
    
    public void clearFileName()
    {
        fileField.setText(null);
        currentSelection = null;
    }
    
    
    public void update(SavedGameFile[] sgf) throws ApplicationError
    {
        // Null clears the table instead of being passed to setContent.
        if (sgf == null)
        {
            fileTable.clearContent();
            return; 
        }
        
        fileTable.setContent(sgf);
    }

    
    public void selectFile(SavedGameFile sgf)
    {
         if (!Comp.same(currentSelection, sgf.getFileName()))
         {
             currentSelection = sgf.getFileName();
             fileField.setText(sgf.getFileName());
             
             // The listener receives a null event, so it must not read the ActionEvent.
             selectFileListener.actionPerformed(null);
         }
    }
    
    public void openFile(SavedGameFile sgf)
    {
        fileField.setText(sgf.getFileName());
        // Runs the load button's action without its click sound, as if the user had pressed it.
        loadFileButton.doActionNoSound();
        
    }
    
    public void setFocusOnFileField()
    {
        fileField.requestFocus();
    }

    
}
