// Stand-in for the Bukkit API (not the real server): an online player with a 36-slot inventory and the view open.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player {

	private final String name;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private InventoryView view;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The offline-mode id, taken from the name, so it stays the same after a restart. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public void openInventory(Inventory top) {
		view = new InventoryView(top, inventory);
	}

	public void closeInventory() {
		view = null;
	}
}
