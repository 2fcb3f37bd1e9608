/*
 * Bukkit plugin entry point that keeps a cached chat-blocked flag in step with the
 * blockchat.enabled key of config.yml, and registers the antichat command and the event listener.
 * Enabling sets the static instance before anything else, so CommandHandler and Events can reach
 * the plugin through getPlugin. blockChat writes the flag into the config, saves it and reloads
 * it, which is how a toggle reaches the listener.
 */
package org.evvimex.antichat;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.evvimex.antichat.util.Metrics;

public class AntiChat extends JavaPlugin {
	
	/**
	 * True means chat is blocked; it mirrors blockchat.enabled after each reload.
	 */
	private boolean chat;
	public static AntiChat instance;
	
	public void onDisable() {
		
		// Writes the cached flag back before shutdown so the last toggle survives a restart.
		saveConfiguration();
		reloadConfiguration();
		
	}
	public void onEnable() {
		
		instance = this;
		startup();
		
	}
	
	public void startup() {
		
		final PluginManager pm = Bukkit.getServer().getPluginManager();
		
		setCommands();
		
		if(!new File(getDataFolder(), "config.yml").exists()) {
		
			getConfig().options().copyDefaults(true);
			saveDefaultConfig();
			reloadConfiguration();
			
		}
		
		saveDefaultConfig();
		reloadConfiguration();
		
		try {
			
	       	Metrics metrics = new Metrics(this);
		    metrics.start();
		        
		} catch (IOException e) {
				    
			e.printStackTrace();
			    
		}
		pm.registerEvents(new Events(), this);
		
	}
	
	public void reloadConfiguration() {
		
		reloadConfig(); {
			
			chat = getConfig().getBoolean("blockchat.enabled");
			
		}
		
	}
	
	public void saveConfiguration() {
		
		getConfig().set("blockchat.enabled", chat);
		saveConfig();
		
	}
	
	public void blockChat(boolean t) {
		
		chat = t;
		saveConfiguration();
		reloadConfiguration();
		
	}
	
	public void clearChat() {
		
		// Push earlier messages out of view with blank lines
		for(Player p : Bukkit.getOnlinePlayers()) {
			
			for(int i = 0; i < 100; i++) {
				
				p.sendMessage("");
				
			}
			
		}
		
	}
	
	public void setCommands() {
		
		getCommand("antichat").setExecutor(new CommandHandler());
		
	}
	
	public static AntiChat getPlugin(){
		
        return instance;
        
    }

}
