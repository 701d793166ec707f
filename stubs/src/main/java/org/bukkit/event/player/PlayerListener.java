package org.bukkit.event.player;

import org.bukkit.event.Listener;

// Stands in for Bukkit's PlayerListener: hears players clicking blocks.
public class PlayerListener implements Listener{
	public void onPlayerInteract( PlayerInteractEvent event){
	}
}
