package net.mcreator.voidcentury.feature.raid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Núcleo do sistema de raids. Tudo acontece por evento, sem varrer o
 * mundo:
 *
 *  - {@link #onServerTick} (lado servidor) anda a máquina de estados
 *    de cada raid e reaponta os alvos a cada segundo;
 *  - {@link #onDeath} conta as baixas;
 *  - {@link #onEntityJoin} recupera quem foi invocado durante a
 *    batalha e adota quem nasceu perto dos invasores;
 *  - {@link #onChangeTarget} e {@link #onAttack} fazem os membros da
 *    raid serem invisíveis uns aos outros.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class RaidManager {

	/** Marca a entidade como participante de uma raid (chave do {@link RaidInstance#id}). */
	public static final String NBT_RAID = "voidcentury_raid";

	/**
	 * Marca o que nasceu sozinho no mundo. Sem isso o manager adotaria
	 * todo mob natural que nascesse perto de uma batalha.
	 */
	private static final String NBT_WILD = "voidcentury_wild";

	private static final int WAVE_INTERVAL = 100;
	private static final int BOSS_DELAY = 40;
	private static final int ALIVE_FACTOR = 2;

	/** Raio em torno de um invasor em que mobs recém-nascidos entram na escolta. */
	private static final double ESCORT_RADIUS = 12;
	private static final double SPAWN_MIN = 8;
	private static final double SPAWN_MAX = 18;

	/** Raio da arena: quem estiver dentro dele participa da barra e do alerta. */
	public static final double AREA_RADIUS = 64;

	@SubscribeEvent public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
		// Mobs que nascem do próprio jogo são marcados como selvagens.
		switch (event.getSpawnType()) {
			case NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, JOCKEY, PATROL ->
					event.getEntity().getPersistentData().m_128379_(NBT_WILD, true);
			default -> { }
		}
	}

	private static final Map<UUID, RaidInstance> RAIDS = new HashMap<>();

	private RaidManager() {
	}

	@SubscribeEvent public static void onAddReloadListener(AddReloadListenerEvent event) {
		event.addListener(RaidRegistry.INSTANCE);
	}

	// === Acesso ================================================================

	public static RaidInstance of(ServerPlayer player) {
		return RAIDS.get(player.m_20148_());
	}

	/**
	 * Raid que cerca o jogador, se existir uma.
	 */
	public static RaidInstance around(ServerPlayer player) {
		for (RaidInstance raid : RAIDS.values()) {
			if (raid.dimension == player.m_9236_().m_46472_()
					&& raid.center.m_82557_(player.m_20182_()) <= AREA_RADIUS * AREA_RADIUS)
				return raid;
		}
		return null;
	}

	// === Início da raid ========================================================

	/**
	 * Inicia uma raid ou devolve o motivo de não poder começar — a
	 * mensagem é pronta para ir direto no chat. {@code null} = começou.
	 */
	public static Component start(ServerPlayer player, String arcId, int stageId) {
		return start(player, arcId, stageId, player.m_20182_());
	}

	/** As {@link #start(ServerPlayer, String, int)}, with the raid area centred on {@code center}. */
	public static Component start(ServerPlayer player, String arcId, int stageId, Vec3 center) {
		if (!VoidCenturyGameRules.missions(player.m_9236_()))
			return Component.m_237115_("voidcentury.raid.disabled");
		if (player.m_9236_().m_46791_() == Difficulty.PEACEFUL)
			return Component.m_237115_("voidcentury.raid.peaceful");
		if (RAIDS.containsKey(player.m_20148_()))
			return Component.m_237115_("voidcentury.raid.already");
		RaidArc arc = RaidRegistry.INSTANCE.arc(arcId);
		if (arc == null)
			return Component.m_237115_("voidcentury.raid.unknown");
		RaidStage stage = arc.stage(stageId).orElse(null);
		if (stage == null)
			return Component.m_237115_("voidcentury.raid.unknown");
		if (!RaidProgress.isUnlocked(player, arc, stage))
			return Component.m_237115_("voidcentury.raid.locked");

		RaidInstance raid = new RaidInstance(player.m_20148_(), player.m_9236_().m_46472_(),
				arcId, stage, center);
		RAIDS.put(player.m_20148_(), raid);

		raid.bar = new ServerBossEvent(barTitle(raid, player), BossEvent.BossBarColor.RED,
				BossEvent.BossBarOverlay.NOTCHED_10);
		raid.bar.m_142711_(1F);
		updateBar((ServerLevel) player.m_9236_(), raid);

		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12355_.m_203334_(),
				SoundSource.HOSTILE, 1F, 1F);
		announce((ServerLevel) player.m_9236_(), raid,
				Component.m_237115_("voidcentury.raid.start").m_130940_(ChatFormatting.RED));
		spawnWave((ServerLevel) player.m_9236_(), raid);
		return null;
	}

	/** Encerra a raid do jogador sem recompensa nem advancement. */
	public static void cancel(ServerPlayer player) {
		RaidInstance raid = RAIDS.get(player.m_20148_());
		if (raid != null)
			finish((ServerLevel) player.m_9236_(), raid, Reason.CANCELED);
	}

	/** Como a raid terminou — cada motivo tem sua mensagem. */
	public enum Reason {WON, FAILED, CANCELED, LOST}

	private static void finish(ServerLevel level, RaidInstance raid, Reason reason) {
		RAIDS.remove(raid.ownerId);
		clearField(level, raid);
		if (raid.bar != null) {
			raid.bar.m_7706_();
			raid.bar = null;
		}
		ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(raid.ownerId);
		Component message = switch (reason) {
			case WON -> Component.m_237115_("voidcentury.raid.complete")
					.m_130940_(ChatFormatting.GOLD);
			case FAILED -> Component.m_237115_("voidcentury.raid.failed")
					.m_130940_(ChatFormatting.DARK_RED);
			case CANCELED -> Component.m_237115_("voidcentury.raid.canceled")
					.m_130940_(ChatFormatting.GRAY);
			case LOST -> Component.m_237115_("voidcentury.raid.lost")
					.m_130940_(ChatFormatting.DARK_RED);
		};
		announce(level, raid, message);

		if (reason != Reason.WON || owner == null)
			return;
		RaidProgress.markCleared(owner, raid.arcId, raid.stage.id);
		// Advancements concedidos pela MinePiece.
		PlayerSkillHelper.grantAdvancement(owner, "voidcentury:raid/root");
		PlayerSkillHelper.grantAdvancement(owner, "voidcentury:raid/" + raid.arcId + "_" + raid.stage.id);
		RewardOverrides.effective(raid.arcId, raid.stage).give(owner);
		owner.m_9236_().m_5594_(null, owner.m_20183_(), SoundEvents.f_12275_,
				SoundSource.PLAYERS, 0.8F, 1F);
	}

	// === Loop da raid ==========================================================

	@SubscribeEvent public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || RAIDS.isEmpty())
			return;
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;
		// Iterates over a copy because finish() removes the raid from RAIDS while the loop is
		// running, which would otherwise throw a concurrent modification error.
		for (RaidInstance raid : new ArrayList<>(RAIDS.values())) {
			ServerLevel level = server.m_129880_(raid.dimension);
			if (level == null)
				continue;
			tick(level, raid);
		}
	}

	private static void tick(ServerLevel level, RaidInstance raid) {
		// Retargeting runs once every 20 game ticks, about one second, so the target check is not
		// paid on every tick for every raider.
		boolean recheck = level.m_46467_() % 20 == 0;

		Iterator<UUID> iterator = raid.raiders.iterator();
		while (iterator.hasNext()) {
			UUID id = iterator.next();
			Entity entity = level.m_8791_(id);
			// A null entity usually means its chunk is unloaded, not that it died. That is why
			// persistence depends on whether the last seen position is loaded.
			if (entity == null) {
				// Com o gamerule desligado, sumir encerra a raid sem
				// prêmio. Com ele ligado, o invasor só sai da conta se o
				// chunk onde foi visto por último estiver carregado.
				if (!VoidCenturyGameRules.raidPersist(level)) {
					VoidCenturyMod.LOGGER.info("[raid] {} sumiu do campo; a raid acabou sem premio", id);
					finish(level, raid, Reason.LOST);
					// The return is needed because finish() clears raid.raiders, and continuing
					// the iterator after that would run on a cleared set.
					return;
				}
				BlockPos seen = raid.lastSeen.get(id);
				// If the last seen chunk is loaded and the entity is still not found, it is gone
				// for good. If the position was never recorded, the raider stays counted.
				if (seen != null && level.m_46749_(seen)) {
					VoidCenturyMod.LOGGER.info("[raid] {} deixou de existir; a raid segue sem ele", id);
					raid.lastSeen.remove(id);
					iterator.remove();
				}
				continue;
			}
			// The position is recorded before the alive check, so a raider that leaves loaded
			// chunks on the next tick still has a recent position to check.
			raid.lastSeen.put(id, entity.m_20183_());
			if (!entity.m_6084_()) {
				raid.lastSeen.remove(id);
				iterator.remove();
				continue;
			}
			if (recheck)
				aim(level, raid, entity);
		}
		Iterator<UUID> escort = raid.escort.iterator();
		while (escort.hasNext()) {
			Entity entity = level.m_8791_(escort.next());
			if (entity == null || !entity.m_6084_()) {
				escort.remove();
				continue;
			}
			if (recheck)
				aim(level, raid, entity);
		}

		if (raid.waveTimer > 0)
			raid.waveTimer--;

		// The order of the branches is the phase order: waves while the budget remains, then the
		// boss once the field is empty, then victory once the boss and all summons are gone.
		if (raid.pendingSpawns > 0) {
			// Com ondas fixas a próxima espera a anterior morrer; senão,
			// basta haver vaga abaixo do limite de vivos.
			boolean room = raid.stage.waves.isEmpty()
					? raid.raiders.size() < raid.stage.mobsPerWave * ALIVE_FACTOR
					: raid.raiders.isEmpty();
			if (raid.waveTimer <= 0 && room)
				spawnWave(level, raid);
		} else if (!raid.bossSpawned && raid.raiders.isEmpty()) {
			// After the last wave, waveTimer is still WAVE_INTERVAL, so the boss appears up to 100
			// ticks after the last raider dies.
			if (raid.waveTimer <= 0)
				spawnBoss(level, raid);
		} else if (raid.bossSpawned && raid.raiders.isEmpty()) {
			// Summons that never arrived on their own are forced in here. Because they are
			// raiders, victory waits until they die too.
			if (raid.pendingSummons.isEmpty()) finish(level, raid, Reason.WON);
			else summonMissing(level, raid);
		}

		updateBar(level, raid);
	}

	private static void spawnWave(ServerLevel level, RaidInstance raid) {
		RaidStage stage = raid.stage;
		if (!stage.waves.isEmpty()) {
			// Ondas fixas: a leva inteira nasce de uma vez.
			List<ResourceLocation> leva = stage.waves.get(raid.waveIndex);
			for (ResourceLocation id : leva) {
				// In fixed waves each listed mob uses up one pending spawn, even if spawn() fails
				// and returns null.
				raid.pendingSpawns--;
				spawn(level, raid, id);
			}
			// waveIndex only grows here. Zeroing pendingSpawns at the end keeps get(waveIndex)
			// from ever reading past the list.
			if (++raid.waveIndex >= stage.waves.size())
				// Última onda: nada mais a spawnar.
				raid.pendingSpawns = 0;
			raid.waveTimer = WAVE_INTERVAL;
			return;
		}
		// At most one unique spawn comes per wave while there is still budget. They are outside
		// the pool and do not use up pendingSpawns.
		if (raid.uniquesSpawned < stage.uniqueSpawns.size())
			spawn(level, raid, stage.uniqueSpawns.get(raid.uniquesSpawned++));
		int count = Math.min(stage.mobsPerWave, raid.pendingSpawns);
		for (int i = 0; i < count; i++) {
			RaidStage.PoolEntry entry = draw(level, raid);
			// A null draw means every entry with max > 0 has reached its quota and none is
			// unlimited, so the rest of the budget is dropped.
			if (entry == null) {
				// Pool esgotada: todas as cotas foram cumpridas.
				raid.pendingSpawns = 0;
				break;
			}
			raid.pendingSpawns--;
			Entity raider = spawn(level, raid, entry.id);
			// Only spawns that succeeded count toward the entry's quota. A failed spawn still uses
			// up budget, so the quota is never exceeded.
			if (raider != null)
				raid.spawned.merge(entry.id, 1, Integer::sum);
		}
		// Com o orçamento esgotado, os spawns únicos restantes nascem
		// todos de uma vez.
		while (raid.pendingSpawns <= 0 && raid.uniquesSpawned < stage.uniqueSpawns.size())
			spawn(level, raid, stage.uniqueSpawns.get(raid.uniquesSpawned++));
		raid.waveTimer = WAVE_INTERVAL;
	}

	private static RaidStage.PoolEntry draw(ServerLevel level, RaidInstance raid) {
		List<RaidStage.PoolEntry> allowed = new ArrayList<>();
		for (RaidStage.PoolEntry entry : raid.stage.spawnPool) {
			// max <= 0 means no limit for that entry.
			if (entry.max > 0 && raid.spawned.getOrDefault(entry.id, 0) >= entry.max)
				continue;
			allowed.add(entry);
		}
		if (allowed.isEmpty())
			return null;
		// The draw is uniform among allowed entries, with no weighting.
		return allowed.get(level.m_213780_().m_188503_(allowed.size()));
	}

	private static void spawnBoss(ServerLevel level, RaidInstance raid) {
		if (!raid.stage.preBossSpawns.isEmpty() && !raid.bossSpawned)
			for (ResourceLocation id : raid.stage.preBossSpawns)
				spawn(level, raid, id);
		for (ResourceLocation id : raid.stage.bosses)
			spawn(level, raid, id);
		raid.bossSpawned = true;
		announce(level, raid, Component.m_237115_("voidcentury.raid.boss")
				.m_130940_(ChatFormatting.DARK_RED));
		level.m_5594_(null, BlockPos.m_274446_(raid.center), SoundEvents.f_12563_, SoundSource.HOSTILE, 1F, 1F);
		// This timer has no use in the later branches of tick() but sets the state to a fixed
		// value.
		raid.waveTimer = BOSS_DELAY;
	}

	/**
	 * Spawna de uma vez as invocações pendentes que não chegaram por
	 * conta própria.
	 */
	private static void summonMissing(ServerLevel level, RaidInstance raid) {
		for (ResourceLocation id : new ArrayList<>(raid.pendingSummons))
			spawn(level, raid, id);
		raid.pendingSummons.clear();
	}

	private static Entity spawn(ServerLevel level, RaidInstance raid, ResourceLocation id) {
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
		if (type == null) {
			VoidCenturyMod.LOGGER.warn("[raid] entidade desconhecida: {}", id);
			return null;
		}
		BlockPos pos = spawnPos(level, raid);
		// Imu of the Elbaf raid descends from the abyss instead (004 ImuDescent; null for any other mob).
		Entity entity = ImuDescent.spawnImu(level, raid, id, pos);
		// MobSpawnType.EVENT is not in the list in onFinalizeSpawn, so raiders never receive the
		// wild mark.
		if (entity == null)
			entity = type.m_262496_(level, pos, MobSpawnType.EVENT);
		if (entity == null)
			return null;
		// This only applies with persistence on. Otherwise a despawn by distance makes the entity
		// disappear and ends the raid as LOST.
		if (entity instanceof Mob mob && VoidCenturyGameRules.raidPersist(level))
			// Impede que o motor descarte o mob por distância.
			mob.m_21530_();
		track(level, raid, entity);
		return entity;
	}

	/** Amarra a entidade à raid como invasor e aponta para o dono. */
	private static void track(ServerLevel level, RaidInstance raid, Entity entity) {
		// The raid's id, not the owner's, goes into the NBT. It is what sameRaid and orphan
		// compare.
		entity.getPersistentData().m_128359_(NBT_RAID, raid.id.toString());
		raid.escort.remove(entity.m_20148_());
		raid.raiders.add(entity.m_20148_());
		aim(level, raid, entity);
	}

	/**
	 * Aponta o mob para o dono da raid, a menos que ele já tenha um alvo
	 * vivo de fora da raid. Chamada no spawn e de novo a cada segundo.
	 */
	private static void aim(ServerLevel level, RaidInstance raid, Entity entity) {
		if (!(entity instanceof Mob mob))
			return;
		LivingEntity current = mob.m_5448_();
		// A live target from outside the raid is kept, such as an ally who attacked. A target from
		// the raid itself is replaced, since the truce makes it useless.
		if (current != null && current.m_6084_() && !sameRaid(entity, current))
			return;
		ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(raid.ownerId);
		// An owner in another dimension or dead keeps the current target, which avoids pointing a
		// mob at a player it cannot reach.
		if (owner != null && owner.m_9236_() == level && owner.m_6084_())
			mob.m_6710_(owner);
	}

	private static boolean sameRaid(Entity a, Entity b) {
		if (a == null || b == null)
			return false;
		String tag = a.getPersistentData().m_128461_(NBT_RAID);
		// An empty tag never counts as the same raid. Without this, any two unmarked entities
		// would be considered allies.
		return !tag.isEmpty() && tag.equals(b.getPersistentData().m_128461_(NBT_RAID));
	}

	/**
	 * Ponto aleatório num anel em volta do centro, puxado para a
	 * superfície. Se a superfície estiver longe demais da altura do
	 * centro, vale a altura do centro.
	 */
	/**
	 * The ground at (x, z) (part 001's AllyDataLookup.findGroundAt): the surface there, or null when
	 * the column has none. The height asked about is not needed to find it.
	 */
	public static BlockPos findGroundAt(ServerLevel level, double x, double z, double y) {
		BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.m_274561_(x, y, z));
		return surface.m_123342_() <= level.m_141937_() ? null : surface;
	}

	public static BlockPos spawnPos(ServerLevel level, RaidInstance raid) {
		double angle = level.m_213780_().m_188500_() * Math.PI * 2;
		double distance = SPAWN_MIN + level.m_213780_().m_188500_() * (SPAWN_MAX - SPAWN_MIN);
		double x = raid.center.f_82479_ + Math.cos(angle) * distance;
		double z = raid.center.f_82481_ + Math.sin(angle) * distance;
		BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				BlockPos.m_274561_(x, raid.center.f_82480_, z));
		// A difference above 12 blocks is taken as a cave, a cliff or a roof. Then the point stays
		// at the center's height, even if it is inside a block.
		if (Math.abs(surface.m_123342_() - raid.center.f_82480_) > 12)
			return BlockPos.m_274561_(x, raid.center.f_82480_, z);
		return surface;
	}

	// === Baixas =================================================================

	@SubscribeEvent public static void onDeath(LivingDeathEvent event) {
		LivingEntity dead = event.getEntity();
		if (dead instanceof ServerPlayer player) {
			// A morte do dono encerra a raid como falha.
			RaidInstance raid = RAIDS.get(player.m_20148_());
			if (raid != null)
				finish((ServerLevel) player.m_9236_(), raid, Reason.FAILED);
			return;
		}
		// Only a marked entity counts. A raid mob whose tag was removed dies without counting.
		String tag = dead.getPersistentData().m_128461_(NBT_RAID);
		if (tag.isEmpty())
			return;
		for (RaidInstance raid : RAIDS.values()) {
			if (!raid.id.toString().equals(tag))
				continue;
			// Baixas da escolta não contam para o total.
			if (raid.escort.remove(dead.m_20148_()))
				return;
			raid.raiders.remove(dead.m_20148_());
			raid.defeated++;
			break;
		}
	}

	/**
	 * A raid mob replaced by another (a transformation) hands its raid mark and its place among
	 * the raiders or the escort to the new mob.
	 */
	public static void onMobReplaced(Mob from, Mob to) {
		String tag = from.getPersistentData().m_128461_(NBT_RAID);
		if (tag.isEmpty())
			return;
		to.getPersistentData().m_128359_(NBT_RAID, tag);
		for (RaidInstance raid : RAIDS.values()) {
			if (!raid.id.toString().equals(tag))
				continue;
			if (raid.raiders.remove(from.m_20148_())) {
				raid.escort.remove(to.m_20148_());
				raid.raiders.add(to.m_20148_());
			} else if (raid.escort.remove(from.m_20148_())) {
				raid.escort.add(to.m_20148_());
			}
			BlockPos seen = raid.lastSeen.remove(from.m_20148_());
			if (seen != null)
				raid.lastSeen.put(to.m_20148_(), seen);
			return;
		}
	}

	// === Recuperação de entidades invocadas =====================================

	@SubscribeEvent public static void onEntityJoin(EntityJoinLevelEvent event) {
		if (!(event.getLevel() instanceof ServerLevel level))
			return;

		if (orphan(event.getEntity())) {
			// Marcada para uma raid que já acabou.
			event.getEntity().m_146870_();
			return;
		}

		if (RAIDS.isEmpty())
			return;
		Entity entity = event.getEntity();
		// An entity already marked does not re-enter as a summon or escort when it reloads.
		if (!entity.getPersistentData().m_128461_(NBT_RAID).isEmpty())
			return;
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		if (id == null)
			return;
		for (RaidInstance raid : RAIDS.values()) {
			// Each type in pendingSummons claims at most one entity. A second of the same type
			// goes to adopt().
			if (!raid.pendingSummons.contains(id))
				continue;
			if (raid.dimension != level.m_46472_()
					|| raid.center.m_82557_(entity.m_20182_()) > AREA_RADIUS * AREA_RADIUS)
				continue;
			track(level, raid, entity);
			// It is removed from the list after track(), so the claimed summon does not trigger
			// summonMissing later.
			raid.pendingSummons.remove(id);
			return;
		}

		// Mobs que nascem perto dos invasores entram na escolta.
		adopt(level, entity);
	}

	private static boolean orphan(Entity entity) {
		String tag = entity.getPersistentData().m_128461_(NBT_RAID);
		if (tag.isEmpty())
			return false;
		for (RaidInstance raid : RAIDS.values()) {
			if (raid.id.toString().equals(tag))
				return false;
		}
		return true;
	}

	private static void adopt(ServerLevel level, Entity entity) {
		// Tamable mobs are never adopted, so the player's pets do not turn against their owner.
		if (!(entity instanceof Mob) || entity instanceof OwnableEntity)
			return;
		// Mobs from natural spawns, spawners or structures keep the wild mark and never join the
		// escort, even near raiders.
		if (entity.getPersistentData().m_128471_(NBT_WILD))
			return;
		for (RaidInstance raid : RAIDS.values()) {
			if (raid.dimension != level.m_46472_())
				continue;
			if (raid.center.m_82557_(entity.m_20182_()) > AREA_RADIUS * AREA_RADIUS)
				continue;
			if (!nearRaider(level, raid, entity))
				continue;
			// Com a marca da raid, o mob ganha trégua com os invasores.
			entity.getPersistentData().m_128359_(NBT_RAID, raid.id.toString());
			// The escort gets the NBT but stays out of raiders. It does not hold back victory, and
			// it is cleared with clearField.
			raid.escort.add(entity.m_20148_());
			aim(level, raid, entity);
			return;
		}
	}

	private static boolean nearRaider(ServerLevel level, RaidInstance raid, Entity born) {
		for (UUID id : raid.raiders) {
			Entity raider = level.m_8791_(id);
			if (raider != null && raider.m_6084_() && raider.m_20280_(born) <= ESCORT_RADIUS * ESCORT_RADIUS)
				return true;
		}
		return false;
	}

	// === Trégua ==================================================================

	@SubscribeEvent public static void onChangeTarget(LivingChangeTargetEvent event) {
		if (RAIDS.isEmpty())
			return;
		if (sameRaid(event.getEntity(), event.getNewTarget()))
			event.setCanceled(true);
	}

	@SubscribeEvent public static void onAttack(LivingAttackEvent event) {
		if (RAIDS.isEmpty())
			return;
		// The attacker is the source entity, such as the archer rather than the arrow. Damage with
		// no attacker is never blocked.
		if (sameRaid(event.getSource().m_7639_(), event.getEntity()))
			event.setCanceled(true);
	}

	// === Ciclo de vida do jogador ========================================================

	@SubscribeEvent public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		// Sair do jogo cancela a raid do jogador.
		if (event.getEntity() instanceof ServerPlayer player) {
			RaidInstance raid = RAIDS.get(player.m_20148_());
			if (raid != null)
				finish((ServerLevel) player.m_9236_(), raid, Reason.CANCELED);
		}
	}

	private static void clearField(ServerLevel level, RaidInstance raid) {
		List<UUID> all = new ArrayList<>(raid.raiders);
		all.addAll(raid.escort);
		for (UUID id : all) {
			Entity entity = level.m_8791_(id);
			if (entity != null && entity.m_6084_())
				entity.m_146870_();
		}
		raid.raiders.clear();
		raid.escort.clear();
	}

	private static void updateBar(ServerLevel level, RaidInstance raid) {
		if (raid.bar == null)
			return;
		raid.bar.m_6456_(barTitle(raid, null));
		// The clamp guards against remaining above total and against negative values. It does not
		// cover total() being zero, where NaN or infinity would come out before it.
		raid.bar.m_142711_(Math.max(0, Math.min(1, (float) raid.remaining() / raid.total())));
		// The bar is cleared and rebuilt every tick, so whoever leaves the 64-block radius stops
		// seeing it right away.
		raid.bar.m_7706_();
		for (ServerPlayer player : participants(level, raid))
			raid.bar.m_6543_(player);
	}

	/**
	 * Título da barra no idioma do espectador; sem espectador, em inglês.
	 */
	private static Component barTitle(RaidInstance raid, ServerPlayer viewer) {
		// There is always a viewer of null in updateBar, so the bar is always in English after the
		// first tick.
		String language = viewer == null ? "en_us" : viewer.getLanguage();
		return Component.m_237113_(raid.stage.name.get(language) + "  —  ")
				.m_7220_(Component.m_237110_("voidcentury.raid.remaining", raid.remaining()));
	}

	public static List<ServerPlayer> participants(ServerLevel level, RaidInstance raid) {
		List<ServerPlayer> players = new ArrayList<>();
		// Only the raid's level is searched. Players in other dimensions never take part, even at
		// the same coordinates.
		for (ServerPlayer player : level.m_6907_()) {
			if (player.m_20182_().m_82557_(raid.center) <= AREA_RADIUS * AREA_RADIUS)
				players.add(player);
		}
		return players;
	}

	/** Avisa quem estiver na arena. */
	private static void announce(ServerLevel level, RaidInstance raid, Component message) {
		for (ServerPlayer player : participants(level, raid))
			player.m_5661_(message, true);
	}

	public static void clearAll() {
		// Descarta as raids sem tocar no mundo.
		RAIDS.clear();
	}
}
