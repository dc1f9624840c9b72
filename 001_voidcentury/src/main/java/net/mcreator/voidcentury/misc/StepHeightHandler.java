/*
 * Gives server players an extra 0.5 step height while they sprint fast enough, checked every fifth
 * tick. Each check compares the position with the one last stored for that player and derives
 * horizontal speed. It normalizes that speed by HEIGHT_SCALE and body height, then adds or removes
 * a fixed-UUID attribute modifier. Separate start and hold thresholds stop it toggling near the
 * limit, and stored positions are dropped at logout.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury")
public final class StepHeightHandler {
	public static final double HEIGHT_SCALE = 0.28;
	public static final double STEP_START_THRESHOLD = 1.45;
	public static final double STEP_HOLD_THRESHOLD = 1.3;
	private static final UUID STEP_MODIFIER_ID = UUID.fromString(StringTable.getString(4445));
	private static final double STEP_BONUS = 0.5;
	private static final int SAMPLE_INTERVAL = 5;
	private static final Map<UUID, Vec3> lastPositions = new HashMap<>();

	private StepHeightHandler() {
	}

	/**
	 * Divides by 0.28 for players up to 1.8 tall, and proportionally more for taller players.
	 * Example: a 1.8-tall player needs 0.406 blocks per tick (about 2.03 blocks per sample) to
	 * reach 1.45, and stays at or above 1.3 down to 0.364.
	 */
	public static double normalizeSpeed(Player player, double horizontalBps) {
		return horizontalBps / (HEIGHT_SCALE * Math.max(1.0, player.m_20206_() / 1.8));
	}

	/**
	 * Requires m_20142_ to be true, the four other state checks and the abilities flag to be
	 * false, and the fly effect to be either absent or accompanied by m_20096_ being true.
	 */
	private static boolean canStepAssist(Player player) {
		return player.m_20142_()
				&& !player.m_6069_() && !player.m_20069_()
				&& !player.m_21255_() && !player.m_20159_()
				&& !player.m_150110_().f_35935_
				&& (!player.m_21023_(MinepieceModMobEffects.FLY_EFFECT.get()) || player.m_20096_());
	}

	@SubscribeEvent
	public static void onTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer sp)
				|| sp.f_19797_ % SAMPLE_INTERVAL != 0)
			return;
		Vec3 now = sp.m_20182_();
		// put stores this sample and returns the previous one, so the first sample after login
		// only records a position.
		Vec3 prev = StepHeightHandler.lastPositions.put(sp.m_20148_(), now);
		AttributeInstance instance = sp.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
		if (prev == null || instance == null)
			return;
		boolean active = instance.m_22111_(StepHeightHandler.STEP_MODIFIER_ID) != null;
		// Distance covered over five ticks divided by SAMPLE_INTERVAL, so the value is in blocks
		// per tick.
		double horizontalBps = Math.hypot(now.f_82479_ - prev.f_82479_, now.f_82481_ - prev.f_82481_) / SAMPLE_INTERVAL;
		// Whether the modifier is present picks the threshold: 1.45 to add it, 1.3 to keep it.
		boolean sprinting = StepHeightHandler.canStepAssist(sp)
				&& StepHeightHandler.normalizeSpeed(sp, horizontalBps)
				>= (active ? StepHeightHandler.STEP_HOLD_THRESHOLD : StepHeightHandler.STEP_START_THRESHOLD);
		if (sprinting && !active) {
			// The fixed UUID lets the lookup above and the removal below find this same modifier
			// on later samples.
			instance.m_22118_(new AttributeModifier(StepHeightHandler.STEP_MODIFIER_ID,
					StringTable.getString(4444), StepHeightHandler.STEP_BONUS,
					AttributeModifier.Operation.ADDITION));
		} else if (!sprinting && active) {
			instance.m_22120_(StepHeightHandler.STEP_MODIFIER_ID);
		}
	}

	@SubscribeEvent
	public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		StepHeightHandler.lastPositions.remove(event.getEntity().m_20148_());
	}
}
