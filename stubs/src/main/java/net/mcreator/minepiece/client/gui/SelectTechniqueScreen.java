// Stand-in for net.mcreator.minepiece.client.gui.SelectTechniqueScreen (written from the mod's callers): the host mod's technique selector, a container screen over its menu.
package net.mcreator.minepiece.client.gui;

import net.mcreator.minepiece.world.inventory.SelectTechniqueMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class SelectTechniqueScreen extends AbstractContainerScreen<SelectTechniqueMenu> {
    public SelectTechniqueScreen(SelectTechniqueMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }
}
