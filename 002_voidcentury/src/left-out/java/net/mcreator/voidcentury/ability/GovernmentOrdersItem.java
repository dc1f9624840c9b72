/*
 * Gates the orders on the server. AdmiralChecker.isMember decides whether the player may use them,
 * and for members ShichibukaiAdmin.syncMembers is run. Non-members get a red action-bar notice and
 * a failed use. The client side reports success without checking anything, and the tooltip adds a
 * gray and a dark gray line after the inherited ones.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Government orders: only a member may use them; using them syncs the
 * member's state.
 */
public class GovernmentOrdersItem extends Item {
    public GovernmentOrdersItem(Properties properties) {
        // Epic rarity, a stack size of one and fire resistance.
        super(properties.m_41497_(Rarity.EPIC).m_41487_(1).m_41486_());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // Membership is never checked here on the client, so the client's success does not mean
        // the server accepted the use.
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(itemstack);
        }
        if (player instanceof ServerPlayer sp) {
            if (!AdmiralChecker.isMember(sp)) {
                // The true flag puts the refusal in the action bar instead of chat.
                sp.m_5661_(net.minecraft.network.chat.Component.m_237115_("voidcentury.orders.not_yours").m_130940_(net.minecraft.ChatFormatting.RED), true);
                return InteractionResultHolder.m_19100_(itemstack);
            }
            ShichibukaiAdmin.syncMembers(sp);
            // Consume marks the use as handled on the server without shrinking the stack.
            return InteractionResultHolder.m_19096_(itemstack);
        }
        return InteractionResultHolder.m_19098_(itemstack);
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level world, List<net.minecraft.network.chat.Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        list.add(net.minecraft.network.chat.Component.m_237115_("item.voidcentury.government_orders.description_0").m_130940_(net.minecraft.ChatFormatting.GRAY));
        list.add(net.minecraft.network.chat.Component.m_237115_("item.voidcentury.government_orders.description_1").m_130940_(net.minecraft.ChatFormatting.DARK_GRAY));
    }
}
