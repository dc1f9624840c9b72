/*
 * Defines a single-use charm. When used on the server in a dimension that DimensionCheck allows,
 * it starts BurstEffects for the player and spends one charm. On the client the use reports
 * success without doing anything, and tooltips add two fixed lines.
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

public class DodgeCharmItem extends Item {

    public DodgeCharmItem(Properties properties) {
        // Epic rarity, a stack size of 1 and fire resistance are forced onto whatever properties
        // are passed in.
        super(properties.m_41497_(Rarity.EPIC).m_41487_(1).m_41486_());
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Always true, so every stack shows the enchantment glint.
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (level.m_5776_()) {
            // The client returns success without acting; the effect and the consumption happen
            // only in the server-side call.
            return InteractionResultHolder.m_19090_(stack);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            if (!DimensionCheck.canUseCharm(level)) {
                return InteractionResultHolder.m_19100_(stack);
            }
            BurstEffects.activate(serverPlayer);
            // Players whose abilities allow instant building, as in creative mode, keep the charm.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            return InteractionResultHolder.m_19096_(stack);
        }

        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_(StringTable.getString(6234))
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_(StringTable.getString(6235))
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
