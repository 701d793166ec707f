/*
 * Keeps registered supply chests from being broken and, when a block is placed beside one,
 * registers the new block as well, using the shared bankChests list in SupplyNDemand.
 */
package me.selverex.SupplyNDemand;

import org.bukkit.ChatColor;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockStuff extends BlockListener{
	
	@Override
	public void onBlockBreak(BlockBreakEvent event){
		// Membership relies on Block equality, so only the exact registered blocks are protected;
		// cancelling the event stops the break.
		if( SupplyNDemand.bankChests.contains( event.getBlock())){
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.RED + "You cannot break a Supply chest");
		}
	}
	
	@Override
	public void onBlockPlace( BlockPlaceEvent event){
		if( event.getBlock().getTypeId() == 54){
			BlockFace bf = ChestStuff.isDouble( (Chest) event.getBlock().getState());
			if( bf != null){
				// isDouble returns only the first neighbour found, so the new block joins the list
				// only when that neighbour is registered.
				if( SupplyNDemand.bankChests.contains( event.getBlock().getRelative( bf))){
					SupplyNDemand.bankChests.add( event.getBlock());
					event.getPlayer().sendMessage( ChatColor.GREEN + "A Supply chest has been expanded");									
				}
			}
		}
	}

}
