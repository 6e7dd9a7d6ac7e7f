// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs tasks by the server's clock of ticks, which moves only when tick is called. */
public class BukkitScheduler {
  private final List<BukkitTask> tasks = new ArrayList<>();
  private long now;

  public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
    tasks.add(new BukkitTask(task, now + delay, 0));
  }

  public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
    BukkitTask timer = new BukkitTask(task, now + delay, period);
    tasks.add(timer);
    return timer;
  }

  /** Moves the clock on, running each task as its tick comes; returns the tick it stops at. */
  public long tick(long ticks) {
    for (long end = now + ticks; now < end; ) {
      now++;
      for (BukkitTask task : new ArrayList<>(tasks)) {
        if (!task.cancelled && task.next <= now) {
          task.task.run();
          if (task.period > 0) {
            task.next += task.period;
          } else {
            task.cancelled = true;
          }
        }
      }
      tasks.removeIf(task -> task.cancelled);
    }
    return now;
  }
}
