/*
 * Handles right-clicks on registered supply chests. It refuses entry while another player has the
 * same chest, or its neighbouring half, open; otherwise it records an item count snapshot. The
 * snapshot goes into SupplyNDemand.wasThere, keyed by player. inChest, hasDouble and inThisChest
 * record the open session, and SpoutStuff reads them on close to work out what changed. isDouble
 * is also used by BlockStuff and by the supply command to find a chest's neighbour.
 */
package me.selverex.SupplyNDemand;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.inventory.ItemStack;

public class ChestStuff extends PlayerListener{
	@Override
	public void onPlayerInteract( PlayerInteractEvent event){
		Player player = event.getPlayer();
		Block block = event.getClickedBlock();
		Action action = event.getAction();
		if( action.toString() == "RIGHT_CLICK_BLOCK"){
			if(block.getTypeId() == 54){
				// Unregistered chests open normally, with no tracking.
				if( !SupplyNDemand.bankChests.contains( block)) {
					return;
				} else {
					BlockFace where = isDouble( (Chest) block.getState());
					for( Map.Entry <Player, Block> entry : SupplyNDemand.inThisChest.entrySet()){
						// Another player's session blocks this one only while their inChest flag
						// is true. A finished session keeps its inThisChest entry but no longer
						// counts. Matching the neighbour block catches a player who opened the
						// other half of a double chest.
						if( !entry.getKey().equals( player) && SupplyNDemand.inChest.get( entry.getKey()) && (entry.getValue().equals( block) || where != null && entry.getValue().equals( block.getRelative( where)))){
							player.sendMessage(ChatColor.RED + "Someone else is using this Supply Chest");
							event.setCancelled( true);
							return;
						}
					}
					player.sendMessage(ChatColor.YELLOW + "Welcome to a Supply Chest");
					Map<Integer, Integer> contents = new HashMap <Integer, Integer>();
					// The session is marked open before counting, so clicks by other players from
					// now on see it as in use.
					SupplyNDemand.inChest.put( player, true);
					int temp = 0;
					Chest chest = (Chest) block.getState();
					SupplyNDemand.hasDouble.put( player, where);
					ItemStack[] goods = chest.getInventory().getContents();
					// Totals are kept per type id across all slots, e.g. slots holding 64 and 10
					// of the same id give 74. Empty slots are null and skipped.
					for (int i = 0; i <goods.length; i++){
						if(goods[i]!= null){
							temp = goods[i].getAmount();			
							if(contents.containsKey( goods[i].getTypeId())){
								temp += contents.get(goods[i].getTypeId());
							}
							contents.put(goods[i].getTypeId(), temp);
						}
					}
					 // The neighbouring half is added into the same map, so both halves form one
					 // combined snapshot.
					 if( SupplyNDemand.hasDouble.get( player) != null){
					 	Chest chest2 = (Chest) block.getRelative( SupplyNDemand.hasDouble.get( player)).getState();
						goods = chest2.getInventory().getContents();
						for (int i = 0; i <goods.length; i++){
							if(goods[i]!= null){
								temp = goods[i].getAmount();					
								if(contents.containsKey( goods[i].getTypeId())){
									temp += contents.get(goods[i].getTypeId());
								}
								contents.put(goods[i].getTypeId(), temp);
							}
						}
					 }
					SupplyNDemand.wasThere.put( player, contents);
					SupplyNDemand.inThisChest.put( player, block);
				}			
			}		
		}
	}
		
	/**
	 * Checks neighbours in the order east, west, north, south and returns the first face whose
	 * block has type id 54, or null if none does. A block with several such neighbours reports
	 * only the first in that order.
	 */
	public static BlockFace isDouble( Chest chest){
		Block block = chest.getBlock();
		if( block.getRelative(BlockFace.EAST).getTypeId() == 54){
			return BlockFace.EAST;
		}
		if( block.getRelative(BlockFace.WEST).getTypeId() == 54){
			return BlockFace.WEST;
		}
		if( block.getRelative(BlockFace.NORTH).getTypeId() == 54){
			return BlockFace.NORTH;
		}
		if( block.getRelative(BlockFace.SOUTH).getTypeId() == 54){
			return BlockFace.SOUTH;
		}
		return null;
	}
}
