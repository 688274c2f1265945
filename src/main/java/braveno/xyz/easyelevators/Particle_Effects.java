package braveno.xyz.easyelevators;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * Particles around the player after a move, all spawned at once.
 */
public class Particle_Effects {
    public Particle_Effects(Main main){
    }

    //Rings of 8 flames with radius 1, one block apart from the feet upwards
    public void SpawnRings(Player player, int rings){
        for(int ring = 0; ring < rings; ring++){
            for(int point = 0; point < 8; point++){
                double angle = 2 * Math.PI * point / 8;
                Location location = player.getLocation().add(Math.cos(angle), ring, Math.sin(angle));
                player.getWorld().spawnParticle(Particle.FLAME, location, 1);
            }
        }
    }

    //A puff of clouds spread around the player's body
    public void SpawnCloud(Player player){
        player.getWorld().spawnParticle(Particle.CLOUD, player.getLocation().add(0, 1, 0), 30, 0.5, 0.5, 0.5);
    }

    //Two turns of end rod particles rising 2 blocks around the player
    public void SpawnHelix(Player player){
        for(int point = 0; point < 16; point++){
            double angle = 2 * Math.PI * point / 8;
            Location location = player.getLocation().add(Math.cos(angle), point / 8.0, Math.sin(angle));
            player.getWorld().spawnParticle(Particle.END_ROD, location, 1);
        }
    }
}
