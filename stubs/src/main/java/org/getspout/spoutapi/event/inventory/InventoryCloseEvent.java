package org.getspout.spoutapi.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

// Stands in for Spout's InventoryCloseEvent: a player has closed an inventory.
public class InventoryCloseEvent extends Event{
	public InventoryCloseEvent( Player player){
		super( Type.CUSTOM_EVENT, player);
	}
}
