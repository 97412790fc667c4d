package mot.client.swing.config;

import java.util.ArrayList;

import mot.common.bean.MotColor;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomNode;
import mot.common.xml.XMLInput;

/**
 * Holds the menu background colours, the image size, and a list of named menu images.
 */
public class MenuConfig implements XMLInput {

	private ArrayList menuImageConfigList;

	/**
	 * Array cache of the list, rebuilt lazily in getMenuImageConfigs. It is transient, so after
	 * deserialization it is null and will be rebuilt.
	 */
	private transient MenuImageConfig[] _menuImageConfigList;

	private MotColor background;

	private Size imageSize;
	
	private MotColor tipBackground;

	public MenuConfig() {
		super();
	}

	public MenuConfig(Size imageSize) {
		super();
		this.imageSize = imageSize;
	}

	public MenuConfig(DomNode node) throws ApplicationError {
		super();
		// When there are no menu-image-config children the list is left null.
		DomNode[] configNodes = node.getNodesByName("menu-image-config");
		if (configNodes != null) {
			for (int i = 0; i < configNodes.length; i++) {
				this.setMenuImageConfig(new MenuImageConfig(configNodes[i]));
			}
		}
		imageSize = node.getNodeValueByName_Size("image-size");
		background = node.getNodeValuesByName_Colour("background");
		tipBackground = node.getNodeValuesByName_Colour("tip-background");
	}

	public Size getImageSize() {
		return imageSize;
	}

	public void setImageSize(Size imageSize) {
		this.imageSize = imageSize;
	}

	/**
	 * Despite the name this appends to the list, so adding the same name twice keeps both entries.
	 * Clearing the cached array makes the next read see the new entry.
	 */
	public void setMenuImageConfig(MenuImageConfig config) {
		if (menuImageConfigList == null) {
			menuImageConfigList = new ArrayList();
		}
		menuImageConfigList.add(config);
		this._menuImageConfigList = null;
	}

	/**
	 * If no image config was ever added the list is still null, and this call returns an empty
	 * array. Callers get the shared cached array, so writing into it changes what
	 * later calls return.
	 */
	public MenuImageConfig[] getMenuImageConfigs() {
		if (_menuImageConfigList == null) {
			if (menuImageConfigList == null) {
				return new MenuImageConfig[0];
			}
			_menuImageConfigList = new MenuImageConfig[menuImageConfigList
					.size()];
			menuImageConfigList.toArray(_menuImageConfigList);
		}
		return _menuImageConfigList;
	}

	/**
	 * Returns the first config whose name matches, or null when none matches. Comp.same decides
	 * how a null key or a null name compares.
	 */
	public MenuImageConfig getMenuImageConfig(String key) {
		MenuImageConfig[] configs = this.getMenuImageConfigs();
		for (int i = 0; i < configs.length; i++) {
			if (Comp.same(key, configs[i].getName())) {
				return configs[i];
			}
		}
		return null;
	}

	/**
	 * @return the tipBackground
	 */
	public MotColor getTipBackground() {
		return tipBackground;
	}

	/**
	 * @param tipBackground the tipBackground to set
	 */
	public void setTipBackground(MotColor tipBackground) {
		this.tipBackground = tipBackground;
	}

	/**
	 * @return the background
	 */
	public MotColor getBackground() {
		return background;
	}

	/**
	 * @param background the background to set
	 */
	public void setBackground(MotColor background) {
		this.background = background;
	}
}
