/*
 * Subcommand that lets holders of antichat.admin toggle chat blocking. It flips the static flag in
 * AntiChat and writes the same value to blockchat.enabled so the setting persists.
 */
package org.evvimex.antichat.command.commands;

import java.util.logging.Level;

import org.bukkit.command.CommandSender;
import org.evvimex.antichat.AntiChat;
import org.evvimex.antichat.command.RootSubCommand;
import org.evvimex.antichat.util.MessageUtil;

public class Chat implements RootSubCommand {

    public boolean onCommand(CommandSender sender, String[] args) {

        if (!sender.hasPermission(this.permission())) {
            MessageUtil.sendSenderNoPermissionMessage(sender);
            return true;
        }

        // Each branch sets the flag first and then copies it into the config, so memory and file
        // agree before the save.
        if (AntiChat.getBlockChat()) {
            AntiChat.setBlockChat(false);
            AntiChat.getPlugin().getConfig().set("blockchat.enabled", AntiChat.getBlockChat());
            MessageUtil.sendSenderMessage(sender, "Chat is now on.", MessageUtil.MessageTypes.INFO);
            AntiChat.log(Level.INFO, "Chat is now on.");
        } else {
            AntiChat.setBlockChat(true);
            AntiChat.getPlugin().getConfig().set("blockchat.enabled", AntiChat.getBlockChat());
            MessageUtil.sendSenderMessage(sender, "Chat is now off.", MessageUtil.MessageTypes.WARNING);
            AntiChat.log(Level.INFO, "Chat is now off.");
        }

        // Saving before reloading keeps the new value, because reloading first would reread the
        // old file. init is not called here, but the flag already matches what was written.
        AntiChat.getPlugin().saveConfig();
        AntiChat.getPlugin().reloadConfig();
        return true;
    }

    public String help(CommandSender sender) {
        return "/antiChat chat - Enable or disable the chat";
    }

    public String permission() {
        return "antichat.admin";
    }
}
