/*
 * Renders a translucent overlay marking the areas within a given range of a set of locations.
 * Callers add locations and then call calculateImage; getImage returns null until the first
 * calculation.
 */
package mot.client.swing.window.galaxy;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;

import mot.common.bean.Location;

/**
 * Details access to an image depicting range for weapons, stealth etc
 * 
 *
 */
public class RangeImage
{
   private int width;
   private int height;
   /**
    * Raw list holding Location objects; calculateImage casts each entry back to Location.
    */
   private ArrayList rangeLocations = new ArrayList();
   private ImageIcon image;
   
   private static final Color rangeColor = new Color(30, 30, 30);

   public RangeImage(int width, int height)
   {
      this.width = width;
      this.height = height;
   }
   
   public void addRangeLocation(Location location)
   {
      this.rangeLocations.add(location);
   }
   
   public void calculateImage(int range)
   {
      // TYPE_INT_RGB starts all black, so only the circles are painted in rangeColor.
      BufferedImage filledImage = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_RGB);
      Graphics filledGraphics = filledImage.getGraphics();
      filledGraphics.setColor(rangeColor);
      for (Iterator i = this.rangeLocations.iterator(); i.hasNext();)
      {
         Location location = (Location) i.next();
         // A circle of radius range is centred on each location. For location (100,50) and range
         // 20 this fills an oval at (80,30) of size 40x40. Overlaps are painted in one opaque
         // pass, so they do not darken further.
         filledGraphics.fillOval((location.getX() - range), (location.getY() - range), range*2, range*2);
      }
      filledGraphics.dispose();
      
      BufferedImage resultImage = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_ARGB_PRE);
      Graphics2D resultGraphics = (Graphics2D)resultImage.getGraphics();
      // The whole RGB image, black background included, is composited at 25% alpha, so every pixel
      // ends up partly transparent.
      resultGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
      resultGraphics.drawImage(filledImage, 0, 0, null);
      resultGraphics.dispose();
      
      this.image = new ImageIcon(resultImage);
      
   }
   
   public Image getImage()
   {
      if (this.image == null)
      {
         return null;
      }
      
      return this.image.getImage();
   }
   
   public int getWidth()
   {
      return this.width;
   }
   
   public int getHeight()
   {
      return this.height;
   }
   
}
