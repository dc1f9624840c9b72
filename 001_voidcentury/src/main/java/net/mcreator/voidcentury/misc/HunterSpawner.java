/*
 * Periodically spawns a group of hostile mobs near server players whose bounty is at least 30
 * million, and later removes those mobs. onPlayerTick keeps each player's next spawn game time in
 * a static map shared across all levels. When that time is due, it reschedules first and then
 * calls spawnHunters, which picks a surface position with findSpawnPos and creates each mob
 * through spawnMob. spawnMob stamps every mob with the player's UUID and its spawn time in
 * persistent data. onTick reads those two entries to decide whether the mob keeps chasing the
 * player or is discarded.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Caza de Hunters por bounty total.
 *
 * Con bounty ≥ 30M aparecen Hunters cerca del player cada N minutos:
 *   ≥ 1B        → cada 3 min
 *   ≥ 300M      → cada 4 min
 *   ≥ 30M       → cada 6 min
 *   < 30M       → sin caza
 * (un minuto menos, mínimo 2, con Will; más hasta 1 min aleatorio).
 *
 * La cantidad base escala con el bounty (3 a 6) y puede sumar extras
 * a partir de 300M y 1B. Los Hunters se descartan si pierden al objetivo
 * o si, pasado su tiempo de vida, están lejos de él.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HunterSpawner {

	/**
	 * Threshold below which a player's schedule is dropped; the bounty compared with it comes from
	 * PlayerSkillHelper.getBounty.
	 */
	private static final double MIN_WEALTH = 30_000_000;
	private static final String HUNTER_ID = "voidcentury_hunter";
	/** Ticks tras los cuales un Hunter lejos del objetivo se descarta. */
	private static final long EXPIRE_TICKS = 3600L;

	private HunterSpawner() {}

	/**
	 * Every path passed to spawnMob is resolved in this single namespace taken from the string
	 * table.
	 */
	private static ResourceLocation id(String path) {
		return new ResourceLocation(StringTable.getString(262), path);
	}

	/** Mapa UUID del player → tick del próximo spawn. */
	private static final Map<UUID, Long> nextSpawnTick =
			new HashMap<>();

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer player)) return;
		// A spawn that becomes due between checks only fires at the next multiple of 40, so it can
		// run up to 39 ticks late.
		if (player.f_19797_ % 40 != 0) return; // check cada 2s
		ServerLevel level = player.m_284548_();
		if (!DimensionCheck.isAllowedDimension(level)) return;
		if (level.m_46791_() == Difficulty.PEACEFUL) return;
		if (player.m_7500_() || player.m_5833_()) return;

		double bounty = net.mcreator.voidcentury.support.PlayerSkillHelper.getBounty(player);
		long gameTime = level.m_46467_();
		RandomSource rand = player.m_217043_();

		// Intervalo según bounty
		Long nextTick = nextSpawnTick.get(player.m_20148_());
		// Dropping the entry means that a player who falls under the threshold and later climbs
		// back starts over with a fresh initial delay instead of the old time.
		if (bounty < MIN_WEALTH) {
			nextSpawnTick.remove(player.m_20148_());
			return;
		}
		// The first qualifying check only stores a delay of 2 plus 0 to 2 minutes at 1200 ticks
		// each, that is 2400, 3600 or 4800 ticks, and spawns nothing yet.
		if (nextTick == null) {
			// Random inicial 2-4 min para no quemar al arrancar
			nextSpawnTick.put(player.m_20148_(), gameTime + 20 * 60 * (2 + rand.m_188503_(3)));
			return;
		}
		if (gameTime < nextTick) return;

		// Próximo spawn según bounty (en minutos)
		int intervalMin;
		// Example: a bounty of 500 million gives 4 minutes, or 3 with Will, so the next spawn
		// lands 3600 ticks later plus a random extra below 1200.
		if (bounty >= 1_000_000_000) intervalMin = 3;
		else if (bounty >= 300_000_000) intervalMin = 4;
		else intervalMin = 6;

		// Will of D. acelera
		if (WillHandler.hasWill(player)) intervalMin = Math.max(2, intervalMin - 1);

		// The schedule is written before spawnHunters runs, so a round where no spawn position is
		// found still waits the full interval.
		nextSpawnTick.put(player.m_20148_(), gameTime + 20L * 60L * intervalMin + rand.m_188503_(20 * 60));
		spawnHunters(player, bounty);
	}

	/** Spawn de 3-6 Hunters según bounty + extras. */
	public static void spawnHunters(ServerPlayer player, double bounty) {
		RandomSource rand = player.m_217043_();
		// The group is the hasDF kind only when the player lacks the persistent flag and a coin
		// flip succeeds; that choice also decides the extras, the chat line and the sound.
		boolean hasDF = !player.getPersistentData().m_128471_(StringTable.getString(2210)) && rand.m_188499_();
		// Thresholds of 1B, 300M and 100M give 6, 5 and 4 base mobs; bounties from 30M up to 100M
		// give 3.
		int count = bounty >= 1_000_000_000 ? 6 : bounty >= 300_000_000 ? 5 : bounty >= 100_000_000 ? 4 : 3;

		BlockPos hp = findSpawnPos(player);
		if (hp == null) return;

		// Hunters base
		for (int i = 0; i < count; i++) {
			// Each base mob is scattered up to 2 blocks on X and Z around the found position at
			// the same height; only the non-hasDF group is announced with a custom name.
			BlockPos p = hp.m_7918_(rand.m_188503_(5) - 2, 0, rand.m_188503_(5) - 2);
			spawnMob(player, id(hasDF ? StringTable.getString(1376) : StringTable.getString(2529)), p, !hasDF);
		}

		// Escalado por bounty
		if (hasDF && bounty >= 300_000_000 && rand.m_188501_() < 0.4f) {
			spawnMob(player, id(rand.m_188499_() ? StringTable.getString(2530) : StringTable.getString(2531)), hp, false);
		}
		// At 1 billion the chance is 0.12 and at 2 billion it is 0.3; with Will these become 0.18
		// or 0.45, because the multiplication is done before the comparison.
		if (hasDF && bounty >= 1_000_000_000
				&& rand.m_188501_() < (bounty >= 2_000_000_000 ? 0.3f : 0.12f)
				* (WillHandler.hasWill(player) ? 1.5f : 1.0f)) {
			ResourceLocation[] pool = {
				id(StringTable.getString(2532)),
				id(StringTable.getString(2533)),
				id(StringTable.getString(2534)),
				id(StringTable.getString(2535))
			};
			spawnMob(player, pool[rand.m_188503_(pool.length)], hp, false);
		}

		player.m_5661_(Component.m_237110_(hasDF ? StringTable.getString(2536) : StringTable.getString(2537), new Object[]{net.mcreator.voidcentury.feature.belly.Belly.formatBelly((long) bounty)}).m_130940_(ChatFormatting.RED), false);
		// The sound plays at the spawn position, not at the player.
		player.m_9236_().m_5594_(null, hp,
			hasDF ? SoundEvents.f_12355_.get() : SoundEvents.f_12308_,
			SoundSource.HOSTILE, 0.8f, 1.0f);
	}

	private static BlockPos findSpawnPos(ServerPlayer player) {
		ServerLevel level = player.m_284548_();
		RandomSource rand = player.m_217043_();
		// Makes up to 12 random tries on a ring from 22 to just under 32 blocks around the player;
		// it returns null if all fail, and spawnHunters then spawns nothing.
		for (int t = 0; t < 12; t++) {
			double ang = rand.m_188500_() * Math.PI * 2.0;
			double dist = 22 + rand.m_188500_() * 10;
			BlockPos p = BlockPos.m_274561_(
				player.m_20185_() + Math.cos(ang) * dist,
				0,
				player.m_20189_() + Math.sin(ang) * dist);
			if (!level.m_46749_(p)) continue;
			// The surface height ignores leaves, and a spot more than 12 blocks above or below the
			// player's height is rejected.
			BlockPos sur = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, p);
			if (Math.abs(sur.m_123342_() - player.m_20186_()) > 12) continue;
			// Sin fluido debajo
			if (!level.m_6425_(sur.m_7495_()).m_76178_()) continue;
			return sur;
		}
		return null;
	}

	private static void spawnMob(ServerPlayer player, ResourceLocation typeId, BlockPos pos, boolean announce) {
		EntityType<?> type =
			ForgeRegistries.ENTITY_TYPES.containsKey(typeId)
				? ForgeRegistries.ENTITY_TYPES.getValue(typeId) : null;
		// An id missing from the registry is skipped silently, so the rest of the group still
		// spawns.
		if (type == null) return;
		Object raw = type.m_262496_(player.m_284548_(), pos,
			MobSpawnType.EVENT);
		if (!(raw instanceof Mob mob)) return;
		// These two entries are what onTick uses to recognise and manage the mob; the player is
		// set as its target right away.
		mob.getPersistentData().m_128359_(StringTable.getString(2538), player.m_20149_());
		mob.getPersistentData().m_128356_(StringTable.getString(2539), player.m_9236_().m_46467_());
		if (announce) mob.m_6593_(Component.m_237115_(StringTable.getString(2540)));
		mob.m_6710_(player);
	}

	@SubscribeEvent
	public static void onTick(LivingEvent.LivingTickEvent event) {
		Entity ent = event.getEntity();
		// Entities without the owner entry are ignored before the Mob cast, so ordinary mobs cost
		// only these cheap checks.
		if (ent.f_19797_ % 40 != 0) return;
		if (!(ent.m_9236_() instanceof ServerLevel level)) return;
		if (!ent.getPersistentData().m_128441_(StringTable.getString(2538))) return;
		if (!(ent instanceof Mob mob)) return;

		ServerPlayer target = null;
		try {
			// A malformed stored UUID leaves target null, which leads to immediate removal below.
			UUID uuid = UUID.fromString(ent.getPersistentData().m_128461_(StringTable.getString(2538)));
			target = level.m_7654_().m_6846_().m_11259_(uuid);
		} catch (IllegalArgumentException ignored) {}
		long ticksAlive = level.m_46467_() - ent.getPersistentData().m_128454_(StringTable.getString(2539));
		boolean expired = ticksAlive > EXPIRE_TICKS;
		boolean tooFar = target != null && target.m_9236_() == level
			&& ent.m_20280_(target) > 1024.0;
		// The mob is removed when the player is offline, in another level, or when it is both
		// older than 3600 ticks and past the 1024 distance value. For example, a mob 4000 ticks
		// old standing next to its target is kept.
		if (target == null || target.m_9236_() != level || (expired && tooFar)) {
			ent.m_146870_();
			return;
		}
		// Restores the player as the target if the mob has lost it.
		if (mob.m_5448_() == null) mob.m_6710_(target);
	}
}
