// Stand-in for net.minecraft.world.inventory.InventoryMenu (written from the mod's callers): the
// player's own menu; here only its 2x2 crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;

public class InventoryMenu extends AbstractContainerMenu {
    private final Container craftSlots = new SimpleContainer(4);

    /** BLOCK_ATLAS: the blocks' texture atlas */
    public static final net.minecraft.resources.ResourceLocation f_39692_ = net.minecraft.client.renderer.texture.TextureAtlas.f_118259_;

    public InventoryMenu() {
        super(null, 0);
    }

    /** The crafting grid's slots. */
    public Container m_39730_() {
        return craftSlots;
    }

    @Override
    public net.minecraft.world.item.ItemStack m_7648_(net.minecraft.world.entity.player.Player player, int index) {
        // This always returns an empty stack; Minecraft moves the stack between the crafting grid,
        // armor, inventory and hotbar.
        return net.minecraft.world.item.ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(net.minecraft.world.entity.player.Player player) {
        return true;
    }
}
