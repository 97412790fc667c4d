/*
 * Keeps the client-side picture of one battle: a delegate per battle object, the battle itself,
 * animated battle areas and the last shot of each weapon. setup seeds it from a NewBattleEvent,
 * and the update and addOrUpdate methods then fold in value objects, state pairs and
 * event-specific effects such as destruction, leaving or salvage. Live objects sit in
 * battleObjects; destroyed or departed ones move to retiredBattleObjects, where name lookups still
 * find them. The planet, craft and automaton arrays, the area array and the sandbox are lazy views
 * rebuilt on demand and cleared whenever the data behind them changes.
 */
package mot.client.deligates.cache;

import java.util.ArrayList;
import java.util.HashMap;

import mot.client.deligates.BattleAutomatonDelegate;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.BattlePlanetDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.mot.MotBattleCraftDelegate;
import mot.client.deligates.mot.MotBattleDelegate;
import mot.client.deligates.mot.MotBattleDroidMineDelegate;
import mot.client.deligates.mot.MotBattleMineDelegate;
import mot.client.deligates.mot.MotBattleMissilesDelegate;
import mot.client.deligates.mot.MotBattleObjectDelegate;
import mot.client.deligates.mot.MotBattlePlanetDelegate;
import mot.client.deligates.mot.MotCraftDelegate;
import mot.client.sandbox.battle.BattleSandbox;
import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.CraftState;
import mot.common.bean.DamageDetails;
import mot.common.bean.Location;
import mot.common.bean.NameCraftStatePair;
import mot.common.bean.WreckageDetails;
import mot.common.event.BattleCraftLeaveEvent;
import mot.common.event.BattleCraftNewEvent;
import mot.common.event.BattleDamageRingEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleStateUpdateEventAdapter;
import mot.common.event.BattleStateUpdateMultiEventAdapter;
import mot.common.event.BattleStateUpdateSingleEventAdapter;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.StateContainer;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.vo.BattleCraftSpeedUpdateVO;
import mot.common.vo.BattleCraftVO;
import mot.common.vo.BattleMineVO;
import mot.common.vo.BattleNextObjectToMoveVO;
import mot.common.vo.BattleObjectStateUpdateVO;
import mot.common.vo.BattleObjectWeaponStateUpdateVO;
import mot.common.vo.BattlePlanetVO;
import mot.common.vo.BattleStateVO;
import mot.common.vo.BattleStationVO;
import mot.common.vo.CraftVO;
import mot.common.vo.DroidMineVO;
import mot.common.vo.MissilesVO;
import mot.common.vo.ValueObject;

/**
 * Callers read crafts, automatons and the planet through the cached views, so any code that adds
 * to or removes from battleObjects must also null those caches, as addOrUpdate and
 * retireBattleObject do.
 */
public class BattleDelegateCache {
    /**
     * The last shot of one weapon of one craft; damage is null when the event carried no details.
     */
    public static class WeaponFireDamage {
        /**
         * Name of the weapon as given by the fire event.
         */
        public String weaponName;
        /**
         * Name of the target as given by the fire event.
         */
        public String targetName;
        /**
         * Only set when the event data is a DamageDetails; any other data leaves it null.
         */
        public DamageDetails damage;
    }

    /**
     * Created in setup before any state is applied, because BattleStateVO and
     * BattleNextObjectToMoveVO updates are forwarded to it.
     */
    private MotBattleDelegate battle;

    /**
     * Lazy view of the planet delegate found in battleObjects; null means not yet looked up or
     * cleared.
     */
    private MotBattlePlanetDelegate planet;

    /**
     * Lazy array view of the craft delegates in battleObjects, in list order; cleared whenever
     * objects are added or retired.
     */
    private MotBattleCraftDelegate[] crafts;
    /**
     * Lazy array of the automaton delegates in battleObjects; may hold an empty array, which
     * getAutomatons reports as null.
     */
    private BattleAutomatonDelegate[] automatons;
    /**
     * Live objects in insertion order; that order decides which object wins a hit test at a point.
     */
    private ArrayList<MotBattleObjectDelegate> battleObjects = new ArrayList<MotBattleObjectDelegate>();
    /**
     * Destroyed or departed objects; kept so later updates and lookups for their names still
     * resolve.
     */
    private ArrayList<MotBattleObjectDelegate> retiredBattleObjects = new ArrayList<MotBattleObjectDelegate>();

    /**
     * Master list of animated areas; null until the first area arrives.
     */
    private ArrayList<AnimatedBattleAreaDetails> animatedBattleAreas;
    /**
     * Array copy of animatedBattleAreas built on demand and dropped when the list or any object
     * changes.
     */
    private AnimatedBattleAreaDetails[] animatedBattleAreaArray;

    /**
     * Built lazily by getBattleSandbox and dropped on every cache change so it is rebuilt from
     * current data.
     */
    private BattleSandbox battleSandbox;

    /** Last shot per craft and weapon, keyed by craft name + "/" + weapon name. */
    private HashMap<String, WeaponFireDamage> weaponFireDamages = new HashMap<String, WeaponFireDamage>();

    /**
     * The battle delegate must exist before the state loop, since a BattleStateVO in the state
     * calls into it. Each value object is then merged as an ordinary update with the event as its
     * state container.
     */
    public void setup(NewBattleEvent event) {
        this.battle = new MotBattleDelegate(event, this);

        ArrayList<ValueObject> state = event.getState();
        if (state != null) {
            for (ValueObject duo : state) {
                addOrUpdate(event, duo);
            }
        }

        // When the event lists areas, a fresh list replaces any areas that arrived in the state
        // loop, so areas from this array win over areas sent as state.
        AnimatedBattleAreaDetails[] annimatedBattleAreas = event.getAnnimatedBattleAreas();
        if (annimatedBattleAreas != null) {
            this.animatedBattleAreas = new ArrayList<AnimatedBattleAreaDetails>();
            for (int i = 0; i < annimatedBattleAreas.length; i++) {
                this.animatedBattleAreas.add(annimatedBattleAreas[i]);
            }
        }
    }

    /**
     * Dispatches on the runtime type of the value object: craft and station values, automatons
     * (missiles, droid mines, mines) and the planet are created or updated by name, while state,
     * weapon, next-object, speed and area objects update existing entries. Every cached view is
     * cleared first, so each call, even one that changes nothing, forces the next getter to
     * rebuild. An object of an unlisted type is ignored after the reset.
     */
    public void addOrUpdate(StateContainer container, ValueObject object) {
        planet = null;
        crafts = null;
        automatons = null;
        animatedBattleAreaArray = null;
        battleSandbox=null;
        if (object instanceof BattleCraftVO) {
            BattleCraftVO vo = (BattleCraftVO) object;
            // A battle craft needs its craft delegate. When the shared cache has none, the
            // container's state entry of the same name is used to build one and register it, with
            // a warning; without a container or a CraftVO the delegate is created with a null
            // craft.
            CraftDelegate craft = DeligateCacheManager.getCraft(vo.getName());
            if (craft == null && container != null) {
                ValueObject state = container.getState(vo.getName());
                if (state != null) {
                    if (state instanceof CraftVO) {
                        CraftVO craftVo = (CraftVO) state;
                        craft = new MotCraftDelegate(craftVo);
                        DeligateCacheManager.addMoo(craft);
                        Logger.logWarning("No Craft Delegate for BattleCraft " + vo.getName());
                    }
                }
            }

            // Stations and plain battle crafts take the same path and differ only in the
            // constructor overload chosen. Lookup includes retired objects, so a value for a
            // destroyed craft updates the retired delegate instead of re-adding it to the live
            // list.
            if (vo instanceof BattleStationVO) {
                MotBattleCraftDelegate battleCraft = (MotBattleCraftDelegate) getBattleCraft(vo.getName());
                if (battleCraft == null) {
                    MotBattleCraftDelegate delegate = new MotBattleCraftDelegate((BattleStationVO) vo, craft);
                    battleObjects.add(delegate);
                } else {
                    battleCraft.setBattleObjectValue(vo);
                }
            } else {
                MotBattleCraftDelegate battleCraft = (MotBattleCraftDelegate) getBattleCraft(vo.getName());
                if (battleCraft == null) {
                    MotBattleCraftDelegate delegate = new MotBattleCraftDelegate(vo, craft);
                    battleObjects.add(delegate);
                } else {
                    battleCraft.setBattleObjectValue(vo);
                }
            }
        } else if (object instanceof BattleObjectStateUpdateVO) {
            BattleObjectStateUpdateVO vo = (BattleObjectStateUpdateVO) object;
            // Pure state updates never create a delegate; an unknown name is only logged.
            MotBattleCraftDelegate battleCraft = (MotBattleCraftDelegate) getBattleCraft(vo.getName());
            if (battleCraft != null) {
                battleCraft.setBattleObjectValue(vo);
            } else {
                Logger.logWarning("MISSING BattleCraft Delegate for " + vo.getName());
            }
        } else if (object instanceof MissilesVO) {
            MissilesVO vo = (MissilesVO) object;
            // The lookup result is cast to the expected subclass, so a name already used by an
            // object of another kind raises ClassCastException here. The same holds for droid
            // mines and mines below.
            MotBattleMissilesDelegate battleAutomaton = (MotBattleMissilesDelegate) getBattleAutomaton(vo.getName());
            if (battleAutomaton == null) {
                MotBattleMissilesDelegate delegate = new MotBattleMissilesDelegate(vo);
                battleObjects.add(delegate);
            } else {
                battleAutomaton.setBattleObjectValue(vo);
            }
        } else if (object instanceof DroidMineVO) {
            DroidMineVO vo = (DroidMineVO) object;
            MotBattleDroidMineDelegate battleAutomaton = (MotBattleDroidMineDelegate) getBattleAutomaton(vo.getName());
            if (battleAutomaton == null) {
                MotBattleDroidMineDelegate delegate = new MotBattleDroidMineDelegate(vo);
                battleObjects.add(delegate);
            } else {
                battleAutomaton.setBattleObjectValue(vo);
            }
        } else if (object instanceof BattleMineVO) {
            BattleMineVO vo = (BattleMineVO) object;
            MotBattleMineDelegate battleAutomaton = (MotBattleMineDelegate) getBattleAutomaton(vo.getName());
            if (battleAutomaton == null) {
                MotBattleMineDelegate delegate = new MotBattleMineDelegate(vo);
                battleObjects.add(delegate);
            } else {
                battleAutomaton.setBattleObjectValue(vo);
            }
        } else if (object instanceof BattlePlanetVO) {
            BattlePlanetVO vo = (BattlePlanetVO) object;
            // Only one planet is kept: the local variable shadows the field, and getPlanet has
            // just been cleared above, so it rescans battleObjects for an existing planet before
            // adding a new one.
            MotBattlePlanetDelegate planet = (MotBattlePlanetDelegate) getPlanet();
            if (planet == null) {
                MotBattlePlanetDelegate delegate = new MotBattlePlanetDelegate(vo);
                battleObjects.add(delegate);
            } else {
                planet.setBattleObjectValue(vo);
            }
        } else if (object instanceof BattleStateVO) {
            BattleStateVO vo = (BattleStateVO) object;
            this.battle.setBattleState(vo);
        } else if (object instanceof BattleObjectWeaponStateUpdateVO) {
            BattleObjectWeaponStateUpdateVO vo = (BattleObjectWeaponStateUpdateVO) object;
            // The weapon state goes to the source object's delegate, live or retired; unknown
            // sources are skipped silently.
            BattleObjectDelegate battleObject = getBattleObject(vo.getSource());
            if (battleObject != null) {
                if (battleObject instanceof MotBattleObjectDelegate) {
                    ((MotBattleObjectDelegate) battleObject).update(vo.getState());
                }
            }
        } else if (object instanceof BattleNextObjectToMoveVO) {
            BattleNextObjectToMoveVO vo = (BattleNextObjectToMoveVO) object;
            this.battle.setNextObject(vo);
        } else if (object instanceof BattleCraftSpeedUpdateVO) {
            BattleCraftSpeedUpdateVO vo = (BattleCraftSpeedUpdateVO) object;
            // The speed is written straight into the existing craft value; nothing is created when
            // the craft or its value is missing.
            MotBattleCraftDelegate battleCraft = (MotBattleCraftDelegate) getBattleCraft(vo.getCraft());
            if (battleCraft != null) {
                if (battleCraft.getBattleCraftValue() != null) {
                    battleCraft.getBattleCraftValue().setSpeed(vo.getSpeed());
                }
            }
        } else if (object instanceof AnimatedBattleAreaDetails) {
            AnimatedBattleAreaDetails details = (AnimatedBattleAreaDetails) object;
            // An area matching by exact class and equals is updated in place; otherwise the new
            // details are appended, creating the list if needed.
            AnimatedBattleAreaDetails existingDetails = findAnimatedBattleArea(details);
            if (existingDetails != null) {
                existingDetails.update(details);
            } else {
                if (this.animatedBattleAreas == null) {
                    this.animatedBattleAreas = new ArrayList<AnimatedBattleAreaDetails>();
                }
                this.animatedBattleAreas.add(details);
            }
        }
    }

    /**
     * Linear scan; candidates must have the very same class as the probe and be equal to it, so a
     * subclass instance never matches a base-class probe. Returns null when no list exists.
     */
    private AnimatedBattleAreaDetails findAnimatedBattleArea(AnimatedBattleAreaDetails details) {
        if (this.animatedBattleAreas == null) {
            return null;
        }

        for (AnimatedBattleAreaDetails animatedBattleArea : this.animatedBattleAreas) {
            if (animatedBattleArea.getClass() == details.getClass()) {
                if (animatedBattleArea.equals(details)) {
                    return animatedBattleArea;
                }
            }
        }
        return null;
    }

    /**
     * True only for names found among retired objects; a name that was never seen or is still live
     * gives false.
     */
    public boolean isDeadBattleObject(String name) {
        return findBattleObject(name, false, true) != null;
    }

    /**
     * Searches live objects first, then retired ones, so an object present in both lists resolves
     * to its live entry.
     */
    private MotBattleObjectDelegate lookupBattleObject(String name) {
        return findBattleObject(name, true, true);
    }

    /**
     * Names are compared with Comp.same, and the first match in list order is returned. The null
     * checks on the lists are defensive, as both are created at construction.
     */
    private MotBattleObjectDelegate findBattleObject(String name, boolean searchLive, boolean searchRetired) {
        if (searchLive && this.battleObjects != null) {
            for (MotBattleObjectDelegate d : this.battleObjects) {
                if (Comp.same(name, d.getName())) {
                    return d;
                }
            }
        }

        if (searchRetired && this.retiredBattleObjects != null) {
            for (MotBattleObjectDelegate d : this.retiredBattleObjects) {
                if (Comp.same(name, d.getName())) {
                    return d;
                }
            }
        }

        return null;
    }

    /**
     * Scans only while both planet and crafts are null, because a craft scan by getCrafts also
     * records the planet. With several planet delegates the last one in list order would be kept.
     */
    public BattlePlanetDelegate getPlanet() {
        if (planet == null && this.crafts == null && this.battleObjects != null) {
            for (MotBattleObjectDelegate d : this.battleObjects) {
                if (d instanceof MotBattlePlanetDelegate) {
                    this.planet = (MotBattlePlanetDelegate) d;
                }
            }
        }
        return planet;
    }

    /**
     * Builds the craft array in list order and records the planet on the same pass. When no crafts
     * exist it returns null without caching, so each later call scans again.
     */
    public BattleCraftDelegate[] getCrafts() {
        if (this.crafts == null && this.battleObjects != null) {
            ArrayList<MotBattleCraftDelegate> list = null;
            for (MotBattleObjectDelegate d : this.battleObjects) {
                if (d instanceof MotBattleCraftDelegate) {
                    if (list == null) {
                        list = new ArrayList<MotBattleCraftDelegate>();
                    }
                    list.add((MotBattleCraftDelegate) d);
                } else if (d instanceof MotBattlePlanetDelegate) {
                    this.planet = (MotBattlePlanetDelegate) d;
                }
            }
            if (list == null) {
                return null;
            }
            this.crafts = list.toArray(new MotBattleCraftDelegate[list.size()]);
        }
        return crafts;
    }

    /**
     * Unlike getCrafts, an empty result is cached as a zero-length array, so the list is not
     * rescanned until a change clears the cache; callers still receive null for the empty case.
     */
    public BattleAutomatonDelegate[] getAutomatons() {
        if (this.automatons == null && this.battleObjects != null) {
            ArrayList<BattleAutomatonDelegate> list = new ArrayList<BattleAutomatonDelegate>();
            for (MotBattleObjectDelegate d : this.battleObjects) {
                if (d instanceof BattleAutomatonDelegate) {
                    list.add((BattleAutomatonDelegate) d);
                }
            }

            this.automatons = list.toArray(new BattleAutomatonDelegate[list.size()]);
        }

        if (automatons != null) {
            if (automatons.length == 0) {
                return null;
            }
        }
        return automatons;
    }

    /**
     * The array is built only when at least one area exists; an empty or absent list yields null.
     */
    public AnimatedBattleAreaDetails[] getAnnimatedBattleAreas() {
        if (this.animatedBattleAreaArray == null && this.animatedBattleAreas != null && this.animatedBattleAreas.size() > 0) {
            this.animatedBattleAreaArray = this.animatedBattleAreas.toArray(new AnimatedBattleAreaDetails[this.animatedBattleAreas.size()]);
        }
        return animatedBattleAreaArray;
    }

    /**
     * Objects not in the live list, including already retired ones, are ignored, so retiring twice
     * does not duplicate an entry. The cleared views make the next getter exclude the retired
     * object.
     */
    private void retireBattleObject(MotBattleObjectDelegate delegate) {
        if (this.battleObjects.contains(delegate)) {
            planet = null;
            crafts = null;
            automatons = null;
            this.battleObjects.remove(delegate);
            this.retiredBattleObjects.add(delegate);
        }
    }

    /**
     * Only live objects are searched, so destroying an already retired or unknown name does
     * nothing.
     */
    private void destroyBattleObject(String name) {
        MotBattleObjectDelegate delegate = findBattleObject(name, true, false);
        if (delegate != null) {
            retireBattleObject(delegate);
        }
    }

    /**
     * Removes the area matching by class and equals and drops the cached array so the next read
     * reflects the removal.
     */
    private void removeAnimatedBattleArea(AnimatedBattleAreaDetails details) {
        AnimatedBattleAreaDetails existingDetails = findAnimatedBattleArea(details);
        if (existingDetails != null) {
            this.animatedBattleAreas.remove(existingDetails);
            this.animatedBattleAreaArray = null;
        }
    }

    /**
     * Returns live or retired objects alike, so callers can still draw or inspect a destroyed
     * object by name.
     */
    public ImageObjectDelegate getImageObject(String name) {
        return lookupBattleObject(name);
    }

    public BattleObjectDelegate getBattleObject(String name) {
        return lookupBattleObject(name);
    }

    /**
     * Assumes the name belongs to a craft; a name owned by an automaton or planet would fail the
     * cast with ClassCastException.
     */
    public BattleCraftDelegate getBattleCraft(String name) {
        return (BattleCraftDelegate) lookupBattleObject(name);
    }

    /**
     * The result has one slot per name in the same order; unknown names leave null in their slot
     * rather than shortening the array.
     */
    public BattleCraftDelegate[] getBattleCraft(String[] names) {
        if (names == null) {
            return null;
        }
        BattleCraftDelegate result[] = new BattleCraftDelegate[names.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = getBattleCraft(names[i]);
        }
        return result;
    }

    /**
     * The first live craft not owned by the named player, or null.
     */
    public BattleCraftDelegate getFirstEnemyBattleCraft(String owner) throws ApplicationError {
        // Only live crafts are checked, in list order, because getCrafts reads battleObjects; a
        // null owner passed in is compared with Comp.same like any other value.
        BattleCraftDelegate[] all = getCrafts();
        for (int i = 0; all != null && i < all.length; i++) {
            if (!Comp.same(all[i].getOwner(), owner)) {
                return all[i];
            }
        }
        return null;
    }

    public BattleAutomatonDelegate getBattleAutomaton(String name) {
        return (BattleAutomatonDelegate) lookupBattleObject(name);
    }

    /**
     * Same as the integer overload with the location's x and y.
     */
    public ImageObjectDelegate getObjectAt(Location location, boolean battleObjectsFirst) throws ApplicationError {
        return getObjectAt(location.getX(), location.getY(), battleObjectsFirst);
    }

    /**
     * With battleObjectsFirst, crafts and other live objects take priority over automatons at that
     * point; otherwise automatons are checked first. For example, a missile drawn over a craft at
     * a point is returned only when battleObjectsFirst is false.
     */
    public ImageObjectDelegate getObjectAt(int x, int y, boolean battleObjectsFirst) throws ApplicationError {
        ImageObjectDelegate object = null;
        if (battleObjectsFirst) {
            object = getBattleObjectAt(x, y);
            if (object == null) {
                object = getObjectAt(x, y);
            }
        } else {
            object = getObjectAt(x, y);
        }
        return object;
    }

    /**
     * Automatons are tested first because they usually overlap larger objects; when none contains
     * the point, all live objects are searched, automatons included, so a hit can never be missed
     * by the first pass.
     */
    public ImageObjectDelegate getObjectAt(int x, int y) throws ApplicationError {
        ImageObjectDelegate object = null;

        BattleAutomatonDelegate[] automation = getAutomatons();
        if (automation != null && automation.length > 0) {
            for (int i = 0; i < automation.length; i++) {
                BattleAutomatonDelegate d = automation[i];
                if (d.getArea().contains(x, y)) {
                    object = d;
                    break;
                }
            }
        }

        if (object == null) {
            object = getBattleObjectAt(x, y);
        }

        return object;
    }

    /**
     * Returns the first live object, in insertion order, whose area contains the point; retired
     * objects are never hit.
     */
    public BattleObjectDelegate getBattleObjectAt(int x, int y) throws ApplicationError {
        if (this.battleObjects != null) {
            for (MotBattleObjectDelegate d : this.battleObjects) {
                if (d.getArea().contains(x, y)) {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * Applies each state update in array order, with the container itself as the source for
     * missing craft values.
     */
    public void update(StateContainer container) {
        if (container != null) {
            ValueObject[] stateUpdates = container.getStateUpdates();
            if (stateUpdates != null) {
                for (int i = 0; i < stateUpdates.length; i++) {
                    addOrUpdate(container, stateUpdates[i]);
                }
            }
        }
    }

    /**
     * Applies one event in a fixed order: craft state pairs, value objects, the container's own
     * state updates, linked events recursively, and finally the effects tied to this event's type.
     * Linked events therefore land before this event's destruction, leave, fire, new-craft or
     * damage-ring handling.
     */
    public void update(BattleStateUpdateEventAdapter adapter) throws ApplicationError {
        battleSandbox = null;

        if (adapter instanceof BattleStateUpdateMultiEventAdapter) {
            BattleStateUpdateMultiEventAdapter bsu = (BattleStateUpdateMultiEventAdapter) adapter;

            StateContainer container = null;
            if (adapter instanceof StateContainer) {
                container = (StateContainer) adapter;
            }

            // State pairs are applied before the value objects, so a value object for the same
            // name in the same event overrides the pair's effect.
            NameCraftStatePair[] pairs = bsu.fetchStateUpdates();
            ValueObject[] objects = bsu.fetchValueObjectUpdates();

            if (pairs != null) {
                for (int i = 0; i < pairs.length; i++) {
                    applyStateUpdate(pairs[i].getName(), pairs[i].getState(), null, container);
                }
            }
            if (objects != null) {
                for (int i = 0; i < objects.length; i++) {
                    if (bsu instanceof StateContainer) {
                        addOrUpdate((StateContainer) bsu, objects[i]);
                    } else {
                        addOrUpdate(null, objects[i]);
                    }
                }
            }
        } else if (adapter instanceof BattleStateUpdateSingleEventAdapter) {
            BattleStateUpdateSingleEventAdapter bsu = (BattleStateUpdateSingleEventAdapter) adapter;
            StateContainer container = null;
            if (adapter instanceof StateContainer) {
                container = (StateContainer) adapter;
            }

            applyStateUpdate(bsu.getUpdatedObjectName(), bsu.fetchStateUpdate(), bsu.fetchValueObjectUpdate(), container);
        }

        // Each update is guarded separately, so one bad entry is logged by its class name and the
        // rest are still applied.
        if (adapter instanceof StateContainer) {
            StateContainer container = (StateContainer) adapter;
            ValueObject[] stateUpdates = container.getStateUpdates();
            if (stateUpdates != null) {
                for (int i = 0; i < stateUpdates.length; i++) {
                    try {
                        addOrUpdate(container, stateUpdates[i]);
                    } catch (Exception ex) {
                        Logger.logError("Unknown Cache Update " + stateUpdates[i].getClass().getName(), ex);
                    }
                }
            }
        }

        if (adapter instanceof LinkedEventBase) {
            MotEvent[] linkedEvents = ((LinkedEventBase) adapter).getLinkedEvents();
            if (linkedEvents != null) {
                for (int i = 0; i < linkedEvents.length; i++) {
                    if (linkedEvents[i] instanceof BattleStateUpdateEventAdapter) {
                        update((BattleStateUpdateEventAdapter) linkedEvents[i]);
                    }
                }
            }
        }

        // The event types are mutually exclusive in this chain; only the first matching type's
        // effect runs.
        if (adapter instanceof BattleDestroyedEvent) {
            BattleDestroyedEvent evt = (BattleDestroyedEvent) adapter;
            String updatedObjectName = evt.getUpdatedObjectName();
            if (updatedObjectName != null) {
                destroyBattleObject(updatedObjectName);
            }
        } else if (adapter instanceof BattleCraftLeaveEvent) {
            BattleCraftLeaveEvent evt = (BattleCraftLeaveEvent) adapter;
            String craft = evt.getCraft();
            if (craft != null) {
                destroyBattleObject(craft);
            }
        } else if (adapter instanceof BattleWeaponFireEvent) {
            // Only the last shot per source and weapon is kept; for source "Hawk" and weapon
            // "Laser" the key is "Hawk/Laser", and a later shot replaces the earlier entry.
            BattleWeaponFireEvent bwfe = (BattleWeaponFireEvent) adapter;
            WeaponFireDamage fire = new WeaponFireDamage();
            fire.weaponName = bwfe.getWeapon();
            fire.targetName = bwfe.getTarget();
            if (bwfe.getData() instanceof DamageDetails) {
                fire.damage = (DamageDetails) bwfe.getData();
            }
            weaponFireDamages.put(bwfe.getSource() + "/" + bwfe.getWeapon(), fire);
            // A salvage beam carrying wreckage details removes that wreckage area from the
            // animated areas.
            if (bwfe.getWeaponTechnology().isSalvageBeam()) {
                if (bwfe.getData() != null && bwfe.getData() instanceof WreckageDetails) {
                    removeAnimatedBattleArea((WreckageDetails) bwfe.getData());
                }
            }
        } else if (adapter instanceof BattleCraftNewEvent) {
            BattleCraftNewEvent evt = (BattleCraftNewEvent) adapter;
            String updatedObjectName = evt.getUpdatedObjectName();
            if (updatedObjectName != null) {
                MotBattleObjectDelegate delegate = lookupBattleObject(updatedObjectName);
                if (delegate != null && delegate instanceof MotBattleCraftDelegate) {
                    MotBattleCraftDelegate craftDel = (MotBattleCraftDelegate) delegate;

                    // If several CraftVO entries are present, the last one in the array is used to
                    // replace the battle craft's craft delegate.
                    ValueObject[] stateUpdates = evt.getStateUpdates();
                    CraftVO vo = null;
                    if (stateUpdates != null) {
                        for (int i = 0; i < stateUpdates.length; i++) {
                            if (stateUpdates[i] instanceof CraftVO) {
                                vo = (CraftVO) stateUpdates[i];
                            }
                        }
                        if (vo != null) {
                            craftDel.setCraft(new MotCraftDelegate(vo));
                        }
                    }
                }
            }
        } else if (adapter instanceof BattleDamageRingEvent) {
            // Only automatons are retired by their own damage ring; crafts and the planet that
            // emit one stay live.
            BattleDamageRingEvent bdre=(BattleDamageRingEvent) adapter;
            BattleObjectDelegate battleObject = getBattleObject(bdre.getSource());
            if (battleObject != null) {
                if (battleObject instanceof BattleAutomatonDelegate) {
                    destroyBattleObject(bdre.getSource());
                }
            }
        }
    }

    /**
     * An unknown name is added only when a value object accompanies it, and then without a
     * container, so no craft fallback is built; otherwise nothing is created and an error is
     * logged only when the container has no state for the name either. For a known object, a value
     * object takes priority over a craft state.
     */
    private void applyStateUpdate(String name, CraftState fetchStateUpdate, ValueObject fetchValueObjectUpdate, StateContainer container) {
        if (name != null) {
            MotBattleObjectDelegate delegate = lookupBattleObject(name);
            if (delegate == null) {
                if (fetchValueObjectUpdate != null) {
                    addOrUpdate(null, fetchValueObjectUpdate);
                } else {
                    ValueObject stateObj = null;
                    if (container != null) {
                        stateObj = container.getState(name);
                    }
                    if (stateObj == null) {
                        Logger.logError("Object Not Found in Cache " + name);
                    }
                }
            } else {
                if (fetchValueObjectUpdate != null) {
                    delegate.setBattleObjectValue(fetchValueObjectUpdate);
                } else if (fetchStateUpdate != null) {
                    // Destroyed states retire the object after recording the state, but a planet
                    // stays live even when marked destroyed.
                    if (fetchStateUpdate.isDestroyed() && !(delegate instanceof BattlePlanetDelegate)) {
                        delegate.setState(fetchStateUpdate);
                        retireBattleObject(delegate);
                    } else {
                        delegate.setState(fetchStateUpdate);
                    }
                }
            }
        }

    }

    /**
     * Same effect as addOrUpdate; kept as a public entry point.
     */
    public void update(StateContainer container, ValueObject object) {
        addOrUpdate(container, object);
    }

    /**
     * Returns null when the craft has not fired the weapon in this battle.
     */
    public WeaponFireDamage getWeaponFireDamage(String craftName, String weaponName) {
        // Keys are built exactly as in the fire handler; the stored entry is the shared object, so
        // changes to its fields are visible through the cache.
        return weaponFireDamages.get(craftName + "/" + weaponName);
    }

    public MotBattleDelegate getBattle() {
        return battle;
    }

    /**
     * Replaces the battle delegate without touching the objects or cached views.
     */
    public void setBattle(MotBattleDelegate battle) {
        this.battle = battle;
    }

    /**
     * The sandbox is built from this cache on first use and kept until an update clears it.
     */
    public BattleSandbox getBattleSandbox() {
        if (battleSandbox == null) {
            battleSandbox = new BattleSandbox(this);
        }
        return battleSandbox;
    }
}
