package org.evvimex.antichat.command.commands;

import org.bukkit.command.CommandSender;
import org.evvimex.antichat.AntiChat;
import org.evvimex.antichat.command.RootSubCommand;
import org.evvimex.antichat.util.MessageUtil;

public class ReloadConfig implements RootSubCommand {

    /**
     * Reads config.yml as it is on disk, so edits made to the file by hand while running are
     * loaded, and the static flags with them.
     */
    public boolean onCommand(CommandSender sender, String[] args) {

        if (!sender.hasPermission(this.permission())) {
            MessageUtil.sendSenderNoPermissionMessage(sender);
            return true;
        }

        AntiChat.getPlugin().reloadConfig();
        AntiChat.getPlugin().init();
        MessageUtil.sendSenderMessage(sender, "Config successfully reloaded!", MessageUtil.MessageTypes.INFO);
        return true;
    }

    public String help(CommandSender sender) {
        return "/antiChat reloadConfig - Reload the configuration file";
    }

    public String permission() {
        return "antichat.admin";
    }
}
