// Stand-in for the server API, not the real one.
package org.bukkit.inventory;

public interface Inventory {
    void setItem(int index, ItemStack item);

    ItemStack getItem(int index);

    /** Puts each item into the first empty slot. */
    void addItem(ItemStack... items);
}
