/*
 * When a player toggles sneak, builds a 27-slot menu with an up head, a cancel barrier and a down
 * head, and opens it if the player stands on an elevator block. The up and down heads are placed
 * only when an elevator lies within the configured "Range" above or below, but cancel is always
 * placed. The "Custom recipe" setting decides what counts as an elevator. If it is on, the block's
 * coordinates must match an entry in main.elevators, which Create_Elevator writes. If it is off,
 * the block's type must match the configured "Material".
 */
package braveno.xyz.easyelevators;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Activate_Elevator implements Listener {
    //Create instance of main class
    private final Main main;
    /**
     * The plugin instance is kept for its config and its elevators store, both read again on every
     * sneak toggle.
     */
    public Activate_Elevator(Main main){
        this.main = main;
    }
    //Elevator GUI creation
    @EventHandler
    public void onCrouch(PlayerToggleSneakEvent event){
        //Assign player
        Player player = event.getPlayer();
        //Create elevator GUI
        Inventory ElevatorMenu = Bukkit.createInventory(null, 27,
                ChatColor.GREEN + "Easy" + ChatColor.GOLD + "Elevators");


        //The up arrow item
        ItemStack Up = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta UpMeta = (SkullMeta) Up.getItemMeta();
        UpMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Up text")));
        // A random UUID gives each head its own profile; the "textures" property added below sets
        // its skin.
        GameProfile UpProfile = new GameProfile(UUID.randomUUID(), null);
        UpProfile.getProperties().put("textures", new Property("textures",
                "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZDQ4Yjc2OGM2MjM0MzJkZmIyNTlmYjNjMzk3OGU5OGRlYzExMWY3OWRiZDZjZDg4ZjIxMTU1Mzc0YjcwYjNjIn19fQ=="));
        Field UpField;
        try {
            // Reflection writes the profile into the meta's "profile" field. On any of the caught
            // failures the trace is printed and the head is still used, keeping the plain
            // player-head look.
            UpField = UpMeta.getClass().getDeclaredField("profile");
            UpField.setAccessible(true);
            UpField.set(UpMeta, UpProfile);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException x) {
            x.printStackTrace();
        }
        // Edits to the meta take effect on the stack only once it is written back here.
        Up.setItemMeta(UpMeta);


        //Cancel item
        ItemStack Cancel = new ItemStack(Material.BARRIER);
        ItemMeta CancelMeta = Cancel.getItemMeta();
        CancelMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Cancel text")));
        Cancel.setItemMeta(CancelMeta);


        //Down arrow item
        ItemStack Down = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta DownMeta = (SkullMeta) Down.getItemMeta();
        DownMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Down text")));
        GameProfile DownProfile = new GameProfile(UUID.randomUUID(), null);
        DownProfile.getProperties().put("textures", new Property("textures",
                "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMmRhZGQ3NTVkMDg1MzczNTJiZjdhOTNlM2JiN2RkNGQ3MzMxMjFkMzlmMmZiNjcwNzNjZDQ3MWY1NjExOTRkZCJ9fX0="));
        Field DownField;
        try {
            DownField = DownMeta.getClass().getDeclaredField("profile");
            DownField.setAccessible(true);
            DownField.set(DownMeta, DownProfile);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException x) {
            x.printStackTrace();
        }
        Down.setItemMeta(DownMeta);


        // Scans blocks +1 to +Range above the player, nearest first. Setting i to Range + 1 ends
        // the loop after the first hit. With Range 3 and a hit at +2, the block at +3 is never
        // tested.
        for(int i = 1; i < main.getConfig().getInt("Range") + 1; i++){
            //Get location above player
            Block block = player.getLocation().add(0, i, 0).getBlock();
            //Custom recipe enabled
            if(main.getConfig().getBoolean("Custom recipe")){
                // An entry counts only when its stored X, Y and Z each equal the block's boxed
                // coordinates. The key loop keeps going after a hit, but that only sets the same
                // slot again.
                for(String key : main.elevators.getKeys(false)){
                    if(main.elevators.get(key + ".X").equals(block.getX()) && main.elevators.get(key  + ".Y").equals(block.getY()) && main.elevators.get(key + ".Z").equals(block.getZ())){
                        // Slots are numbered from 0 in rows of nine, so 4, 13 and 22 are the
                        // middles of the top, centre and bottom rows. That puts up above cancel
                        // and down below it.
                        ElevatorMenu.setItem(4, Up);
                        i = main.getConfig().getInt("Range") + 1;
                    }
                }
            }
            //Custom recipe disabled
            else {
                if (block.getType().equals(Material.matchMaterial(main.getConfig().getString("Material")))) {
                    ElevatorMenu.setItem(4, Up);
                    i = main.getConfig().getInt("Range") + 1;
                }
            }
        }


        //Cancel button
        ElevatorMenu.setItem(13, Cancel);


        //Below player
        //for loop = require as many levels down as specified through config range
        for(int i = 0; i < main.getConfig().getInt("Range") + 1; i++){
            //Get location below player
            Block block = player.getLocation().subtract(0, i + 2, 0).getBlock();
            //Custom recipe enabled
            if(main.getConfig().getBoolean("Custom recipe")){
                // Offsets below start at 2 because -1 is the block the player stands on. With i
                // from 0 to Range, the blocks -2 down to -(Range + 2) are tested, so Range 3
                // covers -2 to -5.
                for(String key : main.elevators.getKeys(false)){
                    if(main.elevators.get(key + ".X").equals(block.getX()) && main.elevators.get(key  + ".Y").equals(block.getY()) && main.elevators.get(key + ".Z").equals(block.getZ())){
                        ElevatorMenu.setItem(22, Down);
                        i = main.getConfig().getInt("Range") + 1;
                    }
                }
            }
            //Custom recipe disabled
            else{
                if (block.getType().equals(Material.matchMaterial(main.getConfig().getString("Material")))) {
                    ElevatorMenu.setItem(22, Down);
                    i = main.getConfig().getInt("Range") + 1;
                }
            }
        }

        //Opens GUI
        if(main.getConfig().getBoolean("Custom recipe")){
            // The menu opens only when the block at Y minus 1, directly under the feet, is itself
            // a registered elevator; the scans above play no part. A player with no elevator above
            // or below still gets a menu holding only cancel.
            for(String key : main.elevators.getKeys(false)){
                if(main.elevators.get(key + ".X").equals(player.getLocation().getBlockX()) && main.elevators.get(key  + ".Y").equals(player.getLocation().getBlockY() - 1) && main.elevators.get(key + ".Z").equals(player.getLocation().getBlockZ())){
                    // The event fires on both press and release of sneak. The menu and the
                    // no-permission message go out only on the press, while isSneaking() is false.
                    if(player.hasPermission("easyelevators.gui") && !player.isSneaking()){
                        player.openInventory(ElevatorMenu);
                    }
                    else if(!player.isSneaking()){
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("No permission")));
                    }
                }
            }
        }
        else{
            // With custom recipes off, the block beneath the player must be of the configured
            // material instead.
            if(player.getLocation().add(0, -1, 0).getBlock().getType().equals(Material.matchMaterial(main.getConfig().getString("Material")))){
                if(player.hasPermission("easyelevators.gui") && !player.isSneaking()){
                    player.openInventory(ElevatorMenu);
                }
                else if(!player.isSneaking()){
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("No permission")));
                }
            }
        }
    }
}
