// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.scheduler;

/** A scheduled task: it runs at its next tick, then every period (0: once), until cancelled. */
public class BukkitTask {
  final Runnable task;
  final long period;
  long next;
  boolean cancelled;

  BukkitTask(Runnable task, long next, long period) {
    this.task = task;
    this.next = next;
    this.period = period;
  }

  public void cancel() {
    cancelled = true;
  }
}
