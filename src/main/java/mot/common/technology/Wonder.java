/*
 * Describes a wonder technology: a large set of optional bonus, limit and display values on top of
 * the common technology fields. The DomNode constructor reads each value from its own named
 * element, encode writes them back under the same names, and getAsData exposes all of them in a
 * fixed 27-slot table for data browsers. getAbilities builds a shorter, human-facing list instead,
 * holding only the values that are actually set. Boxed fields stay null when absent, which is how
 * getAbilities and isSpaceStation tell "not set" apart from zero, while the two int limits default
 * to 0.
 */
package mot.common.technology;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class Wonder extends Technology
{
  /**
   * Shared tag returned by getElementName for serialized wonders.
   */
  public static final String ELEMENT_NAME = "wonder";
  /**
   * Primitive, so an unset galaxy limit reads as 0.
   */
  private int                maxQtyInGalaxy                       = 0;
  /**
   * A value of 0 makes isPlayerWonder return false; any positive value makes it true.
   */
  private int                maxQtyInPlayer                       = 0;
  private Integer            achievementCost;
  private String               galaxyIcon;
  private String               galaxyAnimation;
  private String               projectIcon;
  /**
   * Three states: null when absent, otherwise true or false; isCapital() folds null into false,
   * while getIsCapital returns it raw.
   */
  private Boolean              isCapital;
  private Integer              influence;
  private Double               influenceBonus;
  private Double               influencePlanet;
  private Double               productionBonus;
  private Integer              productionPlanet;
  private Double               productionPlanetBonus;
  private Double               populationBonus;
  private Integer              populationPlanet;
  private Double               researchBonus;
  private Integer              researchPlanet;
  private Double               researchPlanetBonus;
  private Integer              tradeRoutes;
  private String               spaceStationHull;
  /**
   * Stored, written and listed in getAsData, but nothing in this class checks it and getAbilities
   * does not show it.
   */
  private Integer              restrictionMinQtyColonies;

  public Wonder()
  {
    super();
  }

  public Wonder(
    final DomNode node)
  {
    super(node);
    maxQtyInGalaxy = node.getNodeValueByName_Int("max-qty-in-galaxy");
    maxQtyInPlayer = node.getNodeValueByName_Int("max-qty-in-player");
    achievementCost = node.getNodeValueByName_Integer("achievement-cost");
    // Each value comes from the element whose name matches the field; the boxed fields keep
    // whatever the node returns, while the two limits above are stored as ints.
    isCapital = node.getNodeValueByName_Bool("is-capital");
    influence = node.getNodeValueByName_Integer("influence");
    influenceBonus = node.getNodeValueByName_Double("influence-bonus");
    influencePlanet = node.getNodeValueByName_Double("influence-planet");
    productionBonus = node.getNodeValueByName_Double("production-bonus");
    productionPlanet = node.getNodeValueByName_Integer("production-planet");
    productionPlanetBonus = node.getNodeValueByName_Double("production-planet-bonus");
    researchBonus = node.getNodeValueByName_Double("research-bonus");
    researchPlanet = node.getNodeValueByName_Integer("research-planet");
    researchPlanetBonus = node.getNodeValueByName_Double("research-planet-bonus");
    populationBonus = node.getNodeValueByName_Double("population-bonus");
    populationPlanet = node.getNodeValueByName_Integer("population-planet");
    tradeRoutes = node.getNodeValueByName_Integer("trade-routes");
    spaceStationHull = node.getNodeValueByName_String("space-station-hull");
    galaxyIcon = node.getNodeValueByName_String("galaxy-icon");
    galaxyAnimation = node.getNodeValueByName_String("galaxy-animation");
    restrictionMinQtyColonies = node.getNodeValueByName_Integer("restriction-min-qty-colonies");
  }

  @Override
  public String getDescription()
  {
    final String s = super.getDescription();
    if (s != null) return s;
    // With no stored description the text is built from the name, so a wonder named "Oracle" gives
    // "Wonder Oracle".
    return "Wonder " + getName();
  }

  @Override
  protected void encode(
    final XMLWriter writer) throws ApplicationError
  {
    writer.addElement("name",
      getName());
    // Like the misc technologies, this writes only a stored description, never the generated
    // "Wonder <name>" text.
    writer.addElement("description",
      super.getDescription());
    writer.addElement("image",
      getImage());
    writer.addElement("is-capital",
      isCapital);
    // The two limits are always concrete numbers since they are primitives; the boxed values after
    // them may be null and are handed to the writer unchanged.
    writer.addElement("max-qty-in-galaxy",
      maxQtyInGalaxy);
    writer.addElement("max-qty-in-player",
      maxQtyInPlayer);
    writer.addElement("achievement-cost",
      achievementCost);
    writer.addElement("influence",
      influence);
    writer.addElement("influence-bonus",
      influenceBonus);
    writer.addElement("influence-planet",
      influencePlanet);
    writer.addElement("production-bonus",
      productionBonus);
    writer.addElement("production-planet",
      productionPlanet);
    writer.addElement("production-planet-bonus",
      productionPlanetBonus);
    writer.addElement("research-bonus",
      researchBonus);
    writer.addElement("research-planet",
      researchPlanet);
    writer.addElement("research-planet-bonus",
      researchPlanetBonus);
    writer.addElement("population-bonus",
      populationBonus);
    writer.addElement("population-planet",
      populationPlanet);
    writer.addElement("trade-routes",
      tradeRoutes);
    writer.addElement("space-station-hull",
      spaceStationHull);
    writer.addElement("galaxy-icon",
      galaxyIcon);
    writer.addElement("galaxy-animation",
      galaxyAnimation);
    writer.addElement("cost-to-research",
      getCostToResearch());
    writer.addElement("cost-to-build",
      getCostToBuild());
    writer.addElement("maintenance-cost",
      getMaintenanceCost());
    writer.addElement("restriction-min-qty-colonies",
      restrictionMinQtyColonies);
    // Costs, maintenance and group come from the inherited getters; this method writes the whole
    // record itself, without calling a parent encoder.
    writer.addElement("group",
      getGroup());
  }

  @Override
  public NameValuePair[] getAsData()
  {
    // 27 slots, indices 0 to 26, in an order that differs from encode's; adding a value means
    // growing this size and keeping every later index unique.
    final NameValuePair[] nvps = new NameValuePair[27];

    nvps[0] = new NameValuePair("name",
      getName());
    nvps[1] = new NameValuePair("description",
      getDescription());
    nvps[2] = new NameValuePair("image",
      super.getImage());
    nvps[3] = new NameValuePair("max qty in galaxy",
      maxQtyInGalaxy);
    nvps[4] = new NameValuePair("max qty in player",
      maxQtyInPlayer);
    nvps[5] = new NameValuePair("achievement-cost",
      achievementCost);
    nvps[6] = new NameValuePair("is-capital",
      isCapital);
    nvps[7] = new NameValuePair("influence",
      influence);
    nvps[8] = new NameValuePair("influence bonus",
      influenceBonus);
    nvps[9] = new NameValuePair("influence planet",
      influencePlanet);
    nvps[10] = new NameValuePair("production bonus",
      productionBonus);
    nvps[11] = new NameValuePair("production planet",
      productionPlanet);
    nvps[12] = new NameValuePair("production planet bonus",
      productionPlanetBonus);
    nvps[13] = new NameValuePair("research bonus",
      researchBonus);
    nvps[14] = new NameValuePair("research planet",
      researchPlanet);
    nvps[15] = new NameValuePair("research planet bonus",
      researchPlanetBonus);
    nvps[16] = new NameValuePair("population bonus",
      populationBonus);
    nvps[17] = new NameValuePair("population planet",
      populationPlanet);
    nvps[18] = new NameValuePair("trade routes",
      tradeRoutes);
    nvps[19] = new NameValuePair("space-station-hull",
      spaceStationHull);
    nvps[20] = new NameValuePair("galaxy-icon",
      galaxyIcon);
    nvps[21] = new NameValuePair("galaxy-animation",
      galaxyAnimation);
    nvps[22] = new NameValuePair("cost to research",
      getCostToResearch());
    nvps[23] = new NameValuePair("cost to build",
      getCostToBuild());
    nvps[24] = new NameValuePair("maintenance cost",
      getMaintenanceCost());
    nvps[25] = new NameValuePair("restriction-min-qty-colonies",
      restrictionMinQtyColonies);
    nvps[26] = new NameValuePair("group",
      getGroup());

    return nvps;
  }

  public NameValuePair[] getAbilities()
  {
    final ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
    // Null-safe test: the entry is added only for an explicit true, so a false flag is left out
    // just like a missing one, and the value shown is always true.
    if (isCapital != null && isCapital == true)
    {
      list.add(new NameValuePair("Capital",
        isCapital));
    }
    // Every later block follows the same rule: a value appears only when it is not null, in the
    // fixed order below, so a wonder with only a production bonus set yields a one-entry array.
    if (achievementCost != null)
    {
      list.add(new NameValuePair("achievement-cost",
        achievementCost));
    }
    if (influence != null)
    {
      list.add(new NameValuePair("Influence",
        influence));
    }
    if (influenceBonus != null)
    {
      // Most Double values go through Formatter.changeLabel before display; the integer counts and
      // the remaining values are added as stored.
      list.add(new NameValuePair("Influence Bonus",
        Formatter.changeLabel(influenceBonus.doubleValue())));
    }
    if (influencePlanet != null)
    {
      list.add(new NameValuePair("Influence Planet",
        influencePlanet));
    }
    if (productionBonus != null)
    {
      list.add(new NameValuePair("Production Bonus",
        Formatter.changeLabel(productionBonus.doubleValue())));
    }
    if (productionPlanet != null)
    {
      list.add(new NameValuePair("Production on Planet",
        productionPlanet));
    }
    if (productionPlanetBonus != null)
    {
      list.add(new NameValuePair("Production Bonus on Planet",
        Formatter.changeLabel(productionPlanetBonus.doubleValue())));
    }
    if (researchBonus != null)
    {
      list.add(new NameValuePair("Research Bonus",
        Formatter.changeLabel(researchBonus.doubleValue())));
    }
    if (researchPlanet != null)
    {
      list.add(new NameValuePair("Research on Planet",
        researchPlanet));
    }
    if (researchPlanetBonus != null)
    {
      list.add(new NameValuePair("Research Bonus on Planet",
        researchPlanetBonus));
    }
    if (populationBonus != null)
    {
      list.add(new NameValuePair("Max Population Bonus",
        Formatter.changeLabel(populationBonus.doubleValue())));
    }
    if (populationPlanet != null)
    {
      list.add(new NameValuePair("Max Population on Planet",
        populationPlanet));
    }
    if (tradeRoutes != null)
    {
      list.add(new NameValuePair("Trade Routes",
        tradeRoutes));
    }
    if (spaceStationHull != null)
    {
      // Shows the hull name itself, the same field whose presence makes isSpaceStation true.
      list.add(new NameValuePair("Space Station",
        spaceStationHull));
    }

    // Sized from the collected entries, so the result is an empty array, never null, when no
    // ability is set.
    return list.toArray(new NameValuePair[list.size()]);
  }

  @Override
  protected String getElementName()
  {
    return ELEMENT_NAME;
  }

  @Override
  public String getTechType()
  {
    // Same text as ELEMENT_NAME but a separate literal, so changing one does not change the other.
    return "wonder";
  }

  public int getMaxQtyInGalaxy()
  {
    return maxQtyInGalaxy;
  }

  public void setMaxQtyInGalaxy(
    final int maxQtyInGalaxy)
  {
    this.maxQtyInGalaxy = maxQtyInGalaxy;
  }

  public int getMaxQtyInPlayer()
  {
    return maxQtyInPlayer;
  }

  public void setMaxQtyInPlayer(
    final int maxQtyInPlayer)
  {
    this.maxQtyInPlayer = maxQtyInPlayer;
  }

  public Double getProductionBonus()
  {
    return productionBonus;
  }

  public void setProductionBonus(
    final Double productionBonus)
  {
    this.productionBonus = productionBonus;
  }

  public Integer getInfluence()
  {
    return influence;
  }

  public void setInfluence(
    final Integer influence)
  {
    this.influence = influence;
  }

  public Double getInfluenceBonus()
  {
    return influenceBonus;
  }

  public void setInfluenceBonus(
    final Double influenceBonus)
  {
    this.influenceBonus = influenceBonus;
  }

  public Double getInfluencePlanet()
  {
    return influencePlanet;
  }

  public void setInfluencePlanet(
    final Double influencePlanet)
  {
    this.influencePlanet = influencePlanet;
  }

  public Integer getTradeRoutes()
  {
    return tradeRoutes;
  }

  public void setTradeRoutes(
    final Integer tradeRoutes)
  {
    this.tradeRoutes = tradeRoutes;
  }

  public Boolean isCapital()
  {
    // Never returns null: a missing flag reads as false, unlike getIsCapital, which returns the
    // raw and possibly null value.
    return isCapital != null && isCapital == true;
  }

  public Boolean getIsCapital()
  {
    return isCapital;
  }

  public void setIsCapital(
    final String isCapital)
  {
    // Only the exact lowercase string "true" sets the flag; null, "TRUE" or any other text stores
    // false rather than null.
    this.isCapital = (isCapital != null && isCapital.equals("true"));
  }

  public void setIsCapital(
    final Boolean isCapital)
  {
    this.isCapital = isCapital;
  }

  public boolean isPlayerWonder()
  {
    // True for any positive per-player limit; the galaxy limit plays no part.
    return maxQtyInPlayer > 0;
  }

  public Double getResearchBonus()
  {
    return researchBonus;
  }

  public void setResearchBonus(
    final Double researchBonus)
  {
    this.researchBonus = researchBonus;
  }

  public String getGalaxyIcon()
  {
    return galaxyIcon;
  }

  public void setGalaxyIcon(
    final String galaxyIcon)
  {
    this.galaxyIcon = galaxyIcon;
  }

  public String getGalaxyAnimation()
  {
    return galaxyAnimation;
  }

  public void setGalaxyAnimation(
    final String galaxyAnimation)
  {
    this.galaxyAnimation = galaxyAnimation;
  }

  public Integer getProductionPlanet()
  {
    return productionPlanet;
  }

  public void setProductionPlanet(
    final Integer productionPlanet)
  {
    this.productionPlanet = productionPlanet;
  }

  public Double getPopulationBonus()
  {
    return populationBonus;
  }

  public void setPopulationBonus(
    final Double populationBonus)
  {
    this.populationBonus = populationBonus;
  }

  public Integer getPopulationPlanet()
  {
    return populationPlanet;
  }

  public void setPopulationPlanet(
    final Integer populationPlanet)
  {
    this.populationPlanet = populationPlanet;
  }

  public Integer getResearchPlanet()
  {
    return researchPlanet;
  }

  public void setResearchPlanet(
    final Integer researchPlanet)
  {
    this.researchPlanet = researchPlanet;
  }

  public Double getProductionPlanetBonus()
  {
    return productionPlanetBonus;
  }

  public void setProductionPlanetBonus(
    final Double productionPlanetBonus)
  {
    this.productionPlanetBonus = productionPlanetBonus;
  }

  public String getProjectIcon()
  {
    return projectIcon;
  }

  public void setProjectIcon(
    final String projectIcon)
  {
    this.projectIcon = projectIcon;
  }

  public Double getResearchPlanetBonus()
  {
    return researchPlanetBonus;
  }

  public void setResearchPlanetBonus(
    final Double researchPlanetBonus)
  {
    this.researchPlanetBonus = researchPlanetBonus;
  }

  public String getSpaceStationHull()
  {
    return spaceStationHull;
  }

  public void setSpaceStationHull(
    final String spaceStation)
  {
    // Storing null here turns isSpaceStation off and removes the "Space Station" entry from
    // getAbilities.
    spaceStationHull = spaceStation;
  }

  public boolean isSpaceStation()
  {
    // Any non-null hull name counts, even an empty one.
    return spaceStationHull != null;
  }

  public Integer getAchievementCost()
  {
    return achievementCost;
  }

  public void setAchievementCost(
    final Integer achievementCost)
  {
    this.achievementCost = achievementCost;
  }

  public Integer getRestrictionMinQtyColonies()
  {
    return restrictionMinQtyColonies;
  }

  public void setRestrictionMinQtyColonies(
    final Integer restrictionMinQtyColonies)
  {
    this.restrictionMinQtyColonies = restrictionMinQtyColonies;
  }
}
