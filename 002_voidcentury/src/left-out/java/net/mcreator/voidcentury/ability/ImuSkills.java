/*
 * Registers two NPC skill sets, one per boss form, and implements each skill as a per-tick
 * routine. Each routine reads a tick counter from nextCounter and acts only in fixed tick windows:
 * a wind-up, a strike tick, follow-up ticks, and then clearVisualTags once a final tick is
 * reached. Values that must survive between ticks, such as a landing tick, the five orb start
 * points or a bitmask of burst orbs, live in fx.data and are reset on the tick that starts them.
 * Routines that store a motion target or projectile do so on or before the tick of the first read.
 * giveSummonedWeapon is a separate toggle that hands out or takes back a flagged weapon tied to a
 * weapon skill id.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.feature.npcskill.Blessings;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * 伊穆第二、第三形态的 NPC 技能注册与实现。
 */
public final class ImuSkills {
	/**
	 * The private constructor leaves only the static members usable; no instance can be created
	 * from outside.
	 */
	private ImuSkills() {
	}

	/**
	 * Each createSkill call gets a distinct id, three numbers and the routine to run, and rise and
	 * nova also chain withHealthThreshold with 0.5 and 0.7. Both castPillar lambdas share one
	 * routine and differ only in their arguments: the second form passes 26.0 and 2.5 without the
	 * extra effect, and the third form passes 36.0 and 3.5 with it. Ids 9205 to 9209 and 9215 to
	 * 9218 are also the keys of weaponsBySkill.
	 */
	public static void registerSkills() {
		// ── 第二形态 ──
		NpcSkills.registerSkillSet("imu_second_form", NpcSkills.createSkill(9200, 2.0, 20.0, 220, fx -> castPillar(fx, 26.0, 2.5, false)),
				NpcSkills.createSkill(9201, 0.0, 12.0, 200, ImuSkills::omen),
				NpcSkills.createSkill(9202, 4.0, 24.0, 180, ImuSkills::haloLaser),
				NpcSkills.createSkill(9203, 4.0, 22.0, 200, ImuSkills::orbSwarm),
				NpcSkills.createSkill(9204, 0.0, 30.0, 900, ImuSkills::holyHalo),
				NpcSkills.createSkill(9205, 3.0, 20.0, 200, ImuSkills::slashWave),
				NpcSkills.createSkill(9206, 6.0, 32.0, 220, ImuSkills::lungeStab),
				NpcSkills.createSkill(9207, 4.0, 18.0, 240, ImuSkills::heavenCleave),
				NpcSkills.createSkill(9208, 0.0, 6.0, 180, ImuSkills::swordSpin),
				NpcSkills.createSkill(9209, 3.0, 16.0, 200, ImuSkills::groundThrust)
		);
		// ── 第三形态 ──
		NpcSkills.registerSkillSet("imu_third_form", NpcSkills.createSkill(9210, 2.0, 24.0, 200, fx -> castPillar(fx, 36.0, 3.5, true)),
				NpcSkills.createSkill(9211, 3.0, 18.0, 160, ImuSkills::wingGust),
				NpcSkills.createSkill(9212, 0.0, 16.0, 600, ImuSkills::rise).withHealthThreshold(0.5),
				NpcSkills.createSkill(9213, 0.0, 14.0, 500, ImuSkills::nova).withHealthThreshold(0.7),
				NpcSkills.createSkill(9214, 2.0, 18.0, 180, ImuSkills::shadowSlash),
				NpcSkills.createSkill(9215, 3.0, 14.0, 160, ImuSkills::dashSlash),
				NpcSkills.createSkill(9216, 2.0, 22.0, 240, ImuSkills::wideSlashHeavy),
				NpcSkills.createSkill(9217, 0.0, 12.0, 260, ImuSkills::devilLaugh),
				NpcSkills.createSkill(9218, 0.0, 10.0, 220, ImuSkills::spinOrb)
		);
	}

	// 技能id到对应武器的映射。
	private static final Map<Integer, Supplier<Item>> weaponsBySkill = Map.of(9205, ModItems.SLASH_WAVE_WEAPON, 9206,
			ModItems.LUNGE_WEAPON, 9207, ModItems.HEAVEN_CLEAVE_WEAPON, 9208, ModItems.SWORD_SPIN_WEAPON, 9209,
			ModItems.GROUND_THRUST_WEAPON, 9215, ModItems.DASH_SLASH_WEAPON, 9216, ModItems.WIDE_SLASH_WEAPON, 9217,
			ModItems.DEVIL_LAUGH_WEAPON, 9218, ModItems.SPIN_ORB_WEAPON);

	/** 召唤武器的标记：只回收带此标记的物品，玩家自己的同名武器不受影响。 */
	private static final String summonedTag = "voidcentury_imu_summoned";

	private static final int summonLimit = 5;

	private static final double orbSpeed = 1.4;

	/**
	 * 切换技能对应的召唤武器：背包中已有带标记的该武器则全部收回，否则给予一件新的带标记武器（背包满时只提示）。
	 *
	 * @return 是否为已映射的武器技能
	 */
	static boolean giveSummonedWeapon(ServerPlayer player, int skillId) {
		// An unmapped id returns false before the inventory is touched. weaponsBySkill is built
		// with Map.of, so it holds no null keys or values and cannot change after class load.
		Supplier<Item> sup = weaponsBySkill.get(skillId);
		if (sup == null)
			return false;
		Item weapon = sup.get();
		Inventory inv = player.m_150109_();
		// 收回背包中所有带标记的该武器
		boolean replaced = false;
		// Every slot is checked, not just the first match, so all flagged copies of this weapon
		// are cleared in one call. A stack of the same item without the flag fails the tag check
		// and stays.
		for (int i = 0; i < inv.m_6643_(); i++) {
			ItemStack existing = inv.m_8020_(i);
			// The tag is null-checked before the flag is read, so a stack with no tag at all is
			// skipped rather than read.
			if (existing.m_150930_(weapon) && existing.m_41783_() != null && existing.m_41783_().m_128471_(summonedTag)) {
				inv.m_6836_(i, ItemStack.f_41583_);
				replaced = true;
			}
		}
		String bar;
		// This works as a toggle: when anything was taken back, nothing new is given. For example,
		// a first call with id 9206 and no flagged stack adds one; a second call finds it, clears
		// it and sends the taken message.
		if (replaced) {
			bar = "voidcentury.message.imu_weapon_taken";
			playSound(player, SoundEvents.f_11852_, 0.6f);
		} else {
			ItemStack stack = new ItemStack(weapon);
			// The flag is written before the stack is added, so the copy that lands in the
			// inventory is the one the removal loop later finds.
			stack.m_41784_().m_128379_(summonedTag, true);
			// If the add call returns false, the fresh stack is dropped and only the full message
			// is sent, with no sound.
			if (inv.m_36054_(stack)) {
				bar = "voidcentury.message.imu_weapon_given";
				playSound(player, SoundEvents.f_11679_, 1.0f);
			} else {
				bar = "voidcentury.message.imu_weapon_full";
			}
		}
		// Every outcome sends one gray message whose translation key was picked above, with the
		// weapon's name as its argument.
		player.m_5661_(Component.m_237110_(bar, weapon.m_41466_()).m_130940_(ChatFormatting.GRAY), true);
		return true;
	}

	private static void playSound(ServerPlayer player, SoundEvent sound, float pitch) {
		// The null first argument and the fixed volume of 0.8 are the same for every call; only
		// the sound and the pitch vary.
		player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 0.8f, pitch);
	}

	// ── 武器技能：起手时装备对应武器 ──

	/**
	 * 刀气：蓄力光环后向前方打出刀气，刀气沿直线推进。
	 */
	private static void slashWave(SkillEffects fx) {
		// Timeline: ticks 0 to 9 charge with a growing ring (radius 1.5 at t = 0 up to 2.85 at t =
		// 9), tick 10 fires, ticks 11 to 22 move the wave head, and from tick 24 the tags are
		// cleared.
		int t = fx.nextCounter();
		fx.freezeCaster();
		if (t == 0) {
			fx.equipWeapon((Item) ModItems.SLASH_WAVE_WEAPON.get());
			fx.faceTarget();
			fx.playAnimation("vc_slash_wave");
			fx.playSound(SoundEvents.f_12278_, fx.getCenter(), 1.2f, 0.7f);
		}
		if (t < 10) {
			fx.spawnRing(ParticleTypes.f_123769_, fx.caster.m_20182_(), 1.5 + t * 0.15, 16);
		}
		if (t == 10) { // 出招：刀气
			fx.faceTarget();
			Vec3 o = fx.getCenter().m_82549_(fx.getForward());
			fx.storeProjectile(o, fx.getForward());
			fx.spawnLine(o, fx.getForward(), 18.0, 24.0, 3.0, 2.0, 5, false, ParticleTypes.f_123769_);
			fx.playNamedSound("sword_sweep", o, 1.5f, 0.6f);
			fx.playSound(SoundEvents.f_11917_, o, 2.0f, 0.6f);
		}
		if (t > 10 && t <= 22) {
			// t - 10 makes the step count start at 1 on the tick after firing and reach 12 at t =
			// 22, with 1.5 passed as the length of each step.
			Vec3 head = fx.getProjectilePos(t - 10, 1.5);
			fx.spawnBurst(ParticleTypes.f_123769_, head, 14, 0.9, 0.1);
			fx.spawnBurst(ParticleTypes.f_123804_, head.m_82520_(0.0, 1.0, 0.0), 6, 0.8, 0.0);
			// Sweeps land on ticks 11, 14, 17 and 20.
			if (t % 3 == 2) {
				fx.spawnSweep(head, fx.getForward());
			}
		}
		if (t >= 24) {
			fx.clearVisualTags();
		}
	}

	/**
	 * 突刺：蓄力后射出投射物，撞到阻挡、飞满距离或超时后爆发并引雷。
	 */
	private static void lungeStab(SkillEffects fx) {
		// Ticks 0 to 11 are charge. Tick 12 locks the target point and stores the projectile, and
		// every later tick advances the head and checks for impact.
		int t = fx.nextCounter();
		fx.freezeCaster();
		if (t == 0) {
			fx.equipWeapon((Item) ModItems.LUNGE_WEAPON.get());
			fx.faceTarget();
			fx.playAnimation("vc_lunge");
			fx.playSound(SoundEvents.f_11739_, fx.getCenter(), 1.5f, 1.4f);
		}
		if (t < 12) {
			fx.spawnBurst(ParticleTypes.f_123810_, fx.getCenter().m_82520_(0.0, 0.6 * fx.scale, 0.0), 3, 0.4, 0.02);
		}
		if (t == 12) { // 出招：朝锁定点射出
			fx.faceTarget();
			// storeMotionTarget runs before loadMotionTarget on the same tick, so the aim uses the
			// point just locked, raised by 1.0.
			fx.storeMotionTarget();
			fx.clearWeapon();
			Vec3 src = fx.getCenter().m_82520_(0.0, 0.4 * fx.scale, 0.0);
			Vec3 dir = fx.loadMotionTarget().m_82520_(0.0, 1.0, 0.0).m_82546_(src);
			fx.storeProjectile(src, dir);
			fx.playSound(SoundEvents.f_12520_, src, 2.0f, 0.7f);
		}
		// Nothing below may run up to and including the fire tick, because the head position
		// depends on the projectile stored at tick 12.
		if (t <= 12) {
			return;
		}
		Vec3 head = fx.getProjectilePos(t - 12, 2.2);
		fx.spawnBurst(ParticleTypes.f_123810_, head, 4, 0.15, 0.01);
		fx.spawnBurst(ParticleTypes.f_175830_, head, 2, 0.2, 0.05);
		// flown tracks the distance stepped. At scale 1 the 34.0 limit is passed at t = 28, where
		// 16 steps of 2.2 give 35.2. Once 34.0 * scale reaches 61.6 or more, t > 40 ends the
		// flight first.
		double flown = (t - 12) * 2.2;
		if (fx.isBlocked(head, 1.5) || flown > 34.0 * fx.scale || t > 40) {
			fx.dealAreaDamage(head, 34.0, 4.0, 2.5, 9, false);
			fx.strikeLightning(head);
			fx.spawnPillar(ParticleTypes.f_123810_, head, 6.0, 0.3);
			fx.playSound(SoundEvents.f_12521_, head, 2.0f, 1.0f);
			fx.clearVisualTags();
		}
	}

	/**
	 * 跃斩：起跳后落地造成范围伤害、破坏方块、击晕，并引下三道雷。
	 */
	private static void heavenCleave(SkillEffects fx) {
		int t = fx.nextCounter();
		if (t == 0) {
			fx.equipWeapon((Item) ModItems.HEAVEN_CLEAVE_WEAPON.get());
			// Resetting the stored landing tick to 0 at the start keeps a value left from an
			// earlier cast from ending this one early.
			fx.data.m_128405_("voidcentury_cleave_land", 0);
			fx.faceTarget();
			fx.storeMotionTarget();
			fx.playAnimation("vc_heaven_cleave");
			fx.playNamedSound("gravity", fx.getCenter(), 1.5f, 0.6f);
		}
		// The first six ticks only hold the caster in place; no leap check happens before t = 6.
		if (t < 6) {
			fx.freezeCaster();
			return;
		}
		// The landing block below runs only on a tick where checkLeap, given this tick and fixed
		// numbers, returns true.
		boolean leapFired = fx.checkLeap(t, 6, 1.1, 2.2, 30);
		if (fx.getHealthFraction() == 0) {
			fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.getCenter(), 3, 0.6, 0.02);
		}
		if (leapFired) {
			Vec3 sp = fx.caster.m_20182_();
			// The landing tick is stored so the end check can wait 10 ticks after it. Because
			// leaps are checked only from t = 6 on, a stored value above 0 always means a landing
			// happened.
			fx.data.m_128405_("voidcentury_cleave_land", t);
			fx.dealAreaDamage(sp, 38.0, 8.0, 3.0, 4, true);
			fx.blockBreakArea(sp, 3.0, 4.0);
			fx.stunArea(sp, 5.0, 30);
			fx.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), sp, 6.0, 30);
			// 多点引雷：三道雷绕落点散开
			for (int i = 0; i < 3; i++) {
				// Rotating forward by 0, 2.1 and 4.2 spreads the three strikes about a third of a
				// turn apart, each placed 3.0 * scale from the landing point.
				fx.strikeLightning(sp.m_82549_(fx.getForward().m_82524_(i * 2.1f).m_82490_(3.0 * fx.scale)));
			}
			fx.playSound(SoundEvents.f_11913_, sp, 2.5f, 0.6f);
		}
		int landTick = fx.data.m_128451_("voidcentury_cleave_land");
		// The skill ends 10 ticks after landing, or after tick 50 if no landing was recorded.
		if ((landTick > 0 && t >= landTick + 10) || t > 50) {
			fx.clearVisualTags();
		}
	}

	/**
	 * 回旋斩：连续五次扇形斩击，最后一次范围更大。
	 */
	private static void swordSpin(SkillEffects fx) {
		int t = fx.nextCounter();
		fx.freezeCaster();
		if (t == 0) {
			fx.equipWeapon((Item) ModItems.SWORD_SPIN_WEAPON.get());
			fx.faceTarget();
			fx.playAnimation("vc_sword_spin");
		}
		// 轮转斩击
		if (t >= 4 && t <= 20 && t % 4 == 0) {
			fx.faceTarget();
			// Hits fire at t = 4, 8, 12, 16 and 20, which gives i from 0 to 4, so the sweep pitch
			// climbs 0.8, 0.9, 1.0, 1.1, 1.2.
			int i = t / 4 - 1;
			Vec3 c = fx.getCenter();
			fx.coneHit(c, fx.getForward(), 6.0, 70.0, 14.0, 1.0, 5);
			fx.igniteArea(c.m_82549_(fx.getForward().m_82490_(2.0 * fx.scale)), 4.0, 4);
			fx.spawnCone(ParticleTypes.f_123744_, c, fx.getForward(), 5.0, 50.0, 20);
			fx.playNamedSound("sword_sweep", c, 1.2f, 0.8f + i * 0.1f);
		}
		if (t == 24) { // 收招
			// The finisher widens the cone to 8.0 and 80.0 and places the ignited area 3.0 * scale
			// ahead instead of 2.0.
			Vec3 c = fx.getCenter();
			fx.coneHit(c, fx.getForward(), 8.0, 80.0, 22.0, 2.5, 5);
			fx.igniteArea(c.m_82549_(fx.getForward().m_82490_(3.0 * fx.scale)), 6.0, 6);
			fx.spawnCone(ParticleTypes.f_123744_, c, fx.getForward(), 8.0, 60.0, 50);
			fx.spawnBurst(ParticleTypes.f_123756_, c.m_82549_(fx.getForward().m_82490_(3.0 * fx.scale)), 12, 1.5, 0.1);
			fx.playSound(SoundEvents.f_11705_, c, 2.0f, 0.6f);
		}
		if (t >= 30) {
			fx.clearVisualTags();
		}
	}

	/**
	 * 地刺：锁定落点后两次从地面刺出，第一次三处并排，第二次落在目标脚下。
	 */
	private static void groundThrust(SkillEffects fx) {
		int t = fx.nextCounter();
		fx.freezeCaster();
		if (t == 0) {
			fx.equipWeapon((Item) ModItems.GROUND_THRUST_WEAPON.get());
			fx.faceTarget();
			fx.storeMotionTarget();
			fx.playAnimation("vc_ground_thrust");
			fx.playSound(SoundEvents.f_12519_, fx.getCenter(), 1.5f, 0.7f);
		}
		// The target point is stored only at t = 0, so every later tick reads the same base even
		// if the target moves.
		Vec3 base = fx.loadMotionTarget();
		// side is forward with x and z swapped and one negated, which makes it perpendicular to
		// forward in the horizontal plane; scaled to 2.5 * scale, it puts the first volley at base
		// and 2.5 * scale to each side of it.
		Vec3 side = new Vec3(-fx.getForward().f_82481_, 0.0, fx.getForward().f_82479_).m_82490_(2.5 * fx.scale);
		if (t < 10) {
			fx.spawnRing(MinepieceModParticleTypes.PARTICLE_DARK.get(), base, 3.0, 14);
			fx.spawnRing(ParticleTypes.f_123769_, base, 2.5, 10);
		}
		if (t == 10 || t == 18) { // 第一次三处并排，第二次一处
			// The second volley uses the live target position when there is a target and falls
			// back to the locked base otherwise.
			Vec3[] pts = t == 10 ? new Vec3[] { base, base.m_82549_(side), base.m_82546_(side)}
					: new Vec3[] { fx.target != null ? fx.target.m_20182_() : base };
			for (Vec3 p : pts) {
				fx.applyKnockbackHit(p.m_82520_(0.0, 1.0, 0.0), 22.0, 2.5, 1.5, 5, false, new Vec3(0.0, 1.2, 0.0));
				fx.spawnEffect("vfx_spike", p, fx.getForward(), 0.0f, 2.2 * Math.sqrt(fx.scale), 5909152, 20, 24);
				fx.stunArea(p, 2.0, 30);
				fx.spawnPillar(ParticleTypes.f_123804_, p, 5.0, 0.25);
				fx.spawnPillar(MinepieceModParticleTypes.PARTICLE_DARK.get(), p, 5.0, 0.2);
			}
			fx.playSound(SoundEvents.f_12521_, base, 1.5f, 0.6f);
		}
		if (t >= 26) {
			fx.clearVisualTags();
		}
	}

	/**
	 * 冲斩：短暂蓄力后向前冲刺，命中或超时后斩击并施加凋零。
	 */
	private static void dashSlash(SkillEffects fx) {
		int t = fx.nextCounter();
		if (t == 0) {
			fx.equipWeapon((Item) ModItems.DASH_SLASH_WEAPON.get());
			fx.faceTarget();
			fx.playAnimation("vc_dash_slash");
			fx.playNamedSound("sword_sweep", fx.getCenter(), 1.4f, 0.5f);
		}
		// Five still wind-up ticks come first; dash is first called at t = 5.
		if (t < 5) {
			fx.freezeCaster();
			return;
		}
		fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.getCenter(), 4, 0.5, 0.02);
		// The slash resolves on the first tick dash returns true, or at t = 16 at the latest.
		// Because dash is evaluated before the tick check, it runs on at most 12 ticks, 5 through
		// 16.
		if (fx.dash(2.6, 28.0, 4.0, 2.0, 5, fx.getForward().m_82490_(1.2).m_82520_(0.0, 0.4, 0.0)) || t >= 16) {
			Vec3 o = fx.getCenter().m_82549_(fx.getForward().m_82490_(1.5 * fx.scale));
			fx.applyEffectArea(o, 3.0, MobEffects.f_19615_, 80, 1);
			fx.spawnSweep(o, fx.getForward());
			fx.playNamedSound("strong_hit", o, 1.5f, 0.6f);
			fx.clearVisualTags();
		}
	}

	/**
	 * 重斩：蓄力后沿前方打出宽刀光，并破坏沿线方块。
	 */
	private static void wideSlashHeavy(SkillEffects fx) {
		int t = fx.nextCounter();
		fx.freezeCaster();
		if (t == 0) {
			fx.equipWeapon((Item) ModItems.WIDE_SLASH_WEAPON.get());
			fx.faceTarget();
			fx.playAnimation("vc_wide_slash_heavy");
			fx.playNamedSound("gravity", fx.getCenter(), 1.5f, 0.4f);
		}
		if (t < 14) {
			fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(),
					fx.getCenter().m_82520_(0.0, fx.caster.m_20206_() * 0.4, 0.0), 4, 0.5, 0.03);
		}
		if (t == 14) { // 出招
			fx.faceTarget();
			Vec3 src = fx.caster.m_20182_().m_82549_(fx.getForward().m_82490_(1.5 * fx.scale)).m_82520_(0.0, 0.5, 0.0);
			fx.storeProjectile(src, fx.getForward());
			fx.spawnLine(src, fx.getForward(), 24.0, 40.0, 3.5, 2.5, 4, true, MinepieceModParticleTypes.PARTICLE_DARK.get());
			// Blocks are broken at nine points along the line, every 3.0 from 0 to 24.0, each
			// distance multiplied by scale.
			for (double d = 0; d <= 24.0; d += 3.0) {
				fx.blockBreakArea(src.m_82549_(fx.getForward().m_82490_(d * fx.scale)), 2.5, 2.0);
			}
			fx.playSound(SoundEvents.f_11913_, src, 2.5f, 0.5f);
			fx.playNamedSound("strong_hit", src, 2.0f, 0.5f);
		}
		if (t > 14 && t <= 26 && t % 2 == 0) {
			// On the even ticks 16 to 26 this draws 13 particle points, every 2.0 along the same
			// 24.0 line, measured from getProjectilePos with zero steps.
			for (double d = 0; d <= 24.0; d += 2.0) {
				fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(),
						fx.getProjectilePos(0, 0.0).m_82549_(fx.getForward().m_82490_(d * fx.scale)), 1, 0.3, 0.02);
			}
		}
		if (t >= 28) {
			fx.clearVisualTags();
		}
	}

	/**
	 * 扩散波：三圈逐次扩大的环形冲击，只命中环带上的实体并施加凋零与缓慢。
	 */
	private static void devilLaugh(SkillEffects fx) {
		int t = fx.nextCounter();
		fx.freezeCaster();
		Vec3 c = fx.caster.m_20182_();
		if (t == 0) {
			fx.equipWeapon((Item) ModItems.DEVIL_LAUGH_WEAPON.get());
			fx.faceTarget();
			fx.playAnimation("vc_ground_thrust");
			fx.playNamedSound("devil_laugh", fx.getCenter(), 1.0f, 0.5f);
		}
		if (t < 10) {
			fx.spawnRing(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), c, 1.0 + t * 0.3, 16);
		}
		// 三波扩散：每波半径与粒子数递增
		if (t == 10 || t == 16 || t == 22) {
			// Waves at t = 10, 16 and 22 give wave 0, 1 and 2, so the radius is 4, 8 and 12 and
			// the spike count is 12, 18 and 24.
			int wave = (t - 10) / 6;
			double r = 4 + 4 * wave;
			int spikes = 12 + 6 * wave;
			for (int i = 0; i < spikes; i++) {
				// Spikes are spaced evenly around a full turn, for example 30 degrees apart in the
				// first wave.
				double ang = 6.283185307179586 * i / spikes;
				Vec3 p = c.m_82520_(Math.cos(ang) * r * fx.scale, 0.0, Math.sin(ang) * r * fx.scale);
				fx.spawnPillar(MinepieceModParticleTypes.PARTICLE_DARK.get(), p, 3.0, 0.15);
				fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), p.m_82520_(0.0, 1.0, 0.0), 2, 0.2, 0.02);
			}
			// 只打环带上的实体，环内侧的跳过
			for (LivingEntity e : fx.findEntitiesNear(c, r + 2.0)) {
				// Distance is divided by scale before the comparison. With scale 1 and a search
				// radius of r + 2.0, the first wave hits only entities from 1.5 to 6.0 away.
				if (e.m_20182_().m_82554_(c) / fx.scale < r - 2.5) {
					continue;
				}
				fx.applyKnockbackHit(e.m_20182_().m_82520_(0.0, 0.5, 0.0), 24.0, 1.5, 1.0, 5, false, new Vec3(0.0, 0.8, 0.0));
				// Both effects are added directly to each hit entity with the caster as source, on
				// top of applyKnockbackHit.
				e.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 100, 1), fx.caster);
				e.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 80, 2), fx.caster);
			}
			fx.playSound(SoundEvents.f_215778_, c, 1.5f, 0.6f + wave * 0.15f);
		}
		if (t >= 30) {
			fx.clearVisualTags();
		}
	}

	/**
	 * 旋球：持续推开并伤害周围实体，最后释放一次大范围斩击。
	 */
	private static void spinOrb(SkillEffects fx) {
		int t = fx.nextCounter();
		fx.freezeCaster();
		Vec3 c = fx.getCenter();
		if (t == 0) {
			fx.equipWeapon((Item) ModItems.SPIN_ORB_WEAPON.get());
			fx.faceTarget();
			fx.playAnimation("vc_spin");
			fx.playSound(SoundEvents.f_215772_, c, 1.5f, 0.7f);
		}
		// During ticks 0 to 19, entities are pushed on the ten even ticks and damaged on ticks 0,
		// 5, 10 and 15, while the dark ring shrinks from 10.0 down to 2.8 at t = 18.
		if (t < 20) {
			if (t % 2 == 0) {
				fx.pushEntitiesFrom(c, 10.0, 0.5);
				fx.spawnRing(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.caster.m_20182_(), 10.0 - t * 0.4, 18);
			}
			if (t % 5 == 0) {
				fx.dealAreaDamage(c, 8.0, 4.0, 0.2, 5, true);
			}
		}
		if (t == 22) { // 出招
			fx.faceTarget();
			fx.playAnimation("vc_wide_slash");
			fx.dealAreaDamage(c, 30.0, 9.0, 3.0, 5, true);
			fx.spawnEffect("vfx_orb", c, fx.getForward(), 0.0f, 6.0 * Math.sqrt(fx.scale), 2755130, 12, 14);
			fx.applyEffectArea(c, 5.0, MobEffects.f_19615_, 100, 1);
			// 前方 ±60° 扇面粒子
			for (int ang = -60; ang <= 60; ang += 8) {
				// Steps of 8 degrees from -60 to 60 give 16 points, each 4.0 * scale ahead after
				// forward is rotated by that angle.
				Vec3 o = c.m_82549_(fx.getForward().m_82524_((float) Math.toRadians(ang)).m_82490_(4.0 * fx.scale));
				fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), o, 1, 0.05, 0.0);
				fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), o, 2, 0.15, 0.01);
			}
			fx.playNamedSound("sword_sweep", c, 2.0f, 0.5f);
			fx.playSound(SoundEvents.f_11913_, c, 1.5f, 0.8f);
		}
		if (t >= 30) {
			fx.clearVisualTags();
		}
	}

	// ── 施法类技能 ──

	/**
	 * 施法：锁定落点后造成范围伤害与减益，并为范围内的非玩家实体施加祝福。
	 */
	private static void castPillar(SkillEffects fx, double radius, double innerR, boolean full) {
		// Both forms' first skill runs here: radius and innerR come from the registering lambda,
		// and full adds one more effect at impact.
		int t = fx.nextCounter();
		fx.freezeCaster();
		if (t == 0) {
			fx.faceTarget();
			fx.playAnimation("vc_cast");
			fx.playNamedSound("devil_laugh", fx.getCenter(), 1.0f, 0.6f);
		}
		// Because storeMotionTarget runs on ticks 0 to 12, the impact point tracks the target for
		// 13 ticks and then stays fixed for the remaining 7 warning ticks.
		if (t <= 12) {
			fx.storeMotionTarget(); // 前 12 刻跟随，之后落点固定
		}
		Vec3 p = fx.loadMotionTarget();
		// 落点预警
		if (t < 20) {
			fx.spawnRing(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), p, innerR, 24);
			fx.spawnRing(MinepieceModParticleTypes.PARTICLE_DARK.get(), p, innerR * 0.55, 12);
		}
		// At impact the damage call gets innerR * 2.0 as its third argument: 5.0 for the second
		// form and 7.0 for the third.
		if (t == 20) {
			fx.dealAreaDamage(p.m_82520_(0.0, 1.0, 0.0), radius, innerR * 2.0, 0.5, 5, false);
			fx.stunArea(p, innerR, 40);
			fx.applyEffectArea(p, innerR, MobEffects.f_19613_, 200, 1);
			fx.applyEffectArea(p, innerR, MobEffects.f_19604_, 100, 0);
			if (full) {
				fx.applyEffectArea(p, innerR, MobEffects.f_19615_, 100, 1);
			}
			// 范围内的非玩家实体获得祝福
			for (LivingEntity e : fx.findEntitiesNear(p, innerR)) {
				// Players in range are skipped; every other living entity inside innerR is blessed
				// by the caster for 1200.
				if (!(e instanceof Player)) {
					Blessings.blessBy(e, fx.caster, 1200);
				}
			}
			fx.spawnPillar(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), p, 5.0, innerR * 0.4);
			fx.playNamedSound("gravity", p, 1.5f, 0.5f);
		}
		if (t >= 28) {
			fx.clearVisualTags();
		}
	}

	/** 征兆：每 6 刻对附近每个实体脚下造成一次小范围伤害。 */
	private static void omen(SkillEffects fx) {
		int t = fx.nextCounter();
		fx.freezeCaster();
		Vec3 c = fx.caster.m_20182_();
		if (t == 0) {
			fx.playAnimation("vc_omen");
			fx.playSound(SoundEvents.f_215781_, c, 1.2f, 0.8f);
		}
		fx.spawnBurst(ParticleTypes.f_123765_, c, 4, 2.0, 0.02);
		// Pulses land on t = 6, 12, 18, 24 and 30, five in all, each at the feet of every entity
		// then within 12.0 of the caster.
		if (t >= 6 && t <= 30 && t % 6 == 0) {
			List<LivingEntity> marked = fx.findEntitiesNear(c, 12.0);
			for (LivingEntity e : marked) {
				fx.spawnPillar(MinepieceModParticleTypes.PARTICLE_DARK.get(), e.m_20182_(), 3.0, 0.3);
				fx.dealAreaDamage(e.m_20182_().m_82520_(0.0, 0.5, 0.0), 6.0, 2.5, 0.5, 5, false);
			}
			// The pulse sound plays only when at least one entity was found this pulse.
			if (!marked.isEmpty()) {
				fx.playSound(SoundEvents.f_215778_, c, 1.0f, 0.7f);
			}
		}
		if (t >= 34) {
			fx.clearVisualTags();
		}
	}

	/** 翼风：蓄力后向前冲刺，命中或超时结束。 */
	private static void wingGust(SkillEffects fx) {
		int t = fx.nextCounter();
		if (t == 0) {
			fx.faceTarget();
			fx.playAnimation("vc_wing_gust");
			fx.playSound(SoundEvents.f_11893_, fx.getCenter(), 1.5f, 0.8f);
		}
		// Eight still wind-up ticks come first, and the caster faces the target again at t = 8,
		// just before the first dash.
		if (t < 8) {
			fx.freezeCaster();
			return;
		}
		if (t == 8) {
			fx.faceTarget();
		}
		fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.getCenter(), 3, 0.8, 0.02);
		fx.spawnBurst(ParticleTypes.f_123796_, fx.caster.m_20182_(), 2, 0.6, 0.02);
		// The skill ends on the first dash that returns true or at t = 20, so dash runs on at most
		// 13 ticks, 8 through 20.
		if (fx.dash(2.2, 28.0, 4.0, 2.5, 5, fx.getForward().m_82490_(1.5).m_82520_(0.0, 0.8, 0.0)) || t >= 20) {
			fx.playNamedSound("strong_hit", fx.getCenter(), 1.5f, 0.7f);
			fx.clearVisualTags();
		}
	}

	/** 光环激光：在头顶蓄力后朝目标连发三道略带偏角的光束。 */
	private static void haloLaser(SkillEffects fx) {
		int t = fx.nextCounter();
		fx.freezeCaster();
		Vec3 chest = fx.caster.m_20182_().m_82520_(0.0, fx.caster.m_20206_() * 1.1, 0.0);
		if (t == 0) {
			fx.faceTarget();
			fx.playAnimation("vc_halo");
		}
		if (t < 12) {
			fx.spawnRing(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), chest, 0.8, 8);
		}
		// 连发三道，偏角依次递增
		if (t == 12 || t == 16 || t == 20) {
			fx.faceTarget();
			// With no target, the aim falls back to a point 10.0 ahead along forward, so the
			// direction is simply forward.
			Vec3 aim = (fx.target != null ? fx.target.m_20182_().m_82520_(0.0, fx.target.m_20206_() * 0.5, 0.0)
					: chest.m_82549_(fx.getForward().m_82490_(10.0))).m_82546_(chest).m_82541_();
			// t - 16 gives -4, 0 and 4 for the three shots, so the aim is turned by -0.16, 0 and
			// 0.16 in turn.
			aim = aim.m_82524_((t - 16) * 0.04f);
			fx.spawnLine(chest, aim, 22.0, 10.0, 1.8, 1.0, 5, false, MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get());
			fx.playNamedSound("laser_beam", chest, 1.2f, 0.7f);
		}
		if (t >= 26) {
			fx.clearVisualTags();
		}
	}

	/** 光环祝福：为周围可祝福的实体施加祝福，一个都没有时祝福自己。 */
	private static void holyHalo(SkillEffects fx) {
		int t = fx.nextCounter();
		fx.freezeCaster();
		Vec3 top = fx.caster.m_20182_().m_82520_(0.0, fx.caster.m_20206_() * 1.1, 0.0);
		if (t == 0) {
			fx.playAnimation("vc_halo");
			fx.playSound(SoundEvents.f_11739_, fx.getCenter(), 2.0f, 0.5f);
		}
		// 光环逐渐扩大
		if (t < 12 && t % 2 == 0) {
			fx.spawnRing(ParticleTypes.f_123810_, top, 1.0 + t * 0.4, 12);
		}
		if (t == 12) {
			// n counts the blessed entities only so the fallback below can tell whether any were
			// found.
			int n = 0;
			// The query takes the caster's box passed through m_82400_ with 24.0 and keeps only
			// entities that canBless accepts for this caster; each of them is blessed for 600.
			for (LivingEntity t2 : (List<LivingEntity>) fx.serverLevel.m_6443_(LivingEntity.class,
					fx.caster.m_20191_().m_82400_(24.0), e -> Blessings.canBless(fx.caster, e))) {
				Blessings.bless(t2, 600);
				n++;
			}
			// With no eligible entity nearby, the caster blesses itself for a shorter 200.
			if (n == 0) {
				Blessings.bless(fx.caster, 200);
			}
			fx.playSound(SoundEvents.f_11736_, fx.getCenter(), 2.0f, 1.4f);
			fx.spawnEffectScaled("vfx_halo", top, new Vec3(0.0, 1.0, 0.0), 0.0f, 1.2, 16773296, 40, 34, 4.0f);
		}
		if (t >= 20) {
			fx.clearVisualTags();
		}
	}

	/**
	 * 升空俯冲：上升悬停后向下俯冲，落地或超时造成大范围冲击。
	 */
	private static void rise(SkillEffects fx) {
		int t = fx.nextCounter();
		// c is read at the start of the tick, so on the landing tick the shockwave is centered
		// where the caster stood when that tick began.
		Vec3 c = fx.caster.m_20182_();
		if (t == 0) {
			fx.playAnimation("vc_rise");
			fx.playNamedSound("gravity", c, 2.0f, 0.4f);
		}
		// The caster climbs at 0.6 for ticks 0 to 14, then a small 0.08 push over ticks 15 to 34
		// holds it near that height.
		if (t < 15) {
			fx.applyVelocity(new Vec3(0.0, 0.6, 0.0));
		} else if (t < 35) {
			fx.applyVelocity(new Vec3(0.0, 0.08, 0.0)); // 悬停
		}
		if (t < 35) {
			fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.getCenter(), 6, 1.2, 0.02);
			fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), fx.getCenter(), 1, 1.0, 0.01);
		}
		if (t == 35) {
			fx.playAnimation("vc_dive");
			fx.applyVelocity(new Vec3(0.0, -3.0, 0.0)); // 俯冲
			// cnt2 is reset here so the once-only landing check below starts armed on every cast.
			fx.data.m_128347_("cnt2", 0.0);
		}
		// 落地（或超时）时只触发一次，cnt2 记下落地刻
		if (t > 35 && fx.data.m_128459_("cnt2") == 0.0 && (fx.caster.m_20096_() || t >= 60)) {
			// Landing requires t > 35, so the stored tick is at least 36 and never 0; that nonzero
			// value both blocks repeat impacts and drives the end check. The t >= 60 condition
			// forces the impact if the caster never lands.
			fx.data.m_128347_("cnt2", t);
			fx.caster.f_19789_ = 0.0f;
			fx.dealAreaDamage(c, 46.0, 16.0, 3.0, 4, false);
			fx.blockBreakArea(c, 3.0, 6.0);
			fx.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), c, 6.0, 30);
			fx.spawnRing(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), c, 8.0, 30);
			fx.playSound(SoundEvents.f_11913_, c, 3.0f, 0.5f);
		}
		int cnt2 = (int) fx.data.m_128459_("cnt2");
		// The skill ends 8 ticks after the impact, or after tick 70.
		if ((cnt2 > 0 && t >= cnt2 + 8) || t > 70) {
			fx.clearVisualTags();
		}
	}

	/**
	 * 五球：在身前布置五颗光球，随后各自飞向锁定点，撞到阻挡或飞满距离时爆开。
	 */
	private static void orbSwarm(SkillEffects fx) {
		int t = fx.nextCounter();
		fx.freezeCaster();
		// mouth is recomputed every tick from the current center and forward, but the orb start
		// points are fixed values copied at t = 16.
		Vec3 mouth = fx.getCenter().m_82549_(fx.getForward().m_82490_(2.0 * fx.scale))
				.m_82520_(0.0, fx.caster.m_20206_() * 0.15, 0.0);
		if (t == 0) {
			fx.faceTarget();
			fx.playAnimation("vc_cast");
			fx.playNamedSound("devil_laugh", fx.getCenter(), 1.0f, 0.5f);
		}
		if (t < 16 && t % 2 == 0) {
			fx.spawnSigil(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), mouth, fx.getForward(), 1.6, 6);
			fx.spawnOrbit(MinepieceModParticleTypes.PARTICLE_DARK.get(), mouth, fx.getForward(), 1.8, 14);
		}
		// 五颗光球在身前的竖直圆上均匀排布，起点存入数据
		if (t == 16) {
			fx.faceTarget();
			fx.storeMotionTarget();
			Vec3 right = new Vec3(-fx.getForward().f_82481_, 0.0, fx.getForward().f_82479_).m_82541_();
			for (int i = 0; i < 5; i++) {
				// Angles start at a quarter turn and step by a fifth of a turn, so orb 0 sits
				// straight above mouth and the rest follow around a vertical circle of radius 1.6
				// * scale spanned by right and up.
				double ang = Math.PI / 2 + 2 * Math.PI * i / 5.0;
				double rr = 1.6 * fx.scale;
				Vec3 home = mouth.m_82549_(right.m_82490_(Math.cos(ang) * rr)).m_82520_(0.0, Math.sin(ang) * rr, 0.0);
				fx.data.m_128347_("voidcentury_orb" + i + "x", home.f_82479_);
				fx.data.m_128347_("voidcentury_orb" + i + "y", home.f_82480_);
				fx.data.m_128347_("voidcentury_orb" + i + "z", home.f_82481_);
			}
			// This resets the bitmask in which a set bit i means orb i has burst.
			fx.data.m_128405_("voidcentury_orbs_done", 0);
			fx.playSound(SoundEvents.f_12558_, mouth, 1.5f, 0.6f);
		}
		if (t <= 16) {
			return;
		}
		// 每颗光球爆开后记入位掩码，之后不再处理
		int done = fx.data.m_128451_("voidcentury_orbs_done");
		Vec3 ap = fx.loadMotionTarget().m_82520_(0.0, 1.0, 0.0);
		// speed is really the distance from each start point: it grows by 1.4 per tick, for
		// example 1.4 at t = 17 and 14.0 at t = 26.
		double speed = (t - 16) * 1.4;
		for (int i = 0; i < 5; i++) {
			if (((done >> i) & 1) != 0) {
				continue;
			}
			Vec3 o = new Vec3(fx.data.m_128459_("voidcentury_orb" + i + "x"), fx.data.m_128459_("voidcentury_orb" + i + "y"),
					fx.data.m_128459_("voidcentury_orb" + i + "z"));
			Vec3 d = ap.m_82546_(o);
			// A target almost on an orb's start point (squared distance under 0.0001) cannot be
			// normalized, so forward is used instead.
			d = (d.m_82556_() < 0.0001 ? fx.getForward() : d.m_82541_()).m_82490_(speed);
			Vec3 head = o.m_82549_(d);
			fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), head, 2, 0.15, 0.01);
			fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), head, 1, 0.05, 0.0);
			// Travel is capped at 30.0: 21 steps give 29.4, so any orb not yet blocked bursts at t
			// = 38, after 22 steps of 30.8.
			if (fx.isBlocked(head, 1.6) || speed > 30.0) {
				fx.dealAreaDamage(head, 16.0, 3.0, 0.8, 5, false);
				fx.applyEffectArea(head, 1.5, MobEffects.f_19615_, 80, 1);
				fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), head, 3, 0.4, 0.02);
				fx.playSound(SoundEvents.f_11913_, head, 0.8f, 1.4f);
				done |= 1 << i;
			}
		}
		// The mask is written back each tick so orbs that burst on earlier ticks are skipped on
		// later ones.
		fx.data.m_128405_("voidcentury_orbs_done", done);
		// 31 has all five low bits set, meaning every orb has burst.
		if (done == 31 || t > 46) {
			fx.clearVisualTags();
		}
	}

	/** 新星：缓慢升空蓄力后爆发大范围伤害与凋零。 */
	private static void nova(SkillEffects fx) {
		int t = fx.nextCounter();
		fx.freezeCaster();
		Vec3 c = fx.getCenter();
		Vec3 core = c.m_82520_(0.0, fx.caster.m_20206_() * 0.6, 0.0);
		if (t == 0) {
			fx.playAnimation("vc_nova");
			fx.playSound(SoundEvents.f_215772_, c, 2.0f, 0.6f);
		}
		// 前 10 刻上升，之后缓慢上浮并向内收拢粒子
		if (t < 30) {
			// The caster rises at 0.25 per tick for ticks 0 to 9, then at 0.02 until tick 29.
			fx.applyVelocity(new Vec3(0.0, t < 10 ? 0.25 : 0.02, 0.0));
			if (t % 2 == 0) {
				// The ring closes in as the charge builds: radius 8.0 at t = 0, 3.5 at t = 18 and
				// 1.0 at t = 28.
				fx.spawnRing(MinepieceModParticleTypes.PARTICLE_DARK.get(), core, (30 - t) * 0.25 + 0.5, 12);
				fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), core, 2, 0.3, 0.01);
			}
		}
		if (t == 30) {
			fx.dealAreaDamage(c, 40.0, 28.0, 2.5, 5, false);
			fx.spawnEffect("vfx_burst", c, fx.getForward(), 0.0f, 14.0, 5905034, 14, 14);
			fx.applyEffectArea(c, 14.0, MobEffects.f_19615_, 120, 1);
			fx.blockBreakArea(fx.caster.m_20182_(), 2.5, 5.0);
			fx.spawnBurst(ParticleTypes.f_123812_, c, 1, 0.0, 0.0);
			fx.playSound(SoundEvents.f_11913_, c, 3.0f, 0.5f);
			fx.playSound(SoundEvents.f_215771_, c, 2.0f, 0.6f);
		}
		if (t >= 30 && t <= 40 && t % 2 == 0) {
			// After the burst the ring expands from 2.0 at t = 30 to 16.0 at t = 40.
			fx.spawnRing(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.caster.m_20182_(), 2.0 + (t - 30) * 1.4, 24);
		}
		if (t >= 46) {
			fx.clearVisualTags();
		}
	}

	/** 影斩：四次左右交替偏角的斩击。 */
	private static void shadowSlash(SkillEffects fx) {
		int t = fx.nextCounter();
		fx.freezeCaster();
		if (t == 0) {
			fx.faceTarget();
			fx.playAnimation("vc_shadow_slash");
		}
		if (t == 6 || t == 12 || t == 18 || t == 24) {
			fx.faceTarget();
			// Slashes at t = 6, 12, 18 and 24 give i from 0 to 3, so the yaw goes -0.18, 0.18,
			// -0.18, 0.18 and the sweep pitch climbs 0.6, 0.68, 0.76, 0.84. The line and sweep
			// directions come from getAimDirection, while the origin o is offset along getForward.
			int i = (t - 6) / 6;
			float yaw = (i % 2 == 0 ? -1 : 1) * 0.18f; // 左右交替
			Vec3 o = fx.getCenter().m_82549_(fx.getForward());
			fx.spawnLine(o, fx.getAimDirection().m_82524_(yaw), 16.0, 22.0, 2.5, 1.0, 5, false,
					MinepieceModParticleTypes.PARTICLE_DARK.get());
			fx.spawnSweep(o.m_82549_(fx.getAimDirection().m_82490_(2.0)), fx.getAimDirection().m_82524_(yaw));
			fx.playNamedSound("sword_sweep", o, 1.4f, 0.6f + i * 0.08f);
		}
		if (t >= 32) {
			fx.clearVisualTags();
		}
	}

}
