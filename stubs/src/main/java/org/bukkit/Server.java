// Stand-in for the Minecraft server: loads one plug-in jar, then acts on typed lines (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    /** Where every message to a player or the console is printed. */
    public PrintStream out = System.out;
    public final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println("[console] " + message);
        }

        public boolean hasPermission(String node) {
            return true;
        }

        public boolean isOp() {
            return true;
        }
    };
    private final File dir;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Player> online = new ArrayList<>();
    private JavaPlugin plugin;

    public Server(File dir) {
        this.dir = dir;
        // Each new Server replaces the static handle, whereas Bukkit's setServer throws once a
        // server is already set.
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (server.type(line == null ? "stop" : line));
    }

    /** Loads the plug-in jar (or folder) in its own class loader, enables it and runs the tasks due. */
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile pdf;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            pdf = new PluginDescriptionFile(in);
        }
        pdf.getCommands().forEach((name, attributes) -> {
            PluginCommand command = new PluginCommand(name);
            commands.put(name.toLowerCase(), command);
            for (String alias : attributes.getOrDefault("aliases", List.of())) {
                commands.put(alias.toLowerCase(), command);
            }
        });
        plugin = (JavaPlugin) loader.loadClass(pdf.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, pdf, new File(dir, "plugins/" + pdf.getName()), loader);
        plugin.onEnable();
        scheduler.tick();
        return plugin;
    }

    /** Acts on one typed line; false once the server has stopped. */
    public boolean type(String line) {
        String[] w = line.trim().split(" +", 3);
        switch (w[0]) {
            case "":
                break;
            case "stop":
                plugin.onDisable();
                return false;
            case "join":
                online.add(player(w[1]));
                broadcast(pluginManager.callEvent(new PlayerJoinEvent(player(w[1]), w[1] + " joined the game")).getJoinMessage());
                break;
            case "quit":
                PlayerQuitEvent quit = pluginManager.callEvent(new PlayerQuitEvent(player(w[1]), w[1] + " left the game"));
                online.remove(player(w[1]));
                broadcast(quit.getQuitMessage());
                break;
            case "kick":
                PlayerKickEvent kick = pluginManager.callEvent(new PlayerKickEvent(player(w[1]), w.length > 2 ? w[2] : "Kicked", w[1] + " left the game"));
                // The kick reason arrives as a chat line to the kicked player, whereas a real
                // server shows it on the disconnect screen.
                player(w[1]).sendMessage(kick.getReason());
                online.remove(player(w[1]));
                broadcast(kick.getLeaveMessage());
                break;
            case "op":
            case "deop":
                player(w[1]).setOp(w[0].equals("op"));
                break;
            case "perm":
                player(w[1]).permissions.add(w[2]);
                break;
            case "chat":
                String text = w.length > 2 ? w[2] : "";
                if (text.startsWith("/")) {
                    dispatch(player(w[1]), text.substring(1));
                } else if (!pluginManager.callEvent(new AsyncPlayerChatEvent(player(w[1]))).isCancelled()) {
                    broadcast("<" + w[1] + "> " + text);
                }
                break;
            default:
                dispatch(console, line.trim());
        }
        // The scheduler ticks once per typed line, not on the clock about twenty times a second as
        // on a real server.
        scheduler.tick();
        return true;
    }

    private void dispatch(CommandSender sender, String line) {
        String[] w = line.split(" +");
        PluginCommand command = commands.get(w[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    private void broadcast(String message) {
        if (message != null) {
            for (Player p : online) {
                p.sendMessage(message);
            }
        }
    }

    public Collection<Player> getOnlinePlayers() {
        return online;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}
