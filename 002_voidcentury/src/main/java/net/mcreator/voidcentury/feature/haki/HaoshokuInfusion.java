package net.mcreator.voidcentury.feature.haki;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.feature.covenant.CovenantSkill;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.CombatHelper;
import net.mcreator.voidcentury.ability.Covenant;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Haoshoku Infusion. A toggled effect that periodically debuffs nearby Haki users and acts on
 * the Haki users an infused player hits. The advancement that unlocks it can be awakened by
 * surviving a blow from an overwhelming foe at low health.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HaoshokuInfusion {

	public static final ResourceLocation infusionId = new ResourceLocation("voidcentury", "haoshoku_infusion");

	private static final int SLOW_TICK_PERIOD = 20; // how often the nearby aura reaffirms (period BELOW the duration so it never lapses)
	private static final int EFFECT_DURATION = 40; // duration of the aura's debuffs
	private static final int FAST_TICK_PERIOD = 10; // visual aura cadence (every 0.5s)
	private static final double PARTICLE_SPREAD = 0.15; // front discharge spread, scaled by the entity's size
	private static final int BOLT_COUNT_SCALE = 2; // front discharge density (times sqrt(size scale))
	private static final double LOWER_SPREAD = 0.4; // body discharge spread, scaled by the entity's size
	private static final int BASE_COUNT = 1; // body discharge density (times sqrt(size scale))
	private static volatile boolean clientInfused;
	// Minimum bounty for the Haoshoku awakening.
	private static final double AWAKEN_POWER_THRESHOLD = 1.5e9;
	// The blow must leave the player alive at or below 25% max HP.
	private static final float MAX_HEALTH_FRACTION = 0.25f;
	// Awakening requires a mismatch: the attacker dwarfs the user by >= 3x max HP, or — when the
	// attacker is a player — has a bounty >= 5x the user's.
	private static final double HEALTH_RATIO_LIMIT = 3.0;
	private static final double POWER_RATIO_LIMIT = 5.0;
	// Fraction chance that an overwhelming critical blow actually awakens Haoshoku. Low, so the
	// condition fires rarely rather than every time it's met.
	private static final double AWAKEN_CHANCE = 0.10;

	private HaoshokuInfusion() {
	}

	/** True while the Haoshoku Infusion effect is on this entity. */
	public static boolean hasInfusionEffect(LivingEntity living) {
		return living != null && living.m_21023_(MobEffectRegistry.redBeneficialEffect.get());
	}

	/**
	 * Whether the player has earned infusion: the server checks the advancement, the client uses
	 * the synced flag.
	 */
	public static boolean isInfusionActive(Player player) {
		if (player == null)
			return false;
		// The client cannot read advancements, so it relies on the flag synced from the server.
		if (player.m_9236_().m_5776_())
			return clientInfused;
		return PlayerSkillHelper.hasAdvancement(player, infusionId.toString());
	}

	/** Client-only: sync from the gameplay packet. */
	public static void setClientInfused(boolean infused) {
		clientInfused = infused;
	}

	/** Toggles the Haoshoku Infusion effect and tells the player its new state. */
	public static void toggleInfusion(ServerPlayer player) {
		boolean activating = !hasInfusionEffect(player);
		if (activating) {
			// A duration of -1 makes the effect infinite; it ends only through the toggle or the
			// unearned check in the tick handler.
			player.m_7292_(new MobEffectInstance(MobEffectRegistry.redBeneficialEffect.get(), -1, 0, false, false, true));
		} else {
			player.m_21195_(MobEffectRegistry.redBeneficialEffect.get());
		}
		player.m_5661_(Component.m_237115_(activating ? "voidcentury.message.infusion_on" : "voidcentury.message.infusion_off").m_130940_(activating ? ChatFormatting.DARK_RED : ChatFormatting.GRAY), true);
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the server side runs this, once per tick at END, so the visible aura is spawned by
		// the server and broadcast to clients.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player))
			return;
		if (!hasInfusionEffect(player)) // the aura's presence IS the toggle
			return;

		// Visual aura every 0.5s, run before the per-second gate so its cadence is independent
		// of the effect cadence.
		if (player.f_19797_ % FAST_TICK_PERIOD == 0) {
			spawnAura(player);
			// The infusion colour goes to the players around, as 001's copy of this tick (StoryEffects) sends it.
			net.mcreator.voidcentury.misc.StoryTracker.track(player);
		}

		// With a 20-tick period and 40-tick debuffs, each refresh lands while the previous debuff
		// still has 20 ticks left, so targets in range never see a gap.
		if (player.f_19797_ % SLOW_TICK_PERIOD != 0)
			return;
		// Checked only every 20 ticks, so a player who has not earned the advancement keeps the
		// effect for up to one second after toggling it on.
		if (!isInfusionActive(player)) { // not earned — drop the effect
			player.m_21195_(MobEffectRegistry.redBeneficialEffect.get());
			return;
		}
		affectNearby(player);
	}

	/**
	 * Black thunder particles in front of the entity's eyes and around its body, with spread and
	 * density scaled by its height.
	 */
	static void spawnAura(LivingEntity player) {
		if (!(player.m_9236_() instanceof ServerLevel server) || !VoidCenturyGameRules.haoshokuVisual(server))
			return;
		// Size scale relative to a 1.8-block player, floored at 1 so small entities use
		// player-sized spread; a 7.2-block entity gives r = 4 and densityScale = 2.
		double r = Math.max(1.0, player.m_20206_() / 1.8);
		int densityScale = (int) Math.round(Math.sqrt(r));
		// Starts at the eyes, moves r blocks along the look direction and drops 0.3 * r blocks.
		Vec3 along = player.m_146892_().m_82549_(player.m_20154_().m_82490_(r)).m_82492_(0.0, 0.3 * r, 0.0);
		// In front of the eyes, slightly lowered.
		CombatHelper.spawnParticles(server, MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), along, BOLT_COUNT_SCALE * densityScale, PARTICLE_SPREAD * r, 0.01);
		// Around the middle of the body, with a looser spread.
		Vec3 belowFeet = player.m_20182_().m_82520_(0.0, player.m_20206_() * 0.55, 0.0);
		CombatHelper.spawnParticles(server, MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), belowFeet, BASE_COUNT * densityScale, LOWER_SPREAD * r, 0.01);
	}

	/**
	 * Awakening: a player with at least {@link #AWAKEN_POWER_THRESHOLD} bounty who survives a blow
	 * from an overwhelming foe at low health has a small chance to earn the infusion advancement.
	 */
	@SubscribeEvent
	public static void onAwaken(LivingHurtEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player) || player.m_9236_().m_5776_())
			return;
		if (isInfusionActive(player)) // already earned — nothing left to awaken
			return;
		// Uses the causing entity, so a projectile counts as coming from whoever fired it;
		// non-living sources such as the environment are skipped.
		LivingEntity source = event.getSource().m_7639_() instanceof LivingEntity attacker ? attacker : null;
		if (source == null || source == player) // gate 1: a foe must deal this hit (and not the user)
			return;
		if (PlayerSkillHelper.getBounty(player) < AWAKEN_POWER_THRESHOLD) // gate 2: bounty too low
			return;
		// Health after the blow before any later reduction; with 40 max HP the result must be
		// above 0 and at most 10.
		float hp = player.m_21223_() - event.getAmount();
		if (hp <= 0 || hp > player.m_21233_() * MAX_HEALTH_FRACTION) // gate 3: must leave the player alive at low health
			return;
		if (!isOverwhelming(source, player)) // gate 4: only a power mismatch overcomes the mind
			return;
		// A uniform draw in [0, 1) below 0.10 passes, so about one qualifying blow in ten awakens.
		if (player.m_217043_().m_188500_() >= AWAKEN_CHANCE) // gate 5: rare even when all holds
			return;
		PlayerSkillHelper.grantAdvancement(player, infusionId.toString());
		player.m_213846_(Component.m_237115_("voidcentury.message.haoshoku_awakened").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
	}

	/**
	 * Whether the attacker dwarfs the player enough for the Haoshoku awakening.
	 * Raw max-HP gap (>= {@link #HEALTH_RATIO_LIMIT}) qualifies any attacker; for a player attacker
	 * a bounty gap (>= {@link #POWER_RATIO_LIMIT}x) also qualifies.
	 */
	private static boolean isOverwhelming(LivingEntity source, ServerPlayer player) {
		// Example: against a 20 max-HP player, an attacker with 60 max HP or more qualifies.
		if (source.m_21233_() >= player.m_21233_() * HEALTH_RATIO_LIMIT) // raw HP dominance
			return true;
		if (source instanceof Player attacker) // gap of POWER_RATIO_LIMIT x in bounty
			return PlayerSkillHelper.getBounty(attacker) >= PlayerSkillHelper.getBounty(player) * POWER_RATIO_LIMIT;
		return false;
	}

	/** CONTACT: a hit from an infused player on a Haki user applies the infusion hit. */
	@SubscribeEvent
	public static void onHit(LivingHurtEvent event) {
		LivingEntity victim = event.getEntity();
		// Both this handler and onAwaken receive every hurt event; they act independently on the
		// same event.
		if (victim.m_9236_().m_5776_() || !isHakiUser(victim))
			return;
		if (event.getSource().m_7639_() instanceof ServerPlayer attacker && hasInfusionEffect(attacker)) {
			applyInfusionHit(victim, attacker);
		}
	}

	/** AURA: applies the infusion to every Haki user within 16 blocks. */
	private static void affectNearby(ServerPlayer player) {
		final double auraRadius = 16.0;
		// The box query is a cube, so the squared-distance test trims it to a 16-block sphere; the
		// user is excluded so the aura never hits its owner.
		for (LivingEntity near : player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(auraRadius), target -> target != player && target.m_6084_() && target.m_20280_(player) <= auraRadius * auraRadius && isHakiUser(target))) {
			applyInfusionHit(near, null); // no striker
		}
	}

	/**
	 * Whether the target has Haki: a non-spectator player with a stored covenant level, or an
	 * entity the covenant skill recognizes.
	 */
	static boolean isHakiUser(LivingEntity target) {
		if (target instanceof Player player)
			return !player.m_5833_() && Covenant.getStoredLevel(player) > 0;
		return CovenantSkill.isImuAgent(target);
	}

	/** Applies the infusion to one target, with or without a striking player. */
	private static void applyInfusionHit(LivingEntity target, ServerPlayer striker) {
		// Only players receive the debuffs; other Haki users are affected solely through the
		// strike or strip below.
		if (target instanceof Player victim)
			grantInfusionEffects(victim);
		// A striker applies its hit; without one, level-1 targets under the checked effects are stripped.
		if (striker != null) {
			CovenantSkill.interrupt(target);
		} else if (CovenantSkill.getCovenantLevel(target) == 1 && (target.m_21023_(MobEffectRegistry.customEffect.get()) || (!(target instanceof Player) && target.m_21023_(MobEffects.f_19605_)))) {
			CovenantSkill.interrupt(target);
		}
	}

	/** Applies the aura's two short debuffs to a player. */
	private static void grantInfusionEffects(Player victim) {
		victim.m_7292_(new MobEffectInstance(MobEffects.f_19613_, EFFECT_DURATION, 0, false, true, true));
		victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_DURATION, 0, false, true, true));
	}
}
