/*
 * Defines an item whose right-click acts only on the server. An ineligible ServerPlayer gets an
 * action-bar message, while an eligible one starts HakiAbility, and the tooltip gains two fixed
 * lines.
 */
package net.mcreator.voidcentury.misc;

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
 * Epic, unstackable, fire-resistant item. Using it on the server runs {@link HakiAbility#activate} for eligible
 * players and shows a red action-bar message to everyone else.
 */
public class EpicUseItem extends Item {

    public EpicUseItem(Properties properties) {
        super(properties.m_41497_(Rarity.EPIC).m_41487_(1).m_41486_());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // On the client the call returns at once, so the ability runs only on the server.
        if (level.m_5776_())
            return InteractionResultHolder.m_19090_(stack);
        if (player instanceof ServerPlayer sp) {
            if (!DuelTriggers.isEligible(sp)) {
                // The true flag shows the message on the action bar instead of in chat; the text
                // comes from a looked-up string key.
                sp.m_5661_(Component.m_237115_(JarIntegrity.getString(6215)).m_130940_(ChatFormatting.RED), true);
                return InteractionResultHolder.m_19100_(stack);
            }

            // Eligibility is checked first, so HakiAbility never runs for a player that
            // DuelTriggers rejects.
            HakiAbility.activate(sp);
            return InteractionResultHolder.m_19096_(stack);
        }
        // A server-side player that is not a ServerPlayer gets neither the check nor the ability.
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
        // Two translated lines follow the default tooltip, gray first and then dark gray.
        tooltipComponents.add(Component.m_237115_(JarIntegrity.getString(6216)).m_130940_(ChatFormatting.GRAY));
        tooltipComponents.add(Component.m_237115_(JarIntegrity.getString(6217)).m_130940_(ChatFormatting.DARK_GRAY));
    }
}
