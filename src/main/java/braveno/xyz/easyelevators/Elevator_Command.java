/*
 * Handles /easyelevators with the subcommands help, reload, give (to the sender or a named player)
 * and up and down moves for the sender. Each call first builds the elevator item: the configured
 * material, the blue "Elevator" name and one lore line, the same item the recipe yields. For up
 * and down, a first scan only decides whether to send "No elevator". The work then passes to
 * Elevator.up or Elevator.down, which do their own search and teleport.
 */
package braveno.xyz.easyelevators;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Elevator_Command implements CommandExecutor {
    private final Main main;
    private final Elevator Elevator;
    /**
     * A variable takes precedence over a type name, so Elevator.up inside this class calls this
     * field's instance method.
     */
    public Elevator_Command(Main main, Elevator elevator){
        this.main = main;
        Elevator = elevator;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The item is built before the command name is checked, so it exists on every path, though
        // only give hands it out.
        ItemStack elevator = new ItemStack(Material.matchMaterial(main.getConfig().getString("Material")));
        ItemMeta elevatorMeta = elevator.getItemMeta();
        // This exact string is what Create_Elevator compares against to register a placed block.
        elevatorMeta.setDisplayName(ChatColor.BLUE + "Elevator");
        List<String> lore = new ArrayList<>();
        lore.add("Contains magical teleportation properties");
        elevatorMeta.setLore(lore);
        elevator.setItemMeta(elevatorMeta);
        if(command.getName().equalsIgnoreCase("EasyElevators"))
        {
            //check for too many arguments
            //check for not enough arguments
            if((args.length > 3 || (args.length == 0)))
            {
                //invalid argument
                sender.sendMessage(ChatColor.BLUE + "/easyelevators [help]");
            }
            //3 or less args and at least 1 arg
            else if(args.length <= 3 && args.length > 0){
                //reload
                if(args.length == 1 && (args[0].equalsIgnoreCase("reload")))
                {
                    // The listeners and command here read getConfig() on each use, so reloaded
                    // values apply from their next call.
                    if(sender.hasPermission("easyelevators.reload")){
                        //reload config
                        main.reloadConfig();
                        sender.sendMessage(ChatColor.GREEN + "Easy" + ChatColor.GOLD + "Elevators" + ChatColor.GRAY + " has been reloaded!");
                    }
                    else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("No permission")));
                    }
                }
                else if(args.length == 1 && args[0].equalsIgnoreCase("help"))
                {
                    sender.sendMessage(ChatColor.GREEN + "Easy" + ChatColor.GOLD + "Elevators" + ChatColor.BLUE + "     v" + main.VERSION);
                    sender.sendMessage(ChatColor.BLUE + "> /easyelevators <reload>" + ChatColor.GRAY + " - Reloads the config");
                    sender.sendMessage(ChatColor.BLUE + "> /easyelevators [give] [player | amount]" + ChatColor.GRAY + " - Gives the player an elevator");
                }
                else if(args[0].equalsIgnoreCase("give"))
                {
                    // The node is checked as "EasyElevators.give". With one arg, a player sender
                    // gets a single elevator; from the console, usage is printed.
                    if(sender.hasPermission("EasyElevators.give")){
                        //give sender default elevator
                        if(args.length == 1)
                        {
                            if (sender instanceof Player) {
                                ((Player) sender).getInventory().addItem(elevator);
                            } else {
                                //invalid argument
                                sender.sendMessage(ChatColor.BLUE + "/easyelevators give [player]");
                            }
                        }
                        //amount of elevators
                        else if(StringUtils.isNumeric(args[1])){
                            ItemStack elevators = new ItemStack(elevator.getType(), Integer.parseInt(args[1]));
                            elevators.setItemMeta(elevatorMeta);
                            if(sender instanceof Player && args.length <= 2){
                                ((Player) sender).getInventory().addItem(elevators);
                            }
                            else {
                                //invalid argument
                                sender.sendMessage(ChatColor.BLUE + "/easyelevators give [player | amount]");
                            }
                        }
                        else if(!StringUtils.isNumeric(args[1])){
                            //target player
                            Player target = Bukkit.getServer().getPlayer(args[1]);
                            //just player
                            if(args.length == 2)
                            {
                                if(target == null){
                                    sender.sendMessage(ChatColor.RED + "That player does not exist!");
                                }
                                else {
                                    target.getInventory().addItem(elevator);
                                }
                            }
                            //player with amount
                            else if (args.length == 3 && StringUtils.isNumeric(args[2]))
                            {
                                ItemStack elevators = new ItemStack(elevator.getType(), Integer.parseInt(args[2]));
                                elevators.setItemMeta(elevatorMeta);
                                if(target == null) {
                                    sender.sendMessage(ChatColor.RED + "That player does not exist!");
                                }
                                else {
                                    target.getInventory().addItem(elevators);
                                }
                            }
                            else{
                                sender.sendMessage(ChatColor.BLUE + "/easyelevators give [player] [amount]");
                            }
                        }
                    }
                    else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("No permission")));
                    }
                }
                else if(args[0].equalsIgnoreCase("up"))
                {
                    // Without "easyelevators.use", up and down send nothing back.
                    if(sender.hasPermission("easyelevators.use")){
                        if(sender instanceof Player){
                            Player player = (Player) sender;
                            // i runs from 1 to Range, and a hit pushes i past Range to end the
                            // loop. When the last pass (i == Range) finds nothing, "No elevator"
                            // is sent. With Range 3 and nothing at +1 to +3, the message goes out
                            // on the i = 3 pass. With Range 0 the loop never runs and no message
                            // is sent.
                            for(int i = 1; i <  main.getConfig().getInt("Range") + 1; i++){
                                //Get location above player
                                Block block = player.getLocation().add(0, i, 0).getBlock();
                                //Custom recipe enabled
                                if(main.getConfig().getBoolean("Custom recipe")){
                                    // A block counts when some stored entry's X, Y and Z all equal
                                    // its coordinates, the same test the sneak menu uses.
                                    for(String key : main.elevators.getKeys(false)){
                                        if(main.elevators.get(key + ".X").equals(block.getX()) && main.elevators.get(key  + ".Y").equals(block.getY()) && main.elevators.get(key + ".Z").equals(block.getZ())){
                                            i = main.getConfig().getInt("Range") + 1;
                                        }
                                    }
                                    if(i == main.getConfig().getInt("Range")){
                                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("No elevator")));
                                        i = main.getConfig().getInt("Range") + 1;
                                    }
                                }
                                //Custom recipe disabled
                                else {
                                    if(block.getType().equals(Material.matchMaterial(main.getConfig().getString("Material")))){
                                        i = main.getConfig().getInt("Range") + 1;
                                    }
                                    else {
                                        if(i == main.getConfig().getInt("Range")){
                                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("No elevator")));
                                            i = main.getConfig().getInt("Range") + 1;
                                        }
                                    }
                                }
                            }
                            // up runs after the scan in every case, so its own search and messages
                            // follow any "No elevator" text.
                            Elevator.up(player);
                        }
                        else {
                            //console attempts
                            sender.sendMessage(ChatColor.RED + "Only players can use this command!");
                        }
                    }
                }
                else if(args[0].equalsIgnoreCase("down"))
                {
                    if(sender.hasPermission("easyelevators.use")){
                        if(sender instanceof Player){
                            //player attempts
                            Player player = (Player) sender;
                            // Same as the up scan, but i runs from 0 to Range over blocks -2 to
                            // -(Range + 2). With Range 0 the single pass tests -2 and, on a miss,
                            // sends the message.
                            for(int i = 0; i < main.getConfig().getInt("Range") + 1; i++){
                                //Get location below player
                                Block block = player.getLocation().subtract(0, i + 2, 0).getBlock();
                                //Custom recipe enabled
                                if(main.getConfig().getBoolean("Custom recipe")){
                                    for(String key : main.elevators.getKeys(false)){
                                        if(main.elevators.get(key + ".X").equals(block.getX()) && main.elevators.get(key  + ".Y").equals(block.getY()) && main.elevators.get(key + ".Z").equals(block.getZ())){
                                            i = main.getConfig().getInt("Range") + 1;
                                        }
                                    }
                                    if(i == main.getConfig().getInt("Range")){
                                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("No elevator")));
                                        i = main.getConfig().getInt("Range") + 1;
                                    }
                                }
                                //Custom recipe disabled
                                else {
                                    if(block.getType().equals(Material.matchMaterial(main.getConfig().getString("Material")))){
                                        i = main.getConfig().getInt("Range") + 1;
                                    }
                                    else {
                                        if(i == main.getConfig().getInt("Range")){
                                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("No elevator")));
                                            i = main.getConfig().getInt("Range") + 1;
                                        }
                                    }
                                }
                            }
                            Elevator.down(player);
                        }
                        else{
                            //console attempts
                            sender.sendMessage(ChatColor.RED + "Only players can use this command!");
                        }
                    }
                }
                else
                {
                    // Any other first word gets the usage line. This includes "help" or "reload"
                    // with extra args, since those match only as the lone argument.
                    sender.sendMessage(ChatColor.BLUE + "/easyelevators [help]");
                }
            }
            else{
                sender.sendMessage(ChatColor.BLUE + "/easyelevators [help]");
            }
            // Returns true for the EasyElevators command name; any other name returns false.
            return true;
        }
        return false;
    }
}
