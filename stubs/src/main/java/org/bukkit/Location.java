// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit;

import org.bukkit.block.Block;

/** A point in a world. */
public class Location {
  private final World world;
  private final double x, y, z;

  public Location(World world, double x, double y, double z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public World getWorld() {
    return world;
  }

  /** The block that holds this point. */
  public Block getBlock() {
    return new Block(world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
  }

  @Override
  public String toString() {
    return world.getName() + " " + x + " " + y + " " + z;
  }
}
