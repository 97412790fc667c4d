/*
 * A two-cell table holding a weapon combo and a row of three mutually exclusive speed buttons. The
 * weapon and quantity are read from the combo on demand. The speed is kept in a field that each
 * button's listener sets to 1, 2 or 4, and getSpeed returns it. update refreshes the combo for
 * another battle object.
 */
package mot.client.swing.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.combos.WeaponCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;

/**
 * Panel selecting a weapon and speed.
 */
public class SelectWeaponPanel extends ComponentTable
{
	WeaponCombo weaponCombo;
		
 	JRadioButton speedx1;
 	JRadioButton speedx2;
 	JRadioButton speedx4;

 	/**
 	 * Starts at 1 to match Normal, which buildControls preselects.
 	 */
 	private int speed = 1;
 	
	public SelectWeaponPanel(BattleObjectDelegate battleObject) throws ApplicationError
	{
		super("HV", 2, 1, 0, 0, 0);
		
		buildControls(battleObject);
	}
	
	private void buildControls(BattleObjectDelegate battleObject) throws ApplicationError
	{
		// Adding all three buttons to one group makes selecting one deselect the others.
		ButtonGroup speedGroup = new ButtonGroup();

		speedx1 = PanelUtils.createRadioButton("Normal", null, speedGroup,true);
		speedx2 = PanelUtils.createRadioButton("Fast", null, speedGroup,true);
		speedx4 = PanelUtils.createRadioButton("Turbo", null, speedGroup,true);
	
		
		MotButtonPanel speedPanel = new MotButtonPanel(speedx1, speedx2, speedx4);	
	  	
	  	// The combo is assigned here, and update, getWeapon and getQty all depend on it.
	  	add(weaponCombo = new WeaponCombo(battleObject));
		add(new PadPanel(speedPanel, 2));

	  	// This runs before any listener is attached, so it does not change speed, which is why
	  	// speed already starts at 1.
	  	speedx1.setSelected(true);
	  	
	  	speedx1.addActionListener(new ActionListener()
	  	{
	  	  @Override
	  	  public void actionPerformed(ActionEvent e)
	  	  {
	  		speed = 1;
	 	  }
	  	});
	  	speedx2.addActionListener(new ActionListener()
	  	{
	  	  @Override
	  	  public void actionPerformed(ActionEvent e)
	  	  {
	  		speed = 2;
	 	  }
	  	});
	  	speedx4.addActionListener(new ActionListener()
	  	{
	  	  @Override
	  	  public void actionPerformed(ActionEvent e)
	  	  {
	  		speed = 4;
	 	  }
	  	});

	}

	public void update(BattleObjectDelegate battleObject) throws ApplicationError
	{
		weaponCombo.update(battleObject);
	}
	
	public Weapon getWeapon() throws ApplicationError
	{
		return weaponCombo.getWeapon();
	}
	
	public int getQty() throws ApplicationError
	{
		return weaponCombo.getQty();
	}
	
	public int getSpeed() throws ApplicationError
	{
		return speed;
	}
}
