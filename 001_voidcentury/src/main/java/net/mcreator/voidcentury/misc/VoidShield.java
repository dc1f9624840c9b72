/*
 * A single-stack, unrepairable shield item with epic rarity. The server empties it from the
 * inventory of any player that EntityChecks.hasDarkNika rejects, and discards it whenever it
 * exists as a dropped item entity.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class VoidShield extends ShieldItem {
    public VoidShield() {
        super(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1));
    }

    @Override
    public void m_6883_(ItemStack itemstack, Level level, Entity entity, int slotIndex, boolean selected) {
        // Runs only off the client, and only for a Player that EntityChecks.hasDarkNika rejects;
        // other holders keep the stack untouched.
        if (!level.m_5776_() && entity instanceof Player player && !EntityChecks.hasDarkNika(player)) {
            itemstack.m_41764_(0);
        }
    }

    /**
     * On the server a dropped stack is discarded on its first update, and returning true tells
     * Forge to skip the normal item-entity update.
     */
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        if (!entity.m_9236_().m_5776_())
            entity.m_146870_();
        return true;
    }

    @Override
    public boolean m_6832_(ItemStack itemstack, ItemStack repairItem) {
        return false;
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        // The tooltip line is the translation key from StringTable entry 6250, shown in gray.
        list.add(Component.m_237115_(StringTable.getString(6250)).m_130940_(ChatFormatting.GRAY));
    }
}
