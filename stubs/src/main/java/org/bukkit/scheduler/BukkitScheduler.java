// Stand-in for Bukkit's scheduler: a delayed task runs once its ticks have passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private record Task(long due, Runnable task) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long now;
    private int lastId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        // The plugin is ignored; Bukkit rejects disabled plugins.
        tasks.add(new Task(now + delay, task));
        return ++lastId;
    }

    /** Advances one tick and runs the tasks that are due. */
    public void tick() {
        now++;
        for (Task t : new ArrayList<>(tasks)) {
            if (t.due() <= now) {
                tasks.remove(t);
                t.task().run();
            }
        }
    }
}
