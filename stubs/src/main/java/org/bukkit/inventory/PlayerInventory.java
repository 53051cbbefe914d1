// Stand-in for the Bukkit API (stubs/, see README.md): a player's 36 slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	/** Each stack goes, as a copy, into the first empty slot; with none left it is lost. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] == null) {
					slots[i] = new ItemStack(item.getTypeId(), item.getAmount());
					break;
				}
			}
		}
	}

	/** Takes each stack's amount of its type id from the slots, first slot first. */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (slots[i] != null && slots[i].getTypeId() == item.getTypeId()) {
					int taken = Math.min(left, slots[i].getAmount());
					left -= taken;
					slots[i].setAmount(slots[i].getAmount() - taken);
					if (slots[i].getAmount() == 0) slots[i] = null;
				}
			}
		}
	}

	public void clear() {
		Arrays.fill(slots, null);
	}

	public boolean contains(int typeId) {
		for (ItemStack slot : slots) {
			if (slot != null && slot.getTypeId() == typeId) return true;
		}
		return false;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}
}
