// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.entity;

/** A player or other human-shaped entity; what an inventory click names as its clicker. */
public abstract class HumanEntity {
}
