/*
 * Handles /prefixgui. Players with prefix.gui or prefix.* who give no arguments get a three-row
 * inventory with three labelled items, and players who add arguments get a one-line usage. Players
 * without permission get the configured NoPermission text, and senders that are no player get a
 * console notice. The message language is picked from the config's Language value on each call.
 */
package me.jalveren.commands;

import me.jalveren.PrefixSystem;
import me.jalveren.manager.ItemManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class PrefixGUI_CMD implements CommandExecutor{

    PrefixSystem prefixSystem;
    public PrefixGUI_CMD(PrefixSystem prefixSystem) {
        this.prefixSystem = prefixSystem;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Senders that are no player, such as the console, only get a notice, because the GUI
        // needs a Player to open on.
        if (!(sender instanceof Player)) {
            // contains is case-sensitive: a Language of "ger" or "german" gives German text, while
            // "GER" gives English.
            if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                Bukkit.getConsoleSender().sendMessage("§7Dieser command ist nur für spieler");
            } else {
                Bukkit.getConsoleSender().sendMessage("§7This command is only for players");
            }
        } else {
            Player player = (Player) sender;
                    if (player.hasPermission("prefix.gui") || player.hasPermission("prefix.*")) {
                        if (args.length == 0) {
                            openGUI(player);
                        } else {
                            if ((prefixSystem.getConfig().getString("Language")).contains("ger")) {
                                player.sendMessage(prefixSystem.getPrefix() + "§e/prefixgui §8| §7Öffnet die gui");
                            } else {
                                player.sendMessage(prefixSystem.getPrefix() + "§e/prefixgui §8| §7Opens the gui");
                            }
                        }
                    } else {
                        // Replacing & with § turns config color codes like &c into Minecraft
                        // formatting codes; unlike Prefix_CMD, no plugin prefix is put in front.
                        player.sendMessage(prefixSystem.getConfig().getString("NoPermission").replace("&", "§"));
                    }
        }
        return true;
    }

    // This is the method to create GUI
    private void openGUI(Player player) {
        //Create the GUI
        String title = prefixSystem.getPrefix() + "GUI";
        String informations;
        String lang;
        String conf;
        // This test uses equalsIgnoreCase, so "GER" gives German labels while the messages above,
        // which use contains, stay English; "german" gives English labels.
        if (prefixSystem.getConfig().getString("Language").equalsIgnoreCase("ger")) {
            informations = "§7Zeigt author informationen";
            lang = "§7Sprache Aendern";
            conf = "§7Lade die config neu";
        } else {
            informations = "§7Shows author informations";
            lang = "§7Change Language";
            conf = "§7Reload the Config";
        }
        // 9 * 3 = 27 slots in three rows; slots 11, 13 and 15 are the third, fifth and seventh
        // slots of the middle row (indices 9 to 17).
        Inventory inventory = Bukkit.createInventory(null, 9 * 3, title);
        ItemManager itemManager = new ItemManager();
        //To give an item to this inventory
        inventory.setItem(11, itemManager.createItem(Material.ENCHANTED_BOOK, 1, 0, conf, null));
        inventory.setItem(13, itemManager.createItem(Material.EMPTY_MAP, 1, 0, lang, null));
        inventory.setItem(15, itemManager.createItem(Material.PAPER, 1, 0, informations, null));
        player.openInventory(inventory);
    }
}
