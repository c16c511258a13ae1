// Stand-in for Bukkit's BukkitRunnable: a task to hand to the scheduler.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}
