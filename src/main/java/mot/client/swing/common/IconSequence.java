/*
 * Holds what is needed to draw one image repeated: the image name, the number of copies and the
 * size of each copy. Only the count can change after construction.
 */
package mot.client.swing.common;

/**
 * One image drawn qty times at the given width and height.
 */
public class IconSequence
{
	private String image;
	private int qty;
	private int width;
	private int height;

	public IconSequence(String image, int qty, int width, int height)
	{
		this.image = image;
		this.qty = qty;
		this.width = width;
		this.height = height;
	}

	public String getImage()
	{
		return image;
	}

	public int getQty()
	{
		return qty;
	}

	public void setQty(int qty)
	{
		this.qty = qty;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
