package org.getspout.spoutapi.event.inventory;

import org.bukkit.event.Listener;

// Stands in for Spout's InventoryListener: hears inventories being clicked and closed.
public class InventoryListener implements Listener{
	public void onInventoryClick( InventoryClickEvent event){
	}

	public void onInventoryClose( InventoryCloseEvent event){
	}
}
