package org.bukkit.event.block;

import org.bukkit.event.Listener;

// Stands in for Bukkit's BlockListener: hears blocks being broken and placed.
public class BlockListener implements Listener{
	public void onBlockBreak( BlockBreakEvent event){
	}

	public void onBlockPlace( BlockPlaceEvent event){
	}
}
