// Stand-in for the server API, not the real one.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Unlike Bukkit's event, this one carries no player and cannot be cancelled.
 */
public class BlockBreakEvent {
    private final Block block;
    private boolean dropItems = true;

    public BlockBreakEvent(Block theBlock) {
        this.block = theBlock;
    }

    public Block getBlock() {
        return block;
    }

    public void setDropItems(boolean dropItems) {
        this.dropItems = dropItems;
    }

    public boolean isDropItems() {
        return dropItems;
    }
}
