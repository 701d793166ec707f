package org.bukkit.plugin;

// Stands in for Bukkit's Plugin: something the server loads and turns off.
public interface Plugin{
	void onDisable();
}
