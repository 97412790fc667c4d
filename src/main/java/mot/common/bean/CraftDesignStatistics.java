/*
 * Carries a craft design's combat and movement statistics as a result object, pairing numeric
 * values with free-text descriptions for display. Each value is set and read through its own plain
 * accessor pair. Nothing is computed, validated or linked between fields, so a caller fills in
 * whichever values it has. Unset numbers read as 0 and unset descriptions read as null. Speeds,
 * damage, cloak, psi and initiative are whole numbers, while manouverability and the attack and
 * assault bonuses are fractional.
 */
package mot.common.bean;

import mot.common.command_results.CommandResult;

public class CraftDesignStatistics extends CommandResult
{
   /**
    * Warp and battle speeds are stored as int, so a fractional speed cannot be held here.
    */
   private  int warpSpeed;
   private int battleSpeed;
   private double manouverability;     /* ability to 'knock off' defensive combat modifiers over a normal defence */
   private double attackBonus;         /* bonus to offensive combat bonuses */
   private int    maxDamage;           /* max damage of single missile or beam */
   private int    cloak;               /* extra modifier to cloak technology for craft */
   private int    psi;                 /* ability to disrupt missile electronics */
   private int    initiative;          /* advantage in whoever gets to attack first */
   private double assaultBonus;        /* bonus for assault craft */
   
   /* further descriptions */
   private String warpSpeedDescription;
   /**
    * Each description is independent of its numeric field, so setting a value does not update its
    * text and setting a text does not change the value.
    */
   private String battleSpeedDescription;
   private String manouverabilityDescription; 
   private String attackBonusDescription;
   /**
    * Defence has only a description here; no numeric defence value is held, so this text can be
    * set without any matching number.
    */
   private String defenceBonusDescription;
   private String maxDamageDescription;
   private String cloakDescription;
   private String psiDescription;
   private String initiativeDescription;
   private String assaultBonusDescription;
   
   /**
    * @return Returns the warpSpeed.
    */
   public int getWarpSpeed()
   {
      return warpSpeed;
   }
   /**
    * @param warpSpeed The warpSpeed to set.
    */
   public void setWarpSpeed(int warpSpeed)
   {
      // The value is stored as given with no range check, so a negative speed is kept.
      this.warpSpeed = warpSpeed;
   }
   
   /**
    * @return Returns the battleSpeed.
    */
   public int getBattleSpeed()
   {
      return battleSpeed;
   }
   /**
    * @param battleSpeed The battleSpeed to set.
    */
   public void setBattleSpeed(int battleSpeed)
   {
      this.battleSpeed = battleSpeed;
   }
   
   /**
    * @return Returns the manouverability.
    */
   public double getManouverability()
   {
      return manouverability;
   }
   /**
    * @param manouverability The manouverability to set.
    */
   public void setManouverability(double manouverability)
   {
      this.manouverability = manouverability;
   }
   
   /**
    * Any int is accepted, including 0 or a negative number, and it is not tied to attackBonus or
    * any other field.
    */
   public void setMaxDamage(int maxDamage)
   {
      this.maxDamage = maxDamage;
   }
   public int getMaxDamage()
   {
      return maxDamage;
   }
   
   public void setCloak(int cloak)
   {
      this.cloak = cloak;
   }
   public int getCloak()
   {
      return cloak;
   }
   
   
   public void setAttackBonus(double attackBonus)
   {
      this.attackBonus = attackBonus;
   }
   public double getAttackBonus()
   {
      return attackBonus;
   }
   
   public void setPsi(int psi)
   {
      this.psi = psi;
   }
   public int getPsi()
   {
      return psi;
   }
   
   
   /**
    * The bonus is stored unchanged as a double and the class applies no scale, so whether 0.25
    * means a quarter or a quarter percent is left to the code that reads it.
    */
   public void setAssaultBonus(double assaultBonus)
   {
      this.assaultBonus = assaultBonus;
   }
   
   public double getAssaultBonus()
   {
      return assaultBonus;
   }
   public void setInitiative(int initiative)
   {
      this.initiative = initiative;
   }
   public int getInitiative()
   {
      return initiative;
   }
   
   /**
    * Each description getter returns null until its matching setter has run, so display code has
    * to handle a missing text.
    */
   public String getWarpSpeedDescription()
   {
      return warpSpeedDescription;
   }
   public void setWarpSpeedDescription(String warpSpeedDescription)
   {
      this.warpSpeedDescription = warpSpeedDescription;
   }
   public String getBattleSpeedDescription()
   {
      return battleSpeedDescription;
   }
   public void setBattleSpeedDescription(String battleSpeedDescription)
   {
      this.battleSpeedDescription = battleSpeedDescription;
   }
   public String getManouverabilityDescription()
   {
      return manouverabilityDescription;
   }
   public void setManouverabilityDescription(String manouverabilityDescription)
   {
      this.manouverabilityDescription = manouverabilityDescription;
   }
   public String getAttackBonusDescription()
   {
      return attackBonusDescription;
   }
   public void setAttackBonusDescription(String attackBonusDescription)
   {
      this.attackBonusDescription = attackBonusDescription;
   }
   public String getMaxDamageDescription()
   {
      return maxDamageDescription;
   }
   public void setMaxDamageDescription(String maxDamageDescription)
   {
      this.maxDamageDescription = maxDamageDescription;
   }
   public String getCloakDescription()
   {
      return cloakDescription;
   }
   public void setCloakDescription(String cloakDescription)
   {
      this.cloakDescription = cloakDescription;
   }
   public String getPsiDescription()
   {
      return psiDescription;
   }
   public void setPsiDescription(String psiDescription)
   {
      this.psiDescription = psiDescription;
   }
   public String getInitiativeDescription()
   {
      return initiativeDescription;
   }
   public void setInitiativeDescription(String initiativeDescription)
   {
      this.initiativeDescription = initiativeDescription;
   }
   public String getAssaultBonusDescription()
   {
      return assaultBonusDescription;
   }
   public void setAssaultBonusDescription(String assaultBonusDescription)
   {
      this.assaultBonusDescription = assaultBonusDescription;
   }
   
   public String getDefenceBonusDescription()
   {
      return defenceBonusDescription;
   }
   
   /**
    * Like the other description setters, this accepts null, which simply clears the text.
    */
   public void setDefenceBonusDescription(String defenceBonusDescription)
   {
      this.defenceBonusDescription = defenceBonusDescription;
   }
}
