// Stand-in for Bukkit's PluginManager: holds the listeners' @EventHandler methods and calls them.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
                handlers.add(Map.entry(listener, m));
            }
        }
    }

    public <T> T callEvent(T event) {
        for (Map.Entry<Listener, Method> h : handlers) {
            if (h.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    h.getValue().invoke(h.getKey(), event);
                } catch (InvocationTargetException e) {
                    // An exception from a handler propagates and skips the later handlers, whereas
                    // Bukkit logs it and carries on with the rest.
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event;
    }
}
