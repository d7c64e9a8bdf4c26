// Bukkit stand-in: a player; host side: op, messages, attacked.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;

public class Player implements Entity, CommandSender {
    private final UUID id = UUID.randomUUID();
    public boolean op = true;
    public final List<String> messages = new ArrayList<>();
    public final List<Entity> attacked = new ArrayList<>();

    @Override
    public Location getLocation() {
        return new Location(0, 0, 0);
    }

    public UUID getUniqueId() {
        return id;
    }

    public boolean isOnline() {
        return Bukkit.world.contains(this);
    }

    public String getName() {
        return "Player";
    }

    /**
     * Ignores the permission name; op alone decides.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public void attack(Entity target) {
        attacked.add(target);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return () -> 4.0;
    }

    /**
     * Ignores the box and returns every other world entity, unlike Bukkit's box search.
     */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return Bukkit.world.stream().filter(entity -> entity != this).toList();
    }
}
