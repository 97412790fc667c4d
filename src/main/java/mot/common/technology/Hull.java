package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.crafts.WeaponBays;

/**
 * A hull type read from the "hull" element, holding battle costs, hit points, crew, a build cost
 * factor and per-bay weapon details; its group string decides which of the isX checks it passes.
 */
public class Hull extends Technology
{
  public static final String ELEMENT_NAME = "hull";

  private double              battleTurningCost;
  private double              battleMovementCost;
  private int                 maxDamage;

  private WeaponBays          weaponBays;

  private double              costToBuildFactor;
  private int crew;
  private String meta;
  
  private WeaponBayDetails []weaponBayDetails;
  
  /**
   * Defaults to true so hulls built with the no-argument constructor, or read without the element,
   * can leave wreckage.
   */
  private boolean             destructonCanCauseWreckage = true;

  public static final String  GROUP_CRAFT         = "craft";
  public static final String  GROUP_FIGHTER       = "fighter";
  public static final String  GROUP_OUTPOST       = "outpost";
  public static final String  GROUP_BATTLE_STATION = "battle_station";
  public static final String  GROUP_SPACE_STATION = "space_station";
  public static final String  GROUP_SENTINEL = "sentinel";

  public Hull()
  {
  }

  public Hull(final DomNode domNode)
  {
    super(domNode);
    this.battleTurningCost = domNode.getNodeValueByName_Double("battle-turning-cost");
    this.battleMovementCost = domNode.getNodeValueByName_Double("battle-movement-cost");
    this.maxDamage = domNode.getNodeValueByName_Integer("max-damage");
    this.crew = domNode.getNodeValueByName_Integer("crew");
    this.costToBuildFactor = domNode.getNodeValueByName_Double("cost-to-build-factor");
    this.meta = domNode.getNodeValueByName_String("meta");
    // Weapon bay details stay null when the element has none, so every reader of the array checks
    // for null first.
    final DomNode [] nodes = domNode.getNodesByName("weapon-bay-details");
    if (nodes != null)
    {
      weaponBayDetails = new WeaponBayDetails[nodes.length];
      for (int i = 0; i < nodes.length; i++)
      {
        weaponBayDetails[i] = new WeaponBayDetails(nodes[i]);
      }
    }
    // The true argument keeps the default when the element is absent, matching the field
    // initialiser.
    destructonCanCauseWreckage = domNode.getNodeValueByName_Bool("destructon-can-cause-wreckage", true);
  }

  public double getBattleTurningCost()
  {
    return this.battleTurningCost;
  }

  public double getBattleMovementCost()
  {
    return this.battleMovementCost;
  }

  public int getMaxDamage()
  {
    return this.maxDamage;
  }

  public double getCostToBuildFactor()
  {
    return this.costToBuildFactor;
  }

  public WeaponBays getWeaponBays()
  {
    return this.weaponBays;
  }

  public void setBattleTurningCost(final double battleTurningCost)
  {
    this.battleTurningCost = battleTurningCost;
  }

  public void setBattleMovementCost(final double battleMovementCost)
  {
    this.battleMovementCost = battleMovementCost;
  }

  public void setMaxDamage(final int maxDamage)
  {
    this.maxDamage = maxDamage;
  }

  public void setCostToBuildFactor(final double costToBuildFactor)
  {
    this.costToBuildFactor = costToBuildFactor;
  }

  public void setWeaponBays(final WeaponBays weaponBays)
  {
    this.weaponBays = weaponBays;
  }

  /**
   * Get the description of the technology
   * 
   * @return The description
   */
  @Override
  public String getDescription()
  {
    // An explicit description from the data wins; the generated text is only a fallback.
    final String description = super.getDescription();

    if (description != null)
    {
      return description;
    }

    return "Hull " + this.getName() + " has space " + this.getSpace() + ", maximum damage of " + this.maxDamage + " and crew " + this.getCrew();
  }

  /**
   * Get the remaining space with the given tech
   * 
   * @param techs  Get the remaining space with the given techs
   * @return The remaining space
   */
  public int getRemainingSpaceWith(final Technology [] techs)
  {
    // A null array means nothing is fitted, so the whole space is left.
    if (techs == null)
    {
      return this.getSpace();
    }

    int space = this.getSpace();

    for (int i = 0; i < techs.length; i++)
    {
      // Techs flagged for the hull factor are sized against this hull's build cost factor, so the
      // same tech can take more or less space in different hulls.
      if (techs[i].getUseBuildCostHullFactor())
      {
        space -= techs[i].getSpace(this.costToBuildFactor);
      }
      else
      {
        space -= techs[i].getSpace();
      }
    }

    // Nothing stops this going below zero; a negative result means the techs do not fit.
    return space;
  }

  /**
   * Get the remaining space with the given tech
   * 
   * @param tech  The tech
   * @return The remaining space
   */
  public int getRemainingSpaceWith(final Technology tech)
  {
    if (tech == null)
    {
      return this.getSpace();
    }

    // Same sizing rule as the array version, applied to one tech.
    if (tech.getUseBuildCostHullFactor())
    {
      return this.getSpace() - tech.getSpace(this.costToBuildFactor);
    }

    return this.getSpace() - tech.getSpace();
  }

  /**
   * Check if the hull is a craft
   * 
   * @return True if it is a craft
   */
  public boolean isCraft()
  {
    final String group = this.getGroup();

    // The group match ignores case, so "Craft" and "CRAFT" both count.
    return group != null && GROUP_CRAFT.equalsIgnoreCase(group);
  }

  /**
   * Check if the hull is a fighter
   * 
   * @return True if it is a fighter
   */
  public boolean isFighter()
  {
    final String group = this.getGroup();

    return group != null && GROUP_FIGHTER.equalsIgnoreCase(group);
  }

  /**
   * Check if the hull is a station etc
   * 
   * @return True if it is a station
   */
  public boolean isStation()
  {
    final String group = this.getGroup();

    // Outposts, battle stations and space stations all count as stations; sentinels do not.
    return group != null && (GROUP_OUTPOST.equalsIgnoreCase(group) || GROUP_BATTLE_STATION.equalsIgnoreCase(group) || GROUP_SPACE_STATION.equalsIgnoreCase(group));
  }

  /**
   * Check if the hull is a battle station
   * 
   * @return True if it is a battle station
   */
  public boolean isBattleStation()
  {
    final String group = this.getGroup();

    return group != null && GROUP_BATTLE_STATION.equalsIgnoreCase(group);
  }

  /**
   * Check if the hull is a outpost
   * 
   * @return True if it is an outpost
   */
  public boolean isOutpost()
  {
    final String group = this.getGroup();

    return group != null && GROUP_OUTPOST.equalsIgnoreCase(group);
  }

  /**
   * Check if the hull is a space station
   * 
   * @return True if it is a space station
   */
  public boolean isSpaceStation()
  {
    final String group = this.getGroup();

    return group != null && GROUP_SPACE_STATION.equalsIgnoreCase(group);
  }

  /**
   * Check if the hull is a sentinel
   * 
   * @return True if it is a sentinel
   */
  public boolean isSentinel()
  {
    final String group = this.getGroup();

    return group != null && GROUP_SENTINEL.equalsIgnoreCase(group);
  }

  /**
   * Get the stats text
   * 
   * @return The stats text
   */
  public String getStatsText()
  {
    return "Hull " + this.getName() + " Hit Points " + this.maxDamage;
  }

  /**
   * Write out the content of the obj
   * 
   * @param writer     The XMLWriter
   * @throws ApplicationError
   */
  @Override
  protected void writeContent(final XMLWriter writer) throws ApplicationError
  {
    writer.addElement("name", getName());
    // The raw description is written, not the generated fallback, so saving and reloading does not
    // turn the fallback into stored data.
    writer.addElement("description", super.getDescription());
    writer.addElement("image", super.getImage());
    writer.addElement("battle-turning-cost", this.battleTurningCost);
    writer.addElement("battle-movement-cost", this.battleMovementCost);
    writer.addElement("max-damage", this.maxDamage);
    writer.addElement("space", this.getSpace());
    writer.addElement("crew", this.crew);
    
    if (this.weaponBayDetails != null)
    {
      for (int i = 0; i < this.weaponBayDetails.length; i++)
      {
        // Each bay writes its own element, so a reload rebuilds the array in this order.
        this.weaponBayDetails[i].toXML(writer);
      }
    }
    
    writer.addElement("cost-to-build", getCostToBuild());
    writer.addElement("cost-to-research", getCostToResearch());
    writer.addElement("maintenance-cost", getMaintenanceCost());
    // Written with the extra true flag, unlike the other numeric fields.
    writer.addElement("cost-to-build-factor", this.costToBuildFactor, true);
    writer.addElement("group", getGroup());
    writer.addElement("meta", getMeta());
    writer.addElement("destructon-can-cause-wreckage", this.destructonCanCauseWreckage);
    final Restriction restriction = getRestriction();

    if (restriction != null && restriction instanceof XMLBean)
    {
      ((XMLBean)restriction).toXML(writer);
    }
  }

  /**
   * Get this bean as data
   * 
   * @return This bean as data
   */
  @Override
  public NameValuePair [] getAsData()
  {
    // The size must match the number of pairs filled below; adding a field means raising it too.
    final NameValuePair [] ret = new NameValuePair [15];
    ret[0] = new NameValuePair("name", getName());
    // Unlike the XML output, this uses the generated fallback description.
    ret[1] = new NameValuePair("description", getDescription());
    ret[2] = new NameValuePair("image", super.getImage());
    ret[3] = new NameValuePair("battle turning cost", this.battleTurningCost);
    ret[4] = new NameValuePair("battle movement cost", this.battleMovementCost);
    ret[5] = new NameValuePair("max damage", this.maxDamage);
    ret[6] = new NameValuePair("space", this.getSpace());
    ret[7] = new NameValuePair("crew", this.crew);
    ret[8] = new NameValuePair("cost to build", getCostToBuild());
    ret[9] = new NameValuePair("cost to research", getCostToResearch());
    ret[10] = new NameValuePair("maintenance cost", getMaintenanceCost());
    ret[11] = new NameValuePair("cost to build factor", this.costToBuildFactor);
    ret[12] = new NameValuePair("group", getGroup());
    ret[13] = new NameValuePair("meta", getMeta());
    ret[14] = new NameValuePair("destructon-can-cause-wreckage", this.destructonCanCauseWreckage);
    return ret;
  }

  /**
   * Get the name of the element
   * 
   * @return The element name
   */
  @Override
  protected String getElementName()
  {
    return ELEMENT_NAME;
  }

  /**
   * Get the type for this tech
   * 
   * @return The type
   */
  @Override
  public String getTechType()
  {
    return ELEMENT_NAME;
  }

  /**
   * Set the crew
   * @param crew
   */
  public void setCrew(final int crew)
  {
    this.crew = crew;
  }

  /**
   * Get the crew
   * @return The crew
   */
  public int getCrew()
  {
    return this.crew;
  }

  public void setMeta(final String meta)
  {
    this.meta = meta;
  }

  public String getMeta()
  {
    return this.meta;
  }

  /**
   * @return the weaponBayDetails
   */
  public WeaponBayDetails [] getWeaponBayDetails()
  {
    return this.weaponBayDetails;
  }

  /**
   * @param weaponBayDetails the weaponBayDetails to set
   */
  public void setWeaponBayDetails(final WeaponBayDetails [] weaponBayDetails)
  {
    this.weaponBayDetails = weaponBayDetails;
  }

  /**
   * Appends one bay by copying into an array one longer, so each call costs time in proportion to
   * the bays already held.
   */
  public void setWeaponBayDetails(final WeaponBayDetails details)
  {
    if (weaponBayDetails == null || weaponBayDetails.length == 0)
    {
      weaponBayDetails = new WeaponBayDetails[1];
      weaponBayDetails[0] = details;
    }
    else
    {
      final WeaponBayDetails [] newArray = new WeaponBayDetails[weaponBayDetails.length + 1];
      for (int i = 0; i < weaponBayDetails.length; i++)
      {
        newArray[i] = weaponBayDetails[i];
      }
      newArray[weaponBayDetails.length] = details;
      weaponBayDetails = newArray;
    }
  }
  
  /**
   * Returns null with no bays; on a tie the earliest bay is kept because only a strictly larger
   * angle replaces it.
   */
  public WeaponBayDetails getBayWithBestWeaponFireAngle()
  {
    if (weaponBayDetails == null || weaponBayDetails.length == 0)
    {
      return null;
    }
    
    WeaponBayDetails best = weaponBayDetails[0];
    for (int i = 1; i < weaponBayDetails.length; i++)
    {
      if (weaponBayDetails[i].getMaxFireAngle() > best.getMaxFireAngle())
      {
        best = weaponBayDetails[i];
      }
    }
    return best;
  }

  /**
   * An index past the end falls back to the last bay, so hulls with fewer bay entries than bays
   * reuse the last entry; a negative index is not guarded.
   */
  public WeaponBayDetails getWeaponBayDetails(final int bayIndex)
  {
    if (weaponBayDetails == null || weaponBayDetails.length == 0)
    {
      return null;
    }
    if (bayIndex >= weaponBayDetails.length)
    {
      return weaponBayDetails[weaponBayDetails.length - 1];
    }
    return weaponBayDetails[bayIndex];
  }

  public boolean isDestructonCanCauseWreckage()
  {
    return this.destructonCanCauseWreckage;
  }

  public void setDestructonCanCauseWreckage(final boolean destructonCanCauseWreckage)
  {
    this.destructonCanCauseWreckage = destructonCanCauseWreckage;
  }

}
