/*
 * Represents the planet in a battle. Its image comes from the planet delegate found by this battle
 * planet's name in the delegate cache, ignoring color and visibility. Image size is a square
 * scaled from the largest planet size by the planet's own size.
 */
package mot.client.deligates.mot;

import mot.client.deligates.BattlePlanetDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.factory.PlanetGraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.BattlePlanetVO;
import mot.common.vo.ImageObjectVO;
import mot.common.vo.ValueObject;

public class MotBattlePlanetDelegate extends MotBattleObjectDelegate implements BattlePlanetDelegate
{
	private BattlePlanetVO battlePlanetVO;
	/**
	 * Looked up by name on first use and kept; flushCache from the base class does not clear it.
	 */
	private transient PlanetDelegate planet;

	// Cached once; not recalculated if the planet size changes
	private transient Size imageSize;


	public MotBattlePlanetDelegate(BattlePlanetVO battlePlanetVO)
	{
		this.battlePlanetVO = battlePlanetVO;
	}


	public boolean hasAsteroids() throws ApplicationError
	{
		return battlePlanetVO.hasAsteroids();
	}


	public PlanetDelegate getPlanet() throws ApplicationError
	{
		if (planet == null)
		{
			planet = DeligateCacheManager.getPlanet(battlePlanetVO.getName());
		}
		return planet;
	}


	@Override
	protected BattleObjectVO getBattleObjectVO()
	{
		return battlePlanetVO;
	}


	@Override
	protected ImageObjectVO getImageObjectValue()
	{
		return battlePlanetVO;
	}


	public void setBattleObjectValue(ValueObject battlePlanetValue)
	{
		this.battlePlanetVO = (BattlePlanetVO)battlePlanetValue;
	}


	public String getImage() throws ApplicationError
	{
		return getPlanet().getImageForPlanet();
	}


	public String getImage(PlayerColor playerColor, Boolean visible) throws ApplicationError
	{
		return getImage();
	}


	/**
	 * @return the imageSize
	 */
	public Size getImageSize() throws ApplicationError
	{
		if (imageSize == null)
		{
			// Example: a maximum size of 200 and a scale of 0.75 give 150, so a 150x150 image; the
			// int cast truncates any fraction.
			int imagePixelSize = (int)(PlanetGraphicsFactory.getMaxPlanetSize() * PlanetGraphicsFactory.getScale(getPlanet().getSize()));
			imageSize = new Size(imagePixelSize, imagePixelSize);
		}
		return imageSize;
	}
}
