// Stand-in for Bukkit's Material: only the item types the plugin uses.
package org.bukkit;

public enum Material {
	ENCHANTED_BOOK, EMPTY_MAP, PAPER, SKULL_ITEM
}
