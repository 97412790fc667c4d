/*
 * Animated picture of a stellar object, fed to AnimationPanel as three values taken from the
 * object's graphics via getGraphics(true): the picture name, the stage array and the picture type.
 * It can start from an object at 100 by 100, or empty at a given size. setStellarObject later
 * swaps all three values and repaints.
 */
package mot.client.swing.window.solarsystem;

import mot.client.deligates.StellarObjectDelegate;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.AnimationPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class StellarObjectAnimationPanel extends AnimationPanel
{
	private StellarObjectDelegate stellarObject;
	
	public StellarObjectAnimationPanel(MotInternalWindow parent, StellarObjectDelegate stellarObject) throws ApplicationError
	{
		// The helpers are static because they run inside the super(...) arguments, before the
		// instance exists; a null object throws there.
		super(parent, null, picture(stellarObject), stages(stellarObject), pictureType(stellarObject));
		this.stellarObject = stellarObject;
		PanelUtils.setTheBloodySize(this, 100, 100);
	}
	
	/**
	 * An empty panel of the given size, until setStellarObject gives it a picture.
	 */
	public StellarObjectAnimationPanel(MotInternalWindow parent, Size size) throws ApplicationError
	{
		super(parent, null, null, null, null);
		PanelUtils.setTheBloodySize(this, size);
	}
	
	/**
	 * Shows another stellar object's picture in this panel.
	 */
	public void setStellarObject(StellarObjectDelegate stellarObject) throws ApplicationError
	{
		// Each value is fetched through its own getGraphics(true) call, so one switch makes three
		// lookups.
		this.stellarObject = stellarObject;
		setName(picture(stellarObject));
		setLife(stages(stellarObject));
		setFileType(pictureType(stellarObject));
		repaint();
	}
	
	private static String picture(StellarObjectDelegate stellarObject) throws ApplicationError
	{
		return stellarObject.getGraphics(true).getPicture();
	}
	
	private static String[] stages(StellarObjectDelegate stellarObject) throws ApplicationError
	{
		return stellarObject.getGraphics(true).getStagesAsArray();
	}
	
	private static String pictureType(StellarObjectDelegate stellarObject) throws ApplicationError
	{
		return stellarObject.getGraphics(true).getPictureType();
	}
	
	@Override
	protected boolean canDisplayImage()
	{
		return true;
	}
}
