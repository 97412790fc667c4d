package mot.client.swing.panels;

import java.awt.Color;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * A Piture of a race with the race name below it
 */
public class RacePicturePanel extends PicturePanel
{
	private String message;
	
	public RacePicturePanel()
	{
		super();
	}
	
	public RacePicturePanel(String race)
	{
		super(race);
	}
	
	/**
	 * Show a PlayerDelegate's race picture and optionally name.
	 * @param player
	 * @param withName
	 */
	public RacePicturePanel(PlayerDelegate player, boolean withName) throws ApplicationError
	{
		super(getImageForRace(player), withName ? player.getName() : null, null, 5, false);
	}
	
	/**
	 * Show a PlayerDelegate's race picture and optionally name, in a font fontSizeDelta larger.
	 */
	public RacePicturePanel(PlayerDelegate player, boolean withName, int fontSizeDelta) throws ApplicationError
	{
		super(getImageForRace(player), withName ? player.getName() : null, null, fontSizeDelta, false);
	}
	
	/**
	 * Show a race picture and optionally name.
	 * @param raceName
	 * @param withName
	 */
	public RacePicturePanel(String raceName, boolean withName) throws ApplicationError
	{
		super(getImageForRace(raceName),withName ? raceName : null,null,5,false);
	}
	
	/**
	 * Show a race picture and a set message under it
	 * @param raceName
	 * @param message
	 */
	public RacePicturePanel(String raceName, String message, Color messageColour, int fontSizeDelta, boolean boldMessage) throws ApplicationError
	{
		super(getImageForRace(raceName), message, messageColour, fontSizeDelta, boldMessage);
		
		this.message = message;
	}
		
	/**
	 * Show a race picture and optionally name, at the given size
	 * @param raceName
	 * @param withName
	 * @param size
	 */
	public RacePicturePanel(String raceName, boolean withName, Size size) throws ApplicationError
	{
		// Resized after construction so the given size overrides the one from the image.
		this(raceName, withName);
		
		PanelUtils.setTheBloodySize(this, size);
		
	}
	
	/* Switch the image displayed on this panel to the Race provided
	 * 
	 * @param race
	 * @throws ApplicationError
	 */
	public void setRace(String race, boolean withName) throws ApplicationError
	{
		// Text is only replaced when withName is true, so a previous name stays otherwise.
		setImage(getImageForRace(race));
		
		if(withName)
		{			
			setText(race);
		}	
	}
	
	/*
	 * Returns the name of the image to show the race of the player
	 * @param player
	 * @return the image name for the player's race
	 */
	public static String getImageForRace(PlayerDelegate player) throws ApplicationError
	{
		String result;
		
		if(player == null)
		{
			// Cast picks the String overload so a null player uses the "None" race image.
			result = getImageForRace((String)null);
		}
		else if(player.isMonsterPlayer())
		{
			// Monster players always use the "BlankPlayer" image whatever their name.
			result = ImageConfigFactory.getInstance().getRaceImageConfig("BlankPlayer").getImage();
		}	
		else
		{
			// A player's race image is looked up by the player's name.
			result = getImageForRace(player.getName());
		}	
		
		return result;

	}
		
	/*
	 * Returns the name of the image to show the race.
	 * @param raceName
	 * @return the image name for the race, or null if none is configured
	 */
	public static String getImageForRace(String raceName) throws ApplicationError
	{
		String result = null;
				
		if(raceName == null)
		{		
			result = ImageConfigFactory.getInstance().getRaceImageConfig("None").getImage();
		}
		else
		{	
			ImageConfig raceImageConfig = ImageConfigFactory.getInstance().getRaceImageConfig(raceName);
		
			if(raceImageConfig != null)
			{
				result = raceImageConfig.getImage();
			}	
			else
			{	
				Logger.logError("No Race Image for " + raceName, new ApplicationError());
		
			}
		}	
		
		return result;

	}
	
}
