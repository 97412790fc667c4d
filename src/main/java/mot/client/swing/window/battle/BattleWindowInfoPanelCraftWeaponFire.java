/*
 * Shows how one craft's weapon shot was turned into damage. The constructor builds a fixed grid of
 * labels, and the public updatePanel picks the craft's first weapon that has a fire record in the
 * battle's delegate cache. The private updatePanel then fills every label from that record, or
 * shows "-" everywhere when there is none. The "+" button shares selectedCraft and
 * selectedWeaponIndex with the update path, steps through the craft's weapons, and looks each one
 * up in the same cache.
 */
package mot.client.swing.window.battle;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattlePlanetDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.cache.BattleDelegateCache;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotFlowPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.panels.TechnologyIconPanel;
import mot.common.bean.DamageDetails;
import mot.common.bean.PlayerBattleBonusesBean;
import mot.common.bean.Size;
import mot.common.leaders.GeneralLeader;
import mot.common.technology.PlanetCommandCenter;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.TotalDoubleBean;
import mot.common.util.ValidationError;
import mot.common.vo.WeaponInstanceVO;

public class BattleWindowInfoPanelCraftWeaponFire extends BattleWindowInfoPanelBase
{
	/**
	 * Size passed to MotLabel for the multiplication row and the final damage figure.
	 */
	private static final int LARGE_TEXT_SIZE = 4;
	
	/**
	 * Assigned in the constructor before the first updatePanel call, because both updatePanel
	 * branches write to it.
	 */
	TechnologyIconPanel weaponImagePanel = null;
	
	/**
	 * Index into selectedCraft.getWeapons() of the weapon on show. It only has meaning while
	 * selectedCraft is non-null.
	 */
	private int selectedWeaponIndex = 0;
	/**
	 * Set only when updatePanel finds a weapon with a fire record, so it stays null until some
	 * weapon of a shown craft has fired.
	 */
	private BattleCraftDelegate selectedCraft = null;
	
	private MotLabel attackDescriptionLabel = new MotLabel(2, true);
	
	private MotLabel techDamageLabel = new MotLabel();
	private MotLabel varianceLabel = new MotLabel();
	private MotLabel conditionLabel = new MotLabel();
	private MotLabel degredationLabel = new MotLabel();
	private MotLabel bonusesLabel = new MotLabel();
	private MotLabel manouvarabilityLabel = new MotLabel();

	/**
	 * The next three labels make up the row "damage per weapon X quantity = damage to shields".
	 */
	private MotLabel damage1Label = new MotLabel(LARGE_TEXT_SIZE, false);
	private MotLabel qtyLabel = new MotLabel(LARGE_TEXT_SIZE, false);
	private MotLabel damageToShieldsLabel = new MotLabel(LARGE_TEXT_SIZE, false);
	private MotLabel shieldBlockedDamageLabel =  new MotLabel();
	private MotLabel angleLabel =  new MotLabel();
	
	/**
	 * Final damage as recorded in the DamageDetails, after shields and angle.
	 */
	private MotLabel damageLabel = new MotLabel(LARGE_TEXT_SIZE, false);

	/**
	 * Each bonus label is filled by a Formatter call that is given the same TotalDoubleBean, and
	 * the total of that bean is then shown in bonusTotalLabel.
	 */
	private MotLabel bonusMoralChoiceLabel = new MotLabel();
	private MotLabel bonusResourceLabel = new MotLabel();
	private MotLabel bonusLeaderLabel = new MotLabel();
	private MotLabel bonusPlanetCommandCenterLabel = new MotLabel();
	private MotLabel bonusSourceCraftCommandCenterLabel = new MotLabel();
	private MotLabel bonusTargetCraftCommandCenterLabel = new MotLabel();
	private MotLabel bonusSourceSpecialsLabel = new MotLabel();
	private MotLabel bonusTargetSpecialsLabel = new MotLabel();
	private MotLabel bonusTotalLabel = new MotLabel();
	
	public BattleWindowInfoPanelCraftWeaponFire(BattleDelegate battle, BattleCraftDelegate craft) throws ApplicationError
	{
		super("HVS,HVS,HVSP", 1, 3, 0, 5, 1);
		// The tooltips must be set before the tables are built, because each caption label copies
		// its value label's tooltip through getToolTipText(). Setting them later would leave the
		// captions without tooltips.
		varianceLabel.setToolTipText("<html>Craft Morale is a value between -1.0 and +1.0<br/>Weapons with variance have damage is modified by (morale * weapon variance)%</html>");
		conditionLabel.setToolTipText("<html>Craft Condition is build quality + craft damage<br/>Damage is modified by (0.5 * condition)%</html>");
		degredationLabel.setToolTipText("<html>Degredation is the reduction of damage caused by distance<br/>Damage is modified by (distance * degredation)%</html>");
		bonusesLabel.setToolTipText("<html>Damage Bonus includes player bonuses, leader bonuses, command center bonuses and craft special bonuses<br/>Damage is modified by (total bonus)%</html>");
		manouvarabilityLabel.setToolTipText("<html>The difference in manouvarability between crafts effects the damage<br/>Damage is modified by (manouvarability difference)%</html>");
		qtyLabel.setToolTipText("<html>The quantity of weapons fired in this attack</html>");
		shieldBlockedDamageLabel.setToolTipText("<html>Shields block the damage</html>");
		angleLabel.setToolTipText("<html>Damage that penetrates the shield is modified by angle of attack<br/>Damage on side have 50% bonus and at rear have 100% bonus</html>");
				
		//Weapons Fired Column
		ComponentTable columnWeaponsFired = new ComponentTable("HVS,HVS,HVS,HVS,HVS,HVS", 2, 6, 0, 5, 1);
		columnWeaponsFired.setGridHeights("0.5,0.5");
		// Each caption is added directly before its value label, so captions and values stay
		// paired in add order.
		columnWeaponsFired.add(new MotLabel("Tech Damage"));
		columnWeaponsFired.add(techDamageLabel);
		columnWeaponsFired.add(new MotLabel("Condition", conditionLabel.getToolTipText()));
		columnWeaponsFired.add(conditionLabel);
		columnWeaponsFired.add(new MotLabel("Bonuses", bonusesLabel.getToolTipText()));
		columnWeaponsFired.add(bonusesLabel);
		columnWeaponsFired.add(new MotLabel("Variance", varianceLabel.getToolTipText()));
		columnWeaponsFired.add(varianceLabel);
		columnWeaponsFired.add(new MotLabel("Degredation", degredationLabel.getToolTipText()));
		columnWeaponsFired.add(degredationLabel);
		columnWeaponsFired.add(new MotLabel("Manouverability", manouvarabilityLabel.getToolTipText()));
		columnWeaponsFired.add(manouvarabilityLabel);
		
		ComponentTable columnDamageCalc = new ComponentTable("C,C,C,C,C", 1, 5, 0, 1, 1);
		columnDamageCalc.add(damage1Label);
		// Both the "X" and the "=" signs carry the quantity tooltip.
		columnDamageCalc.add(new MotLabel("X", qtyLabel.getToolTipText(),LARGE_TEXT_SIZE, false));
		columnDamageCalc.add(qtyLabel);
		columnDamageCalc.add(new MotLabel("=", qtyLabel.getToolTipText(),LARGE_TEXT_SIZE, false));
		columnDamageCalc.add(damageToShieldsLabel);
		
		ComponentTable columnShieldCalc = new ComponentTable("HVS,HVS,HVS", 2, 2, 0, 5, 1);
		columnShieldCalc.setGridHeights("0.5,0.5");
		columnShieldCalc.add(new MotLabel("Sheilds", shieldBlockedDamageLabel.getToolTipText()));
		columnShieldCalc.add(shieldBlockedDamageLabel);
		columnShieldCalc.add(new MotLabel("Angle", angleLabel.getToolTipText()));
		columnShieldCalc.add(angleLabel);
		
		ComponentTable columnDamage = new ComponentTable("C,C", 1, 2, 0, 5, 1);
		columnDamage.add(new MotLabel("Final Damage", damageLabel.getToolTipText(), LARGE_TEXT_SIZE, false));
		columnDamage.add(damageLabel);
		
		// The nine caption/value pairs are added in three blocks of three.
		ComponentTable columnBonuses = new ComponentTable("HVS,HVS,HVS,HVS,HVS,HVS",3,6,0,5,1);
		columnBonuses.add(new MotLabel("Moral Choice", bonusMoralChoiceLabel.getToolTipText()));
		columnBonuses.add(bonusMoralChoiceLabel);
		columnBonuses.add(new MotLabel("Planet Command Center", bonusPlanetCommandCenterLabel.getToolTipText()));
		columnBonuses.add(bonusPlanetCommandCenterLabel);
		columnBonuses.add(new MotLabel("Source Specials", bonusSourceSpecialsLabel.getToolTipText()));
		columnBonuses.add(bonusSourceSpecialsLabel);
		
		columnBonuses.add(new MotLabel("Resources", bonusResourceLabel.getToolTipText()));
		columnBonuses.add(bonusResourceLabel);
		columnBonuses.add(new MotLabel("Source Command Center", bonusSourceCraftCommandCenterLabel.getToolTipText()));
		columnBonuses.add(bonusSourceCraftCommandCenterLabel);
		columnBonuses.add(new MotLabel("Target Specials", bonusTargetSpecialsLabel.getToolTipText()));
		columnBonuses.add(bonusTargetSpecialsLabel);
		
		columnBonuses.add(new MotLabel("Leader", bonusLeaderLabel.getToolTipText()));
		columnBonuses.add(bonusLeaderLabel);
		columnBonuses.add(new MotLabel("Target Command Center", bonusTargetCraftCommandCenterLabel.getToolTipText()));
		columnBonuses.add(bonusTargetCraftCommandCenterLabel);
		columnBonuses.add(new MotLabel("Total", bonusTotalLabel.getToolTipText()));
		columnBonuses.add(bonusTotalLabel);
		
		// Moves to the next weapon and wraps at the end: with 3 weapons, index 2 becomes 3 and
		// then resets to 0. The index advances even when the new weapon has no fire record. In
		// that case the labels keep showing the previous weapon.
		final MotButton nextWeaponButton = new MotButton("+", -2, false)
			{
				@Override
				protected void performAction() throws ApplicationError, ValidationError
				{
					// Does nothing until updatePanel has selected a craft.
					if (selectedCraft != null)
					{
						WeaponInstanceVO[] weapons = selectedCraft.getWeapons();
						if (weapons != null && weapons.length > 0)
						{
							selectedWeaponIndex++;
							if (selectedWeaponIndex >= weapons.length)
								selectedWeaponIndex = 0;
							
							String weaponName = weapons[selectedWeaponIndex].getWeaponName();
							
							// Looks up the record by craft name and weapon name. A null result
							// means that weapon has not fired, and the panel is left unchanged.
							BattleDelegateCache.WeaponFireDamage fire = selectedCraft.getBattle().getDelegateCache().getWeaponFireDamage(selectedCraft.getName(), weaponName);
							if (fire != null)
								updatePanel(selectedCraft, fire);
						}
					}
				}
				
			};
		nextWeaponButton.setMargins(4,2);
		
		ComponentTable outer = new ComponentTable("HVS,HVS,HVS,HVS,HVS,HVSP", 2, 6, 0, 5, 1);

		weaponImagePanel = new TechnologyIconPanel(true);
		// The button and the attack description share one cell in the top row, with the icon and
		// the four calculation columns after them.
		outer.add(new MotFlowPanel(nextWeaponButton, attackDescriptionLabel), "HVx");
		outer.add(weaponImagePanel);
		outer.add(columnWeaponsFired);
		outer.add(columnDamageCalc);
		outer.add(columnShieldCalc);
		outer.add(columnDamage);
		
		ComponentTable detailsTable = new ComponentTable("T,HVS",1,2,0,5,1);
		detailsTable.add(new MotLabel("Bonuses", LARGE_TEXT_SIZE, false));
		detailsTable.add(columnBonuses);
		
		this.add(outer);
		this.add(detailsTable);
		this.add(new PadPanel());
		
		// Fills the labels from the given craft so the panel is complete before it is first shown.
		updatePanel(craft);		
	}

	private void initialise()
	{
	}
	
	/**
	 * Scans the weapons in array order and shows the first one with a cached fire record. It
	 * records that craft and index for the "+" button. If no weapon has fired, or the array is
	 * null, all labels are cleared, while selectedCraft and selectedWeaponIndex keep their earlier
	 * values. Objects that are not a BattleCraftDelegate leave the panel untouched.
	 */
	@Override
	public void updatePanel(ImageObjectDelegate objectDelegate) throws ApplicationError
	{
		if (objectDelegate instanceof BattleCraftDelegate)
		{
			BattleCraftDelegate craft = (BattleCraftDelegate) objectDelegate;
			WeaponInstanceVO[] weapons = craft.getWeapons();
			if (weapons != null)
			{
				// Show the first weapon of the craft that has fired
				for (int i = 0; i < weapons.length; i++)
				{
					String weaponName = weapons[i].getWeaponName();
	
					BattleDelegateCache.WeaponFireDamage fire = craft.getBattle().getDelegateCache().getWeaponFireDamage(craft.getName(), weaponName);
					if (fire != null)
					{
						selectedCraft = craft;
						selectedWeaponIndex = i;
						updatePanel(craft, fire);
						return;
					}
				}
			}
			updatePanel(null, null);
		}
	}
	
	/**
	 * A null craft, fire record or damage record selects the "-" branch. Otherwise every label is
	 * filled from the record, then the bonus breakdown is built from the owner, the leader, the
	 * planet and the special techs.
	 */
	private void updatePanel(BattleCraftDelegate craft, BattleDelegateCache.WeaponFireDamage fire) throws ApplicationError
	{
		if (craft == null || fire == null || fire.damage == null)
		{
			// Null content leaves the 40x40 icon area empty.
			weaponImagePanel.setContent(null, new Size(40,40));
			
			this.attackDescriptionLabel.setText("Weapon not fired");
	
			techDamageLabel.setText("-");
			varianceLabel.setText("-");
			conditionLabel.setText("-");
			degredationLabel.setText("-");
			bonusesLabel.setText("-");
			
			damage1Label.setText("-");
			manouvarabilityLabel.setText("-");
			qtyLabel.setText("-");
			damageToShieldsLabel.setText("-");
			shieldBlockedDamageLabel.setText("-");
			angleLabel.setText("-");

			damageLabel.setText("-");

			bonusMoralChoiceLabel.setText("-");
			bonusResourceLabel.setText("-");
			bonusLeaderLabel.setText("-");
			bonusPlanetCommandCenterLabel.setText("-");
			bonusSourceCraftCommandCenterLabel.setText("-");
			bonusTargetCraftCommandCenterLabel.setText("-");
			bonusSourceSpecialsLabel.setText("-");
			bonusTargetSpecialsLabel.setText("-");
			bonusMoralChoiceLabel.setText("-");
			bonusTotalLabel.setText("-");
		}
		else
		{
			// The description quotes the tech damage before any modifiers.
			this.attackDescriptionLabel.setText(craft.getName() + " fired " + fire.weaponName + " at " + fire.targetName + " with damage " + fire.damage.getTechDamage());
			
			DamageDetails d = fire.damage;
			
			weaponImagePanel.setContent(Technologies.getWeapon(fire.weaponName), new Size(40,40));
			
			techDamageLabel.setText("" + fire.damage.getTechDamage());
			varianceLabel.setText(Formatter.fraction(d.getVariance()));
			conditionLabel.setText(Formatter.fraction(d.getCondition()));
			degredationLabel.setText(Formatter.fraction(d.getDegredation()));
			bonusesLabel.setText(Formatter.fraction(d.getBonuses()));
			manouvarabilityLabel.setText(Formatter.fraction(d.getManouvarability()));
			
			// The per-weapon figure is the tech damage plus the five modifier values, added as
			// plain amounts. For example, tech 10, variance 0.5, condition -1, degradation -2,
			// bonuses 1.5 and manouvarability 0 give 9.0. With a quantity of 4, the damage to
			// shields shows 36.
			double damage = fire.damage.getTechDamage() + d.getVariance() + d.getCondition() + d.getDegredation() + d.getBonuses() + d.getManouvarability(); 
			damage1Label.setText(Formatter.fraction(damage));
			qtyLabel.setText("" + d.getQty());
			damageToShieldsLabel.setText(Formatter.fraction(damage * d.getQty()));
			shieldBlockedDamageLabel.setText(Formatter.fraction(d.getShieldBlockedDamage()));
			angleLabel.setText(Formatter.fraction(d.getAngle()));
			
			// The final damage is taken from the record, not derived from the labels above.
			damageLabel.setText(Formatter.fraction(d.getDamage()));
			
			// Every bonus label that should count toward the total must be filled before
			// bonusTotalLabel reads bonusesTotal.total at the end.
			TotalDoubleBean bonusesTotal = new TotalDoubleBean();
			bonusMoralChoiceLabel.setText(Formatter.percentNullIsZero(craft.getOwnerDelegate().getDamageBonusFromMoralChoices(), bonusesTotal));
			bonusResourceLabel.setText(Formatter.percentNullIsZero(craft.getOwnerDelegate().getDamageBonusFromResources(), bonusesTotal));
			
			GeneralLeader leader = craft.getCraft().getLeader();
			// Without a leader the label shows "+0%" and nothing is added to the total.
			if (leader != null)
				bonusLeaderLabel.setText(Formatter.percentLabel(leader.getDamageBonus(), bonusesTotal));
			else
				bonusLeaderLabel.setText("+0%");
				
			BattlePlanetDelegate planet = craft.getBattle().getPlanet();
			// The planet command center bonus counts only when the battle has a planet whose
			// command center is owned by this craft's owner.
			if (planet != null && planet.getCommandCenter() != null && planet.isOwnedBy(craft.getOwnerDelegate()))
			{
				PlanetCommandCenter commandCenter = planet.getCommandCenter();
				bonusPlanetCommandCenterLabel.setText(Formatter.percentNullIsZero(commandCenter.getAttackerModification(), bonusesTotal));
			}
			else
			{
				bonusPlanetCommandCenterLabel.setText("+0%");
			}

			
			PlayerBattleBonusesBean bonuses = craft.getBattle().getBattlePlayerBonuses();
			bonusSourceCraftCommandCenterLabel.setText(Formatter.percentNullIsZero(bonuses.getFleetAttackerModification(),bonusesTotal));
			// The target command center is shown as "?" and is not added to the total.
			bonusTargetCraftCommandCenterLabel.setText("?");

			
			// The attacker modification of the source's special techs is boxed to a Double for the
			// Formatter call.
			bonusSourceSpecialsLabel.setText(Formatter.percentNullIsZero(Double.valueOf(craft.getCraft().getCraftDesign().getSpecialTechsNotNull().getAttackerModification()), bonusesTotal));
			
			// The target is looked up by name in the global delegate cache. If it is not found,
			// "-" is shown and nothing is added to the total.
			CraftDelegate targetCraft = DeligateCacheManager.getCraft(fire.targetName);
			if (targetCraft == null)
				bonusTargetSpecialsLabel.setText("-");
			else
				bonusTargetSpecialsLabel.setText(Formatter.percentNullIsZero(Double.valueOf(-targetCraft.getCraftDesign().getSpecialTechsNotNull().getDefenderModification()), bonusesTotal));
			
			bonusTotalLabel.setText(Formatter.percentLabel(bonusesTotal.total));
		}
	}
}
