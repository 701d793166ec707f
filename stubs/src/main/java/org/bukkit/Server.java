package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.getspout.spoutapi.event.inventory.InventoryClickEvent;
import org.getspout.spoutapi.event.inventory.InventoryCloseEvent;
import org.yaml.snakeyaml.Yaml;

// Stands in for a Minecraft server with Spout and Vault: one world, its players, an economy and the plugin, run from a console.
public class Server{
	private static final File WORLD_FILE = new File( "world.dat");
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Economy economy = new Economy();
	private final Map <String, Player> players = new HashMap <String, Player>();
	private final Map <Player, Block> openChests = new HashMap <Player, Block>();
	private final Map <String, Object> description = new Yaml().load( Server.class.getResourceAsStream( "/plugin.yml"));
	private final Map <?, ?> commands = (Map <?, ?>) description.get( "commands");
	private World world = new World( "world");
	private JavaPlugin plugin;

	public Server() throws Exception{
		if( WORLD_FILE.exists()){
			ObjectInputStream in = new ObjectInputStream( new FileInputStream( WORLD_FILE));
			world = (World) in.readObject();
			in.close();
		}
		servicesManager.register( Economy.class, economy);
		enablePlugin();
	}

	// as a server loads a plugin: the main class that plugin.yml names, handed the server and the plugin's name
	private void enablePlugin() throws Exception{
		plugin = (JavaPlugin) Class.forName( (String) description.get( "main")).getDeclaredConstructor().newInstance();
		plugin.initialize( this, (String) description.get( "name"));
		plugin.onEnable();
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	public ServicesManager getServicesManager(){
		return servicesManager;
	}

	/**
	 * Only the one world called "world" exists; any other name gives null, as Bukkit does for an
	 * unknown world.
	 */
	public World getWorld( String name){
		return world.getName().equals( name) ? world : null;
	}

	private Player player( String name){
		if( !players.containsKey( name)){
			players.put( name, new Player( name));
		}
		return players.get( name);
	}

	// words[at] names the command, the words after it are its arguments
	private void command( CommandSender sender, String[] words, int at){
		if( !plugin.onCommand( sender, new Command( words[at]), words[at], Arrays.copyOfRange( words, at + 1, words.length))){
			// Prints plugin.yml's usage text unchanged, while Bukkit also puts the label in place
			// of <command>.
			sender.sendMessage( (String) ((Map <?, ?>) commands.get( words[at])).get( "usage"));
		}
	}

	private static ItemStack items( String material, String amount){
		return new ItemStack( Material.matchMaterial( material), Integer.parseInt( amount));
	}

	private static String list( Inventory inventory){
		String list = "";
		for( ItemStack item : inventory.getContents()){
			if( item != null){
				list += (list.length() == 0 ? "" : ", ") + item;
			}
		}
		return list;
	}

	// one line of the console
	public void run( String line) throws Exception{
		String[] words = line.trim().split( " +");
		if( words[0].equals( "reload")){
			plugin.onDisable();
			pluginManager.clearListeners();
			enablePlugin();
		} else if( commands.containsKey( words[0])){
			command( new CommandSender( "CONSOLE"), words, 0);
		} else if( words[0].equals( "op")){
			player( words[1]).setOp( true);
		} else if( words[0].equals( "money")){
			economy.depositPlayer( words[1], Double.parseDouble( words[2]));
		} else if( words[0].equals( "give")){
			player( words[1]).getInventory().addItem( items( words[2], words[3]));
		} else{
			Player player = player( words[0]);
			String action = words[1];
			Inventory chest = openChests.containsKey( player) ? ((Chest) openChests.get( player).getState()).getInventory() : null;
			if( action.startsWith( "/")){
				words[1] = action.substring( 1);
				command( player, words, 1);
			} else if( action.equals( "inv")){
				System.out.println( player.getName() + " has " + economy.getBalance( player.getName()) + "; inventory: " + list( player.getInventory()) + (chest == null ? "" : "; chest: " + list( chest)));
			} else if( action.equals( "close")){
				pluginManager.callEvent( new InventoryCloseEvent( player));
				openChests.remove( player);
			} else if( action.equals( "put") || action.equals( "take")){
				Inventory from = action.equals( "put") ? player.getInventory() : chest;
				ItemStack items = items( words[2], words[3]);
				items.setAmount( items.getAmount() - from.removeItem( items));
				(from == chest ? player.getInventory() : chest).addItem( items);
				pluginManager.callEvent( new InventoryClickEvent( player, items));
			} else{
				Block block = world.getBlockAt( Integer.parseInt( words[2]), Integer.parseInt( words[3]), Integer.parseInt( words[4]));
				if( action.equals( "place")){
					block.setType( Material.matchMaterial( words[5]));
					// The block stays even if a listener cancels the event, unlike Bukkit, which
					// undoes a cancelled placing.
					pluginManager.callEvent( new BlockPlaceEvent( block, player));
				} else if( action.equals( "break")){
					BlockBreakEvent event = new BlockBreakEvent( block, player);
					pluginManager.callEvent( event);
					if( !event.isCancelled()){
						block.setType( Material.AIR);
					}
				} else if( action.equals( "look")){
					player.setTargetBlock( block);
				} else if( action.equals( "open")){
					PlayerInteractEvent event = new PlayerInteractEvent( player, Action.RIGHT_CLICK_BLOCK, block);
					pluginManager.callEvent( event);
					if( block.getType() == Material.CHEST && !event.isCancelled()){
						openChests.put( player, block);
					}
				} else{
					throw new IllegalArgumentException( "Unknown action: " + action);
				}
			}
		}
	}

	// loads the world and the plugin, runs the console's lines until stop or the end of input, then stops and saves the world
	public static void main( String[] args) throws Exception{
		Server server = new Server();
		BufferedReader in = new BufferedReader( new InputStreamReader( System.in));
		// Bukkit's Server has no such console loop; here an exception on one line only prints its
		// stack trace, and the loop goes on with the next line.
		for( String line = in.readLine(); line != null && !line.trim().equals( "stop"); line = in.readLine()){
			if( line.trim().length() > 0 && !line.trim().startsWith( "#")){
				try{
					server.run( line);
				} catch( Exception e){
					e.printStackTrace();
				}
			}
		}
		server.plugin.onDisable();
		ObjectOutputStream out = new ObjectOutputStream( new FileOutputStream( WORLD_FILE));
		out.writeObject( server.world);
		out.close();
	}
}
