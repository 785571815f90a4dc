// Stand-in for the Bukkit server API, not the real server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    public final List<Player> players = new ArrayList<>();
    public final List<Runnable> tasks = new ArrayList<>();

    public PluginManager getPluginManager() { return pluginManager; }

    /** Runs one server tick: each scheduled task once. */
    public void tick() { new ArrayList<>(tasks).forEach(Runnable::run); }
}
