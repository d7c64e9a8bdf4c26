// The start: the server's part, on the Bukkit stand-in.
import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

import com.prinozo.autoclick.AutoClickPlugin;

public class AutoClickExample {
    public static void main(String[] args) {
        AutoClickPlugin plugin = new AutoClickPlugin();
        plugin.dataFolder = new File("plugins/AutoClick");
        plugin.onEnable();
        // Bukkit's Player is an interface, but this stub's Player is a class built directly with
        // new.
        Player player = new Player();
        ArmorStand nearest = () -> new Location(2, 0, 0);
        ArmorStand farther = () -> new Location(0, 3, 0);
        ArmorStand outside = () -> new Location(0, 0, 5);
        Bukkit.world.addAll(List.of(player, nearest, farther, outside));
        plugin.onCommand(player, null, "autoclick", args);
        for (int tick = 0; tick < 20; tick++) Bukkit.tick();
        plugin.onCommand(player, null, "autoclick", args);
        plugin.onDisable();
        player.messages.forEach(System.out::println);
        player.attacked.forEach(stand -> System.out.println("Hit " + stand.getLocation()));
    }
}
