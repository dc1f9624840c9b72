/*
 * Registers nine combat skills under one group key, gives each one a weapon check, and supplies
 * the per-tick bodies that the factory calls with a caster context. Most bodies wrap a shared
 * attack routine in runSkill. That method equips an item when a flag reads zero and restores a
 * stored value if the routine zeroed it. The two thunder skills are driven by ticks: each call
 * advances the context counter, and the body branches on that count to charge, fire once, and
 * finally reset the caster state. State that must last across ticks is kept in the context's tag
 * under table keys.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.minepiece.procedures.AttackOverheadProcedure;
import net.mcreator.minepiece.procedures.AttackOverheadSuperProcedure;
import net.mcreator.minepiece.procedures.ConquersStrikeProcedure;
import net.mcreator.minepiece.procedures.RifleStrongProcedure;
import net.mcreator.minepiece.procedures.SkillProjectileSlashProcedure;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

final class SkillRegistry {
	private static final int PRIMARY_COLOR = 0x2A0E3A;
	private static final int SECONDARY_COLOR = 0xB01030;
	private static final int CHARGE_TICKS = 20;
	private static final String RELEASE_KEY = "voidcentury_rocks_release";
	private static final String POWER_KEY = "voidcentury_rocks_power";

	private SkillRegistry () {}

	static void registerSkills () {
		// The arguments after each id go to the factory unchanged; only skill 9606 also gets a
		// scale of 0.6.
		SkillFactory.registerAll(StringTable.getString(530),
				SkillFactory.create(9600, 3.0, 24.0, 220, SkillRegistry::slashSkill),
				SkillFactory.create(9601, 0.0, 8.0, 500, SkillRegistry::overheadSuperSkill),
				SkillFactory.create(9602, 4.0, 24.0, 120, SkillRegistry::projectileSlashSkill),
				SkillFactory.create(9603, 6.0, 30.0, 160, SkillRegistry::rifleStrongSkill),
				SkillFactory.create(9605, 2.0, 12.0, 260, SkillRegistry::thunderBurstSkill),
				SkillFactory.create(9606, 0.0, 12.0, 700, SkillRegistry::thunderChargeSkill).withScale(0.6),
				SkillFactory.create(9608, 0.0, 5.0, 100, SkillRegistry::attackOverheadSkill),
				SkillFactory.create(9609, 0.0, 6.0, 200, SkillRegistry::conquersStrikeSkill),
				SkillFactory.create(9610, 0.0, 6.0, 260, SkillRegistry::overheadSuperRelease));

		int[] thunder = {9600, 9601, 9602, 9605, 9606};
		// The sword group holds 9601 as well as the thunder skills, and 9603 needs a rifle. The
		// last three accept any weapon the classifier does not report as a rifle.
		for (int id : thunder) SkillFactory.setCondition(id, entity -> getWeaponType(entity) == WeaponClassifier.WeaponType.SWORD);
		SkillFactory.setCondition(9603, entity -> getWeaponType(entity) == WeaponClassifier.WeaponType.RIFLE);

		int[] lightning = {9608, 9609, 9610};
		for (int id : lightning) SkillFactory.setCondition(id, entity -> getWeaponType(entity) != WeaponClassifier.WeaponType.RIFLE);
	}

	/**
	 * Classifies the weapon from the entity and its own level.
	 */
	private static WeaponClassifier.WeaponType getWeaponType (Entity entity) { return WeaponClassifier.classify(entity.m_9236_(), entity); }

	// Runs the action and restores the previous cooldown value if the action cleared it.
	private static void runSkill (CasterVfx ctx, Runnable action) {
		// A missing number in a CompoundTag reads as zero, so an absent flag also triggers the
		// equip.
		if (ctx.data.m_128459_(StringTable.getString(2070)) == 0) ctx.equipItem(ItemRegistry.rpcItem.get());
		double preserved = ctx.data.m_128459_(StringTable.getString(1276));
		action.run();
		// Rounding counts any value below 0.5 as cleared; e.g. 0.4 left by the action brings back
		// the saved value and resets state. A value already zero beforehand is written back as
		// zero and still triggers the reset.
		if (Math.round(ctx.data.m_128459_(StringTable.getString(1276))) == 0) {
			ctx.data.m_128347_(StringTable.getString(1276), preserved);
			ctx.resetState();
		}
	}

	private static void slashSkill (CasterVfx ctx) { runSkill(ctx, () -> VoidBeamAttack.performAttack(ctx.level, ctx.owner)); }

	private static void overheadSuperSkill (CasterVfx ctx) {
		// Sets the flag to 1.0 before the shared routine runs, but only when it reads zero; the
		// release variant (9610) runs the same routine without setting it.
		if (ctx.data.m_128459_(StringTable.getString(2597)) == 0) ctx.data.m_128347_(StringTable.getString(2597), 1.0);
		runSkill(ctx, () -> AttackOverheadSuperProcedure.execute(ctx.level, ctx.owner));
	}

	private static void projectileSlashSkill (CasterVfx ctx) {
		Vec3 pos = ctx.owner.m_20182_();
		runSkill(ctx, () -> SkillProjectileSlashProcedure.execute(ctx.level, pos.f_82479_, pos.f_82480_, pos.f_82481_, ctx.owner));
	}

	private static void rifleStrongSkill (CasterVfx ctx) {
		Vec3 pos = ctx.owner.m_20182_();
		runSkill(ctx, () -> RifleStrongProcedure.execute(ctx.level, pos.f_82479_, pos.f_82480_, pos.f_82481_, ctx.owner));
	}

	private static void attackOverheadSkill (CasterVfx ctx) {
		Vec3 pos = ctx.owner.m_20182_();
		runSkill(ctx, () -> AttackOverheadProcedure.execute(ctx.level, pos.f_82479_, pos.f_82480_, pos.f_82481_, ctx.owner));
	}

	private static void conquersStrikeSkill (CasterVfx ctx) {
		Vec3 pos = ctx.owner.m_20182_();
		runSkill(ctx, () -> ConquersStrikeProcedure.execute(ctx.level, pos.f_82479_, pos.f_82480_, pos.f_82481_, ctx.owner));
	}

	private static void overheadSuperRelease (CasterVfx ctx) { runSkill(ctx, () -> AttackOverheadSuperProcedure.execute(ctx.level, ctx.owner)); }

	// Returns the charge power once released, or -1 while still charging.
	private static double handleCharge (CasterVfx ctx, int limit) {
		// On the first tick (counter 0), removes the stored release tick so that a release left
		// from an earlier use cannot be returned by the check below.
		if (limit == 0) {
			ctx.data.m_128473_(StringTable.getString(4391));
			ctx.equipItem(ItemRegistry.rpcItem.get());
			if (!ctx.isPlayer) ctx.playAnimation(StringTable.getString(3951));
			ctx.playSound(SoundEvents.f_144243_, ctx.center(), 0.7F, 0.4F);
		}
		// Once released, every later tick returns the stored power and does no more charging.
		if (ctx.data.m_128441_(StringTable.getString(4391))) return ctx.data.m_128459_(StringTable.getString(4392));
		// Players release on the very first tick at 2/3 power.
		if (ctx.isPlayer) {
			ctx.data.m_128405_(StringTable.getString(4391), limit);
			ctx.data.m_128347_(StringTable.getString(4392), 2.0 / 3.0);
			return 2.0 / 3.0;
		}
		// Other casters charge through ticks 0 to 19, facing the target with a particle sphere one
		// forward step ahead. They release at tick 20 with power 1.0.
		if (limit < CHARGE_TICKS) {
			ctx.faceTarget();
			ctx.spawnSphere(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), ctx.center().m_82549_(ctx.forward()), 2.5, 4);
			return -1;
		}
		double scale = 1.0;
		ctx.data.m_128405_(StringTable.getString(4391), limit);
		ctx.data.m_128347_(StringTable.getString(4392), scale);
		return scale;
	}

	/**
	 * Ticks since release: a player released at 0 gives 5 on counter 5, and another caster
	 * released at 20 gives 0 on counter 20.
	 */
	private static int remainingCharge (CasterVfx ctx, int limit) { return limit - ctx.data.m_128451_(StringTable.getString(4391)); }

	private static void thunderBurstSkill (CasterVfx ctx) {
		int limit = ctx.nextCounter();
		ctx.freezeEntity();
		double charge = handleCharge(ctx, limit);
		// Still charging, so nothing else happens this tick.
		if (charge < 0) return;
		int remaining = remainingCharge(ctx, limit);
		// The burst fires only on the release tick itself.
		if (remaining == 0) {
			ctx.faceTarget();
			if (ctx.isPlayer) WeaponClassifier.applySkillType(ctx.level, ctx.owner, WeaponClassifier.SkillType.SANZEN_SEKAI);
			else ctx.playAnimation(StringTable.getString(3933));
			Vec3 center = ctx.center();
			// The 50 argument is multiplied by the charge, giving about 33.3 for players and 50
			// for other casters.
			ctx.spawnConeEffect(center, ctx.forward(), 12.0, 25.0, 50.0 * charge, 2.0, 5);
			ctx.playModel(StringTable.getString(4326), center.m_82549_(ctx.forward().m_82490_(2.0)), ctx.forward(), 0.0F, 6.0 * ctx.scale, PRIMARY_COLOR, 8, 10);
			// Clears blocks at four points ahead of the caster, at 3, 6, 9 and 12 blocks times the
			// context scale.
			for (int step = 1; step <= 4; step++)
				ctx.destroyBlocksArea(ctx.owner.m_20182_().m_82549_(ctx.forward().m_82490_(step * 3 * ctx.scale)), 6.0, 2.5);
			ctx.playSlashEffect(center.m_82549_(ctx.forward().m_82490_(1.5)), ctx.forward());
			ctx.playSoundByName(StringTable.getString(3630), center, 2.0F, 0.6F);
		}
		// Resets 14 ticks after release, which is counter 14 for a player and 34 for another
		// caster.
		if (remaining >= 14) ctx.resetState();
	}

	private static void thunderChargeSkill (CasterVfx ctx) {
		int limit = ctx.nextCounter();
		ctx.freezeEntity();
		Vec3 pos = ctx.owner.m_20182_();
		if (limit == 0) {
			ctx.equipItem(ItemRegistry.rpcItem.get());
			ctx.playAnimation(StringTable.getString(4051));
			ctx.playSoundByName(StringTable.getString(1231), pos, 2.0F, 0.5F);
		}
		// Ticks 0 to 15 build up, with particles every tick and a model on ticks 0, 4, 8 and 12.
		// Each model is turned 20 degrees per tick and grows from 3 to 10.2 times scale.
		if (limit < 16) {
			ctx.spawnSphere(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), ctx.center(), 6.0 * ctx.scale, 8);
			if (limit % 4 == 0)
				ctx.playModel(StringTable.getString(2671), pos.m_82520_(0.0, 0.2, 0.0), ctx.forward(), limit * 20, (3.0 + limit * 0.6) * ctx.scale, SECONDARY_COLOR, 6, 12);
		}
		// Tick 16 is the single blast: an area attack, block removal, an impact, and eight radial
		// models 45 degrees apart at 8 times scale from the caster.
		if (limit == 16) {
			ctx.spawnAreaAttack(pos.m_82520_(0.0, 1.0, 0.0), 100.0, 14.0, 2.5, 9, false);
			ctx.destroyBlocksArea(pos, 6.0, 10.0);
			ctx.spawnImpact(pos, 5.0);
			ctx.playModel(StringTable.getString(3250), pos, ctx.forward(), 0.0F, 14.0 * ctx.scale, PRIMARY_COLOR, 14, 9);
			for (int spoke = 0; spoke < 8; spoke++) {
				double angle = spoke * Math.PI / 4;
				Vec3 arm = pos.m_82520_(Math.cos(angle) * 8.0 * ctx.scale, 0.0, Math.sin(angle) * 8.0 * ctx.scale);
				ctx.playModel(StringTable.getString(3437), arm, ctx.forward(), spoke * 45, 3.0 * ctx.scale, PRIMARY_COLOR, 8, 8);
				ctx.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), arm.m_82520_(0.0, 1.0, 0.0), 10, 1.0, 0.08);
			}
			ctx.playSound(SoundEvents.f_12090_, pos, 3.0F, 0.6F);
			ctx.playSoundByName(StringTable.getString(1231), pos, 2.0F, 0.4F);
		}
		// Ticks 17 to 29 only keep the caster frozen; state resets from tick 30 on.
		if (limit >= 30) ctx.resetState();
	}
}
