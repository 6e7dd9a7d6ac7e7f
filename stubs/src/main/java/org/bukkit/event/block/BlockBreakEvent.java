// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** A player breaks a block; uncancelled, the block turns to air. */
public class BlockBreakEvent extends Event {
  private final Block block;
  private final Player player;

  public BlockBreakEvent(Block block, Player player) {
    this.block = block;
    this.player = player;
  }

  public Block getBlock() {
    return block;
  }

  public Player getPlayer() {
    return player;
  }
}
