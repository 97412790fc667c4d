/*
 * Lists the weapons of a battle object that can still fire, after a leading all-weapons entry, as
 * display strings that may carry a " X " quantity suffix. update rebuilds the entries. getWeapon
 * strips the suffix and matches the name against the battle object's weapons, while getQty reads
 * the suffix back as a number.
 */
package mot.client.swing.combos;

import javax.swing.JComboBox;

import mot.client.deligates.BattleObjectDelegate;
import mot.common.lang.GameStrings;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.WeaponInstanceVO;

public class WeaponCombo extends JComboBox {
	private static final String TIMES = " X ";
	private BattleObjectDelegate bo;

	
	public WeaponCombo(BattleObjectDelegate bo) throws ApplicationError {
		this.bo = bo;
		
		update(true);
	}
	
	
	public void update(BattleObjectDelegate bo) throws ApplicationError {
		// For the same object, update tries to keep the user's choice if its string still exists;
		// a new object starts again at the all entry.
		if (this.bo == bo) {
			update(false);
		}
		
		else {
			this.bo = bo;
			update(true);
		}
	}
	

	public void update(boolean fresh) throws ApplicationError {
		String oldSelectedItem = (String) getSelectedItem();
		
		removeAllItems();

		addItem(GameStrings.allLabel);
		
		if (bo == null) {
			setSelectedIndex(0);
			return;
		}
		
		WeaponInstanceVO[] weapons = bo.getWeapons();
		
		if (weapons != null) {
			for (int weaponNumber = 0; weaponNumber < weapons.length; weaponNumber++) {
				if (weapons[weaponNumber].hasWeaponsToFire()) {
					String weaponName = weapons[weaponNumber].getWeapon().getName();
					
		    		if (weapons[weaponNumber].getWeapon().isMissile()) {
		    			// Missiles get one entry covering all remaining shots: 5 left gives "name
		    			// X 5", 1 gives the bare name, and 0 gives none.
		    			int qty = weapons[weaponNumber].getQty() - weapons[weaponNumber].getQtyFired();
		    			
		    			if (qty > 1) {
		    				addItem(weaponName + TIMES + qty);
		    			}
		    			
		    			else if (qty > 0) {
		    				addItem(weaponName);
		    			}
	    			}
		    		
		    		else {
		    			// Other weapons offer a single shot plus up to three volley sizes. With 20
		    			// left this gives the bare name, then X 6 (20/4+1), X 11 (20/2+1) and X
		    			// 20.
		    			addItem(weaponName);
			    		
		    			int qty = weapons[weaponNumber].getQty() - weapons[weaponNumber].getQtyFired();
		    			
		    			if (qty > 16) {
		    				addItem(weaponName + TIMES + (qty / 4 + 1));
		    			}

		    			if (qty > 8) {
		    				addItem(weaponName + TIMES + (qty / 2 + 1));
	    				}
		    			
	    				if (qty > 1) {
		    				addItem(weaponName + TIMES + (qty));
	    				}
		    		}
				
				}
			}
		}
		
		if (fresh) {
			setSelectedIndex(0);
		}
		
		else {
			setSelectedIndex(0);
			// Index 0 is set first as a fallback: a non-editable combo ignores setSelectedItem for
			// a string no longer listed, so the all entry stays selected.
			setSelectedItem(oldSelectedItem);
		}
	}
	
	
	public Weapon getWeapon() throws ApplicationError {
		String weaponName = (String) getSelectedItem();
		
	    // Only a suffix after position 0 is stripped; the all entry and bare names are matched as
	    // they stand.
	    int xLocation = weaponName.lastIndexOf(TIMES);
	    
	    if (xLocation > 0) {
	    	weaponName = weaponName.substring(0, xLocation);
	    }
		
	    if (bo == null) {
	    	return null;
	    }
	    
	    WeaponInstanceVO[] weapons = bo.getWeapons();
	    
	    if (weapons != null) {
			for (int weaponNumber = 0; weaponNumber < weapons.length; weaponNumber++) {
				// Returns the first weapon with that name that can still fire, so duplicate names
				// resolve to the earliest one.
				if (Comp.same(weaponName, weapons[weaponNumber].getWeapon().getName()) && weapons[weaponNumber].hasWeaponsToFire()) {
					return weapons[weaponNumber].getWeapon(); 
				}
			}
	    }

	    return null;
	}
	
	public int getQty() throws ApplicationError {
		String weaponName = (String) getSelectedItem();
		
	    int xLocation = weaponName.lastIndexOf(TIMES);
	    
	    if (xLocation > 0) {
	    	String qty = weaponName.substring(xLocation + TIMES.length());
	    	
	    	try {
	    		return Integer.parseInt(qty);
	    	}
	    	catch (NumberFormatException e) {
	    		throw new ApplicationError("Invalid quantity " + qty);
	    	}
	    }
		
		else {
			// A string without a suffix, including the all entry, counts as a quantity of one.
			return 1;
		}
	}


	@Override
	public boolean selectWithKeyChar(char keyChar) {

		// Returning false means typed characters never move the selection to a matching entry.
		return false;
	}
}
