/*
 * Runs two-entity clash duels. Starting one freezes both sides, records their positions, a raised
 * midpoint and each side's power, and stores the same ClashDuel under both UUIDs. At the end of
 * each server tick, every duel pins both sides in place. Outside player duels, it also drifts
 * advantage toward the side with the higher Sovereign Haki level, and it sends the advantage to
 * the clients every other game tick until ticksLeft runs out. In player duels each side moves
 * advantage through pushAdvantage. On resolution, advantage is compared with a tie threshold, both
 * sides are knocked back, a loser is stunned and messaged, and both map entries are removed. While
 * in a duel, attacks with a causing entity and knockback events are canceled.
 */
package net.mcreator.voidcentury.feature.clash;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.voidcentury.ability.ClashCinematicSender;
import net.mcreator.voidcentury.support.ClashNetwork;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class ClashDuel {
	/**
	 * Durations are in server ticks: 100 for player duels and 160 for others.
	 */
	public static final int DURATION_PLAYERS = 100;
	public static final int DURATION_MOBS = 160;
	/**
	 * Each push adds STRENGTH_STEP times the pusher's power. At power 1.0 that is 0.065, so 16
	 * pushes from 0 reach the 1.0 clamp.
	 */
	private static final float STRENGTH_STEP = 0.065f;
	private static final float LEVEL_WEIGHT = 0.9f;
	private static final float ARMOR_WEIGHT = 0.6f;
	private static final double MAX_STAT_SCALE = 5.0E9;
	/**
	 * When |advantage| is below 0.06, the duel ends even.
	 */
	private static final float TIE_THRESHOLD = 0.06f;
	private static final double WINNER_KNOCKBACK = 0.45;
	private static final double LOSER_KNOCKBACK = 0.95;
	private static final double LIFT_HEIGHT = 0.35;
	private static final int STUN_TICKS = 30;
	/**
	 * Each duel appears twice here, once under each participant's UUID.
	 */
	private static final Map<UUID, ClashDuel> activeDuels = new HashMap<>();
	/**
	 * Holds only the mobs whose m_21557_ flag this class set, so unfreezing never reverts a flag
	 * that was already on before the duel.
	 */
	private static final Set<UUID> frozenMobs = new HashSet<>();
	private final UUID firstId;
	private final UUID secondId;
	private final ResourceKey<Level> dimension;
	private final Vec3 midpoint;
	private final Vec3 firstPos;
	private final Vec3 secondPos;
	private final ClashType type;
	private final int firstLevel;
	private final int secondLevel;
	private final float firstPower;
	private final float secondPower;
	private final boolean playerDuel;
	private int ticksLeft;
	/**
	 * A positive value favours the first entity and a negative value the second; pushAdvantage
	 * keeps it within [-1, 1].
	 */
	private float advantage;

	private ClashDuel(LivingEntity first, LivingEntity second, ClashType type, boolean playerDuel) {
		this.firstId = first.m_20148_();
		this.secondId = second.m_20148_();
		this.dimension = first.m_9236_().m_46472_();
		this.firstPos = first.m_20182_();
		this.secondPos = second.m_20182_();
		// For example, first at (0,64,0) and second at (4,64,0) with first's height 1.8 give a
		// midpoint of (2, 65.08, 0).
		this.midpoint = this.firstPos.m_82549_(this.secondPos).m_82490_(0.5)
				.m_82520_(0.0, (double) first.m_20206_() * 0.6, 0.0);
		this.type = type;
		this.firstLevel = PlayerSkillHelper.getSovereignHakiLevel(first);
		this.secondLevel = PlayerSkillHelper.getSovereignHakiLevel(second);
		this.firstPower = ClashDuel.computePower(first);
		this.secondPower = ClashDuel.computePower(second);
		// The flag only holds when the caller asks for it and both sides are ServerPlayers.
		// Otherwise the duel lasts 160 ticks and only level drift moves the advantage.
		this.playerDuel = playerDuel && first instanceof ServerPlayer && second instanceof ServerPlayer;
		this.ticksLeft = this.playerDuel ? DURATION_PLAYERS : DURATION_MOBS;
	}

	public static float computePower(LivingEntity entity) {
		// Gives 1 + 0.9·min(1, level/10) + 0.6·min(1, bounty/5e9), which ranges from 1.0 to 2.5.
		// For example, level 5 with a bounty of 2.5e9 gives 1 + 0.45 + 0.3 = 1.75.
		float levelPart = LEVEL_WEIGHT * Math.min(1.0f, (float) PlayerSkillHelper.getSovereignHakiLevel(entity) / 10.0f);
		float armorPart = ARMOR_WEIGHT * (float) Math.min(1.0, PlayerSkillHelper.getBounty(entity) / MAX_STAT_SCALE);
		return 1.0f + levelPart + armorPart;
	}

	public static boolean start(LivingEntity a, LivingEntity b, ClashType type, boolean playerDuel) {
		// Rejects null, a self-duel, a non-server level and two entities in different level
		// objects.
		if (a == null || b == null || a == b || !(a.m_9236_() instanceof ServerLevel level)
				|| b.m_9236_() != a.m_9236_()) {
			return false;
		}
		// Neither side may already be in a duel; otherwise nothing changes and false is returned.
		if (!ClashDuel.isInDuel(a) && !ClashDuel.isInDuel(b)) {
			ClashDuel duel = new ClashDuel(a, b, type, playerDuel);
			activeDuels.put(duel.firstId, duel);
			activeDuels.put(duel.secondId, duel);
			ClashDuel.freezeEntity(a);
			ClashDuel.freezeEntity(b);
			// Clients get the UNDECIDED outcome together with the full tick count of the duel.
			ClashCinematicSender.broadcastClashWithDuration(a, b, duel.midpoint, duel.firstLevel, duel.secondLevel,
					ClashCinematicSender.ClashOutcome.UNDECIDED, duel.ticksLeft, duel.playerDuel);
			level.m_6263_(null, duel.midpoint.f_82479_, duel.midpoint.f_82480_, duel.midpoint.f_82481_,
					SoundEvents.f_12090_, SoundSource.PLAYERS, 2.0f, 0.6f);
			return true;
		}
		return false;
	}

	private static void freezeEntity(LivingEntity entity) {
		entity.m_20256_(Vec3.f_82478_);
		entity.f_19864_ = true;
		if (entity instanceof Mob) {
			Mob mob = (Mob) entity;
			// Mob navigation is stopped. Mobs whose m_21525_ check is false get m_21557_(true) and
			// are recorded, so only those are reverted later.
			mob.m_21573_().m_26573_();
			if (!mob.m_21525_()) {
				mob.m_21557_(true);
				frozenMobs.add(mob.m_20148_());
			}
		}
	}

	private static void unfreezeEntity(LivingEntity entity) {
		// remove returns true only for a recorded id, so the flag is reverted at most once per
		// freeze.
		if (entity instanceof Mob && frozenMobs.remove(((Mob) entity).m_20148_())) {
			((Mob) entity).m_21557_(false);
		}
	}

	/** The other side of the entity's duel, or null when it is in none (misc.Duel). */
	public static UUID opponentOf(Entity entity) {
		ClashDuel duel = entity == null ? null : activeDuels.get(entity.m_20148_());
		// Returns whichever stored id differs from the entity's own id.
		return duel == null ? null : duel.firstId.equals(entity.m_20148_()) ? duel.secondId : duel.firstId;
	}

	/** Settles the entity's duel at once, on the advantage it holds now (misc.Duel.resolveDuel). */
	public static void resolveNow(LivingEntity entity) {
		ClashDuel duel = activeDuels.get(entity.m_20148_());
		if (duel == null || !(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		LivingEntity first = ClashDuel.findLivingEntity(level, duel.firstId);
		LivingEntity second = ClashDuel.findLivingEntity(level, duel.secondId);
		// If either side is gone or fails the alive check, the duel ends without an outcome.
		if (first == null || second == null) {
			duel.endDuel(first, second);
		} else {
			duel.resolveDuel(first, second);
		}
	}

	public static boolean isInDuel(Entity entity) {
		return entity != null && activeDuels.containsKey(entity.m_20148_());
	}

	public static void pushAdvantage(ServerPlayer player) {
		// Ignored outside player duels. The first side pushes positive and the second negative,
		// each scaled by its own power. For example, advantage 0.98 plus 0.065·2.0 gives 1.11,
		// which is clamped to 1.0.
		ClashDuel duel = activeDuels.get(player.m_20148_());
		if (duel == null || !duel.playerDuel) {
			return;
		}
		boolean isFirst = player.m_20148_().equals(duel.firstId);
		float push = isFirst ? STRENGTH_STEP * duel.firstPower : -STRENGTH_STEP * duel.secondPower;
		duel.advantage += push;
		duel.advantage = Math.max(-1.0f, Math.min(1.0f, duel.advantage));
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || activeDuels.isEmpty()) {
			return;
		}
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) {
			return;
		}
		// The HashSet copy counts each duel once, even though the map holds it twice, and lets
		// endDuel remove entries during the loop.
		for (ClashDuel duel : new HashSet<>(activeDuels.values())) {
			duel.tick(server);
		}
	}

	private void tick(MinecraftServer server) {
		ServerLevel level = server.m_129880_(this.dimension);
		if (level == null) {
			// If the dimension has no level, both entries are removed but no entity can be
			// unfrozen.
			this.endDuel(null, null);
			return;
		}
		LivingEntity first = ClashDuel.findLivingEntity(level, this.firstId);
		LivingEntity second = ClashDuel.findLivingEntity(level, this.secondId);
		if (first == null || second == null) {
			this.endDuel(first, second);
			return;
		}
		// Non-players are moved back to their start position each tick; players only have their
		// velocity zeroed.
		this.pinToPosition(first, this.firstPos);
		this.pinToPosition(second, this.secondPos);
		// Without player input the higher level side slowly gains the upper hand
		if (!this.playerDuel && this.firstLevel != this.secondLevel) {
			this.advantage += (this.firstLevel > this.secondLevel ? 1.0f : -1.0f)
					/ (float) this.duration();
		}
		// Drift is applied before the decrement, so the tick on which ticksLeft hits 0 both drifts
		// and resolves.
		--this.ticksLeft;
		if (this.ticksLeft <= 0) {
			this.resolveDuel(first, second);
		} else if (level.m_46467_() % 2L == 0L) {
			ClashNetwork.sendCinematicFloat(first, second, this.advantage);
		}
	}

	private int duration() {
		return this.playerDuel ? DURATION_PLAYERS : DURATION_MOBS;
	}

	private static LivingEntity findLivingEntity(ServerLevel level, UUID uuid) {
		Entity entity = level.m_8791_(uuid);
		// Only a LivingEntity that passes m_6084_ counts as present.
		if (entity instanceof LivingEntity && entity.m_6084_()) {
			return (LivingEntity) entity;
		}
		return null;
	}

	private void pinToPosition(LivingEntity entity, Vec3 pos) {
		entity.m_20256_(Vec3.f_82478_);
		entity.f_19789_ = 0.0f;
		if (entity instanceof Player) {
			return;
		}
		entity.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	}

	private void resolveDuel(LivingEntity first, LivingEntity second) {
		boolean canBeThrown = true;
		// For example, an advantage of 0.05 is even: both sides get the loser knockback and
		// neither is stunned.
		if (Math.abs(this.advantage) < TIE_THRESHOLD) {
			if (canBeThrown) {
				this.knockBack(first, LOSER_KNOCKBACK);
				this.knockBack(second, LOSER_KNOCKBACK);
			}
			ClashDuel.sendDuelMessage(first, "voidcentury.message.clash_even", second);
			ClashDuel.sendDuelMessage(second, "voidcentury.message.clash_even", first);
			ClashNetwork.sendClashStyle(first, second, ClashCinematicSender.ClashOutcome.EVEN);
			this.endDuel(first, second);
			return;
		}
		// A positive advantage makes first the winner.
		LivingEntity winner = this.advantage > 0.0f ? first : second;
		LivingEntity loser = this.advantage > 0.0f ? second : first;
		if (canBeThrown) {
			this.knockBack(winner, WINNER_KNOCKBACK);
			this.knockBack(loser, LOSER_KNOCKBACK);
			// Only the loser is stunned, for 30 ticks.
			PlayerSkillHelper.applyStun(loser, STUN_TICKS, 0);
		}
		ClashDuel.sendDuelMessage(winner, "voidcentury.message.clash_won", loser);
		ClashDuel.sendDuelMessage(loser, "voidcentury.message.clash_lost", winner);
		ClashNetwork.sendClashStyle(first, second,
				winner == first ? ClashCinematicSender.ClashOutcome.A_WON : ClashCinematicSender.ClashOutcome.B_WON);
		this.endDuel(first, second);
	}

	private void endDuel(LivingEntity first, LivingEntity second) {
		// Both ids are always removed from both maps, even when an entity is null.
		activeDuels.remove(this.firstId);
		activeDuels.remove(this.secondId);
		if (first != null) {
			ClashDuel.unfreezeEntity(first);
			ClashNetwork.sendClashEvenStyle(first);
		}
		if (second != null) {
			ClashDuel.unfreezeEntity(second);
			ClashNetwork.sendClashEvenStyle(second);
		}
		frozenMobs.remove(this.firstId);
		frozenMobs.remove(this.secondId);
	}

	private void knockBack(LivingEntity entity, double power) {
		Vec3 away = entity.m_20182_().m_82546_(this.midpoint);
		Vec3 horizontal = new Vec3(away.f_82479_, 0.0, away.f_82481_);
		// The push points horizontally away from the midpoint. When the entity is within 0.01
		// blocks of it (squared length below 1e-4), +Z is used instead. A lift of 0.35 is then
		// added on top of the 0.45 or 0.95 horizontal power.
		Vec3 direction = horizontal.m_82556_() < 1.0E-4 ? new Vec3(0.0, 0.0, 1.0) : horizontal.m_82541_();
		entity.m_20256_(direction.m_82490_(power).m_82520_(0.0, LIFT_HEIGHT, 0.0));
		entity.f_19812_ = true;
		entity.f_19864_ = true;
	}

	private static void sendDuelMessage(LivingEntity entity, String key, LivingEntity opponent) {
		// Only players receive messages; each message goes out through both m_5661_ and m_213846_.
		if (!(entity instanceof ServerPlayer)) {
			return;
		}
		ServerPlayer player = (ServerPlayer) entity;
		MutableComponent message = Component.m_237110_(key, opponent.m_7755_()).m_130940_(ChatFormatting.RED);
		player.m_5661_(message, true);
		player.m_213846_(message);
	}

	@SubscribeEvent
	public static void onAttack(LivingAttackEvent event) {
		if (!ClashDuel.isInDuel(event.getEntity())) {
			return;
		}
		// Only damage sources with a causing entity are canceled; damage without one still applies
		// during the duel.
		if (event.getSource().m_7639_() != null) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onKnockback(LivingKnockBackEvent event) {
		// knockBack sets velocity directly rather than through this event, so the resolution throw
		// is not blocked.
		if (ClashDuel.isInDuel(event.getEntity())) {
			event.setCanceled(true);
		}
	}

	public static enum ClashType {
		WILL, PHYSICAL;
	}
}
