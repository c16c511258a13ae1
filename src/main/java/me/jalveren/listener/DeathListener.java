/*
 * Rebuilds the sidebar scoreboard for every online player whenever any player dies. Scoreboard.yml
 * is re-read for each player, and sendScoreboard runs only while Scoreboard.Enable is true.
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
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener implements Listener {

	// Refreshes the scoreboard of every online player when a player dies
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent playerDeath) {
		for(Player all : Bukkit.getOnlinePlayers()) {
		File scoreboardfile = new File("plugins//Prefix-System//Scoreboard.yml");
		YamlConfiguration scoreboardcfg = YamlConfiguration.loadConfiguration(scoreboardfile);
		// Because the file is loaded inside the loop, a change to Scoreboard.Enable takes effect
		// on the next death without a reload.
		Boolean scoreboardenabled = scoreboardcfg.getBoolean("Scoreboard.Enable");
		ScoreboardManager scoreboardManager = new ScoreboardManager(PrefixSystem.getInstance());

		if(scoreboardenabled == true) {
        // The dying player is still online, so they are included in the count passed here.
        scoreboardManager.sendScoreboard(all, Bukkit.getOnlinePlayers().size());
		}
		}
	}
}
