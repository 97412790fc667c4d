/*
 * Represents a droid mine in battle, drawn with the "DroidMine" image config whatever color or
 * visibility is requested. No player can select or control it. Its origin and target are stored as
 * names and resolved to battle objects through the battle's delegate cache on each request.
 * getDirection aims from a given location toward the current target's location.
 */
package mot.client.deligates.mot;

import mot.client.deligates.BattleDroidMineDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Location;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.DroidMineVO;
import mot.common.vo.ImageObjectVO;
import mot.common.vo.ValueObject;

public class MotBattleDroidMineDelegate extends MotBattleObjectDelegate implements BattleDroidMineDelegate
{
	/**
	 * Loaded from ImageConfigFactory on first use and then kept for this instance.
	 */
	private ImageConfig imageConfig = null;
	private DroidMineVO droidMineVO;


	public MotBattleDroidMineDelegate(DroidMineVO droidMineValue)
	{
		this.droidMineVO = droidMineValue;
	}


	@Override
	protected BattleObjectVO getBattleObjectVO()
	{
		return droidMineVO;
	}


	@Override
	protected ImageObjectVO getImageObjectValue()
	{
		return droidMineVO;
	}


	public void setBattleObjectValue(ValueObject droidMineValue)
	{
		this.droidMineVO = (DroidMineVO)droidMineValue;
	}


	public ImageConfig getImageConfig() throws ApplicationError
	{
		if (imageConfig == null)
		{
			imageConfig = ImageConfigFactory.getInstance().getImageConfig("DroidMine");
		}
		return imageConfig;
	}


	public Size getImageSize() throws ApplicationError
	{
		return getImageConfig().getImageSize();
	}


	public boolean isControlledBy(PlayerDelegate playerDelegate) throws ApplicationError
	{
		// Overrides the base controller check, so no player ever controls a droid mine.
		return false;
	}


	public String getImage() throws ApplicationError
	{
		return getImageConfig().getImage();
	}


	public String getImage(PlayerColor playerColor, Boolean visible) throws ApplicationError
	{
		return getImage();
	}


	public int getDirection(Location location) throws ApplicationError
	{
		// The target must resolve in the cache; the result comes from Location.getDirectionFor
		// between the given location and the target's location.
		return location.getDirectionFor(getTargetDelegate().getLocation());
	}


	public boolean isSelectableBy(PlayerDelegate playerDelegate) throws ApplicationError
	{
		// Overrides the base owner check, so even the owner cannot select it.
		return false;
	}


	public BattleObjectDelegate getTargetDelegate() throws ApplicationError
	{
		// Looked up by name on every call rather than cached, so it follows the cache's current
		// contents.
		return getBattle().getDelegateCache().getBattleObject(droidMineVO.getTarget());
	}


	public BattleObjectDelegate getOriginDelegate() throws ApplicationError
	{
		return getBattle().getDelegateCache().getBattleObject(droidMineVO.getOrigin());
	}


	public String getTarget() throws ApplicationError
	{
		return droidMineVO.getTarget();
	}


	public String getOrigin() throws ApplicationError
	{
		return droidMineVO.getOrigin();
	}

}
