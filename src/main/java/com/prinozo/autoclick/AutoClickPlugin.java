/*
 * Runs a per-player repeating task that makes the player attack the closest armor stand in range
 * whenever their attack cooldown has run out. The command handler toggles that task on or off. Two
 * maps keyed by player UUID hold the running task and a countdown of ticks until the next swing,
 * and entries are added and removed in both together. Each run of the task either lowers the
 * countdown or attacks and then resets it from the player's attack speed.
 */
package com.prinozo.autoclick;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class AutoClickPlugin extends JavaPlugin {

    /**
     * Running every tick lets the countdown be tracked at single-tick precision.
     */
    private static final int CHECK_INTERVAL_TICKS = 1;

    private double attackRange = 4.0; // default
    private boolean logToggles = false;

    private final Map<UUID, BukkitTask> activeTasks = new HashMap<>();
    /**
     * A value of 0 means the next run of the task swings.
     */
    private final Map<UUID, Integer> ticksUntilNextSwing = new HashMap<>();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // The missing-key defaults apply when the saved config lacks an entry.
        reloadConfigValues();
        getLogger().info("Farm AutoClicker enabled. Attack range: " + attackRange + " blocks.");
    }

    private void reloadConfigValues() {
        attackRange = getConfig().getDouble("attack-range", 4.0);
        logToggles = getConfig().getBoolean("log-toggles", false);
    }

    @Override
    public void onDisable() {
        // Cancelling every task here stops them from running against maps that are cleared next.
        for (BukkitTask task : activeTasks.values()) {
            task.cancel();
        }
        activeTasks.clear();
        ticksUntilNextSwing.clear();
        getLogger().info("AutoClick disabled, all tasks stopped.");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        if (!player.hasPermission("autoclick.use")) {
            player.sendMessage(ChatColor.RED + "You don't have permission to use this.");
            return true;
        }

        UUID uuid = player.getUniqueId();

        // A second use of the command by a player with a running task stops it rather than
        // starting another.
        if (activeTasks.containsKey(uuid)) {
            activeTasks.get(uuid).cancel();
            activeTasks.remove(uuid);
            ticksUntilNextSwing.remove(uuid);
            player.sendMessage(ChatColor.RED + "✗ AutoClicker stopped.");
            if (logToggles) getLogger().info(player.getName() + " stopped the autoclicker.");
        } else {
            // Starting at 0 with a zero delay means the first swing happens on the first run.
            ticksUntilNextSwing.put(uuid, 0);

            BukkitTask task = Bukkit.getScheduler().runTaskTimer(this, () -> {
                Player p = Bukkit.getPlayer(uuid);
                // The task cancels itself when the player goes offline, so a later command can
                // start a fresh one.
                if (p == null || !p.isOnline()) {
                    BukkitTask t = activeTasks.remove(uuid);
                    if (t != null) t.cancel();
                    ticksUntilNextSwing.remove(uuid);
                    return;
                }

                int remaining = ticksUntilNextSwing.getOrDefault(uuid, 0);
                if (remaining > 0) {
                    ticksUntilNextSwing.put(uuid, remaining - 1);
                    return;
                }

                ArmorStand target = getNearestArmorStand(p);
                if (target != null) {
                    p.attack(target);
                }

                // The countdown resets even when no stand was found, so the search waits a full
                // cooldown before trying again.
                ticksUntilNextSwing.put(uuid, calculateCooldownTicks(p));

            }, 0L, CHECK_INTERVAL_TICKS);

            activeTasks.put(uuid, task);
            player.sendMessage(ChatColor.GREEN + "✓ AutoClicker started! Run /autoclick again to stop.");
            if (logToggles) getLogger().info(player.getName() + " started the autoclicker.");
        }

        return true;
    }

    // Ticks until the attack cooldown is fully recharged (20 ticks per second).
    private int calculateCooldownTicks(Player player) {
        double attackSpeed = 4.0;

        AttributeInstance attackSpeedAttr = player.getAttribute(Attribute.GENERIC_ATTACK_SPEED);
        if (attackSpeedAttr != null) attackSpeed = attackSpeedAttr.getValue();
        // A non-positive speed would break the division below, so it falls back to 4.0.
        if (attackSpeed <= 0) attackSpeed = 4.0;

        // For example, a speed of 1.6 gives 12.5, which rounds up to 13 ticks, and 4.0 gives 5.
        double exactTicks = 20.0 / attackSpeed;
        return (int) Math.ceil(exactTicks);
    }

    private ArmorStand getNearestArmorStand(Player player) {
        ArmorStand nearest = null;
        // Comparing squared distances avoids a square root. Since the search box's corners reach
        // beyond the range, only stands strictly inside the range sphere are picked.
        double nearestDist = attackRange * attackRange;
        for (Entity entity : player.getNearbyEntities(attackRange, attackRange, attackRange)) {
            if (entity instanceof ArmorStand stand) {
                double dist = stand.getLocation().distanceSquared(player.getLocation());
                if (dist < nearestDist) {
                    nearestDist = dist;
                    nearest = stand;
                }
            }
        }
        return nearest;
    }
}
