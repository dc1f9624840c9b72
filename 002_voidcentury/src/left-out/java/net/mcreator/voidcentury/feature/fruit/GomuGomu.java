/*
 * Chooses and runs the Gomu Gomu devil-fruit techniques, including two extra IDs (23 and 28) that
 * are spliced into the normal technique cycle. activateTechnique builds the cycle and casts 23 or
 * 28 through TechniqueDecideProcedure. handleTechniqueUse runs the chosen technique on the server.
 * Technique 23 charges while PRESS_Z is set in the player's persistent data and fires when it is
 * cleared. The gear-second variant of the fire leaves a tick-stamped burn in that same data, and
 * onPlayerTick carries it out later. Each tick also re-casts technique 23 when its name no longer
 * matches the player's gear-second state.
 */
package net.mcreator.voidcentury.feature.fruit;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.GomuGomunoPistolProcedure;
import net.mcreator.minepiece.procedures.HakiEffectProcedure;
import net.mcreator.minepiece.procedures.ReturnEntitySizeProcedure;
import net.mcreator.minepiece.procedures.TechniqueDecideProcedure;
import net.mcreator.voidcentury.ability.CombatUtil;
import net.mcreator.voidcentury.ability.CombatUtil2;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.SkillLockNotifier;
import net.mcreator.voidcentury.ability.TechniqueCycle;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ゴムゴムの実の技選択と発動処理。
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GomuGomu {
	/**
	 * Neither ID is in fruitLevels. selectTechnique adds 23 just before 24 and 28 just before 30,
	 * and only when their conditions hold.
	 */
	public static final int hawkTechniqueId = 23;
	public static final int gigantTechniqueId = 28;
	private static final String redHawkKey = "voidcentury.technique.red_hawk";
	private static final String gigantKey = "voidcentury.technique.gomu_gigant";
	private static final String redRocKey = "voidcentury.technique.red_roc";
	private static final double hawkPower = 350;
	/**
	 * Used as the cast power for the red roc variant of 23 and for 28, against 350 for plain red
	 * hawk.
	 */
	static final double highPowerThreshold = 500;
	private static final double rocBaseRange = 30;
	private static final int rocBaseHits = 6;
	private static final double rocRadius = 20;
	private static final double rocHeight = 20;
	private static final double rocDamageBase = 2;
	private static final double rocDamageExtra = 3;
	private static final double rocDelay = 2;
	private static final double gigantPower = 500;
	private static final double gigantRange = 48;
	private static final double gigantWidth = 26;
	private static final double gigantHeight = 26;
	private static final double gigantKnockback = 3.2;
	private static final double gigantMaxCharge = 5;
	private static final double gigantSpread = 3;
	private static final int gigantHits = 10;

	private GomuGomu() {}

	// 技の表示順。
	private static final int[] fruitLevels = new int[] {21, 22, 24, 26, 27, 30};
	/**
	 * Marks where 23 is inserted in the cycle, and is also the hold-tick count given to
	 * CombatUtil2.setHoldTicks after a charged release.
	 */
	private static final int hawkLevel = 24;
	private static final int pistolLevel = 21;
	private static final double pistolDamage = 400;
	private static final String dawnPistolKey = "voidcentury.technique.dawn_pistol";
	/**
	 * Each call made while PRESS_Z is set adds 0.2, up to 5. Filling the charge takes 25 calls,
	 * and pistolChargeThreshold (1.25) is first passed on the seventh call, at 1.4.
	 */
	private static final double chargeRate = 0.2;
	private static final double maxCharge = 5;
	private static final double pistolChargeThreshold = 1.25;
	private static final double chargeDecay = 0.1;
	/**
	 * Both keys live in the player's persistent data. chargeTag keeps the charge between calls,
	 * and this code only reads PRESS_Z.
	 */
	private static final String chargeTag = "cnt6";
	private static final String pressZTag = "PRESS_Z";
	private static final int chargeTicks = 20;
	/**
	 * rocFireTag holds the tick count at which the delayed burn fires, with 0 meaning none is
	 * pending. rocBurnTag holds the value given to each target when it fires.
	 */
	private static final String rocFireTag = "voidcentury_roc_fire";
	private static final String rocBurnTag = "voidcentury_roc_burn";

	// ───────── 技番号選択 ─────────

@SuppressWarnings("deprecation")
	public static boolean activateTechnique(Entity entity) {
		if (entity == null) {
			return false;
		}

		ItemStack fruit = PlayerSkills.getDevilFruit(entity);
		// An empty stack or any other fruit returns false, so this class takes no part.
		if (fruit.m_41619_() || !fruit.m_150930_(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get())) {
			return false;
		}

		// The gigant effect also counts as gear fourth, so 28 stays in the cycle while the effect
		// is active and the player can select it again to turn it off.
		boolean gearFourth = hasHaki(entity)
			|| entity instanceof LivingEntity livingEntity && GomuGomuGigant.hasGigantEffect(livingEntity);
		// A bounty of at least 5E08 unlocks 23. handleTechniqueUse checks the same threshold
		// through meetsRequirement.
		double bounty = entity instanceof LivingEntity livingEntity ? PlayerSkills.getBounty(livingEntity) : 0;
		int selected = selectTechnique(techniqueLevel(entity), entity.m_6144_(), gearFourth, bounty >= 5E08);

		// Gear second picks red roc at power 500. Otherwise red hawk is cast at 350.
		if (selected == hawkTechniqueId) {
			boolean redRich = isRedRocReady(entity);
			castTechnique(entity, hawkTechniqueId, redRich ? redRocKey : redHawkKey,
				redRich ? highPowerThreshold : hawkPower);
			return true;
		}
		if (selected == gigantTechniqueId) {
			castTechnique(entity, gigantTechniqueId, gigantKey, highPowerThreshold);
			return true;
		}
		// Any other selected level returns false, so the cast is left to the caller.
		return false;
	}

	private static int techniqueLevel(Entity entity) {
		double selected = PlayerSkills.getSelectNumber(entity);
		// The selected number is stepped one way before the lookup: 22 gives 23 normally and 21
		// while sneaking. A no-change technique keeps the current value.
		return PlayerSkills.isNoChangeTechnique(entity) ? (int) selected : (int) (selected + (entity.m_6144_() ? -1 : 1));
	}

	/** 条件を満たす技を一覧に加え、現在値から次の技を選ぶ。 */
	private static int selectTechnique(int startLevel, boolean sneaking, boolean gearFourth, boolean redRich) {
		// With both flags true the order is 21, 22, 23, 24, 26, 27, 28, 30. The list, the stepped
		// level and the sneak flag go to TechniqueCycle.select, and its option id is returned.
		List<TechniqueCycle.Option> options = new ArrayList<>();
		for (int level : fruitLevels) {
			if (level == hawkLevel && redRich) {
				options.add(new TechniqueCycle.Option(hawkTechniqueId, "", 0, true));
			}
			if (level == 30 && gearFourth) {
				options.add(new TechniqueCycle.Option(gigantTechniqueId, "", 0, true));
			}
			options.add(new TechniqueCycle.Option(level, "", 0, true));
		}
		return TechniqueCycle.select(options, startLevel, sneaking).id();
	}

	private static boolean hasHaki(Entity entity) {
		return entity instanceof LivingEntity living && PlayerSkills.isGearFourth(living);
	}

	private static boolean isRedRocReady(Entity entity) {
		return entity instanceof LivingEntity living && PlayerSkills.isGearSecond(living);
	}

	private static void castTechnique(Entity entity, int level, String key, double power) {
		TechniqueDecideProcedure.execute(entity, false, true, power, level, Component.m_237115_(key).getString());
	}

	public static boolean isHakiUser(Entity entity) {
		return hasHaki(entity);
	}

	/** ドーン銃/レッドホーク/ギガントの技使用をサーバーで処理する。 */
	public static boolean handleTechniqueUse(LevelAccessor world, Entity entity) {
		if (!(entity instanceof ServerPlayer player)) {
			return false;
		}

		int level = (int) PlayerSkills.getSkillProgress(entity);
		// The pistol only queues the dawn pistol at 400 damage for gear-fourth users. It always
		// returns false.
		if (level == pistolLevel) {
			if (hasHaki(player)) {
				PlayerSkills.setPendingSkill(player, dawnPistolKey, pistolDamage);
			}
			return false;
		}
		if (level == hawkTechniqueId) {
			// Failing the bounty requirement returns false before any charge or fire happens.
			if (!SkillLockNotifier.meetsRequirement(player, 5E08)) {
				return false;
			}
			boolean redRich = isRedRocReady(player);
			// While a hold is active, only the pistol procedure runs and the charge is left
			// untouched.
			if (CombatUtil2.isHoldActive(player)) {
				firePistolProcedure(world, player);
			} else {
				chargeRedHawk(world, player, redRich);
			}
			return true;
		}
		if (level == gigantTechniqueId) {
			GomuGomuGigant.activateGigant(player);
			// The gigant toggle flips on or off, then the skill is reset so it does not fire
			// again.
			PlayerSkills.resetSkill(player);
			return true;
		}
		return false;
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		if (!(event.player instanceof ServerPlayer serverPlayer)) {
			return;
		}

		// The pending burn is handled before the refresh, so it uses this tick's tags.
		tickRocBurn(serverPlayer);
		refreshTechniqueState(serverPlayer);
	}

	private static void refreshTechniqueState(ServerPlayer player) {
		if ((int) PlayerSkills.getSelectNumber(player) != hawkTechniqueId) {
			return;
		}
		if (!PlayerSkills.getDevilFruit(player).m_150930_(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get())) {
			return;
		}
		boolean redRich = isRedRocReady(player);
		String key = redRich ? redRocKey : redHawkKey;
		// Comparing the translated name with the stored select name stops the cast from repeating
		// every tick. A re-cast happens only when gear second has changed.
		if (Component.m_237115_(key).getString().equals(PlayerSkills.getSelectName(player))) {
			return;
		}
		castTechnique(player, hawkTechniqueId, key, redRich ? highPowerThreshold : hawkPower);
	}

	private static void chargeRedHawk(LevelAccessor world, ServerPlayer player, boolean redRich) {
		CompoundTag data = player.getPersistentData();
		double charge = data.m_128459_(chargeTag);
		if (data.m_128471_(pressZTag)) {
			// The cap of 5 equals maxCharge, which lets spawnChargeParticles detect the moment the
			// charge becomes full.
			double next = Math.min(charge + chargeRate, 5);
			data.m_128347_(chargeTag, next);
			// The charge animation plays only on the first call of a press, when the stored charge
			// is still 0.
			if (charge <= 0) {
				CombatUtil.applyAnimation(world, player, CombatUtil.AttackAnimation.ENERGY_CHARGE);
			}
			spawnChargeParticles(player, charge, next);
			return;
		}

		// On release the stored charge is cleared before firing, and the fire uses the charge read
		// above. After that a 24-tick hold is set and the pistol procedure runs.
		data.m_128347_(chargeTag, 0);
		fireGomuPistol(world, player, charge, redRich);
		CombatUtil2.setHoldTicks(player, hawkLevel);
		firePistolProcedure(world, player);
	}

	private static void spawnChargeParticles(ServerPlayer player, double previous, double current) {
		if (!(player.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		// The particle type switches once the charge reaches 5. The particle count is twice the
		// value from ReturnEntitySizeProcedure.
		level.m_8767_(current >= maxCharge ? ParticleTypes.f_123808_ : ParticleTypes.f_123797_,
			player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.5, player.m_20189_(),
			(int) (2 * ReturnEntitySizeProcedure.execute(player)),
			player.m_20205_() * 0.5, player.m_20206_() * 0.5, player.m_20205_() * 0.5, 0);
		// The sound plays only on the call where the charge crosses into full, not on later calls
		// that stay at 5.
		if (previous < maxCharge && current >= maxCharge) {
			CombatUtil2.playSound(player, SoundEvents.f_11874_, 0.9f, 1.8f);
		}
	}

	private static void fireGomuPistol(LevelAccessor world, ServerPlayer player, double charge, boolean redRich) {
		// At full charge of 5, scale is 1.5, so the plain range becomes 30 × 1.5 = 45 and the
		// gear-second range 48 × 1.5 = 72. The sound pitch at full charge drops from 1.4 to 1.0.
		double scale = 1 + charge * 0.1;
		double range = redRich ? gigantRange : rocBaseRange;
		double width = redRich ? gigantWidth : rocRadius;
		double height = redRich ? gigantHeight : rocHeight;
		double knockback = redRich ? gigantKnockback : rocDamageBase;
		// Gear second gives spread 5 and inner 3. Otherwise spread is 3 and inner is 2.
		double spread = redRich ? gigantSpread + 2 : gigantSpread;
		double inner = redRich ? gigantSpread : gigantSpread - 1;
		int hits = redRich ? gigantHits : rocBaseHits;

		CombatUtil.applyAnimation(world, player, CombatUtil.AttackAnimation.GOMU_PISTOL);
		CombatUtil2.playSound(player, SoundEvents.f_11874_, 1.6f, (float) (1.4 - charge * 0.08));
		// The plain variant shows its 20-block flame line and hits the cone right away. The
		// gear-second variant delays both to tickRocBurn.
		if (!redRich && player.m_9236_() instanceof ServerLevel level) {
			spawnFlameLine(level, player, rocRadius);
		}
		// The haki effect needs a charge of at least 1.25, which takes seven charging calls.
		if (charge >= pistolChargeThreshold) {
			HakiEffectProcedure.execute(world, player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
		}

		CombatUtil2.storeAttackData(player, range * scale, width, knockback * scale, spread, inner);
		// For example, 6 × 1.5 gives 9, and 10 × 1.5 gives 15.
		int scaledHits = (int) Math.round(hits * scale);
		if (redRich) {
			// The burn is set to fire chargeTicks (20) ticks from now. Because the stamp is always
			// at least 20, it never equals the 0 that means nothing is pending.
			player.getPersistentData().m_128405_(rocFireTag, player.f_19797_ + chargeTicks);
			player.getPersistentData().m_128405_(rocBurnTag, scaledHits);
		} else {
			for (LivingEntity target : CombatUtil2.findTargetsInCone(player, rocRadius, rocHeight)) {
				target.m_20254_(scaledHits);
			}
		}
	}

	private static void tickRocBurn(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		int time = data.m_128451_(rocFireTag);
		// It waits until the player's tick count reaches the stored stamp.
		if (time == 0 || player.f_19797_ < time) {
			return;
		}
		// Both tags are removed before the effect is applied, so each scheduled burn fires once.
		data.m_128473_(rocFireTag);
		int hits = data.m_128451_(rocBurnTag);
		data.m_128473_(rocBurnTag);
		if (player.m_9236_() instanceof ServerLevel level) {
			spawnFlameLine(level, player, gigantWidth);
		}
		CombatUtil2.playSound(player, SoundEvents.f_11874_, 1.8f, 0.8f);
		for (LivingEntity target : CombatUtil2.findTargetsInCone(player, gigantWidth, gigantHeight)) {
			target.m_20254_(hits);
		}
	}

	private static void firePistolProcedure(LevelAccessor world, ServerPlayer player) {
		double current = PlayerSkills.getSkillProgress(player);
		// Skill progress is set to pistolLevel only around the pistol procedure call and then
		// restored, so the player's technique state afterwards is what it was before.
		PlayerSkills.setSkillProgress(player, pistolLevel);
		GomuGomunoPistolProcedure.execute(world, player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
		PlayerSkills.setSkillProgress(player, current);
	}

	private static void spawnFlameLine(ServerLevel level, ServerPlayer player, double range) {
		Vec3 look = player.m_20154_().m_82541_();
		// Starting 1 block out and stepping 0.8 along the look direction from the eyes, a range of
		// 20 gives about 24 positions.
		for (double dist = 1; dist <= range; dist += 0.8) {
			Vec3 pos = player.m_146892_().m_82549_(look.m_82490_(dist));
			CombatUtil2.spawnParticles(level,
				MinepieceModParticleTypes.PARTICLE_FLAME.get(), pos, 5, 0.35, 0.02);
			CombatUtil2.spawnParticles(level,
				MinepieceModParticleTypes.PARTICLE_FIRE_SPARK.get(), pos, 3, 0.5, 0.04);
		}
	}
}
