/*
 * Contract for a view that hosts animations: it exposes its Swing container, the owning user
 * player, the current image selection, whether a given image object is visible, the owner of the
 * active animation and how many animations it runs.
 */
package mot.client.animation;

import java.awt.Container;

import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.common.util.ApplicationError;

public interface GraphicalAnimationContainer {

	public ImageObjectDelegate getImageSelection();

	public UserPlayerDelegate getWindowOwner();

	public Container getContainer();

	public boolean isVisible(ImageObjectDelegate da) throws ApplicationError;

	public PlayerDelegate getOwnerOfActiveAnimation() throws ApplicationError;

	public int getQtyAnimations() throws ApplicationError;

}
