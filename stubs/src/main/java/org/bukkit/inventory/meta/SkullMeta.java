// Stand-in for the server API, not the real one.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
}
