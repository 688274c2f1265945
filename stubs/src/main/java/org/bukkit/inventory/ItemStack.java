// Stand-in for the server API, not the real one.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the meta: a change shows only after setItemMeta. */
    public ItemMeta getItemMeta() {
        // With no meta set, even air gets a fresh meta here; Bukkit gives null for air.
        return meta != null ? meta.clone() : type == Material.PLAYER_HEAD ? new Skull() : new Meta();
    }

    /**
     * Null throws here; Bukkit's setItemMeta(null) clears the meta and returns true.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    @Override
    public String toString() {
        ItemMeta shown = getItemMeta();
        String name = shown.getDisplayName().isEmpty() ? "" : " \"" + shown.getDisplayName() + "\"";
        return type + " x" + amount + name + (shown.getLore() == null ? "" : " " + shown.getLore());
    }

    private static class Meta implements ItemMeta {
        private String name = "";
        private List<String> lore;

        @Override
        public void setDisplayName(String name) {
            this.name = name == null ? "" : name;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public List<String> getLore() {
            return lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public Meta clone() {
            try {
                return (Meta) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A head's meta; its profile (the skin) is set by reflection, as on the real server. */
    private static class Skull extends Meta implements SkullMeta {
        private Object profile;
    }
}
