// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.plugin;

/** A loaded plug-in. */
public interface Plugin {
}
