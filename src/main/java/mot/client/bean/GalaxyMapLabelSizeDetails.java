package mot.client.bean;

/**
 * Pixel size of an object's name label on the galaxy map.
 */
public class GalaxyMapLabelSizeDetails {

	private int width;
	private int height;

	public GalaxyMapLabelSizeDetails(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

}
