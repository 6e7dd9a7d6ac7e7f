// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** A player has moved. */
public class PlayerMoveEvent extends Event {
  private final Player player;

  public PlayerMoveEvent(Player player) {
    this.player = player;
  }

  public Player getPlayer() {
    return player;
  }
}
