/*
 * Holds user preferences as one shared instance, read from an XML settings file on first use and
 * written back by save through writeContent. getInstance falls back to a second file when the user
 * file is missing, while save always writes the user file, so the fallback is only ever read.
 * Several getters repair invalid stored values on read, and the volume setters drop out-of-range
 * input, so callers see usable numbers even from a hand-edited file. newInstance instead builds an
 * in-memory instance in applet mode, which save never writes.
 */
package mot.common.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;

import mot.client.telemetry.Telemetry;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;

public class Settings extends XMLBean {
	
	/**
	 * The target of every save and the first file getInstance tries.
	 */
	private static final String SETTINGS_FILE_NAME = "data/settings.xml";
	/**
	 * Read only when the user file does not exist yet; nothing in this class writes to it.
	 */
	private static final String SETTINGS_ORIGINAL_FILE_NAME = "data/settings_original.xml";
	private static final int DEFAULT_QTY_COLONISTS_PER_SHUTTLE = 5;
	
	public static final int DEFAULT_FRAMES_PER_SECOND = 20;
	public static final int MIN_FRAMES_PER_SECOND = 10;
	public static final int MAX_FRAMES_PER_SECOND = 100;
	
	private static final double DEFAULT_VOLUME = 0.25;
	private static final double MAX_VOLUME = 1;
	private static final double MIN_VOLUME = 0;
	
	public static final int DEFAULT_MOUSE_SCROLL_WHEEL_SPEED = 3;
	public static final int DEFAULT_AUTO_SAVE_INTERVAL = 10;
	
	/**
	 * Shared instance, created lazily by getInstance or replaced by newInstance; hasInstance
	 * reports whether either has run.
	 */
	private static Settings instance;
	/**
	 * Stored as given by the setter or the file. getFramesPerSecond replaces values outside 10 to
	 * 100 with 20 when the value is read.
	 */
	private int framesPerSecond;
	private int craftMoveDelay;
	private int qtyFramesPerTurn;
	private int logLevel = Logger.WARNING_LEVEL;
	/**
	 * 1 means full screen; isFullScreen treats every other value as false.
	 */
	private int fullScreen;
	private int maximised;
	private int windowSizeX;
	private int windowSizeY;

	private boolean drawOrbitRingsInGalaxyMap;
	private int qtyColonistsToLoadPerShuttle = DEFAULT_QTY_COLONISTS_PER_SHUTTLE;
	
	private double volumeEffects = DEFAULT_VOLUME;
	/**
	 * Unlike volumeEffects it has no initializer, so it starts at 0 until set.
	 */
	private double volumeMusic;
	
	/**
	 * Song file names in order, written as one song element each.
	 */
	private List<String> songs = new ArrayList();
	/**
	 * Null until setWeaponsToExcludeFromFireAll splits a comma-separated string into it.
	 */
	private String[] weaponsToExcludeFromFireAll;
	private int mouseScrollWheelSpeed = DEFAULT_MOUSE_SCROLL_WHEEL_SPEED;
	private int autosaveInterval = DEFAULT_AUTO_SAVE_INTERVAL;
	/**
	 * Keyed by setting name, so each name holds one pair, and a later value replaces the earlier
	 * one in place.
	 */
	private Map<String, NameValuePair> genericList = new HashMap();
	private String latestVersion;
	/**
	 * Written only when above 0, so 0 means no check has been recorded.
	 */
	private long timeVersionChecked;
	private String lastGameSaved;
	private String lastGamePlayer;
	/**
	 * When true, save writes nothing.
	 */
	private boolean appletMode = false;
	private int galaxyFactoryId;
	/**
	 * Starts from the colonist default of 5, not from a constant of its own.
	 */
	private int qtyTroopsToLoadPerShuttle = DEFAULT_QTY_COLONISTS_PER_SHUTTLE;
	private boolean autoDeployTradeRouteOnGalaxyMap;
	/**
	 * Whether moving a craft asks first: always (on), never (off), or only when it looks risky
	 * (smart, the default).
	 */
	private int moveCraftWarning = MOVE_CRAFT_WARNING_SMART;
	public static final int MOVE_CRAFT_WARNING_SMART = 0;
	public static final int MOVE_CRAFT_WARNING_ON = 1;
	public static final int MOVE_CRAFT_WARNING_OFF = 2;
	

	/**
	 * The file is parsed once. Later calls return the cached object even if the file has changed,
	 * until newInstance replaces it.
	 */
	public static Settings getInstance()throws ApplicationError{
		if (instance == null){
			File file = new File(SETTINGS_FILE_NAME);
			if (! file.exists()){
				file = new File(SETTINGS_ORIGINAL_FILE_NAME);
			}
			instance = (Settings)XMLDocumentHandler.parse(file, false, null);
		}
		return instance;
	}


	public static boolean hasInstance() {
		return instance != null;
	}
	
	
	@Override
	protected void writeContent(XMLWriter xmlWriter) throws ApplicationError {
		// These element names define the layout of the settings file on disk, so renaming one
		// changes the stored format.
		xmlWriter.addElement("frames-per-second", 	framesPerSecond);
		xmlWriter.addElement("craft-move-delay",    craftMoveDelay);
		xmlWriter.addElement("qty-frames-per-turn", qtyFramesPerTurn);
		
		xmlWriter.addElement("autosave-interval", autosaveInterval);
		xmlWriter.addElement("full-screen", fullScreen);
		xmlWriter.addElement("maximised", maximised);
		xmlWriter.addElement("window-size-x", windowSizeX);
		xmlWriter.addElement("window-size-y", windowSizeY);
		xmlWriter.addElement("mouse-scroll-wheel-speed", mouseScrollWheelSpeed);
		xmlWriter.addElement("draw-orbit-rings-in-galaxy-map", drawOrbitRingsInGalaxyMap);
		xmlWriter.addElement("qty-colonists-to-load-per-shuttle", qtyColonistsToLoadPerShuttle);
		xmlWriter.addElement("qty-troops-to-load-per-shuttle", qtyTroopsToLoadPerShuttle);
		xmlWriter.addElement("auto-deploy-trade-route-on-galaxy-map", autoDeployTradeRouteOnGalaxyMap);
		xmlWriter.addElement("move-craft-warning", moveCraftWarning);
		xmlWriter.addElement("galaxy-factory-id", galaxyFactoryId);
		xmlWriter.addElement("volume-effects", volumeEffects);
		xmlWriter.addElement("volume-music", volumeMusic);
		// One song element per entry, in list order.
		Iterator itr = songs.iterator();
		while (itr.hasNext()) {
			String element = (String)itr.next();
			xmlWriter.addElement("song", element);
		}
		// Joined with a comma, the same separator that setWeaponsToExcludeFromFireAll splits on.
		xmlWriter.addElement("weapons-to-exclude-from-fire-all", Comp.toString(weaponsToExcludeFromFireAll, ","));
		xmlWriter.addElement("log-level", logLevel);
		// Optional values are written only when set, so a fresh file has no entry for them.
		if (latestVersion != null) {
			xmlWriter.addElement("latest-version", latestVersion);
		}
		if (timeVersionChecked > 0) {
			xmlWriter.addElement("time-version-checked", timeVersionChecked);
		}
		if (lastGameSaved != null) {
			xmlWriter.addElement("last-game-saved", lastGameSaved);
		}
		if (lastGamePlayer != null) {
			xmlWriter.addElement("last-game-player", lastGamePlayer);
		}
		// Each generic pair writes itself as a generic-setting element. Their order follows
		// HashMap iteration, not insertion.
		Collection<NameValuePair> collection = genericList.values();
		if (collection != null){
			Iterator<NameValuePair> itr2 = collection.iterator();
			while(itr2.hasNext()){
				NameValuePair nameValuePair = itr2.next();
				nameValuePair.toXML(xmlWriter, "generic-setting");
			}
		}
		// Only the enabled state is written; when telemetry is off, no element appears.
		if (Telemetry.enabled) {
			xmlWriter.addElement("telemetry", 1);
		}
	}
	
	
	/**
	 * Non static method. Settings object must be retrieved from call to 
	 * getInstance before it is saved. Nothing is saved in applet mode.
	 */
	public void save()throws ApplicationError{
		// In applet mode the method returns without touching the disk.
		if (! this.appletMode) {
			// Always the user file, even when getInstance read the original, so the first save
			// creates the user file.
			File file = new File(SETTINGS_FILE_NAME);
			XMLWriter xmlWriter = new XMLWriter(null, this.getElementName());
			toXML(xmlWriter);
			xmlWriter.save(file);
		}
	}
	
	
	@Override
	protected String getElementName() {
		return "settings";
	}


	public int getCraftMoveDelay() {
		return craftMoveDelay;
	}


	public void setCraftMoveDelay(int craftMoveDelay) {
		this.craftMoveDelay = craftMoveDelay;
	}




	/**
	 * @return the fullScreen
	 */
	public boolean isFullScreen() {
		if (fullScreen == 1){
			return true;
		}
		else{
			return false;
		}
	}
	

	/**
	 * @return the fullScreen
	 */
	public int getFullScreen() {
		return fullScreen;
	}


	/**
	 * @param fullScreen the fullScreen to set
	 */
	public void setFullScreen(int fullScreen) {
		this.fullScreen = fullScreen;
	}


	/**
	 * @return the windowSizeX
	 */
	public int getWindowSizeX() {
		return windowSizeX;
	}


	/**
	 * @param windowSizeX the windowSizeX to set
	 */
	public void setWindowSizeX(int windowSizeX) {
		this.windowSizeX = windowSizeX;
	}


	/**
	 * @return the windowSizeY
	 */
	public int getWindowSizeY() {
		return windowSizeY;
	}


	/**
	 * @param windowSizeY the windowSizeY to set
	 */
	public void setWindowSizeY(int windowSizeY) {
		this.windowSizeY = windowSizeY;
	}

	
	/**
	 * @return the qtyFramesPerTurn
	 */
	public int getQtyFramesPerTurn() {
		// Non-positive values are replaced and the replacement is stored: 0 becomes 20.
		if (qtyFramesPerTurn <= 0){
			qtyFramesPerTurn = DEFAULT_QTY_FRAMES_PER_MOVE_TURN;
		}
		return qtyFramesPerTurn;
	}


	/**
	 * @param qtyFramesPerTurn the qtyFramesPerTurn to set
	 */
	public void setQtyFramesPerTurn(int qtyFramesPerTurn) {
		this.qtyFramesPerTurn = qtyFramesPerTurn;
	}

	
	/**
	 * @return the framesPerSecond
	 */
	public int getFramesPerSecond() {
		// The bounds are inclusive: 10 and 100 are kept, while 5 or 120 become 20, and that value
		// is stored.
		if ((framesPerSecond < MIN_FRAMES_PER_SECOND) || (framesPerSecond > MAX_FRAMES_PER_SECOND)){
			framesPerSecond = DEFAULT_FRAMES_PER_SECOND;
		}
		return framesPerSecond;
	}


	/**
	 * @param framesPerSecond the framesPerSecond to set
	 */
	public void setFramesPerSecond(int framesPerSecond) {
		this.framesPerSecond = framesPerSecond;
	}


	public boolean isDrawOrbitRingsInGalaxyMap() {
		return drawOrbitRingsInGalaxyMap;
	}


	public void setDrawOrbitRingsInGalaxyMap(boolean drawOrbitRingsInGalaxyMap) {
		this.drawOrbitRingsInGalaxyMap = drawOrbitRingsInGalaxyMap;
	}


	public int getQtyColonistsToLoadPerShuttle() {
		return qtyColonistsToLoadPerShuttle;
	}


	public void setQtyColonistsToLoadPerShuttle(int qtyColonistsToLoadPerShuttle) {
		this.qtyColonistsToLoadPerShuttle = qtyColonistsToLoadPerShuttle;
	}


	public double getVolumeEffects() {
		return volumeEffects;
	}


	public void setVolumeEffects(double volumeEffects) {
		// Out-of-range input is ignored silently, so 1.5 leaves the previous volume in place.
		if (volumeEffects >= MIN_VOLUME && volumeEffects <= MAX_VOLUME) {
			this.volumeEffects = volumeEffects;
		}
	}


	public double getVolumeMusic() {
		return volumeMusic;
	}


	public void setVolumeMusic(double volumeMusic) {
		if (volumeMusic >= MIN_VOLUME && volumeMusic <= MAX_VOLUME) {
			this.volumeMusic = volumeMusic;
		}
	}


	/**
	 * Appends rather than replaces; call deleteSongs first to set a new list.
	 */
	public void setSong(String songFileName) {
		this.songs.add(songFileName);
	}


	public String[] getSongs() {
		return songs.toArray(new String[songs.size()]);
	}


	public void deleteSongs() {
		this.songs.clear();
	}

	
	public String[] getWeaponsToExcludeFromFireAll() {
		return weaponsToExcludeFromFireAll;
	}


	public void setWeaponsToExcludeFromFireAll(String weapons) {
		// "a,b" gives {"a", "b"}. No spaces are trimmed, so "a, b" keeps a leading space on the
		// second name.
		this.weaponsToExcludeFromFireAll = weapons.split(",");
	}


	public int getMouseScrollWheelSpeed() {
		return mouseScrollWheelSpeed;
	}


	public void setMouseScrollWheelSpeed(int mouseScrollWheelSpeed) {
		this.mouseScrollWheelSpeed = mouseScrollWheelSpeed;
	}


	/**
	 * Scrolls the pane by the mouse scroll wheel speed times 5 pixels per unit, so the default
	 * speed of 3 moves 15 pixels. The default speed is used when the settings cannot be read.
	 */
	public static void setScrollSpeed(JScrollPane scrollPane) {
		int speed = DEFAULT_MOUSE_SCROLL_WHEEL_SPEED;
		try {
			speed = getInstance().getMouseScrollWheelSpeed();
		} catch (ApplicationError e) {
			Logger.logError("Settings.setScrollSpeed() Unable to get speed", e);
		}
		int increment = speed * 5;
		scrollPane.getVerticalScrollBar().setUnitIncrement(increment);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(increment);
	}


	public int getGalaxyFactoryId() {
		return galaxyFactoryId;
	}


	public void setGalaxyFactoryId(int galaxyFactoryId) {
		this.galaxyFactoryId = galaxyFactoryId;
	}


	public int getQtyTroopsToLoadPerShuttle() {
		return qtyTroopsToLoadPerShuttle;
	}


	public void setQtyTroopsToLoadPerShuttle(int qtyTroopsToLoadPerShuttle) {
		this.qtyTroopsToLoadPerShuttle = qtyTroopsToLoadPerShuttle;
	}


	public boolean isAutoDeployTradeRouteOnGalaxyMap() {
		return autoDeployTradeRouteOnGalaxyMap;
	}


	public void setAutoDeployTradeRouteOnGalaxyMap(boolean autoDeployTradeRouteOnGalaxyMap) {
		this.autoDeployTradeRouteOnGalaxyMap = autoDeployTradeRouteOnGalaxyMap;
	}


	public void setMoveCraftWarning(int moveCraftWarning) {
		this.moveCraftWarning = moveCraftWarning;
	}


	/**
	 * Values other than the three constants count as neither on nor off.
	 */
	public boolean isMoveCraftWarningOn() {
		return moveCraftWarning == MOVE_CRAFT_WARNING_ON;
	}


	public boolean isMoveCraftWarningOff() {
		return moveCraftWarning == MOVE_CRAFT_WARNING_OFF;
	}


	public void setMoveCraftWarningOn() {
		moveCraftWarning = MOVE_CRAFT_WARNING_ON;
	}


	public void setMoveCraftWarningOff() {
		moveCraftWarning = MOVE_CRAFT_WARNING_OFF;
	}


	public void setMoveCraftWarningSmart() {
		moveCraftWarning = MOVE_CRAFT_WARNING_SMART;
	}


	public int getAutosaveInterval() {
		return autosaveInterval;
	}


	public void setAutosaveInterval(int autosaveInterval) {
		this.autosaveInterval = autosaveInterval;
	}


	public void setGenericSetting(NameValuePair nameValuePair) {
		if (nameValuePair == null) {
			return ;
		}
		// An existing pair with the same name keeps its object and takes the new value. Otherwise
		// the passed object itself is stored, so later changes to it show here.
		NameValuePair genericSettingsNVP = genericList.get(nameValuePair.getName());
		if(genericSettingsNVP != null){
			genericSettingsNVP.setValue(nameValuePair.getValue());
		}
		else{
			genericList.put(nameValuePair.getName(), nameValuePair);
		}
	}
	
		
	public void addGenericSetting(String name, String value) {
		NameValuePair genericSettingsNVP = genericList.get(name);
		if(genericSettingsNVP != null){
			genericSettingsNVP.setValue(value);
		}
		else{
			genericList.put(name, new NameValuePair(name, value));
		}
	}
	
	
	public String getGenericSetting(String name) {
		NameValuePair genericSettingsNVP = genericList.get(name);
		if (genericSettingsNVP == null) {
			return null;
		}
		else {
			return genericSettingsNVP.getValue();
		}
	}
	
	
	/**
	 * Returns null both when the setting is absent and when it is not a whole number: "12" gives
	 * 12, "abc" gives null.
	 */
	public Integer getGenericSettingInt(String name) {
		String string = getGenericSetting(name);
		if (string == null) {
			return null;
		} else {
			try {
				return new Integer(string);
			} catch (NumberFormatException e) {
				return null;
			}
		}
	}
	
	
	public NameValuePair[] getAllGenericSettings() {
		// The order follows the HashMap, not the order in which settings were added.
		Collection<NameValuePair> collection = genericList.values();
		if (collection != null){
			return collection.toArray(new NameValuePair[collection.size()]);
		}
		else{
			return null;
		}
	}


	public int getMaximised() {
		return maximised;
	}


	public void setMaximised(int maximised) {
		this.maximised = maximised;
	}


	public int getLogLevel() {
		return logLevel;
	}


	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}
	

	public String getLatestVersion() {
		return latestVersion;
	}


	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}


	public long getTimeVersionChecked() {
		return timeVersionChecked;
	}


	public void setTimeVersionChecked(long timeVersionChecked) {
		this.timeVersionChecked = timeVersionChecked;
	}


	public String getLastGameSaved() {
		return lastGameSaved;
	}


	public void setLastGameSaved(String lastGameSaved) {
		this.lastGameSaved = lastGameSaved;
	}


	public void updateLastGameSaved(String lastGameSaved, String lastGamePlayer) throws ApplicationError {
		// Saves only when the name is non-null and differs from the stored one, so repeated calls
		// with the same game do not rewrite the file. The player is updated only together with the
		// name.
		if (lastGameSaved != null && ! Comp.same(lastGameSaved, this.lastGameSaved)){
			this.lastGameSaved = lastGameSaved;
			this.lastGamePlayer = lastGamePlayer;
			save();
		}
	}


	public String getLastGamePlayer() {
		return lastGamePlayer;
	}


	public void setLastGamePlayer(String lastGamePlayer) {
		this.lastGamePlayer = lastGamePlayer;
	}


	/**
	 * @return the appletMode
	 */
	public boolean isAppletMode() {
		return appletMode;
	}


	/**
	 * @param appletMode the appletMode to set
	 */
	public void setAppletMode(boolean appletMode) {
		this.appletMode = appletMode;
	}
	

	public static void newInstance(int framesPerSecond, int windowSizeX,
			int windowSizeY, String song, String weaponsToExcludeFromFireAll, int logLevel) {
		// Replaces any shared instance without reading a file.
		instance = new Settings();
		
		instance.setFramesPerSecond(framesPerSecond);
		instance.setQtyFramesPerTurn(DEFAULT_QTY_FRAMES_PER_MOVE_TURN);
		instance.setAutosaveInterval(-1);
		instance.setFullScreen(0);
		instance.setMaximised(0);
		instance.setWindowSizeX(windowSizeX);
		instance.setWindowSizeY(windowSizeY);
		instance.setMouseScrollWheelSpeed(DEFAULT_MOUSE_SCROLL_WHEEL_SPEED);
		instance.setDrawOrbitRingsInGalaxyMap(true);
		instance.setQtyColonistsToLoadPerShuttle(DEFAULT_QTY_COLONISTS_PER_SHUTTLE);
		
		// Both volumes start at 0.5, twice the effects default.
		instance.setVolumeEffects(DEFAULT_VOLUME * 2);
		instance.setVolumeMusic(DEFAULT_VOLUME * 2);
		instance.setSong(song);
		instance.setLogLevel(logLevel);
		// The argument must not be null, since it is split on commas.
		instance.setWeaponsToExcludeFromFireAll(weaponsToExcludeFromFireAll);
		
		// Applet mode makes save a no-op, so these values are never written to disk.
		instance.setAppletMode(true);
	}


	/**
	 * Only turns telemetry on. Any value other than 1 leaves the process-wide flag unchanged, so
	 * this setter cannot switch telemetry off.
	 */
	public void setTelemetry(int telemetry) {
		if (telemetry == 1) {
			Telemetry.enabled = true;
		}
	}

	
	/**
	 * Static, so it is initialised when the class loads, before any getter or newInstance can use
	 * it.
	 */
	private static int DEFAULT_QTY_FRAMES_PER_MOVE_TURN = 20;
	

}
