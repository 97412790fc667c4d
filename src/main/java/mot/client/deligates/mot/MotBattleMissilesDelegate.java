/*
 * Represents missiles in battle, drawn with the "Missile" image config whatever color or
 * visibility is requested. No player can select or control them. Origin and target are kept as
 * names and resolved to battle objects through the battle's delegate cache whenever asked.
 * getDirection aims from a given location toward the target's current location.
 */
package mot.client.deligates.mot;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.MissilesDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Location;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.ImageObjectVO;
import mot.common.vo.MissilesVO;
import mot.common.vo.ValueObject;

public class MotBattleMissilesDelegate extends MotBattleObjectDelegate implements MissilesDelegate
{
	/**
	 * Loaded from ImageConfigFactory on first use and then kept for this instance.
	 */
	private ImageConfig imageConfig = null;
	private MissilesVO missilesVO;


	public MotBattleMissilesDelegate(MissilesVO missilesValue)
	{
		this.missilesVO = missilesValue;
	}


	@Override
	protected BattleObjectVO getBattleObjectVO()
	{
		return missilesVO;
	}


	@Override
	protected ImageObjectVO getImageObjectValue()
	{
		return missilesVO;
	}


	public void setBattleObjectValue(ValueObject missilesValue)
	{
		this.missilesVO = (MissilesVO)missilesValue;
	}


	public ImageConfig getImageConfig() throws ApplicationError
	{
		if (imageConfig == null)
		{
			imageConfig = ImageConfigFactory.getInstance().getImageConfig("Missile");
		}
		return imageConfig;
	}


	public Size getImageSize() throws ApplicationError
	{
		return getImageConfig().getImageSize();
	}


	public boolean isControlledBy(PlayerDelegate playerDelegate) throws ApplicationError
	{
		// Overrides the base controller check, so missiles are never player-controlled.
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
		// Needs the target name to resolve in the cache; the direction runs from the given
		// location toward the target's location.
		return location.getDirectionFor(getTargetDelegate().getLocation());
	}


	public boolean isSelectableBy(PlayerDelegate playerDelegate) throws ApplicationError
	{
		return false;
	}


	public BattleObjectDelegate getTargetDelegate() throws ApplicationError
	{
		// Resolved on every call, with no caching, so it reflects the cache as it is now.
		return getBattle().getDelegateCache().getBattleObject(missilesVO.getTarget());
	}


	public BattleObjectDelegate getOriginDelegate() throws ApplicationError
	{
		return getBattle().getDelegateCache().getBattleObject(missilesVO.getOrigin());
	}


	public String getTarget() throws ApplicationError
	{
		return missilesVO.getTarget();
	}


	public String getOrigin() throws ApplicationError
	{
		return missilesVO.getOrigin();
	}
}
