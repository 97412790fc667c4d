/*
 * Draws a race picture with the player's name, then overlays the player's colour flag in the top
 * right corner. When the player has an alignment, its image is drawn directly below the flag. Both
 * image names are looked up in the constructor, and only for non-monster players. paintComponent
 * draws them after the superclass has painted, so they sit on top of the race picture.
 */
package mot.client.swing.panels;

import java.awt.Graphics;
import java.awt.Image;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.ImageCache;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.util.ApplicationError;

/**
 * A race picture with the player's flag and, if any, ancient alignment image
 * drawn in its top right corner.
 */

public class RacePicturePanelWithFlag extends RacePicturePanel
{
	private static final int INDENT = 5;
	private static final int FLAG_WIDTH = 30;
	private static final int FLAG_HEIGHT = 30;
		
	private String flagImage;
	private String ancientImage;
	
	private int indent = INDENT;
	private int flagWidth = FLAG_WIDTH;
	private int flagHeight = FLAG_HEIGHT;
		
	public RacePicturePanelWithFlag(PlayerDelegate player) throws ApplicationError
	{
		this(player, INDENT, FLAG_WIDTH, FLAG_HEIGHT);
	}
	
	public RacePicturePanelWithFlag(PlayerDelegate player, int indent) throws ApplicationError
	{
		this(player, indent, FLAG_WIDTH, FLAG_HEIGHT);
	}
	
	public RacePicturePanelWithFlag(PlayerDelegate player,int indent, int flagWidth, int flagHeight) throws ApplicationError
	{
		
		super(player, true);
			
		// These replace the field defaults, which only matter if this constructor is bypassed.
		this.indent = indent;
		
		this.flagWidth = flagWidth;
		this.flagHeight = flagHeight;
		
		// Monster players have no flag
		if(!player.isMonsterPlayer())
		{
			flagImage = ImageConfigFactory.getInstance().getFlagConfig(player.getColorName()).getImage();
		
			// Also get the Ancients image if any
			String ancientAlignment = player.getAlignment();
			
			if(ancientAlignment != null)
			{
				 ancientImage = ImageConfigFactory.getInstance().getImageConfig(ancientAlignment).getImage();
			}	
		}
	}
	
	@Override
	public void paintComponent(Graphics g)
	{
		// Paint the race image and picture
		super.paintComponent(g);
		
		if(flagImage != null)
		{	
			Image image = ImageCache.getImage(getToolkit(), flagImage);
			int x = getWidth();
			int y = getHeight();

			
			// The flag sits indent pixels in from the right and top edges. With a 120 wide panel
			// and the defaults it is drawn at x = 85, y = 5, size 30 by 30.
			g.drawImage(image, x - flagWidth - indent, indent, flagWidth, flagHeight, this);
		
			// The alignment image is checked only inside the flag branch. Both images are set only
			// for non-monster players, so it never appears without a flag.
			if(ancientImage != null)
			{	
				image = ImageCache.getImage(getToolkit(), ancientImage);
				
				// The image is placed one indent below the flag, at y = 40 with the defaults.
				g.drawImage(image, x - flagWidth - indent, indent + flagHeight + indent, flagWidth, flagHeight, this);
			}	
		}
		
	}
}
