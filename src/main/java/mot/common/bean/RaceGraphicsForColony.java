package mot.common.bean;

import mot.common.xml.DomNode;

/**
 * Colony graphics of a race: a generic image name, an image type and a list of image suffixes.
 */
public class RaceGraphicsForColony
	{
	private String imageName;
	private String imageType;

	/** The image suffixes as a single string separated by ",".*/
	private String imagesSuffixes;
	private transient String[] imagesSuffixesArray;
	
	/**
	 * Constructor for RaceGraphicsForColony.
	 */
	public RaceGraphicsForColony()
		{
		}
	
	/**
	 * Constructor for RaceGraphicsForColony.
	 * @param imageName
	 * @param imageType
	 * @param imagesSuffixes
	 */
	public RaceGraphicsForColony(String imageName, String imageType, String imagesSuffixes)
		{
		this.imageName = imageName;
		this.imageType = imageType;
		this.imagesSuffixes = imagesSuffixes;
		}
	

	/**
	 * Any value missing from the node is simply stored as whatever the node returns.
	 */
	public RaceGraphicsForColony(DomNode node)
		{
			{
			this.imageName = node.getNodeValueByName_String("image-name");
			this.imageType = node.getNodeValueByName_String("image-type");
			this.imagesSuffixes = node.getNodeValueByName_String("images-suffixes");
			}
		}
	
	/**
	 * Splits once and caches the result. setImagesSuffixes clears the cache, so a later
	 * change is seen on the next call. An entry like "a,b" gives two suffixes.
	 */
	public String[] getImagesSuffixesAsArray()
		{
		if (this.imagesSuffixesArray == null && this.imagesSuffixes != null)
			{
			this.imagesSuffixesArray = this.imagesSuffixes.split(",");
			}
		
		return this.imagesSuffixesArray;
		}

	public String getImageName()
		{
		return imageName;
		}

	public void setImageName(String imageName)
		{
		this.imageName = imageName;
		}

	public String getImagesSuffixes()
		{
		return imagesSuffixes;
		}

	public void setImagesSuffixes(String imagesSuffixes)
		{
		this.imagesSuffixes = imagesSuffixes;
		this.imagesSuffixesArray = null;
		}

	public String getImageType()
		{
		return imageType;
		}

	public void setImageType(String imageType)
		{
		this.imageType = imageType;
		}
	}
