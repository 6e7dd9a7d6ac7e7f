// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** The block at x, y, z of a world; two of the same world and place are equal. */
public class Block {
  private final World world;
  private final int x, y, z;

  public Block(World world, int x, int y, int z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public Block getRelative(BlockFace face) {
    return new Block(world, x + face.x, y + face.y, z + face.z);
  }

  public Material getType() {
    Material set = world.blocks.get(this);
    return set != null ? set : y < 64 ? Material.GRASS : Material.AIR;
  }

  public void setType(Material type) {
    world.blocks.put(this, type);
  }

  public World getWorld() {
    return world;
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

  public Location getLocation() {
    return new Location(world, x, y, z);
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof Block)) {
      return false;
    }
    Block block = (Block) other;
    return world == block.world && x == block.x && y == block.y && z == block.z;
  }

  @Override
  public int hashCode() {
    return Objects.hash(world, x, y, z);
  }
}
