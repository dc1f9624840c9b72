// Stand-in for net.minecraft.client.gui.screens.inventory.InventoryScreen (written from the mod's callers): nothing is drawn.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    /** renderEntityInInventoryFollowsMouse */
    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY,
            LivingEntity entity) {
    }

    /** renderEntityInInventory: nothing is drawn. */
    public static void m_280432_(GuiGraphics graphics, int x, int y, int scale, org.joml.Quaternionf pose,
            org.joml.Quaternionf cameraOrientation, LivingEntity entity) {
    }
}
