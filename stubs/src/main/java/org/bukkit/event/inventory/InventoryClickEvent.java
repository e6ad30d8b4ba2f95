// Stand-in for the Bukkit API (not the real server): a click on a raw slot of a view, the top inventory's slots first.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent {

	private final Player who;
	private final InventoryView view;
	private final int rawSlot;
	private boolean cancelled;

	public InventoryClickEvent(Player who, InventoryView view, int rawSlot) {
		this.who = who;
		this.view = view;
		this.rawSlot = rawSlot;
	}

	public Player getWhoClicked() {
		return who;
	}

	public InventoryView getView() {
		return view;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public Inventory getClickedInventory() {
		return rawSlot < getInventory().getSize() ? getInventory() : view.getBottomInventory();
	}

	public int getSlot() {
		return rawSlot < getInventory().getSize() ? rawSlot : rawSlot - getInventory().getSize();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
