// Stand-in for the Bukkit API (not the real server): whoever messages can be sent to.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
