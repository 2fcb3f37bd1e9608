/*
 * Listener that applies the config switches to join, quit, kick and chat events. Join and leave
 * messages are hidden by setting them to null, and chat clearing is handed to AntiChat.clearChat.
 * While the static block flag is on, a player without antichat.admin has their chat cancelled and
 * is sent the configured blockchat.message. The hidelogin, hidelogout and clearchatonjoin keys are
 * read from the config on each event, so a reload takes effect without registering the listener
 * again.
 */
package org.evvimex.antichat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.evvimex.antichat.util.MessageUtil;

public class Events implements Listener {

    @EventHandler
    public void Playerjoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        if (AntiChat.getPlugin().getConfig().getBoolean("hidelogin.enabled")) {
            AntiChat.debug("Blocking login message.");
            e.setJoinMessage(null);
        }

        if (AntiChat.getPlugin().getConfig().getBoolean("clearchatonjoin.enabled")) {
            // Clears the chat of everyone online, not only of the player who joined.
            AntiChat.getPlugin().clearChat();
        }

        if (AntiChat.getBlockChat()) {
            if (p.hasPermission("antichat.admin")) {
                AntiChat.debug("Sending admin message.");
                MessageUtil.sendMessage(p, "The chat is off! However you may chat because you have permission to!", MessageUtil.MessageTypes.WARNING);
            } else {
                AntiChat.debug("Sending player message.");
                MessageUtil.sendMessage(p, AntiChat.getPlugin().getConfig().getString("blockchat.message"), MessageUtil.MessageTypes.NORMAL);
            }
        }
    }

    @EventHandler
    public void Playerloggout(PlayerQuitEvent e) {

        if (AntiChat.getPlugin().getConfig().getBoolean("hidelogout.enabled")) {
            AntiChat.debug("Blocking logout message.");
            e.setQuitMessage(null);
        }
    }

    @EventHandler
    public void Playerkick(PlayerKickEvent e) {

        // Kicks use the hidelogout.enabled key as well, so one switch hides both kinds of leave
        // message.
        if (AntiChat.getPlugin().getConfig().getBoolean("hidelogout.enabled")) {
            AntiChat.debug("Blocking logout message.");
            e.setLeaveMessage(null);
        }
    }

    @EventHandler
    public void Playerchat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();

        if (AntiChat.getBlockChat()) {
            // Admins fall through and chat normally; only other players are cancelled and told
            // why.
            if (!p.hasPermission("antichat.admin")) {
                AntiChat.debug("Blocking chat.");
                e.setCancelled(true);
                MessageUtil.sendMessage(p, AntiChat.getPlugin().getConfig().getString("blockchat.message"), MessageUtil.MessageTypes.NORMAL);
                return;
            }
        }
    }

}
