/*
 * Shows a craft's damage bar above either a grid of its weapons or a card with the craft and its
 * owner. The weapon grid, with hull icon, weapon icons and names with ready quantities, is used
 * only when the viewing player controls the craft and it has at least one weapon. Otherwise the
 * card shows the hull icon, the race picture and the owner's name. The lower part is built once in
 * the constructor, and later updatePanel and tick calls only reach the DamagePanel.
 */
package mot.client.swing.window.battle;

import javax.swing.JPanel;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.panels.RacePicturePanel;
import mot.client.swing.panels.TechnologyIconPanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.vo.WeaponInstanceVO;

public class BattleWindowInfoPanelCraftWeapons extends BattleWindowInfoPanelBase
{
	/**
	 * Added first so the damage bar sits in the top row of the panel.
	 */
	private DamagePanel damagePanel = new DamagePanel(); 

	public BattleWindowInfoPanelCraftWeapons(BattleCraftDelegate craft) throws ApplicationError
	{
		super("HV,HVSP", 1, 2, 0, 2, 0);
		
		this.add(damagePanel);

		CraftDesign design = craft.getCraft().getCraftDesign();
		UserPlayerDelegate owner = MainWindow.getOwner();
		WeaponInstanceVO[] weapons = craft.getWeapons();

		//Weapons
		if (craft.isControlledBy(owner) && weapons != null && weapons.length > 0)
		{
			//Weapon Icons
			ComponentTable weaponsInnerTable = new ComponentTable("C", 2, 2 + getQtyWeapons(craft), 1, 4, 1);
	
			TechnologyIconPanel designPanel = new TechnologyIconPanel(design.getHullTech(), null, 0, new Size(40,40));
			weaponsInnerTable.add(designPanel, "C");
			
			for(int i = 0; i < weapons.length; i++)
			{
				TechnologyIconPanel weaponPanel = new TechnologyIconPanel(weapons[i].getWeapon(), null, 0, new Size(40,40));
				weaponPanel.setToolTipText(weapons[i].getWeapon().getDescription());
				weaponsInnerTable.add(weaponPanel, "C");
			}
			// The filler takes the leftover width so the icons stay packed at the left.
			weaponsInnerTable.add(new JPanel(), "HVP");
			
			//Weapon Names
			weaponsInnerTable.add(new MotLabel(craft.getName()), "C");
			for(int i = 0; i < weapons.length; i++)
			{
				// The ready-to-fire quantity is read once here and is not refreshed by
				// updatePanel.
				MotLabel weaponNamePanel = new MotLabel(weapons[i].getWeaponName() + " x " + weapons[i].getQtyReadyToFire());
				weaponNamePanel.setToolTipText(weapons[i].getWeapon().getDescription());
				weaponsInnerTable.add(weaponNamePanel, "C");
			}
			weaponsInnerTable.add(new JPanel(), "HVP");
			
			this.add(weaponsInnerTable);
		}
		else
		{
			// Three columns: hull icon, race picture and filler. The second row holds the craft
			// name, the owner and a filler.
			ComponentTable innerTable = new ComponentTable("C", 2, 3,1, 4, 1);

			TechnologyIconPanel designPanel = new TechnologyIconPanel(design.getHullTech(), null, 0, new Size(40,40));
			RacePicturePanel racePanel = new RacePicturePanel(craft.getOwnerDelegate(), false, 5);
			
			innerTable.add(designPanel, "C");
			innerTable.add(racePanel, "HV");
			innerTable.add(new JPanel(), "HVP");
			innerTable.add(new MotLabel(craft.getName()), "C");
			innerTable.add(new MotLabel(craft.getOwner()), "C");
			innerTable.add(new JPanel(), "HVP");
			this.add(innerTable);
		}
		
		
		updatePanel(craft);
	}

	/**
	 * Returns 0 for a null craft or a null weapon array, otherwise the array length.
	 */
	private static int getQtyWeapons(BattleCraftDelegate craft) throws ApplicationError
	{
		if (craft == null)
			return 0;
		
		WeaponInstanceVO[] weapons = craft.getWeapons();
		if (weapons == null)
			return 0;
		
		return weapons.length; 
	}
	
	@Override
	public void tick()
	{
		damagePanel.tick();
	}

	@Override
	public void updatePanel(ImageObjectDelegate _craft) throws ApplicationError
	{
		damagePanel.updatePanel(_craft);
	}
}
