package org.evvimex.antichat.command.commands;

import org.bukkit.command.CommandSender;
import org.evvimex.antichat.AntiChat;
import org.evvimex.antichat.command.RootSubCommand;
import org.evvimex.antichat.util.MessageUtil;

public class ReloadConfig implements RootSubCommand {

    /**
     * Saves before reloading, so edits made to the file by hand while running are overwritten by
     * the in-memory config, not loaded.
     */
    public boolean onCommand(CommandSender sender, String[] args) {

        if (!sender.hasPermission(this.permission())) {
            MessageUtil.sendSenderNoPermissionMessage(sender);
            return true;
        }

        AntiChat.getPlugin().saveConfig();
        // Reloads the config but does not call init, so the static flags keep their current
        // values.
        AntiChat.getPlugin().reloadConfig();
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
