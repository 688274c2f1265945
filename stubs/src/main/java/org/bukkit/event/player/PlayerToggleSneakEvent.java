// Stand-in for the server API, not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Fired before the player's sneaking state changes. */
public class PlayerToggleSneakEvent {
    private final Player player;

    public PlayerToggleSneakEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
