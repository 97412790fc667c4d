/*
 * Records how one hit's damage changes step by step, starting from the tech value. Each
 * updateDamageWith* call takes the new running total, stores its difference from the current
 * damage in that step's own field, then makes the total the current damage. Because of this the
 * stored deltas depend on the order of the calls. encode writes the values as child elements of a
 * damage-details element.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class DamageDetails extends XMLBean implements Serializable
{
  private double techDamage;
  private double damage;
  private double variance;
  private double condition;
  private double degredation;
  private double bonuses;
  private double manouvarability;
  private int qty;
  private double shieldBlockedDamage;
  private double angle;

  public DamageDetails()
  {
  }

  public DamageDetails(double techDamage)
  {
    this.techDamage = techDamage;
    damage = techDamage;
    variance = 0.0D;
    condition = 0.0D;
    bonuses = 0.0D;
    manouvarability = 0.0D;
    qty = 0;
    shieldBlockedDamage = 0.0D;
    angle = 0.0D;
  }

  /**
   * Leaves every field other than the two damage values and the shield value at zero.
   */
  public DamageDetails(double techDamage, double shieldBlockedDamage)
  {
    this.techDamage = techDamage;
    damage = techDamage;
    this.shieldBlockedDamage = shieldBlockedDamage;
  }

  public DamageDetails(double techDamage, double damage, double variance, double condition, double degredation, double bonuses, double manouvarability, int qty, 
      double shieldBlockedDamage, double angle)
  {
    this.techDamage = techDamage;
    this.damage = damage;
    this.variance = variance;
    this.condition = condition;
    this.degredation = degredation;
    this.bonuses = bonuses;
    this.manouvarability = manouvarability;
    this.qty = qty;
    this.shieldBlockedDamage = shieldBlockedDamage;
    this.angle = angle;
  }

  /**
   * Example: with damage 10, a variance total of 12 stores variance 2 and sets damage to 12; a
   * later condition total of 9 then stores condition -3 and damage 9.
   */
  public void updateDamageWithVariance(double varianceTotal)
  {
    variance = varianceTotal-damage;
    damage = varianceTotal;
  }

  public void updateDamageWithCondition(double conditionTotal)
  {
    condition = conditionTotal-damage;
    damage = conditionTotal;
  }

  /**
   * Unlike the other steps, this adds its delta to bonuses, so repeated calls sum: from damage 10,
   * totals 12 then 11 give bonuses 2 + (-1) = 1 and damage 11.
   */
  public void updateDamageWithBonuses(double conditionTotal)
  {
    bonuses += conditionTotal-damage;
    damage = conditionTotal;
  }

  public void updateDamageWithDegredation(double degredationTotal)
  {
    degredation = degredationTotal-damage;
    damage = degredationTotal;
  }

  public void updateDamageWithManouverability(double manouvarabilityTotal)
  {
    manouvarability = manouvarabilityTotal-damage;
    damage = manouvarabilityTotal;
  }

  /**
   * Records no delta; it only replaces damage and sets qty.
   */
  public void updateDamageWithQty(double damageTotal, int qty)
  {
    damage = damageTotal;
    this.qty = qty;
  }

  public void updateDamageWithShieldBlocked(double conditionTotal)
  {
    shieldBlockedDamage = conditionTotal-damage;
    damage = conditionTotal;
  }

  /**
   * The argument is a damage total, not an angle; the angle field gets its difference from the
   * previous damage.
   */
  public void updateDamageWithAngle(double angle)
  {
    this.angle = angle-damage;
    damage = angle;
  }

  public double getDamage()
  {
    return damage;
  }

  public void setDamage(double damage)
  {
    this.damage = damage;
  }

  public double getVariance()
  {
    return variance;
  }

  public void setVariance(double variance)
  {
    this.variance = variance;
  }

  public double getCondition()
  {
    return condition;
  }

  public void setCondition(double condition)
  {
    this.condition = condition;
  }

  public double getTechDamage()
  {
    return techDamage;
  }

  public void setTechDamage(double damage)
  {
    techDamage = damage;
  }

  public double getBonuses()
  {
    return bonuses;
  }

  public void setBonuses(double bonuses)
  {
    this.bonuses = bonuses;
  }

  public double getManouvarability()
  {
    return manouvarability;
  }

  public void setManouvarability(double manouvarability)
  {
    this.manouvarability = manouvarability;
  }

  public void setShieldBlockedDamage(double shieldBlocked)
  {
    shieldBlockedDamage = shieldBlocked;
  }

  public double getShieldBlockedDamage()
  {
    return shieldBlockedDamage;
  }

  /**
   * Adds the stored shield value to the current damage, whatever the sign of that value.
   */
  public double getTotalDamage()
  {
    return damage+getShieldBlockedDamage();
  }

  public double getAngle()
  {
    return angle;
  }

  public void setAngle(double angle)
  {
    this.angle = angle;
  }

  public double getDegredation()
  {
    return degredation;
  }

  public void setDegredation(double degredation)
  {
    this.degredation = degredation;
  }

  public int getQty()
  {
    return qty;
  }

  public void setQty(int qty)
  {
    this.qty = qty;
  }

  /**
   * Writes each value as a child element named after it, in this fixed order.
   */
  protected void encode(XMLWriter writer)
      throws ApplicationError
  {
    writer.addElement("tech-damage", techDamage);
    writer.addElement("damage", damage);
    writer.addElement("variance", variance);
    writer.addElement("condition", condition);
    writer.addElement("degredation", degredation);
    writer.addElement("bonuses", bonuses);
    writer.addElement("manouvarability", manouvarability);
    writer.addElement("qty", qty);
    writer.addElement("shield-blocked-damage", shieldBlockedDamage);
    writer.addElement("angle", angle);
  }

  protected String getElementName()
  {
    return "damage-details";
  }

  /**
   * Shows only the current damage.
   */
  public String toString()
  {
    return ""+damage;
  }
}
