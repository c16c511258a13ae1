/*
 * Static helpers that let other code read and change the plugin's prefix, read and write group
 * permissions in Permissions.yml, and send tab list and scoreboard updates through a
 * ScoreboardManager built on the shared PrefixSystem instance. The permission methods load the
 * file from disk on every call, so edits made outside the server are seen at once.
 */
package me.jalveren.api;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import me.jalveren.PrefixSystem;
import me.jalveren.manager.ScoreboardManager;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PrefixAPI {

    /**
     * Captured once when the class is first loaded; the prefix, tab and scoreboard methods all go
     * through this reference.
     */
    static PrefixSystem prefixSystem = PrefixSystem.getInstance();

    public static String getPrefix() {
        return prefixSystem.getPrefix();
    }
    public static void setPrefix(String prefix) {
        prefixSystem.Prefix= prefix;
    }
    public static String getPermission(String Group){
        File file = new File("plugins//Prefix-System//Permissions.yml");
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        // Yields null when the group has no entry.
        return cfg.getString(Group);
    }
    public static void setPermission(String Group, String permission){
        File file = new File("plugins//Prefix-System//Permissions.yml");
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        cfg.set(Group, permission);
        try {
            cfg.save(file);
        } catch (IOException e) {
            // The caller is told that the permission was not stored.
            throw new UncheckedIOException(e);
        }
    }
    public static void setTab(Player player) {
        getScoreboardManager().sendTab(player);
    }
    public static void setScoreboard(Player player, int onlineplayers) {
        getScoreboardManager().sendScoreboard(player, onlineplayers);
    }
    public static PrefixSystem getInstance() {return prefixSystem;}
    public static ScoreboardManager getScoreboardManager() {
        return new ScoreboardManager(getInstance());
    }
}
