package net.mcreator.voidcentury.feature.sky;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.CommonConfig;
import net.mcreator.voidcentury.support.CountdownPacket;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "voidcentury")
public class SkypieaEnel {

	private static final int maxTravelTicks = 15;
	private static final int skyMobRingMin = 6;
	private static final int skyMobRingMax = 12;

	private static final ResourceLocation skyMobEntityId =
			new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(2636));

	// Ticks spent in Skypiea during the current stay; -1 once the countdown has finished.
	private static final Map<UUID, Integer> travelProgress = new WeakHashMap<>();
	// Crew keys that already got a spawn during the current stay.
	private static final Set<String> activeSkyPlayers = new HashSet<>();
	private static final int inactiveMarker = -1;

	// ---------------------------------------------------------------------------
	// Buff multipliers / additions
	// ---------------------------------------------------------------------------
	private static final double healthBonus = 4.0;
	private static final double attackBonus = 2.5;
	private static final double speedBonus = 1.35;
	private static final double armorBonus = 12.0;    // flat armor points added
	private static final double armorToughnessBonus = 8.0;
	private static final double followRangeBonus = 32.0; // flat blocks added

	/**
	 * If the player's Skypiea countdown is still running, skips it to the end so it
	 * finishes on the next tick. Returns whether a countdown was running.
	 */
	public static boolean tryConsumeGrant(ServerPlayer player) {
		Integer progress = travelProgress.get(player.m_20148_());
		// A player with no entry, or whose countdown has already finished, has nothing to consume.
		if (progress == null || progress == inactiveMarker) return false;
		// One below the maximum so the next tick's increment cannot overflow
		travelProgress.put(player.m_20148_(), Integer.MAX_VALUE - 1);
		return true;
	}

	// ---------------------------------------------------------------------------
	// Player tick
	// ---------------------------------------------------------------------------

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		// Client-side ticks are ignored; spawning and packets run on the server only.
		if (event.player.m_9236_().m_5776_()) return;
		if (!(event.player instanceof ServerPlayer)) return;
		ServerPlayer player = (ServerPlayer) event.player;

		if (player.m_9236_().m_46472_() != SkyTravel.skyLevelKey) {
			// Player left Skypiea — clear so they can trigger again next stay
			if (travelProgress.remove(player.m_20148_()) != null) {
				CountdownPacket.sendToPlayer(player, inactiveMarker);
				clearSkyPresence(player);
			}
			return;
		}

		// Player is in Skypiea
		int progress = travelProgress.getOrDefault(player.m_20148_(), 0);
		if (progress == inactiveMarker) return; // countdown already finished this stay
		progress++;

		if (progress < CommonConfig.getCooldownSeaD()) {
			travelProgress.put(player.m_20148_(), progress);
			// Updates are sent on the first tick and every 20 ticks after, so the client display
			// refreshes about once a second.
			if (progress % 20 == 0 || progress == 1) {
				CountdownPacket.sendToPlayer(player, CommonConfig.getCooldownSeaD() - progress);
			}
			return;
		}

		// Progress reached max — finish the countdown for this stay
		travelProgress.put(player.m_20148_(), inactiveMarker);
		CountdownPacket.sendToPlayer(player, inactiveMarker);

		String crewKey = PlayerSkillHelper.getCrewNameOrUuid(player);
		// Set.add returns false if a crew member already spawned the guardian this stay.
		if (!activeSkyPlayers.add(crewKey)) return; // only one spawn per stay for the whole crew

		spawnSkyGuardian(player);
	}

	// Logging out ends the stay as leaving does, so the crew can trigger again next stay
	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer)) return;
		ServerPlayer player = (ServerPlayer) event.getEntity();
		if (travelProgress.remove(player.m_20148_()) != null) clearSkyPresence(player);
	}

	private static void clearSkyPresence(ServerPlayer player) {
		String crewKey = PlayerSkillHelper.getCrewNameOrUuid(player);
		// Only clear if no other crew members remain in Skypiea
		for (ServerPlayer other : player.f_8924_.m_6846_().m_11314_()) {
			if (other == player) continue;
			if (other.m_9236_().m_46472_() != SkyTravel.skyLevelKey) continue;
			if (crewKey.equals(PlayerSkillHelper.getCrewNameOrUuid(other))) return;
		}
		activeSkyPlayers.remove(crewKey);
	}

	private static void spawnSkyGuardian(ServerPlayer player) {
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(skyMobEntityId);
		if (type == null) {
			VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(2625), skyMobEntityId);
			return;
		}

		ServerLevel level = player.m_284548_();
		BlockPos spawnPos = findSkySpawnPos(level, player);
		// If no valid position is found after the tries, the spawn is lost for this stay, because
		// progress is already marked finished.
		if (spawnPos == null) return;

		Entity entity = type.m_262496_(level, spawnPos, MobSpawnType.EVENT);
		if (entity == null) return;

		buffSkyMob(entity);
		player.m_5661_(Component.m_237115_(StringDecoder.lookup(2626)), false);
	}

	// ---------------------------------------------------------------------------
	// Attribute modifiers
	// ---------------------------------------------------------------------------

	private static final java.util.UUID maxHealthModifierId =
			UUID.fromString(StringDecoder.lookup(2637));
	private static final java.util.UUID attackDamageModifierId =
			UUID.fromString(StringDecoder.lookup(2638));
	private static final java.util.UUID speedModifierId =
			UUID.fromString(StringDecoder.lookup(2639));
	// Armor is a flat addition (points), not a multiplier
	private static final java.util.UUID armorModifierId =
			UUID.fromString(StringDecoder.lookup(2640));
	private static final java.util.UUID armorToughnessModifierId =
			UUID.fromString(StringDecoder.lookup(2641));
	private static final java.util.UUID knockbackModifierId =
			UUID.fromString(StringDecoder.lookup(2642));
	// Follow range is a flat addition (blocks)
	private static final java.util.UUID followRangeModifierId =
			UUID.fromString(StringDecoder.lookup(2643));

	/**
	 * Calling this twice replaces rather than stacks the modifiers, since each is removed by its
	 * fixed UUID before being added.
	 */
	public static void buffSkyMob(Entity entity) {
		if (!(entity instanceof LivingEntity)) return;
		LivingEntity living = (LivingEntity) entity;

		// Multiplicative modifiers: total value = base * (1 + (amount - 1)) = base * amount
		applyMultiplier(living, Attributes.f_22276_,   maxHealthModifierId,        StringDecoder.lookup(2627), healthBonus);
		applyMultiplier(living, Attributes.f_22281_, attackDamageModifierId,       StringDecoder.lookup(2628), attackBonus);
		applyMultiplier(living, Attributes.f_22279_,  speedModifierId,             StringDecoder.lookup(2629), speedBonus);

		// Flat additions
		applyAddition(living, Attributes.f_22284_,      armorModifierId,           StringDecoder.lookup(2630), armorBonus);
		applyAddition(living, Attributes.f_22285_, armorToughnessModifierId,       StringDecoder.lookup(2631), armorToughnessBonus);
		applyAddition(living, Attributes.f_22277_,       followRangeModifierId,    StringDecoder.lookup(2632), followRangeBonus);
		applyAddition(living, Attributes.f_22278_,       knockbackModifierId,      StringDecoder.lookup(2633), 1.0);

		// Restore health to new max
		living.m_21153_(living.m_21233_());

		// Keep the mob from despawning
		if (living instanceof Mob) {
			((Mob) living).m_21530_();
		}

		VoidCenturyMod.LOGGER.info(StringDecoder.lookup(2634), Math.round(living.m_21233_()));
	}

	private static void applyMultiplier(LivingEntity entity, Attribute attribute,
										java.util.UUID id, String name, double multiplier) {
		// MULTIPLY_TOTAL scales the value by (1 + amount), so (multiplier - 1) scales it by multiplier
		applyModifier(entity, attribute, id, name, multiplier - 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
	}

	private static void applyAddition(LivingEntity entity, Attribute attribute,
									  java.util.UUID id, String name, double amount) {
		applyModifier(entity, attribute, id, name, amount, AttributeModifier.Operation.ADDITION);
	}

	private static void applyModifier(LivingEntity entity, Attribute attribute,
									  java.util.UUID id, String name,
									  double amount, AttributeModifier.Operation op) {
		AttributeInstance instance = entity.m_21051_(attribute);
		if (instance == null) return;
		// Removing by ID first avoids the error the attribute instance throws on a duplicate
		// modifier UUID.
		instance.m_22120_(id);
		instance.m_22125_(new AttributeModifier(id, name, amount, op));
	}

	// ---------------------------------------------------------------------------
	// Spawn position finder — 6–15 block ring, surface-safe positions only
	// ---------------------------------------------------------------------------

	private static BlockPos findSkySpawnPos(ServerLevel level, ServerPlayer player) {
		RandomSource rand = level.f_46441_;

		// Twelve random attempts; distance is 6 to 15 blocks (6 + up to 9), so skyMobRingMax is
		// not used here.
		for (int i = 0; i < 12; i++) {
			double angle = rand.m_188500_() * 2.0 * Math.PI;
			double distance = skyMobRingMin + rand.m_188500_() * 9.0;

			int x = (int) Math.round(player.m_20185_() + Math.cos(angle) * distance);
			int z = (int) Math.round(player.m_20189_() + Math.sin(angle) * distance);

			// Loads the target chunk before the heightmap query so the query reads real terrain.
			level.m_6325_(x >> 4, z >> 4);

			// Use MOTION_BLOCKING_NO_LEAVES so we land on real ground, not tree canopies
			int groundY = level.m_6924_(
					Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

			// The heightmap value is the first Y above the top blocking block, so it is the feet
			// position.
			BlockPos spawnPos = new BlockPos(x, groundY, z);

			if (isValidSkySpawn(level, spawnPos)) {
				return spawnPos;
			}
		}

		VoidCenturyMod.LOGGER.info(StringDecoder.lookup(2635), player.m_7755_().getString());
		return null;
	}

	public static boolean isValidSkySpawn(Level level, BlockPos spawnPos) {
		// Needs a solid block below
		if (level.m_8055_(spawnPos.m_7495_()).m_60812_(level, spawnPos.m_7495_())
				.m_83281_()) return false;
		// Entity needs 2 open blocks (feet + head)
		if (!level.m_8055_(spawnPos).m_60812_(level, spawnPos).m_83281_()) return false;
		if (!level.m_8055_(spawnPos.m_7494_()).m_60812_(level, spawnPos.m_7494_())
				.m_83281_()) return false;
		return true;
	}
}
