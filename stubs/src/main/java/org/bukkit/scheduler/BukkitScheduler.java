// Stand-in for the game server's API, written from this project's callers: not the real server.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Runs the task once, on the server thread, after that many ticks of 50 ms.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks) {
		executor.schedule(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}, ticks * 50, TimeUnit.MILLISECONDS);
	}

	/**
	 * Runs the server's own work on the server thread, between the scheduled tasks, and waits for it.
	 */
	public void runOnServerThread(Runnable work) throws Exception {
		executor.submit(work).get();
	}

	/**
	 * Runs every task scheduled so far, then stops the scheduler.
	 */
	public void awaitTasks() throws InterruptedException {
		executor.shutdown();
		executor.awaitTermination(1, TimeUnit.HOURS);
	}
}
