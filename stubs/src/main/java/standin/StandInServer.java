// Stand-in for the game server (not the real one): it loads each jar in plugins/ as the host does,
// keeps one world of blocks and its players, takes one action a line from standard input and
// prints what players and the console receive.
package standin;

import java.io.*;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Hands each event to its handlers in registration order with no priorities, and a cancelled event
 * still reaches later handlers; the real server sorts by priority and honours ignoreCancelled.
 */
public class StandInServer implements Server, PluginManager {
    private final PrintStream out;
    private final Map<String, Human> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    /** Each permission that plugin.yml declares, with its default: true, false, op or not op. */
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Land world = new Land();
    private final ConsoleCommandSender console = new Console();

    private record Handler(Listener listener, Method method) {
    }

    public StandInServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Runs in the server folder: loads plugins/*.jar, then takes actions until "stop" or the end of input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.act(line);
            } catch (Exception e) {
                e.printStackTrace(server.out);
            }
        }
        server.stop();
    }

    /** Loads the plugin whose plugin.yml the class loader holds: its main class, commands and permissions, then onEnable. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, PluginCommand> own = new HashMap<>();
        ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()
                .forEach(name -> own.put(name.toLowerCase(Locale.ROOT), new PluginCommand(name)));
        // Aliases are ignored and a later plugin's same-named command replaces the earlier one;
        // the real server keeps both, the later under its plugin-name prefix.
        commands.putAll(own);
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of())).forEach((name, permission) ->
                permissionDefaults.put(name.toLowerCase(Locale.ROOT), String.valueOf(permission.getOrDefault("default", "op"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"), own);
        plugins.add(plugin);
        // Each plugin is enabled as soon as it loads; the real server loads all plugins before
        // enabling any.
        plugin.onEnable();
    }

    public void stop() {
        // Disables in load order; the real server goes in reverse.
        plugins.forEach(JavaPlugin::onDisable);
    }

    /** Carries out one action line, as the README lists them. */
    public void act(String line) throws Exception {
        String[] words = line.trim().split(" +");
        if (line.isBlank()) {
            return;
        } else if (line.startsWith("/")) {
            command(console, line.substring(1), false);
            return;
        }
        switch (words[0]) {
            case "join" -> players.put(words[1], new Human(words[1], new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]))));
            case "op" -> player(words[1]).op = true;
            case "perm" -> player(words[1]).permissions.add(words[2].toLowerCase(Locale.ROOT));
            case "block" -> spot(words, 1).setType(Material.valueOf(words[4].toUpperCase(Locale.ROOT)));
            default -> {
                Human player = player(words[0]);
                String rest = line.substring(line.indexOf(' ') + 1);
                if (rest.startsWith("/")) {
                    command(player, rest.substring(1), false);
                } else if (rest.startsWith("tab /")) {
                    command(player, rest.substring(5), true);
                } else {
                    act(player, words);
                }
            }
        }
    }

    private void act(Human player, String[] words) throws Exception {
        switch (words[1]) {
            case "sneak" -> {
                call(new PlayerToggleSneakEvent(player));
                player.sneaking = !player.sneaking;
            }
            case "click" -> {
                InventoryView view = player.view;
                int slot = Integer.parseInt(words[2]);
                if (view == null) {
                    out.println(player.name + " has no menu open");
                    return;
                }
                InventoryClickEvent event = new InventoryClickEvent(view, player, slot);
                call(event);
                ItemStack item = view.getTopInventory().getItem(slot);
                if (!event.isCancelled() && item != null) {
                    view.getTopInventory().setItem(slot, null);
                    player.inventory.addItem(item);
                    out.println(player.name + " took " + item + " out of the menu");
                }
            }
            case "place" -> {
                ItemStack item = player.inventory.getItem(0);
                if (item == null) {
                    out.println(player.name + " has nothing to place");
                    return;
                }
                Block block = spot(words, 2);
                block.setType(item.getType());
                call(new BlockPlaceEvent(block, item));
                item.setAmount(item.getAmount() - 1);
                if (item.getAmount() == 0) {
                    player.inventory.setItem(0, null);
                }
            }
            case "break" -> {
                Block block = spot(words, 2);
                BlockBreakEvent event = new BlockBreakEvent(block);
                call(event);
                if (event.isDropItems() && block.getType() != Material.AIR) {
                    world.dropItemNaturally(block.getLocation(), new ItemStack(block.getType()));
                }
                block.setType(Material.AIR);
            }
            case "inventory" -> out.println(player.name + " has " + player.inventory);
            default -> out.println("Unknown action: " + String.join(" ", words));
        }
    }

    /** Runs a command that plugin.yml declares, or prints its completions. */
    private void command(CommandSender sender, String text, boolean tab) {
        // Neither the command's permission nor onCommand's result is checked; the real server
        // tests the permission and sends the usage text on false.
        String[] parts = text.split(" ", tab ? -1 : 0);
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (tab) {
            out.println(sender.getName() + " completions: " + (command.getTabCompleter() == null ? List.of()
                    : command.getTabCompleter().onTabComplete(sender, command, parts[0], args)));
        } else {
            command.getExecutor().onCommand(sender, command, parts[0], args);
        }
    }

    private void call(Object event) throws Exception {
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (InvocationTargetException e) {
                    // A handler's exception aborts the action, where the real server logs it and
                    // carries on.
                    throw (Exception) e.getCause();
                }
            }
        }
    }

    private Human player(String name) {
        Human player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " has joined");
        }
        return player;
    }

    private Block spot(String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact name, ignoring case, matches; the real server also falls back to a name
        // prefix.
        return players.values().stream().filter(player -> player.name.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted; the real server throws unless it is a multiple of 9 up to 54.
        return new Chest(size, title);
    }

    @Override
    public boolean addRecipe(Recipe recipe) {
        if (recipe == null) {
            return false;
        }
        out.println("Recipe added: " + recipe);
        return true;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Non-public handler methods are skipped here but registered by the real server.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    private class Console implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            // Every permission is granted; the real console is denied those whose default is
            // false.
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    }

    private class Human implements Player {
        private final String name;
        private Location location;
        private boolean sneaking;
        private boolean op;
        private final Set<String> permissions = new HashSet<>();
        private final Chest inventory = new Chest(36, "Inventory");
        private Chest view;

        Human(String name, Location location) {
            this.name = name;
            this.location = location;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        /** Granted, or declared in plugin.yml with a default that this player meets. */
        @Override
        public boolean hasPermission(String permission) {
            String key = permission.toLowerCase(Locale.ROOT);
            String standard = permissionDefaults.getOrDefault(key, "op");
            // Only the defaults true, op and not op are read; aliases such as notop or admin grant
            // nothing here.
            return permissions.contains(key) || standard.equals("true") || standard.equals(op ? "op" : "not op");
        }

        @Override
        public PlayerInventory getInventory() {
            return inventory;
        }

        @Override
        public InventoryView openInventory(Inventory menu) {
            view = (Chest) menu;
            out.println(name + " opened menu " + view.getTitle() + ": " + view);
            return view;
        }

        @Override
        public void closeInventory() {
            if (view != null) {
                out.println(name + " closed menu " + view.getTitle());
            }
            view = null;
        }

        @Override
        public Location getLocation() {
            return location.clone();
        }

        @Override
        public boolean teleport(Location to) {
            location = to.clone();
            out.println(name + " teleported to " + to);
            return true;
        }

        @Override
        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
            out.println("[" + name + " title] " + title + (subtitle.isEmpty() ? "" : " / " + subtitle));
        }

        @Override
        public boolean isSneaking() {
            return sneaking;
        }

        @Override
        public World getWorld() {
            return world;
        }
    }

    /** An inventory, which is also the view of it when it is opened as a menu. */
    private static class Chest implements PlayerInventory, InventoryView {
        private final ItemStack[] items;
        private final String title;

        Chest(int size, String title) {
            this.items = new ItemStack[size];
            this.title = title;
        }

        @Override
        public void setItem(int index, ItemStack item) {
            items[index] = item;
        }

        @Override
        public ItemStack getItem(int index) {
            return items[index];
        }

        @Override
        public void addItem(ItemStack... added) {
            for (ItemStack item : added) {
                // An item with no empty slot is lost, and nothing stacks; Bukkit's addItem merges
                // stacks and returns what is left over.
                int free = Arrays.asList(items).indexOf(null);
                if (free >= 0) {
                    items[free] = item;
                }
            }
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public Inventory getTopInventory() {
            return this;
        }

        @Override
        public String toString() {
            StringJoiner filled = new StringJoiner(", ").setEmptyValue("nothing");
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    filled.add(i + "=" + items[i]);
                }
            }
            return filled.toString();
        }
    }

    /** The one world: air wherever no block is set. */
    private class Land implements World {
        private final Map<List<Integer>, Material> blocks = new HashMap<>();

        @Override
        public Block getBlockAt(int x, int y, int z) {
            // Spot keeps Object's equals, so two blocks fetched at one position are unequal,
            // unlike the real server's blocks.
            return new Spot(x, y, z);
        }

        @Override
        public void spawnParticle(Particle particle, Location location, int count) {
            out.println("Particle " + particle + " x" + count + " at " + location);
        }

        @Override
        public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
            out.println("Particle " + particle + " x" + count + " at " + location + " spread " + offsetX + " " + offsetY + " " + offsetZ);
        }

        @Override
        public void dropItemNaturally(Location location, ItemStack item) {
            out.println("Dropped " + item + " at " + location);
        }
    }

    private class Spot implements Block {
        private final int x;
        private final int y;
        private final int z;

        Spot(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public Material getType() {
            return world.blocks.getOrDefault(List.of(x, y, z), Material.AIR);
        }

        @Override
        public void setType(Material type) {
            world.blocks.put(List.of(x, y, z), type);
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getZ() {
            return z;
        }

        @Override
        public Location getLocation() {
            return new Location(world, x, y, z);
        }

        @Override
        public World getWorld() {
            return world;
        }
    }
}
