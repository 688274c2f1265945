/*
 * Records the coordinates of each placed block whose item bears the blue "Elevator" name, only
 * while "Custom recipe" is on, and saves them for the menu and command lookups.
 */
package braveno.xyz.easyelevators;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class Create_Elevator implements Listener {
    private final Main main;
    public Create_Elevator(Main main){
        this.main = main;
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event){
        if(!main.getConfig().getBoolean("Custom recipe")){
            return;
        }

        if(event.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.BLUE + "Elevator")){
            // The new id is the list size plus one, so after the add, size() equals that id. With
            // two ids stored, "3" is added and 3.X, 3.Y and 3.Z are written.
            main.list.add(main.list.size() + 1 + "");
            main.elevators.set(main.list.size() + ".X", event.getBlock().getX());
            main.elevators.set(main.list.size() + ".Y", event.getBlock().getY());
            main.elevators.set(main.list.size() + ".Z", event.getBlock().getZ());
            try {
                main.elevators.save(main.file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
