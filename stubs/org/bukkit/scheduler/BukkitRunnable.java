/* Stand-in of the Bukkit API: a task run later, or again and again, on the server's ticks. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	long next;
	long period;
	boolean cancelled = false;

	public void runTaskLater(JavaPlugin plugin, long delay) {
		runTaskTimer(plugin, delay, 0);
	}

	// A delay of 0 runs on the next tick.
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		next = Math.max(delay, 1);
		this.period = period;
		Bukkit.getServer().getScheduler().add(this);
	}

	public void cancel() {
		cancelled = true;
	}
}
