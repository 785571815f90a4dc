// Stand-in for the Bukkit server API, not the real server.
package org.bukkit;

public record Location(double x, double y, double z) {}
