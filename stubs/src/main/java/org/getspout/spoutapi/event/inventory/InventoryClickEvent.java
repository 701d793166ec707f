package org.getspout.spoutapi.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

// Stands in for Spout's InventoryClickEvent: a player has moved items in an open inventory.
public class InventoryClickEvent extends Event{
	/**
	 * Keeps only the clicked item; Spout's event also carries the slot and the cursor.
	 */
	private final ItemStack item;

	public InventoryClickEvent( Player player, ItemStack item){
		super( Type.CUSTOM_EVENT, player);
		this.item = item;
	}

	public ItemStack getItem(){
		return item;
	}
}
