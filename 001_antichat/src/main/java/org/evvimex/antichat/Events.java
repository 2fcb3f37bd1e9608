/*
 * Listens for join, quit, kick and chat events and applies the config switches to them. Every
 * check reads getConfig() when the event fires rather than the cached flag in AntiChat, so a
 * toggle made through blockChat takes effect for the next event without re-registering.
 */
package org.evvimex.antichat;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.evvimex.antichat.util.MessageUtil;

public class Events implements Listener {
	
	private MessageUtil msgut = MessageUtil.getInstance();
	
	@EventHandler
	public void Playerjoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		if(AntiChat.getPlugin().getConfig().getBoolean("hidelogin.enabled")) {
			
			// A null join message suppresses the broadcast entirely.
			e.setJoinMessage(null);
			
		}
		
		if(AntiChat.getPlugin().getConfig().getBoolean("clearchatonjoin.enabled")) {
			
			// Clears chat for all online players, not just the one joining.
			AntiChat.getPlugin().clearChat();
			
		}
		
		// While chat is blocked, bypass holders are told they may still chat; the others get the
		// configured blockchat.message.
		if(AntiChat.getPlugin().getConfig().getBoolean("blockchat.enabled") && p.hasPermission("antichat.bypass")) {
			
			p.sendMessage(msgut.typePrefix() + ChatColor.RED + "The chat is off! However you may chat because you have permission to!");
			
		} else if(AntiChat.getPlugin().getConfig().getBoolean("blockchat.enabled")) {
			
			p.sendMessage(msgut.typePrefix() + MessageUtil.Format(AntiChat.getPlugin().getConfig().getString("blockchat.message")));
				
		}
		
	}
	
	@EventHandler
	public void Playerleave(PlayerQuitEvent e) {
		
		if(AntiChat.getPlugin().getConfig().getBoolean("hidelogout.enabled")) {
			
			e.setQuitMessage(null);
			
		}
		
	}
	
	@EventHandler
	public void Playerkick(final PlayerKickEvent e) {
		
		if(AntiChat.getPlugin().getConfig().getBoolean("hidelogout.enabled")) {
			
			// Kicks reuse the hidelogout switch, so one key hides both kinds of leave message.
			e.setLeaveMessage(null);
			
		}
		
	}
	
	@EventHandler
	  public void Playerchat(AsyncPlayerChatEvent e) {
		
	    Player p = e.getPlayer();

	    // Blocked players have the message cancelled and are told why through blockchat.message
	    // with & codes converted; bypass holders pass through untouched.
	    if ((AntiChat.getPlugin().getConfig().getBoolean("blockchat.enabled")) && (!p.hasPermission("antichat.bypass"))){
	    	
	      e.setCancelled(true);
	      p.sendMessage(msgut.typePrefix() + MessageUtil.Format(AntiChat.getPlugin().getConfig().getString("blockchat.message")));
	      return;
	      
	    } 
	    
	}
	
}
