// Stand-in for Bukkit's scheduler on the stand-in server's clock, which moves only when told.
// Tasks run on the thread that moves the clock.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<Object[]> tasks = new ArrayList<>();
	private long now;
	private int lastId;

	/** Runs the task after delay ticks, then every period ticks. */
	public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Object[] { plugin, task, now + delay, period, ++lastId });
		return lastId;
	}

	/** Runs the task once, on the next tick. */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		tasks.add(new Object[] { plugin, task, now + 1, 0L, ++lastId });
		return lastId;
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task[0] == plugin);
	}

	/** Moves the clock ticks ticks on, running each task as it falls due. */
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			now++;
			for (Object[] task : new ArrayList<>(tasks)) {
				if (tasks.contains(task) && (long) task[2] == now) {
					if ((long) task[3] > 0) {
						task[2] = now + (long) task[3];
					} else {
						tasks.remove(task);
					}
					((Runnable) task[1]).run();
				}
			}
		}
	}
}
