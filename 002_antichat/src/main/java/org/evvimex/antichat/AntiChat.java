/*
 * Plugin entry point that keeps the chat-block and debug flags as static state, which the listener
 * and the subcommands share. onEnable records the instance and logger, then schedules Startup to
 * run one tick later. Startup sets the /antichat executor, writes the default config, loads the
 * flags through init and registers Events. Other classes reach the plugin through getPlugin and
 * read or flip the flags through the static getters and setters.
 */
package org.evvimex.antichat;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.evvimex.antichat.command.RootCommand;
import org.evvimex.antichat.util.Metrics;

public class AntiChat extends JavaPlugin {

    /**
     * Mirrors blockchat.enabled and is read on every join and chat event; it stays false until
     * init runs.
     */
    protected static boolean blockChat;
    protected static boolean debug;
    protected static Logger logger;
    protected static AntiChat instance;

    public void onEnable() {
        instance = this;
        logger = getLogger();

        //startup
        getServer().getScheduler().scheduleSyncDelayedTask(this, new Startup(), 1L);

        //Metrics
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    class Startup implements Runnable {
        public void run() {
            PluginManager pm = Bukkit.getServer().getPluginManager();

            // Set the command executor
            setCommands();

            // Write the config defaults
            try {
                getConfig().options().copyDefaults(true);
                saveDefaultConfig();
                // The flags are read only after the defaults are copied, so a key missing from the
                // file takes the bundled default.
                init();
            } catch (Exception e) {
                // The finally block still registers Events after this return, so listeners run
                // with the flags left at false.
                logger.log(Level.SEVERE, "Could not load the Configuration file!");
                return;
            } finally {
                // Register the events
                pm.registerEvents(new Events(), AntiChat.this);
            }

        }
    }

    public void setCommands() {
        getCommand("antichat").setExecutor(new RootCommand(this));
    }

    public void clearChat() {
        debug("Clearing chat.");
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Sends 100 blank lines to every online player, so with 5 players online 500 messages
            // go out; both the join handler and the clearchat subcommand call this.
            for (int i = 0; i < 100; i++) {
                p.sendMessage("");
            }
        }
    }

    public void init() {
        blockChat = getConfig().getBoolean("blockchat.enabled");
        debug = getConfig().getBoolean("debug.enabled");
    }

    public static void log(String msg) {
        logger.log(Level.INFO, msg);
    }

    public static void log(Level level, String msg) {
        logger.log(level, msg);
    }

    public static void debug(String msg) {
        if (debug) {
            log(Level.INFO, msg);
        }
    }

    public static boolean getBlockChat() {
        return blockChat;
    }

    /**
     * Returns the new value so callers can set and read in one step; it changes memory only, not
     * the config file.
     */
    public static boolean setBlockChat(boolean blocked) {
        blockChat = blocked;
        return blockChat;
    }

    public static boolean getDebug() {
        return debug;
    }

    public static boolean setDebug(boolean enabled) {
        debug = enabled;
        return debug;
    }

    public static AntiChat getPlugin() {
        return instance;
    }
}
