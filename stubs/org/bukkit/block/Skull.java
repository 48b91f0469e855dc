/* Stand-in of the Bukkit API: the state of a skull block, written back by update(). */
package org.bukkit.block;

import org.bukkit.SkullType;

public class Skull {
	private final Block block;
	private SkullType skullType;
	private String owner;

	Skull(Block block) {
		this.block = block;
		skullType = block.skullType;
		owner = block.owner;
	}

	public void setSkullType(SkullType skullType) {
		this.skullType = skullType;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void update() {
		block.skullType = skullType;
		block.owner = owner;
	}
}
