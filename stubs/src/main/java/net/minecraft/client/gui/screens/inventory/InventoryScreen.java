// Stand-in for net.minecraft.client.gui.screens.inventory.InventoryScreen (written from the mod's callers): the player's inventory screen; nothing is drawn.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(Player player) {
        // Builds a new menu here, while the game uses the player's own inventory menu.
        super(new InventoryMenu(), player.m_150109_(), Component.m_237115_("container.crafting"));
    }

    /** renderBg: nothing is drawn. */
    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }

    /** renderEntityInInventoryFollowsMouse */
    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY,
            LivingEntity entity) {
    }

    /** renderEntityInInventory: nothing is drawn. */
    public static void m_280432_(GuiGraphics graphics, int x, int y, int scale, org.joml.Quaternionf pose,
            org.joml.Quaternionf cameraOrientation, LivingEntity entity) {
    }
}
