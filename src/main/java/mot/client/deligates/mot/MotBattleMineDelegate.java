/*
 * Represents a mine in battle, drawn with the "Mine" image config whatever color or visibility is
 * requested. Owner, location and state come from the base class through the mine value object. No
 * player can select it.
 */
package mot.client.deligates.mot;

import mot.client.deligates.BattleMineDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.vo.BattleMineVO;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.ImageObjectVO;
import mot.common.vo.ValueObject;

public class MotBattleMineDelegate extends MotBattleObjectDelegate implements BattleMineDelegate
{
	/**
	 * Loaded from ImageConfigFactory on first use and then kept for this instance.
	 */
	private ImageConfig imageConfig = null;
	private BattleMineVO battleMineVO;


	public MotBattleMineDelegate(BattleMineVO battleMineValue)
	{
		this.battleMineVO = battleMineValue;
	}


	@Override
	protected BattleObjectVO getBattleObjectVO()
	{
		return battleMineVO;
	}


	@Override
	protected ImageObjectVO getImageObjectValue()
	{
		return battleMineVO;
	}


	public void setBattleObjectValue(ValueObject battleMineValue)
	{
		this.battleMineVO = (BattleMineVO)battleMineValue;
	}


	public ImageConfig getImageConfig() throws ApplicationError
	{
		if (imageConfig == null)
		{
			imageConfig = ImageConfigFactory.getInstance().getImageConfig("Mine");
		}
		return imageConfig;
	}


	public Size getImageSize() throws ApplicationError
	{
		return getImageConfig().getImageSize();
	}


	public String getImage() throws ApplicationError
	{
		return getImageConfig().getImage();
	}


	public String getImage(PlayerColor playerColor, Boolean visible) throws ApplicationError
	{
		return getImage();
	}


	public boolean isSelectableBy(PlayerDelegate playerDelegate) throws ApplicationError
	{
		// Overrides the base rule that lets an owner select its objects.
		return false;
	}
}
