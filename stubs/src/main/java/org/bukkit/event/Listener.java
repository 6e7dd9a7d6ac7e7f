// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.event;

/** A class whose @EventHandler methods take events. */
public interface Listener {
}
