/*
 * Gives each joining player the calendar painting, which Interact_Listener recognizes by its
 * configured display name. Its lore comes from a static list that is cleared and refilled on every
 * call.
 */
package de.TorreLix.events;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class JQ_Listener implements Listener {
	
	public static List<String> paintinglore = new ArrayList<String>();

	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		giveItems(p);
	
		
		
	}
	
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		// giveItems clears the list again before use, so clearing it here has no effect on the
		// next item.
		paintinglore.clear();
	}

	
	public static void giveItems(Player p){
		File cfgfile = new File("plugins/AdventsCalendar", "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgfile);
		
		paintinglore.clear();
		paintinglore.add(cfg.getString("Settings.Calendar.Lore.Name").replace("&", "§"));
		
		ItemStack painting = new ItemStack(Material.PAINTING);
		ItemMeta paintingm = painting.getItemMeta();
		paintingm.setDisplayName(cfg.getString("Settings.Calendar.Name").replace("&", "§"));
		paintingm.setLore(paintinglore);
		painting.setItemMeta(paintingm);
		
		// Defaults to a fixed slot when the key is missing; otherwise the painting goes to the
		// first free slot.
		if(cfg.getBoolean("Settings.Calendar.Item.Set", true)){
			// The configured slot counts from 1, so a value of 1 becomes index 0, the first hotbar
			// slot.
			p.getInventory().setItem( (cfg.getInt("Settings.Calendar.Item.Slot") - 1), painting);
		}else{
			p.getInventory().addItem(painting);
		}
	
	}
	
	
	
	
}
