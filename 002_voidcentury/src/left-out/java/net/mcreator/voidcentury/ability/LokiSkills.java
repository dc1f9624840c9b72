/*
 * Registers ten timed skills for the "loki" NPC with NpcSkills. Each skill is a callback that
 * takes a SkillEffects. It reads a step number t from fx.nextCounter() and fires its effects at
 * set values of t. Once t reaches its last value it clears the visual tags. Shared helpers derive
 * strike points from the caster's position and facing, scaled by heightScale. The hammer throw
 * keeps its phase flags and projectile position in fx.data between steps. Ragnarok carries its aim
 * point through storeMotionTarget and loadMotionTarget.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
import net.mcreator.voidcentury.feature.npcskill.NpcSkills;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Skill set of the "loki" NPC.
 */
public final class LokiSkills {

    /**
     * Only static members; the private constructor keeps the class from being instantiated.
     */
    private LokiSkills() {
    }

    public static void registerSkills() {
        // All ten entries go under the single key "loki". Their numeric arguments pass straight to
        // NpcSkills.skill, and three entries also get a threshold value.
        NpcSkills.register("loki",
                // 9500 — combo slashes
                NpcSkills.skill(9500, 0.0, 8.0, 140, LokiSkills::comboSkill),
                // 9501 — ground slam with a ring of lightning
                NpcSkills.skill(9501, 0.0, 14.0, 260, LokiSkills::slamSkill),
                // 9502 — hammer throw that flies back to the caster
                NpcSkills.skill(9502, 6.0, 26.0, 200, LokiSkills::throwSkill),
                // 9503 — freezing cone
                NpcSkills.skill(9503, 0.0, 14.0, 220, LokiSkills::freezeSkill),
                // 9506 — channeled lightning beam
                NpcSkills.skill(9506, 6.0, 28.0, 320, LokiSkills::pointSkill),
                // 9507 — double slam
                NpcSkills.skill(9507, 0.0, 12.0, 280, LokiSkills::doubleSkill),
                // 9508 — barrage of blasts with a forward dash
                NpcSkills.skill(9508, 0.0, 10.0, 700, LokiSkills::barrageSkill).threshold(0.75),
                // 9504 — roar: haki pulse and self-buffs
                NpcSkills.skill(9504, 0.0, 30.0, 1_000_000, LokiSkills::roarSkill).threshold(0.60),
                // 9505 — Ragnarok: lightning shower and a final strike on a stored point
                NpcSkills.skill(9505, 0.0, 24.0, 900, LokiSkills::ragnarokSkill).threshold(0.50),
                // 9509 — purple lightning
                NpcSkills.skill(9509, 6.0, 60.0, 600, LokiSkills::purpleThunderSkill)
        );
    }

    // ================= shared geometry / effects =================

    /** Scale factor relative to a caster height of 78 blocks. */
    private static double heightScale(SkillEffects fx) {
        // Divides m_20206_() by 78, so a caster value of 78 gives 1.0 and 39 gives 0.5. Every
        // offset multiplied by this shrinks or grows with the caster.
        return fx.caster.m_20206_() / 78.0;
    }

    /** Strike origin in front of the caster. */
    private static Vec3 frontPosition(SkillEffects fx) {
        // Places the strike point 29 × heightScale along the forward vector from the caster
        // position. At a scale of 0.5 that is 14.5 blocks ahead.
        return fx.caster.m_20182_().m_82549_(fx.getForward().m_82490_(29.0 * heightScale(fx)));
    }

    /**
     * Returns a point at 0.9 of m_20206_() above the caster position, pushed a fixed 0.5 forward
     * whatever the scale. Used as the source for charge-up particles.
     */
    private static Vec3 chestPosition(SkillEffects fx) {
        return fx.caster.m_20182_().m_82520_(0, fx.caster.m_20206_() * 0.9, 0)
                .m_82549_(fx.getForward().m_82490_(0.5));
    }

    // ================= 9500 combo =================

    private static void comboSkill(SkillEffects fx) {
        // t drives the whole timeline: opening at 0, swings at 5 and 14, and tags cleared from 22
        // onward.
        int t = fx.nextCounter();
        // Called on every step, not just the first, so the caster stays frozen for the whole
        // combo.
        fx.freezeCaster();
        if (t == 0) {
            fx.faceTarget();
            fx.playAnimation("loki_combo");
        }
        if (t == 5 || t == 14) {
            fx.faceTarget();
            // The first swing (t = 5) sweeps with side = -1 and the second (t = 14) with side =
            // +1, so the two swings mirror each other.
            int side = t == 5 ? -1 : 1;
            Vec3 center = fx.getCenter();
            // Five angles (-50, -25, 0, 25, 50) each give one hit point 26 × heightScale from the
            // centre. Each swing therefore makes five area-damage calls, and an entity standing
            // where circles overlap can be caught by several.
            for (int angle = -50; angle <= 50; angle += 25) {
                Vec3 slash = center.m_82549_(fx.getForward().m_82524_((float) Math.toRadians(angle * side))
                        .m_82490_(26.0 * heightScale(fx)));
                fx.dealAreaDamage(slash, 26.0, 3.5, 1.5, 5, true);
            }
            fx.spawnBurst(ParticleTypes.f_123766_,
                    center.m_82549_(fx.getForward().m_82490_(20.0 * heightScale(fx))), 2, 0.5, 0.0);
            fx.playNamedSound("strong_hit", center, 1.5f, 0.7f);
            // Only the second swing adds the shockwave ring at frontPosition and the larger burst.
            if (t == 14) {
                fx.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(),
                        frontPosition(fx), 3.0, 14);
                fx.spawnBurst(ParticleTypes.f_175830_, center, 12, 1.5, 0.15);
            }
        }
        if (t >= 22) fx.clearVisualTags();
    }

    // ================= 9501 slam (ring of bolts) =================

    private static void slamSkill(SkillEffects fx) {
        int t = fx.nextCounter();
        fx.freezeCaster();
        if (t == 0) {
            fx.faceTarget();
            fx.playAnimation("loki_slam");
            fx.playSound(SoundEvents.f_12090_, fx.getCenter(), 0.6f, 1.6f);
        }
        // Charge particles appear on t = 12, 15, …, 39, which is ten bursts, before the impact at
        // t = 40.
        if (t >= 12 && t < 40 && t % 3 == 0) {
            fx.spawnBurst(ParticleTypes.f_175830_, chestPosition(fx), 6, 0.8, 0.1);
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(),
                    chestPosition(fx), 2, 0.6, 0.02);
        }
        // A last re-aim at t = 34 means the impact point at t = 40 follows where the target moved
        // during the wind-up.
        if (t == 34) fx.faceTarget();
        if (t == 40) {
            Vec3 impact = frontPosition(fx);
            fx.dealAreaDamage(impact.m_82520_(0, 0.5, 0), 38.0, 7.0, 2.5, 4, true);
            fx.blockBreakArea(impact, 2.5, 4.0);
            for (int i = 0; i < 6; i++) {
                // Six bolts spaced 60° apart sit on a circle of radius 5 × fx.scale around the
                // impact. This radius uses fx.scale, not heightScale.
                double angle = Math.PI * 2.0 * i / 6.0;
                Vec3 bolt = impact.m_82520_(Math.cos(angle) * 5.0 * fx.scale, 0,
                        Math.sin(angle) * 5.0 * fx.scale);
                fx.strikeLightning(bolt);
                fx.dealAreaDamage(bolt.m_82520_(0, 1.0, 0), 14.0, 3.5, 0.8, 9, false);
            }
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), impact, 4.0, 24);
            fx.playNamedSound("thunder_impact", impact, 2.5f, 0.8f);
            fx.playNamedSound("stone_crash", impact, 2.0f, 0.6f);
        }
        if (t >= 56) fx.clearVisualTags();
    }

    // ================= 9502 hammer throw with return =================

    private static void throwSkill(SkillEffects fx) {
        // Timeline: wind-up until t = 10, an outward flight, then a return leg that ends near the
        // caster or at the latest when t passes 80.
        int t = fx.nextCounter();
        fx.freezeCaster();
        if (t == 0) {
            fx.faceTarget();
            fx.playAnimation("loki_throw");
            fx.playSound(SoundEvents.f_12520_, fx.getCenter(), 2.0f, 0.5f);
        }
        if (t == 10) {
            fx.faceTarget();
            // Launches the projectile 1.5 × fx.scale in front of the centre along the aim
            // direction. getProjectilePos later measures from this stored start.
            fx.storeProjectile(fx.getCenter().m_82549_(fx.getForward().m_82490_(1.5 * fx.scale)), fx.getAimDirection());
            if (!fx.casterIsPlayer) {
                // For a non-player caster the main-hand slot is emptied for as long as the hammer
                // is away. returnWeapon refills it.
                fx.caster.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            }
            // The two flags mark a throw in progress and the current leg. Clearing
            // voidcentury_throw_back here makes each throw start on the outward leg.
            fx.data.m_128379_("voidcentury_loki_throwing", true);
            fx.data.m_128379_("voidcentury_throw_back", false);
        }
        // Before t = 10 there is no projectile, so nothing below runs.
        if (t < 10) return;

        Vec3 pos;
        if (!fx.data.m_128471_("voidcentury_throw_back")) {
            // Outward position after (t - 10) steps of 0.5 × fx.scale.
            pos = fx.getProjectilePos(t - 10, 0.5 * fx.scale);
            // The outward leg ends on a block hit or once (t - 10) × 0.5 reaches 22, which is at t
            // = 54. That cap does not depend on fx.scale.
            if (fx.isBlocked(pos, 2.5) || (t - 10) * 0.5 >= 22.0) {
                fx.dealAreaDamage(pos, 30.0, 4.0, 1.5, 9, true);
                fx.strikeLightning(pos);
                fx.playNamedSound("thunder_impact", pos, 1.5f, 1.2f);
                fx.data.m_128379_("voidcentury_throw_back", true);
                // Re-stores the projectile at the turn point, pointing back at the caster centre,
                // before the flag switches the next step onto the return branch.
                fx.storeProjectile(pos, fx.getCenter().m_82546_(pos));
            }
        } else {
            // Moves up to 0.6 × fx.scale per step toward the caster's current centre, so the
            // hammer follows a caster that moved.
            pos = advanceTowardTarget(fx, 0.6 * fx.scale);
            // Ends on arrival within 2.5 × fx.scale of the centre. The t > 80 limit also ends a
            // return that never arrives, restoring the weapon and flags.
            if (pos.m_82554_(fx.getCenter()) < 2.5 * fx.scale || t > 80) {
                returnWeapon(fx);
                fx.clearVisualTags();
                return;
            }
            if (t % 4 == 0) {
                // The return leg damages every fourth step. It aims at the mid-height of each
                // living entity within 1.2 of the hammer, so one step can make several damage
                // calls.
                for (LivingEntity victim : fx.findEntitiesNear(pos, 1.2)) {
                    fx.dealAreaDamage(victim.m_20182_().m_82520_(0, victim.m_20206_() * 0.5, 0),
                            16.0, 1.5, 1.0, 9, true);
                }
            }
        }
        fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(), pos, 3, 0.3, 0.02);
        fx.spawnBurst(ParticleTypes.f_175830_, pos, 2, 0.4, 0.05);
        if (t % 6 == 0) {
            fx.playSound(SoundEvents.f_12317_, pos, 1.0f, 0.5f);
        }
    }

    /**
     * Reads the position from the voidcentury_px/py/pz keys of fx.data and writes the advanced
     * point back, so each call continues from the last. Step length is min(maxStep, distance), so
     * it never overshoots. With the centre 10 away and maxStep 0.6 it moves 0.6; with 0.4 left it
     * lands on the centre. Below a squared distance of 0.0001 it adds the zero vector rather than
     * normalizing.
     */
    private static Vec3 advanceTowardTarget(SkillEffects fx, double maxStep) {
        Vec3 pos = new Vec3(fx.data.m_128459_("voidcentury_px"),
                fx.data.m_128459_("voidcentury_py"), fx.data.m_128459_("voidcentury_pz"));
        Vec3 toTarget = fx.getCenter().m_82546_(pos);
        Vec3 next = pos.m_82549_(toTarget.m_82556_() < 0.0001 ? Vec3.f_82478_
                : toTarget.m_82541_().m_82490_(Math.min(maxStep, toTarget.m_82553_())));
        fx.data.m_128347_("voidcentury_px", next.f_82479_);
        fx.data.m_128347_("voidcentury_py", next.f_82480_);
        fx.data.m_128347_("voidcentury_pz", next.f_82481_);
        return next;
    }

    /**
     * Puts a new ragnirHammer stack in a non-player caster's main hand. It also removes both throw
     * flags so a later throw starts clean.
     */
    private static void returnWeapon(SkillEffects fx) {
        if (!fx.casterIsPlayer) {
            fx.caster.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ragnirHammer.get()));
        }
        fx.data.m_128473_("voidcentury_loki_throwing");
        fx.data.m_128473_("voidcentury_throw_back");
        fx.playSound(SoundEvents.f_11669_, fx.getCenter(), 0.8f, 0.6f);
    }

    // ================= 9503 freezing cone =================

    private static void freezeSkill(SkillEffects fx) {
        int t = fx.nextCounter();
        fx.freezeCaster();
        if (t == 0) {
            fx.faceTarget();
            fx.playAnimation("loki_freeze");
            fx.playNamedSound("ice_generate", fx.getCenter(), 2.0f, 0.6f);
        }
        // The cone source sits forward from the centre by 0.6 × m_20205_() of the caster,
        // recomputed each step as the facing changes.
        Vec3 mouth = fx.getCenter().m_82549_(fx.getForward().m_82490_(fx.caster.m_20205_() * 0.6));

        // Charge particles on t = 0, 3, 6 and 9, then the single blast at t = 12.
        if (t < 12 && t % 3 == 0) {
            fx.spawnBurst(ParticleTypes.f_175821_, chestPosition(fx), 6, 1.0, 0.02);
        }
        if (t == 12) {
            fx.faceTarget();
            fx.spawnCone(ParticleTypes.f_175821_, mouth, fx.getAimDirection(), 14.0, 28.0, 24);
            fx.spawnCone(MinepieceModParticleTypes.PARTICLE_ICE.get(), mouth, fx.getAimDirection(), 14.0, 28.0, 8);
            fx.coneHit(mouth, fx.getAimDirection(), 14.0, 28.0, 22.0, 0.4, 12);
            // Each entity in the same cone gets two 60-tick effects (amplifiers 6 and 128), a
            // raised m_146917_ value and ice visuals. These come on top of the damage from
            // coneHit.
            for (LivingEntity struck : fx.findEntitiesInCone(mouth, fx.getAimDirection(), 14.0, 28.0)) {
                struck.m_146917_(struck.m_146891_() + 80);
                struck.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 6, false, true));
                struck.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 60, 128, false, false));
                fx.spawnPillar(MinepieceModParticleTypes.PARTICLE_ICE.get(),
                        struck.m_20182_(), struck.m_20206_() + 1.0f, 0.4);
                fx.spawnEffect("vfx_crystal", struck.m_20182_(), fx.getForward(), 0,
                        0.8 * (struck.m_20206_() + 1.0f), 0xBDE8FF, 40, 16);
            }
            fx.playSound(SoundEvents.f_11983_, mouth, 2.0f, 0.5f);
        }
        if (t >= 30) fx.clearVisualTags();
    }

    // ================= 9506 channeled lightning beam =================

    private static void pointSkill(SkillEffects fx) {
        int t = fx.nextCounter();
        fx.freezeCaster();
        if (t == 0) {
            fx.faceTarget();
            fx.playAnimation("loki_point");
            fx.playSound(SoundEvents.f_11736_, fx.getCenter(), 2.0f, 0.6f);
        }
        // The beam source sits 16 × heightScale ahead and 50 × heightScale up. It is recomputed
        // each step, so it follows the caster's movement and facing.
        Vec3 hand = fx.caster.m_20182_()
                .m_82549_(fx.getForward().m_82490_(16.0 * heightScale(fx)))
                .m_82520_(0, 50.0 * heightScale(fx), 0);

        // Charge sparks on even t below 12: six bursts.
        if (t < 12 && t % 2 == 0) {
            fx.spawnBurst(ParticleTypes.f_175830_, hand, 6, 0.4, 0.08);
        }
        if (t >= 12 && t <= 68) {
            // re-aim periodically during the channel
            if (t % 8 == 0) fx.faceTarget();
            Vec3 beam = fx.getForward();
            double reach = 26.0;
            if (fx.target != null) {
                Vec3 aim = fx.target.m_20182_().m_82520_(0, fx.target.m_20206_() * 0.5, 0);
                beam = aim.m_82546_(hand).m_82541_();
                reach = Math.max(reach, hand.m_82554_(aim));
            }
            if (t % 3 == 0) {
                // The particle trail is always drawn up to 26 × fx.scale, not to reach. At scale 1
                // that is 11 particles at 0, 2.5, …, 25.
                for (double d = 0; d < 26.0 * fx.scale; d += 2.5) {
                    fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(),
                            hand.m_82549_(beam.m_82490_(d)), 1, 0.15, 0.01);
                }
            }
            // A narrow 5-degree cone, at least 26 blocks long and reaching the target, acts as the beam's hit test.
            if (t % 4 == 0) fx.coneHit(hand, beam, reach, 5.0, 9.0, 0.6, 9);
            // Sounds play at t = 20, 30, 40, 50 and 60 inside the channel.
            if (t % 10 == 0) {
                fx.playSound(SoundEvents.f_12089_, hand, 1.5f, 1.4f);
            }
        }
        if (t >= 76) fx.clearVisualTags();
    }

    // ================= 9507 double slam =================

    private static void doubleSkill(SkillEffects fx) {
        int t = fx.nextCounter();
        fx.freezeCaster();
        if (t == 0) {
            fx.faceTarget();
            fx.playAnimation("loki_double");
        }
        // Re-aiming 4 and 6 steps before the two impacts (16 and 36) lets each slam land where the
        // target currently is.
        if (t == 12 || t == 30) fx.faceTarget();
        if (t == 16 || t == 36) {
            // The second slam hits harder, breaks a taller area, makes a bigger ring and more
            // particles, and alone stuns for 30.
            boolean second = t == 36;
            Vec3 impact = frontPosition(fx);
            fx.dealAreaDamage(impact.m_82520_(0, 0.5, 0), second ? 36.0 : 26.0,
                    second ? 7.0 : 5.0, 2.0, 4, true);
            fx.blockBreakArea(impact, 2.0, second ? 4.0 : 3.0);
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), impact,
                    second ? 5.0 : 3.0, second ? 24 : 16);
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_ICE.get(), impact,
                    second ? 20 : 10, 2.0, 0.2);
            if (second) fx.stunArea(impact, 5.0, 30);
            fx.playNamedSound("stone_crash", impact, 2.0f, second ? 0.5f : 0.7f);
        }
        if (t >= 64) fx.clearVisualTags();
    }

    // ================= 9508 barrage + dash =================
    // Six blasts in front of the caster, re-aiming between hits with a small
    // forward dash toward the target; the last one adds lightning.

    private static void barrageSkill(SkillEffects fx) {
        int t = fx.nextCounter();
        fx.freezeCaster();
        if (t == 0) {
            fx.faceTarget();
            fx.playAnimation("loki_barrage");
            fx.playSound(SoundEvents.f_12363_, fx.getCenter(), 2.0f, 0.6f);
        }
        // one blast every 22 ticks from tick 14 to tick 124
        if (t >= 14 && t <= 124 && (t - 14) % 22 == 0) {
            // Blasts fall on t = 14, 36, 58, 80, 102 and 124, six in all, each preceded by a
            // re-aim.
            fx.faceTarget();
            // forward dash between hits to chase the target
            if (fx.target != null && fx.target.m_20270_(fx.caster) > 4.0 * fx.scale) {
                // The dash is applied only while the target is more than 4 × fx.scale away, so a
                // close target does not get overrun.
                fx.applyVelocity(fx.getForward().m_82490_(0.3 * fx.scale));
            }
            // Each blast lands 18 × heightScale ahead of the caster's position at that moment, so
            // the dashes move later blasts forward.
            Vec3 blast = fx.caster.m_20182_().m_82549_(fx.getForward().m_82490_(18.0 * heightScale(fx)));
            fx.dealAreaDamage(blast.m_82520_(0, 0.5, 0), 22.0, 4.5, 1.2, 4, true);
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), blast, 2.5, 12);
            fx.spawnBurst(ParticleTypes.f_175830_, blast, 8, 1.2, 0.15);
            fx.playNamedSound("strong_hit", blast, 1.8f, 0.6f);

            // Only the sixth blast adds block breaking, lightning and a second damage call.
            if (t == 124) {
                fx.blockBreakArea(blast, 2.0, 3.0);
                fx.strikeLightning(blast);
                fx.dealAreaDamage(blast.m_82520_(0, 1.0, 0), 18.0, 4.0, 1.5, 10, false);
            }
        }
        if (t >= 132) fx.clearVisualTags();
    }

    // ================= 9504 roar =================
    // Haki pulse that damages, stuns and knocks back around the caster, plus three
    // 600-tick effects on the caster and expanding shockwave rings.

    private static void roarSkill(SkillEffects fx) {
        // No faceTarget here; the roar is centred on the caster and does not depend on its facing.
        int t = fx.nextCounter();
        fx.freezeCaster();
        Vec3 center = fx.getCenter();
        Vec3 heart = fx.caster.m_20182_();

        if (t == 0) {
            fx.playAnimation("loki_roar");
            fx.playSound(SoundEvents.f_12363_, center, 4.0f, 0.4f);
        }
        if (t == 8) {
            // pulse around the caster, then self-buffs
            fx.playNamedSound("haki_haoshoku", center, 3.0f, 0.5f);
            // Damage, stun and knockback all happen once, at t = 8. Damage is centred on
            // getCenter, stun and knockback on the caster position.
            fx.dealAreaDamage(center, 16.0, 20.0, 0, 0, false);
            fx.stunArea(heart, 10.0, 40);
            fx.knockbackArea(heart, 3.5, 12.0);
            // Three 600-tick effects with amplifiers 1, 1 and 0 are applied at the same step as
            // the pulse.
            fx.caster.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 600, 1, false, true));
            fx.caster.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600, 1, false, true));
            fx.caster.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 600, 0, false, true));
        }

        // expanding shockwave rings
        if (t >= 8 && t <= 22 && t % 2 == 0) {
            // Eight rings on even t from 8 to 22. The radius grows by 1.1 per step from 2.0 at t =
            // 8 to 17.4 at t = 22.
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), heart,
                    2.0 + (t - 8) * 1.1, 24);
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
                    center, 10, 4.0, 0.08);
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(),
                    center, 4, 2.0, 0.04);
        }
        if (t >= 30) fx.clearVisualTags();
    }

    // ================= 9505 Ragnarok =================
    // Stores a target point, showers random lightning around it, then ends with
    // a large strike, stun and block break on that point.

    private static void ragnarokSkill(SkillEffects fx) {
        int t = fx.nextCounter();
        fx.freezeCaster();
        if (t == 0) {
            fx.faceTarget();
            // Stores the aim point at t = 0. The next line then refreshes it each step up to t =
            // 30, which means t = 0 stores it twice.
            fx.storeMotionTarget();
            fx.playAnimation("loki_ragnarok");
            fx.playSound(SoundEvents.f_12090_, fx.getCenter(), 2.0f, 0.5f);
        }
        // keep refreshing the stored target point for the first 30 ticks
        if (t <= 30) fx.storeMotionTarget();
        // Loaded every step. After t = 30 it stops updating, so the final strike at t = 46 hits
        // where the target was 16 steps earlier.
        Vec3 groundZero = fx.loadMotionTarget();

        // storm particles above the target point
        if (t < 46 && t % 3 == 0) {
            // Storm particles hang 14 blocks above the point on t = 0, 3, …, 45, sixteen bursts.
            fx.spawnBurst(ParticleTypes.f_123755_, groundZero.m_82520_(0, 14.0, 0), 10, 6.0, 0.01);
            fx.spawnBurst(ParticleTypes.f_175830_, chestPosition(fx), 4, 0.8, 0.1);
        }
        // random bolts around the target point
        if (t >= 12 && t <= 42 && t % 3 == 0) {
            // Eleven bolts (t = 12, 15, …, 42), each at a fresh random angle and a radius between
            // 2 and 12 times fx.scale.
            double angle = fx.caster.m_217043_().m_188500_() * Math.PI * 2.0;
            double radius = (2.0 + fx.caster.m_217043_().m_188500_() * 10.0) * fx.scale;
            Vec3 bolt = groundZero.m_82520_(Math.cos(angle) * radius, 0,
                    Math.sin(angle) * radius);
            fx.strikeLightning(bolt);
            fx.dealAreaDamage(bolt.m_82520_(0, 1.0, 0), 16.0, 4.0, 0.8, 9, false);
        }
        // final impact
        if (t == 46) {
            // Three bolts, one on the point and two offset 1 block in x and in z, all in the same
            // step as the damage, stun and block break.
            fx.strikeLightning(groundZero);
            fx.strikeLightning(groundZero.m_82520_(1, 0, 0));
            fx.strikeLightning(groundZero.m_82520_(0, 0, 1));
            fx.dealAreaDamage(groundZero.m_82520_(0, 1.0, 0), 44.0, 8.0, 2.0, 9, false);
            fx.stunArea(groundZero, 4.0, 40);
            fx.blockBreakArea(groundZero, 2.0, 4.0);
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), groundZero, 5.0, 28);
            fx.spawnPillar(MinepieceModParticleTypes.PARTICLE_THUNDER_LIGHT_BLUE.get(),
                    groundZero, 14.0, 1.0);
            fx.playNamedSound("thunder_impact", groundZero, 3.0f, 0.6f);
        }
        if (t >= 58) fx.clearVisualTags();
    }

    // ================= 9509 purple lightning =================
    // Charges purple particles beside the caster with random bolts around it, dashes
    // toward the target, fans bolts ahead and ends with a large purple strike whose
    // hits knock entities along a fixed vector.

    private static final DustParticleOptions purpleDust =
            new DustParticleOptions(new Vector3f(0.78f, 0.28f, 1.0f), 4.0f);
    /**
     * Dust colour is the RGB vector and the float is particle size. purpleDust is the larger at
     * 4.0, pinkDust 3.0.
     */
    private static final DustParticleOptions pinkDust =
            new DustParticleOptions(new Vector3f(1.0f, 0.45f, 0.85f), 3.0f);

    private static void purpleThunderSkill(SkillEffects fx) {
        int t = fx.nextCounter();
        // s is heightScale, used for most offsets here. fx.scale appears separately in the cone
        // length at the main impact.
        double s = heightScale(fx);
        // Swaps x and z and negates one, giving the forward vector turned 90° in the horizontal
        // plane. Forward (1, 0, 0) gives flank (0, 0, 1).
        Vec3 flank = new Vec3(-fx.getForward().f_82481_, 0, fx.getForward().f_82479_); // perpendicular to the facing direction
        // The storm gathers 12 × s to the flank side, at 1.15 × m_20206_() above the caster
        // position.
        Vec3 chest = fx.caster.m_20182_().m_82549_(flank.m_82490_(12.0 * s))
                .m_82520_(0, fx.caster.m_20206_() * 1.15, 0);

        // Frozen only while t < 32, so the dash at t = 32 to 37 can move the caster.
        if (t < 32) fx.freezeCaster();

        if (t == 0) {
            fx.faceTarget();
            fx.playAnimation("loki_purple_thunder");
            fx.playSound(SoundEvents.f_12090_, fx.getCenter(), 2.5f, 0.45f);
        }

        // charge-up: a pink/purple storm gathers beside the caster
        if (t >= 4 && t < 32) {
            // Charge runs from t = 4 to 31, with purple and lightning bursts on even steps and
            // black thunder every fourth.
            if (t % 2 == 0) {
                fx.spawnBurst(purpleDust, chest, 6, 3.0 * s, 0.02);
                fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_PURPLE.get(), chest, 2, 2.0 * s, 0.02);
                fx.spawnBurst(ParticleTypes.f_175830_, fx.getCenter(), 6, 0.4 * fx.caster.m_20205_(), 0.15);
            }
            if (t % 4 == 0) {
                fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), chest, 3, 4.0 * s, 0.04);
            }
            // random bolts on a circle around the caster
            if (t % 8 == 0) {
                // Random bolts at t = 8, 16 and 24, three in all, each on a circle of radius 24 ×
                // s at a random angle.
                double angle = fx.caster.m_217043_().m_188500_() * Math.PI * 2.0;
                Vec3 bolt = fx.caster.m_20182_().m_82520_(Math.cos(angle) * 24.0 * s, 0, Math.sin(angle) * 24.0 * s);
                fx.strikeLightning(bolt);
                fx.dealAreaDamage(bolt.m_82520_(0, 1.0, 0), 12.0, 3.0, 0.8, 9, false);
                fx.spawnBurst(pinkDust, bolt.m_82520_(0, 2.0, 0), 10, 2.0, 0.05);
                fx.playSound(SoundEvents.f_12090_, chest, 1.5f, 1.6f);
            }
        }

        // Final aim and stored point at t = 30, two steps before the dash starts.
        if (t == 30) { fx.faceTarget(); fx.storeMotionTarget(); }

        // forward dash toward the target, capped and spread over six ticks
        if (t >= 32 && t < 38) {
            fx.faceTarget();
            // Dash length is the target distance minus 49 × s, clamped between 0 and 30 × s and
            // split over six steps. At s = 1 with the target 70 away that is 21, so 3.5 per step.
            // With no target, or one within 49 × s, the lunge is 0.
            double dist = fx.target == null ? 0.0
                    : fx.target.m_20270_(fx.caster) - 49.0 * s;
            double lunge = Math.max(0.0, Math.min(dist, 30.0 * s)) / 6.0;
            fx.applyVelocity(fx.getForward().m_82490_(lunge));
            fx.spawnBurst(purpleDust, fx.getCenter(), 8, 0.3 * fx.caster.m_20205_(), 0.05);
        }
        // At t = 38 the velocity is applied as the zero vector, just after the six dash steps.
        if (t == 38) fx.applyVelocity(Vec3.f_82478_);

        // 9 bolts in a fan ahead
        if (t >= 36 && t <= 44) {
            // Nine bolts from t = 36 to 44, one per step, at angles -60 to +60 in 15° steps and 47
            // × s ahead. The centre bolt (0°) lands at t = 40, the same step as the main impact.
            Vec3 dir = fx.getForward().m_82524_((float) Math.toRadians(-60 + (t - 36) * 15));
            Vec3 bolt = fx.caster.m_20182_().m_82549_(dir.m_82490_(47.0 * s));
            fx.strikeLightning(bolt);
            fx.dealAreaDamage(bolt.m_82520_(0, 1.0, 0), 14.0, 3.0, 0.8, 9, false);
            fx.spawnBurst(purpleDust, bolt.m_82520_(0, 30.0 * s, 0), 24, 4.0 * s, 0.15);
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(),
                    bolt.m_82520_(0, 30.0 * s, 0), 4, 3.0 * s, 0.05);
        }

        // main impact: hits entities in a cone from above and the impact point,
        // knocking them along a fixed vector
        if (t == 40) {
            Vec3 in = fx.getForward(), out = flank.m_82490_(-1.0);
            Vec3 sky = fx.caster.m_20182_().m_82549_(in.m_82490_(49.0 * s)).m_82520_(0, 30.0 * s, 0);
            Vec3 impact = fx.caster.m_20182_().m_82549_(in.m_82490_(45.0 * s));
            Vec3 victim = out.m_82490_(3.0).m_82549_(in.m_82490_(1.0)).m_82520_(0, 1.4, 0); // knockback vector
            // The cone starts 30 × s above the caster and points forward, with length 52 × s /
            // fx.scale. Each entity in it gets its own knockback hit centred on its mid-height.
            for (LivingEntity tainted : fx.findEntitiesInCone(
                    fx.caster.m_20182_().m_82520_(0, 30.0 * s, 0), in, 52.0 * s / fx.scale, 70.0)) {
                fx.applyKnockbackHit(tainted.m_20182_().m_82520_(0, tainted.m_20206_() * 0.5, 0),
                        55.0, 1.5, 3.0, 9, true, victim);
            }
            // A second knockback hit is centred 45 × s ahead, so an entity in both areas can be
            // hit twice in this step.
            fx.applyKnockbackHit(impact.m_82520_(0, 1.0, 0), 30.0, 7.0, 2.0, 4, true, victim);
            fx.stunArea(impact, 6.0, 50);
            fx.blockBreakArea(impact, 3.0, 6.0);
            fx.spawnBurst(ParticleTypes.f_123812_, sky, 2, 2.0, 0);
            fx.spawnBurst(ParticleTypes.f_123747_, sky, 2, 1.0, 0);
            fx.spawnBurst(purpleDust, sky, 90, 8.0 * s, 0.4);
            fx.spawnBurst(pinkDust, impact.m_82520_(0, 2.0, 0), 60, 10.0 * s, 0.3);
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_THUNDER_BLACK.get(), sky, 24, 10.0 * s, 0.1);
            fx.spawnRing(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), impact, 8.0, 40);
            fx.playNamedSound("thunder_impact", sky, 3.5f, 0.5f);
            fx.playSound(SoundEvents.f_11913_, sky, 4.0f, 0.6f);
            fx.playSound(SoundEvents.f_12090_, sky, 3.0f, 0.7f);
        }

        // aftershock — random bolts in a forward arc
        if (t >= 46 && t <= 56 && t % 4 == 0) {
            // Aftershocks at t = 46, 50 and 54, each at a random angle within ±60° of forward and
            // a random distance of 30 to 60 × s.
            Vec3 dir = fx.getForward().m_82524_((float) Math.toRadians(-60.0 + fx.caster.m_217043_().m_188500_() * 120.0));
            Vec3 bolt = fx.caster.m_20182_().m_82549_(dir.m_82490_((30.0 + fx.caster.m_217043_().m_188500_() * 30.0) * s));
            fx.strikeLightning(bolt);
            fx.dealAreaDamage(bolt.m_82520_(0, 1.0, 0), 10.0, 3.0, 0.6, 9, false);
            fx.spawnBurst(purpleDust, bolt.m_82520_(0, 2.0, 0), 20, 3.0, 0.1);
        }
        // Tags clear from t = 64, eight steps after the last aftershock at t = 56.
        if (t >= 64) fx.clearVisualTags();
    }
}
