/*
 * Runs AutoClickPlugin through enable, the autoclick command and disable, advancing time with
 * Bukkit.tick() and reading results from the player's attacked and messages lists. Each test
 * clears the shared static world and enables the plugin on a fresh temporary folder.
 */
package com.prinozo.autoclick;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AutoClickPluginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final AutoClickPlugin plugin = new AutoClickPlugin();
    private final Player player = new Player();

    private void enable() {
        // The world list is static, so entities from an earlier test would otherwise remain.
        Bukkit.world.clear();
        plugin.dataFolder = folder.getRoot();
        plugin.onEnable();
    }

    /**
     * With zero ticks this only toggles the autoclicker.
     */
    private void toggle(Player sender, int ticks) {
        plugin.onCommand(sender, null, "autoclick", new String[0]);
        for (int tick = 0; tick < ticks; tick++) Bukkit.tick();
    }

    @Test
    public void hitsTheNearestStandOnEachRechargeUntilStoppedOrDisabled() {
        enable();
        ArmorStand nearest = () -> new Location(2, 0, 0);
        ArmorStand farther = () -> new Location(3, 0, 0);
        // The entity at distance 1 is not an ArmorStand, so the stand at distance 2 is the
        // expected target.
        Bukkit.world.addAll(List.of(player, () -> new Location(1, 0, 0), nearest, farther));
        toggle(player, 13);
        assertEquals(List.of(nearest, nearest, nearest), player.attacked);
        toggle(player, 20);
        assertEquals(ChatColor.RED + "✗ AutoClicker stopped.", player.messages.get(1));
        // Restarted without a tick, so the final tick checks that onDisable cancelled the task
        // first.
        toggle(player, 0);
        plugin.onDisable();
        Bukkit.tick();
        assertEquals(3, player.attacked.size());
    }

    @Test
    public void skipsTheRangeEdgeRefusesNonOpsAndDropsLeavers() throws Exception {
        // Written before enable so saveDefaultConfig keeps it; the stand below sits exactly 3.9
        // blocks away.
        Files.writeString(folder.newFile("config.yml").toPath(), "attack-range: 3.9");
        enable();
        ArmorStand edge = () -> new Location(0, 3.9, 0);
        Player guest = new Player();
        guest.op = false;
        Bukkit.world.addAll(List.of(player, guest, edge));
        toggle(guest, 0);
        assertEquals(List.of(ChatColor.RED + "You don't have permission to use this."), guest.messages);
        toggle(player, 1);
        // Offline for one tick; the next toggle sending the start message again shows the player
        // was dropped.
        Bukkit.world.remove(player);
        Bukkit.tick();
        Bukkit.world.add(player);
        toggle(player, 0);
        plugin.onDisable();
        assertEquals(List.of(), player.attacked);
        assertEquals(player.messages.get(0), player.messages.get(1));
    }
}
