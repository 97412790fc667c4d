/*
 * Shows a hit on a battle object. While waiting, it draws the target in its old state unless
 * another animation vetoes it. While active, it redraws the target in its new state, either
 * through a decorator or with an optional shield-damage overlay, and floats a red message upward.
 * The full constructor collects damage, blocked damage, states and weapon from the event. It
 * queues the weapon's damage sound and makes sure newState is never null. The event-only
 * constructor fills just the message and states and leaves target null, so only the text is
 * painted.
 */
package mot.client.swing.animation;

import java.awt.Color;
import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.BattlePlanetDelegate;
import mot.client.sounds.DamageSoundConfig;
import mot.client.sounds.Sound;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.animation.decorator.CraftAnimationDecorator;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.PenUtils;
import mot.client.swing.config.AnimationConfig;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.bean.Area;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class DamageAnimation extends EventAnimation {

  private GraphicalAnimationContainer container;
  private BattleObjectDelegate target;
  private double damage;
  private double shieldBlockedDamage;
  private CraftState newState;
  private CraftState oldState;
  private boolean destroyed;
  private String message;
  private Weapon weapon;
  private SoundEffect shieldHitSound;
  private CraftAnimationDecorator craftDecorator;
  
  /**
   * Shared by every instance and loaded together on first use by getShieldDamageImage.
   */
  private static ImageAnimationConfig shieldFullConfig;
  private static ImageAnimationConfig shieldHalfConfig;
  
  /**
   * Picks the target-side or source-side description of the event.
   */
  public static String getMessage(BattleDamageEvent event, boolean target) {
    if (target) {
      return event.getTargetDescription();
    }
    
    return event.getSourceDescription();
  }
  
  /**
   * Both configs are loaded inside one synchronized block, so the half config is set whenever the
   * full one is. Shields above 0.5 use the full set, and anything else uses the half set. A stage
   * past the chosen set's image count returns null, meaning no overlay. For example, with a
   * five-image full set, stage 3 returns image 3 and stage 6 returns null.
   */
  private static String getShieldDamageImage(double percentHealth, int stage) throws ApplicationError {
    if (shieldFullConfig == null) {
      synchronized (DamageAnimation.class) {
        if (shieldFullConfig == null) {
          shieldFullConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig("shield_damage_full");
          shieldHalfConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig("shield_damage_half");
        }
      }
    }
    
    if (percentHealth > 0.5) {
      if (stage < shieldFullConfig.getQtyImages()) {
        return shieldFullConfig.getActualImage(stage);
      }
    } else {
      if (stage < shieldHalfConfig.getQtyImages()) {
        return shieldHalfConfig.getActualImage(stage);
      }
    }
    
    return null;
  }
  
  public DamageAnimation(GraphicalAnimationContainer container, BattleObjectTriggerEvent event) throws ApplicationError {
    super(event, AnimationConfig.damageAnimation(), true, 0, null);

    this.message = event.getDescription();
    this.oldState = event.getOriginalState();
    this.newState = event.getNewState();
  }
  
  public DamageAnimation(BattleDamageEvent event, GraphicalAnimationContainer container, BattleObjectDelegate target, CraftState oldState, CraftState newState, boolean targetSide, Weapon weapon) throws ApplicationError {
    super(event, AnimationConfig.damageAnimation(), true, 0, null);
    
    this.target = target;
    this.weapon = weapon;
    this.damage = event.getDamage().getDamage();
    this.shieldBlockedDamage = event.getShieldBlockedDamage();
    this.newState = newState;
    this.oldState = oldState;
    this.destroyed = event.getDestroyed();
    this.container = container;
    this.message = getMessage(event, targetSide);
   
    // Falls back to the old state, so drawing and getArea still have a location when the event
    // carries no new state.
    if (this.newState == null) {
      this.newState = this.oldState;
    }
    
    if (this.newState == null) {
      // As a last resort, uses an empty placeholder state at the event's target location, which
      // gives the message a position.
      this.newState = new CraftState(null, null, 0.0, 0.0, 0.0, 0.0, 0.0, event.getTargetLocation(target), 0, (String) null, null, null, false, 0.0);
    }
    
    // Holograms get no damage sound.
    boolean hologram = false;
    if (target instanceof BattleCraftDelegate) {
      hologram = ((BattleCraftDelegate) target).isHologram();
    }
    
    // Add sound
    Sound weaponDamageSound = Sounds.getDamageSound(weapon);
    
    // The start percent from the weapon's sound config sets where the sound begins within this
    // animation.
    if ((weaponDamageSound != null) && (!hologram) && ((this.damage > 0.0) || (this.shieldBlockedDamage > 0.0))) { // only give sound for actualy damage
      DamageSoundConfig soundConfig = Sounds.getDamageConfig(weapon);
      if (soundConfig != null) {
        addSound(weaponDamageSound, soundConfig.getStartPercent());
      }
    }
    
    // Fetched here but queued only on the first painted beam shield hit.
    this.shieldHitSound = Sounds.getSound("ShieldHit");
    
    if (Logger.isDebug()) {
      if (event.getTarget() != null) {
        Logger.logDebug("DamageAnimation.init() " + event.getTarget() + " " + this.message + " [dam=" + this.damage + ":" + this.shieldBlockedDamage + "]");
      } else {
        Logger.logDebug("DamageAnimation.init() with no taget " + this.message + " [dam=" + this.damage + ":" + this.shieldBlockedDamage + "]");
      }
    }
  }
  
  /**
   * Suppresses the normal drawing of the target while this animation is active.
   */
  public boolean vetoDrawObject(BattleObjectDelegate object) {
    return object.equals(this.target);
  }
    
  public void paintActive(Object graphics) throws ApplicationError {
    super.paintActive(graphics);
    
    Graphics2D g = (Graphics2D) graphics;
    
    // Destroyed objects are not redrawn here, except planets, which are drawn even when destroyed.
    if ((this.target != null) && ((!this.destroyed) || (this.target instanceof BattlePlanetDelegate))) {
      if (this.craftDecorator != null) {
        this.craftDecorator.draw(this.container, g, getStage(), this.target, this.container.getImageSelection(), this.newState);
      } else {
        String shieldImage = null;
        // The shield overlay applies only to beam weapons whose damage was partly blocked. Factory
        // calls for damage events pass no weapon, so they never get one.
        if ((this.shieldBlockedDamage > 0.0) && (this.weapon != null) && (weapon.isBeam())) {
          double percentHealth = this.target.getState().getShieldPercent();

          // Uses the higher of the current and old shield percent, so the overlay reflects the
          // shield before the hit. For example, old 0.6 and current 0.4 gives 0.6, which selects
          // the full set.
          if ((this.oldState != null) && (this.oldState.getShieldPercent() > percentHealth)) {
            percentHealth = this.oldState.getShieldPercent();
          }
          
          shieldImage = getShieldDamageImage(percentHealth, getStage());
          
          if (this.shieldHitSound != null) {
            addSound(this.shieldHitSound, 0);
            
            // Cleared after queuing, so repeated paints add the sound once.
            this.shieldHitSound = null;
          }
        }
        
        ImageUtils.drawBattleObject(this.container, g, this.target, this.container.getImageSelection(), this.newState, shieldImage);
      }
    }
    
    PenUtils.setFontBold(g);
    g.setColor(Color.RED);
    
    int stage = getStage();
    Location location = this.newState.getLocation();
    
    // Shifts left about 4 pixels per character to roughly center the text, and rises 3 pixels per
    // stage. For example, a 10-character message at (300, 200) on stage 5 is drawn at (260, 185).
    g.drawString(this.message, location.getX() - (this.message.length() * 4), location.getY() - (stage * 3));
  }
  
  public void paintNonActive(Object graphics, BattleAnimationList animations) throws ApplicationError {
    super.paintNonActive(graphics, animations);
    
    Graphics2D g = (Graphics2D) graphics;

    // Before activation, the target is shown as it was before the hit.
    if ((this.target != null) && (!animations.vetoDrawObject(this.target, this))) {
      ImageUtils.drawBattleObject(this.container, g, this.target, this.container.getImageSelection(), this.oldState, null);
    }
  }
  
  public double getDamage() {
    return this.damage;
  }
  
  public void setDamage(double damage) {
    this.damage = damage;
  }
  
  public void setTarget(BattleObjectDelegate target) {
    this.target = target;
  }
  
  public BattleObjectDelegate getTarget() {
    return this.target;
  }
  
  public void setShieldBlockedDamage(double shieldBlockedDamage) {
    this.shieldBlockedDamage = shieldBlockedDamage;
  }
  
  public double getShieldBlockedDamage() {
    return this.shieldBlockedDamage;
  }
  
  public void setCraftDecorator(CraftAnimationDecorator decorator) {
    this.craftDecorator = decorator;
  }
  
  public CraftAnimationDecorator getCraftDecorator() {
    return this.craftDecorator;
  }
  
  public void setDestroyed(boolean destroyed) {
    this.destroyed = destroyed;
  }
  
  public boolean isDestroyed() {
    return this.destroyed;
  }
  
  public String getMessage() {
    return this.message;
  }
  
  public void setMessage(String message) {
    this.message = message;
  }

  public CraftState getNewState() {
    return this.newState;
  }
  
  public void setNewState(CraftState newState) {
    this.newState = newState;
  }

  public CraftState getOldState() {
    return this.oldState;
  }
  
  public void setOldState(CraftState oldState) {
    this.oldState = oldState;
  }

  public boolean isAnimated(BattleObjectDelegate object) {
    return Comp.same(this.target, object);
  }
  
  public void toString(StringBuffer buf) {
    buf.append("DamageAnimation(");
    
    if (this.target != null) {
      buf.append(this.target.getName());
    }
    
    linkedAnimationsToString(buf);
    
    buf.append(")");
  }
  
  /**
   * With no target, returns a fixed 50 by 20 box at the new or old location. Otherwise it uses the
   * target's image size at the new state's location, or the target's own location.
   */
  public Area getArea() throws ApplicationError {

    if (this.target == null) {
      Location location = (this.newState != null) ? this.newState.getLocation() : this.oldState.getLocation();
      
      return new Area(location, 50, 20);
    } 
    
    Location location = (this.newState != null) ? this.newState.getLocation() : this.target.getLocation();
    Size size = this.target.getImageSize();
    
    return new Area(location, size.getX(), size.getY());
  }
}
