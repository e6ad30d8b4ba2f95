/*
 * Stand-in for a Bukkit server (not the real one): loads the plug-in jar named on the command line by its
 * plugin.yml, enables it, turns each console line into a player event and disables it at "stop" or the
 * end of input. It prints what the console and the players are told. Players keep their inventories after quitting.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer {

	private static final String USAGE = "Commands: join NAME | quit NAME | use NAME SLOT | sign NAME L1|L2|L3|L4 | tap NAME | click NAME SLOT | inv NAME | stop";

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, ConsoleServer.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		System.out.println("Done. " + USAGE);

		PluginManager events = Bukkit.getPluginManager();
		Map<String, Player> players = new HashMap<>();
		Sign sign = null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] arg = line.trim().split(" ", 3);
			Player player = arg[0].equals("join") && arg.length > 1 ? players.computeIfAbsent(arg[1], Player::new) : players.get(arg.length > 1 ? arg[1] : "");
			if (player == null) {
				System.out.println(arg.length > 1 ? arg[1] + " has not joined." : USAGE);
				continue;
			}
			try {
				switch (arg[0]) {
				case "join":
					events.callEvent(new PlayerJoinEvent(player));
					break;
				case "quit":
					events.callEvent(new PlayerQuitEvent(player));
					break;
				case "use":
					// use passes the item from any given slot of the player's inventory, whereas
					// on a real server a PlayerInteractEvent carries the item held in hand.
					events.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItem(Integer.parseInt(arg[2])), null));
					break;
				case "sign":
					String[] lines = Arrays.copyOf((arg[2] + "|||").split("\\|", -1), 4);
					events.callEvent(new SignChangeEvent(player, lines));
					sign = new Sign(lines);
					System.out.println("Sign: " + String.join("|", lines));
					break;
				case "tap":
					// tap hands over the sign last written by any player, or a block with a null
					// state before any sign exists; on a real server the clicked block is the one
					// the player targets.
					events.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, new Block(sign)));
					break;
				case "click":
					if (player.getOpenInventory() == null) {
						System.out.println(arg[1] + " has nothing open.");
						break;
					}
					InventoryClickEvent click = new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(arg[2]));
					events.callEvent(click);
					System.out.println(click.isCancelled() ? "Click cancelled" : "Click not cancelled");
					break;
				case "inv":
					print(arg[1] + "'s inventory:", player.getInventory());
					if (player.getOpenInventory() != null) {
						print("Open: " + player.getOpenInventory().getTopInventory().getName(), player.getOpenInventory().getTopInventory());
					}
					break;
				default:
					System.out.println(USAGE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}

	private static void print(String title, Inventory inventory) {
		System.out.println(title);
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				System.out.println(" " + slot + ": " + inventory.getItem(slot));
			}
		}
	}
}
