/*
 * Builds and sends styled chat lines to players or command senders. Each send method picks a
 * layout by message type: a prefixed colour, an error tag, an invalid-usage line, or the text
 * alone. NORMAL and ASIS pass the text through Format, which turns ampersand colour codes into
 * section-sign codes. The Player and CommandSender variants share the same branches.
 */
package org.evvimex.antichat.util;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageUtil {
	
	public enum MessageTypes {
		NORMAL,INFO,SPECIAL,WARNING,ERROR,USAGE,EXAMPLE,ASIS
	}
	/**
	 * Format runs once when the class loads, so PREFIX already holds section-sign codes rather
	 * than ampersands.
	 */
	protected static String PREFIX = Format("&8[&3AntiChat&8] ");
	/**
	 * Sends a message to the player, styled according to the given message type.
	 * Only NORMAL and ASIS translate &amp; colour codes in the message.
	 */
	public static void sendMessage(Player p,String msg,MessageTypes type) {
		// A null type throws NullPointerException here, because equals is called on it.
		if (type.equals(MessageTypes.NORMAL)) {
			p.sendMessage(PREFIX + Format(msg));
		} else if (type.equals(MessageTypes.INFO)) {
			p.sendMessage(PREFIX + ChatColor.GREEN + msg);
		} else if (type.equals(MessageTypes.SPECIAL)) {
			p.sendMessage(PREFIX + ChatColor.AQUA + msg);
		} else if (type.equals(MessageTypes.WARNING)) {
			p.sendMessage(PREFIX + ChatColor.RED + msg);
		} else if (type.equals(MessageTypes.ERROR)) {
			// ERROR, USAGE and EXAMPLE are sent without PREFIX.
			p.sendMessage(ChatColor.GRAY + "ERROR " + ChatColor.RED + msg);
		} else if (type.equals(MessageTypes.USAGE)) {
			p.sendMessage(ChatColor.DARK_RED + "Invalid Usage. " + ChatColor.RESET + "Correct usage: " + msg);
		} else if (type.equals(MessageTypes.EXAMPLE)) {
			p.sendMessage(ChatColor.DARK_RED + "Invalid Usage. " + ChatColor.RESET + "Correct usage: Example: " + msg);
		} else if (type.equals(MessageTypes.ASIS)) {
			// ASIS adds no prefix or colour, so the no-permission methods supply their own
			// ChatColor.
			p.sendMessage(Format(msg));
		}
	}
	public static void sendMessage(Player p, String msg) {
		sendMessage(p, msg, MessageTypes.NORMAL);
	}
	public static void sendNoPermissionMessage(Player p) {
		sendMessage(p, ChatColor.DARK_RED + "Sorry, You don't have permission to do this." ,MessageTypes.ASIS);
	}
	/**
	 * Mirrors sendMessage branch for branch for any CommandSender, such as the console, so a
	 * layout change must be made in both.
	 */
	public static void sendSenderMessage(CommandSender p,String msg, MessageTypes type) {
		if (type.equals(MessageTypes.NORMAL)) {
			p.sendMessage(PREFIX + Format(msg));
		} else if (type.equals(MessageTypes.INFO)) {
			p.sendMessage(PREFIX + ChatColor.GREEN + msg);
		} else if (type.equals(MessageTypes.SPECIAL)) {
			p.sendMessage(PREFIX + ChatColor.AQUA + msg);
		} else if (type.equals(MessageTypes.WARNING)) {
			p.sendMessage(PREFIX + ChatColor.RED + msg);
		} else if (type.equals(MessageTypes.ERROR)) {
			p.sendMessage(ChatColor.GRAY + "ERROR " + ChatColor.RED + msg);
		} else if (type.equals(MessageTypes.USAGE)) {
			p.sendMessage(ChatColor.DARK_RED + "Invalid Usage. " + ChatColor.RESET + "Correct usage: " + msg);
		} else if (type.equals(MessageTypes.EXAMPLE)) {
			p.sendMessage(ChatColor.DARK_RED + "Invalid Usage. " + ChatColor.RESET + "Correct usage: Example: " + msg);
		} else if (type.equals(MessageTypes.ASIS)) {
			p.sendMessage(Format(msg));
		}
	}
	public static void sendSenderMessage(CommandSender sender, String msg) {
		sendSenderMessage(sender, msg, MessageTypes.NORMAL);
	}
	public static void sendSenderNoPermissionMessage(CommandSender sender) {
		sendSenderMessage(sender, ChatColor.DARK_RED + "Sorry, You don't have permission to do this." ,MessageTypes.ASIS);
	}
	public static String Format(String msg) {
		if (msg == null) return null;
		// For example, "&aHi &lX" becomes "§aHi §lX", since only group 2 (the code letter) is
		// kept. Uppercase codes such as "&A" are left unchanged.
		return msg.replaceAll("(&([a-fk-or0-9]))", "\u00A7$2");
	}
	public static String getPrefix() {
		return PREFIX;
	}
}
