// Stand-in for the Bukkit API (not the real server): the clicks the console server fires.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
