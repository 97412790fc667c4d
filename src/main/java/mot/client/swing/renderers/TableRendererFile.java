/*
 * Lists saved game files in a two-column MotTable, one row per SavedGameFile with its file name
 * and date. Both cells are rollover label buttons that share one RolloverGroup per row. Each
 * button calls the FileSelectionPanel: a single click selects the file and a double click opens
 * it. Space-fill rows add two empty "S" cells to keep the column count.
 */
package mot.client.swing.renderers;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.swing.buttons.MotRolloverGroupLabelButton;
import mot.client.swing.buttons.RolloverGroup;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTable;
import mot.client.swing.common.MotTableRowRenderer;
import mot.client.swing.window.etc.FileSelectionPanel;
import mot.common.bean.SavedGameFile;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class TableRendererFile extends MotTableRowRenderer {

	/**
	 * Panel that receives the select and open requests from every rendered row.
	 */
	private FileSelectionPanel fsp;

	public TableRendererFile(FileSelectionPanel fsp) {
		super("HVP,RV", 2, 0, 0, 2);
		this.fsp = fsp;
	}

	@Override
	public void renderRow(MotTable table, Object object) throws ApplicationError {
		
		// Objects other than SavedGameFile render nothing.
		if (object instanceof SavedGameFile) {
			final SavedGameFile sgf = (SavedGameFile)object;
			// A fresh group is created for each row, and both buttons of this row are registered
			// with it through setItems below.
			RolloverGroup rg = new RolloverGroup();
			MotLabel fileName = new MotLabel(
					sgf.getFileName(), 3, SwingConstants.LEFT, false);
			MotLabel date = new MotLabel(
					sgf.getDate(), 3, SwingConstants.LEFT, false);
			MotRolloverGroupLabelButton[] buttons = new MotRolloverGroupLabelButton[] {
					new MotRolloverGroupLabelButton(null, fileName, null, sgf, rg) {
						@Override
						protected void performAction() throws ApplicationError,
								ValidationError {
							// The two buttons behave identically, so clicking either the name or
							// the date selects or opens the same file.
							TableRendererFile.this.fsp.selectFile((SavedGameFile)getSubject());
						}
						@Override
						protected void performDoubleClickAction() throws ApplicationError, ValidationError {
							TableRendererFile.this.fsp.openFile((SavedGameFile)getSubject());
						}
					},
					new MotRolloverGroupLabelButton(null, date, null, sgf, rg) {
						@Override
						protected void performAction() throws ApplicationError,
								ValidationError {
							TableRendererFile.this.fsp.selectFile((SavedGameFile)getSubject());
						}
						@Override
						protected void performDoubleClickAction() throws ApplicationError, ValidationError {
							TableRendererFile.this.fsp.openFile((SavedGameFile)getSubject());
						}
					}
			};
			// setItems runs only after the array exists, because each button is constructed with
			// rg before the group knows its members.
			rg.setItems(buttons);

			table.add(buttons[0]);
			table.add(buttons[1]);
			
		}
	}

	@Override
	protected void renderSpaceFillRow(MotTable table) {
		table.add(new JLabel(), "S");
		table.add(new JLabel(), "S");
	}

}
