/*
 * Checks the start-up banner and the five YAML files written on first start, that a restart keeps
 * edited values while restoring removed defaults, and that Permissions turned on while
 * PermissionsEx is present is switched back off and reported.
 */
package me.jalveren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class EnableTest {

    @Test
    void enablingWritesDefaultsKeepsEditsAndFollowsTheLanguage() throws Exception {
        Server server = Server.fresh();
        String banner = server.run();
        assertTrue(banner.contains("§7Plugin§8: §aEnabled\n"));
        assertTrue(banner.contains("§7PermissionsEx§8: §etrue\n§7Permissions§8: §efalse\n"));
        assertTrue(Server.read("config.yml").contains("Language: eng"));
        assertTrue(Server.read("Prefixes.yml").startsWith("# ###### Prefixes is for Permissions and PermissionsEx ######\n"));
        assertTrue(Server.read("Prefixes.yml").contains("  Op: '&4Op &8| &4'"));
        assertTrue(Server.read("Groups.yml").contains("Member: default"));
        assertTrue(Server.read("Permissions.yml").contains("Owner: perm.owner"));
        assertTrue(Server.read("Scoreboard.yml").contains("  Line-1: '&ets.yourts.com'"));

        Server.set("Scoreboard.yml", "Scoreboard.Title", "&6Edited");
        // A key removed from the file comes back with its default on the next start, while the
        // edited title is kept.
        Server.set("Scoreboard.yml", "Scoreboard.Line-4", null);
        Server.set("config.yml", "Language", "ger");
        Server.set("config.yml", "Permissions", true);
        // After the restart the German language makes the banner German, and the clash of the two
        // permission modes is listed as disabled.
        banner = server.restart().run();
        YamlConfiguration scoreboard = YamlConfiguration.loadConfiguration(new File("plugins/Prefix-System/Scoreboard.yml"));
        assertEquals("&6Edited", scoreboard.getString("Scoreboard.Title"));
        assertEquals("&eyourwebsite.com", scoreboard.getString("Scoreboard.Line-4"));
        assertTrue(banner.contains("§7Plugin§8: §aAktiviert\n"));
        assertTrue(banner.contains("§7Deaktiviert§8: §cPermissions\n§7PermissionsEx§8: §etrue\n§7Permissions§8: §efalse\n"));
        assertTrue(Server.read("config.yml").contains("Permissions: false"));
    }

    @Test
    void englishBannerAlsoTurnsPermissionsOffWhenBothAreOn() throws Exception {
        // The first start writes the default files; stopping it lets the next start read the
        // edited config.
        Server.fresh().standIn.stop();
        Server.set("config.yml", "Permissions", true);
        String banner = Server.start().run();
        assertTrue(banner.contains("§7Disabled§8: §cPermissions\n§7PermissionsEx§8: §etrue\n§7Permissions§8: §efalse\n"));
        assertTrue(Server.read("config.yml").contains("Permissions: false"));
    }
}
