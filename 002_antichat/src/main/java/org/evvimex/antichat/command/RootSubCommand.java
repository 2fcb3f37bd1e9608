package org.evvimex.antichat.command;

import org.bukkit.command.CommandSender;

/**
 * The interface that all commands on this plugin must implement
 */
public interface RootSubCommand {
    /**
     * args excludes the sub command name itself. The return value is ignored by RootCommand.
     */
    boolean onCommand(CommandSender sender, String[] args);

    String help(CommandSender sender);

    String permission();
}
