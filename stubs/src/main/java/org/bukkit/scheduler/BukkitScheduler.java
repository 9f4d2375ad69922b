// Stand-in for the server's scheduler (Bukkit's BukkitScheduler): tasks run only when tick() advances the
// server by one tick, in the order they were scheduled, honouring delay, period and cancel.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;

	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	/**
	 * A delay of 0 runs the task on the next tick; a period of 0 runs it once. Returns the task's id.
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, currentTick + Math.max(1, delay), period));
		return tasks.size() - 1;
	}

	public void cancelTask(int id) {
		tasks.get(id).next = Long.MAX_VALUE;
	}

	/**
	 * Advances one tick. A task scheduled while this tick runs waits for a later one.
	 */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.next == currentTick) {
				task.next = task.period > 0 ? currentTick + task.period : Long.MAX_VALUE;
				task.runnable.run();
			}
		}
	}
}
