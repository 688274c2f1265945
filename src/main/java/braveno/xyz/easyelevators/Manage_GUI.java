package braveno.xyz.easyelevators;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Listener for clicks in the menu that Activate_Elevator opens: up arrow (slot 4), cancel (slot 13)
 * and down arrow (slot 22). No item can be taken out of it.
 */
public class Manage_GUI implements Listener {
    private final Elevator elevator;
    public Manage_GUI(Main main, Elevator elevator){
        this.elevator = elevator;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event){
        // The menu is known by its title.
        if(!event.getView().getTitle().equals(ChatColor.GREEN + "Easy" + ChatColor.GOLD + "Elevators")){
            return;
        }
        event.setCancelled(true);
        // An arrow is only there when an elevator is in range; an empty slot does nothing.
        if(event.getCurrentItem() == null){
            return;
        }
        Player player = (Player) event.getWhoClicked();
        if(event.getRawSlot() == 4){
            player.closeInventory();
            elevator.up(player);
        }
        else if(event.getRawSlot() == 13){
            player.closeInventory();
        }
        else if(event.getRawSlot() == 22){
            player.closeInventory();
            elevator.down(player);
        }
    }
}
