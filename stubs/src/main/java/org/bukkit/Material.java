// Stand-in for the server API, not the real one.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, STONE, IRON_BLOCK, GOLD_BLOCK, ENDER_PEARL, BARRIER, PLAYER_HEAD;

    /** The material of that name in any case, or null when there is none. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase(Locale.ROOT).replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
