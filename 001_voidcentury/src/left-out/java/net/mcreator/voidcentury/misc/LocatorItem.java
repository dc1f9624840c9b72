/*
 * Defines a rare, single-stack item that, when used by a ServerPlayer, asks MarinefordFeature for
 * a structure entrance in the level returned by serverPlayer.f_8924_.m_129783_() and reports the
 * result in chat, with a sound on success. Its tooltip adds one gray line.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class LocatorItem extends Item {
    public LocatorItem(Item.Properties properties) {
        // Rarity, a stack size of 1 and m_41486_ are applied on top of whatever properties the
        // caller passes.
        super(properties.m_41497_(Rarity.RARE).m_41487_(1).m_41486_());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // When level.m_5776_() is true, the stack is returned with no search and no messages.
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19098_(stack);
        }

        BlockPos pos = MarinefordFeature.findStructureEntrance(serverPlayer.f_8924_.m_129783_());
        // A null position means no entrance was found, so the player gets one red line and a
        // different result holder, with no sound.
        if (pos == null) {
            serverPlayer.m_5661_(Component.m_237115_(JarIntegrity.getString(6211))
                    .m_130940_(ChatFormatting.RED), false);
            return InteractionResultHolder.m_19100_(stack);
        }

        serverPlayer.m_5661_(Component.m_237115_(JarIntegrity.getString(6212))
                .m_130940_(ChatFormatting.GOLD), false);
        // Only the X and Z of the entrance go into the message.
        serverPlayer.m_5661_(Component.m_237110_(JarIntegrity.getString(6213),
                        pos.m_123341_(), pos.m_123343_())
                .m_130940_(ChatFormatting.AQUA), false);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 0.8F, 1.0F);
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(JarIntegrity.getString(6214)).m_130940_(ChatFormatting.GRAY));
    }
}
