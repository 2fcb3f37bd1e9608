/*
 * Subcommand that lets holders of antichat.admin toggle debug logging. It writes the new flag into
 * debug.enabled so the setting survives a restart.
 */
package org.evvimex.antichat.command.commands;

import java.util.logging.Level;

import org.bukkit.command.CommandSender;
import org.evvimex.antichat.AntiChat;
import org.evvimex.antichat.command.RootSubCommand;
import org.evvimex.antichat.util.MessageUtil;

public class Debug implements RootSubCommand {

    public boolean onCommand(CommandSender sender, String[] args) {

        if (!sender.hasPermission(this.permission())) {
            MessageUtil.sendSenderNoPermissionMessage(sender);
            return true;
        }

        // Debug mode only makes AntiChat.debug pass its messages to the logger at INFO; nothing
        // else changes.
        if (AntiChat.getDebug()) {
            AntiChat.setDebug(false);
            AntiChat.getPlugin().getConfig().set("debug.enabled", AntiChat.getDebug());
            MessageUtil.sendSenderMessage(sender, "Debug is now off.", MessageUtil.MessageTypes.WARNING);
            AntiChat.log(Level.INFO, "Debugging is now off.");
        } else {
            AntiChat.setDebug(true);
            AntiChat.getPlugin().getConfig().set("debug.enabled", AntiChat.getDebug());
            MessageUtil.sendSenderMessage(sender, "Debug is now on.", MessageUtil.MessageTypes.INFO);
            AntiChat.log(Level.INFO, "Debugging is now on.");
        }

        // Uses the same save-then-reload order as the chat toggle, so the file is written with the
        // new value and then read back.
        AntiChat.getPlugin().saveConfig();
        AntiChat.getPlugin().reloadConfig();
        return true;
    }

    public String help(CommandSender sender) {
        return "/antiChat debug - Enable or disable debugging";
    }

    public String permission() {
        return "antichat.admin";
    }
}
