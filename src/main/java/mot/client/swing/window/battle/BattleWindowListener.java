/*
 * Drives the battle screen: a repeating tick plays queued animations, pans to off-screen action,
 * returns to the galaxy map once the battle has ended and animations are done, and otherwise picks
 * which object acts next. Keyboard and mouse input become move, attack, end-turn and automate
 * commands sent through ProxyStore, most with a BattleObjectCommandCallback that carries this
 * listener, the acting object and the target. Hovering fills the shared BattleWindowState with the
 * object under the mouse, a proposed move destination, the predicted actual destination and a
 * cursor hit flag, which clicks then reuse. The battle and the view must both be set before the
 * first tick or input event, since almost every path reads them, and the map scale is cached until
 * the window is resized.
 */
package mot.client.swing.window.battle;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Date;

import mot.client.animation.BattleAnimationList;
import mot.client.deligates.BattleAutomatonDelegate;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleDroidMineDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.BattlePlanetDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.MissilesDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.sounds.Sounds;
import mot.client.swing.window.battle.actions.MotBattleMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.client.swing.window.main.MotListener;
import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.Area;
import mot.common.bean.GalaxyDefinitions;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.NameList;
import mot.common.bean.Settings;
import mot.common.bean.WreckageDetails;
import mot.common.designs.CraftDesign;
import mot.common.lang.L;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBayDetails;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.WeaponInstanceVO;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;

public class BattleWindowListener extends MainWindowListener
		implements MotBattleMapActions, MotListener{
	
	/**
	 * Battle being shown; the tick, the click handlers and the hover code all read it, so
	 * setBattle must be called before any of them run.
	 */
	private BattleDelegate battle;
	/**
	 * Shared selection, animation and mouse-over state; the constructor starts with a fresh one
	 * and setState can replace it.
	 */
	private BattleWindowState state;
	/**
	 * Typed view reference; setView also hands the same object to the superclass.
	 */
	private BattleWindowView view;
	/**
	 * Toggled by the 'p' key; while true handleTick returns at once, so animations and turn
	 * handling freeze, but clicks and keys are still processed.
	 */
	boolean paused=false;
	/**
	 * Cached map scale; null means getScale recomputes it, and componentResized sets it back to
	 * null.
	 */
	private Double scale = null;
	private boolean endBattleRecieved = false;
	
	/**
	 * Static switch for the timestamped debug lines in handleTick.
	 */
	private static boolean traceTiming = false;
	
	/**
	 * Set on a tick that only panned to an off-screen animation, so the following tick skips the
	 * pan check and lets the animations advance instead of panning again.
	 */
	private boolean animationFocused = false;
	/**
	 * The first unpaused tick centres the view on the default galaxy bounds and clears this flag.
	 */
	private boolean initialFocus = true;
	
	private static final int DEFAULT_MOVE_DELAY = 10; 
	private int moveCountdown = DEFAULT_MOVE_DELAY;
	/**
	 * Last hover position in raw window pixels, not yet divided by the scale; select and
	 * calculateMouseOverInformation reuse it to rebuild hover information without the mouse
	 * moving.
	 */
	private int mouseX2;
	private int mouseY2;
	
	public BattleWindowListener() throws ApplicationError{
		super();
		this.state = new BattleWindowState(null);
		moveCountdown = Settings.getInstance().getCraftMoveDelay();
	}

	/**
	 * Steps run in a fixed order: pause check, first-time focus, countdown decrement, pan to an
	 * off-screen animation, advance animations, end-of-battle handling, then next-object handling.
	 * Each early return skips everything after it, so a turn is only advanced when no animations
	 * remain and the battle is still running.
	 */
	public void handleTick() throws ApplicationError, ValidationError{
		
		if (traceTiming) {
			Logger.logDebug("***** handleTick() Start " + new Date().getTime()); 
		}
		
		if (this.paused){
			return;
		}
		
		if (this.initialFocus){
			view.focus(GalaxyDefinitions.DEFAULT_BOUNDS.getCenterLocation().getArea(10));
			
			this.initialFocus = false;			
		}
		
		// The decrement happens before any early return, so the countdown keeps falling while
		// animations play and can go below zero; the later check uses <= 0 for that reason.
		moveCountdown--;

		// check for animation events
		BattleAnimationList animations = state.getAnimations();

		if (!this.animationFocused){
			
			// Only an active area outside the visible part of the map causes a pan, and that tick
			// ends there.
			Area area = animations.getActiveAnimationArea(null);
	
			if (area != null){
				if (!view.isVisible(area)){
					this.animationFocused = true;
					view.focus(area);
					return;
				}
			}			
		}
		
		// auto set after showing animations
		this.animationFocused = false;
		
		// The speed chosen on the weapon selection panel is passed to the animation list; when
		// tick returns true the map is repainted and the tick ends before any turn logic runs.
		if (animations.tick(view.getControlPanel().getSelectWeaponPanel().getSpeed())){

			animations.playSounds();
			
			view.getMapWindow().repaint();

			if (traceTiming) {
				Logger.logDebug("***** handleTick() End after animations.tick() " + new Date().getTime());
			}
			
			return;
		} else {
			animations.playSounds();
			// Animations still queued after a false tick also end this tick, so turn handling
			// waits until the list is empty.
			if (animations.getQuantity() > 0){
				
				if (traceTiming) {
					Logger.logDebug("***** handleTick() End have animations " + new Date().getTime());
				}
				
				// there's still animations to run so return
				return;
			}
		}
		
		// Once the battle has ended the tick always returns here; the switch to the galaxy window
		// and the end-turn command with no craft only happen when no animations remain and the
		// next queued event is not another battle, otherwise the check repeats on later ticks.
		if (this.battle.hasEnded()){
			
			MainWindow wnd = MainWindow.getInstance();
			
			if (animations.getQuantity() == 0){
				if (!wnd.getEventMailBox().isNextEventBattleEvent()){
					wnd.getGalaxyMapConfiguration().getGalaxyMapPanel().rebuildContent();
					wnd.toGalaxyWindow();
					
					ProxyStore.getInstance().battleEndTurnCmd(this.battle, null, true, true, null, -1, null, wnd);					
				}
			}
			return;
		}
		
		// The next-object handling runs only once every DEFAULT_MOVE_DELAY ticks.
		// Repaints still happen on every tick. Note that the constructor seeds the countdown from
		// settings, but each reset uses the constant.
		if (this.moveCountdown <= 0){
			this.handleNextObject();
			this.view.getMapWindow().repaint();
			this.moveCountdown = DEFAULT_MOVE_DELAY;
		} else {
			this.view.getMapWindow().repaint();
		}
		
		if (traceTiming) {
			Logger.logDebug("***** handleTick() End " + new Date().getTime());
		}
	}
	
	/**
	 * The battle's next object to move is used unless the user explicitly selected a battle
	 * object, which takes its place. For a user-controlled object with the auto button on, one
	 * call pans to it if it is off-screen and a later call requests its orders. Otherwise a
	 * controlled object not yet selected is selected without the user flag, an uncontrolled one
	 * clears the selection, and in the remaining cases the object is only brought into view.
	 */
	private void handleNextObject() throws ApplicationError, ValidationError {
		BattleObjectDelegate next = battle.getNextObjectToMove();
		ImageObjectDelegate selected = state.getSelected();
		// The instanceof test already rejects null; the explicit null check only makes that
		// visible.
		if (state.isUserSelected() && selected != null && selected instanceof BattleObjectDelegate) {
			next = (BattleObjectDelegate)selected;
		}
		
		UserPlayerDelegate user = this.getOwner();
		
		if (next != null) {
			boolean moveControlled = next.isControlledBy(user);
			if (moveControlled && this.view.getAutoButton().isSelected()){
				if (!this.view.isVisible(next)) {
					view.focus(next);
				} else {
					ProxyStore.getInstance().battleGetNextOrdersCmd(this.battle, next, null);
				}
			} else {		
				boolean userSelectedObject = state.isUserSelected(); 
				if(moveControlled && !userSelectedObject && !Comp.same(next, selected)){
					select(next, false);
				} else if (!moveControlled && !userSelectedObject) {
					select(null, false);
				} else {					
					if (!this.view.isVisible(next)) {
						view.focus(next);
					}
				}
			}
		}		
	}

	/**
	 * Clearing the user-selected flag lets handleNextObject replace the current selection with the
	 * battle's next object.
	 */
	public void autoSelectNext(){
		state.setUserSelected(false);
		// Forces the next tick to run handleNextObject right away, because the countdown reaches zero
		// on that tick and is then reset.
		this.moveCountdown = 1;
	}

	/**
	 * Objects the user controls are selected so commands can be given; any other next object is
	 * only panned to.
	 */
	public void next() throws ApplicationError, ValidationError{
		BattleObjectDelegate object = this.battle.getNextObjectToMove();
		if (object != null){
			
			if (object.isControlledBy(getOwner())){		
				select(object, false);
			} else {
				this.view.focus(object);
			}
		}
	}
	
	/**
	 * The selection is stored first because updateMouseOver reads it back from the state;
	 * recomputing hover information from the stored mouse position keeps the move preview and
	 * cursor in step with the new selection.
	 */
	public void select(ImageObjectDelegate object, boolean userSelected) throws ApplicationError, ValidationError{
		this.state.setSelected(object, userSelected);		

		this.view.focus(object);		
		this.view.setDescription(object);
		this.view.getControlPanel().updateWeaponSelect(object);
		
		this.selectModeFor(object);
		this.updateMouseOver(this.mouseX2, this.mouseY2);
	}
	
	/**
	 * @return Returns the expressMode.
	 */
	public boolean isExpress() {
		return this.view.getControlPanel().getModeButton().isExpress();
	}
	
	/**
	 * The mode button holds one of express, move or attack, and the three queries read it
	 * directly.
	 */
	public boolean isMove() {
		return this.view.getControlPanel().getModeButton().isMove();
	}

	public boolean isAttack() {
		return this.view.getControlPanel().getModeButton().isAttack();
	}

	/**
	 * Called after a command to decide whether the craft keeps acting. In express mode the turn
	 * ends and the next object is chosen unless an attack already happened, or a new selection
	 * exists and weapons are still pending, or a time-warp weapon still has shots, which is fired
	 * first. In move mode the button switches to attack once no move remains. In attack mode the
	 * craft stays while its time warp is ready and moves on once no weapon can fire. For a craft
	 * the user does not control the next object is always chosen.
	 */
	public void moveToNextMode(BattleObjectDelegate craft, Weapon weapon, ImageObjectDelegate newSelection, boolean hasAttacked) throws ApplicationError, ValidationError {
		
		if (craft.isControlledBy(this.getOwner())){

			if (this.isExpress()){
				if (hasAttacked) return; // cant chain attacks in express mode
				
				// With no new selection these three checks are skipped, so only a time-warp shot
				// can keep the turn from ending.
				if (newSelection != null){
					
					// STOP_END_TURN_ON_EXPRESS_GROUPS weapons still to fire
					if(this.hasExpressWeaponsLeft(craft)){
						return;
					}
					
					if (weapon != null && this.hasWeaponsToFire(craft)){
						return;
					}
					
					if (newSelection instanceof BattleAutomatonDelegate && this.hasWeaponsToFire(craft)){					
						return;
					}
				}

				// check for time warp
				if (this.hasTimeWarpToFire(craft)){
					
					WeaponInstanceVO instance = this.getTimeWarpWeapon(craft);
					
					// The time warp is fired with the craft as both attacker and target and a
					// quantity of 1.
					ProxyStore.getInstance().battleAttackCmd(this.battle, craft, craft, false, false, false, null, instance.getWeapon(), 1, null, null);
					return;
				}
				
				// its all finished so move on to next...
				ProxyStore.getInstance().battleEndTurnCmd(this.battle, craft, true, true, null, -1, null, null);
				
				this.autoSelectNext();	
				
			} else if (this.isMove()){
				if (!this.isCraftWithMoveRemaining(craft)){
					// no move remaining - switch to attack				
					this.view.getControlPanel().getModeButton().setModeAttack();
				}
				
			} else if (this.isAttack()){				
				if(this.isTimeWarpReady(craft)){
					return;
				}
				
				// are there still any weapons left to fire...
				if (!this.hasWeaponsToFire(craft)){
					this.autoSelectNext();
				}				
			}
		} else {
			this.autoSelectNext();
		}
	}
	
	/**
	 * Moves between move and attack so the mode fits the object just selected; for example a craft
	 * with no move left in move mode switches to attack, and one with 40 percent move left in
	 * attack mode switches to move. Express mode, null and non-battle objects leave the button
	 * unchanged.
	 */
	public void selectModeFor(ImageObjectDelegate newSelection) throws ApplicationError, ValidationError{
		
		if (newSelection instanceof BattleObjectDelegate){
			BattleObjectDelegate craft = (BattleObjectDelegate)newSelection;

			if (this.isMove()){
				if (!this.isCraftWithMoveRemaining(craft)){
					// no move remaining - switch to attack				
					this.view.getControlPanel().getModeButton().setModeAttack();				
				}
				
			} else if (this.isAttack()){

				if (this.isCraftWithMoveRemaining(craft)){
					this.view.getControlPanel().getModeButton().setModeMove();
				}
			}
		}
	}
	
	/**
	 * Only the first time-warp instance found is checked for remaining shots.
	 */
	private boolean hasTimeWarpToFire(BattleObjectDelegate craft) throws ApplicationError {
		
		WeaponInstanceVO instance = getTimeWarpWeapon(craft);
		
		if (instance != null && instance.hasWeaponsToFire()){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Ready means the object carries a time-warp weapon, has not moved yet and has fired every
	 * weapon at least once. A move remaining of 0.995 counts as unmoved and 0.98 does not; objects
	 * that are not crafts always count as unmoved.
	 */
	private boolean isTimeWarpReady(BattleObjectDelegate craft) throws ApplicationError {
		if (this.getTimeWarpWeapon(craft) == null){
			return false;
		}
		
		// if full move
		boolean fullMove = true;
		if (craft instanceof BattleCraftDelegate){
			fullMove = ((BattleCraftDelegate)craft).getMoveRemainingAsPercent() > 0.99;
		}
		
		return fullMove && this.allWeaponsFired(craft);
	}
	
	/**
	 * Returns the first weapon instance whose weapon is a time warp, or null when there is none or
	 * the weapon array is null.
	 */
	private WeaponInstanceVO getTimeWarpWeapon(BattleObjectDelegate craft) throws ApplicationError {
		
		WeaponInstanceVO [] weapons = craft.getWeapons();
		if (weapons != null){
			
			for (int i = 0; i < weapons.length; i++) {
				if (weapons[i].getWeapon().isTimeWarp()){
					return weapons[i]; 
				}
			}			
		}
		
		return null;
	}

	/**
	 * True as soon as any instance reports weapons to fire; a null or empty array gives false.
	 */
	public boolean hasWeaponsToFire(BattleObjectDelegate craft) throws ApplicationError {
		
		WeaponInstanceVO [] weapons = craft.getWeapons();
		if (weapons != null){
			
			for (int i = 0; i < weapons.length; i++) {
				if (weapons[i].hasWeaponsToFire()){
					return true;
				}
			}			
		}
		
		return false;
	}
	
	/**
	 * True when every instance has fired at least once; a null or empty array also gives true.
	 */
	private boolean allWeaponsFired(BattleObjectDelegate craft) throws ApplicationError {
		WeaponInstanceVO [] weapons = craft.getWeapons();
		if (weapons != null){
			
			for (int i = 0; i < weapons.length; i++) {
				if (weapons[i].getQtyFired() == 0){
					return false;
				}
			}			
		}
		
		return true;
	}

	/**
	 * True while any weapon in a STOP_END_TURN_ON_EXPRESS_GROUPS group has fired fewer than its
	 * quantity; for example a quantity of 3 with 2 fired keeps the express turn open.
	 */
	private boolean hasExpressWeaponsLeft(BattleObjectDelegate craft) throws ApplicationError {
		WeaponInstanceVO [] weapons = craft.getWeapons();
		if (weapons != null){
			
			for (int i = 0; i < weapons.length; i++) {				
				if (Comp.in(weapons[i].getWeapon().getGroup(), Weapon.STOP_END_TURN_ON_EXPRESS_GROUPS) && weapons[i].getQtyFired() < weapons[i].getQty()){
					return true;
				}
			}			
		}
		
		return false;
	}

	public BattleObjectDelegate getBattleObject(String name){
		return this.battle.getDelegateCache().getBattleObject(name);
	}
	
	/**
	 * Letters are lower-cased first so Shift and Caps Lock give the same action. 'f' and 'c' both
	 * fire the selected object with missile defence on, no target, no weapon and a quantity of -1,
	 * differing only in the two flags passed as isFull.
	 */
	@Override
	public void motKeyTyped(KeyEvent evt) throws ApplicationError, ValidationError {
        if (Character.toLowerCase(evt.getKeyChar()) == 'p'){
        	
        	this.paused = !this.paused;
       	 
        } else if (Character.toLowerCase(evt.getKeyChar()) == 'f'){
        	
        	this.sendSelectedAttack(false);
        		
        } else if (Character.toLowerCase(evt.getKeyChar()) == 'c'){
        	           
        	this.sendSelectedAttack(true);
        		
        } else if (Character.toLowerCase(evt.getKeyChar()) == 'e'){
        	           
        	this.view.getControlPanel().getModeButton().setModeExpress();
        		
        } else if (Character.toLowerCase(evt.getKeyChar()) == 'm'){
        	           
        	this.view.getControlPanel().getModeButton().setModeMove();
        		
        } else if (Character.toLowerCase(evt.getKeyChar()) == 'a'){
        	           
        	this.view.getControlPanel().getModeButton().setModeAttack();
        
        } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE){

        	// Escape hands the rest of the battle to automation through complete.
        	this.complete();
        	
        } else if (Character.toLowerCase(evt.getKeyChar()) == '1' && Logger.isDebug()){
        	
        	// *** DEBUG *** FORCE SOME MOVES!!!
        	Battle battle = MotEngine.instance.getBattles().getActiveBattle();
        	battle.getCraft("Military18_3");
        	battle.getCraft("Invader6_1");
        	battle.getCraft("ternimator47");
        	battle.getCraft("Invader9_3");
        	battle.getCraft("ternimator117");
        	BattleCraft craft7 = battle.getCraft("fighter5102");
        	if (craft7 != null) craft7.setLocation(new Location(400, 500));
        }
	}
	
	@Override
	public void motMouseClicked(MouseEvent evt) {
		
		// The inner handler turns validation errors into an on-screen report plus the error sound;
		// anything else, including a failure inside that handler, is reported as an application
		// error so no exception leaves the Swing event method.
		try{
			
			try{
				 
				boolean showingAnimations = isShowingAnimations();
		    	// Clicks are refused while any animation is queued, so commands never interleave
		    	// with playback.
		    	if (showingAnimations){
		    		throw new ValidationError(L.kV);
		    	}
				
	        	// Only single clicks are handled; double clicks fall through both tests.
	        	if (evt.getClickCount() == 1 && evt.getButton() == MouseEvent.BUTTON1){ 

	        		this.leftClicked(evt);
	        		
	        	} 
	        	
	        	if (evt.getClickCount() == 1 && evt.getButton() == MouseEvent.BUTTON3){ 

	        		this.rightClicked(evt);
	        		
	        	}
	        	
			} catch (ValidationError e){
				
	    		view.reportValidationError(e);
	    		
	    		try {
					Sounds.getErrorSound().play();
				} catch (ApplicationError e1) {
					Logger.logError("Sound failed", e1);
				}
			}
    	} catch (Exception e) {
			view.reportApplicationError(e);
		}
	}
	
	/**
	 * Screen pixels are divided by the scale to get map coordinates, e.g. at scale 1.5 a click at
	 * 300,150 becomes 200,100. Holding Shift negates the third argument passed to getObjectAt.
	 * With nothing selected the click just selects whatever was hit; otherwise the modifier keys
	 * pick one of three branches: Alt, plain click, or Ctrl or a location-only weapon.
	 */
	public void leftClicked(MouseEvent evt) throws ApplicationError, ValidationError{

		BattleDelegate battle = this.getBattle();

		ImageObjectDelegate selected = this.getState().getSelected();
		
        double scale = getScale();
        
        int x = (int) (evt.getX() / scale);
        int y = (int) (evt.getY() / scale);
        Location loc = new Location(x, y);

        // get selected image at this point/location
        int modifiers = evt.getModifiers();
        boolean shift = (modifiers & MouseEvent.SHIFT_MASK) > 0;
        ImageObjectDelegate image = battle.getDelegateCache().getObjectAt(x, y, !shift);

        if (Logger.isDebug()) Logger.logDebug("BattleWindow.mouseClicked() " + x + "," + y + " => " + (image == null ? "NULL" : image.getName()));

        if (selected == null){

        	// Nothing Selected so select current image.
        	this.select(image, true);

        } else {
        	
    		Weapon weapon = this.getView().getSelectWeaponPanel().getWeapon();
    		int qty = this.getView().getSelectWeaponPanel().getQty();
    		boolean missileDefenceOn = this.isMissileDefenceOn();

    		// With Alt, move mode turns the craft in place toward the click, while the other modes
    		// fire the first shield drain weapon at the object hit, with a quantity of -1.
    		if ((modifiers & MouseEvent.ALT_MASK) > 0){// ** TURN ONLY/FIRE SHIELD DRAIN **

    			if (selected instanceof BattleObjectDelegate){
    				BattleObjectDelegate craft = (BattleObjectDelegate)selected;

					BattleObjectCommandCallback callback = new BattleObjectCommandCallback(this, craft, image, true);
    				
    				if (this.isMove()){

    					if (selected instanceof BattleCraftDelegate){
    						BattleCraftDelegate craft2 = (BattleCraftDelegate)selected;
    						Location sl = craft2.getLocation();
    						// The destination is the craft's current location, so only its facing
    						// changes to point at the click.
    						int dir = sl.getDirectionFor(loc);
    						ProxyStore.getInstance().battleCraftMoveToCmd(
    								battle, 
    								craft2, 
    								new LocationAndDirection(sl, dir), 
    								null, 
    								false, 
    								missileDefenceOn, 
    								callback, 
    								null);
    					}
    					
    				} else {

    					// get shield drain weapon
    					WeaponInstanceVO weaponInstance = this.getShieldDrainWeapon(craft.getWeapons());
    					if (weaponInstance != null){
        					ProxyStore.getInstance().battleAttackCmd(battle, craft, image, false, false, missileDefenceOn, null, weaponInstance.getWeapon(), -1, callback, null);    						    						
    					} else {
    						throw new ValidationError("Invalid Command - ALT key is TURN ONLY in move mode and Fire SHIELD DRAIN ONLY in express and attack mode");
    					}
    				}    		
    			}    			

    		} else if((modifiers & MouseEvent.CTRL_MASK) <= 0 && (weapon == null || !weapon.onlyAttackLocation())) {// ** MOVE, SELECT OR ATTACK **

    			if (image == null){
    				if (selected instanceof BattleCraftDelegate){
        				BattleCraftDelegate craft = (BattleCraftDelegate)selected;
        				
    					BattleObjectCommandCallback callback = new BattleObjectCommandCallback(this, craft, image, false);
    					// The destination comes from the hover state kept by
    					// updateMouseOverMoveTo, so the craft goes where the preview showed.
    					LocationAndDirection dir = this.getState().getMouseOverMoveToDestNotNull(new Location(x, y), craft);
    					ProxyStore.getInstance().battleCraftMoveToCmd(battle, craft, dir, null, true, missileDefenceOn, callback, null);
    				}    				
    			} else {
    				if (image.isSelectableBy(this.getOwner())){
    					
    					// select the battle object
    					this.select(image, true);    					
    					
    				} else {
	    				if (selected instanceof BattleObjectDelegate ){
	    					BattleObjectDelegate craft = (BattleObjectDelegate)selected;

	    					LocationAndDirection dir = this.getState().getMouseOverMoveToDestNotNull(loc, craft);

	    					if (this.isMove()){
	    						if (craft instanceof BattleCraftDelegate){
		    						BattleObjectCommandCallback callback = new BattleObjectCommandCallback(this, craft, image, false);
	
		    						// In move mode the object clicked is passed along with the
		    						// destination, so the move is made toward it.
		    						ProxyStore.getInstance().battleCraftMoveToCmd(battle, (BattleCraftDelegate)craft, dir, image, true, missileDefenceOn, callback, null);	    						
	    						}
	    					} else if (this.isAttack()){
	    						
	    						// attack main weapons
	    						BattleObjectCommandCallback callback = new BattleObjectCommandCallback(this, craft, image, true);
	    						ProxyStore.getInstance().battleAttackCmd(battle, craft, image, false, false, missileDefenceOn, null, weapon, qty, callback, null);
	    							
	    					} else {

	    						// attack any available weapon along the way
	    						BattleObjectCommandCallback callback = new BattleObjectCommandCallback(this, craft, image, false);
	    						// Express attack passes both flags as true together with the move
	    						// destination, so the craft can move and fire in one command.
	    						ProxyStore.getInstance().battleAttackCmd(battle, craft, image, true, true, missileDefenceOn, dir, weapon, qty, callback, null);	    						  		
	    					}
	    				}    					
    				}
    			}
			
    		} else {
    			
    			// ** FIRE AT LOCATION? **
    			if (selected instanceof BattleObjectDelegate){
    				BattleObjectDelegate craft = (BattleObjectDelegate)selected;

    				BattleObjectCommandCallback callback = new BattleObjectCommandCallback(this, craft, image, false);
    				
    				if (this.isMove()){
        				LocationAndDirection dir = this.getState().getMouseOverMoveToDestNotNull(loc, craft);
    					ProxyStore.getInstance().battleCraftMoveToCmd(battle, (BattleCraftDelegate)craft, dir, image, true, missileDefenceOn, callback, null);
					} else {
		    			ProxyStore.getInstance().battleAttackLocationCmd(battle, craft, loc, weapon, qty, callback, null);
					}
    			}
    		}
        }
	}
	
	/**
	 * Right click selects whatever is under the cursor, passing false as the third argument to
	 * getObjectAt, regardless of owner or mode, then repaints.
	 */
	public void rightClicked(MouseEvent evt) throws ApplicationError, ValidationError{

		BattleDelegate battle = this.getBattle();

		this.getState().getSelected();
		
        double scale = getScale();
        
        int x = (int) (evt.getX() / scale);
        int y = (int) (evt.getY() / scale);

        // get selected image at this point/location
        ImageObjectDelegate image = battle.getDelegateCache().getObjectAt(x, y, false);
               
       this.select(image, true);
       this.view.getMapWindow().repaint();
	}
	
	/**
	 * Only non-orbital crafts can have move remaining; planets, orbitals, automatons and null all
	 * give false.
	 */
	public boolean isCraftWithMoveRemaining(ImageObjectDelegate selected){
		if (selected == null) return false;
		
		if (selected instanceof BattleCraftDelegate && !((BattleCraftDelegate)selected).isOrbital()){
			BattleCraftDelegate craft = (BattleCraftDelegate)selected;
			return craft.getMoveRemainingAsPercent() > 0;
		}
		
		return false;
	}

	public boolean isBattlePlanet(ImageObjectDelegate selected){
		return selected != null && selected instanceof BattlePlanetDelegate;
	}
	
	public boolean isOrbital(ImageObjectDelegate selected){
		return selected != null && selected instanceof BattleCraftDelegate && ((BattleCraftDelegate)selected).isOrbital();
	}

	/**
	 * Returns the first shield drain instance, or null when there is none or the array is null.
	 */
	private WeaponInstanceVO getShieldDrainWeapon(WeaponInstanceVO [] weapons) throws ApplicationError{
		if (weapons == null) return null;
		
		for (int i = 0; i < weapons.length; i++) {
			if (weapons[i].getWeapon().isShieldDrain()){
				return weapons[i];
			}
		}
		
		return null;
	}
	
	private void sendSelectedAttack(boolean isFull) throws ApplicationError, ValidationError{
		ImageObjectDelegate selected = this.state.getSelected();
		BattleDelegate battle = this.getBattle();
		
		if (selected instanceof BattleObjectDelegate){

			BattleObjectDelegate craft = (BattleObjectDelegate)selected;
			
			BattleObjectCommandCallback callback = new BattleObjectCommandCallback(this, craft, null, false);
			ProxyStore.getInstance().battleAttackCmd(battle, craft, null, isFull, isFull, true, null, null, -1, callback, null);		
		}
	}
	
	/**
	 * The hover object is always recorded and the destination reset to null first. When a
	 * controlled craft is selected and the mouse is over an enemy battle object, the destination
	 * is placed next to that object, facing it from the mouse position. Over empty space or a
	 * non-battle object, the destination is the mouse point, facing away from the craft. Over a
	 * friendly or neutral battle object, the destination stays null.
	 */
	private void updateMouseOverMoveTo(ImageObjectDelegate object, Location loc) throws ApplicationError{
		
		BattleWindowState wnd = this.getState();
		ImageObjectDelegate selected = wnd.getSelected();

		wnd.setMouseOverObject(object);
		wnd.setMouseOverMoveToDest(null);
		
		// check for craft move to object
		if (selected != null && selected instanceof BattleCraftDelegate){
			
			BattleCraftDelegate moving = (BattleCraftDelegate)selected;
			
			if (object != null && object instanceof BattleObjectDelegate){
				BattleObjectDelegate moveTo =(BattleObjectDelegate) object;

				if (moving.isControlledBy(this.getOwner()) && this.isEnemy(moveTo.getOwner())){
					if (loc != null){
		
						Location moveToLoc = object.getLocation();
						int direction = loc.getDirectionFor(moveToLoc);
			
						// set dest
						Location dest = new Location(moveToLoc);
						int selectedWidth = selected.getImageSize().getX();
						int objectWidth = object.getImageSize().getX();
						// The gap used in the next step is half of each image width plus 3 + nudge
						// + 2; for widths 40 and 20 with a nudge of 0 that is 20 + 10 + 5 = 35,
						// which sets the copied target location apart from the target so the two
						// images do not overlap.
						int nudge = Comp.pos(direction % 90 - 45) / 10;
						dest.shiftNoLimit(loc, (objectWidth / 2)  + (selectedWidth / 2) + 3 + nudge + 2);
						wnd.setMouseOverMoveToDest(new LocationAndDirection(dest.getX(), dest.getY(), direction));
					}
				}
			} else {
				
				wnd.setMouseOverMoveToDest(new LocationAndDirection(loc, moving.getLocation().getDirectionFor(loc)));
				
			}
		}
	}
	
	/**
	 * Objects that are not crafts, and crafts without a design or hull, always pass. Otherwise the
	 * turn needed from the current heading to face the destination is made positive and compared
	 * with the maximum fire angle of weapon bay 0; for example a 60-degree turn against a
	 * 45-degree limit fails.
	 */
	private boolean isWithinFiringAngle(BattleObjectDelegate moving, Location destLoc) throws ApplicationError{
		
		if (!(moving instanceof BattleCraftDelegate)) return true;
		
		BattleCraftDelegate craft = (BattleCraftDelegate)moving; 
		
		// get weapon angle for craft
		CraftDesign design = craft.getCraft().getCraftDesign();
		
		if (design == null || design.getHull() == null) return true;
		
		design.getHullTech();
		WeaponBayDetails weaponBay = design.getHullTech().getWeaponBayDetails(0);
		if (weaponBay != null){
			
			int moveDir = craft.getLocation().getDirectionFor(destLoc);
			double delta = Comp.getDirectionChangeFor(craft.getDirection(), moveDir);
			if (delta < 0) delta = -delta;
			
			if (delta > weaponBay.getMaxFireAngle()){
				return false;
			}
		}
		
		return true;
	}
	
	private boolean isWithinWeaponRange(BattleObjectDelegate moving, Location destLoc) throws ApplicationError{
		
		int distance = moving.getLocation().getDistanceTo(destLoc);

		Weapon selectedWeapon = this.view.getSelectWeaponPanel().getWeapon(); 
		if (selectedWeapon != null){

			return distance < moving.getWeapon(selectedWeapon).getRange(); 
			
		} else {
			
			long maxRange = 0;
			WeaponInstanceVO [] weapons = moving.getWeapons();
			if (weapons == null) return false;
			
			for (int i = 0; i < weapons.length; i++) {
				if (weapons[i].hasWeaponsToFire()){
					int range = weapons[i].getRange();
					if (range > maxRange) maxRange = range;
				}
			}
			
			return distance < maxRange;
		}		
	}

	/**
	 * Anything that is not a battle object, including null, gives false, so planets are checked as
	 * battle objects and plain images never show a hit cursor.
	 */
	public boolean isTargetAngleWithinWeaponFiringAngle(ImageObjectDelegate object, Location destLoc) throws ApplicationError{
		
		if (object instanceof BattleObjectDelegate){
			return this.isWithinFiringAngle((BattleObjectDelegate)object, destLoc); 
		} else {
			return false;
		}
	}
	
	public boolean isControlled(ImageObjectDelegate object) throws ApplicationError{
        boolean controlled = false;
		
        if (object != null && object instanceof BattleObjectDelegate){
            UserPlayerDelegate user = this.getOwner();
        		
            controlled = ((BattleObjectDelegate)object).isControlledBy(user);
        } 
        
        return controlled;
	}
	
	public boolean isEnemy(String enemy) throws ApplicationError{
		PlayerDelegate player = DeligateCacheManager.getPlayer(enemy);
		return this.isEnemy(player);		
	}
	
	/**
	 * Null gives false and monster players are always enemies; any other player is an enemy only
	 * if its name is in the user's enemy list.
	 */
	public boolean isEnemy(PlayerDelegate enemy) throws ApplicationError{

		if (enemy == null){
			return false;			
		}
		
		if (enemy.isMonsterPlayer()){
			return true;
		}
		
		UserPlayerDelegate user = this.getOwner();
		String [] enemies = user.getEnemyPlayers();
		
		return Comp.in(enemy.getName(), enemies);
	}
	
	/**
	 * Ownership is decided by comparing the owner name with the user's name.
	 */
	public boolean selectedCraftIsOwnedByPlayer() throws ApplicationError{
		ImageObjectDelegate selected = this.state.getSelected();
		UserPlayerDelegate user = this.getOwner();
		return selected instanceof BattleObjectDelegate && Comp.same(((BattleObjectDelegate)selected).getOwner(), user.getName());
	}
	
	/**
	 * Returns the first wreckage area containing the point, or null.
	 */
	private WreckageDetails getWreckageAt(int x, int y) throws ApplicationError{
		
		// is mouse over wreckage?
		AnimatedBattleAreaDetails [] areas = this.battle.getAnnimatedBattleAreas();
		
		if (areas != null){
		
			for (int i = 0; i < areas.length; i++) {
				
				if (areas[i] instanceof WreckageDetails && areas[i].contains(x, y)){
					return (WreckageDetails)areas[i]; 
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Only missiles and droid mines count; other automaton types under the point are ignored.
	 */
	private BattleAutomatonDelegate getAutomatonAt(int x, int y) throws ApplicationError{
		
		// is mouse over a missile or droid mine?
		BattleAutomatonDelegate [] areas = this.battle.getAutomatons();
		
		if (areas != null){
		
			for (int i = 0; i < areas.length; i++) {
				
				if (areas[i] instanceof MissilesDelegate && areas[i].getArea().contains(x, y)){
					return areas[i]; 
				} else if (areas[i] instanceof BattleDroidMineDelegate && areas[i].getArea().contains(x, y)){
					return areas[i]; 
				} 
			}
		}
		
		return null;
		
	}
	
	/**
	 * Asks the server to automate the rest of the battle; the screen only leaves the battle once
	 * the callback runs finishComplete.
	 */
	public void complete() throws ApplicationError, ValidationError{
		CompletedCallback callback = new CompletedCallback(){
			@Override
			public void complete(Object obj) throws ApplicationError, ValidationError {
				finishComplete();
			}
		};
		
		ProxyStore.getInstance().battleAutomateCmd(this.battle, callback, null);
	}
	
	/**
	 * Animations are stopped before switching windows so none keep playing behind the galaxy map,
	 * which is then rebuilt and refreshed.
	 */
	public void finishComplete() throws ApplicationError, ValidationError{
		this.stopAllAnimations();
		MainWindow instance = MainWindow.getInstance();
		instance.toGalaxyWindow();
	    instance.getGalaxyMapConfiguration().getGalaxyMapPanel().rebuildContent();		
	    instance.getGalaxyMapConfiguration().getView().refresh();
	}
	
	public boolean isShowingAnimations(){
		BattleAnimationList list = this.getState().getAnimations();
		return list != null && list.getQuantity() > 0; 
	}
	
	/**
	 * @return Returns the battle.
	 */
	public BattleDelegate getBattle() {
		return this.battle;
	}
	/**
	 * @param battle The battle to set.
	 */
	public void setBattle(BattleDelegate battle) {
		this.battle = battle;
	}
	/**
	 * @return Returns the state.
	 */
	public BattleWindowState getState() {
		return this.state;
	}
	/**
	 * @param state The state to set.
	 */
	public void setState(BattleWindowState state) {
		this.state = state;
	}
	/**
	 * @return Returns the view.
	 */
	public BattleWindowView getView() {
		return this.view;
	}

	public boolean isMissileDefenceOn(){
		return this.view.getControlPanel().getMissileDefenceButton().isOn();
	}
	
	/**
	 * @param view The view to set.
	 */
	public void setView(BattleWindowView view) {
		// The superclass gets the same view so its own handling works on the battle view.
		this.view = view;
		super.setView(view);
	}

	/**
	 * Distance is measured to the hit object's location, or to the map point when nothing was hit.
	 * With a weapon selected on the panel only that weapon decides; with no weapon selected and an
	 * exclusion list present, each instance whose group is not listed is tried until one can
	 * attack.
	 */
	private boolean canAttackAt(ImageObjectDelegate selected, ImageObjectDelegate hit, int x, int y) throws ApplicationError{
		
        boolean attackPossible = false;
        
        if (selected != null && selected instanceof BattleObjectDelegate){
        	
        	BattleObjectDelegate craft = (BattleObjectDelegate)selected;

        	int distance = selected.getLocation().getDistanceTo(hit != null ? hit.getLocation() : new Location(x, y));
        	Weapon weapon = this.view.getSelectWeaponPanel().getWeapon(); 
        	if (weapon != null){ // just use the selected weapon
        		
        		return this.canWeaponAttackAt(craft, craft.getWeapon(weapon), hit, x, y, distance);
        			        		
        	} else {
        		
            	NameList exclude = this.getOwner().getWeaponsToExcludeFromFireAll();
        		
        		WeaponInstanceVO [] instances = craft.getWeapons();        		
        		if (instances != null){
        			for (int i = 0; i < instances.length; i++) {
        				if (exclude != null && !exclude.contains(instances[i].getWeapon().getGroup())){
	        				if (this.canWeaponAttackAt(craft, instances[i], hit, x, y, distance)){
	        					return true;
	        				}
        				}
        			}        			
        		}
        	}
        }
        
        return attackPossible;
	}
	
	/**
	 * A weapon must have shots left and a range of at least the distance, so a range of 300
	 * reaches 300 but not 301. Location weapons accept empty space, wreckage weapons need wreckage
	 * at the point, and automaton weapons need a missile or mine there. Plain weapons need a
	 * battle object not owned by the user. A weapon with any special capability that does not
	 * match its case gives false.
	 */
	private boolean canWeaponAttackAt(BattleObjectDelegate craft, WeaponInstanceVO weapon, ImageObjectDelegate hit, int x, int y, int distance) throws ApplicationError{

		if (weapon.hasWeaponsToFire()){
			
			if (weapon.getRange() < distance){
				return false;
			}
			
			boolean replaceSelected = weapon.canAttackLocation();
			boolean replaceWreckage = weapon.canAttackWreckage();
			boolean replaceAutomaton = weapon.canAttackAutomaton();

    		if (replaceSelected && hit == null){
    			return true;
    		} else if (replaceWreckage && this.getWreckageAt(x, y) != null){
    			return true;
    		} else if (replaceAutomaton && this.getAutomatonAt(x, y) != null){
    			return true;
    		} else {
        		if (!replaceSelected && !replaceWreckage &&  !replaceAutomaton &&// normal hit 
        			hit instanceof BattleObjectDelegate && !Comp.same(((BattleObjectDelegate)hit).getOwner(), this.getOwner().getName())){
        			return true;
        		} 
    		}
    	}
    	
		return false;
	}

	/**
	 * The hit flag is only set when the target lies within the firing angle and a weapon can reach
	 * it; the flag is written on every call, so a failed check clears an earlier hit.
	 */
	public void updateCursor(ImageObjectDelegate selected, Location loc, ImageObjectDelegate hit) throws ApplicationError{
		
        boolean angleInRangeOfSelectedObjectWeapon;
        boolean hitEnemyOrWreckageWithinRange;

        int hitX,hitY;
        
        hitX = loc.getX();
        hitY = loc.getY();

        angleInRangeOfSelectedObjectWeapon = this.isTargetAngleWithinWeaponFiringAngle(selected, loc); 
           
        hitEnemyOrWreckageWithinRange = false;
        
        if (angleInRangeOfSelectedObjectWeapon){
            hitEnemyOrWreckageWithinRange = this.canAttackAt(selected, hit, hitX, hitY);
        }

        if (hitEnemyOrWreckageWithinRange){
        	this.state.setCursorHit(true); 
        } else {
        	this.state.setCursorHit(false);
        }
	}

	/**
	 * @see mot.client.swing.window.main.MainWindowListener#onHover(int, int)
	 */
	@Override
	protected void onHover(int x, int y) throws ApplicationError, ValidationError {
		
		// Hover is ignored until ProxyStore exists, since the update below sends a request through
		// it.
		if (!ProxyStore.hasInstance()) return;
		
		this.mouseX2 = x;
		this.mouseY2 = y;
		
		BattleAnimationList animations = this.getState().getAnimations();
		// While animations are queued the mouse-over information is cleared instead of recomputed.
		if (animations != null && animations.getQuantity() > 0){
			this.state.clearMouseOverInformation();
		} else {
			this.updateMouseOver(x, y);
		}
	}

	public void calculateMouseOverInformation() throws ApplicationError, ValidationError{
		this.updateMouseOver(this.mouseX2, this.mouseY2);
	}
	
	/**
	 * Three cases: a movable craft selected gets the hover object, the proposed destination, the
	 * actual reachable destination fetched through ProxyStore and the cursor flag; a battle planet
	 * or orbital selected only gets the cursor flag; anything else clears the mouse-over
	 * information.
	 */
	private void updateMouseOver(int x, int y) throws ApplicationError, ValidationError{

        double scale = this.getScale();
        
        int x2 = (int) (x / scale);
        int y2 = (int) (y / scale);

        ImageObjectDelegate selected = this.state.getSelected();
        
		// is there a selected craft? only move to if a craft...
		if (selected != null && selected instanceof BattleCraftDelegate && !((BattleCraftDelegate)selected).isOrbital()){

			ImageObjectDelegate hit = this.battle.getDelegateCache().getObjectAt(x2, y2, true);
			
            this.state.setMouseOverObject(hit);
            
			Location loc = new Location(x2, y2);
			this.updateMouseOverMoveTo(hit, loc);

			// get actual dest dir
			BattleCraftDelegate craft = (BattleCraftDelegate)selected;
			LocationAndDirection mouseOverDest = this.state.getMouseOverMoveToDestNotNull(loc, craft);
			BattleCraftDelegate hitCraft = hit instanceof BattleCraftDelegate ? (BattleCraftDelegate)hit : null; 
			// The hover object is passed only when it is a craft; the returned location is stored
			// so the map can draw where the craft would really stop.
			LocationAndDirection moveActual = ProxyStore.getInstance().battleFetchCraftMoveActualLocation(battle, craft, mouseOverDest, hitCraft); 
			this.state.setMouseOverActualDest(moveActual);
			
            this.updateCursor(selected, loc, hit);
            
		} else if (this.isBattlePlanet(selected) || this.isOrbital(selected)){ 
			
			// orbital or battle planet selected
			ImageObjectDelegate hit = this.battle.getDelegateCache().getObjectAt(x2, y2, true);
            this.updateCursor(selected, new Location(x2, y2), hit);           
            
        } else {
        	
    		this.state.clearMouseOverInformation();
        }	
	}

	/**
	 * @see mot.client.swing.window.main.MainWindowListener#mouseWheelMoved(java.awt.event.MouseWheelEvent)
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent evt) {
	}

	public void stopAllAnimations(){
		BattleAnimationList animations = this.state.getAnimations();
		if (animations != null) animations.stopAll();
	}
	
	/**
	 * The scale is computed lazily on first use after a resize.
	 */
	public double getScale() throws ApplicationError{
		if (scale == null)
			return computeScale();
		else
			return scale.doubleValue();
	}

	@Override
	public void componentResized() throws ApplicationError {
		// unset the scale and force a recompute
		this.scale = null;
	}

	/**
	 * Wide windows fit the default galaxy bounds into the width less a 100 pixel margin, e.g. 1300
	 * wide with bounds 1000 wide gives 1.2; windows 1100 wide or less use 1.0. Without a main
	 * window 1 is returned and nothing is cached or pushed to the map panel.
	 */
	private double computeScale() throws ApplicationError{
		
		if (!MainWindow.hasInstance()) return 1;
		Dimension windowSize = MainWindow.getInstance().getSize();

		if (windowSize.getWidth() > 1100){
			
			// leave a 100 pixel margin
			scale = (windowSize.getWidth() - 100) / GalaxyDefinitions.DEFAULT_BOUNDS.getWidth(); 

		} else {
			scale = 1.0;
		}

		// set the scale into the map panel
		this.getView().getMapWindow().setSize(scale);
		return scale;
	}

	/**
	 * @return Returns the endBattleRecieved.
	 */
	public boolean isEndBattleRecieved() {
		return endBattleRecieved;
	}
	/**
	 * @param endBattleRecieved The endBattleRecieved to set.
	 */
	public void setEndBattleRecieved(boolean endBattleRecieved) {
		this.endBattleRecieved = endBattleRecieved;
	}
	
	@Override
	protected String getHelpText(){
		return L.rl;
	}
}
