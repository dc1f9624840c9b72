/*
 * Handles use of the invitation. The client side returns success straight away. The server side
 * looks up the Marineford centre in the overworld through MarinefordFeature.getCenter and reports
 * it in chat, giving only the X and Z of that centre. A sound plays at the user's position only
 * when the lookup finds a centre. The tooltip adds one gray line.
 */
package net.mcreator.voidcentury.ability;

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

/**
 * Using the invitation tells the player where Marineford lies in the
 * overworld, or that it could not be found.
 */
public class GovernmentInvitationItem extends Item {
    public GovernmentInvitationItem(Properties properties) {
        // The chained builder calls make the item rare, limit a stack to one and let it survive
        // fire and lava.
        super(properties.m_41497_(Rarity.RARE).m_41487_(1).m_41486_());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // The client gets success at once so the hand swings; the lookup and every message happen
        // on the server only.
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19090_(itemstack);
        }
        if (player instanceof ServerPlayer sp) {
            // The overworld is queried whatever dimension the player is in; a null result means no
            // centre is known.
            BlockPos centre = MarinefordFeature.getCenter(sp.f_8924_.m_129783_());
            if (centre == null) {
                // The false flag sends the line to chat rather than the action bar, so it stays in
                // the chat history.
                sp.m_5661_(net.minecraft.network.chat.Component.m_237115_("voidcentury.marineford.missing").m_130940_(net.minecraft.ChatFormatting.RED), false);
                return InteractionResultHolder.m_19100_(itemstack);
            }
            sp.m_5661_(net.minecraft.network.chat.Component.m_237115_("voidcentury.invitation.summons").m_130940_(net.minecraft.ChatFormatting.GOLD), false);
            // The translation gets two arguments, X then Z; the centre's Y is not shown.
            sp.m_5661_(net.minecraft.network.chat.Component.m_237110_("voidcentury.marineford.at", centre.m_123341_(), centre.m_123343_()).m_130940_(net.minecraft.ChatFormatting.AQUA), false);
            // With a null player argument the sound goes to every nearby listener, the user
            // included.
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 0.8F, 1.0F);
            return InteractionResultHolder.m_19090_(itemstack);
        }
        // Reached only on the server by a player that is not a ServerPlayer, which passes the use
        // on.
        return InteractionResultHolder.m_19098_(itemstack);
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level world, List<net.minecraft.network.chat.Component> list, TooltipFlag flag) {
        // There is no super call, so this gray line is the whole tooltip.
        list.add(net.minecraft.network.chat.Component.m_237115_("item.voidcentury.government_invitation.description_0").m_130940_(net.minecraft.ChatFormatting.GRAY));
    }
}
