// Stand-in for the Bukkit API (stubs/), written from the plug-in's calls: not the real org.bukkit.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** The loaded plug-ins by name, and the event handlers of their listeners. */
public class PluginManager {
  private final Map<String, Plugin> plugins = new HashMap<>();
  private final List<Consumer<Event>> handlers = new ArrayList<>();

  /** The server adds each plug-in that it loads under its plugin.yml name. */
  public void addPlugin(String name, Plugin plugin) {
    plugins.put(name, plugin);
  }

  public Plugin getPlugin(String name) {
    return plugins.get(name);
  }

  /** Each public @EventHandler method of the listener gets the events that its parameter takes. */
  public void registerEvents(Listener listener, Plugin plugin) {
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
        handlers.add(event -> {
          if (method.getParameterTypes()[0].isInstance(event)) {
            try {
              method.invoke(listener, event);
            } catch (InvocationTargetException e) {
              throw new IllegalStateException(method.getName() + " failed", e.getCause());
            } catch (IllegalAccessException e) {
              throw new IllegalStateException(e);
            }
          }
        });
      }
    }
  }

  public void callEvent(Event event) {
    for (Consumer<Event> handler : handlers) {
      handler.accept(event);
    }
  }
}
