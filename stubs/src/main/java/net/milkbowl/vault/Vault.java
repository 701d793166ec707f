package net.milkbowl.vault;

import org.bukkit.plugin.java.JavaPlugin;

// Stands in for the Vault plugin, whose economy the server registers.
public class Vault extends JavaPlugin{
}
