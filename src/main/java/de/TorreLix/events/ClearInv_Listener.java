package de.TorreLix.events;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Empties the inventory of each joining player. It is registered after JQ_Listener, so the painting
 * is handed back when players get it on join.
 */
public class ClearInv_Listener implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		p.getInventory().clear();
		
		File cfgfile = new File("plugins/AdventsCalendar", "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgfile);
		
		if(cfg.getBoolean("Settings.Calendar.BecomeonJoin")){
			JQ_Listener.giveItems(p);
		}
	}
	
}
