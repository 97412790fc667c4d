/*
 * Wraps a BattleCraftVO and answers drawing and state questions for one craft in a battle, with a
 * linked CraftDelegate as an optional source for design, image size and fleet. Hull graphics come
 * from the owner's name and the design's hull name when that delegate exists, or from the default
 * hull graphics otherwise, and are kept until flushCache. getImage builds a resource path from the
 * normal or cloaked picture, the player color and the file extension. It falls back to an
 * uncolored path when the colored image is not on the system class path.
 */
package mot.client.deligates.mot;

import java.net.URL;

import mot.client.animation.MovementRegister;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.CraftDelegate;
import mot.common.bean.CraftGraphics;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.vo.BattleCraftVO;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.BattleStationVO;
import mot.common.vo.ImageObjectVO;
import mot.common.vo.ValueObject;
import mot.client.deligates.FleetDelegate;

public class MotBattleCraftDelegate extends MotBattleObjectDelegate implements BattleCraftDelegate
{
	/**
	 * Filled lazily by getCraftGraphics and cleared by flushCache, so the next call looks the
	 * graphics up again.
	 */
	private CraftGraphics craftGraphics;
	private BattleCraftVO battleCraftVO;
	private CraftDelegate craftDelegate;


	public MotBattleCraftDelegate()
	{
	}


	/**
	 * A null craftDelegate is allowed with only a warning; later calls then fall back to default
	 * hull graphics, a null image size and a null leader name.
	 */
	public MotBattleCraftDelegate(BattleCraftVO battleCraftVO, CraftDelegate craftDelegate)
	{
		this.battleCraftVO = battleCraftVO;
		this.craftDelegate = craftDelegate;
		if (craftDelegate == null)
		{
			Logger.logWarning("MotBattleCraftDelegate() No Craft Delegate for " + this.battleCraftVO);
		}
	}


	@Override
	protected BattleObjectVO getBattleObjectVO()
	{
		return battleCraftVO;
	}


	@Override
	protected ImageObjectVO getImageObjectValue()
	{
		return battleCraftVO;
	}


	public BattleCraftVO getBattleCraftValue()
	{
		return battleCraftVO;
	}


	public void setBattleObjectValue(ValueObject battleObjectValue)
	{
		this.battleCraftVO = (BattleCraftVO)battleObjectValue;
	}


	/**
	 * Clears the inherited owner cache, this craft's hull graphics and the linked craft's image
	 * cache, so an owner or design change shows on the next lookup.
	 */
	public void flushCache()
	{
		super.flushCache();
		craftGraphics = null;
		if (craftDelegate != null)
		{
			craftDelegate.flushImageCache();
		}
	}


	public CraftGraphics getCraftGraphics() throws ApplicationError
	{
		if (craftGraphics == null)
		{
			if (craftDelegate != null)
			{
				String playerName = battleCraftVO.getOwner();
				String hullName = craftDelegate.getCraftDesign().getHullName();
				craftGraphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics(playerName, hullName);
			}
			else
			{
				craftGraphics = GraphicsFactory.getRaceGraphicsList().getDefaultHullGraphics();
			}
		}
		return craftGraphics;
	}


	public Size getImageSize() throws ApplicationError
	{
		if (craftDelegate == null)
		{
			return null;
		}
		return craftDelegate.getImageSize();
	}


	public String getImage() throws ApplicationError
	{
		// Uses the owner's color and passes null visibility, so isVisible picks between the normal
		// and cloaked pictures.
		return getImage(getOwnerDelegate().getColor(), null);
	}


	/**
	 * A null visible defers to isVisible(); a null playerColor leaves colorName empty.
	 */
	public String getImage(PlayerColor playerColor, Boolean visible) throws ApplicationError
	{
		CraftGraphics craftGraphics = getCraftGraphics();

		String colorName = "";
		if (playerColor != null)
		{
			colorName = playerColor.getName();
		}

		String pictureName;
		if (visible != null)
		{
			if (visible)
			{
				pictureName = craftGraphics.getPictureNormal();
			}
			else
			{
				pictureName = craftGraphics.getPictureCloaked();
			}
		}
		else
		{
			if (isVisible())
			{
				pictureName = craftGraphics.getPictureNormal();
			}
			else
			{
				pictureName = craftGraphics.getPictureCloaked();
			}
		}

		// Example: picture "scout", color "red" and extension ".png" give
		// "images/crafts/scout_red.png"; with no color the name becomes
		// "images/crafts/scout_.png".
		String imageName = "images/crafts/" + pictureName + "_" + colorName + craftGraphics.getFileExtension();

		/**
		 * See if colored image exists
		 */
		URL resource = ClassLoader.getSystemResource(imageName);
		// Example fallback: "images/crafts/scout.png", which drops both the underscore and the
		// color.
		if (resource == null)
		{
			/**
			 * Fall back on default
			 */
			imageName = "images/crafts/" + pictureName + craftGraphics.getFileExtension();
		}

		return imageName;

	}


	public double getMoveRemainingAsPercent()
	{
		return battleCraftVO.getState().getMoveRemainingAsPercent();
	}


	public CraftDelegate getCraft() throws ApplicationError
	{
		return craftDelegate;
	}


	/**
	 * The craft counts as hidden only when the name from getPlayerName is in the state's
	 * cloaked-to list; an empty list means visible.
	 */
	public boolean isVisible() throws ApplicationError
	{
		if (Comp.in(getPlayerName(), battleCraftVO.getState().getCloakedToPlayerNames()))
		{
			return false;
		}

		return true;
	}


	public boolean isAggressor()
	{
		return battleCraftVO.isAggressor();
	}


	public boolean isHologram()
	{
		return battleCraftVO.isHologram();
	}


	public boolean isOrbital()
	{
		return battleCraftVO.isOrbital();
	}


	public int getAnimationRotation() throws ApplicationError
	{
		// Only orbital stations take their rotation from MovementRegister; every other craft gets
		// 0.
		if (battleCraftVO instanceof BattleStationVO)
		{
			BattleStationVO battleStationVO = (BattleStationVO)battleCraftVO;
			if (battleStationVO.isOrbital())
			{
				return MovementRegister.getRotation();
			}
		}

		return 0;
	}


	public void setCraft(CraftDelegate craftDelegate)
	{
		this.craftDelegate = craftDelegate;
	}


	public int getSpeed()
	{
		// A missing speed object yields 0 here, and getTurningSpeed does the same.
		if (battleCraftVO.getSpeed() == null)
		{
			return 0;
		}

		return battleCraftVO.getSpeed().getSpeed();
	}


	public int getTurningSpeed()
	{
		if (battleCraftVO.getSpeed() == null)
		{
			return 0;
		}

		return battleCraftVO.getSpeed().getTurningSpeed();
	}


	public int getPsiLevel()
	{
		return battleCraftVO.getPsiLevel();
	}


	public double getMorale()
	{
		return battleCraftVO.getMorale();
	}


	public int getMaxDamage()
	{
		return battleCraftVO.getMaxDamage();
	}


	public String getLeaderName() throws ApplicationError
	{
		// Null when there is no craft delegate or the craft has no fleet delegate.
		FleetDelegate fleet = (craftDelegate == null) ? null : craftDelegate.getFleetDelegate();
		return (fleet == null) ? null : fleet.getLeaderName();
	}
}
