// Stand-in for net.mcreator.minepiece.client.gui.GUIPiratesSetting2Screen (written from the mod's callers): one of the host mod's crew screens, a container screen; nothing is drawn.
package net.mcreator.minepiece.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class GUIPiratesSetting2Screen extends AbstractContainerScreen<AbstractContainerMenu> {
    public GUIPiratesSetting2Screen(AbstractContainerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /** renderBg: nothing is drawn. */
    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }
}
