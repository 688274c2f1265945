// Stand-in for the server API, not the real one.
package org.bukkit;

public enum Particle {
    CLOUD, PORTAL, FLAME, END_ROD
}
