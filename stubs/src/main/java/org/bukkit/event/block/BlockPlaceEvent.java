// Stand-in for the server API, not the real one.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * Lacks Bukkit's getPlayer and cancellation.
 */
public class BlockPlaceEvent {
    private final Block block;
    private final ItemStack itemInHand;

    public BlockPlaceEvent(Block placedBlock, ItemStack itemInHand) {
        this.block = placedBlock;
        this.itemInHand = itemInHand;
    }

    public Block getBlock() {
        return block;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }
}
