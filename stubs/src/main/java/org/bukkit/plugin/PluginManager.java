// Stand-in for Bukkit's PluginManager: the plugins, their listeners and their enabled state.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitScheduler;

public class PluginManager {

	private final List<Plugin> plugins = new ArrayList<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final BukkitScheduler scheduler;
	private final PrintStream out;

	public PluginManager(BukkitScheduler scheduler, PrintStream out) {
		this.scheduler = scheduler;
		this.out = out;
	}

	/** The plugins in the order they were enabled, those never enabled first. */
	public List<Plugin> getPlugins() {
		return plugins;
	}

	public void addPlugin(Plugin plugin) {
		plugins.add(plugin);
	}

	/** Prints what it enables, then calls onEnable; a plugin whose onEnable throws is disabled again. */
	public void enablePlugin(Plugin plugin) {
		PluginDescriptionFile description = plugin.getDescription();
		out.println("[" + description.getName() + "] Enabling " + description.getName() + " v" + description.getVersion());
		plugins.remove(plugin);
		plugins.add(plugin);
		plugin.setEnabled(true);
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			out.println("Error occurred while enabling " + description.getName() + ": " + e);
			disablePlugin(plugin);
		}
	}

	/** Calls onDisable and cancels the plugin's tasks; its listeners and commands no longer run. */
	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		out.println("[" + plugin.getDescription().getName() + "] Disabling " + plugin.getDescription().getName());
		plugin.setEnabled(false);
		scheduler.cancelTasks(plugin);
		plugin.onDisable();
	}

	public boolean isPluginEnabled(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getDescription().getName().equals(name)) {
				return plugin.isEnabled();
			}
		}
		return false;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Object[] { plugin, listener, method });
			}
		}
	}

	/** Calls each handler of an enabled plugin that takes this event; a handler's failure is printed. */
	public void callEvent(Event event) {
		for (Object[] handler : new ArrayList<>(handlers)) {
			Plugin plugin = (Plugin) handler[0];
			Method method = (Method) handler[2];
			if (!plugin.isEnabled() || !method.getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			try {
				method.invoke(handler[1], event);
			} catch (InvocationTargetException e) {
				out.println("Could not pass event " + event.getClass().getSimpleName() + " to "
						+ plugin.getDescription().getName() + ": " + e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
