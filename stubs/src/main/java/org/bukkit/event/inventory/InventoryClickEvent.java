// Stand-in for Bukkit's InventoryClickEvent: a click on one slot of the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	private final HumanEntity whoClicked;
	private final Inventory inventory;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int slot) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.slot = slot;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** The item in the clicked slot, or null for an empty slot. */
	public ItemStack getCurrentItem() {
		return inventory.getItem(slot);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
