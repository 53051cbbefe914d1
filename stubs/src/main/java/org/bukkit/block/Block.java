// Stand-in for the Bukkit API (stubs/, see README.md): one block of a world, held by its numeric type id.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final World world;
	private final int x, y, z;
	private int typeId;
	private final Sign sign = new Sign();

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public Material getType() {
		return Material.getMaterial(typeId);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	/** The block becomes air and drops into the world as an item of its type. */
	public boolean breakNaturally() {
		if (typeId == 0) return false;
		world.getEntities().add(new Item(getLocation(), new ItemStack(typeId, 1)));
		typeId = 0;
		return true;
	}

	/** A sign post or sign has a Sign as its state, holding its lines; any other block a plain state. */
	public BlockState getState() {
		return getType() == Material.SIGN_POST || getType() == Material.SIGN ? sign : new BlockState();
	}
}
