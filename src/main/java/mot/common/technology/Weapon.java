/*
 * Models a weapon technology. It reads combat stats from an XML DomNode after the Technology base
 * constructor has run: damage, range, degredation, variance, shot count, animation, params and
 * placement limits. writeContent writes them back under the same element names. The weapon's kind
 * is the base-class group string. The boolean predicates compare that string with the GROUP_
 * constants through Comp.same, or with the public group arrays through Comp.in. getAsData flattens
 * the same values into display name/value pairs. The setters do no cross-checking between fields.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class Weapon extends Technology
{
	
	/**
	 * Same text as the literals returned by getTechType and getElementName; keep all three equal
	 * when changing one.
	 */
	public static final String ELEMENT_NAME = "weapon";

  public static final double DEGREDATION_DISTANCE_FACTOR = 100d;

  /**
   * Predicates compare these names with the group string loaded from data, so changing a
   * constant's text stops existing data from matching it.
   */
  public static final String GROUP_PROJECTILE                 = "Projectile";
  public static final String GROUP_BEAM                       = "Beam";
  public static final String GROUP_MISSILE                    = "Missile";
  public static final String GROUP_SHIELD_DRAIN               = "ShieldDrain";

  public static final String GROUP_IMMOBILISER                = "Immobiliser";
  public static final String GROUP_GIRATOR                    = "Girator";
  public static final String GROUP_TRANSPORT                  = "Transport";
  public static final String GROUP_PSI                        = "Psi";
  public static final String GROUP_DETONATOR                  = "Detonator";
  public static final String GROUP_TROOP_TRANSPORT            = "TroopTransport";
  public static final String GROUP_BIO                        = "Bio";
  public static final String GROUP_SPACIAL_DESTORTION         = "SpacialDistortion";
  public static final String GROUP_TIME_WARP                  = "TimeWarp";
  public static final String GROUP_TIME_WARP_BEAM             = "TimeWarpBeam";
  public static final String GROUP_PLAGUE                     = "Plague";
  public static final String GROUP_DAMAGE_BOT                 = "DamageBot";
  public static final String GROUP_MIND_CONTROL               = "MindControl";
  public static final String GROUP_BERSERKER                  = "Berserker";
  public static final String GROUP_COWARDICE                  = "Cowardice";
  public static final String GROUP_DROID_MINE                 = "DroidMine";
  public static final String GROUP_RETARGET                   = "Retarget";
  public static final String GROUP_SALVAGE_BEAM               = "SalvageBeam";
  public static final String GROUP_REPLICA_BEAM               = "ReplicaBeam";
  public static final String GROUP_SHIELD_BURST               = "ShieldBurst";
  public static final String GROUP_TELEPORT					  	      = "Teleport";
  public static final String GROUP_SLEEP					  	          = "Sleep";
  
  public static final String TYPE_NEUTRON_BLASTER = "Neutron Blaster";
  public static final String TYPE_FUSION_BEAM		  = "Fusion Beam";
  public static final String TYPE_PHASOR					= "Phasor";
  public static final String TYPE_ANCIENT				  = "ancient";
  
  public static final String HOLO_WEAPON        = "FakeWeapon";

  /**
   * Group lists may overlap. For example, Beam is in this list, STOP_END_TURN_ON_EXPRESS_GROUPS
   * and ATTACK_GROUPS, and SalvageBeam is in two location lists.
   */
  public static String[] BEAM_OR_PROJECTILE_GROUPS =
  {
    GROUP_BEAM,
    GROUP_PROJECTILE
  };

  /**
   * onlyTargetsMovingAutomitons tests this list, so with its single Retarget entry it answers the
   * same as isRetargetBeam.
   */
  public static String[] MISSILE_DEFENCE_ONLY_GROUPS =
  {
	GROUP_RETARGET
  };
  
  public static String[] STOP_END_TURN_ON_EXPRESS_GROUPS =
  {
	GROUP_BEAM,
	GROUP_PROJECTILE,
	GROUP_MISSILE,
	GROUP_GIRATOR
  };
  
  /**
   * fireBeforeAttackGroup tests membership in this list.
   */
  public static String[] FIRE_BEFORE_GROUPS =
  {
	GROUP_SHIELD_DRAIN, GROUP_IMMOBILISER, GROUP_PSI, GROUP_SHIELD_BURST
  };
  
  
  public static String[] FIRE_CREW_1 =
  {
	GROUP_BIO
  };
  
  public static String[] FIRE_CREW_2 =
  {
	GROUP_TROOP_TRANSPORT
  };

  /**
   * isAttackGroup tests this list; DroidMine counts as an attack group here although it is not in
   * BEAM_OR_PROJECTILE_GROUPS.
   */
  public static String[] ATTACK_GROUPS =
  {
    GROUP_BEAM,
    GROUP_PROJECTILE,
    GROUP_MISSILE,
    GROUP_DROID_MINE
  };

  public static String[] FIRE_AFTER_GROUPS =
  {
    GROUP_TRANSPORT,
    GROUP_GIRATOR,
    GROUP_DETONATOR,
    GROUP_PLAGUE,
    GROUP_DAMAGE_BOT,
    GROUP_MIND_CONTROL,
    GROUP_BERSERKER, 
    GROUP_COWARDICE,
    GROUP_SLEEP,
    GROUP_REPLICA_BEAM
  };

  public static String[] FIRE_LAST_GROUPS_1 =
  {
	GROUP_TELEPORT
  };
  
  public static String[] FIRE_LAST_GROUPS_2 =
  {
	GROUP_TIME_WARP
  };
  
  public static String[] FIRE_AT_WRECKAGE_GROUPS =
  {
      GROUP_SALVAGE_BEAM,
      GROUP_TIME_WARP_BEAM
  };

  /**
   * onlyAttackLocation tests this list, which adds SpacialDistortion to the two
   * FIRE_AT_WRECKAGE_GROUPS entries.
   */
  public static String[] ONLY_FIRE_AT_LOCATION_GROUPS =
  {
      GROUP_SALVAGE_BEAM,
      GROUP_TIME_WARP_BEAM,
      GROUP_SPACIAL_DESTORTION
  };
  
  /**
   * isPlanetryGroup tests this list.
   */
  public static String[] PLANETARY_GROUPS =
  {
      GROUP_SPACIAL_DESTORTION
  };

  /**
   * isMindGroup tests this list.
   */
  public static String[] MIND_GROUPS =
  {
         GROUP_MIND_CONTROL,
         GROUP_BERSERKER,
         GROUP_COWARDICE
  };

  /**
   * Combat values filled by the DomNode constructor. qtyShots is boxed so it can be null, which
   * getQtyShotsAsString shows as a dash.
   */
  private double  damage;
  private int     range;
  private double  degredation;
  private double  variance;
  private Integer qtyShots;
  /**
   * Defaults to false, and writeContent writes uses-dish only when it is true.
   */
  private boolean usesDish = false;
  private String  soundGroup;

  /**
   * Zero is the default animation type. writeContent leaves animation-type out for it, and neither
   * isAnimatedFromCenterToCenter nor isAnimatedFromRadialToCenter matches it.
   */
  private static int ANIMATION_TYPE_WEAPON_FIRE_POINTS_TO_CENTER = 0;


  private static int ANIMATION_TYPE_CENTER_TO_CENTER = 1;
  private static int ANIMATION_TYPE_RADIAL_TO_CENTER = 2;

  private int    animationType;
  private String param1;
  private String param2;

  /**
   * Not read by the DomNode constructor nor written by writeContent or getAsData; only
   * setRestrictions fills it.
   */
  private WeaponRestrictions restrictions;
  /**
   * Boxed like qtyShots, so it may be null.
   */
  private Double			 salvageEffect;
  /**
   * A negative limit means unlimited, as tested by unlimitedQtyOnCraft and unlimitedQtyOnPlanet.
   */
  private int maxQtyOnCraft;
  private int maxQtyOnPlanet;

  /**
   * Leaves every field at its Java default: animationType is 0, qtyShots and salvageEffect are
   * null, and both max quantities are 0, which is not unlimited.
   */
  public Weapon()
  {
  }

  public Weapon( DomNode node )
  {
    // Base-class fields are loaded first. The element names read below must stay in step with
    // those written by writeContent.
    super(node);

    damage              = node.getNodeValueByName_Double("damage");
    range               = node.getNodeValueByName_Integer("range");
    degredation         = node.getNodeValueByName_Double("degredation");
    variance            = node.getNodeValueByName_Double("variance");
    salvageEffect       = node.getNodeValueByName_Double("salvage-effect");
    qtyShots            = node.getNodeValueByName_Integer("qty-shots");
    usesDish            = node.getNodeValueByName_Bool("uses-dish");
    animationType       = node.getNodeValueByName_Int("animation-type");
    param1			    = node.getNodeValueByName_String("param1");
    param2			    = node.getNodeValueByName_String("param2");
    maxQtyOnCraft       = node.getNodeValueByName_Integer("max-qty-on-craft");
    maxQtyOnPlanet      = node.getNodeValueByName_Integer("max-qty-on-planet");
    soundGroup          = node.getNodeValueByName_String("sound-group");
    
  }

  public boolean isAnimatedFromCenterToCenter()
  {
    // Value 1 selects center-to-center and 2 radial-to-center; 0 matches neither predicate.
    return animationType == ANIMATION_TYPE_CENTER_TO_CENTER;
  }

  public boolean isAnimatedFromRadialToCenter()
  {
    return animationType == ANIMATION_TYPE_RADIAL_TO_CENTER;
  }

  public void setDamage( double d )
  {
    damage = d;
  }

  public void setRange( int r )
  {
    range = r;
  }

  public void setDegredation( double d )
  {
    degredation = d;
  }

  public void setVariance( double d )
  {
    variance = d;
  }

  public double getDamage()
  {
    return damage;
  }

  public int getRange()
  {
    return range;
  }

  public double getDegredation()
  {
    return degredation;
  }

  public double getVariance()
  {
    return variance;
  }

  public boolean isMissile()
  {
    return Comp.same(getGroup(), GROUP_MISSILE);
  }


  public boolean isBeam()
  {
    return Comp.same(getGroup(), GROUP_BEAM);
  }

  public boolean isProjectile()
  {
    return Comp.same(getGroup(), GROUP_PROJECTILE);
  }

  public boolean isDroidMine()
  {
    return Comp.same(getGroup(), GROUP_DROID_MINE);
  }

  public boolean isBeamOrProjectile()
  {
    // Covers the same two groups as BEAM_OR_PROJECTILE_GROUPS but tests the constants directly, so
    // editing that array does not change this result.
    return isBeam() || isProjectile();
  }

  public boolean isShieldDrain()
  {
    return Comp.same(getGroup(), GROUP_SHIELD_DRAIN);
  }

  public boolean isImmobiliser()
  {
    return Comp.same(getGroup(), GROUP_IMMOBILISER);
  }

  public boolean isDamageBot()
  {
    return Comp.same(getGroup(), GROUP_DAMAGE_BOT);
  }

  public boolean isPlague()
  {
    return Comp.same(getGroup(), GROUP_PLAGUE);
  }

  public boolean isBio()
  {
    return Comp.same(getGroup(), GROUP_BIO);
  }

  public boolean isSleep()
  {
    return Comp.same(getGroup(), GROUP_SLEEP);
  }
  public boolean isTroopTransport()
  {
    return Comp.same(getGroup(), GROUP_TROOP_TRANSPORT);
  }

  public boolean isShieldBurst()
  {
    return Comp.same(getGroup(), GROUP_SHIELD_BURST);
  }
  
  public boolean isTimeWarp()
  {
    return Comp.same(getGroup(), GROUP_TIME_WARP);
  }

  public boolean isTimeWarpBeam()
  {
    return Comp.same(getGroup(), GROUP_TIME_WARP_BEAM);
  }

  public boolean isSpacialDistortion()
  {
    return Comp.same(getGroup(), GROUP_SPACIAL_DESTORTION);
  }

  public boolean isSalvageBeam()
  {
    return Comp.same(getGroup(), GROUP_SALVAGE_BEAM);
  }

  public boolean isRetargetBeam()
  {
    return Comp.same(getGroup(), GROUP_RETARGET);
  }

  public boolean onlyTargetsMovingAutomitons()
  {
	  return Comp.in(getGroup(), MISSILE_DEFENCE_ONLY_GROUPS);
  }

  /**
   * True for SalvageBeam, TimeWarpBeam and SpacialDistortion.
   */
  public boolean onlyAttackLocation()
  {
    return Comp.in(getGroup(), ONLY_FIRE_AT_LOCATION_GROUPS);
  }

  public boolean isDetonator()
  {
      return Comp.same(getGroup(), GROUP_DETONATOR);
  }

   public boolean isMindGroup()
  {
      return Comp.in(getGroup(), MIND_GROUPS);
  }

  public boolean isAttackGroup()
  {
    return Comp.in(getGroup(), ATTACK_GROUPS);
  }

  public boolean fireBeforeAttackGroup()
  {
    return Comp.in(getGroup(), FIRE_BEFORE_GROUPS);
  }

  public boolean isPlanetryGroup()
  {
      return Comp.in(getGroup(), PLANETARY_GROUPS);
  }

  @Override
  public String getTechType()
  {
    return "weapon";
  }

  @Override
  protected String getElementName()
  {
    return "weapon";
  }

  @Override
  protected void writeContent( XMLWriter writer )
      throws ApplicationError
  {
    // Elements are written in a fixed order. Name, description, image, space, the three costs and
    // group come from base-class getters.
    writer.addElement("name", getName());
    writer.addElement("description", getDescription());
    writer.addElement("image", getImage());
    writer.addElement("damage", damage, true);
    writer.addElement("range", range);
    writer.addElement("degredation", degredation);
    writer.addElement("variance", variance);
    writer.addElement("salvage-effect", salvageEffect);
    writer.addElement("space", getSpace());
    writer.addElement("qty-shots", qtyShots);
    if (usesDish)
  	  writer.addElement("uses-dish", usesDish);
    // Like uses-dish, the default animation type 0 is left out of the output.
    if (animationType != 0)
      writer.addElement("animation-type", animationType);
    writer.addElement("param1", param1);
    writer.addElement("param2", param2);
    writer.addElement("max-qty-on-craft", maxQtyOnCraft);
    writer.addElement("max-qty-on-planet", maxQtyOnPlanet);
    writer.addElement("cost-to-build", getCostToBuild());
    writer.addElement("cost-to-research", getCostToResearch());
    writer.addElement("maintenance-cost", getMaintenanceCost());
    writer.addElement("group", getGroup());
    writer.addElement("sound-group", soundGroup);
  }

  @Override
  public NameValuePair[] getAsData()
  {
    // Twenty fixed slots, indices 0 to 19; adding a value means growing the array and using the
    // next index. Labels use spaces where the XML element names use hyphens.
    NameValuePair[] data = new NameValuePair[20];
    data[0]  = new NameValuePair("name", getName());
    data[1]  = new NameValuePair("description", getDescription());
    data[2]  = new NameValuePair("image", super.getImage());
    data[3]  = new NameValuePair("damage", damage);
    data[4]  = new NameValuePair("range", range);
    data[5]  = new NameValuePair("degredation", degredation);
    data[6]  = new NameValuePair("variance", variance);
    data[7]  = new NameValuePair("salvage effect", salvageEffect);
    data[8]  = new NameValuePair("space", getSpace());
    data[9]  = new NameValuePair("qty shots", qtyShots);
    data[10] = new NameValuePair("uses dish", usesDish);
    data[11] = new NameValuePair("animation type", animationType);
    data[12] = new NameValuePair("param1", param1);
    data[13] = new NameValuePair("param2", param2);
    data[14] = new NameValuePair("max qty on craft", maxQtyOnCraft);
    data[15] = new NameValuePair("max qty on planet", maxQtyOnPlanet);
    data[16] = new NameValuePair("cost to build", getCostToBuild());
	data[17] = new NameValuePair("cost to research", getCostToResearch());
    data[18] = new NameValuePair("maintenance cost", getMaintenanceCost());
    data[19] = new NameValuePair("group", getGroup());
    return data;
  }

  public void setQtyShots( int shots )
  {
    // Boxes the count; use the Integer overload to clear it with null.
    this.qtyShots = new Integer( shots );
  }

  public void setQtyShots( Integer qtyShots )
  {
    this.qtyShots = qtyShots;
  }

  public Integer getQtyShots()
  {
    return qtyShots;
  }

  public String getQtyShotsAsString()
  {
    // For example, null gives "-" and 4 gives "4".
    return qtyShots == null ? "-" : "" + qtyShots;
  }
  
  public boolean usesDish()
  {
	  return usesDish;
  }
  
  /**
   * Returns the same field as usesDish().
   */
  public boolean isUsesDish()
  {
	  return usesDish;
  }
  
  public void setUsesDish( boolean d )
  {
	  this.usesDish = d;
  }

  public int getAnimationType()
  {
    return animationType;
  }

  public void setAnimationType( int animationType )
  {
    this.animationType = animationType;
  }

  public String getSoundGroup()
  {
    return soundGroup;
  }

  public void setSoundGroup( String soundGroup )
  {
    this.soundGroup = soundGroup;
  }
  
  public void setParam1( String param )
  {
	  this.param1 = param;
  }
  public String getParam1()
  {
	  return param1;
  }
  
  public void setParam2( String param )
  {
	  this.param2 = param;
  }
  public String getParam2()
  {
	  return param2;
  }
  
  /**
   * Null param1 gives 0, and text such as "12" gives 12. Anything Integer.parseInt rejects, like
   * "12a" or " 12", raises ApplicationError naming the weapon and the raw value.
   */
  public int getParam1AsInt() throws ApplicationError
  {
      if (param1 == null) return 0;
      try
      {
         return Integer.parseInt(param1);
      }
      catch(Exception e)
      {
          throw new ApplicationError("Weapon.getParam1AsInt() Weapon " + getName() + " does not have a valid param1 value " + param1);
      }
  }

  /**
   * Same rules as getParam1AsInt, applied to param2.
   */
  public int getParam2AsInt() throws ApplicationError
  {
      if (param2 == null) return 0;
      try
      {
         return Integer.parseInt(param2);
      }
      catch(Exception e)
      {
          throw new ApplicationError("Weapon.getParam2AsInt() Weapon " + getName() + " does not have a valid param2 value " + param2);
      }
  }

  public void setRestrictions( WeaponRestrictions wr )
  {
	  this.restrictions = wr; 
  }

  public WeaponRestrictions getRestrictions()
  {
	  return this.restrictions;
  }
  
  public void setSalvageEffect( Double salvageEffect )
  {
      this.salvageEffect = salvageEffect;
  }

  public Double getSalvageEffect()
  {
      return this.salvageEffect;
  }
  
  /**
   * Any negative limit counts as unlimited: -1 gives true, while 0 gives false.
   */
  public boolean unlimitedQtyOnCraft()
  {
      return maxQtyOnCraft < 0;
  }

  public int getMaxQtyOnCraft()
  {
      return this.maxQtyOnCraft;
  }

  public void setMaxQtyOnCraft( int qty )
  {
      this.maxQtyOnCraft = qty;
  }

  /**
   * Same rule for planets: a negative limit means unlimited.
   */
  public boolean unlimitedQtyOnPlanet()
  {
      return maxQtyOnPlanet < 0;
  }

  public int getMaxQtyOnPlanet()
  {
      return this.maxQtyOnPlanet;
  }
  
  public void setMaxQtyOnPlanet( int qty )
  {
      this.maxQtyOnPlanet = qty;
  }
}
