/*
 * Tells the player where Marineford lies when the item is used on the server. It looks up a centre
 * position through Marineford.center, using a level taken from the player's server. It then sends
 * a gold summons line and the X and Z coordinates in chat, and plays a sound at the player. If no
 * centre is found, it sends a red message instead. The client returns success with the stack
 * unchanged, so only the server side does the lookup.
 */
package net.mcreator.voidcentury.item;

import java.util.List;

import net.mcreator.voidcentury.feature.structure.Marineford;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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

/** Invitation that tells the player where Marineford lies. */
public class GovernmentInvitationItem extends Item {

	public GovernmentInvitationItem(Properties properties) {
		super(properties.m_41497_(Rarity.RARE).m_41487_(1).m_41486_());
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		// Returning early on the client keeps the lookup, chat lines and sound to the server call,
		// so each is produced once per use.
		if (level.m_5776_())
			return InteractionResultHolder.m_19090_(stack);

		if (player instanceof ServerPlayer sp) {
			ServerLevel overworld = sp.f_8924_.m_129783_();
			// A null result means no centre was found, and it is checked before any coordinate is
			// read.
			BlockPos target = Marineford.center(overworld);
			if (target == null) {
				sp.m_5661_(
						Component.m_237115_("voidcentury.marineford.missing").m_130940_(ChatFormatting.RED),
						false);
				// No success message or sound is given here, and the stack is returned unchanged.
				return InteractionResultHolder.m_19100_(stack);
			}
			sp.m_5661_(
					Component.m_237115_("voidcentury.invitation.summons").m_130940_(ChatFormatting.GOLD), false);
			// Only X and Z fill the two arguments of the translated line; Y is never shown.
			sp.m_5661_(Component
					.m_237110_("voidcentury.marineford.at", new Object[]{target.m_123341_(), target.m_123343_()})
					.m_130940_(ChatFormatting.AQUA), false);
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 0.8f,
					1.0f);
			return InteractionResultHolder.m_19090_(stack);
		}
		// Reached only on the server when the player is not a ServerPlayer, so no message is sent.
		return InteractionResultHolder.m_19098_(stack);
	}

	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.m_237115_("item.voidcentury.government_invitation.description_0")
				.m_130940_(ChatFormatting.GRAY));
	}
}
