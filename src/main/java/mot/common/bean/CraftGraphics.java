/*
 * Holds how a craft is drawn and writes it out as a craft-graphics XML element. It keeps picture
 * file names for normal, cloaked, small and 3d views, plus a Size, a file extension, any number of
 * weapon fire points and an optional dish point. Instances come from explicit values, from another
 * instance, or from a parsed XML node whose element names match those that writeContent emits.
 * Weapon fire points live in an ArrayList, and the array is only a transient cache:
 * getWeaponFireOffset builds it on demand and setWeaponFireOffset discards it whenever a point is
 * appended.
 */
package mot.common.bean;

import java.util.ArrayList;

import mot.common.technology.WeaponFirePoint;
import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class CraftGraphics extends NamedObject
{
   public static final String CRAFT_IMAGE_FOLDER = "images/crafts/"; 
   
   private String pictureNormal;
   private String pictureCloaked;
   private String pictureSmall;
   private String picture3d;
   private Size   size;
   private ArrayList weaponFireOffsetList;
   private transient WeaponFirePoint[] weaponFireOffset;
   /**
    * This is null when the craft has no dish, and hasDish tests exactly this.
    */
   private WeaponFirePoint dishOffset;
   /**
    * This may stay null. getFileExtension then reports .jpg, but writeContent writes nothing, so
    * the default is never stored in XML.
    */
   private String fileExtension;
   
   /**
    * Empty Constructor
    */
   public CraftGraphics()
   {
   }
   
   
   public CraftGraphics(String name, String pictureNormal, String pictureCloaked, String pictureSmall, Size size, String fileExtension)
   {
      super(name);
      this.pictureNormal = pictureNormal;
      this.pictureCloaked = pictureCloaked;
      this.pictureSmall = pictureSmall;
      // Copies the given Size so later changes to the caller's object do not carry into this one;
      // picture3d and all offsets stay unset.
      this.size = new Size(size);
      this.fileExtension = fileExtension;
   }
   
   public CraftGraphics(String name, String pictureNormal, String pictureCloaked, String pictureSmall, String picture3d, int sizeValue,
         String fileExtension, int weaponFireX, int weaponFireY, int weaponFire2X, int weaponFire2Y, int dishX, int dishY)
   {
      super(name);
      this.pictureNormal = pictureNormal;
      this.pictureCloaked = pictureCloaked;
      this.pictureSmall = pictureSmall;
      this.picture3d = picture3d;
      this.size = new Size(sizeValue, sizeValue);
      this.fileExtension = fileExtension;
      // A point of (0,0) means no point. With weaponFireX=0 and weaponFireY=0 nothing is added,
      // while (0,5) is added, and a second point, if any, is appended after the first.
      if (weaponFireX != 0 || weaponFireY != 0)
         setWeaponFireOffset(new WeaponFirePoint(weaponFireX, weaponFireY));
      if (weaponFire2X != 0 || weaponFire2Y != 0)
         setWeaponFireOffset(new WeaponFirePoint(weaponFire2X, weaponFire2Y));
      if (dishX != 0 || dishY != 0)
         setDishOffset(new WeaponFirePoint(dishX, dishY));
   }
   
   public CraftGraphics(CraftGraphics other)
   {
      super(other.getName());
      this.pictureNormal = other.getPictureNormal();
      this.pictureCloaked = other.getPictureCloaked();
      this.pictureSmall = other.getPictureSmall();
      this.picture3d = other.getPicture3d();
      // The copy keeps the name, pictures, size and extension only, so it has no weapon fire
      // points and hasDish is false. Because the extension comes through getFileExtension, a null
      // one becomes .jpg in the copy.
      this.size = new Size(other.getSize());
      this.fileExtension = other.getFileExtension();
   }
   
   /**
    * @param node
    * @throws ApplicationError
    */
   public CraftGraphics(DomNode node) throws ApplicationError
   {
      super(node.getNodeValueByName_String("name"));
      this.pictureNormal = node.getNodeValueByName_String("picture-normal");
      this.pictureCloaked = node.getNodeValueByName_String("picture-cloaked");
      this.pictureSmall = node.getNodeValueByName_String("picture-small");
      this.picture3d = node.getNodeValueByName_String("picture-3d");
      this.fileExtension = node.getNodeValueByName_String("file-extension"); 
      this.size = node.getNodeValueByName_Size("size");
      // Each weapon-fire-offset child is appended in document order. When none is found nothing is
      // added, and the getter then returns null.
      DomNode[] weaponFireNodes = node.getNodesByName("weapon-fire-offset");
      if (weaponFireNodes != null)
      {
         for (int i=0; i<weaponFireNodes.length; i++)
         {
            setWeaponFireOffset(new WeaponFirePoint(weaponFireNodes[i]));
         }
      }
      
      DomNode nodeDish = node.getNodeByName("dish-offset");
      if (nodeDish != null)
      { 
         this.dishOffset = new WeaponFirePoint(nodeDish);
      }
   }
   

   public String getPictureNormal()
   {
      return pictureNormal;
   }

   public void setPictureNormal(String pictureNormal)
   {
      this.pictureNormal = pictureNormal;
   }

   public String getPictureCloaked()
   {
      return pictureCloaked;
   }

   public void setPictureCloaked(String pictureCloaked)
   {
      this.pictureCloaked = pictureCloaked;
   }

   public String getFileExtension()
   {
      // A null extension reads as .jpg, but the field itself stays null.
      return fileExtension == null ? ".jpg" : fileExtension;
   }

   public void setFileExtension(String fileExtension)
   {
      this.fileExtension = fileExtension;
   }

   public Size getSize()
   {
      return size;
   }

   public void setSize(Size size)
   {
      this.size = size;
   }

   public WeaponFirePoint getDishOffset()
   {
      return dishOffset;
   }
   
   public void setDishOffset(WeaponFirePoint dishOffset)
   {
      this.dishOffset = dishOffset;
   }
   
   /** check if this ship has a dish object */
   public boolean hasDish()
   {
      return this.dishOffset != null;
   }
   
   /** get offset(s), or null if there are none */
   public WeaponFirePoint[] getWeaponFireOffset()
   {
      // Builds the cache from the list on first use after a change; with no list, a zero-length
      // array is cached. An empty cache is reported as null, so two appended points give an array
      // of two and none gives null.
      if (weaponFireOffset == null)
      {
         if (weaponFireOffsetList != null)
            this.weaponFireOffset = (WeaponFirePoint[])weaponFireOffsetList.toArray(new WeaponFirePoint[weaponFireOffsetList.size()]);
         else
            this.weaponFireOffset = new WeaponFirePoint[0];
      }
      return this.weaponFireOffset == null || this.weaponFireOffset.length == 0 ? null : this.weaponFireOffset;
   }
   
   /** add an offset */
   public void setWeaponFireOffset(WeaponFirePoint weaponFireOffset)
   {
      // Appends rather than replaces, and duplicates are kept. Dropping the cache makes the next
      // getter call rebuild it with the new point included.
      this.weaponFireOffset = null;
      if (weaponFireOffsetList == null)
         weaponFireOffsetList = new ArrayList();
      weaponFireOffsetList.add(weaponFireOffset);
   }
   
   /**
    * @param writer
    * @throws ApplicationError
    */
   @Override
   protected void writeContent(XMLWriter writer) throws ApplicationError
   {
      super.writeContent(writer);
      
      if (pictureNormal != null)
         writer.addElement("picture-normal", getPictureNormal());
      
      if (pictureCloaked != null)
         writer.addElement("picture-cloaked", getPictureCloaked());
      
      if (pictureSmall != null)
         writer.addElement("picture-small", getPictureSmall());
      
      if (picture3d != null)
         writer.addElement("picture-3d", getPicture3d());
      
      /* write size node */
      if (size != null)
         size.toXML(writer);
      
      
      // Fills the cache field, which the loop below reads directly. Without this call, the field
      // is null after an append and every weapon fire point would be left out. When there are no
      // points the field holds a zero-length array, so the loop writes nothing.
      getWeaponFireOffset();
      
      /* write weapon fire offset nodes */
      if (weaponFireOffset != null)
      {
         for (int i=0; i<weaponFireOffset.length; i++)
         {
            weaponFireOffset[i].toXML(writer, "weapon-fire-offset");
         }
      }
      
      /* write dish offset */
      if (dishOffset != null)
         dishOffset.toXML(writer, "dish-offset");

      // The raw field is tested, so the .jpg default from getFileExtension is not written.
      if (fileExtension != null)
         writer.addElement("file-extension", fileExtension);

   }

   @Override
   protected String getElementName()
   {
      return "craft-graphics";
   }


   public String getPictureSmall()
   {
      return pictureSmall;
   }


   public void setPictureSmall(String pictureSmall)
   {
      this.pictureSmall = pictureSmall;
   }


   public String getPicture3d()
   {
      return picture3d;
   }


   public void setPicture3d(String picture3d)
   {
      this.picture3d = picture3d;
   }
}
