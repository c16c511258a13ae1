// Stand-in for Bukkit's HumanEntity: whoever clicks in an inventory.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;

public interface HumanEntity {

	String getName();

	void openInventory(Inventory inventory);

	void closeInventory();
}
