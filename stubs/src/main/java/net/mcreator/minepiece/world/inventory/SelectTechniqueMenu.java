// Stand-in for net.mcreator.minepiece.world.inventory.SelectTechniqueMenu (written from the mod's callers): the host mod's technique selector menu (no slots).
package net.mcreator.minepiece.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class SelectTechniqueMenu extends AbstractContainerMenu {
    public SelectTechniqueMenu(int containerId) {
        super(null, containerId);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
