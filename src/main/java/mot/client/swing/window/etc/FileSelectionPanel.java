/*
 * Lets the user pick a saved game by typing a name or by clicking entries in a list of buttons
 * built from SavedGameFile values. A single click copies the name into the text field and notifies
 * the select listener, while a double click copies it and notifies the load listener. The field's
 * text is what getFileName reports; currentSelection only suppresses repeated select
 * notifications. The list stays empty until update is called with the file array.
 */
package mot.client.swing.window.etc;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

import mot.client.swing.buttons.MotRolloverLabelButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.FakeList;
import mot.common.bean.SavedGameFile;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class FileSelectionPanel extends ComponentTable {

    private final static String DATE_SEPARATOR = " - ";

    private ActionListener selectFileListener;
    private ActionListener loadFileListener;
    private JTextField fileField;
    private FakeList fileList;
    /**
     * Last name reported to the select listener. Null means nothing has been reported yet, so the
     * next selection always fires.
     */
    private String currentSelection = null;

    public FileSelectionPanel(ActionListener aLoadFileListener, ActionListener aSelectFileListener) {
        super("HV", 2, 1, 4, 0, 4);
        selectFileListener = aSelectFileListener;
        loadFileListener = aLoadFileListener;

        // The load listener is also handed to the text field's factory, so it is wired to the
        // field as well as to double clicks.
        fileField = PanelUtils.createTextField(40, "", aLoadFileListener);
        fileList = new FakeList();
        add(PanelUtils.createNamedControlH(GameStrings.fileNameLabel + " : ", fileField));
        add(fileList.getScrollPane(), "HVSP");
        setMinimumSize(new Dimension(100, 500));
    }

    public String getFileName() {
        return fileField.getText();
    }

    public void clearFileName() {
        fileField.setText(null);
        currentSelection = null;
    }

    /**
     * A null array empties the list. The loop runs from the last index down but writes each button
     * at its own index, so list order matches array order; for example, files [a, b, c] give
     * buttons [a, b, c].
     */
    public void update(SavedGameFile[] files) throws ApplicationError {

        if (files == null) {
            fileList.setContent(null,null);
            return;
        }

        MotRolloverLabelButton labels[] = new MotRolloverLabelButton[files.length];

        for (int i = (files.length - 1); i >= 0; i--) {

            JLabel label = new JLabel(files[i].getFileName() + "   ( " + files[i].getDate() + " )");

            labels[i] = new MotRolloverLabelButton(null, label,null, files[i]) {

                @Override
                protected void performAction() throws ApplicationError, ValidationError {
                    selectFile((SavedGameFile) getSubject());
                }

                @Override
                protected void performDoubleClickAction() throws ApplicationError, ValidationError {
                    openFile((SavedGameFile) getSubject());
                }
            };
        }

        fileList.setContent(labels, null);
    }

    public void selectFile(SavedGameFile file) {
        // Selecting the file already reported does nothing, so clicking the same entry twice
        // notifies only once until clearFileName resets the record. The listener receives a null
        // event.
        if (!Comp.same(currentSelection, file.getFileName())) {
            currentSelection = file.getFileName();
            fileField.setText(file.getFileName());
            selectFileListener.actionPerformed(null);
        }
    }

    /**
     * Unlike selectFile, opening always fires the load listener and leaves currentSelection
     * unchanged.
     */
    public void openFile(SavedGameFile file) {
        fileField.setText(file.getFileName());
        loadFileListener.actionPerformed(null);
    }

    public void setFocusOnFileField() {
        fileField.requestFocus();
    }
}
