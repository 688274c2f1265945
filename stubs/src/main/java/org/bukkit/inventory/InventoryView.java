// Stand-in for the server API, not the real one.
package org.bukkit.inventory;

public interface InventoryView {
    String getTitle();

    Inventory getTopInventory();
}
