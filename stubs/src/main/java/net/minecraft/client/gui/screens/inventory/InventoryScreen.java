// Stand-in for net.minecraft.client.gui.screens.inventory.InventoryScreen (written from the mod's callers).
package net.minecraft.client.gui.screens.inventory;

public class InventoryScreen {
}
