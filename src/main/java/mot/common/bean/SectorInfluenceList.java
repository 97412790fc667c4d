/*
 * Holds per-player influence totals for one sector as a list of items matched by player name
 * through Comp.same. The sector owner is the item with the highest influence, and isOwnedBy
 * compares against that item.
 */
package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.Comp;

public class SectorInfluenceList implements Serializable {
	
	//influence
	private ArrayList<SectorInfluenceItem> items;
	
	public SectorInfluenceList(){
		this.items = new ArrayList();
	}
	
	
	public ArrayList<SectorInfluenceItem> getItems() {
		return items;
	}
	
	/**
	 * Returns null, not an empty array, when there are no items.
	 */
	public SectorInfluenceItem[] getItemsArray() {
		if (this.items.size() > 0){
			return items.toArray(new SectorInfluenceItem[items.size()]);
		}
		else {
			return null;
		}
	}
		
	
	public void setItems(ArrayList<SectorInfluenceItem> items) {
		this.items = items;
	}
	
	
	/**
	 * Keeps every item and only zeroes its influence, so players stay listed after a reset.
	 */
	public void clear(){
		if (items == null){
			return;
		}
		Iterator itr = items.iterator();
		while (itr.hasNext()){
			SectorInfluenceItem element = (SectorInfluenceItem)itr.next();
			element.setInfluence(0);
		}
   }
		
	
	/**
	 * Adds the influence to the player's item, creating the item if the player has none.
	 */
	public void add(String player, int influence){
		SectorInfluenceItem item = getInfluenceItem(player);
		if (item != null){
			item.addInfluence(influence);
		}
		else{	
			items.add(new SectorInfluenceItem(player, influence));
		}
	}
	
	
	public SectorInfluenceItem getInfluenceItem(String player){
		if (items == null){
			return null;
		}
		Iterator itr = items.iterator();
		while (itr.hasNext()){
			SectorInfluenceItem item = (SectorInfluenceItem)itr.next();
			if (Comp.same(player, item.getPlayer())){
				return item;
			}
		}
		return null;
	}

	
	public int getInfluence(String player){
		if (items == null){
			return 0;
		}
		Iterator itr = items.iterator();
		while (itr.hasNext()){
			SectorInfluenceItem item = (SectorInfluenceItem)itr.next();
			if (Comp.same(player, item.getPlayer())){
				return item.getInfluence();
			}
		}
		return 0;
	}


	/**
	 * The strict < keeps the earliest item on ties, and zeroed items still count. After clear, the
	 * first item in the list is therefore returned rather than null. The result is null only when
	 * the list is empty or unset.
	 */
	public SectorInfluenceItem getOwner(){
		if (items == null){
			return null;
		}
		SectorInfluenceItem ownerInfluenceItem = null;
		Iterator itr = items.iterator();
		while (itr.hasNext()){
			SectorInfluenceItem item = (SectorInfluenceItem)itr.next();
			if (ownerInfluenceItem == null || ownerInfluenceItem.getInfluence() < item.getInfluence()){
				ownerInfluenceItem = item;
			}
		}
		return ownerInfluenceItem;
	}

	
	public boolean isOwnedBy(String player){
		SectorInfluenceItem owner = getOwner();
		if (owner == null){
			return false;
		}
		else{
			return Comp.same(owner.getPlayer(), player);
		}
	}
	
	
	@Override
	public String toString(){
		// Each entry is followed by a comma, giving for example "[a 3,b 1,]".
		StringBuilder buf = new StringBuilder();
		buf.append("["); 
		
		Iterator itr = items.iterator();
		while (itr.hasNext()){
			SectorInfluenceItem item = (SectorInfluenceItem)itr.next();
			buf.append(item.getPlayer() + " " + item.getInfluence() + ",");
		}
		buf.append("]"); 
		return buf.toString();
	}

	
}
