/*
 * Describes a resource whose only non-zero effects are the maximum-damage and shield bonuses, each
 * returned as 0.5, while the psi, cloak, speed and damage bonuses are zero. Its name, description
 * and title come from L constants. It is written as an empty resource-energy-spores element
 * because hasContent returns false and encode adds nothing.
 */
package mot.common.resources;

import mot.common.lang.L;
import mot.common.xml.XMLWriter;

public class ResourceEnergySpores extends Resource
{
  @Override
  public String getName()
  {
    return L.ENERGY_SPORES;
  }

  @Override
  public String getDescription()
  {
    return L.ENERGY_SPORES__DESCRIPTION;
  }

  @Override
  public String getTitle()
  {
    return L.ENERGY_SPORES_SHIELD_50;
  }

  @Override
  public int getPsiBonus()
  {
    return 0;
  }

  @Override
  public int getCloakBonus()
  {
    return 0;
  }

  @Override
  public float getSpeedBonus()
  {
    return 0.0F;
  }

  @Override
  public float getDamageBonus()
  {
    return 0;
  }

  @Override
  public float getMaxDamageBonus()
  {
    return 0.5F;
  }

  public float getShieldBonus()
  {
    return 0.5F;
  }

  @Override
  protected String getElementName()
  {
    return "resource-energy-spores";
  }

  @Override
  protected boolean hasContent()
  {
    return false;
  }

  @Override
  protected void encode(
    XMLWriter writer)
  {
    // Nothing to do
  }
}
