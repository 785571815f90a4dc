// Stand-in for the Bukkit server API, not the real server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Object[]> handlers = new ArrayList<>();

    /** Reads plugin.yml from the class path, creates the class that its main names and enables it. */
    public JavaPlugin loadPlugin() throws Exception {
        String yml = new String(getClass().getClassLoader().getResourceAsStream("plugin.yml").readAllBytes());
        String main = yml.lines().filter(line -> line.startsWith("main:")).findFirst().orElseThrow();
        JavaPlugin plugin = (JavaPlugin) Class.forName(main.substring(5).trim()).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    /**
     * Ignores the plugin; real Bukkit throws if the plugin is not enabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Object[] {listener, method});
        }
    }

    public void callEvent(Object event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(handler[0], event);
            } catch (InvocationTargetException e) {
                // Rethrows a handler's failure, whereas real Bukkit logs it and goes on to the
                // next handler.
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
