/*
 * Runs a timed full-body armament mode and applies armament-based damage reduction. activate works
 * as a toggle: it turns the mode off if it is running, refuses while the cooldown from the
 * previous end is pending, and otherwise starts a 900-count timer in the shared HakiState. tick
 * counts that timer down and drains food every 40 counts. It ends the mode when armament haki is
 * lost, the timer runs out or food drops to 4 or below, and returns true whenever it ended the
 * mode. onHurt shrinks damage taken by armament users and boosts damage dealt by players in the
 * mode.
 */
package net.mcreator.voidcentury.feature.haki;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.support.HakiSync;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.PlayerUtil;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class FullBodyHaki {
	public static final int FULL_BODY_LEVEL = 5;
	private static final int DURATION_TICKS = 900;
	private static final int FAILED_COOLDOWN = 100;
	private static final int DEFENSE_INTERVAL = 40;
	private static final float EXHAUSTION_AMOUNT = 0.6F;
	private static final int MIN_FOOD = 4;
	private static final int TICK_INTERVAL = 6;
	private static final float DAMAGE_MULTIPLIER = 1.2F;
	private static final float BASE_REDUCTION_STEP = 0.10F;
	private static final float REDUCTION_CAP_SHORT = 0.40F;
	private static final float REDUCTION_CAP_LONG = 0.55F;

	private FullBodyHaki() {
	}

	public static boolean isActive(Player player) {
		return player != null && HakiState.getState(player).activeTicks > 0;
	}

	public static void activate(ServerPlayer player) {
		HakiState state = HakiState.getState(player);
		if (state.activeTicks > 0) {
			// Activating while already active works as a manual off switch and starts the
			// cooldown.
			deactivate(player, state, StringDecoder.lookup(1718));
			return;
		}
		if (state.deactivateCooldown > 0) {
			player.m_5661_(
					Component.m_237110_(StringDecoder.lookup(1719), new Object[]{state.deactivateCooldown / 20}).m_130940_(ChatFormatting.RED),
					true);
			return;
		}
		state.activeTicks = DURATION_TICKS;
		// auxTimer restarts so the 40-count food interval and the 6-count aura interval are
		// measured from activation.
		state.auxTimer = 0;
		player.m_5661_(
				Component.m_237115_(StringDecoder.lookup(1720)).m_130944_(new ChatFormatting[]{ChatFormatting.DARK_GRAY, ChatFormatting.BOLD}),
				true);
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6F, 1.6F);
		spawnActiveParticles(player);
		HakiSync.sync(player, state);
	}

	public static void deactivate(ServerPlayer player, HakiState state, String message) {
		state.activeTicks = 0;
		state.auxTimer = 0;
		// Creative players get no cooldown. Everyone else gets 100, which activate first reports
		// as 5.
		state.deactivateCooldown = PlayerUtil.isCreativePlayer(player) ? 0 : FAILED_COOLDOWN;
		player.m_5661_(Component.m_237115_(message).m_130940_(ChatFormatting.GRAY), true);
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11666_, SoundSource.PLAYERS, 0.4F, 1.2F);
		HakiSync.sync(player, state);
	}

	static boolean tick(ServerPlayer player, HakiState state) {
		if (state.activeTicks <= 0) {
			return false;
		}
		// Losing armament haki ends the mode at once, before the timer moves.
		if (!PlayerSkillHelper.hasArmamentHaki(player)) {
			deactivate(player, state, StringDecoder.lookup(1721));
			return true;
		}
		state.activeTicks--;
		state.auxTimer++;
		// The decrement happens before this check, so a start value of 900 ends the mode on the
		// 900th call.
		if (state.activeTicks == 0) {
			deactivate(player, state, StringDecoder.lookup(1718));
			return true;
		}
		// Food is drained on counts 40, 80 and so on. The mode ends as soon as the value compared
		// against MIN_FOOD is 4 or less after a drain.
		if (state.auxTimer % DEFENSE_INTERVAL == 0) {
			player.m_36399_(EXHAUSTION_AMOUNT);
			if (player.m_36324_().m_38702_() <= MIN_FOOD) {
				deactivate(player, state, StringDecoder.lookup(1722));
				return true;
			}
		}
		if (state.auxTimer % TICK_INTERVAL == 0) {
			spawnAuraParticles(player);
		}
		return false;
	}

	private static float getDamageReduction(LivingEntity entity) {
		int level = PlayerSkillHelper.getArmamentHakiLevel(entity);
		if (level <= 0 || !PlayerSkillHelper.hasArmamentHaki(entity)) {
			return 0.0F;
		}
		boolean longPidgeon = HakminePieceBridge.isRyuoOn(entity);
		// Base reduction is 2% per armament level, capped at 15%, plus 10% when the bridge check
		// is on.
		float reduction = Math.min(0.15F, 0.02F * level) + (longPidgeon ? 0.10F : 0.0F);
		// Only players can be in full-body mode, so other entities never get the multiplier.
		boolean fullBody = entity instanceof Player player && isActive(player);
		// Full-body mode multiplies the reduction by 2.5 before the cap. Level 5 without the
		// bridge gives 0.10, or 0.25 in the mode. Level 8 with the bridge gives 0.25, then 0.625,
		// which is capped to 0.55.
		if (fullBody) {
			reduction *= 2.5F;
		}
		return Math.min(longPidgeon ? REDUCTION_CAP_LONG : REDUCTION_CAP_SHORT, reduction);
	}

	@SubscribeEvent
	public static void onHurt(LivingHurtEvent event) {
		LivingEntity living = event.getEntity();
		if (living.m_9236_().m_5776_()) {
			return;
		}
		float reduction = getDamageReduction(living);
		// Both adjustments multiply the same amount, so their order does not matter. A 10-damage
		// hit taken with 0.25 reduction from a full-body attacker becomes 10 * 0.75 * 1.2 = 9.
		if (reduction > 0.0F) {
			event.setAmount(event.getAmount() * (1.0F - reduction));
			living.m_9236_().m_5594_(null, living.m_20183_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 0.35F, 1.6F);
		}
		// The attacker boost applies to any victim but needs the causing entity to be a player in
		// full-body mode.
		if (event.getSource().m_7639_() instanceof Player attacker && isActive(attacker)) {
			event.setAmount(event.getAmount() * DAMAGE_MULTIPLIER);
		}
	}

	private static void spawnActiveParticles(ServerPlayer player) {
		if (!(player.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		// A burst of 20 particles centred at half the player's height, spread 0.5, 0.8 and 0.5 on
		// x, y and z.
		level.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), player.m_20185_(),
				player.m_20186_() + player.m_20206_() / 2.0F, player.m_20189_(), 20, 0.5D, 0.8D, 0.5D, 0.05D);
	}

	private static void spawnAuraParticles(ServerPlayer player) {
		if (!(player.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		RandomSource random = level.f_46441_;
		double w = player.m_20205_();
		// Spawns one particle per call at a random point within the player's width and full
		// height.
		level.m_8767_(MinepieceModParticleTypes.PARTICLE_THUNDER_DARK_BLUE.get(),
				player.m_20185_() + (random.m_188500_() - 0.5D) * w,
				player.m_20186_() + random.m_188500_() * player.m_20206_(),
				player.m_20189_() + (random.m_188500_() - 0.5D) * w, 1, 0.02D, 0.02D, 0.02D, 0.005D);
	}
}
