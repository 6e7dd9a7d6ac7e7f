// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.block;

/** A face of a block, and the step to the block beyond it. */
public enum BlockFace {
  UP(0, 1, 0), DOWN(0, -1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), EAST(1, 0, 0), WEST(-1, 0, 0);

  final int x, y, z;

  BlockFace(int x, int y, int z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }
}
