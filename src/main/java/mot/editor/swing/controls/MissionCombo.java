/*
 * A Swing combo box of mission names, filled once from Missions at construction; the editor
 * selects a mission by name and reads the selected name back.
 */
package mot.editor.swing.controls;

import javax.swing.JComboBox;

import mot.common.missions.Mission;
import mot.common.missions.Missions;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class MissionCombo extends JComboBox {

    public MissionCombo() throws ApplicationError {

        // Load missions
        Mission[] missions = Missions.getInstance().getMissions();
        // A null mission array leaves the combo empty.
        if (missions != null) {
            for (int i = 0; i < missions.length; i++) {
                String mission = missions[i].getName();
                addItem(mission);
            }
        }
    }

    public String getMission() {
        // Null when nothing is selected, as after clear.
        return ((String) getSelectedItem());
    }

    public void setSelection(String missionName) {
        int count = getItemCount();
        // Scans every item without stopping, so if a name appears twice the last match is
        // selected; a name with no match leaves the current selection unchanged.
        for (int i = 0; i < count; i++) {
            String mission = (String) getItemAt(i);
            if (Comp.same(missionName, mission)) {
                setSelectedIndex(i);
            }
        }
    }

    public void clear() {
        setSelectedIndex(-1);
    }
}
