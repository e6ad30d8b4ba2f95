/*
 * Opens a 27-slot advent calendar inventory for a player in two ways: right-clicking while holding
 * a painting whose display name matches the configured calendar name, or right-clicking a sign
 * whose four lines match today's configured sign template. It also turns a newly written
 * "[Advent]"/"Open" sign into that template. Each handler rereads config.yml from disk on every
 * event, so edits apply without a reload. The title given to the inventory in calendar is what
 * InventoryClick_Listener compares against, so both must read the same key.
 */
package de.TorreLix.events;

import de.TorreLix.adventscalender.Adventscalender;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Interact_Listener implements Listener {


    private Adventscalender main;

	public Interact_Listener(Adventscalender main) {
				      this.main = main;
    }

	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		
		File cfgfile = new File("plugins/AdventsCalendar", "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgfile);
		
		// Right-clicks in air and on a block both count, and getMaterial checks the held item
		// rather than the clicked block.
		if((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && e.getMaterial() == Material.PAINTING){
			// Config text uses "&" for colour codes, so it is turned into "§" before comparing
			// with the item's formatted name; case is ignored.
			if(e.getItem().getItemMeta().hasDisplayName() && e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase(cfg.getString("Settings.Calendar.Name").replace("&", "§"))){
				Player p = e.getPlayer();
				// Cancelling stops the painting from also being hung on the clicked block.
				e.setCancelled(true);
				calendar(p);
			}
		}
		
	}
	
	@EventHandler
	public void onSignInteract(PlayerInteractEvent e){
		// Day and year fill the %day% and %year% placeholders, so a template with %day% only
		// matches on the day the sign was written: a sign made on the 3rd reads "3" and no longer
		// matches on the 4th.
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DATE);
		int year = cal.get(Calendar.YEAR);
		
		File cfgfile = new File("plugins/AdventsCalendar", "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgfile);
		
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
			// Only sign blocks are checked, which makes the cast below hold.
			if(e.getClickedBlock().getState() instanceof Sign){
				Sign s = (Sign) e.getClickedBlock().getState();
				// All four lines must match in order, and the nested checks stop at the first line
				// that differs.
				if(s.getLine(0).equalsIgnoreCase(cfg.getString("Settings.Sign.Line1").replace("&", "§").replace("%year%", year + "").replace("%day%", day + ""))){
					if(s.getLine(1).equalsIgnoreCase(cfg.getString("Settings.Sign.Line2").replace("&", "§").replace("%year%", year + "").replace("%day%", day + ""))){
						if(s.getLine(2).equalsIgnoreCase(cfg.getString("Settings.Sign.Line3").replace("&", "§").replace("%year%", year + "").replace("%day%", day + ""))){
							if(s.getLine(3).equalsIgnoreCase(cfg.getString("Settings.Sign.Line4").replace("&", "§").replace("%year%", year + "").replace("%day%", day + ""))){
								Player p = e.getPlayer();
								calendar(p);
							}
						}
					}
				}
			}
		}
		
		
	}

	@EventHandler
	public void onSignChange(SignChangeEvent e){
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DATE);
		int year = cal.get(Calendar.YEAR);
		
		
		File cfgfile = new File("plugins/AdventsCalendar", "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgfile);
		
		File messagefile = new File("plugins/AdventsCalendar", "message.yml");
		FileConfiguration message = YamlConfiguration.loadConfiguration(messagefile);
		
		
		// The trigger text is fixed and case-insensitive: first line "[Advent]", second line
		// "Open". Its lines are then replaced with the template that onSignInteract later
		// compares.
		if(e.getLine(0).equalsIgnoreCase("[Advent]")){
			if(e.getLine(1).equalsIgnoreCase("Open")){
				e.setLine(0, cfg.getString("Settings.Sign.Line1").replace("&", "§").replace("%year%", year + "").replace("%day%", day + ""));
				e.setLine(1, cfg.getString("Settings.Sign.Line2").replace("&", "§").replace("%year%", year + "").replace("%day%", day + ""));
				e.setLine(2, cfg.getString("Settings.Sign.Line3").replace("&", "§").replace("%year%", year + "").replace("%day%", day + ""));
				e.setLine(3, cfg.getString("Settings.Sign.Line4").replace("&", "§").replace("%year%", year + "").replace("%day%", day + ""));
				e.getPlayer().sendMessage(message.getString("Message.Prefix").replace("&", "§") + "§7You have §2successfully §7set the sign.");
			}
		}
	}
	
	/**
	 * Builds a fresh inventory on each call, so nothing is kept between openings.
	 */
	public void calendar(Player p){
		
		File cfgfile = new File("plugins/AdventsCalendar", "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgfile);
		
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DATE);
		
		// The click listener recognizes the calendar only by this title from
		// Settings.Calendar.InventarName.
		Inventory calender = Bukkit.createInventory(null, 27, cfg.getString("Settings.Calendar.InventarName").replace("&", "§"));
		List<String> lore1 = new ArrayList<String>();
		
		
		lore1.add(cfg.getString("Settings.Calendar.Lore.Hovername").replace("&", "§"));
		// The door's stack size equals today's day of month, so on the 24th every door shows 24
		// items; item ID and sub-ID are numeric config values.
		ItemStack door = new ItemStack(cfg.getInt("Settings.Calendar.DoorID"), day, (short) cfg.getInt("Settings.Calendar.DoorSubID"));
		ItemMeta doorm = door.getItemMeta();
		doorm.setDisplayName(" ");
		doorm.setLore(lore1);
		door.setItemMeta(doorm);
		
		// A sapling with data value 1 fills every slot that is not a door.
		ItemStack tanne = new ItemStack(Material.SAPLING, 1, (short) 1);
		ItemMeta tannem = tanne.getItemMeta();
		tannem.setDisplayName(" ");
		tanne.setItemMeta(tannem);
		
		// Slots 0–26 form three rows of nine; slots 10–16, the middle row without its edges, are
		// left out of the filler.
		for(int i = 0;i<27;i++){
			if(i!=13 && i!=12 && i!=11 && i!=10 && i!=14 && i!=15 && i!=16){
				calender.setItem(i, tanne);
			}
			
			//setzt Tür	
			for (int doorSlot = 10; doorSlot < 17 ; doorSlot++){
				// Places the door item in slots 10 to 16.
				calender.setItem(doorSlot, door);
			}
		

			}
		
		
		p.openInventory(calender);
		
		
	}
	
	
}
