/*
 * Handles clicks in the advent calendar inventory. Every click in its top part is cancelled, and
 * in December a click on a door slot (10–16) gives today's rewards once per player per day.
 * Players who have opened the door today are kept in Adventscalender.openers. That list is cleared
 * whenever today's day of month differs from the one stored in Adventscalender.vorher at the
 * previous click. Rewards are read from rewards.yml under the current day number.
 */
package de.TorreLix.events;

import de.TorreLix.adventscalender.Adventscalender;

import java.io.File;
import java.util.Calendar;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryClick_Listener implements Listener {

	@EventHandler
	public void onClick(InventoryClickEvent e){
		
		int heute = Calendar.getInstance().get(Calendar.DATE);
		// This check runs on every click in any inventory, before the title test, so the first
		// click of a new day clears the list; for example, vorher 5 and today 6 triggers the
		// clear.
		if(Adventscalender.vorher != heute){
			Adventscalender.openers.clear();

		}
		Adventscalender.vorher = heute;
		File cfgfile = new File("plugins/AdventsCalendar", "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgfile);
		
		Player p = (Player) e.getWhoClicked();
		
	
		
		if(e.getInventory().getName().equalsIgnoreCase(cfg.getString("Settings.Calendar.InventarName").replace("&", "§"))){
			// Clicks in the player's own inventory below the calendar are not cancelled.
			if(e.getView().getTopInventory().equals(e.getClickedInventory())){
				
				e.setCancelled(true);
				
				Calendar cal = Calendar.getInstance();
				// Calendar.MONTH is zero-based, which is why it is compared with the DECEMBER
				// constant and not with 12.
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DATE);
							
				
				File messagefile = new File("plugins/AdventsCalendar", "message.yml");
				FileConfiguration message = YamlConfiguration.loadConfiguration(messagefile);
				
				File rewardfile = new File("plugins/AdventsCalendar", "rewards.yml");
				FileConfiguration reward = YamlConfiguration.loadConfiguration(rewardfile);
				
				// Rewards are listed under today's day number, each entry like "5:2, 3": ID 5,
				// sub-ID 2, amount 3. Whether the door was opened today is decided once per click.
				boolean opened = Adventscalender.openers.contains(p.getUniqueId());
				for(String all : reward.getStringList(day + "")){
					int ID = 0;
					int subID = 0;
					int amount = 0;
					
			// For "5:2, 3", the split on ":" gives "5" and "2, 3", and cutting at the comma leaves
			// "2". Entries without ":" keep ID 0 and sub-ID 0.
			if(all.contains(":")){
				String[] array = all.split(":");
				ID = Integer.valueOf(array[0]);
				String a = array[1];
				a = a.substring(0, a.indexOf(","));
				subID = Integer.valueOf(a);		
				
			}
			String[] array = all.split(", ");
			// Splitting on ", " puts the amount, 3 in the example, at index 1.
			amount = Integer.valueOf(array[1]);
			// In other months clicks are only cancelled.
			if(month == Calendar.DECEMBER){
				if(e.getSlot()>=10 && e.getSlot()<=16){
					// Because opened was read before the loop, every entry for today is handed out
					// in the same click, even though the player is added to openers on the first
					// entry.
					if(!opened){
						if(!Adventscalender.openers.contains(p.getUniqueId())){
							p.sendMessage(message.getString("Message.Prefix").replace("&", "§") + message.getString("Message.DoorOpen").replace("&", "§").replace("%door%", day + ""));
							Adventscalender.openers.add(p.getUniqueId());
						}
						p.getInventory().addItem(new ItemStack(ID, amount, (short) subID));
						p.closeInventory();
						}else{
							p.sendMessage(message.getString("Message.Prefix").replace("&", "§") + message.getString("Message.AlreadyOpen").replace("&", "§").replace("%door%", day + ""));
							p.closeInventory();
							// Stopping here sends the already-opened message once instead of once
							// per reward entry.
							break;
						}	
							
					
				}
				
				
				}
				}

			}

		}
		
		
		
		
	}
	
	
}
