/* Stand-in for the Bukkit server API: a player in a world. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    boolean hasPermission(String permission);
    boolean isOp();
    String getName();
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
}
