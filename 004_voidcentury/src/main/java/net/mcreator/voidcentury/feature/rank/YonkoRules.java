package net.mcreator.voidcentury.feature.rank;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Mobs in the protected tag leave a Yonko-ranked player alone. When a mob in the
// guard tag hits that player, the protection is lifted for a while (a cooldown),
// after which it holds again.
@Mod.EventBusSubscriber(modid = "voidcentury")
public class YonkoRules {

	// Mobs that leave a Yonko alone, and mobs whose hits lift that protection.
	public static final TagKey<EntityType<?>> protectedTag = entityTypeTag(StringDecoder.lookup(2404));
	/**
	 * A mob in both tags never reaches the guard branch in onAttack, because shouldBlock cancels
	 * its attack first and no cooldown starts.
	 */
	public static final TagKey<EntityType<?>> guardTag = entityTypeTag(StringDecoder.lookup(2405));

	private static final String rankName = "yonko";

	// How long the protection is lifted after a guard-tag mob hits the Yonko.
	private static final long cooldownTicks = 1200L; // 60 seconds
	/**
	 * Keyed by player UUID and never cleared on logout; an entry goes away only when isOnCooldown
	 * finds that it has expired.
	 */
	private static final Map<UUID, Long> cooldownEnds = new HashMap<>();

	// Protected mobs may not pick a Yonko as their target.
	@SubscribeEvent
	public static void onChangeTarget(LivingChangeTargetEvent event) {
		// Only the new target is checked, so a protected mob that already targets the player keeps
		// that target until it picks a new one.
		if (shouldBlock(event.getEntity(), event.getNewTarget()))
			event.setCanceled(true);
	}

	// Blocks attacks from protected mobs; hits from guard-tag mobs start the cooldown.
	@SubscribeEvent
	public static void onAttack(LivingAttackEvent event) {
		Entity attacker = event.getSource().m_7639_();
		// The blocked case is checked first, so a cancelled attack never starts or refreshes a
		// cooldown.
		if (shouldBlock(attacker, event.getEntity()))
			event.setCanceled(true);
		else if (attacker != null && attacker.m_6095_().m_204039_(guardTag))
			warnAttacker(attacker, event.getEntity());
	}

	// True if `attacker` is a protected mob and `target` is a Yonko that is not
	// currently under a cooldown.
	private static boolean shouldBlock(Entity attacker, LivingEntity target) {
		if (!(target instanceof ServerPlayer player) || attacker == null)
			return false;
		if (!attacker.m_6095_().m_204039_(protectedTag))
			return false;
		if (isOnCooldown(player))
			return false;
		// The rank is checked last, so the tag and cooldown lookups run for every player, ranked
		// or not.
		return Ranks.has(player, StringDecoder.lookup(1618));
	}

	// True while the Yonko is still in a cooldown (and it has not yet elapsed).
	private static boolean isOnCooldown(ServerPlayer player) {
		Long end = cooldownEnds.get(player.m_20148_());
		if (end == null)
			return false;
		// Compares against the level's game time. If the player moves to a level with a different
		// clock, the end time can fall earlier or later than intended.
		if (player.m_9236_().m_46467_() < end)
			return true;
		cooldownEnds.remove(player.m_20148_()); // expired — protection holds again
		return false;
	}

	// A guard-tag mob hit a Yonko: start (or refresh) the 60-second cooldown and
	// tell the player when a new one begins.
	private static void warnAttacker(Entity attacker, LivingEntity target) {
		if (!(target instanceof ServerPlayer player) || !Ranks.has(player, StringDecoder.lookup(1618)))
			return;
		// Read before the put below, so the message is sent only when a cooldown starts, not when
		// one is refreshed.
		boolean fresh = !isOnCooldown(player);
		// Each guard hit pushes the end out to now + 1200, so repeated hits keep the protection
		// lifted.
		cooldownEnds.put(player.m_20148_(), player.m_9236_().m_46467_() + cooldownTicks);
		if (fresh)
			player.m_5661_(Component.m_237110_(StringDecoder.lookup(2403), attacker.m_5446_())
					.m_130940_(ChatFormatting.RED), true);
	}

	private static TagKey<EntityType<?>> entityTypeTag(String path) {
		return TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(StringDecoder.lookup(3), path));
	}
}
