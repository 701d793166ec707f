package org.bukkit.plugin;

// Stands in for Bukkit's PluginLoader: turns plugins off.
public class PluginLoader{
	public void disablePlugin( Plugin plugin){
		plugin.onDisable();
	}
}
