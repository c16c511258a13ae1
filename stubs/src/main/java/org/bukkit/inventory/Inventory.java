// Stand-in for Bukkit's Inventory: a titled row of slots.
package org.bukkit.inventory;

public class Inventory {

	private final String title;
	private final ItemStack[] contents;

	public Inventory(InventoryHolder holder, int size, String title) {
		this.title = title;
		this.contents = new ItemStack[size];
	}

	/** The title the inventory was created with. */
	public String getName() {
		return title;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int slot) {
		return slot >= 0 && slot < contents.length ? contents[slot] : null;
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}
}
