/*
 * On inventory close, recounts the chest a player opened plus its recorded neighbour half and
 * stores the totals in isThere. It then ends the session and calls compareChests to settle payment
 * against the snapshot taken on open. While a session is open, clicking an item tells the player
 * its current price.
 */
package me.selverex.SupplyNDemand;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.getspout.spoutapi.event.inventory.InventoryClickEvent;
import org.getspout.spoutapi.event.inventory.InventoryCloseEvent;
import org.getspout.spoutapi.event.inventory.InventoryListener;

public class SpoutStuff extends InventoryListener{
	@Override
	public void onInventoryClose( InventoryCloseEvent event){
		Player player = event.getPlayer();
		int temp = 0;
		// Players who never opened a supply chest have no inChest entry. Once a session has ended
		// its flag is false, so closing other inventories later does nothing.
		if(SupplyNDemand.inChest.containsKey( player)){
			if( SupplyNDemand.inChest.get( player)){
				Chest chest = (Chest) SupplyNDemand.inThisChest.get( player).getState();
				Map<Integer, Integer> contents = new HashMap <Integer, Integer>();			
				ItemStack[] goods = chest.getInventory().getContents();
				for (int i = 0; i <goods.length; i++){
					if(goods[i]!= null){
						temp = goods[i].getAmount();	
						if(contents.containsKey( goods[i].getTypeId())){
							temp += contents.get(goods[i].getTypeId());
						}
						contents.put(goods[i].getTypeId(), temp);
					}
				}
				 if( SupplyNDemand.hasDouble.get( player) != null){
				 	// The neighbour is found from the face stored when the chest was opened, not
				 	// by checking the surroundings again.
				 	Chest chest2 = (Chest) chest.getBlock().getRelative( SupplyNDemand.hasDouble.get( player)).getState();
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
				// isThere and wasThere stay filled for compareChests to read; only the open flag
				// is cleared.
				SupplyNDemand.isThere.put( player, contents);
				SupplyNDemand.inChest.put( player, false);
				SupplyNDemand.compareChests( player);							
			}
		}
	}
	
	@Override
	public void onInventoryClick( InventoryClickEvent event){
		if( !SupplyNDemand.inChest.containsKey(  event.getPlayer())){
			return;
		} else if( !SupplyNDemand.inChest.get( event.getPlayer())){
			return;
		} else {
			// Clicks on an empty slot give no item and are ignored. The price shown comes from
			// costs, so it already reflects current stock.
			if( event.getItem() != null){
				Material mat = event.getItem().getType();
				event.getPlayer().sendMessage(ChatColor.GOLD + mat.toString() + ChatColor.WHITE + ": " + ChatColor.GOLD + SupplyNDemand.costs(mat));
			}	
		}
	}

}
