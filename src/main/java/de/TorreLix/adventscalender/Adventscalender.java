/*
 * Sets up an advent-calendar plugin. On enable it prints startup lines with the version and first
 * author to the console and starts an update check. It then writes defaults into config.yml,
 * message.yml, player.yml and rewards.yml under plugins/AdventsCalendar, and registers event
 * listeners chosen by flags in config.yml. Players counted as having opened the calendar are kept
 * in the static openers list. onEnable fills that list from player.yml, and onDisable writes it
 * back together with the stored day number vorher.
 */
package de.TorreLix.adventscalender;

import de.TorreLix.events.ClearInv_Listener;
import de.TorreLix.events.Interact_Listener;
import de.TorreLix.events.InventoryClick_Listener;
import de.TorreLix.events.JQ_Listener;
import de.TorreLix.spigot.SpigotUpdater;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit plugin entry point whose onEnable and onDisable the server calls. Every method here reads
 * or writes YAML files through a path relative to the server's working directory, not through the
 * plugin data folder.
 */
public class Adventscalender extends JavaPlugin
{

	/**
	 * UUIDs of players taken as having opened today's door. The field is public and static, so any
	 * class can reach it without the plugin instance, and its contents survive a restart only
	 * through player.yml.
	 */
	public static List<UUID> openers = new ArrayList<>();
	
	/**
	 * Day of month read from "heute" in player.yml. onEnable loads it and onDisable writes it
	 * back, and the shown code assigns it nowhere else, so it is saved exactly as it was loaded (0
	 * when the key is missing).
	 */
	public static int vorher;
	
	@Override
	public void onEnable()
	{
		Bukkit.getConsoleSender().sendMessage("\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0");
		Bukkit.getConsoleSender().sendMessage("§cThanks for Using");
		Bukkit.getConsoleSender().sendMessage("§cMerry Xmas :-)");
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§eVersion: §2"+this.getDescription().getVersion());
		// get(0) throws IndexOutOfBoundsException if the description lists no authors, which would
		// end onEnable before any file or listener is set up.
		Bukkit.getConsoleSender().sendMessage("§bAuthor: §2"+this.getDescription().getAuthors().get(0));
		Bukkit.getConsoleSender().sendMessage("\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0");
		
		try
		{
			// The checker is constructed only for its side effects; an IOException prints a stack
			// trace and startup carries on.
			new SpigotUpdater(this, 15115);
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}
		
		
		// The files are written first, so loadEvents reads the defaults even on the first start.
		registerinConfig();
		registerMessage();
		registeropen();
		registerRewards();
		loadEvents();
		
		File file = new File("plugins/AdventsCalendar", "player.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		// getInt yields 0 when "heute" is absent, as on a first start, so the comparison below
		// then differs from every real day.
		vorher = cfg.getInt("heute");
		
		Calendar c = Calendar.getInstance();
		// Calendar.DATE is the day of the month, 1 to 31, in the server's default time zone.
		int heute = c.get(Calendar.DATE);

		// Example: player.yml holds heute: 5 and the server starts on the 6th, so 5 differs from 6
		// and the list is emptied; on the 5th it is left as it is.
		if(!(vorher == heute))
		{
			openers.clear();
        }
		
		// Runs whether or not the day matched and adds each stored string. A malformed entry makes
		// UUID.fromString throw IllegalArgumentException, which ends onEnable after all listeners
		// are already registered.
		for (String s : cfg.getStringList("list"))
        {
           openers.add(UUID.fromString(s));
        }
		
	}
	
	@Override
	public void onDisable()
	{
		File file = new File("plugins/AdventsCalendar", "player.yml");
		// A fresh YamlConfiguration is used instead of loading the file. Saving therefore replaces
		// player.yml with just "list" and "heute", dropping the header that registeropen wrote.
		FileConfiguration cfg = new YamlConfiguration();
		
		List<String> list = new ArrayList<>();

		// UUIDs are stored as strings so onEnable can parse them back with UUID.fromString.
		for (UUID id : Adventscalender.openers)
        {
            list.add(id.toString());
        }
		
		cfg.set("list", list);
		cfg.set("heute", vorher);
		
		try
		{
			cfg.save(file);
		}
		catch (IOException e)
		{
			// If the save fails, only a stack trace is printed, and the in-memory openers are not
			// written anywhere.
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers listeners according to config.yml, so it must run after registerinConfig has
	 * written that file. JQ_Listener is added only when BecomeonJoin is true. ClearInv_Listener is
	 * added when ClearInvOnJoin is true; otherwise a console tip is shown.
	 */
	public void loadEvents()
	{
		File cfgfile = new File("plugins/AdventsCalendar", "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgfile);
		
		PluginManager pm = Bukkit.getPluginManager();
		
		// getBoolean gives false for a missing key, but registerinConfig has already defaulted
		// this flag to true.
		if(cfg.getBoolean("Settings.Calendar.BecomeonJoin") == true)
		{
			pm.registerEvents(new JQ_Listener(), this);
		}
		if(cfg.getBoolean("Settings.ClearInvOnJoin") == true)
		{
			pm.registerEvents(new ClearInv_Listener(), this);
		}
		else
		{
			Bukkit.getConsoleSender().sendMessage("\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0");
			Bukkit.getConsoleSender().sendMessage("§cTipp:");
			Bukkit.getConsoleSender().sendMessage("§cYou can set cleaning of inventory upon entering the channel");
			Bukkit.getConsoleSender().sendMessage("\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0\u00a7c\u00b0\u00a7f\u00b0");
		}
		// These two are registered whatever the flags say.
		pm.registerEvents(new Interact_Listener(null), this);
		pm.registerEvents(new InventoryClick_Listener(), this);
	}
	
	/**
	 * Loads config.yml, or an empty config if the file is missing, and adds defaults.
	 * copyDefaults(true) makes save write each default whose path is not already set, so values a
	 * user edited are kept and only absent keys are added. Example: a file holding only
	 * ClearInvOnJoin: true keeps true and gains the other keys.
	 */
	public void registerinConfig()
	{
		File cfgfile = new File("plugins/AdventsCalendar", "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(cfgfile);
		// The header is set again on every start, so any edit to it in the file is replaced.
		cfg.options().header("Settings \nIs this item set to true then the item is set to the slot, but if it is false then the item is simply added to any available slot.");
		
		cfg.addDefault("Settings.ClearInvOnJoin", false);
		
		cfg.addDefault("Settings.Calendar.BecomeonJoin", true);
		cfg.addDefault("Settings.Calendar.Name", "&cAdvents&fCalendar");
		cfg.addDefault("Settings.Calendar.Lore.Name", "&cMerry Christmas.");
		cfg.addDefault("Settings.Calendar.Lore.Hovername", "&7<< &c*Click Me* &7>>");
		cfg.addDefault("Settings.Calendar.Item.Set", false);
		cfg.addDefault("Settings.Calendar.Item.Slot", 5);
		cfg.addDefault("Settings.Calendar.InventarName", "&6&lAdventsCalendar");
		cfg.addDefault("Settings.Calendar.DoorID", 324);
		cfg.addDefault("Settings.Calendar.DoorSubID", 0);
		
		cfg.addDefault("Settings.Sign.Line1", "&7[&cAdvents&7]");
		cfg.addDefault("Settings.Sign.Line2", "&7*&cRight Click&7*");
		cfg.addDefault("Settings.Sign.Line3", "&c- &7%day% &c-");
		cfg.addDefault("Settings.Sign.Line4", "&c- %year% &c-");
		
		cfg.options().copyDefaults(true);
		
		try
		{
			cfg.save(cfgfile);
		} catch(IOException io)
		{
			// Only "Error!" is printed and the exception detail is discarded; the plugin continues
			// with whatever config.yml already holds.
			Bukkit.getConsoleSender().sendMessage("Error!");
		}
	}
	
	/**
	 * Same load, default and save pattern as registerinConfig, for the three message texts under
	 * Message.
	 */
	public void registerMessage()
	{
		File messagefile = new File("plugins/AdventsCalendar", "message.yml");
		FileConfiguration message = YamlConfiguration.loadConfiguration(messagefile);
		message.options().header("Message Settings");
		
		message.addDefault("Message.Prefix", "&cAdvents&fCalendar &7>> ");
		message.addDefault("Message.DoorOpen", "&cYou have opened &e%door%");
		message.addDefault("Message.AlreadyOpen", "&cYou have already opened &e%door%");
		
		message.options().copyDefaults(true);
		
		try
		{
			message.save(messagefile);
		} catch(IOException io)
		{
			Bukkit.getConsoleSender().sendMessage("Error!");
		}
	}
	
	/**
	 * Adds no defaults. Its effect is to create player.yml if it is missing and set its header,
	 * while keeping any stored list and heute, so onEnable can load the file right afterwards.
	 */
	public void registeropen()
	{

		File alreadyopen = new File("plugins/AdventsCalendar", "player.yml");
		FileConfiguration aomessage = YamlConfiguration.loadConfiguration(alreadyopen);
		aomessage.options().header("Players who open the advent calendar today");
		
		aomessage.options().copyDefaults(true);
		
		try
		{
			aomessage.save(alreadyopen);
		} catch(IOException io)
		{
			Bukkit.getConsoleSender().sendMessage("Error!");
		}

	}
	
	
	/**
	 * Gives each day key from 1 to 25 a default list. getStringList returns an empty list for a
	 * missing key, so on a first start every day gets the single entry "1:0, 1". When a key
	 * already exists, copyDefaults leaves the stored list in place, and the appended entry is not
	 * written to the file.
	 */
	public void registerRewards()
	{
		File rewardfile = new File("plugins/AdventsCalendar", "rewards.yml");
		FileConfiguration reward = YamlConfiguration.loadConfiguration(rewardfile);
		reward.options().header("You can adjust the Rewards as: ID: SubID, number \nYou can add as many as you want in one day!");
		
		List<String> Rewards1 = reward.getStringList("1");
		Rewards1.add("1:0, 1");
		
		List<String> Rewards2 = reward.getStringList("2");
		Rewards2.add("1:0, 1");
		
		List<String> Rewards3 = reward.getStringList("3");
		Rewards3.add("1:0, 1");
		
		List<String> Rewards4 = reward.getStringList("4");
		Rewards4.add("1:0, 1");
		
		List<String> Rewards5 = reward.getStringList("5");
		Rewards5.add("1:0, 1");
		
		List<String> Rewards6 = reward.getStringList("6");
		Rewards6.add("1:0, 1");
		
		List<String> Rewards7 = reward.getStringList("7");
		Rewards7.add("1:0, 1");
		
		List<String> Rewards8 = reward.getStringList("8");
		Rewards8.add("1:0, 1");
		
		List<String> Rewards9 = reward.getStringList("9");
		Rewards9.add("1:0, 1");
		
		List<String> Rewards10 = reward.getStringList("10");
		Rewards10.add("1:0, 1");
		
		List<String> Rewards11 = reward.getStringList("11");
		Rewards11.add("1:0, 1");
		
		List<String> Rewards12 = reward.getStringList("12");
		Rewards12.add("1:0, 1");
		
		List<String> Rewards13 = reward.getStringList("13");
		Rewards13.add("1:0, 1");
		
		List<String> Rewards14 = reward.getStringList("14");
		Rewards14.add("1:0, 1");
		
		List<String> Rewards15 = reward.getStringList("15");
		Rewards15.add("1:0, 1");
		
		List<String> Rewards16 = reward.getStringList("16");
		Rewards16.add("1:0, 1");
		
		List<String> Rewards17 = reward.getStringList("17");
		Rewards17.add("1:0, 1");
		
		List<String> Rewards18 = reward.getStringList("18");
		Rewards18.add("1:0, 1");
		
		List<String> Rewards19 = reward.getStringList("19");
		Rewards19.add("1:0, 1");
		
		List<String> Rewards20 = reward.getStringList("20");
		Rewards20.add("1:0, 1");
		
		List<String> Rewards21 = reward.getStringList("21");
		Rewards21.add("1:0, 1");
		
		List<String> Rewards22 = reward.getStringList("22");
		Rewards22.add("1:0, 1");
		
		List<String> Rewards23 = reward.getStringList("23");
		Rewards23.add("1:0, 1");
		
		List<String> Rewards24 = reward.getStringList("24");
		Rewards24.add("1:0, 1");
		
		List<String> Rewards25 = reward.getStringList("25");
		Rewards25.add("1:0, 1");
		
		
		// These defaults only reach the file for day keys that are not set yet.
		reward.addDefault("1", Rewards1);
		reward.addDefault("2", Rewards2);
		reward.addDefault("3", Rewards3);
		reward.addDefault("4", Rewards4);
		reward.addDefault("5", Rewards5);
		reward.addDefault("6", Rewards6);
		reward.addDefault("7", Rewards7);
		reward.addDefault("8", Rewards8);
		reward.addDefault("9", Rewards9);
		reward.addDefault("10", Rewards10);
		reward.addDefault("11", Rewards11);
		reward.addDefault("12", Rewards12);
		reward.addDefault("13", Rewards13);
		reward.addDefault("14", Rewards14);
		reward.addDefault("15", Rewards15);
		reward.addDefault("16", Rewards16);
		reward.addDefault("17", Rewards17);
		reward.addDefault("18", Rewards18);
		reward.addDefault("19", Rewards19);
		reward.addDefault("20", Rewards20);
		reward.addDefault("21", Rewards21);
		reward.addDefault("22", Rewards22);
		reward.addDefault("23", Rewards23);
		reward.addDefault("24", Rewards24);
		reward.addDefault("25", Rewards25);
		
		
		reward.options().copyDefaults(true);
		
		try
		{
			// A failed save prints an error line and the plugin continues without a written
			// rewards.yml.
			reward.save(rewardfile);
		} catch(IOException io)
		{
			Bukkit.getConsoleSender().sendMessage("§cError!");
		}
	}
}
