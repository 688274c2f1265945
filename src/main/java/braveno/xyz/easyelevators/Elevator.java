/*
 * Moves a player to the nearest block of the configured material within "Range" above or below,
 * then gives feedback by title, particles and chat as the config enables. Blocks are matched by
 * type only, never against the stored elevator coordinates. The first matching block ends the
 * search either way. If its landing space isn't two blocks of air, the player gets "Area not
 * clear" and doesn't move. Particles are drawn by the Particle_Effects passed in.
 */
package braveno.xyz.easyelevators;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Elevator {

    private final Main main;
    private final Particle_Effects effects;

    public Elevator(Main main, Particle_Effects effects){
        //Create instance of main class
        this.main = main;
        //Create instance of effects class
        this.effects = effects;
    }

    /**
     * Example with Range 3 and a match at +2: blocks +3 and +4 must be air, and the player lands
     * at +3, standing on the match. X, Z and facing of the current location are kept.
     */
    public void up(Player player){
        //for loop = require as many levels up as specified through config range
        for(int i = 1; i < main.getConfig().getInt("Range") + 1; i++) {
            //above player
            if (player.getLocation().add(0, i, 0).getBlock().getType().equals(Material.matchMaterial(main.getConfig().getString("Material")))) {
                //Destination block check
                if(player.getLocation().add(0, i + 1, 0).getBlock().getType().equals(Material.AIR) && player.getLocation().add(0, i + 2, 0).getBlock().getType().equals(Material.AIR)){
                    //Teleport player
                player.teleport(player.getLocation().add(0, i + 1, 0));
                // Forcing i past the bound stops the loop after this pass, so each call moves the
                // player at most once.
                i = main.getConfig().getInt("Range") + 1;
                //Display status
                if(main.getConfig().getBoolean("Enable titles")){
                    // Title timings are in ticks: 7 fade-in, 15 stay, 7 fade-out.
                    player.sendTitle(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Up message")),"", 7, 15, 7);
                }
                if(main.getConfig().getBoolean("Enable particle effects")){
                    // The "Style" names are compared ignoring case; any other value shows no
                    // particles.
                    if(main.getConfig().getString("Style").equalsIgnoreCase("Rings")) {
                        effects.SpawnRings(player, 1);
                    }
                    else if(main.getConfig().getString("Style").equalsIgnoreCase("Clouds")) {
                        effects.SpawnCloud(player);
                    }
                    else if(main.getConfig().getString("Style").equalsIgnoreCase("Helix")){
                        effects.SpawnHelix(player);
                    }
                }
                if(main.getConfig().getBoolean("Enable messages")){
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Up message")));
                }
            }
                else {
                    //If no area to teleport to exists
                    i = main.getConfig().getInt("Range") + 1;
                    // When messages are on, only the chat line is sent. The title is used only
                    // when messages are off and titles are on.
                    if(main.getConfig().getBoolean("Enable messages")){
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Area not clear")));
                    }
                    else if(main.getConfig().getBoolean("Enable titles")){
                        player.sendTitle(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Area not clear")),"", 7, 15, 7);
                    }
                }
        }
        }
    }
    /**
     * Offsets start at 2 below the feet. For i = 3 the match is at -5, blocks -4 and -3 must be
     * air, and the player moves to -4, on top of the match. At i = 0 the air check includes -1,
     * the block the player stands on.
     */
    public void down(Player player){
        //for loop = require as many levels down as specified through config range
        for(int i = 0; i < main.getConfig().getInt("Range") + 1; i++){
            //below player
            if(player.getLocation().subtract(0, i + 2, 0).getBlock().getType().equals(Material.matchMaterial(main.getConfig().getString("Material")))){
                //Destination block check
                if(player.getLocation().subtract(0, i + 1, 0).getBlock().getType().equals(Material.AIR) && (player.getLocation().subtract(0, i, 0).getBlock().getType().equals(Material.AIR))) {
                    //Teleport player
                    player.teleport(player.getLocation().add(0, -i - 1, 0));
                    i = main.getConfig().getInt("Range") + 1;
                    //Display status
                    if(main.getConfig().getBoolean("Enable titles")){
                        player.sendTitle(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Down message")),"", 7, 15, 7);
                    }
                    if(main.getConfig().getBoolean("Enable particle effects")){
                        if(main.getConfig().getString("Style").equalsIgnoreCase("Rings")) {
                            effects.SpawnRings(player, 1);
                        }
                        else if(main.getConfig().getString("Style").equalsIgnoreCase("Clouds")) {
                            effects.SpawnCloud(player);
                        }
                        else if(main.getConfig().getString("Style").equalsIgnoreCase("Helix")){
                            effects.SpawnHelix(player);
                        }
                    }
                    if(main.getConfig().getBoolean("Enable messages")){
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Down message")));
                    }
                }
                else {
                    i = main.getConfig().getInt("Range") + 1;
                    if(main.getConfig().getBoolean("Enable messages")){
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Area not clear")));
                    }
                    else if(main.getConfig().getBoolean("Enable titles")){
                        player.sendTitle(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Area not clear")),"", 7, 15, 7);
                    }
                }
            }
        }
    }
}
