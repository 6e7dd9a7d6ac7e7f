// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit;

public enum Material {
  AIR, GRASS, STEP, SKULL_ITEM, REDSTONE_BLOCK, EMERALD_BLOCK, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS
}
