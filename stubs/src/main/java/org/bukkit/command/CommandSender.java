// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.command;

/** Whoever sends a command: the console or a player. */
public interface CommandSender {
}
