/*
 * Describes a craft wreck on the battle area as a non-tiled animated area placed at a rectangle's
 * top-left corner. Its size is the width of the craft wreckage animation's image, looked up once
 * and kept in a static field.
 */
package mot.common.bean;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;

public class WreckageDetails extends AnimatedBattleAreaDetails
{
	private String craftName;

	public WreckageDetails()
	{
	}

	/**
	 * Passes the same image width for both dimensions, so the wreck is square and the rectangle's
	 * own size is not used.
	 */
	public WreckageDetails(Rectangle area, String craftName) throws ApplicationError
	{
		super(area.getLeft(), area.getTop(), getWreckageSize(),
				getWreckageSize());
		this.craftName = craftName;
	}

	public void setCraftName(String craftName)
	{
		this.craftName = craftName;
	}

	public String getCraftName()
	{
		return craftName;
	}

	@Override
	public boolean tileArea()
	{
		return false;
	}

	@Override
	public ImageAnimationConfig getAnimationConfig() throws ApplicationError
	{
		return AnimationConfigFactory.getInstance().getCraftWreckageAnimationConfig();
	}

	public static ImageAnimationConfig _getAnimationConfig() throws ApplicationError
	{
		return AnimationConfigFactory.getInstance().getCraftWreckageAnimationConfig();
	}

	/**
	 * Negative until the first lookup, then shared by every instance.
	 */
	private static int SIZE = -1;

	private static int getWreckageSize() throws ApplicationError
	{
		if (SIZE < 0)
		{
			SIZE = _getAnimationConfig().getImageSize().getX();
		}
		return SIZE;
	}
}
