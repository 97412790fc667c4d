/*
 * Shows influence for the selected planet in three bordered sections: the planet's own influence,
 * growth and tribute; each player's total influence in the system's sector; and a table of sources
 * reaching that sector. Every selectPlanet call rebuilds all of this from DeligateCacheManager
 * caches. Sources are owned non-monster planets and black holes with an orbital, whose influence
 * falls off with sector distance and is kept only while positive.
 */
package mot.client.swing.window.solarsystem;

import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.deligates.BlackHoleDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.StellarObjectOrbitalDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTable;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.icons.RaceIconFactory;
import mot.client.swing.panels.BackgroundImagePanelFinal;
import mot.client.swing.panels.IconPanelCulture;
import mot.client.swing.panels.IconPanelMoney;
import mot.client.swing.renderers.TableRendererInfluence;
import mot.client.swing.window.galaxy.GalaxyWindowContextStellarObjectPanel;
import mot.common.bean.Location;
import mot.common.bean.SectorInfluenceItem;
import mot.common.bean.SectorInfluenceList;
import mot.common.bean.Size;
import mot.common.calculators.InfluenceConstants;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class InfluencePanel extends ComponentTable {

	private static final int TEXT_SIZE = 1 ;

	/**
	 * Each value in the top section is a text label paired with an icon panel, and selectPlanet
	 * always updates the two together with the same tooltip.
	 */
	private JLabel qtyCultureLabel = new MotLabel("", TEXT_SIZE, SwingConstants.LEFT, true) ;
	private IconPanelCulture qtyCultureIconPanel = new IconPanelCulture(0) ;

	private JLabel growthCultureLabel = new MotLabel("", TEXT_SIZE, SwingConstants.LEFT, true) ;
	private IconPanelCulture growthCultureIconPanel = new IconPanelCulture(0) ;
	
	private IconPanelMoney moneyIconPanel = new IconPanelMoney( 0,0) ;
	private JLabel moneyLabel = new MotLabel("", TEXT_SIZE, SwingConstants.LEFT, true) ;

	private SolarSystemWindow parent ;
	/**
	 * Both panels are emptied and refilled on every selection, one with per-player sector rows and
	 * the other with the scrolling source table.
	 */
	private ComponentTable sectorPanel ;
	private ComponentTable influenceSourcePanel ;
	
	public InfluencePanel(SolarSystemWindow parent, SolarSystemWindowState state) throws ApplicationError {
		super("HV", 3, 1, 0,0,1);
		this.parent = parent ;
		
		// Rows have three cells: caption, value label, icon. The add calls must stay in that
		// order, three per row.
		ComponentTable topPanel = new ComponentTable("HV,HV,HVP", 3,3,2,4,4) ;
		topPanel.add(new MotLabel(L.PLANET_ + L.INFLUENCE, TEXT_SIZE, SwingConstants.LEFT, true));
		topPanel.add(qtyCultureLabel);
		topPanel.add(qtyCultureIconPanel);
		qtyCultureLabel.setToolTipText(L.TT_PLANET_INFLUENCE);
		qtyCultureIconPanel.setToolTipText(L.TT_PLANET_INFLUENCE);
		
		topPanel.add(new MotLabel(L.PLANET_ + L.INFLUENCE_GROWTH, TEXT_SIZE, SwingConstants.LEFT, true));
		topPanel.add(growthCultureLabel);
		topPanel.add(growthCultureIconPanel);
		growthCultureLabel.setToolTipText(L.TT_PLANET_INFLUENCE);
		growthCultureIconPanel.setToolTipText(L.TT_PLANET_INFLUENCE);

		topPanel.add(new MotLabel(L.TRIBUTE, TEXT_SIZE, SwingConstants.LEFT, true));
		topPanel.add(moneyLabel);
		topPanel.add(moneyIconPanel);
		moneyLabel.setToolTipText(L.TT_PLANET_TRIBUTE);
		moneyIconPanel.setToolTipText(L.TT_PLANET_TRIBUTE);
		
		sectorPanel = new ComponentTable("HV", 2,1,0,0,4) ;
		influenceSourcePanel = new ComponentTable("HVSP", 1,1,0,0,0) ;
		

		this.add(new MotBorder(topPanel, L.PLANET, null, 1, true));
		this.add(new MotBorder(sectorPanel, "Total Influence in Sector", null, 1, true));
		this.add(new MotBorder(influenceSourcePanel, "Influence Sources in Sector", null, 1, true), "HVPS");
	}
	
	/**
	 * The ssd argument must be non-null even when planet is null, because its location drives the
	 * sector lookup and every distance. The top section is blanked unless there is a viewer and
	 * the planet allows viewing details.
	 */
	public void selectPlanet(SolarSystemDelegate ssd, PlanetDelegate planet, UserPlayerDelegate viewer) throws ApplicationError, ValidationError{
		boolean canSeeDetails = (planet != null && planet.canViewDetails()) ;
		
		if(viewer == null || !canSeeDetails || planet == null){
			// Zero values and default tooltips are set so nothing from a previously selected
			// planet lingers.
			qtyCultureIconPanel.update(0);
			qtyCultureLabel.setText("");
			
			growthCultureIconPanel.update(0);
			growthCultureLabel.setText("");

			moneyLabel.setText("") ;
			moneyIconPanel.update(0,0);
			qtyCultureIconPanel.setToolTipText(L.TT_PLANET_INFLUENCE);
			qtyCultureLabel.setToolTipText(L.TT_PLANET_INFLUENCE);
			growthCultureIconPanel.setToolTipText(L.TT_PLANET_INFLUENCE);
			growthCultureLabel.setToolTipText(L.TT_PLANET_INFLUENCE);
		}
		else{
			qtyCultureIconPanel.update(planet.getInfluence());
			qtyCultureLabel.setText(Formatter.whole(planet.getInfluence()));
			
			// The icon takes a whole number, so growth is rounded for it, while the label shows
			// the fraction with its sign.
			growthCultureIconPanel.update((int) Comp.roundToWhole(planet.getInfluenceGrowth()));
			growthCultureLabel.setText(Formatter.fractionWithSign(planet.getInfluenceGrowth()));
			String tip = GalaxyWindowContextStellarObjectPanel.getToolTip(viewer, planet) ;
			qtyCultureIconPanel.setToolTipText(tip);
			qtyCultureLabel.setToolTipText(tip);
			growthCultureIconPanel.setToolTipText(tip);
			growthCultureLabel.setToolTipText(tip);

			int tributeSent = -999999 ;
			if(tributeSent > 0){
				moneyLabel.setText("" + tributeSent) ;
				moneyIconPanel.update(0, tributeSent) ;
			}
			else{
				moneyLabel.setText("0") ;
				moneyIconPanel.update(0, 0) ;
			}
		}

		//X Influence Panel
		Location planetLocation = ssd.getLocation() ;
		// The grid is queried with the system's raw coordinates. A null result leaves the sector
		// section empty after removeAll.
		SectorInfluenceList sectorInfluenceList = DeligateCacheManager.getSectorOwnerGrid().getCellByLocation(planetLocation.getX(), planetLocation.getY()) ;
		
		//Feel free to cache the component table and remove and re-add items.
		sectorPanel.removeAll() ;
		if(sectorInfluenceList != null){
			SectorInfluenceItem[] sectorInfluence = sectorInfluenceList.getItemsArray() ;
			if(sectorInfluence != null){
				ComponentTable ct = new ComponentTable("HV,HV,HV,HV,HVS", sectorInfluence.length, 5, 0, 3, 2) ;
				for(int i = 0; i < sectorInfluence.length; i++){
					// The player is resolved through the cache and used without a null check, so
					// the code expects it to be found.
					PlayerDelegate player = DeligateCacheManager.getPlayer(sectorInfluence[i].getPlayer()) ;
					
					ImageConfig flagImageConfig = ImageConfigFactory.getInstance().getFlagConfig(player.getColorName()) ;
					ct.add(new BackgroundImagePanelFinal(flagImageConfig.getImage(), new Size(20,20)));
					
					ct.add(new MotLabel(RaceIconFactory.getIcon(player))) ;
					ct.add(new MotLabel(player.getName(), 1, null, null, SwingConstants.LEFT, true, null, L.TT_SECTOR_INFLUENCE)) ;
					// The text shows sector influence plus craft influence when craft add any. For
					// example, 40 and 15 show as "40 + 15", while the icon gets the sum 55.
					String inf = sectorInfluence[i].getInfluence() + "" ;
					int craftContributionInSector = DeligateCacheManager.getCraftInfluenceAt(player, ssd) ;
					if(craftContributionInSector > 0){
						inf += " + " + craftContributionInSector ;
					}
					ct.add(new MotLabel(inf, L.TT_SECTOR_INFLUENCE)) ;
					ct.add(new IconPanelCulture(sectorInfluence[i].getInfluence() + craftContributionInSector, L.TT_SECTOR_INFLUENCE)) ;
				}
				sectorPanel.add(ct) ;
			}
			else{
				sectorPanel.add(new JPanel()) ;
			}
		}
		
		//Do the table
		TableRendererInfluence tr = new TableRendererInfluence(planet) ;
		MotTable table = new MotTable(tr, 0, true);
		influenceSourcePanel.removeAll();
		influenceSourcePanel.add(table.getScrollPane());
		// Calling validate and repaint after removeAll and add on a shown container lays out and
		// displays the new scroll pane.
		influenceSourcePanel.validate() ;	
		influenceSourcePanel.repaint() ;

		ArrayList<InfluencePanelTableItem> iptishteemz = new ArrayList<InfluencePanelTableItem>() ;
		PlanetDelegate[] allPlanets = DeligateCacheManager.getPlanets() ;
		if(allPlanets != null){
			for(int i = 0; i < allPlanets.length; i++){
				int influence = allPlanets[i].getInfluence() ;
				// Unowned planets, monster-owned planets and planets without influence are not
				// sources.
				if(allPlanets[i].getOwner() != null && 
						!allPlanets[i].getOwner().isMonsterPlayer() && 
						influence > 0){
					//X calc the distance
					Location l = ssd.getLocation() ;
					int xSector = l.getX()/InfluenceConstants.SECTOR_SIZE ;
					int ySector = l.getY()/InfluenceConstants.SECTOR_SIZE ;

					Location ll = allPlanets[i].getSolarSystem().getLocation() ;
					int xSector1 = ll.getX()/InfluenceConstants.SECTOR_SIZE ;
					int ySector1 = ll.getY()/InfluenceConstants.SECTOR_SIZE ;
					
					// Positions become sector indices by integer division by SECTOR_SIZE. The
					// distance is the larger gap, so sectors (3,5) and (1,6) give max(2,1) = 2.
					int maxD = Comp.max(Comp.pos(xSector - xSector1), Comp.pos(ySector - ySector1)) ;
					// A source in the same sector counts in full. Farther away, its influence is
					// reduced by getInfluenceDelta for that distance, and results of zero or less
					// are dropped.
					int inf = (maxD == 0) ? influence : influence - InfluenceConstants.getInfluenceDelta(maxD) ;
					
					if(inf > 0){
						InfluencePanelTableItem i2 = new InfluencePanelTableItem(allPlanets[i].getName(),maxD, inf, allPlanets[i].getInfluenceGrowth(), allPlanets[i].getOwner()) ;
						iptishteemz.add(i2) ;
					}
				}
			}
		}
		StellarObjectDelegate[] allStellarObjects = DeligateCacheManager.getStellarObjects() ;
		if(allStellarObjects != null){
			for(int i = 0; i < allStellarObjects.length; i++){
				// Among stellar objects, only black holes that have an orbital are treated as
				// sources.
				if(allStellarObjects[i] instanceof BlackHoleDelegate){
					BlackHoleDelegate bh = (BlackHoleDelegate) allStellarObjects[i] ;
					
					StellarObjectOrbitalDelegate sod = allStellarObjects[i].getStellarObjectOrbital() ;
					if(sod != null && sod.getOrbital() != null){
						int influence = sod.getOrbital().getInfluence(null) ;
							//X calc the distance
							Location l = ssd.getLocation() ;
							int xSector = l.getX()/InfluenceConstants.SECTOR_SIZE ;
							int ySector = l.getY()/InfluenceConstants.SECTOR_SIZE ;

							// The same falloff as for planets applies, measured from the black
							// hole's own location.
							Location ll = bh.getLocation() ;
							int xSector1 = ll.getX()/InfluenceConstants.SECTOR_SIZE ;
							int ySector1 = ll.getY()/InfluenceConstants.SECTOR_SIZE ;
							
							int maxD = Comp.max(Comp.pos(xSector - xSector1), Comp.pos(ySector - ySector1)) ;
							int inf = (maxD == 0) ? influence : influence - InfluenceConstants.getInfluenceDelta(maxD) ;
							if(inf > 0){

								double influenceGrowth = sod.getOrbital().getInfluenceGrowth(null) ;
								PlayerDelegate[] owners = allStellarObjects[i].getOwnerDelegates() ;
								// The first owner delegate, if any, becomes the row's owner;
								// otherwise the row is unowned.
								PlayerDelegate p = (owners != null && owners.length > 0) ? owners[0] : null ;
								InfluencePanelTableItem i2 = new InfluencePanelTableItem(allStellarObjects[i].getName(),maxD, inf, influenceGrowth, p) ;
								iptishteemz.add(i2) ;
							}
					}
				}
			}
		}
		
		// Planets and black holes are sorted together after both loops.
		iptishteemz.sort(new InfluenceComparitor(planet, viewer));
		table.setContent(iptishteemz);
	}

	public void handleTick() throws ApplicationError {
	}
	
	/**
	 * Puts the viewer's sources first, nearest first and then by highest influence; rows sharing
	 * another owner, including none, use the same order. For example, a viewer-owned row at
	 * distance 3 precedes another player's row at distance 0.
	 */
	private final class InfluenceComparitor implements Comparator<InfluencePanelTableItem>{
			
		private PlanetDelegate planet ; 
		private UserPlayerDelegate owner ;

	public InfluenceComparitor(PlanetDelegate planet, UserPlayerDelegate owner) {
			super();
			this.planet = planet;
			this.owner = owner;
		}

		public int compare(InfluencePanelTableItem ipti1, InfluencePanelTableItem ipti2) {
			try {
				//We want friendly planets at the top and if closer all the better
				// other players and monsters last
				
				if(ipti1.isOwnedBy(owner) && ipti2.isOwnedBy(owner)){
					return _compare(ipti1, ipti2);
				}
				
				if(ipti1.getOwner() == ipti2.getOwner()){
					return _compare(ipti1, ipti2);
				}
				
				if(ipti1.isOwnedBy(owner)) return -1 ;
				if(ipti2.isOwnedBy(owner)) return 1 ;
				
				// Rows of two different non-viewer owners use the same order as rows of one owner.
				return _compare(ipti1, ipti2) ;
			} catch (ApplicationError e) {
				// A failed ownership check is logged and treated as a tie, so sorting continues.
				Logger.logError("",e);
				return 0;
			}
		}

		/**
		 * At equal distance, Integer.compare gets its arguments swapped, so influences 30 and 50
		 * sort as 50 then 30.
		 */
		private int _compare(InfluencePanelTableItem ipti1,
				InfluencePanelTableItem ipti2) throws ApplicationError {
			if(ipti1.getDistance() == ipti2.getDistance()){
				//Compare influences, highest first
				return Integer.compare(ipti2.getInfluence(), ipti1.getInfluence()) ;
			}
			
			return (ipti1.getDistance() < ipti2.getDistance()) ? -1 : 1 ; 
		}
		

	}
	

}
