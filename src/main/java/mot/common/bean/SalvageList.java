/*
 * A TechnologyList of salvaged technologies. It can hand out at most a given quantity, copy part
 * of itself into another list, and prune its content down to items another list contains or items
 * the player has not yet discovered.
 */
package mot.common.bean;

import mot.client.deligates.UserPlayerDelegate;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;

public class SalvageList extends TechnologyList {


	
	public SalvageList() {
	}
	
	
	public SalvageList(String[] techNames)throws ApplicationError{
		super(techNames);
	}
	
	
	public SalvageList(Technology technology) {
		super(technology);
	}


	public SalvageList(Technology technology, int quantity) {
		super(technology, quantity);
	}
	

	public SalvageList(Technology[] techArray) throws ApplicationError{
		super(techArray);
	}
	
	public SalvageList(TechnologyList techList) {
		super(techList);
	}

	
	/**
	 * When the requested quantity covers everything, this same object is returned rather than a
	 * copy, so later changes to the result change this list.
	 */
	public SalvageList getSalvage(int qtyToSalvage){
		if (getQuantity() > qtyToSalvage){
			TechnologyList list = super.get(0, qtyToSalvage);
			return new SalvageList(list);
		}
		else{
			return this;
		}
	}
	
	
	
	/**
	 * Returns how many items were added to the container, capped at qtyAvailable: holding 7 with 5
	 * available adds 5 and returns 5.
	 */
	public int addSalvageTo(int qtyAvailable, TechnologyList containerItemList) {
		if (getQuantity() > qtyAvailable){
			containerItemList.add(get(0, qtyAvailable));
			return qtyAvailable;
		}
		else{
			containerItemList.add(this);
			return getQuantity();
		}
	}
	
	
	public void removeOtherContent(TechnologyList list) {
		if (list == null){
			this.removeAll();
		}
		else{
			Technology[] techArray = this.getAllAsArray();
			if (techArray != null){
				for (int i = 0; i < techArray.length; i++){
					if (! list.contains(techArray[i])){
						remove(techArray[i]);
					}
				}
			}
		}
	}
	
	
	/**
	 * Takes a snapshot first because the list is emptied before refilling. If hasDiscovered throws
	 * midway, only the items re-added so far remain.
	 */
	public void removeAllTechsDiscoveredBy(UserPlayerDelegate userPlayer)throws ApplicationError{
		Technology[] techArray = this.getAllAsArray();
		if (techArray == null){
			return;
		}
		else {
			this.removeAll();
			for (int i = 0; i < techArray.length; i++){
				if (! userPlayer.hasDiscovered(techArray[i])){
					this.add(techArray[i]);
				}
			}
		}
	}
	

	@Override
	protected void refreshDerived() {
		
	}

	
	@Override
	protected String getElementName() {
		return "salvage-list";
	}



}
