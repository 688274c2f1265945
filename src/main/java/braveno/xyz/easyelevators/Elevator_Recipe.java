/*
 * Builds the shaped crafting recipe for the elevator item, the same blue-named, lored item the
 * command gives. Its rows and ingredients come from config, and list entries bind in order to
 * letters from 'A'. The recipe is returned only while "Custom recipe" is on; otherwise it is built
 * and then null is returned.
 */
package braveno.xyz.easyelevators;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class Elevator_Recipe {
    private final Main main;
    public Elevator_Recipe(Main main){
        this.main = main;
    }

    public ShapedRecipe elevatorRecipe(){
        //Main elevator block
        ItemStack elevator = new ItemStack(Material.matchMaterial(main.getConfig().getString("Material")));
        ItemMeta elevatorMeta = elevator.getItemMeta();
        elevatorMeta.setDisplayName(ChatColor.BLUE + "Elevator");
        List<String> lore = new ArrayList<>();
        lore.add("Contains magical teleportation properties");
        elevatorMeta.setLore(lore);
        elevator.setItemMeta(elevatorMeta);
        //Add custom recipe
        NamespacedKey key = new NamespacedKey(main, "iron_block");
        ShapedRecipe elevatorRecipe = new ShapedRecipe(key, elevator);
        // "Top", "Middle" and "Bottom" are the grid rows, and their letters must be ones bound
        // below. For example, with two ingredients: "AAA", "ABA", "AAA".
        elevatorRecipe.shape(main.getConfig().getString("Top"),
                main.getConfig().getString("Middle"), main.getConfig().getString("Bottom"));
        //If ingredients list only has 1 ingredient
        if(main.getConfig().getList("Ingredients").size() == 1){
            // Names are upper-cased before matchMaterial. Each setIngredient has its own try, so
            // one failing entry prints "Invalid recipe!" to the console and the others are still
            // bound.
            try{
                elevatorRecipe.setIngredient('A', Material.matchMaterial(main.getConfig().getList("Ingredients").get(0).toString().toUpperCase()));
            }
            catch (Exception e){
                main.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Invalid recipe!");
            }
        }
        else {
            //Ingredient keys are the letters 'A', 'B', 'C', ... in list order
            for (int j = 'A'; j < main.getConfig().getList("Ingredients").size() + 'A'; j++){
                // List index j-'A' maps to letter j; three ingredients give A, B and C.
                char c = (char) j;
                try{
                    elevatorRecipe.setIngredient(c, Material.matchMaterial(main.getConfig().getList("Ingredients").get(j - 'A').toString().toUpperCase()));
                }
                catch (Exception e){
                    main.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Invalid recipe!");
                }
            }
        }
        if(!main.getConfig().getBoolean("Custom recipe")){
            return null;
        }
        return elevatorRecipe;
    }
}
