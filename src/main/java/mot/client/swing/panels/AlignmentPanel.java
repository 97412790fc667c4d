/*
 * Shows the player's alignment as a caption over a background image. The caption is fixed at
 * construction and reads "None" when there is no alignment. The image is looked up from the
 * alignment each time the panel paints.
 */
package mot.client.swing.panels;

import mot.client.deligates.PlayerDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class AlignmentPanel extends PlainTextBackgroundImagePanel
{
    private PlayerDelegate player;

    public AlignmentPanel(PlayerDelegate player)
            throws ApplicationError
    {
        super("Alignment : " + (player.getAlignment() == null ? "None" : player.getAlignment()),
                0.8, 0.15, 0.01, 0.98);
        this.player = player;
    }

    @Override
    protected String getImageName()
    {
        try
        {
            // The alignment is looked up through the race image lookup. A failure is logged and
            // returns null, so the panel paints without an image.
            return RacePicturePanel.getImageForRace(player.getAlignment());
        }
        catch (ApplicationError e)
        {
            Logger.logError("NO IMAGE FOR " + player.getAlignment(), e);
            return null;
        }
    }
}
