package org.bukkit.inventory;

import java.io.Serializable;

// Stands in for Bukkit's Inventory: slots of item stacks, null where empty.
public class Inventory implements Serializable{
	private final ItemStack[] slots;

	public Inventory( int size){
		slots = new ItemStack[size];
	}

	public ItemStack[] getContents(){
		return slots;
	}

	// onto a stack of that material, else into the first empty slot
	public void addItem( ItemStack item){
		int empty = -1;
		for( int i = slots.length - 1; i >= 0; i--){
			if( slots[i] == null){
				empty = i;
			} else if( slots[i].getType() == item.getType()){
				slots[i].setAmount( slots[i].getAmount() + item.getAmount());
				return;
			}
		}
		if( empty >= 0){
			slots[empty] = new ItemStack( item.getType(), item.getAmount());
		}
	}

	// takes that many of that material; answers how many it could not find
	public int removeItem( ItemStack item){
		int left = item.getAmount();
		for( int i = 0; i < slots.length && left > 0; i++){
			if( slots[i] != null && slots[i].getType() == item.getType()){
				int taken = Math.min( left, slots[i].getAmount());
				slots[i].setAmount( slots[i].getAmount() - taken);
				left -= taken;
				if( slots[i].getAmount() == 0){
					slots[i] = null;
				}
			}
		}
		return left;
	}
}
