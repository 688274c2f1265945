// Stand-in for the server API, not the real one.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {
    void setDisplayName(String name);

    /** The display name, or "" when none is set. */
    String getDisplayName();

    void setLore(List<String> lore);

    List<String> getLore();

    ItemMeta clone();
}
