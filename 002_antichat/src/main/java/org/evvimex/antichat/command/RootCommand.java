/*
 * Executor for /antichat that sends the first argument to a subcommand handler, looked up by its
 * lower-cased name in a map filled once in the constructor. The remaining arguments are passed on
 * with the subcommand name removed. An unknown name gets an error reply, and any exception a
 * handler throws is logged at SEVERE and reported to the sender. With no arguments it prints a
 * header with the plugin version and each handler's help line.
 */
package org.evvimex.antichat.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.evvimex.antichat.AntiChat;
import org.evvimex.antichat.command.commands.Chat;
import org.evvimex.antichat.command.commands.ClearChat;
import org.evvimex.antichat.command.commands.Debug;
import org.evvimex.antichat.command.commands.ReloadConfig;
import org.evvimex.antichat.util.MessageUtil;

public class RootCommand implements CommandExecutor {

    protected Plugin plugin;
    /**
     * Keys must be lower case because the typed name is lower-cased before lookup; adding a
     * handler here also adds its line to the help listing.
     */
    protected HashMap<String, RootSubCommand> commands;

    public RootCommand(Plugin p) {
        plugin = p;
        commands = new HashMap<String, RootSubCommand>();
        loadCommands();
    }

    private void loadCommands() {
        this.commands.put("chat", new Chat());
        this.commands.put("clearchat", new ClearChat());
        this.commands.put("debug", new Debug());
        this.commands.put("reloadconfig", new ReloadConfig());
    }

    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
        String cmd = command.getName();

        if (cmd.equalsIgnoreCase("antichat")) {
            // Show the help message if ran without commands
            if (args.length == 0) {
                info(sender);
                return true;
            }

            // Sub command keys are stored in lower case
            String sub = args[0].toLowerCase();
            // Drops the subcommand name, so for /antichat Chat x y the value of sub becomes chat
            // and args becomes [x, y].
            Vector<String> l = new Vector<String>();
            l.addAll(Arrays.asList(args));
            l.remove(0);
            args = l.toArray(new String[0]);

            // Check the commands HashMap to see if the command exists
            if (!commands.containsKey(sub)) {
                MessageUtil.sendSenderMessage(sender, "Command doesn't exist!", MessageUtil.MessageTypes.ERROR);
                return true;
            }

            try {
                // Run the command specified
                commands.get(sub).onCommand(sender, args);
            } catch (Exception e) {
                AntiChat.getPlugin().getLogger().log(Level.SEVERE, "One of the commands by AntiChat returned an error code.", e);
                MessageUtil.sendSenderMessage(sender, "An error occured while executing the command.", MessageUtil.MessageTypes.ERROR);
            }
        }
        // Returning true in every case keeps Bukkit from printing the usage text for the command.
        return true;
    }

    // Print the information about the plugin and the commands
    public void info(CommandSender sender) {
        PluginDescriptionFile pdf = plugin.getDescription();
        MessageUtil.sendSenderMessage(sender, "&a--------------------------------------------------", MessageUtil.MessageTypes.ASIS);
        MessageUtil.sendSenderMessage(sender, "&aAnti Chat - By ExampleDev Version: " + pdf.getVersion(), MessageUtil.MessageTypes.ASIS);
        // List all commands from the commands HashMap
        for (RootSubCommand v : commands.values()) {
            sender.sendMessage(ChatColor.AQUA + v.help(sender));
        }
        MessageUtil.sendSenderMessage(sender, "&a--------------------------------------------------", MessageUtil.MessageTypes.ASIS);
    }
}
