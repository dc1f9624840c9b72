// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (written from the mod's callers): a menu's slots and the moves between them.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    /** A container of this menu changed. */
    public void m_6199_(Container container) {
    }

    /** A button of the menu's screen was pressed; true when it did something. */
    public boolean m_6366_(Player player, int id) {
        return false;
    }

    /** Shift-click on a slot: the stack moved elsewhere (empty when nothing moved). */
    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    /** The menu was closed. */
    public void m_6877_(Player player) {
    }

    /** Gives every stack of the container back to the player (dropped when the inventory is full). */
    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (!stack.m_41619_() && !player.m_150109_().m_36054_(stack))
                player.m_36176_(stack, false);
        }
    }

    /** Whether the menu's block is still there and the player within 8 blocks (true when opened nowhere). */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    /**
     * Moves the stack into slots [start, end): first onto stacks of the same item, then into empty
     * slots, from the end when {@code reverse}. Returns whether anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack there = slot.m_7993_();
                int limit = Math.min(slot.m_5866_(stack), 64);
                if (pass == 0) {
                    // Here items match by item alone and the cap is the slot's limit; Minecraft
                    // also compares tags, caps at the stack's own max size, and skips this pass
                    // for items that don't stack.
                    if (!there.m_41619_() && there.m_150930_(stack.m_41720_()) && there.m_41613_() < limit) {
                        int n = Math.min(limit - there.m_41613_(), stack.m_41613_());
                        there.m_41764_(there.m_41613_() + n);
                        stack.m_41764_(stack.m_41613_() - n);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (there.m_41619_() && slot.m_5857_(stack)) {
                    int n = Math.min(limit, stack.m_41613_());
                    ItemStack put = stack.m_41777_();
                    put.m_41764_(n);
                    stack.m_41764_(stack.m_41613_() - n);
                    slot.m_5852_(put);
                    // The loop goes on after this, so the rest may be spread over more empty
                    // slots; Minecraft stops after filling one.
                    moved = true;
                }
            }
        }
        return moved;
    }
}
