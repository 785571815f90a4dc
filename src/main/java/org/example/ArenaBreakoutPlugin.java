/*
 * Startup hook that logs enable and disable messages and registers the chest-unlock listener with
 * the server.
 */
package org.example;

import org.bukkit.plugin.java.JavaPlugin;

public class ArenaBreakoutPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        // Plugin startup logic
        getLogger().info("ArenaBreakout plugin enabled!");
        // The listener keeps this plugin so it can schedule its per-tick chest unlock timers.
        getServer().getPluginManager().registerEvents(new ChestUnlockListener(this), this);
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        getLogger().info("ArenaBreakout plugin disabled!");
    }
}
