package mot.engine.battles;

import mot.common.bean.TroopBattleResult;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.players.Player;

public class TroopBattle
{
	private int qtyAttackers;
	private int qtyDefenders;
	private int remainingAttackers;
	private int remainingDefenders;
	private int attackerDamage;
	private int defenderDamage;
	private double attackerAdvantage;

    private int damageOf(Player player)
    {
        int damage = 4;
        if(player.getWeapons() == null || player.getWeapons().getBestGroundWeaponDamage() == null)
        {
	        Logger.logWarning("TroopBattle - using default weapon damage for " + player.getName());
        }
        else
        {
            damage = (int) player.getWeapons().getBestGroundWeaponDamage().getDamage();
        }
        return damage;
    }

    public TroopBattle(Player attacker, Player defender, int qtyAttackers, int qtyDefenders) throws ApplicationError
    {
        this(attacker, defender, qtyAttackers, qtyDefenders, 2);
    }

    //determine the result of a battle between attackers and defenders
	public TroopBattle(Player attacker, Player defender, int qtyAttackers, int qtyDefenders, double disadvantageFactor) throws ApplicationError
	{
		this.qtyAttackers = qtyAttackers;
		this.qtyDefenders = qtyDefenders;
		attackerDamage = damageOf(attacker);
        defenderDamage = damageOf(defender);
		if(disadvantageFactor > 0.0)
		{
			attackerAdvantage = 1 + Utils.randomDouble(disadvantageFactor) + (attackerDamage - defenderDamage);
		}
		else if (disadvantageFactor < 0.0)
		{
			attackerAdvantage = 0.25 + Utils.randomDouble(-1.0/disadvantageFactor);
			if (attackerDamage > defenderDamage)
			{
				attackerAdvantage += 1.0 - (1.0 / (attackerDamage - defenderDamage)); //bonus for having greater power than defenders
			}
			else if (attackerDamage < defenderDamage)
			{
				attackerAdvantage -= 1.0 - (1.0 / (defenderDamage - attackerDamage)); // minus for having less power than defenders
			}
		}

		//determine if either species has assault bonuses
		double attackerAssaultBonus = 1.0 + attacker.getAssaultBonus();
		double defenderAssaultBonus = 1.0 + defender.getAssaultBonus();

		//adjust advantage by attacker assault bonus
		if(attackerAssaultBonus > 1.0)
		{
			attackerAdvantage *= attackerAssaultBonus;
		}
		//adjust advantage by overall defender assault bonus
		if(defenderAssaultBonus > 1.0)
		{
			attackerAdvantage /= defenderAssaultBonus;
		}

	}

	public TroopBattleResult execute() throws ApplicationError
	{
		//calculate the number of remaining attackers and defenders after battle
		if(attackerAdvantage > 0)
		{
			//make sure that remaining attackers and defenders do not go below zero
			remainingAttackers = qtyAttackers - Comp.min((int)(qtyDefenders / attackerAdvantage), qtyAttackers);
			remainingDefenders = qtyDefenders - Comp.min(qtyDefenders, (int)(qtyAttackers * attackerAdvantage));
		}
		else if(attackerAdvantage < 0)
		{
			attackerAdvantage = -attackerAdvantage;
			//make sure that remaining attackers and defenders do not go below zero
			remainingAttackers = qtyAttackers - Comp.min((int)(qtyDefenders * attackerAdvantage), qtyAttackers);
			remainingDefenders = qtyDefenders - Comp.min(qtyDefenders, (int)(qtyAttackers / attackerAdvantage));
		}
		//if attacker advantage equals zero - then the attacker and defender inflict as much damage on each other
		else
		{
			//make sure remaining attackers and defenders do not go below zero
			remainingAttackers = qtyAttackers - Comp.min(qtyDefenders, qtyAttackers);
			remainingDefenders = qtyDefenders - Comp.min(qtyDefenders, qtyAttackers);
		}

		return new TroopBattleResult(qtyAttackers, qtyDefenders, remainingAttackers, remainingDefenders);
	}

	public void setQtyAttackers(int qtyAttackers)
	{
		this.qtyAttackers = qtyAttackers;
	}
	public int getQtyAttackers()
	{
		return qtyAttackers;
	}
	public void setQtyDefenders(int qtyDefenders)
	{
		this.qtyDefenders = qtyDefenders;
	}
	public int getQtyDefenders()
	{
		return qtyDefenders;
	}
	public void setRemainingAttackers(int remainingAttackers)
	{
		this.remainingAttackers = remainingAttackers;
	}
	public int getRemainingAttackers()
	{
		return remainingAttackers;
	}
	public void setRemainingDefenders(int remainingDefenders)
	{
		this.remainingDefenders = remainingDefenders;
	}
	public int getRemainingDefenders()
	{
		return remainingDefenders;
	}
	public void setAttackerAdvantage(double attackerAdvantage)
	{
		this.attackerAdvantage = attackerAdvantage;
	}
	public double getAttackerAdvantage()
	{
		return attackerAdvantage;
	}
}
