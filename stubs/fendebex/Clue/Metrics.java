/* Stand-in of the usage-statistics service's Metrics class: there is no statistics server here, so it sends nothing. */
package fendebex.Clue;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
	}

	public void start() {
		System.out.println("[Metrics] No statistics server here: nothing is sent.");
	}
}
