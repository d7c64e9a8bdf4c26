// Bukkit stand-in: the server; host side: world and tick().
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    public static final List<Entity> world = new ArrayList<>();
    private static final List<Runnable> tasks = new ArrayList<>();
    private static long now;

    public static BukkitScheduler getScheduler() {
        // Each call builds a new scheduler over the shared task list, while Bukkit returns its one
        // server scheduler.
        return (plugin, runnable, delay, period) -> {
            long start = now + delay;
            Runnable task = () -> {
                if (now >= start && (now - start) % period == 0) runnable.run();
            };
            tasks.add(task);
            return () -> tasks.remove(task);
        };
    }

    public static Player getPlayer(UUID id) {
        for (Entity entity : world) {
            if (entity instanceof Player player && player.getUniqueId().equals(id)) return player;
        }
        return null;
    }

    public static void tick() {
        for (Runnable task : new ArrayList<>(tasks)) {
            if (tasks.contains(task)) task.run();
        }
        now++;
    }
}
