/*
 * Handles the void sword and shield loadout and the sword's on-hit effect. resetHakiLoadout swaps
 * any existing void items for freshly tagged ones. onHurt adds particles and sound to every
 * server-side hit by a player holding the void sword. On a 25% roll it also stuns the victim and
 * chains a hold effect to up to two nearby entities, guarded by the static resetting flag.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemHandlerHelper;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HakiEvents {

	/**
	 * Set only for the duration of a chained hit in onHurt, and shared across all players because
	 * it is static.
	 */
	private static boolean resetting;

	private HakiEvents() {
	}

	public static void resetHakiLoadout(Player player) {
		Inventory inv = player.m_150109_();
		// Every slot the inventory reports is scanned, so old void items are removed before the
		// new ones are handed out.
		for (int i = 0; i < inv.m_6643_(); i++) {
			if (inv.m_8020_(i).m_41720_() instanceof VoidSwordItem || inv.m_8020_(i).m_41720_() instanceof VoidShield)
				inv.m_6836_(i, ItemStack.f_41583_);
		}
		ItemStack blackSword = new ItemStack((ItemLike) net.mcreator.voidcentury.support.ItemRegistry.voidSwordItem.get());
		blackSword.m_41784_().m_128379_(StringTable.getString(2692), true);
		// The sword takes the main hand only when that hand is empty; otherwise ItemHandlerHelper
		// puts it in the inventory or drops it when there is no room.
		if (player.m_21205_().m_41619_())
			player.m_21008_(InteractionHand.MAIN_HAND, blackSword);
		else
			ItemHandlerHelper.giveItemToPlayer(player, blackSword);
		ItemStack voidShield = new ItemStack((ItemLike) net.mcreator.voidcentury.support.ItemRegistry.voidShield.get());
		voidShield.m_41784_().m_128379_(StringTable.getString(2692), true);
		ItemStack old = player.m_21206_();
		// The shield always takes the off hand, and whatever was there is given back afterwards.
		player.m_21008_(InteractionHand.OFF_HAND, voidShield);
		if (!old.m_41619_())
			ItemHandlerHelper.giveItemToPlayer(player, old);
		inv.m_6596_();
	}

	@SubscribeEvent
	public static void onHurt(LivingHurtEvent event) {
		if (resetting || !(event.getSource().m_7639_() instanceof Player player)
				|| player.m_9236_().m_5776_()
				|| !(player.m_21205_().m_41720_() instanceof VoidSwordItem))
			return;
		LivingEntity victim = event.getEntity();
		if (victim == player || !victim.m_6084_())
			return;

		ServerLevel level = (ServerLevel) player.m_9236_();
		Vec3 pos = victim.m_20191_().m_82399_();
		level.m_8767_(ParticleTypes.f_175830_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 12,
				0.4, 0.5, 0.4, 0.15);
		level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12089_, SoundSource.PLAYERS,
				0.6F, 1.6F);
		// Continues only when the random float is below 0.25, so about one hit in four chains.
		if (player.m_217043_().m_188501_() >= 0.25F)
			return;

		// guards against re-entering while the chained hits fire their own hurt events
		resetting = true;
		try {
			victim.m_147207_(new MobEffectInstance(MinepieceModMobEffects.STUN.get(), 20, 0), player);
			List<LivingEntity> nearby = new ArrayList<>(net.mcreator.voidcentury.support.CombatHelper.getEntitiesInRange(player,
					victim.m_20182_(), 5D));
			nearby.remove(victim);
			// Sorted by squared distance to the victim so the subList keeps the two nearest, or
			// fewer if fewer are in range.
			nearby.sort(Comparator.comparingDouble(entity -> entity.m_20280_(victim)));
			for (LivingEntity other : nearby.subList(0, Math.min(2, nearby.size()))) {
				Vec3 vector = other.m_20191_().m_82399_().m_82546_(pos);
				// Places one particle every tenth of the way from the victim's centre to the other
				// entity's centre, drawing a line between them.
				for (double step = 0D; step <= 1D; step += 0.1D)
					level.m_8767_(ParticleTypes.f_175830_, pos.f_82479_ + vector.f_82479_ * step,
							pos.f_82480_ + vector.f_82480_ * step, pos.f_82481_ + vector.f_82481_ * step, 1, 0.05,
							0.05, 0.05, 0D);
				net.mcreator.voidcentury.support.CombatHelper.applyHoldEffect(player, other, 5.0D);
			}
			level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12521_, SoundSource.PLAYERS,
					0.8F, 1.4F);
		} finally {
			resetting = false;
		}
	}
}
