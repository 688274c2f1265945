/*
 * Suggests arguments for /easyelevators by case-insensitive prefix: the first argument against
 * five fixed sub-commands, and the second, only after give, against the names of online players.
 */
package braveno.xyz.easyelevators;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Completes the sub-commands of /easyelevators, and the player's name after give.
 */
public class Tab_Completion implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if(args.length == 1){
            for(String sub : new String[]{"help", "reload", "give", "up", "down"}){
                // The typed text is the prefix, so an empty argument keeps all five and "G" keeps
                // only give.
                if(StringUtils.startsWithIgnoreCase(sub, args[0])){
                    completions.add(sub);
                }
            }
        }
        else if(args.length == 2 && args[0].equalsIgnoreCase("give")){
            for(Player player : Bukkit.getServer().getOnlinePlayers()){
                if(StringUtils.startsWithIgnoreCase(player.getName(), args[1])){
                    completions.add(player.getName());
                }
            }
        }
        // Other argument counts, such as "up x", get an empty list rather than null.
        return completions;
    }
}
