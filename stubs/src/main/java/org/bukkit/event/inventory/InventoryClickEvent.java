// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;

/** A click on a slot of the clicker's own inventory: 36 to 39 are boots, leggings, chestplate, helmet. */
public class InventoryClickEvent extends Event {
  private final HumanEntity whoClicked;
  private final int slot;

  public InventoryClickEvent(HumanEntity whoClicked, int slot) {
    this.whoClicked = whoClicked;
    this.slot = slot;
  }

  public HumanEntity getWhoClicked() {
    return whoClicked;
  }

  public int getSlot() {
    return slot;
  }
}
