// Stand-in for the Bukkit API (not the real server): a clicked block, here always a sign or nothing.
package org.bukkit.block;

public class Block {

	private final Sign state;

	public Block(Sign state) {
		this.state = state;
	}

	public Sign getState() {
		return state;
	}
}
