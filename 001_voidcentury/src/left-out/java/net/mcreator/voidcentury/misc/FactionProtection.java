/*
 * Cancels mob targeting and attacks against a server player who passes SkillGate.hasAccess when
 * the mob's entity type is in the BLOCKED_ATTACKER_TYPES tag. A hit from a type in
 * COOLDOWN_ATTACKER_TYPES that is not itself cancelled starts a 1200-tick cooldown for that player
 * in the shared static map. While the cooldown runs, the protection is off. Both event handlers
 * route through isProtected, and an expired entry is removed the next time isOnCooldown reads it.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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

@Mod.EventBusSubscriber(
		modid = "voidcentury"
)
public class FactionProtection {
	public static final TagKey<EntityType<?>> BLOCKED_ATTACKER_TYPES = entityTypeTag(StringTable.getString(4937));
	public static final TagKey<EntityType<?>> COOLDOWN_ATTACKER_TYPES = entityTypeTag(StringTable.getString(4938));
	private static final String FACTION_NAME = "yonko";
	private static final long COOLDOWN_TICKS = 1200L;
	/**
	 * Keyed by player UUID; each value is the game time at which that player's cooldown ends.
	 */
	private static final Map<UUID, Long> cooldowns = new HashMap<>();

	@SubscribeEvent
	public static void onChangeTarget(LivingChangeTargetEvent event) {
		if (isProtected(event.getEntity(), event.getNewTarget())) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onAttack(LivingAttackEvent event) {
		// The causing entity can be null, and isProtected and the tag check below both skip that
		// case.
		Entity attacker = event.getSource().m_7639_();
		if (isProtected(attacker, event.getEntity())) {
			event.setCanceled(true);
		} else if (attacker != null && attacker.m_6095_().m_204039_(COOLDOWN_ATTACKER_TYPES)) {
			startCooldown(attacker, event.getEntity());
		}
	}

	private static boolean isProtected(Entity attacker, LivingEntity target) {
		if (target instanceof ServerPlayer player && attacker != null) {
			// A blocked type is stopped only while no cooldown runs and the player has access; any
			// other attacker type yields false.
			return !attacker.m_6095_().m_204039_(BLOCKED_ATTACKER_TYPES) ? false : !isOnCooldown(player) && SkillGate.hasAccess(player, StringTable.getString(2212));
		} else {
			return false;
		}
	}

	private static boolean isOnCooldown(ServerPlayer player) {
		Long until = cooldowns.get(player.m_20148_());
		if (until == null) {
			return false;
		} else if (player.m_9236_().m_46467_() < until) {
			return true;
		} else {
			cooldowns.remove(player.m_20148_());
			return false;
		}
	}

	private static void startCooldown(Entity attacker, LivingEntity target) {
		if (target instanceof ServerPlayer player && SkillGate.hasAccess(player, StringTable.getString(2212))) {
			// Checked before the put, so the red message appears once per cooldown while later
			// hits only extend the end time.
			boolean fresh = !isOnCooldown(player);
			cooldowns.put(player.m_20148_(), player.m_9236_().m_46467_() + 1200L);
			if (fresh) {
				player.m_5661_(Component.m_237110_(StringTable.getString(4936), new Object[]{attacker.m_5446_()}).m_130940_(ChatFormatting.RED), true);
			}
		}
	}

	private static TagKey<EntityType<?>> entityTypeTag(String path) {
		return TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(StringTable.getString(72), path));
	}
}
