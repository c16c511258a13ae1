/*
 * Handles /prefix with the subcommands reload, lang and author or info, and shows help for
 * anything else. onCommand first splits on sender type: the console path and the player path
 * repeat the same reload and lang logic, but replies go to the console or to the player, and only
 * the player path checks permissions. Reload scoreboard re-reads Scoreboard.yml and Prefixes.yml
 * and resends scoreboard and tab to each online player. Reload config and lang act on the plugin's
 * config through PrefixSystem. Most replies pick German or English by testing whether the config's
 * Language value contains "ger".
 */
package me.jalveren.commands;

import java.io.File;

import me.jalveren.PrefixSystem;
import me.jalveren.manager.ScoreboardManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /prefix. The console and other senders that are no player skip every permission check;
 * players need prefix.cmd or prefix.*, except for the author and info subcommands and the help
 * fallback, which check inside their own methods.
 */
public class Prefix_CMD implements CommandExecutor {

    /**
     * Shared plugin instance passed in by the constructor; all config reads and saves and the chat
     * prefix go through it.
     */
    PrefixSystem prefixSystem;
    public Prefix_CMD(PrefixSystem prefixSystem) {
        this.prefixSystem = prefixSystem;
    }

    /**
     * Always returns true, so Bukkit never falls back to printing the command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console branch, also for other senders that are no player: only reload and lang are
        // handled, anything else prints the console help.
        if (!(sender instanceof Player)) {
            if (args.length == 0) {
                sendConsoleHelp();
            } else if (args[0].equalsIgnoreCase("reload")) {
                // Needs exactly two arguments: "reload scoreboard" works, while "reload" alone or
                // "reload scoreboard now" (length 3) only prints the usage line.
                if (args.length == 2) {
                    // The second argument is compared case-insensitively, so "Scoreboard" and
                    // "SCOREBOARD" both match.
                    if (args[1].equalsIgnoreCase("scoreboard")) {
                        // Both files are loaded again for each online player, so an edit made on
                        // disk is picked up without a restart; with nobody online the loop does
                        // nothing, but the success message is still sent.
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            File scoreboardfile = new File("plugins//Prefix-System//Scoreboard.yml");
                            YamlConfiguration scoreboardcfg = YamlConfiguration.loadConfiguration(scoreboardfile);
                            // getBoolean yields false when the key is missing, so an absent
                            // Scoreboard.Enable turns the scoreboard refresh off.
                            Boolean scoreboardenabled = scoreboardcfg.getBoolean("Scoreboard.Enable");
                            // A new ScoreboardManager is made for each player, built from
                            // PrefixSystem.getInstance() rather than from the field.
                            ScoreboardManager scoreboardManager = new ScoreboardManager(PrefixSystem.getInstance());
                            // The tab switch is read from Prefixes.yml under Tab.Enable, not from
                            // Scoreboard.yml.
                            File tabfile = new File("plugins///Prefix-System//Prefixes.yml");
                            YamlConfiguration tabcfg = YamlConfiguration.loadConfiguration(tabfile);
                            Boolean tabenabled = tabcfg.getBoolean("Tab.Enable");
                            // For each player the tab is sent before the scoreboard, and each part
                            // is skipped on its own when its switch is off.
                            if (tabenabled) {
                                scoreboardManager.sendTab(all);
                            }
                            if (scoreboardenabled) {
                                // Each player gets the current online count; with four players
                                // online, each gets 4.
                                scoreboardManager.sendScoreboard(all, Bukkit.getOnlinePlayers().size());
                            }

                        }
                        if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                            Bukkit.getConsoleSender().sendMessage(prefixSystem.getPrefix() + "§aErfolgreich §7das Scoreboard neu geladen");
                        } else {
                            Bukkit.getConsoleSender().sendMessage(prefixSystem.getPrefix() + "§aSuccessfully §7reloaded the Scoreboard");
                        }
                    } else if (args[1].equalsIgnoreCase("config")) {
                        // Re-reads the config from disk, so edits to config.yml take effect.
                        prefixSystem.reloadConfig();
                        // Language is read after reloadConfig, so if the file now says eng the
                        // reply is English even when it said ger before.
                        if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                            Bukkit.getConsoleSender().sendMessage(prefixSystem.getPrefix() + "§aErfolgreich §7die konfig neu geladen");
                        } else {
                            Bukkit.getConsoleSender().sendMessage(prefixSystem.getPrefix() + "§aSuccessfully §7reloaded the config");
                        }
                    } else {
                        // Reached for any second argument other than scoreboard or config.
                        if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                            Bukkit.getConsoleSender().sendMessage("§e/prefix reload §8<§6Scoreboard §8| §6Config§8> §8| §7Ladet neu");
                        } else {
                            Bukkit.getConsoleSender().sendMessage("§e/prefix reload §8<§6Scoreboard §8| §6Config§8> §8| §7Loads new");
                        }
                    }
                } else {
                    // Reached when reload has no second argument or more than one.
                    if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                        Bukkit.getConsoleSender().sendMessage("§e/prefix reload §8<§6Scoreboard §8| §6Config§8> §8| §7Ladet neu");
                    } else {
                        Bukkit.getConsoleSender().sendMessage("§e/prefix reload §8<§6Scoreboard §8| §6Config§8> §8| §7Loads new");
                    }
                }

            } else if (args[0].equalsIgnoreCase("lang")) {
                // Needs exactly one value after lang, as in "/prefix lang eng".
                if (args.length == 2) {
                    // Any text is accepted and stored as typed: "GER" is saved as is, and because
                    // the later contains("ger") test is case-sensitive, replies then stay English.
                    String language = args[1];
                    // Saved at once, so a reload or restart keeps it.
                    prefixSystem.getConfig().set("Language", language);
                    prefixSystem.saveConfig();
                    // Reads the value just set, so "/prefix lang ger" already answers in German.
                    if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                        Bukkit.getConsoleSender().sendMessage("Du hast die sprache zu §e" + language + " §7gesetzt");
                    } else {
                        Bukkit.getConsoleSender().sendMessage("You set the language to §e" + language);
                    }

                } else {
                    // Reached for "lang" alone or with more than one value.
                    if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                        Bukkit.getConsoleSender().sendMessage("§e/prefix lang §8<§6GER §8| §6ENG§8> §8| §7Ändert die sprache");
                    } else {
                        Bukkit.getConsoleSender().sendMessage("§e/prefix lang §8<§6GER §8| §6ENG§8> §8| §7Changes the language");
                    }
                }
            } else {
                // Unknown subcommands, including author and info, fall back to the console help on
                // this path.
                sendConsoleHelp();
            }
        } else {
            Player player = (Player) sender;

        // For a plain /prefix the permission is tested here and again inside sendHelp.
        if (args.length == 0) {
            if (player.hasPermission("prefix.cmd") || player.hasPermission("prefix.*")) {
            sendHelp(player);
        } else {
            // Unlike PrefixGUI_CMD, the NoPermission text is shown behind the plugin prefix, with
            // & color codes turned into §.
            player.sendMessage(prefixSystem.getPrefix() + prefixSystem.getConfig().getString("NoPermission").replace("&", "§"));
        }
        } else if (args[0].equalsIgnoreCase("reload")) {

            // Guards the whole reload branch, so a player without prefix.cmd or prefix.* gets the
            // NoPermission text whatever the second argument is.
            if (player.hasPermission("prefix.cmd") || player.hasPermission("prefix.*")) {
                if (args.length == 2) {
                    if (args[1].equalsIgnoreCase("scoreboard")) {
                        if (player.hasPermission("prefix.cmd") || player.hasPermission("prefix.*")) {
                            // Same refresh as on the console path, but the confirmation goes only
                            // to the player who ran the command.
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                File scoreboardfile = new File("plugins//Prefix-System//Scoreboard.yml");
                                YamlConfiguration scoreboardcfg = YamlConfiguration.loadConfiguration(scoreboardfile);
                                Boolean scoreboardenabled = scoreboardcfg.getBoolean("Scoreboard.Enable");
                                ScoreboardManager scoreboardManager = new ScoreboardManager(PrefixSystem.getInstance());
                                File tabfile = new File("plugins///Prefix-System//Prefixes.yml");
                                YamlConfiguration tabcfg = YamlConfiguration.loadConfiguration(tabfile);
                                Boolean tabenabled = tabcfg.getBoolean("Tab.Enable");
                                if (tabenabled) {
                                    scoreboardManager.sendTab(all);
                                }
                                if (scoreboardenabled) {
                                    scoreboardManager.sendScoreboard(all, Bukkit.getOnlinePlayers().size());
                                }

                            }
                            if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                                player.sendMessage(prefixSystem.getPrefix() + "§aErfolgreich §7das Scoreboard neu geladen");
                            } else {
                                player.sendMessage(prefixSystem.getPrefix() + "§aSuccessfully §7reloaded the Scoreboard");
                            }
                        } else {
                            player.sendMessage(prefixSystem.getPrefix() + prefixSystem.getConfig().getString("NoPermission").replace("&", "§"));
                        }
                    } else if (args[1].equalsIgnoreCase("config")) {
                        if (player.hasPermission("prefix.cmd") || player.hasPermission("prefix.*")) {
                            // Re-reads the config, so the Language value used for the reply below
                            // is already the reloaded one.
                            prefixSystem.reloadConfig();
                            if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                                player.sendMessage(prefixSystem.getPrefix() + "§aErfolgreich §7die konfig neu geladen");
                            } else {
                                player.sendMessage(prefixSystem.getPrefix() + "§aSuccessfully §7reloaded the config");
                            }
                        } else {
                            player.sendMessage(prefixSystem.getPrefix() + prefixSystem.getConfig().getString("NoPermission").replace("&", "§"));
                        }
                    } else {
                        // Usage for an unknown reload target, sent without the plugin prefix.
                        if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                            player.sendMessage("§e/prefix reload §8<§6Scoreboard §8| §6Config§8> §8| §7Ladet neu");
                        } else {
                            player.sendMessage("§e/prefix reload §8<§6Scoreboard §8| §6Config§8> §8| §7Loads new");
                        }
                    }
                } else {
                    if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                        player.sendMessage("§e/prefix reload §8<§6Scoreboard §8| §6Config§8> §8| §7Ladet neu");
                    } else {
                        player.sendMessage("§e/prefix reload §8<§6Scoreboard §8| §6Config§8> §8| §7Loads new");
                    }
                }
            } else {
                // Reached when the player has neither permission for reload.
                player.sendMessage(prefixSystem.getPrefix() + prefixSystem.getConfig().getString("NoPermission").replace("&", "§"));
            }

        }
        else if (args[0].equalsIgnoreCase("author") || args[0].equalsIgnoreCase("info")){
            // Both names lead to the same output.
            sendAuthorMessage(player);
        } else if (args[0].equalsIgnoreCase("lang")){
            if (player.hasPermission("prefix.cmd") || player.hasPermission("prefix.*")) {
                // Same one-value rule as on the console path; the language text is again stored
                // without checks.
                if (args.length == 2) {
                    String language = args[1];
                    prefixSystem.getConfig().set("Language", language);
                    prefixSystem.saveConfig();
                    // Player replies carry the plugin prefix, while the console replies above do
                    // not.
                    if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                        player.sendMessage(prefixSystem.getPrefix() + "Du hast die sprache zu §e" + language + " §7gesetzt");
                    } else {
                        player.sendMessage(prefixSystem.getPrefix() +"You set the language to §e" + language);
                    }

                } else {
                    // Usage shown for "lang" without a value or with extra values.
                    if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                        player.sendMessage(prefixSystem.getPrefix() +"§e/prefix lang §8<§6GER §8| §6ENG§8> §8| §7Ändert die sprache");
                    } else {
                        player.sendMessage(prefixSystem.getPrefix() +"§e/prefix lang §8<§6GER §8| §6ENG§8> §8| §7Changes the language");
                    }
                }
            }
        }else {
            // Any other first argument shows the player help, which still needs prefix.cmd or
            // prefix.*.
            sendHelp(player);
        }

        }
        return true;
    }

    /**
     * Console help lists reload, info and lang but not /prefixgui, since PrefixGUI_CMD turns away
     * senders that are no player.
     */
    private void sendConsoleHelp() {
        if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
            Bukkit.getConsoleSender().sendMessage("§8------------§8[§cHilfe§8]§8------------");
            Bukkit.getConsoleSender().sendMessage(" ");
            Bukkit.getConsoleSender().sendMessage("§e/prefix reload §8<§6Scoreboard §8| §6Config§8> §8| §7Ladet neu");
            Bukkit.getConsoleSender().sendMessage("§e/prefix info §8| §7Zeigt plugin informationen");
            Bukkit.getConsoleSender().sendMessage("§e/prefix lang §8<§6GER §8| §6ENG§8> §8| §7Ändert die sprache");
            Bukkit.getConsoleSender().sendMessage(" ");
            Bukkit.getConsoleSender().sendMessage("§8------------§8[§cHilfe§8]§8------------");
        } else {
            Bukkit.getConsoleSender().sendMessage("§8------------§8[§cHelp§8]§8------------");
            Bukkit.getConsoleSender().sendMessage(" ");
            Bukkit.getConsoleSender().sendMessage("§e/prefix reload §8<§6Scoreboard §8| §6Config§8> §8| §7Loads new");
            Bukkit.getConsoleSender().sendMessage("§e/prefix info §8| §7Shows plugin informations");
            Bukkit.getConsoleSender().sendMessage("§e/prefix lang §8<§6GER §8| §6ENG§8> §8| §7Changes the language");
            Bukkit.getConsoleSender().sendMessage(" ");
            Bukkit.getConsoleSender().sendMessage("§8------------§8[§cHelp§8]§8------------");
        }

    }

    /**
     * Because the permission check sits here too, the fallback at the end of the player path is
     * also guarded; the German and English blocks list the same four commands.
     */
    private void sendHelp(Player player) {
        if (player.hasPermission("prefix.cmd") || player.hasPermission("prefix.*")) {
            if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                player.sendMessage("§8------------§8[§cHilfe§8]§8------------");
                player.sendMessage(" ");
                player.sendMessage("§e/prefix reload §8<§6Scoreboard §8| §6Config§8> §8| §7Ladet neu");
                player.sendMessage("§e/prefix info §8| §7Zeigt plugin informationen");
                player.sendMessage("§e/prefixgui §8| §7Oeffnet die GUI");
                player.sendMessage("§e/prefix lang §8<§6GER §8| §6ENG§8> §8| §7Ändert die sprache");
                player.sendMessage(" ");
                player.sendMessage("§8------------§8[§cHilfe§8]§8------------");
            } else {
                player.sendMessage("§8------------§8[§cHelp§8]§8------------");
                player.sendMessage(" ");
                player.sendMessage("§e/prefix reload §8<§6Scoreboard §8| §6Config§8> §8| §7Loads new");
                player.sendMessage("§e/prefix info §8| §7Shows plugin informations");
                player.sendMessage("§e/prefixgui §8| §7Opens the gui");
                player.sendMessage("§e/prefix lang §8<§6GER §8| §6ENG§8> §8| §7Changes the language");
                player.sendMessage(" ");
                player.sendMessage("§8------------§8[§cHelp§8]§8------------");
            }
        }else {
            // Denied players get the prefixed NoPermission text instead of the help.
            player.sendMessage(prefixSystem.getPrefix() + prefixSystem.getConfig().getString("NoPermission").replace("&", "§"));
        }

    }
    /**
     * Shows author and contact lines under the same Help or Hilfe header as the help text, and
     * needs prefix.cmd or prefix.*.
     */
    private void sendAuthorMessage(Player player) {
        if (player.hasPermission("prefix.cmd") || player.hasPermission("prefix.*")) {
            // Reloads before reading Language, so the reply follows the file on disk.
            prefixSystem.reloadConfig();
            if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                player.sendMessage("§8------------§8[§cHilfe§8]§8------------");
                player.sendMessage(" ");
                player.sendMessage("§7Author§8: §eExampleDev");
                player.sendMessage("§7Twitter§8: §ehttps://social.example/ExampleDev");
                player.sendMessage("§7Youtube§8: §ehttps://video.example/ExampleDev");
                player.sendMessage(" ");
                player.sendMessage("§8------------§8[§cHilfe§8]§8------------");
            } else {
                player.sendMessage("§8------------§8[§cHelp§8]§8------------");
                player.sendMessage(" ");
                player.sendMessage("§7Author§8: §eExampleDev");
                player.sendMessage("§7Twitter§8: §ehttps://social.example/ExampleDev");
                player.sendMessage("§7Youtube§8: §ehttps://video.example/ExampleDev");
                player.sendMessage(" ");
                player.sendMessage("§8------------§8[§cHelp§8]§8------------");
            }
        }else {
            player.sendMessage(prefixSystem.getPrefix() + prefixSystem.getConfig().getString("NoPermission").replace("&", "§"));
        }

    }
}
