/*
 * Handles clicks in the plugin's menus, telling them apart by inventory title, which is the plugin
 * prefix followed by a fixed name. Clicks in the prefix + "GUI" menu open one of three 9-slot
 * sub-menus: Configuration, language or Author. Clicks in the Configuration and language menus
 * either save the chosen language to the config, resend tab and scoreboard to all online players,
 * or reload the config. The titles and item names built here are the same strings matched on later
 * clicks, so they must be changed together. Exceptions thrown while handling a click are caught
 * and printed.
 */
package me.jalveren.listener;

import java.io.File;
import java.util.Arrays;

import me.jalveren.PrefixSystem;
import me.jalveren.manager.ItemManager;
import me.jalveren.manager.ScoreboardManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class InventoryClickListener implements Listener{
	
	// The plugin instance, used for the prefix and the config
	
	PrefixSystem prefixSystem;
	
	/**
	 * Keeps the plugin instance so that every title and message uses its current prefix and
	 * config.
	 */
	public InventoryClickListener(PrefixSystem prefixSystem) {
		this.prefixSystem = prefixSystem;
	}

	// This private method creates inventorys
	
	private Inventory createInventory(int size, String name) {
		// With a null holder the inventory is tied to no block or entity; only its title
		// identifies it when it is clicked later.
		return Bukkit.createInventory(null, size, name);
	}	
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// Clicks with no current item leave the event as it is.
		if(e.getCurrentItem() == null) {
			return;
		}

		// Assumes the clicker is a Player, since it is later sent messages and has inventories
		// opened.
		Player player = (Player) e.getWhoClicked();
		
		// Items without meta (e.g. empty slots) have no display name
		String itemName = e.getCurrentItem().hasItemMeta() ? e.getCurrentItem().getItemMeta().getDisplayName() : null;
		
		// The inventory title is the only key used to decide which menu was clicked.
		String inventoryName = e.getInventory().getName();
		
		try {

		String configuration = prefixSystem.getPrefix() + "Configuration";
		
		String author = prefixSystem.getPrefix() + "Author";
		
		ItemManager itemManager = new ItemManager();
		String lang;
		
		// Any Language value containing "ger" gives the German menu title. The Change Language
		// check below accepts both titles.
		if(prefixSystem.getConfig().getString("Language").contains("ger")) {
			lang = prefixSystem.getPrefix() + "Aendere Sprache";
		}else {
			lang = prefixSystem.getPrefix() + "Change Language";
		}
		
		// Change Language GUI
			
		if(inventoryName.equalsIgnoreCase(prefixSystem.getPrefix() + "Change Language") || inventoryName.equalsIgnoreCase(prefixSystem.getPrefix() + "Aendere Sprache")) {
			// Cancelling stops the player from taking the item out of the menu.
			e.setCancelled(true);
			
			if(itemName.equalsIgnoreCase("§eENG")) {
				// Saved at once, so a reload or restart keeps the choice.
				prefixSystem.getConfig().set("Language", "eng");
				prefixSystem.saveConfig();
				player.closeInventory();
				player.sendMessage(prefixSystem.getPrefix() + "§7You set the Language to §eEnglish");
				return;
			}else if(itemName.equalsIgnoreCase("§eGER")) {
				prefixSystem.getConfig().set("Language", "ger");
				prefixSystem.saveConfig();
				player.closeInventory();
				player.sendMessage(prefixSystem.getPrefix() + "§7Du hast die Sprache auf §eDeutsch §7gesetzt");
				return;
			}
		}

		// Settings GUI
		
		if(inventoryName.equalsIgnoreCase(prefixSystem.getPrefix() + "Configuration")) {
			e.setCancelled(true);
			// For every online player, both files are reloaded and the tab list and scoreboard are
			// sent again, each only if its Enable flag is true.
			if(itemName.equalsIgnoreCase("§eScoreboard")) {
				
				for(Player all : Bukkit.getOnlinePlayers()) {
				File scoreboardfile = new File("plugins//Prefix-System//Scoreboard.yml");
				YamlConfiguration scoreboardcfg = YamlConfiguration.loadConfiguration(scoreboardfile);
				Boolean scoreboardenabled = scoreboardcfg.getBoolean("Scoreboard.Enable");
				ScoreboardManager scoreboardManager = new ScoreboardManager(PrefixSystem.getInstance());

				File tabfile = new File("plugins///Prefix-System//Prefixes.yml");
				YamlConfiguration tabcfg = YamlConfiguration.loadConfiguration(tabfile);
				Boolean tabenabled = tabcfg.getBoolean("Tab.Enable");

				if(tabenabled == true) {
		        scoreboardManager.sendTab(all);
				}
				
				if(scoreboardenabled == true) {
			        scoreboardManager.sendScoreboard(all, Bukkit.getOnlinePlayers().size());
					}
				}
				player.closeInventory();
				// Unlike the title choice above, this needs the value to equal "ger" ignoring
				// case, so a value such as "german" gets the German menu title but this English
				// message.
				if(prefixSystem.getConfig().getString("Language").equalsIgnoreCase("ger")) {
				player.sendMessage(prefixSystem.getPrefix() + "§7Du hast das §aScoreboard §7neugeladen");
				}else {
				player.sendMessage(prefixSystem.getPrefix() + "§7You reloaded the §aScoreboard");					
				}
				return;
			}else if(itemName.equalsIgnoreCase("§eConfig")) {
				// reloadConfig re-reads the config from disk, so the language check just below
				// uses the file's current value.
				prefixSystem.reloadConfig();
				player.closeInventory();
				if(prefixSystem.getConfig().getString("Language").equalsIgnoreCase("ger")) {
					player.sendMessage(prefixSystem.getPrefix() + "§7Du hast die §aConfig §7neugeladen");

				}else {
				player.sendMessage(prefixSystem.getPrefix() + "§7You reloaded the §aConfig");
				}
			}
		}

		// Author Inventory
		
		if(inventoryName.equalsIgnoreCase(prefixSystem.getPrefix() + "Author")) {
			
			// This is for the Author GUI
			
			e.setCancelled(true);

		}
		
		// Each item in the main menu has an English and a German name, and either name opens the
		// same sub-menu.
		if(inventoryName.equalsIgnoreCase(prefixSystem.getPrefix() + "GUI")) {		
			// This is for the prefix system GUI
		
			e.setCancelled(true);
			
		if(itemName.equalsIgnoreCase("§7Reload the Config") || itemName.equalsIgnoreCase("§7Lade die config neu")) {
			// Uses slots 3 and 5 of one 9-slot row. The item names must match the Scoreboard and
			// Config checks above, and the title must match the Configuration check.
			Inventory config = createInventory(9, configuration);
			config.setItem(3, itemManager.createItem(Material.ENCHANTED_BOOK, 1, 0, "§eScoreboard", null));
			config.setItem(5, itemManager.createItem(Material.ENCHANTED_BOOK, 1, 0, "§eConfig", null));
			player.openInventory(config);		
		}else if(itemName.equalsIgnoreCase("§7Change Language") || itemName.equalsIgnoreCase("§7Sprache Aendern")){
			Inventory language = createInventory(9, lang);
			language.setItem(3, itemManager.createItem(Material.PAPER, 1, 0, "§eGER", null));
			language.setItem(5, itemManager.createItem(Material.PAPER, 1, 0, "§eENG", null));
			player.openInventory(language);				
		}else if(itemName.equalsIgnoreCase("§7Shows author informations") || itemName.equalsIgnoreCase("§7Zeigt author informationen")){
			Inventory auth = createInventory(9, author);
			
			// Item Values
			
			ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			SkullMeta mhead = (SkullMeta) head.getItemMeta();
			
			
			mhead.setDisplayName("§7Author§8: §eExampleAuthor");
			mhead.setOwner("ExamplePlayer");
			mhead.setLore(Arrays.asList("§7Twitter§8: §c@ExampleAuthor", "§7Youtube§8: §cExampleAuthor"));
			
			// Setting Meta
		
			head.setItemMeta(mhead);
			// Slot 4 is the middle of the 9-slot row.
			auth.setItem(4, head);
			
			player.openInventory(auth);			
		}
	}
		
		
		}catch(Exception exception) {
			// Any exception is printed, and the event keeps whatever cancel state was set before
			// it was thrown.
			exception.printStackTrace();
		}
		
	}
}
