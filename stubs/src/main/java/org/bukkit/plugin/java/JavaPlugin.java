package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginLoader;

// Stands in for Bukkit's JavaPlugin: a plugin with its server, its settings in plugins/<name>/config.yml, and its commands.
public abstract class JavaPlugin implements Plugin{
	private final FileConfiguration config = new FileConfiguration();
	private Server server;
	private File configFile;

	// the server hands the plugin itself and the plugin's name
	public void initialize( Server server, String name) throws IOException{
		this.server = server;
		configFile = new File( "plugins/" + name + "/config.yml");
		// Unlike Bukkit, no defaults come from a config.yml in the jar.
		config.load( configFile);
	}

	public Server getServer(){
		return server;
	}

	public PluginLoader getPluginLoader(){
		return new PluginLoader();
	}

	public FileConfiguration getConfig(){
		return config;
	}

	public void saveConfig(){
		try{
			config.save( configFile);
		} catch( IOException e){
			e.printStackTrace();
		}
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand( CommandSender sender, Command command, String label, String[] args){
		return false;
	}
}
