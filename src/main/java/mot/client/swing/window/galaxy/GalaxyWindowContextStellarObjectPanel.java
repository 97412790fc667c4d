/*
 * Shows the side panel for a selected stellar object: its image, an HTML title with extra
 * black-hole lines, last-visit and range figures, an orbital picture, a sector influence table and
 * a waypoint toggle button. setSelection rebuilds every variable part on each call by removing old
 * components before adding new ones. updateSelection repeats this for the stored selection. The
 * static getToolTip builds a separate HTML summary of sector influence for a planet's solar
 * system.
 */
package mot.client.swing.window.galaxy;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.deligates.BlackHoleDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.StellarObjectOrbitalDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.BoxPanel;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.icons.RaceIconFactory;
import mot.client.swing.panels.BackgroundImagePanelFinal;
import mot.client.swing.panels.PicturePanel;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.window.galaxy.actions.ActionButtonRemoveWaypoint;
import mot.client.swing.window.galaxy.actions.ActionButtonSetWaypoint;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.bean.SectorInfluenceItem;
import mot.common.bean.SectorInfluenceList;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;

public class GalaxyWindowContextStellarObjectPanel extends ComponentTable implements GalaxyWindowStateHoldingPanel {

	private GalaxyWindowListener listener;
	
	/**
	 * Receives the HTML title built by setSelection.
	 */
	private MotLabel nameLabel = new MotLabel(null,2,SwingConstants.CENTER,false);
	private PicturePanel image;
	private BoxPanel contentPanel;
	private BoxPanel influencePanel;
	private ComponentTable buttonPanel;
	
	private StellarObjectDelegate selection;
	
	public GalaxyWindowContextStellarObjectPanel(GalaxyWindowListener listener) throws ApplicationError {
		super("HV",10,1,0,0,0);
		this.listener = listener;
		image = new PicturePanel();
		PanelUtils.setTheBloodySize(image,new Size(110,110));
		
		contentPanel = new BoxPanel(1);
		influencePanel = new BoxPanel();
		
		// Holds the one waypoint button, replaced on each setSelection.
		buttonPanel = new ComponentTable("c",1,1,4,4,4);
		
		add(new PadPanel(image,0,0,0,0));
		add(nameLabel);
		add(new PadPanel(5));
		add(contentPanel);
		add(new PadPanel(5));
		add(new MotBorder(influencePanel,"Sector Influence"));
		add(new PadPanel(5));
		add(buttonPanel);
		add(new PadPanel(5));
		add(new JPanel(),"HVPS");
	}
	
	public StellarObjectDelegate getSelection() {
		return selection;
	}
	
	/**
	 * The selection is used at once, so a null argument throws at its first call.
	 */
	public void setSelection(StellarObjectDelegate selection) throws ApplicationError {
		this.selection = selection;
		
		image.setImage(selection.getImage());
		
		// The title is the bold name. A black hole adds a research line only when its bonus is
		// above zero, and a Space Jump line when it has that ability. For example, a bonus of 0
		// with the ability gives the name followed by Space Jump.
		StringBuilder title = new StringBuilder("<html><b>" + selection.getName() + "</b>");
        if (selection instanceof BlackHoleDelegate) {
			BlackHoleDelegate blackHole = (BlackHoleDelegate) selection;
			if(blackHole.getResearchBonus()>0)
				title.append("<br/>Research "+Formatter.percentLabel(blackHole.getResearchBonus()));
			
			if(blackHole.hasSpaceJumpAbility())
				title.append("<br/>Space Jump");
		}
        title.append("</html>");

		nameLabel.setText(title.toString());
		
		// Cleared first so that repeated selections don't pile up tables and orbital pictures.
		contentPanel.removeAll();
		
		ComponentTable spaceMapInfoTable = new ComponentTable("HV,HVP", 2, 2, 0, 5, 2);		
		spaceMapInfoTable.add("Last Visited");
		int lastVisited = selection.getLastVisitedDate();
		// A last-visited value of zero or less reads as Never. Range, computed for the main
		// window's owner, reads as N/A in the same case.
		if(lastVisited>0)
			spaceMapInfoTable.add(""+lastVisited);
		else
			spaceMapInfoTable.add("Never");
		spaceMapInfoTable.add("Range");
		int range  = selection.getRange(MainWindow.getOwner());
		if(range>0)
			spaceMapInfoTable.add(""+range);
		else
			spaceMapInfoTable.add("N/A");
		contentPanel.add(spaceMapInfoTable);
		
		// An existing orbital shows its hull technology picture. An object with neither an orbital
		// nor an owner shows a placeholder image. An owned object without an orbital adds nothing
		// here.
		StellarObjectOrbitalDelegate orbitalWrapper = selection.getStellarObjectOrbital();
		if(orbitalWrapper!=null) {
			TechnologyPicturePanel orbitalTechImage = new TechnologyPicturePanel(listener.getOwner(),false,false,true,false,null);
			PanelUtils.setTheBloodySize(orbitalTechImage, new Size(100,100));
			orbitalTechImage.update(orbitalWrapper.getOrbital().getHullTech());
			contentPanel.add(new MotBorder(orbitalTechImage,"Orbital"));
		}
		else if(!selection.hasOwner()) {
			PicturePanel orbitalNotBuildImage = new PicturePanel(ImageConfigFactory.getImageForConfig("NoOrbitalBackground"));
			PanelUtils.setTheBloodySize(orbitalNotBuildImage, new Size(100,100));
			contentPanel.add(new MotBorder(orbitalNotBuildImage,"Orbital"));
		}
		contentPanel.invalidate();

		Location loc = selection.getLocation();
		// Influence comes from the sector owner grid cell at the object's x and y.
		SectorInfluenceList sil = DeligateCacheManager.getSectorOwnerGrid().getCellByLocation(loc.getX(), loc.getY());
		influencePanel.removeAll();
		if(sil!=null) {
			SectorInfluenceItem[] infArray = sil.getItemsArray();
			if(infArray!=null) {
				// Each influence item becomes one row: a flag chosen by the player's colour name,
				// the race icon, and the influence number. "None" appears only when no cell
				// exists; a cell whose item array is null leaves the panel empty.
				ComponentTable inflTable = new ComponentTable("HV,HV,HVS",infArray.length, 3, 0, 3, 2);
				for(int i=0; i<infArray.length; i++) {
					PlayerDelegate player = DeligateCacheManager.getPlayer(infArray[i].getPlayer());
					ImageConfig config = ImageConfigFactory.getInstance().getFlagConfig(player.getColorName());
					inflTable.add(new BackgroundImagePanelFinal(config.getImage(),new Size(20,20)));
					inflTable.add(new MotLabel(RaceIconFactory.getIcon(player)));
					inflTable.add(new MotLabel(""+infArray[i].getInfluence()));
				}
				influencePanel.add(inflTable);
			}
		}
		else {
			influencePanel.add(new MotLabel("None"));
		}
		
		buttonPanel.removeAll();
		// Offers to set a waypoint on a non-waypoint object and to remove it on a waypoint; both
		// buttons receive the listener and this panel.
		if(!selection.isWayPoint())
			buttonPanel.add(new ActionButtonSetWaypoint(listener,this));
		else
			buttonPanel.add(new ActionButtonRemoveWaypoint(listener,this));
		
		this.revalidate();
		this.invalidate();
	}
	
	/**
	 * Lists each player's influence in the sector of the planet's solar system, as HTML.
	 */
	public static String getToolTip(UserPlayerDelegate viewer, PlanetDelegate planet) throws ApplicationError {
		StringBuffer tip = new StringBuffer("<html>Influence");
		// Uses the location of the planet's solar system, not of the planet itself.
		Location loc = planet.getSolarSystem().getLocation();
		SectorInfluenceList sil = DeligateCacheManager.getSectorOwnerGrid().getCellByLocation(loc.getX(), loc.getY());
		// With no cell or no items, the tip is just the word Influence. Otherwise each item adds a
		// line with its player value and influence.
		if(sil!=null && sil.getItemsArray()!=null) {
			for(SectorInfluenceItem item : sil.getItemsArray())
				tip.append("<br/>" + item.getPlayer() + ": " + item.getInfluence());
		}
		return tip.append("</html>").toString();
	}
	
	/**
	 * This panel keeps no state to clear and has no animation, so both hooks do nothing.
	 */
	@Override
	public void clearState() throws ApplicationError {}

	@Override
	public void handleTick() throws ApplicationError {}

	@Override
	public void updateSelection() throws ApplicationError {
		// Needs an earlier setSelection, because the stored selection is used at once.
		setSelection(selection);
	}
	
}
