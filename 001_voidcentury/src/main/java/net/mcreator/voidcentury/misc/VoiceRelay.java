/*
 * Runs the server side of charge-based skill items, keeping each item's charge in its stack NBT
 * tag. A player tick every 50 ticks adds Flame and Breath charge, and damage events bank part of
 * each incoming hit for Impact and Reject. activate sends a skill to its cast method, and each
 * cast spends charge. Tone keeps one in-memory recording per player: appendChunk fills it, the
 * server tick commits it to the world-saved RecordingStore, and the stored id is then written to
 * the item. A Breath dash sets a deadline in persistent data that onFall reads to cancel fall
 * damage.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Charge-based skills.
 *
 * <p>Flame ({@code 8}) charges near fire or lava; Breath ({@code 6}) charges under
 * open sky. Impact and Reject store part of the damage the holder takes and release
 * it as a knockback strike; Reject hits harder and recoils onto the caster. Tone
 * records audio chunks and replays the stored recording.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class VoiceRelay {

	private static final String STORED_TAG = "Stored";
	private static final String CAP_TAG = "Cap";
	private static final String CHARGE_TAG = "Charge";

	public static final String TONE_TAG = "Tone";
	/**
	 * addCharge caps the whole-number Flame and Breath charges at these values, and
	 * getChargeFraction divides by them. For example, 4 of 8 Flame gives 0.5.
	 */
	private static final int FLAME_MAX_CHARGE = 8;
	private static final int BREATH_MAX_CHARGE = 6;

	/** Stored charge to damage multipliers: Impact (light) and Reject (heavy). */
	private static final float LIGHT_STRIKE_SCALE = 2F;
	/**
	 * With a stored charge of 5, Impact deals 10 and Reject deals 30.
	 */
	private static final float HEAVY_STRIKE_SCALE = 6F;
	/** Reject recoils this fraction of the spent charge damage back onto the caster. */
	private static final float RECOIL_FRACTION = 0.4F;
	private static final String BREATH_SAFE_KEY = "voidcentury_breath_safe";

	// ── Caps + gains ──────────────────────────────────────────────────────────

	/** Per-skill charge value: 10 for Flame, 15 for Breath, 20 otherwise. */
	public static int maxCharge(ChargeSkillItem.SkillType skill) {
		return switch (skill) {
			case FLAME -> 10;
			case BREATH -> 15;
			case TONE -> 20;
			default -> 20;
		};
	}

	/** Fill level of the skill's charge, from 0 to 1. */
	public static float getChargeFraction(ItemStack stack, ChargeSkillItem.SkillType skill) {
		// A stack with no tag has never been charged, so it reads as empty.
		CompoundTag tag = stack.m_41783_();
		if (tag == null)
			return 0F;
		return switch (skill) {
			case FLAME -> tag.m_128451_(StringTable.getString(5296))
					/ (float) FLAME_MAX_CHARGE;
			case BREATH -> tag.m_128451_(StringTable.getString(5296))
					/ (float) BREATH_MAX_CHARGE;
			// Stored damage is divided by the cap saved beside it, and the > 0 test avoids
			// dividing by zero before anything is stored. Example: 6 stored with a cap of 20 gives
			// 0.3.
			case IMPACT, REJECT -> tag.m_128457_(StringTable.getString(5294)) > 0F
					? tag.m_128457_(StringTable.getString(5295)) / tag.m_128457_(StringTable.getString(5294))
					: 0F;
			default -> 0F;
		};
	}

	public static Component describeCharge(ItemStack stack, ChargeSkillItem.SkillType skill) {
		// The tag may be null here. Each branch substitutes 0 or the "no recording" key instead of
		// creating a tag, so describing a stack never adds one.
		CompoundTag tag = stack.m_41783_();
		return switch (skill) {
			case FLAME -> Component.m_237110_(StringTable.getString(5298), new Object[] {
				tag == null ? 0 : tag.m_128451_(StringTable.getString(5296)), FLAME_MAX_CHARGE });
			case BREATH -> Component.m_237110_(StringTable.getString(5298), new Object[] {
				tag == null ? 0 : tag.m_128451_(StringTable.getString(5296)), BREATH_MAX_CHARGE });
			// Tone picks one of two keys, depending only on whether a committed recording id is
			// present.
			case TONE -> Component.m_237115_(
				tag != null && tag.m_128441_(StringTable.getString(5299))
						? StringTable.getString(5300)
						: StringTable.getString(5301));
			case IMPACT, REJECT -> Component.m_237110_(StringTable.getString(5297), new Object[] {
				Math.round(tag == null ? 0F : tag.m_128457_(StringTable.getString(5295))) });
		};
	}

	// ── Activation + effects ──────────────────────────────────────────────────

	/** Uses the skill; returns true if it took effect. */
	public static boolean activate(ServerPlayer player, ItemStack stack, ChargeSkillItem.SkillType skill) {
		// This switch expression lists every case and has no default, so a new skill type will not
		// compile until it gets a branch here.
		return switch (skill) {
			case FLAME -> castFlameWave(player, stack);
			case BREATH -> dashForward(player, stack);
			case TONE -> startRecording(player, stack);
			case IMPACT, REJECT -> releaseImpact(player, stack, skill == ChargeSkillItem.SkillType.REJECT);
		};
	}

	// ── Impact / Reject — stored damage release ────────────────────────────────

	/**
	 * When a player holding an Impact or Reject item is hurt by an attacker, half of
	 * the damage (up to the player's max health minus what is already stored) is
	 * stored on the item and taken off the damage dealt.
	 */
	@SubscribeEvent
	public static void onDamage(LivingDamageEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		// Damage with no source entity, damage the player caused themselves, and non-positive
		// amounts all bank nothing.
		if (event.getSource().m_7639_() == null || event.getSource().m_7639_() == player
				|| event.getAmount() <= 0)
			return;
		ItemStack stack = findChargedStack(player);
		if (stack == null)
			return;

		// The cap is read again on each hit and saved to the tag below, so getChargeFraction
		// always divides by the latest value.
		float cap = player.m_21233_();
		CompoundTag tag = stack.m_41784_();
		float piece = tag.m_128457_(StringTable.getString(5295));
		// Example: a 10-damage hit with a cap of 20 and 16 already stored absorbs min(5, 4) = 4.
		// That leaves 20 stored and 6 damage taken. Once the item is full, or if the cap falls
		// below what is stored, absorbed is 0 or less and the hit passes unchanged.
		float absorbed = Math.min(event.getAmount() * 0.5F, cap - piece);
		if (absorbed <= 0F)
			return;
		tag.m_128350_(StringTable.getString(5295), piece + absorbed);
		tag.m_128350_(StringTable.getString(5294), cap);
		event.setAmount(event.getAmount() - absorbed);
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12412_, SoundSource.PLAYERS, 0.6F,
				1.4F);
	}

	private static ItemStack findChargedStack(Player player) {
		// InteractionHand.values() lists the main hand first, so it wins when both hands hold an
		// Impact or Reject item.
		for (InteractionHand hand : InteractionHand.values()) {
			ItemStack s = player.m_21120_(hand);
			if (s.m_41720_() instanceof ChargeSkillItem si
					&& (si.getSkillType() == ChargeSkillItem.SkillType.IMPACT
							|| si.getSkillType() == ChargeSkillItem.SkillType.REJECT)) {
				return s;
			}
		}
		return null;
	}

	private static boolean releaseImpact(ServerPlayer player, ItemStack stack, boolean reject) {
		CompoundTag tag = stack.m_41784_();
		float charge = tag.m_128457_(StringTable.getString(5295));
		// Charge is spent only after a target is found, so both early exits leave it intact and
		// only send the player a message.
		if (charge <= 0F) {
			player.m_5661_(Component.m_237115_(StringTable.getString(5302)), true);
			return false;
		}
		LivingEntity target = findTargetInFront(player, 4.5);
		if (target == null) {
			player.m_5661_(Component.m_237115_(StringTable.getString(5303)), true);
			return false;
		}

		// Example with a charge of 10: Impact deals 20 with knockback min(3, 0.8 + 0.8) = 1.6.
		// Reject deals 60 with knockback min(6, 0.8 + 2.4) = 3.2. Reject reaches its cap of 6 once
		// damage is 130.
		float damage = charge * (reject ? HEAVY_STRIKE_SCALE : LIGHT_STRIKE_SCALE);
		net.mcreator.voidcentury.support.PlayerSkillHelper.dealDamageIfPositive(player, target, damage);
		// The push is along the horizontal part of the unit vector from caster to target. It gets
		// a fixed upward part of 0.3 plus a tenth of the strength.
		Vec3 away = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
		double kb = Math.min(reject ? 6.0 : 3.0, 0.8 + damage / 25F);
		target.m_5997_(away.f_82479_ * kb, 0.3 + kb * 0.1, away.f_82481_ * kb);
		target.f_19864_ = true;
		// The charge resets after the strike, so one release spends the whole stored amount.
		tag.m_128350_(StringTable.getString(5295), 0F);

		ServerLevel level = player.m_284548_();
		level.m_8767_(reject ? ParticleTypes.f_123812_ : ParticleTypes.f_123813_, target.m_20185_(),
				target.m_20227_(0.5), target.m_20189_(), reject ? 1 : 3, 0.2, 0.2, 0.2, 0D);
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS,
				reject ? 2F : 1F, reject ? 0.6F : 1.2F);
		player.m_21011_(InteractionHand.MAIN_HAND, true);

		if (reject) {
			// Recoil is capped at the caster's health minus 1. Example: with 8 health and 60
			// damage, recoil is min(24, 7) = 7. At 1 health or less the cap is 0 or below, so no
			// recoil is applied.
			float recoil = Math.min(damage * RECOIL_FRACTION, player.m_21223_() - 1F);
			if (recoil > 0F)
				player.m_6469_(player.m_269291_().m_269264_(), recoil);
			player.m_5661_(Component.m_237115_(StringTable.getString(5304)), true);
		}
		return true;
	}

	/** The visible living target within range that lies most directly ahead, else null. */
	private static LivingEntity findTargetInFront(ServerPlayer player, double range) {
		Vec3 eye = player.m_146892_();
		Vec3 look = player.m_20154_();
		LivingEntity best = null;
		// A starting dot product of 0.8 accepts only entities within about 37 degrees of the look
		// direction. Each better-aligned candidate raises the bar, so the one closest to straight
		// ahead wins.
		double bestDot = 0.8;
		for (LivingEntity ent : player.m_9236_().m_45976_(LivingEntity.class,
				player.m_20191_().m_82400_(range))) {
			if (ent == player || !ent.m_6084_() || ent.m_7307_(player))
				continue;
			if (ent instanceof Player other && !net.mcreator.voidcentury.support.PlayerSkillHelper.canAttackPlayer(player, other))
				continue;
			Vec3 to = ent.m_20191_().m_82399_().m_82546_(eye);
			// Adding the entity's width lets large mobs still count when their centre lies
			// slightly past range.
			if (to.m_82553_() > range + ent.m_20205_())
				continue;
			double dot = to.m_82541_().m_82526_(look);
			// The line-of-sight test runs only for candidates that already beat the best alignment
			// so far.
			if (dot > bestDot && player.m_142582_(ent)) {
				bestDot = dot;
				best = ent;
			}
		}
		return best;
	}

	// ── Flame — wave cone ──────────────────────────────────────────────────────

	/** Uses one stored charge unless in creative; false if none is left. */
	private static boolean consumeCharge(ServerPlayer player, ItemStack stack) {
		CompoundTag tag = stack.m_41784_();
		int stored = tag.m_128451_(StringTable.getString(5296));
		// Creative players can cast with zero charge, and their charge is never reduced.
		if (stored <= 0 && !player.m_150110_().f_35937_) {
			player.m_5661_(Component.m_237115_(StringTable.getString(5305)), true);
			return false;
		}
		if (!player.m_150110_().f_35937_)
			tag.m_128405_(StringTable.getString(5296), stored - 1);
		return true;
	}

	private static boolean castFlameWave(ServerPlayer player, ItemStack stack) {
		if (!consumeCharge(player, stack))
			return false;
		ServerLevel level = player.m_284548_();
		Vec3 eye = player.m_146892_(), look = player.m_20154_();
		// Twelve bursts spaced 0.5 apart trace a 6-block line. Their spread grows by 0.03 per
		// step, so the trail widens along its length.
		for (int i = 1; i <= 12; ++i) {
			Vec3 pos = eye.m_82549_(look.m_82490_(i * 0.5));
			level.m_8767_(ParticleTypes.f_123744_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 4,
					i * 0.03, i * 0.03, i * 0.03, 0.02);
		}
		level.m_5594_(null, player.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1F, 0.9F);
		// The box is 6 wide on each side, and the checks below narrow it. An entity is skipped if
		// it is farther than 6, if the cosine to the look direction is below 0.85 (about 32
		// degrees off), or if it is out of sight.
		for (LivingEntity ent : level.m_45976_(LivingEntity.class,
				player.m_20191_().m_82400_(6.0))) {
			if (ent == player || ent.m_7307_(player))
				continue;
			if (ent instanceof Player other && !net.mcreator.voidcentury.support.PlayerSkillHelper.canAttackPlayer(player, other))
				continue;
			Vec3 to = ent.m_20191_().m_82399_().m_82546_(eye);
			if (to.m_82553_() > 6.0 || to.m_82541_().m_82526_(look) < 0.85 || !player.m_142582_(ent))
				continue;
			ent.m_20254_(6);
			net.mcreator.voidcentury.support.CombatHelper.applyHoldEffect(player, ent, 8.0);
		}
		return true;
	}

	// ── Breath — ballistic flight ──────────────────────────────────────────────

	/** Launches the player (or their vehicle) along the look direction; no fall damage for 80 ticks. */
	private static boolean dashForward(ServerPlayer player, ItemStack stack) {
		if (!consumeCharge(player, stack))
			return false;
		Vec3 look = player.m_20154_();
		// When the player is riding, the vehicle gets the push instead of the player.
		Entity moved = player.m_20202_() != null ? player.m_20202_() : player;
		// The push is added to the current motion. Looking level along x adds (1.4, 0.35, 0), and
		// looking straight up adds (0, 1.25, 0).
		moved.m_20256_(moved.m_20184_().m_82520_(look.f_82479_ * 1.4, look.f_82480_ * 0.9 + 0.35,
				look.f_82481_ * 1.4));
		moved.f_19864_ = true;
		player.f_19789_ = 0F;
		// The deadline is the world game time plus 80. onFall compares against it with >=, so a
		// fall that ends up to and including that tick takes no damage.
		player.getPersistentData().m_128356_(StringTable.getString(5306), player.m_9236_().m_46467_() + 80);
		player.m_284548_().m_8767_(ParticleTypes.f_123759_,
				player.m_20185_(), player.m_20186_() + 0.5, player.m_20189_(), 14, 0.4, 0.3, 0.4, 0.05D);
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 1F, 1.3F);
		return true;
	}

	@SubscribeEvent
	public static void onFall(LivingFallEvent event) {
		if (event.getEntity() instanceof Player player && player.getPersistentData()
				.m_128454_(StringTable.getString(5306)) >= player.m_9236_().m_46467_())
			event.setDamageMultiplier(0);
	}

	// ── Passive charge accrual (every 50 ticks) ──────────────────────────────────

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the server-side player counts, once every 50 ticks at the end of the tick.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
				|| player.f_19797_ % 50 != 0)
			return;
		// The heat and sky checks are done lazily and at most once per pass. Several Flame items
		// scan the blocks only once, and a player carrying none never triggers the scan. The sky
		// test checks the position directly above the player.
		Boolean heat = null, sky = null;
		for (ItemStack stack : player.m_150109_().f_35974_) {
			if (!(stack.m_41720_() instanceof ChargeSkillItem si))
				continue;
			if (si.getSkillType() == ChargeSkillItem.SkillType.FLAME) {
				if (heat == null)
					heat = isNearHeatSource(player);
				if (heat)
					addCharge(stack, FLAME_MAX_CHARGE);
			} else if (si.getSkillType() == ChargeSkillItem.SkillType.BREATH) {
				if (sky == null)
					sky = player.m_9236_().m_45527_(player.m_20183_().m_7494_());
				if (sky)
					addCharge(stack, BREATH_MAX_CHARGE);
			}
		}
	}

	private static void addCharge(ItemStack stack, int max) {
		CompoundTag tag = stack.m_41784_();
		// Each pass adds one until max is reached, so Flame needs 8 passes (400 ticks) to fill
		// from empty, and Breath needs 6 (300 ticks).
		if (tag.m_128451_(StringTable.getString(5296)) < max)
			tag.m_128405_(StringTable.getString(5296),
					tag.m_128451_(StringTable.getString(5296)) + 1);
	}

	private static boolean isNearHeatSource(Player player) {
		if (player.m_6060_() || player.m_20077_())
			return true; // in lava or fire
		// The scan covers x and z from -2 to +2 and y from -1 to +2, which is 5×4×5 = 100 blocks.
		// It returns at the first match.
		for (BlockPos pos : BlockPos.m_121940_(player.m_20183_().m_7918_(-2, -1, -2),
				player.m_20183_().m_7918_(2, 2, 2))) {
			BlockState state = player.m_9236_().m_8055_(pos);
			if (state.m_204336_(BlockTags.f_13076_) || state.m_204336_(BlockTags.f_13087_)
					|| state.m_60713_(Blocks.f_49991_) || state.m_60713_(Blocks.f_50450_))
				return true;
		}
		return false;
	}

	// ── Tone — record and replay audio ──────────────────────────────────────────

	/** Number of 20 ms slots one recording may fill. */
	public static final int MAX_SAMPLE_TICKS = 500;
	/** A recording is committed this long after it starts. */
	private static final long EXPIRY_MILLIS = 10_000L;

	/** Plays a stored recording for a player. */
	public interface ReplayCallback {
		void play(ServerPlayer player, int[] sampleTicks, byte[][] chunks);
	}

	/** Playback handler; Tone does nothing until one is set. */
	public static volatile ReplayCallback replayHandler;

	/** An in-progress recording per player. */
	static final class PendingRecording {
		final String techniqueId;
		final long startedAt = System.currentTimeMillis();
		final List<int[]> sampleTicks = new ArrayList<>();
		final List<byte[]> chunks = new ArrayList<>();

		PendingRecording(String techniqueId) {
			this.techniqueId = techniqueId;
		}
	}

	/**
	 * The map is keyed by player UUID and shared by startRecording, appendChunk and onServerTick.
	 * startRecording refuses to add a second entry for the same player.
	 */
	private static final Map<UUID, PendingRecording> pendingRecordings = new ConcurrentHashMap<>();

	/**
	 * Tone. Plays the item's stored recording unless the player is sneaking;
	 * otherwise starts a new recording that is committed after
	 * {@link #EXPIRY_MILLIS}. Returns false when nothing happened.
	 */
	private static boolean startRecording(ServerPlayer player, ItemStack stack) {
		// The volatile field is read once, so the null check and the later play call use the same
		// handler.
		ReplayCallback handler = replayHandler;
		if (handler == null) {
			player.m_5661_(Component.m_237115_(StringTable.getString(5307)), true);
			return false;
		}
		CompoundTag tag = stack.m_41784_();

		// Sneaking skips playback and starts a new recording, and when that recording is committed
		// it replaces the stored one. A saved id with no store entry also falls through to
		// recording.
		if (tag.m_128441_(StringTable.getString(5299)) && !player.m_6144_()) {
			CompoundTag entry = RecordingStore.get(player.f_8924_).getEntry(tag.m_128461_(StringTable.getString(5299)));
			if (entry != null) {
				handler.play(player, entry.m_128465_(StringTable.getString(5308)), readChunks(entry));
				return true;
			}
		}

		// While a recording is pending, another use within the 10 seconds does nothing.
		if (pendingRecordings.containsKey(player.m_20148_()))
			return false; // already recording

		String id = UUID.randomUUID().toString();
		// The new id goes under a separate pending key on the item, so the commit step can find
		// this exact stack even after it has moved in the inventory.
		tag.m_128359_(StringTable.getString(5309), id);
		pendingRecordings.put(player.m_20148_(), new PendingRecording(id));
		player.m_5661_(Component.m_237115_(StringTable.getString(5310)), true);
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12211_.get(),
				SoundSource.PLAYERS, 0.8F, 1.6F);
		return true;
	}

	private static byte[][] readChunks(CompoundTag entry) {
		ListTag list = entry.m_128437_(StringTable.getString(5311), 7); // 7 = byte array
		byte[][] chunks = new byte[list.size()][];
		for (int i = 0; i < chunks.length; i++)
			chunks[i] = ((ByteArrayTag) list.get(i)).m_128227_();
		return chunks;
	}

	/** Adds an audio chunk to the player's current recording, if there is one. */
	public static void appendChunk(UUID player, byte[] chunk) {
		PendingRecording pending = pendingRecordings.get(player);
		if (pending == null || chunk == null || chunk.length == 0)
			return;
		// The slot is the elapsed wall-clock time in 20 ms steps. Example: a chunk arriving 1,234
		// ms after the start goes into slot 61.
		int tick = (int) ((System.currentTimeMillis() - pending.startedAt) / 20L);
		if (tick >= MAX_SAMPLE_TICKS)
			return; // past the hard cap — drop further audio
		// This lock pairs with the copy in onServerTick, so the two lists are read only when they
		// have equal length.
		synchronized (pending) {
			pending.sampleTicks.add(new int[] { tick });
			pending.chunks.add(chunk);
		}
	}

	/** Commits each recording once it has run for {@link #EXPIRY_MILLIS}. */
	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Timing uses wall-clock milliseconds, so the commit comes after 10 real seconds whatever
		// the server's tick rate.
		if (event.phase != TickEvent.Phase.END || pendingRecordings.isEmpty())
			return;
		MinecraftServer server = event.getServer();
		long now = System.currentTimeMillis();
		for (Map.Entry<UUID, PendingRecording> entry : pendingRecordings.entrySet()) {
			PendingRecording pending = entry.getValue();
			if (now - pending.startedAt < EXPIRY_MILLIS)
				continue;
			// The entry is removed before the player lookup. A recording whose player has left, or
			// whose item can no longer be found, is dropped.
			pendingRecordings.remove(entry.getKey());
			ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
			if (player == null)
				continue;
			ItemStack stack = null;
			// The loop keeps the last matching inventory stack, and the off hand is checked only
			// if none matched.
			for (ItemStack s : player.m_150109_().f_35974_) {
				if (s.m_41783_() != null
						&& pending.techniqueId.equals(s.m_41783_().m_128461_(StringTable.getString(5309))))
					stack = s;
			}
			ItemStack off = player.m_21120_(InteractionHand.OFF_HAND);
			if (stack == null && off.m_41783_() != null
					&& pending.techniqueId.equals(off.m_41783_().m_128461_(StringTable.getString(5309))))
				stack = off;
			if (stack == null)
				continue;

			CompoundTag tag = stack.m_41784_();
			// Clearing the pending key means a later commit cannot match this stack again.
			tag.m_128473_(StringTable.getString(5309));
			CompoundTag entryTag = new CompoundTag();
			synchronized (pending) {
				int[] ticks = new int[pending.sampleTicks.size()];
				ListTag list = new ListTag();
				for (int i = 0; i < ticks.length; i++) {
					ticks[i] = pending.sampleTicks.get(i)[0];
					list.add(new ByteArrayTag(pending.chunks.get(i)));
				}
				entryTag.m_128385_(StringTable.getString(5308), ticks);
				entryTag.m_128365_(StringTable.getString(5311), list);
			}
			RecordingStore store = RecordingStore.get(server);
			// The item's previous recording is deleted from the store before the new id replaces
			// it, so each item points at a single stored entry.
			if (tag.m_128441_(StringTable.getString(5299)))
				store.removeEntry(tag.m_128461_(StringTable.getString(5299)));
			store.putEntry(pending.techniqueId, entryTag);
			tag.m_128359_(StringTable.getString(5299), pending.techniqueId);
			player.m_5661_(Component.m_237115_(StringTable.getString(5312)), true);
			player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12211_.get(),
					SoundSource.PLAYERS, 0.8F, 1.1F);
		}
	}

	/**
	 * Server-side store of saved recordings by id. Each entry holds an int array
	 * of sample slots and a list of byte array chunks.
	 */
	public static final class RecordingStore extends SavedData {
		
		private final CompoundTag data;

		private RecordingStore(CompoundTag data) {
			this.data = data;
		}

		public static RecordingStore get(MinecraftServer server) {
			// The first lambda rebuilds the store from saved NBT, and the second creates an empty
			// store when nothing has been saved yet.
			return server.m_129783_().m_8895_().m_164861_(
					nbt -> new RecordingStore(nbt.m_128469_(StringTable.getString(5293))),
					() -> new RecordingStore(new CompoundTag()), StringTable.getString(5292));
		}

		CompoundTag getEntry(String id) {
			return data.m_128441_(id) ? data.m_128469_(id) : null;
		}

		void putEntry(String id, CompoundTag entry) {
			data.m_128365_(id, entry);
			// Every change flags the store as needing a save.
			m_77762_();
		}

		void removeEntry(String id) {
			data.m_128473_(id);
			m_77762_();
		}

		@Override
		public CompoundTag m_7176_(CompoundTag tag) {
			// All entries are written under one key, and get reads that same key back.
			tag.m_128365_(StringTable.getString(5293), data);
			
			return tag;
		}
	}

	private VoiceRelay() {
	}
}
