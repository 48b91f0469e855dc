/* Stand-in of the Bukkit API / Minecraft server: the tick clock (20 ticks a second) and the tasks waiting on it. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

public class BukkitScheduler {
	private long now = 0;
	private final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();

	void add(BukkitRunnable task) {
		task.next += now;
		tasks.add(task);
	}

	// Advances the clock one tick and runs the tasks due then.
	public void tick() {
		now++;
		for (BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
			if (!task.cancelled && task.next == now) {
				if (task.period > 0) {
					task.next += task.period;
				} else {
					task.cancelled = true;
				}
				task.run();
			}
			if (task.cancelled) {
				tasks.remove(task);
			}
		}
	}
}
