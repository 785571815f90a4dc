// Stand-in for the Bukkit server API, not the real server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private Runnable timer;

    /** Runs run() first after delay ticks, then every period ticks. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        long[] wait = {delay};
        timer = () -> {
            if (--wait[0] <= 0) {
                wait[0] = period;
                run();
            }
        };
        plugin.getServer().tasks.add(timer);
    }

    public void cancel() { Bukkit.getServer().tasks.remove(timer); }
}
