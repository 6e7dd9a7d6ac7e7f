// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/** A flat world: GRASS below y 64, AIR from there up, but where a block was set. */
public class World {
  private final String name;
  /** The blocks that were set; the rest is flat. */
  public final Map<Block, Material> blocks = new HashMap<>();
  /** Items dropped in this world, and where they lie. */
  public final Map<ItemStack, Location> drops = new LinkedHashMap<>();

  public World(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void dropItemNaturally(Location location, ItemStack item) {
    drops.put(item, location);
    System.out.println("Dropped " + item + " at " + location);
  }
}
