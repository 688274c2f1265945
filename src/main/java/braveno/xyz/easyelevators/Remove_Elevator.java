package braveno.xyz.easyelevators;

import java.io.IOException;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class Remove_Elevator implements Listener {
    private final Main main;
    private final Elevator_Recipe recipe;
    public Remove_Elevator(Main main, Elevator_Recipe recipe){
        this.main = main;
        this.recipe = recipe;
    }

    @EventHandler
    public void onBreak(BlockBreakEvent event){
        // Elevators are recorded only in custom recipe mode.
        if(!main.getConfig().getBoolean("Custom recipe")){
            return;
        }

        // The record of the broken block is removed and saved at once, and the block drops the
        // blue "Elevator" item instead of a plain block. main.list keeps the key, so that
        // Create_Elevator never numbers a new elevator with a key still in use.
        Block block = event.getBlock();
        for(String key : main.elevators.getKeys(false)){
            if(main.elevators.get(key + ".X").equals(block.getX()) && main.elevators.get(key  + ".Y").equals(block.getY()) && main.elevators.get(key + ".Z").equals(block.getZ())){
                main.elevators.set(key, null);
                try {
                    main.elevators.save(main.file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                event.setDropItems(false);
                block.getWorld().dropItemNaturally(block.getLocation(), recipe.elevatorRecipe().getResult());
                return;
            }
        }
    }
}
