/*
 * Race picture panels that show an alignment's image, optionally with the alignment name as
 * overlay text. Each constructor resolves the image before calling super, and only one constructor
 * also sets an explicit size.
 */
package mot.client.swing.panels;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.PanelUtils;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class AncientRacePanel extends RacePicturePanel
{
    public AncientRacePanel(PlayerDelegate player, boolean showTextOver)
            throws ApplicationError
    {
        // The image is resolved from the player's alignment when the panel is built, so a later
        // alignment change is not picked up.
        super(getImageForRace(player.getAlignment()));

        if (showTextOver)
            setText(player.getAlignment());
    }

    public AncientRacePanel(String alignment, boolean showTextOver)
            throws ApplicationError
    {
        super(getImageForRace(alignment));

        if (showTextOver)
            setText(alignment);
    }

    public AncientRacePanel(String alignment, boolean showTextOver, Size size)
            throws ApplicationError
    {
        super(getImageForRace(alignment));

        if (showTextOver)
            setText(alignment);

        // The size is applied after the image and text, so it overrides whatever size super chose.
        PanelUtils.setTheBloodySize(this, size);
    }
    
    /**
     * Leaves the image and text to the RacePicturePanel defaults.
     */
    public AncientRacePanel()
    {
    }
}
