/*
 * Settings an editor window configuration exposes: its owner and whether closing shows the
 * new-game animation.
 */
package mot.client.bean;

public interface GameEditorConfig {

	public void setShowNewGameAnimationOnClose(boolean showMapOnClose);

	public boolean showNewGameAnimationOnClose();

	public void setOwner(String owner);

}
