/*
 * Holds the look of one stellar object, read from XML and written back under a "star-graphics"
 * element, with its name serving as the star type. The DOM constructor and writeContent cover the
 * same elements, so a new field needs a line in both. getPicture(int) builds picture names lazily
 * from the base picture plus either numbered animation frames, comma-separated stage names or
 * nothing, each followed by the optional picture type, and then keeps them for the life of the
 * object.
 */
package mot.common.bean;

import mot.common.util.ApplicationError;
import mot.common.util.Utils;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class StellarObjectGraphics extends NamedObject
{

	public static final int QTY_STAR_GRAPHICS = 3;
	public static final String STAR_TYPE_YELLOW = "Yellow";
	public static final String STAR_TYPE_BLUE = "Blue";
	public static final String STAR_TYPE_RED = "Red";

	/**
	 * Picks one of three star types from Utils.random over QTY_STAR_GRAPHICS; any value other than
	 * 0 to 2 falls back to yellow, so adding a type means raising the count and adding a case.
	 */
	public static String getRandomStarType()
	{
		switch (Utils.random(QTY_STAR_GRAPHICS))
		{
			case 0:
				return STAR_TYPE_YELLOW;
			case 1:
				return STAR_TYPE_BLUE;
			case 2:
				return STAR_TYPE_RED;
			default:
				return STAR_TYPE_YELLOW;
		}
	}

	private String picture;
	private String pictureType;
	private Size size;
	private int qtyAnimations = 0;
	private String stages;
	/**
	 * Stages split on commas, filled on the first call to getStagesAsArray.
	 */
	private String[] _stages;
	/**
	 * Transient, so it is rebuilt after deserialization rather than carried along.
	 */
	private transient String[] pictures = null;
	private Location rotateAbout;
	private String image;

	public StellarObjectGraphics()
	{
	}

	/**
	 * Reads each element by name; rotate-about is optional and stays null when its node is absent.
	 */
	public StellarObjectGraphics(DomNode node) throws ApplicationError
	{
		super(node.getNodeValueByName_String("name"));
		this.picture = node.getNodeValueByName_String("picture");
		this.pictureType = node.getNodeValueByName_String("picture-type");
		this.qtyAnimations = node.getNodeValueByName_Int("qty-animations");
		this.stages = node.getNodeValueByName_String("stages");
		this.size = node.getNodeValueByName_Size("size");
		this.image = node.getNodeValueByName_String("image");
		DomNode rotateNode = node.getNodeByName("rotate-about");
		if (rotateNode != null)
			this.rotateAbout = new Location(rotateNode);
	}

	public String getPicture()
	{
		return picture;
	}

	public void setPicture(String picture)
	{
		this.picture = picture;
	}

	public Size getSize()
	{
		return size;
	}

	public void setSize(Size size)
	{
		this.size = size;
	}

	public String getStarType()
	{
		return getName();
	}

	/**
	 * Splits once and returns that same array afterwards, so a later setStages does not change the
	 * result; returns null when no stages are set.
	 */
	public String[] getStagesAsArray()
	{
		if (_stages != null)
			return _stages;
		if (stages == null)
			return null;
		_stages = stages.split(",");
		return _stages;
	}

	/**
	 * Builds the names on first call, then returns them round-robin by i modulo their count.
	 * Example: picture "star", 3 animations and type ".png" give star1.png, star2.png and
	 * star3.png, and i = 4 returns star2.png. Animations take precedence over stages, and with
	 * neither there is one name. A negative i gives a negative index and fails.
	 */
	public String getPicture(int i)
	{
		if (pictures == null)
		{
			if (qtyAnimations > 0)
			{
				pictures = new String[qtyAnimations];
				for (int n = 0; n < qtyAnimations; n++)
				{
					String pic = this.getPicture() + (n + 1);
					if (pictureType != null)
					{
						pic += pictureType;
					}
					pictures[n] = pic;
				}
			}
			else if (stages != null)
			{
				String[] stagePics = this.getStagesAsArray();
				pictures = new String[stagePics.length];
				for (int n = 0; n < stagePics.length; n++)
				{
					String pic = this.getPicture() + stagePics[n];
					if (pictureType != null)
					{
						pic += pictureType;
					}
					pictures[n] = pic;
				}
			}
			else
			{
				pictures = new String[1];
				String pic = this.getPicture();
				if (pictureType != null)
				{
					pic += pictureType;
				}
				pictures[0] = pic;
			}
		}

		return pictures[i % pictures.length];
	}

	/**
	 * Writes the elements the DOM constructor reads; size and rotate-about are skipped when null.
	 */
	@Override
	protected void writeContent(XMLWriter w) throws ApplicationError
	{
		super.writeContent(w);
		w.addElement("picture", this.picture);
		w.addElement("picture-type", this.pictureType);
		w.addElement("qty-animations", this.qtyAnimations);
		w.addElement("stages", this.stages);
		if (this.size != null)
			this.size.toXML(w);
		w.addElement("image", this.image);
		if (this.rotateAbout != null)
			this.rotateAbout.toXML(w, "rotate-about");
	}

	@Override
	protected String getElementName()
	{
		return "star-graphics";
	}

	public int getQtyAnimations()
	{
		return qtyAnimations;
	}

	public void setQtyAnimations(int qtyAnimations)
	{
		this.qtyAnimations = qtyAnimations;
	}

	public String getPictureType()
	{
		return pictureType;
	}

	public void setPictureType(String pictureType)
	{
		this.pictureType = pictureType;
	}

	public String getStages()
	{
		return stages;
	}

	public void setStages(String stages)
	{
		this.stages = stages;
	}

	public Location getRotateAbout()
	{
		return rotateAbout;
	}

	public void setRotateAbout(Location rotateAbout)
	{
		this.rotateAbout = rotateAbout;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}
}
