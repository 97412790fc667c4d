/*
 * Client view of one craft. It resolves owner-coloured hull images through lazily cached graphics
 * and builds HTML descriptions of the engine, shields and weapons. It also decides which galaxy
 * menu actions are enabled. Ability checks such as canAttack and canColonise read the craft
 * design, while the menu checks combine them with the orbit and enemy-presence tests of the base
 * class. Player, planet and fleet lookups go through DeligateCacheManager. Both update and
 * flushImageCache clear the cached graphics and image, so these are rebuilt from the current value
 * on next use.
 */
package mot.client.deligates.mot;

import java.util.ArrayList;

import mot.client.bean.CraftGraphicsWrapper;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.deligates.debug.DeligateDebugState;
import mot.common.bean.CraftGraphics;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.WeaponBaysDesign;
import mot.common.factory.GraphicsFactory;
import mot.common.technology.Engine;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.vo.CraftVO;
import mot.common.vo.MoveableOwnedObjectVO;
import mot.common.vo.OrbitVO;

public class MotCraftDelegate extends MotMoveableOwnedObjectDelegate implements CraftDelegate {

	private CraftVO craftValue;

	/**
	 * Both caches are built on demand; image depends on the graphics and on the owner's colour at
	 * the time it was first built.
	 */
	private transient CraftGraphics craftGraphics;
	private transient String image = null;

	/**
	 * Caps on how many distinct weapon types the detailed and short descriptions list.
	 */
	private static final int detailedWeaponCount = 4;
	private static final int shortWeaponCount = 2;

	/**
	 * Debug state is only stored and returned here.
	 */
	private DeligateDebugState debugState;

	public MotCraftDelegate() {
	}

	public MotCraftDelegate(CraftVO craftValue) {
		this.craftValue = craftValue;
	}

	public CraftGraphics getCraftGraphics() throws ApplicationError {
		// Hull graphics are keyed by the owner's name and the design's hull name.
		if (craftGraphics == null) {
			String race = craftValue.getOwner();
			String hullName = craftValue.getDesign().getHullName();
			craftGraphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics(race, hullName);
		}
		return craftGraphics;
	}

	public Size getImageSize() throws ApplicationError {
		return getCraftGraphics().getSize();
	}

	/**
	 * Takes into account owners color.
	 */
	public String getImage() throws ApplicationError {
		// Loads the graphics first, so getImage works even when it is the first call made.
		if (craftGraphics == null) {
			craftGraphics = getCraftGraphics();
		}
		if (image == null) {
			// If the owner is not cached or has no colour, PlayerColor.noColor is used so an image
			// is still built. The result is cached, so a later colour change needs
			// flushImageCache.
			PlayerDelegate p = DeligateCacheManager.getPlayer(craftValue.getOwner());
			PlayerColor playerColor = (p != null) ? p.getColor() : null;
			if (playerColor == null) playerColor = PlayerColor.noColor;
			image = CraftGraphicsWrapper.getImage(craftGraphics, playerColor);
		}
		return image;
	}

	public String get3DImage() throws ApplicationError {
		if (craftGraphics == null) {
			craftGraphics = getCraftGraphics();
		}
		String p = craftGraphics.getPicture3d();
		if (p == null) {
			return null;
		}
		// Relative path under images/crafts/; null is returned when the hull has no 3D picture.
		return "images/crafts/" + p;
	}

	public boolean canColonise(PlanetDelegate p) throws ApplicationError {
		Specials s = craftValue.getDesign().getSpecialTechs();
		if (s != null) {
			// Only the best colonise special counts. The craft can colonise when its rating does
			// not exceed the planet's teraforming value: rating 2 on teraforming 3 passes, rating
			// 4 fails. With no specials or no colonise special the result is false.
			Special canColonise = s.getBestCanColonise();
			if (canColonise != null) {
				double rating = canColonise.getCanColoniseRating();
				double teraforming = p.getTeraforming();
				return (rating <= teraforming);
			}
		}
		return false;
	}

	public PlanetDelegate[] getColonisablePlanets(PlanetDelegate[] planets, boolean ownedInclusive)
			throws ApplicationError {
		// The list is created only when the first planet qualifies, so the method returns null
		// rather than an empty array when planets is null or none match. With ownedInclusive
		// false, planets that have an owner are skipped.
		ArrayList list = null;
		if (planets != null) {
			for (int i = 0; i < planets.length; i++) {
				if (canColonise(planets[i]) && (ownedInclusive || !planets[i].hasOwner())) {

					if (list == null) list = new ArrayList();
					list.add(planets[i]);
				}
			}
		}
		if (list == null) return null;
		return (PlanetDelegate[]) list.toArray(new PlanetDelegate[list.size()]);
	}

	public String getDescription(int detail, boolean showName, boolean showEnroute) throws ApplicationError {
		CraftDesign design = craftValue.getDesign();
		Engine engine = design.getEngineTech();
		Shields shield = design.getShieldTechs();
		WeaponBaysDesign weaponBays = design.getWeaponBays();

		// Detail levels change the layout. Shields stay on the same line up to detail 2. Above
		// detail 1, weapons start a new line and list up to four types with damage. At detail 1
		// they follow on the same line with two types and no damage. Example: at detail 2, shields
		// follow a space and weapons follow a <br>.
		StringBuffer s = new StringBuffer();

		s.append("<html>");
		if (showName) s.append("Craft " + craftValue.getName());

		if (showEnroute) {
			String enroute = getEnrouteDescription();
			if (enroute != null) {
				s.append(" ");
				s.append(enroute);
			}
		}

		// Separator after the name and optional route text, before the engine details.
		if (showName) s.append(" : ");

		// Info about craft
		if (engine != null) {
			s.append("Engine " + engine.getName() + " Speed " + engine.getWarpSpeed() + "/" + engine.getImpulseSpeed());
		}

		if (shield != null && shield.getQuantity() > 0) {
			if (detail <= 2) {
				s.append(" ");
			} else {
				s.append("<br>");
			}
			s.append("Shields "
					+ shield.getNames() + " Protection " + Formatter.whole(shield.getDamageBlocked()) + "/"
							+ Formatter.whole(shield.getPower()));
		}

		if (weaponBays != null && weaponBays.getQty() > 0) {
			if (detail > 1) {
				s.append("<br>Weapons ");
			} else {
				s.append(" Weapons ");
			}
			// Only the weapons of the first bay are described.
			Weapons weapons = weaponBays.getBaysAsArray()[0].getWeaponsList();
			if (detail > 1) {
				appendWeapons(s, weapons);
			} else {
				appendShortWeapons(s, weapons);
			}
		}

		return s.toString();
	}

	private void appendWeapons(StringBuffer s, Weapons weapons) {
		if (weapons != null) {
			// An empty weapon list adds nothing after the "Weapons " label.
			if (weapons.getQuantity() > 0) {
				TechnologyBundle[] bundles = weapons.getDistinct(); // Condensed!
				appendBundles(s, bundles, detailedWeaponCount, true);
			}
		}
	}

	private void appendShortWeapons(StringBuffer s, Weapons weapons) {
		// The short variant guards on a null distinct array instead of on the weapon quantity.
		if (weapons == null) return;
		TechnologyBundle[] bundles = weapons.getDistinct();
		if (bundles == null) return;
		appendBundles(s, bundles, shortWeaponCount, false);
	}

	private void appendBundles(StringBuffer s, TechnologyBundle[] bundles, int max, boolean showDamage) {
		// Lists at most max bundles, each as name*qty. For example, three bundles with max 2 give
		// "A*2, B*1".
		int count = Comp.min(bundles.length, max);
		for (int i = 0; i < count; i++) {
			if (i > 0) s.append(", ");
			TechnologyBundle bundle = bundles[i];
			s.append(bundle.getName() + "*" + bundle.getQty());

			// Show damage of each weapon
			if (showDamage) {
				// Damage is appended only for bundles whose technology is a Weapon.
				if (bundle.getTechnology() instanceof Weapon) {
					Weapon weapon = (Weapon) bundle.getTechnology();
					s.append(" Dam " + weapon.getDamage());
				}
			}
		}
	}

	public double getDamageAsPercent() throws ApplicationError {
		return craftValue.getDamageAsPercent();
	}

	public double getBuildQualityAsPercent() throws ApplicationError {
		return craftValue.getBuildQualityAsPercent();
	}

	public String getOrigin() throws ApplicationError {
		return craftValue.getOrigin();
	}

	public PlayerDelegate getOriginDelegate() throws ApplicationError {
		return DeligateCacheManager.getPlayer(craftValue.getOrigin());
	}

	public String getFleet() throws ApplicationError {
		return craftValue.getFleet();
	}

	public FleetDelegate getFleetDelegate() throws ApplicationError {
		// Looks the fleet name up in the general cache and casts it; if that name maps to another
		// kind of object, a ClassCastException is thrown.
		return (FleetDelegate) DeligateCacheManager.getMoo(craftValue.getFleet());
	}

	public CraftDesign getCraftDesign() throws ApplicationError {
		return craftValue.getDesign();
	}

	public int getMaintenanceCost() {
		return craftValue.getMaintenanceCost();
	}

	public MoveableOwnedObjectVO getMoveableOwnedObjectVO() {
		return craftValue;
	}

	public CraftVO getCraftValue() {
		return craftValue;
	}

	public void flushImageCache() {
		// Forces the graphics and the coloured image to be rebuilt on the next getImage or
		// get3DImage call.
		craftGraphics = null;
		image = null;
	}

	public void update(CraftVO craftValue) {
		this.craftValue = craftValue;
		craftGraphics = null;
		image = null;
	}

	public boolean galaxyMenuCanAttackActive() throws ApplicationError {
		if (canAttack()) {
			// Attack needs an armed craft plus a defended enemy or enemy craft in the orbit.
			// Bombard and deploy instead need an undefended enemy and no enemy craft.
			return isInOrbitRoundDefendedEnemy() || isInOrbitWithEnemyCraft();
		}
		return false;
	}

	public boolean galaxyMenuCanBombardActive() throws ApplicationError {
		if (canBombard()) {
			return isInOrbitRoundUnDefendedEnemy() && !isInOrbitWithEnemyCraft();
		}
		return false;
	}

	public boolean galaxyMenuCanInvadeActive() {
		// Invading is never offered for a single craft.
		return false;
	}

	public boolean galaxyMenuCanColoniseActive() throws ApplicationError {
		OrbitVO orbit = getOrbit();
		if (orbit != null) {
			if (orbit.getPlanet() != null) {
				// Only the planet of the current orbit is checked, using canColonise.
				PlanetDelegate planet = DeligateCacheManager.getPlanet(orbit);
				if (canColonise(planet)) return true;
			}
		}
		return false;
	}

	public boolean galaxyMenuCanDeployActive() throws ApplicationError {
		if (canDeploy()) {
			return isInOrbitRoundUnDefendedEnemy() && !isInOrbitWithEnemyCraft();
		}
		return false;
	}

	public boolean galaxyMenuCanJoinFleetActive() throws ApplicationError {
		OrbitVO orbit = getOrbit();
		return (orbit != null);
	}

	public boolean galaxyMenuCanUpgradeActive() throws ApplicationError {
		OrbitVO orbit = getOrbit();
		PlayerDelegate owner = getOwnerDelegate();
		// Upgrade is offered only to crafts of the user player. The craft must be at an owned
		// planet that is not a mining colony and has no project design, and the owner's designs
		// must hold at least one upgrade for it.
		if (owner != null && orbit != null && owner instanceof UserPlayerDelegate) {
			if (orbit.getPlanet() == null) return false;

			PlanetDelegate planetDelegate = DeligateCacheManager.getPlanet(orbit.getPlanet());
			if (planetDelegate != null && planetDelegate.getProjectDesign() == null
					&& planetDelegate.isOwnedBy(owner) && !planetDelegate.isMiningColony()) {

				CraftDesigns craftDesigns = ((UserPlayerDelegate) owner).getCraftDesigns();
				if (craftDesigns == null) return false;
				CraftDesigns upgradeCrafts = craftDesigns.getCraftUpgradeDesignsFor(this);
				return (upgradeCrafts != null && upgradeCrafts.getQuantity() > 0);
			}
		}
		return false;
	}

	public boolean galaxyMenuCanDeleteActive() {
		return true;
	}

	public boolean canAttack() throws ApplicationError {
		CraftDesign d = getCraftDesign();
		if (d != null) {
			// Any weapon, or any special in the "FighterBays" group, makes a craft able to attack;
			// bombarding needs weapons only.
			if (d.getQtyWeapons() > 0) return true;
			Specials specials = d.getSpecialTechs();
			if (specials != null) {
				if (specials.getQuantityWithGroup("FighterBays") > 0) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean canBombard() throws ApplicationError {
		CraftDesign d = getCraftDesign();
		if (d != null && d.getQtyWeapons() > 0) {
			return true;
		}
		return false;
	}

	public boolean canDeploy() throws ApplicationError {
		CraftDesign d = getCraftDesign();
		if (d != null) {
			// Deploying needs at least one weapon in the "Psi" or "Plague" group.
			int psi = d.getQuantityWeaponsWithGroup("Psi");
			if (psi > 0) return true;

			int plague = d.getQuantityWeaponsWithGroup("Plague");
			if (plague > 0) return true;
		}
		return false;
	}

	public void setDebugState(DeligateDebugState debugState) {
		this.debugState = debugState;
	}

	public DeligateDebugState getDebugState() {
		return debugState;
	}

}
