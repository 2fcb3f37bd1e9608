/*
 * Contract for a command handler that also receives the Bukkit Command and label, plus help text
 * and a permission node.
 */
package org.evvimex.antichat.command;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface SubCommand {
    boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args);

    String help(CommandSender sender);

    String permission();
}
