package de.TorreLix.spigot;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks Spigot for the latest version of a resource and tells the console whether it is newer than the
 * running one. The address's base is read from the system property "spigotupdater.url".
 */
public class SpigotUpdater
{

	public SpigotUpdater(JavaPlugin plugin, int resourceId) throws IOException
	{
		URL url = new URL(System.getProperty("spigotupdater.url", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId);
		String latest;
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)))
		{
			latest = reader.readLine().trim();
		}
		String current = plugin.getDescription().getVersion();
		
		if(isNewer(latest, current))
		{
			Bukkit.getConsoleSender().sendMessage("§aA new version is out: §e" + latest + " §7(running §e" + current + "§7)");
		}
		else
		{
			Bukkit.getConsoleSender().sendMessage("§aThe plugin is up to date §7(" + current + ")");
		}
	}
	
	/**
	 * Compares the dotted numbers one by one; a missing number counts as 0.
	 */
	private static boolean isNewer(String latest, String current)
	{
		String[] l = latest.split("\\.");
		String[] c = current.split("\\.");
		for(int i = 0; i < Math.max(l.length, c.length); i++)
		{
			int a = i < l.length ? Integer.parseInt(l[i]) : 0;
			int b = i < c.length ? Integer.parseInt(c[i]) : 0;
			if(a != b)
			{
				return a > b;
			}
		}
		return false;
	}
}
