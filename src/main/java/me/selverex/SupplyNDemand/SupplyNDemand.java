/*
 * Plugin entry point holding the shared state: static per-player session maps, base prices, stock
 * counts and the list of registered chest blocks. On enable it connects to Vault's economy,
 * registers the three listeners, reads prices and settings from config, reloads saved chest
 * locations and counts stock. On disable it writes prices and chests back. The supply command
 * registers chests and shows or sets prices. costs lowers prices as stock rises, and compareChests
 * turns a player's open and close snapshots into payments and stock changes.
 */
package me.selverex.SupplyNDemand;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Logger;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.getspout.spoutapi.event.inventory.InventoryListener;

public class SupplyNDemand extends JavaPlugin{
    Logger log = Logger.getLogger("Minecraft");
    public static Economy economy = null;
    public PlayerListener chestAction = new ChestStuff();
    public InventoryListener spoutAction = new SpoutStuff();
    public BlockListener blockAction = new BlockStuff();
    String savePath = "plugins/Supply N Demand/supply.chests";    
    /**
     * Exponent drop per item in stock used by costs; read from config key StockWeight on enable.
     */
    static double weight = 0.001;
    /**
     * Extra fraction charged when a player takes items out; read from config key Tax.
     */
    static double tax = 0.1;
    /**
     * Per-player session maps: the clicked block, counts at open, counts at close, whether a
     * session is open, and the neighbour face or null.
     */
    public static Map <Player, Block> inThisChest = new HashMap <Player, Block>();
    public static Map <Player, Map<Integer, Integer>> wasThere = new HashMap <Player, Map<Integer, Integer>>();
    public static Map <Player, Map<Integer, Integer>> isThere = new HashMap <Player, Map<Integer, Integer>>();
    public static Map <Player, Boolean> inChest = new HashMap <Player, Boolean>();
    public static Map <Player, BlockFace> hasDouble = new HashMap <Player, BlockFace>();
    /**
     * Base price per material. Stock is rebuilt from chest contents by takeInventory and changed
     * by compareChests.
     */
    public static Map <Material, Double> priceList = new HashMap <Material, Double>();
    public static Map <Material, Integer> Stock = new HashMap <Material, Integer>();
    /**
     * Both halves of a registered double chest are stored as separate entries.
     */
    public static List <Block> bankChests = new ArrayList <Block>();

    @Override
    public void onDisable() {
    	savePrices(); 
    	saveBlockList(bankChests, savePath);
        log.info("Supply N Demand has ended. :(");
    }
    @Override
    public void onEnable() {
    	Plugin v = this.getServer().getPluginManager().getPlugin("Vault");
        if(v != null && v instanceof Vault) {
            this.setupEconomy();
            log.info("Supply N Demand has found your economy.");
        } else{
            log.warning("Supply N Demand failed to enable: Vault issues. (do you have Vault?)");
            this.getPluginLoader().disablePlugin(this);
        }
        getServer().getPluginManager().registerEvent( Event.Type.PLAYER_INTERACT, chestAction, Event.Priority.Low, this);
        getServer().getPluginManager().registerEvent( Event.Type.CUSTOM_EVENT, spoutAction, Event.Priority.Normal, this);      
        getServer().getPluginManager().registerEvent( Event.Type.BLOCK_BREAK, blockAction, Event.Priority.Low, this);
        getServer().getPluginManager().registerEvent( Event.Type.BLOCK_PLACE, blockAction, Event.Priority.Low, this);
        FileConfiguration config = getConfig();
		// Prices, weight and tax are written back into the config so saveConfig in onDisable
		// persists the defaults chosen here.
		setupPrices();
		weight = config.getDouble( "StockWeight", 0.001);
		config.set( "StockWeight", weight);
		tax = config.getDouble( "Tax", 0.1);
		config.set( "Tax", tax);
		// loadBlockList clears the list before reading, so any failure, such as a missing file,
		// leads to writing an empty list so the file exists next time.
		try {
			loadBlockList( savePath);
		} catch (Exception e) {
			log.info("file didnt exist. creating it.");
			saveBlockList( SupplyNDemand.bankChests, savePath);
		}
		// Stock is counted only after the chest list is loaded, so it reflects the registered
		// chests.
		takeInventory();
    	log.info("Supply N Demand (V 0.2) has successfully loaded");
    }//end of onEnable

    /**
     * Returns whether a provider was found; economy stays null otherwise.
     */
    public Boolean setupEconomy(){
        RegisteredServiceProvider<Economy> economyProvider = this.getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        return (economy != null);
    }
 	@Override
 	public boolean onCommand( CommandSender sender, Command cmd, String commandLabel, String[] args) {
		Player player = null;
		if (sender instanceof Player) 
		{
			player = (Player)sender;
		}
		
		if( cmd.getName().equalsIgnoreCase("supply")){
			if( args.length == 0){
				if( player == null){
					log.info("you must be a player for this command");
					return true;
				} else if( !player.isOp()){
					player.sendMessage(ChatColor.GRAY + "You need be OP for this.");
					return true;
				} 
				// Looks up to 20 blocks along the player's line of sight.
				Block block = player.getTargetBlock( null, 20);
				if( block != null && block.getType().equals(Material.CHEST)){
					BlockFace where = ChestStuff.isDouble( (Chest) block.getState());
					// Adding registers both halves. Removal checks only the block looked at, so
					// aiming at either half of a registered pair removes both.
					if( !bankChests.contains(block)){
						bankChests.add( block);
						if( where != null){
							bankChests.add( block.getRelative( where));
						}
						// Stock is recounted after adding, not after removing.
						takeInventory();
						player.sendMessage(ChatColor.GREEN + "Chest has been added");
					} else {
						bankChests.remove(block);
						if( where != null){
							bankChests.remove( block.getRelative( where));
						}
						player.sendMessage(ChatColor.DARK_AQUA + "Chest has been removed");
					}
					// The list is saved after every change.
					saveBlockList( bankChests, savePath);
				} else {
					player.sendMessage(ChatColor.RED + "That is not a chest;");
					player.sendMessage(ChatColor.RED + "That is a " + ChatColor.GOLD + block.getType().toString() + ".");
				}
				
				return true;
			} else if( args[0].equalsIgnoreCase("stock")){
				if( player == null){
					log.info("you must be a player for this command");
					return true;
				}
				if( args.length != 2){
					player.sendMessage(ChatColor.DARK_GRAY + "Stock command requires a material to check.");
					return true;
				} else{
		  			Material mat = Material.matchMaterial(args[1]);
		  			if( mat == null){
			  			player.sendMessage(ChatColor.DARK_GRAY + "Not a valid material name or ID");
		  			} else{
		  				player.sendMessage("There are " + ChatColor.GOLD + Stock.get(mat) + ChatColor.WHITE + ": " + ChatColor.GOLD + mat.toString());
		  			}
		  			return true;
				}		
  			} else if( args[0].equalsIgnoreCase("price")){
  				// One argument asks which material, two show the current price, and three set the
  				// base price for ops or the console.
  				if( args.length == 1){
  					if( player != null){
  						player.sendMessage(ChatColor.DARK_GRAY + "Price of what?");
  					} else{
  						log.info("Price of what?");
  					}
  					return true;
  				} else if( args.length == 2){
  		  			Material mat = Material.matchMaterial( args[1]);
  		  			if( mat == null) {
  		  				if( player != null){
  	  						player.sendMessage(ChatColor.DARK_GRAY + "Invalid material");
  	  					} else{
  	  						log.info("Invalid Material");
  	  					}
  		  			} else{
  		  				if( player != null){
  		  					player.sendMessage("Current price of " + ChatColor.GOLD + mat.toString() + ChatColor.WHITE + ": " + ChatColor.GOLD + costs(mat));
  		  				} else{
  		  					log.info("Current price of " + mat.toString() + ": " + costs(mat));
  		  				}
  		  			}
	  				return true;
  				} else if( args.length == 3){
  			  		if( player != null && !player.isOp()){
  						player.sendMessage(ChatColor.GRAY + "you need be op for this");
  						return true;
  			  		} 
 		  			Material mat = Material.matchMaterial( args[1]);
 		  			if( mat == null) {
 		  				if( player != null){
 	  						player.sendMessage(ChatColor.DARK_GRAY + "Invalid material");
 	  					} else{
 	  						log.info("Invalid Material");
 	  					}
 		  			} else{
 		  				double price = 0;
 		  				try{
 		  					price = Double.parseDouble( args[2]) ;
 		  				} catch( NumberFormatException e){
 	  		  				if( player != null){
	  		  					player.sendMessage(ChatColor.DARK_GRAY + "Please input the price as a real number");
	  		  				} else{
	  	  						log.warning("Please input the price as a real number");
	  		  				}  					
 	  						return true;
 		  				}
 		  				// The stored value is the base price. The current price shown next also
 		  				// applies the stock weighting.
 		  				priceList.put( mat, price);
 		  				savePrices();
 		  				if( player != null){
		  					player.sendMessage(ChatColor.GOLD + mat.toString() + ChatColor.WHITE + " was set to "+ ChatColor.GOLD + priceList.get(mat));
	  		  				player.sendMessage("Current price of " + ChatColor.GOLD + mat.toString() + ChatColor.WHITE + ": " + ChatColor.GOLD + costs(mat));
		  				} else{
		  					log.info( mat.toString() + " was set to " + priceList.get(mat));
	  		  				log.info("Current price of " + mat.toString() + ": " + costs(mat));
		  				}
 		  			}
 		  			return true;
 		  		}
  			} 
		}
		return false;
	}

	/**
	 * Diffs close counts against open counts per type id and settles each change. Example: 10
	 * stone at open and 4 at close gives -6. With costs 20 and tax 0.1, -6*20 = -120, then *1.1 =
	 * -132, so 132 is withdrawn and Stock drops by 6. A positive difference is paid out without
	 * tax. If the player cannot afford a purchase, undoSale moves those items back into the chest.
	 */
	public static void compareChests(Player player) {
		Map <Integer, Integer> doesContain = isThere.get( player);
		Map <Integer, Integer> didContain = wasThere.get( player);
		Map <Integer, Integer> differences = new HashMap <Integer, Integer>();
		int temp = 0;
		for( Map.Entry <Integer, Integer> entry : doesContain.entrySet()){
			differences.put( entry.getKey(), entry.getValue());
		}
		for( Map.Entry <Integer, Integer> entry : didContain.entrySet()){
			temp = -1 * (entry.getValue());
			if( differences.containsKey( entry.getKey())){
				temp += differences.get(entry.getKey());	
			}
			differences.put( entry.getKey(), temp);
		}
		for( Map.Entry <Integer, Integer> entry : differences.entrySet()){
			Material mat = Material.getMaterial( entry.getKey());
			double cost = entry.getValue()*costs(mat);
			if( entry.getValue() < 0){
				cost = truncate( cost*(1+tax));
			}
			// Types whose count did not change give 0 and are skipped.
			if( entry.getValue() != 0){
				if( economy.has(player.getName(), cost*-1)){
					EconomyResponse r = cost >= 0 ? economy.depositPlayer(player.getName(), cost) : economy.withdrawPlayer(player.getName(), cost*-1);
						if( cost >= 0){
							player.sendMessage("You were paid " + ChatColor.GREEN + r.amount + ChatColor.WHITE + " for selling " + ChatColor.GOLD + entry.getValue() + ChatColor.WHITE + ": " + ChatColor.GOLD + mat.toString());
						} else {
							player.sendMessage("You were charged " + ChatColor.RED + r.amount + ChatColor.WHITE + " for buying " + ChatColor.GOLD + entry.getValue()*-1 + ChatColor.WHITE + ": " + ChatColor.GOLD+ mat.toString());
						}
						// Differences are keyed by type id, while Stock is keyed by the Material
						// mapped from it.
						Stock.put(mat, Stock.get(mat) + entry.getValue());
				} else {
					player.sendMessage(ChatColor.RED + "You don't have enough money to buy " + ChatColor.GOLD + entry.getValue()*-1 + ChatColor.RED + ": " + ChatColor.GOLD + Material.getMaterial(entry.getKey()).toString());
					undoSale(player, entry.getKey(), entry.getValue()*-1);
				}
			}
		}
	}

	/**
	 * Uses the configured price if present, otherwise a random default from 20 to 69, and writes
	 * it back so it is kept.
	 */
	public void setupPrices() {
		Random rand = new Random();
		for( Material mat: Material.values()){
			priceList.put( mat, getConfig().getDouble( mat.toString(), 20+rand.nextInt(50)));
			getConfig().set( mat.toString(), priceList.get(mat));
		}	
	}

	public void savePrices(){
		for( Material mat: Material.values()){
			getConfig().set( mat.toString(), priceList.get(mat));
		}
		saveConfig();
	}

	/**
	 * Removes the given amount from the player's inventory and adds it to the chest at
	 * inThisChest. That is only the clicked block, not its neighbouring half. The forced update
	 * pushes the change to the world.
	 */
	public static void undoSale( Player player, int item, int amount) {
		ItemStack toChange = new ItemStack( Material.getMaterial( item), amount);
		player.getInventory().removeItem( toChange);
		player.updateInventory();
		Chest chest = (Chest) inThisChest.get(player).getState();
		chest.getInventory().addItem( toChange);
		inThisChest.get(player).getState().update( true);
	}
	
	/**
	 * Rounds up to cents toward positive infinity, e.g. 13.201 becomes 13.21 and -13.205 becomes
	 * -13.2, so rounding shrinks charges.
	 */
	public static double truncate( double x){
		return Math.ceil( x*100)/100;
	}
	
    /**
     * Java object serialization; parent folders are created first so the first save succeeds.
     */
    public static void save(Object obj, String path) throws Exception {
        new java.io.File(path).getParentFile().mkdirs();
        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(path));
        oos.writeObject(obj);
        oos.flush();
        oos.close();
    }
 
    public static Object load(String path) throws Exception {
        ObjectInputStream ois = new ObjectInputStream(new FileInputStream(path));
        Object result = ois.readObject();
        ois.close();
        return result;
    }
    
    /**
     * Blocks are stored as their serialized locations, and a failed write is only logged.
     */
    public void saveBlockList( List <Block> list, String path){
		List <Map< String, Object>> loc = new ArrayList <Map< String, Object>>();
		for( Block block: list){
			loc.add( new LocationSerialProxy( block.getLocation()).serialize());
		}
		try {
			save( loc, path);			
			log.info("Supply N Demand chests have been saved");
		} catch (Exception e) {
			log.warning("save error, something is broken.");
			e.printStackTrace();
		}
    }
    @SuppressWarnings("unchecked")
	public void loadBlockList(String path) throws Exception{
		SupplyNDemand.bankChests.clear();
    	List <Map< String, Object>> loc = (List<Map<String, Object>>) load( path);
    	for ( Map< String, Object> serLoc : loc) {
    		Location location = LocationSerialProxy.deserialize( serLoc).getLocation( this.getServer());
    		SupplyNDemand.bankChests.add( location.getBlock());
    	}
    }

	/**
	 * Zeroes every material first so the later Stock.get never returns null. Then it adds the
	 * contents of each registered block; both halves are listed, so a double chest is counted once
	 * per half.
	 */
	public void takeInventory() {
		for( Material mat : Material.values()){
			Stock.put( mat, 0);
		}
		for( int i = 0; i<bankChests.size(); i++){
			Chest chest = (Chest) bankChests.get(i).getState();
			ItemStack[] items  = chest.getInventory().getContents();
			for( int j = 0; j <items.length ; j++){
				if( items[j] != null){
					Stock.put( items[j].getType(), Stock.get( items[j].getType())+items[j].getAmount());
				}
			}
		} 
	}

    /**
     * Computes price^(1 - weight*stock), rounded with truncate. With base 64 and weight 0.001:
     * stock 0 gives 64, stock 500 gives 8, stock 1000 gives 1, and stock 2000 gives 0.015625,
     * which rounds to 0.02.
     */
    public static double costs(Material mat){
    	return truncate( Math.pow( SupplyNDemand.priceList.get(mat), 1-SupplyNDemand.weight*SupplyNDemand.Stock.get(mat)));
    }
}
