/*
 * Represents one row of the object menu as a clickable rectangle tied to a single moving owned
 * object. A click selects the object through the active window's listener, and a double-click
 * opens that object's craft details window.
 */
package mot.client.swing.window.galaxy;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class GalaxyMapMooListItem extends ActiveRectangle {

	private int imageSize;
	private MoveableOwnedObjectDelegate moo;
	private GalaxyMapMooList list;

	public GalaxyMapMooListItem(GalaxyMapMooList list, MoveableOwnedObjectDelegate moo, int left, int top, int size, int height) throws ApplicationError {

		super(left, top, size, height, true);

		this.list = list;
		this.moo = moo;

		// The size factors cancel, so this is the object's image width truncated to int: 16 for
		// any positive size.
		imageSize = (int) (size * ((double)moo.getImageSize().getX() / size));

	}

	public void click() throws ApplicationError, ValidationError {
		MainWindowListener listener = MainWindow.getInstance().getActiveConfiguration().getListener();
		listener.click(moo);
	}

	/**
	 * The button and modifiers are ignored, so every click selects the object.
	 */
	public void mouseClicked(int mouseButton, int modifiers) throws ApplicationError, ValidationError {
		click();
	}

	public void doubleClick() throws ApplicationError, ValidationError {
		MainWindow.getExestingInstance().getGalaxyMapListener().openCraftDetailsWindow(null, moo, false);
	}

	public boolean contains(NamedObjectDelegate contents) {
		return Comp.same(contents.getName(), moo.getName());
	}

	public boolean contains(String name) {
		return Comp.same(name, moo.getName());
	}

	public NamedObjectDelegate getContents() {
		return moo;
	}

	public MoveableOwnedObjectDelegate getMoo() {
		return this.moo;
	}

	public String getPicture() throws ApplicationError {
		return moo.getImage();
	}

	/**
	 * Rows are repositioned only when the owning list rebuilds them, so there is nothing to do
	 * here.
	 */
	public void update() throws ApplicationError {

	}

	public int getImageSize() {
		return imageSize;
	}
}
