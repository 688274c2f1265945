/*
 * Bukkit plugin entry point that, on enable, prints a banner, registers four listeners and the
 * EasyElevators command with tab completion, and adds the crafting recipe if one is returned. It
 * then writes the default config, saves the elevator YAML store and copies the store's top-level
 * keys into an in-memory list.
 */
package braveno.xyz.easyelevators;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin{

    public final String VERSION = "1.4.3";

    Elevator_Recipe recipe = new Elevator_Recipe(this);

    /**
     * Relative to the server's working directory.
     */
    File file = new File("plugins/EasyElevators", "Elevators.yml");

    /**
     * Loaded once, when the plugin object is constructed, before onEnable runs.
     */
    FileConfiguration elevators = YamlConfiguration.loadConfiguration(file);

    List<String> list = new ArrayList<>();

    @Override
    public void onEnable() {

        this.getServer().getConsoleSender().sendMessage("");
        this.getServer().getConsoleSender().sendMessage(ChatColor.GREEN+"Easy"+ChatColor.GOLD+"Elevators"+ChatColor.BLUE+"     v"+VERSION);
        this.getServer().getConsoleSender().sendMessage("");

        // This Elevator and its Particle_Effects are separate instances from those given to the
        // command below.
        this.getServer().getPluginManager().registerEvents(new Manage_GUI(this, new Elevator(this, new Particle_Effects(this))), this);
        this.getServer().getPluginManager().registerEvents(new Create_Elevator(this), this);
        this.getServer().getPluginManager().registerEvents(new Remove_Elevator(this, new Elevator_Recipe(this)), this);
        this.getServer().getPluginManager().registerEvents(new Activate_Elevator(this), this);

        this.getCommand("EasyElevators").setExecutor(new Elevator_Command(this, new Elevator(this, new Particle_Effects(this))));
        this.getCommand("EasyElevators").setTabCompleter(new Tab_Completion());

        // elevatorRecipe() gives null when Custom recipe is off; then no recipe is added.
        ShapedRecipe elevatorRecipe = recipe.elevatorRecipe();
        if(elevatorRecipe != null){
            Bukkit.addRecipe(elevatorRecipe);
        }

        getConfig().options().copyDefaults(true);
        // Writes config.yml from the jar only when it does not already exist.
        this.saveDefaultConfig();
        try{
            // On first run this creates Elevators.yml.
            elevators.save(file);
        }catch (IOException e){
            e.printStackTrace();
        }

        // getKeys(false) yields only top-level keys.
        for(String key : elevators.getKeys(false)){
            list.add(key);
        }
    }

    @Override
    public void onDisable() {

    }
}
