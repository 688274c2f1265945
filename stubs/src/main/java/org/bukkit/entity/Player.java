// Stand-in for the server API, not the real one.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    Location getLocation();

    boolean teleport(Location location);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    boolean isSneaking();

    World getWorld();
}
