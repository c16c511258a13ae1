/*
 * When any player quits, reads the scoreboard toggle from Scoreboard.yml and, if it is on, clears
 * each online player's sidebar and resends the scoreboard through ScoreboardManager with an
 * adjusted player count.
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
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;

public class QuitListener implements Listener{

	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){
		try {
			
			// The quitting player is still in this collection, so their board is refreshed as
			// well.
			for(Player all : Bukkit.getOnlinePlayers()){
				
				File ScoreboardFile = new File("plugins//Prefix-System//Scoreboard.yml");
				YamlConfiguration scoreboardcfg = YamlConfiguration.loadConfiguration(ScoreboardFile);
				// getBoolean yields false when the key is missing, which leaves every sidebar
				// untouched.
				Boolean Scoreboardenabled = scoreboardcfg.getBoolean("Scoreboard.Enable");
				ScoreboardManager scoreboardManager = new ScoreboardManager(PrefixSystem.getInstance());
				
				if(Scoreboardenabled == true){
					Scoreboard scoreboard = all.getScoreboard();
					scoreboard.clearSlot(DisplaySlot.SIDEBAR);
					// the quitting player is still counted as online here
					scoreboardManager.sendScoreboard(all, Bukkit.getOnlinePlayers().size()-1);
				}
			}
			
		} catch (Exception err) {
			// The catch sits outside the loop, so one failure skips every remaining player, who
			// keeps their old sidebar.
			err.printStackTrace();
		}
	}
	
}
