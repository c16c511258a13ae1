/*
 * When a player joins, tells that player about an update if the plugin.yml version differs from
 * checkVersion's result. It then re-reads Scoreboard.yml and Prefixes.yml for every online player.
 * The tab list is resent when Tab.Enable is true, and the scoreboard when Scoreboard.Enable is
 * true.
 */
package me.jalveren.listener;

import java.io.File;

import me.jalveren.PrefixSystem;
import me.jalveren.manager.ScoreboardManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

	// Für Tab und Scoreboard
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent playerjoin) {
		
		Player player = playerjoin.getPlayer();
		
		// The check is plain string inequality, so any mismatch sends the notice, including a null
		// result, since equals(null) is false.
		if(!PrefixSystem.getInstance().getDescription().getVersion().equals(PrefixSystem.getInstance().checkVersion())) {
			player.sendMessage(PrefixSystem.getInstance().getPrefix() + "§aNew UPDATE avaible!");
		}
		

		for(Player all : Bukkit.getOnlinePlayers()) {
		// The try sits inside the loop, so a failure for one player is printed and the remaining
		// players are still updated.
		try {
			
		// This Part of the code is for the Scoreboard
			
		File scoreboardfile = new File("plugins//Prefix-System//Scoreboard.yml");
		YamlConfiguration scoreboardcfg = YamlConfiguration.loadConfiguration(scoreboardfile);
		Boolean scoreboardenabled = scoreboardcfg.getBoolean("Scoreboard.Enable");
		ScoreboardManager scoreboardManager = new ScoreboardManager(PrefixSystem.getInstance());
		
		// This Part of the code is for the Tab 
		
		File tabfile = new File("plugins///Prefix-System//Prefixes.yml");
		YamlConfiguration tabcfg = YamlConfiguration.loadConfiguration(tabfile);
		Boolean tabenabled = tabcfg.getBoolean("Tab.Enable");

		if(tabenabled == true) {
        scoreboardManager.sendTab(all);
		}
		if(scoreboardenabled == true) {
	        // The joining player is already online, so they are included in the count passed here.
	        scoreboardManager.sendScoreboard(all, Bukkit.getOnlinePlayers().size());
		}
		
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
}
