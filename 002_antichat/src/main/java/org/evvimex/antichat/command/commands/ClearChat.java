/*
 * Subcommand that lets holders of antichat.admin blank the chat of every online player by calling
 * AntiChat.clearChat, which sends 100 empty lines to each of them.
 */
package org.evvimex.antichat.command.commands;

import org.bukkit.command.CommandSender;
import org.evvimex.antichat.AntiChat;
import org.evvimex.antichat.command.RootSubCommand;
import org.evvimex.antichat.util.MessageUtil;

public class ClearChat implements RootSubCommand {

    public boolean onCommand(CommandSender sender, String[] args) {

        // Without the permission the sender gets the no-permission reply and nothing is cleared.
        if (!sender.hasPermission(this.permission())) {
            MessageUtil.sendSenderNoPermissionMessage(sender);
            return true;
        }

        AntiChat.getPlugin().clearChat();
        return true;
    }

    public String help(CommandSender sender) {
        return "/antiChat clearChat - Clear the chat";
    }

    public String permission() {
        return "antichat.admin";
    }
}
