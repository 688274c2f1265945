// Stand-in for the server API, not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Fired before the player's sneaking state changes; isSneaking() is the new state. */
public class PlayerToggleSneakEvent {
    private final Player player;
    private final boolean sneaking;

    public PlayerToggleSneakEvent(Player player, boolean isSneaking) {
        this.player = player;
        this.sneaking = isSneaking;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isSneaking() {
        return sneaking;
    }
}
