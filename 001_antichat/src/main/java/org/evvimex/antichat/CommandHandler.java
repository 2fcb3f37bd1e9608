/*
 * Handles /antichat by dispatching on the first argument without regard to case, so enableChat and
 * ENABLECHAT both match. Every action except help needs both the matching antichat.* permission
 * and operator status; otherwise the sender gets the no-permission message. Chat toggles go
 * through AntiChat.blockChat, which updates config.yml and so the checks in Events. Each path
 * returns true, so Bukkit never prints the command's usage line.
 */
package org.evvimex.antichat;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.evvimex.antichat.util.MessageUtil;

public class CommandHandler implements CommandExecutor {
	
	private MessageUtil msgut = MessageUtil.getInstance();
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		
		final PluginDescriptionFile pdf = AntiChat.getPlugin().getDescription();
		String cmd = command.getName();
		
		if (cmd.equalsIgnoreCase("antichat")) {
			
		// With no arguments, it prints the version from the plugin description and a pointer to
		// help.
		if(args.length == 0) {
			
			sender.sendMessage(msgut.typePrefix() + ChatColor.GREEN + "By Pluginwright Version: " + pdf.getVersion());
			sender.sendMessage(msgut.typePrefix() + ChatColor.GREEN + "Type" + ChatColor.RED + " /antichat help, or /ac help " + ChatColor.GREEN + "for help!");
			return true;
			
		}
			
		if(args[0].equalsIgnoreCase("help")) {
			
			sender.sendMessage(ChatColor.GREEN + "--------------------------------------------------");
			sender.sendMessage(ChatColor.AQUA + "/antichat clearChat - Clear the chat");
			sender.sendMessage(ChatColor.AQUA + "/antichat enableChat - Enable the chat");
			sender.sendMessage(ChatColor.AQUA + "/antichat disableChat - Disable the chat");
			sender.sendMessage(ChatColor.AQUA + "/antichat reloadConfig - Reload the configuration file");
			sender.sendMessage(ChatColor.GREEN + "--------------------------------------------------");
				
		} else if (args[0].equalsIgnoreCase("reloadconfig")) {
			
		// hasPermission alone is not enough: a non-op holding antichat.reload still falls through
		// to the refusal below.
		if ((sender.hasPermission("antichat.reload")) && (sender.isOp())) {
			
			// Reads config.yml from disk, so hand edits are loaded and the cached flag follows them.
			AntiChat.getPlugin().reloadConfiguration();
		
			sender.sendMessage(msgut.typePrefix() + ChatColor.GREEN + "Config successfully reloaded!");
			return true;
			
		}
		
		sender.sendMessage(msgut.typeNopermission());
		return true;
			
		} else if (args[0].equalsIgnoreCase("enablechat")) {
			
		if ((sender.hasPermission("antichat.enable")) && (sender.isOp())) {
			
			// False means chat is not blocked. blockChat stores it as blockchat.enabled and
			// reloads, so the listener lets messages through at once.
			AntiChat.getPlugin().blockChat(false); {
				
				AntiChat.getPlugin().saveConfig();{
					
					AntiChat.getPlugin().reloadConfig();
					
				}
				
			}
			
			sender.sendMessage(msgut.typePrefix() + ChatColor.GREEN + "The Chat is now On!");
			return true;
			
		}
		
		sender.sendMessage(msgut.typeNopermission());
		return true;
			
		} else if (args[0].equalsIgnoreCase("disablechat")) {
			
		if ((sender.hasPermission("antichat.disable")) && (sender.isOp())) {
			
			// True blocks chat for everyone without antichat.bypass.
			AntiChat.getPlugin().blockChat(true); {
				
				AntiChat.getPlugin().saveConfig();{
					
					AntiChat.getPlugin().reloadConfig();
					
				}
				
			}
			
			sender.sendMessage(msgut.typePrefix() + ChatColor.RED + "The Chat is now Off!");
			return true;
			
		}
		
		sender.sendMessage(msgut.typeNopermission());
		return true;
		
		} else if (args[0].equalsIgnoreCase("clearchat")) {
			
		if ((sender.hasPermission("antichat.clearchat")) && (sender.isOp())) {
			
			// No confirmation is sent; clearChat's 100 blank lines go to every online player.
			AntiChat.getPlugin().clearChat();
			return true;
			
		}
			
		sender.sendMessage(msgut.typeNopermission());
		return true;
			
		} else {
			
			// Any other first argument, such as /antichat foo, lands here.
			sender.sendMessage(msgut.typeError() + "Command doesn't exist!");
			sender.sendMessage(msgut.typePrefix() + ChatColor.GREEN + "Type" + ChatColor.RED + " /antichat help, or /ac help " + ChatColor.GREEN + "for help!");
			return true;
			
		}
			
		}
		
		return true;
		
	}

}
