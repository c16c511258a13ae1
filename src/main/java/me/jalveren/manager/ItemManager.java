package me.jalveren.manager;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemManager {

	// Creates a menu item; the click listener knows it by its display name. lore may be null.
	public ItemStack createItem(Material material, int amount, int data, String displayName, List<String> lore) {
		ItemStack item = new ItemStack(material, amount, (short) data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(displayName);
		if(lore != null) {
			meta.setLore(lore);
		}
		item.setItemMeta(meta);
		return item;
	}
}
