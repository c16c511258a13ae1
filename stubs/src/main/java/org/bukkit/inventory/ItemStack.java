// Stand-in for Bukkit's ItemStack: material, amount, data value and a meta copy.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy: changes show on the item only once they are applied with setItemMeta. */
	public ItemMeta getItemMeta() {
		if (meta != null) {
			return meta.clone();
		}
		return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public void setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
	}
}
