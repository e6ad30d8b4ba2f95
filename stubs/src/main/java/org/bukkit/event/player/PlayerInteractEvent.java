// Stand-in for the Bukkit API (not the real server): a right click with the item in hand, on a block or in the air.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {

	private final Action action;
	private final ItemStack item;
	private final Block block;
	private boolean cancelled;

	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block block) {
		super(player);
		this.action = action;
		this.item = item;
		this.block = block;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public Material getMaterial() {
		return item == null ? null : item.getType();
	}

	public Block getClickedBlock() {
		return block;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
