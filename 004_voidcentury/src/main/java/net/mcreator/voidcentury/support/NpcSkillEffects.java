/*
 * Registers two groups of NPC skills with NpcSkills and implements the tick handler behind each
 * one, plus a helper that gives or takes back a tagged summon item. Each handler gets a
 * SkillEffects context, reads a tick age from bumpCounter, and runs its phases (wind-up particles,
 * strike, follow-up) at fixed age thresholds. Each handler ends the skill by calling resetState
 * once a final age or hit condition is reached. Values that must last from one tick to the next,
 * such as aim points, trails, orb start points, the landing tick and the orb hit mask, are kept
 * through the context's store and load methods or its persistentData compound.
 */
package net.mcreator.voidcentury.support;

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
 * 全 NPC 技能的效果实现。
 */
public final class NpcSkillEffects {
    /**
     * A private constructor, so the class serves only as a holder for static registration and
     * handlers.
     */
    private NpcSkillEffects() {
    }

    /**
     * Must run before any of these ids is used, since the handlers are reachable only through
     * these registrations.
     */
    public static void registerSkills() {
        // First group: ten definitions with ids 9200 to 9209. The first entry reuses
        // tickBlessingCast with range 26, radius 2.5 and no extra wither. The numeric arguments
        // are passed through unchanged to NpcSkills.define.
        NpcSkills.register(StringDecoder.lookup(183),
                NpcSkills.define(9200, 2.0, 20.0, 220, x -> tickBlessingCast(x, 26.0, 2.5, false)),
                NpcSkills.define(9201, 0.0, 12.0, 200, NpcSkillEffects::tickNearbyPulse),
                NpcSkills.define(9202, 4.0, 24.0, 180, NpcSkillEffects::tickTargetedBurst),
                NpcSkills.define(9203, 4.0, 22.0, 200, NpcSkillEffects::tickOrbitingOrbs),
                NpcSkills.define(9204, 0.0, 30.0, 900, NpcSkillEffects::tickBlessNearby),
                NpcSkills.define(9205, 3.0, 20.0, 200, NpcSkillEffects::tickVoidOrb),
                NpcSkills.define(9206, 6.0, 32.0, 220, NpcSkillEffects::tickSpiralBlast),
                NpcSkills.define(9207, 4.0, 18.0, 240, NpcSkillEffects::tickShockwaveSkill),
                NpcSkills.define(9208, 0.0, 6.0, 180, NpcSkillEffects::tickPillarSkill),
                NpcSkills.define(9209, 3.0, 16.0, 200, NpcSkillEffects::tickTripleSlam));

        // Second group: nine definitions with ids 9210 to 9218. It opens with a stronger blessing
        // cast (range 36, radius 3.5, cataclysm on). Only 9212 and 9213 receive a withWeight
        // adjustment (0.5 and 0.7); the rest keep whatever default define sets.
        NpcSkills.register(StringDecoder.lookup(184),
                NpcSkills.define(9210, 2.0, 24.0, 200, x -> tickBlessingCast(x, 36.0, 3.5, true)),
                NpcSkills.define(9211, 3.0, 18.0, 160, NpcSkillEffects::tickChargeSkill),
                NpcSkills.define(9212, 0.0, 16.0, 600, NpcSkillEffects::tickRisingOrb).withWeight(0.5),
                NpcSkills.define(9213, 0.0, 14.0, 500, NpcSkillEffects::tickSummoningCircle).withWeight(0.7),
                NpcSkills.define(9214, 2.0, 18.0, 180, NpcSkillEffects::tickSpinBlades),
                NpcSkills.define(9215, 3.0, 14.0, 160, NpcSkillEffects::tickDarkPulse),
                NpcSkills.define(9216, 2.0, 22.0, 240, NpcSkillEffects::tickRingBeam),
                NpcSkills.define(9217, 0.0, 12.0, 260, NpcSkillEffects::tickShockRings),
                NpcSkills.define(9218, 0.0, 10.0, 220, NpcSkillEffects::tickSweepBeam));
    }

    // ---------------- 技能物品 ----------------

    /** 技能 ID 对应的召唤物品。 */
    private static final java.util.Map<Integer, Supplier<Item>> summonItems = Map.of(9205, ItemRegistry.fragrach, 9206, ItemRegistry.loguinos, 9207, ItemRegistry.kittenNoOto, 9208, ItemRegistry.amor, 9209, ItemRegistry.trident, 9215, ItemRegistry.voidSpear, 9216, ItemRegistry.nemesis, 9217, ItemRegistry.stigma, 9218, ItemRegistry.voidLance);
    private static final String SUMMONED_TAG = "voidcentury_imu_summoned";

    /** 已持有召唤物品时收回，否则发放；技能 ID 没有对应物品时返回 false。 */
    static boolean giveSummonItem(ServerPlayer player, int skillId) {
        // The item map holds nine entries and each key matches the skill whose handler equips that
        // item. Any id outside the map, such as 9200, gets the early false result.
        Supplier<Item> supplier = summonItems.get(skillId);
        if (supplier == null) {
            return false;
        }
        // The supplier is resolved on each call rather than stored, so the lookup happens only
        // once the registry entry is requested.
        Item item = supplier.get();
        // Every slot is scanned so that any number of tagged copies is found.
        Inventory inventory = player.m_150109_();
        // Set if at least one tagged copy was removed. This flag alone picks between the take-back
        // and give branches.
        boolean held = false;
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            // A stack matches only if it is this item, has tag data, and has the flag set under
            // the same key the give branch writes true into. Untagged copies of the same item are
            // never removed.
            if (stack.m_150930_(item) && stack.m_41783_() != null && stack.m_41783_().m_128471_(StringDecoder.lookup(2026))) {
                // Matching slots are replaced with the empty stack and the loop keeps going, so
                // two tagged copies in different slots are both cleared in one call.
                inventory.m_6836_(slot, ItemStack.f_41583_);
                held = true;
            }
        }
        // Exactly one of three looked-up message keys is chosen: removed, given, or give failed.
        String message;
        // A single call toggles: if any tagged copy was found, the player ends with none and
        // nothing new is handed out in the same call.
        if (held) {
            message = StringDecoder.lookup(2027);
            // The take-back sound uses pitch 0.6 and the give sound pitch 1.0, so the two outcomes
            // sound different.
            playSound(player, SoundEvents.f_11852_, 0.6f);
        } else {
            // A fresh single stack is created and flagged, so it matches the held check on the
            // next call and can be taken back.
            ItemStack stack = new ItemStack(item);
            stack.m_41784_().m_128379_(StringDecoder.lookup(2026), true);
            // The give message and sound come only when the inventory call reports success.
            // Otherwise the stack is dropped, no sound plays and the failure message is used.
            if (inventory.m_36054_(stack)) {
                message = StringDecoder.lookup(2028);
                playSound(player, SoundEvents.f_11679_, 1.0f);
            } else {
                // The failure path still returns true below, so callers learn only that the skill
                // has an item, not whether the player received it.
                message = StringDecoder.lookup(2029);
            }
        }
        // The chosen message is built with the item's value as its single format argument, styled
        // gray, and sent back to the player.
        player.m_5661_(Component.m_237110_(message, new Object[]{item.m_41466_()}).m_130940_(ChatFormatting.GRAY), true);
        // Returns true for every id in the map, whichever of the three outcomes happened.
        return true;
    }

    /**
     * Plays at the player's block position with a fixed volume of 0.8 in the player sound
     * category. Only the sound and pitch vary between callers.
     */
    private static void playSound(ServerPlayer player, SoundEvent sound, float pitch) {
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 0.8f, pitch);
    }

    private static final int DEFAULT_TIER = 5;

    private static final double RADIAL_SPEED = 1.4;

    // ---------------- 技能 tick ----------------

    /** 蓄力后沿前方轨迹打出一击，并沿轨迹推进粒子。 */
    private static void tickVoidOrb(SkillEffects fx) {
        // Phases: 0 to 9 charge with a growing ring, 10 fires the trail, 11 to 22 advance
        // particles along it, and 24 ends the skill.
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        // Age 0 setup runs once: equip, face the target, animation and sound.
        if (age == 0) {
            fx.equipItem(ItemRegistry.fragrach.get());
            fx.lookAtTarget();
            fx.playAnimation(StringDecoder.lookup(2030));
            fx.playSound(SoundEvents.f_12278_, fx.getChestPos(), 1.2f, 0.7f);
        }
        if (age < 10) {
            // Ring radius grows by 0.15 each tick, from 1.5 at age 0 to 2.85 at age 9.
            fx.spawnRingBurst(ParticleTypes.f_123769_, fx.owner.m_20182_(), 1.5D + age * 0.15D, 16);
        }
        if (age == 10) {
            // Facing is refreshed right before firing so the stored trail uses the current forward
            // vector, not the one from age 0.
            fx.lookAtTarget();
            Vec3 origin = fx.getChestPos().m_82549_(fx.getForward());
            // The trail origin and direction are stored so later ticks can sample points along the
            // same line after the owner turns.
            fx.storeTrail(origin, fx.getForward());
            fx.spawnTrail(origin, fx.getForward(), 18.0D, 24.0D, 3.0D, 2.0D, 5, false, ParticleTypes.f_123769_);
            fx.playSoundById(StringDecoder.lookup(1853), origin, 1.5f, 0.6f);
            fx.playSound(SoundEvents.f_11917_, origin, 2.0f, 0.6f);
        }
        if (age > 10 && age <= 22) {
            // The trail step index runs 1 to 12 over ages 11 to 22, with a spacing argument of
            // 1.5, so the particle front moves outward each tick.
            Vec3 front = fx.getTrailPoint(age - 10, 1.5D);
            fx.spawnBurst(ParticleTypes.f_123769_, front, 14, 0.9D, 0.1D);
            fx.spawnBurst(ParticleTypes.f_123804_, front.m_82520_(0.0D, 1.0D, 0.0D), 6, 0.8D, 0.0D);
            // An arc appears on every third tick of the travel phase: ages 11, 14, 17 and 20.
            if (age % 3 == 2) {
                fx.spawnArc(front, fx.getForward());
            }
        }
        // Ages 23 and beyond fire no more effects, and at 24 the skill state is reset.
        if (age >= 24) {
            fx.resetState();
        }
    }

    /** 头顶蓄力后发射一枚飞弹，命中或飞出射程时爆炸并落雷。 */
    private static void tickSpiralBlast(SkillEffects fx) {
        // The missile is simulated by sampling a stored trail instead of spawning an entity. Ages
        // 0 to 12 wind up, and later ticks advance the ball until it detonates.
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        if (age == 0) {
            fx.equipItem(ItemRegistry.loguinos.get());
            fx.lookAtTarget();
            fx.playAnimation(StringDecoder.lookup(1971));
            fx.playSound(SoundEvents.f_11739_, fx.getChestPos(), 1.5f, 1.4f);
        }
        if (age < 12) {
            // Charge particles sit 0.6 times the scale above the chest for ages 0 to 11.
            fx.spawnBurst(ParticleTypes.f_123810_, fx.getChestPos().m_82520_(0.0D, 0.6D * fx.scale, 0.0D), 3, 0.4D * 1, 0.02D);
        }
        if (age == 12) {
            fx.lookAtTarget();
            // The aim point is captured once at launch; the trail direction is built from it,
            // lifted 1 block, minus the hand position.
            fx.storeAimPoint();
            fx.unequipItem();
            Vec3 hand = fx.getChestPos().m_82520_(0.0D, 0.4D * fx.scale, 0.0D);
            fx.storeTrail(hand, fx.loadAimPoint().m_82520_(0.0D, 1.0D, 0.0D).m_82546_(hand));
            fx.playSound(SoundEvents.f_12520_, hand, 2.0f, 0.7f);
        }
        // Ages up to 12 stop here, so the flight code below starts at age 13 with trail step 1.
        if (age <= 12) {
            return;
        }
        Vec3 ball = fx.getTrailPoint(age - 12, 2.2D);
        fx.spawnBurst(ParticleTypes.f_123810_, ball, 4, 0.15D * 1, 0.01D);
        fx.spawnBurst(ParticleTypes.f_175830_, ball, 2, 0.2D * 1, 0.05D);
        // Distance travelled is (age - 12) times 2.2. With scale 1, age 27 gives 33.0 and keeps
        // flying, while age 28 gives 35.2, passes the 34 limit and detonates.
        double radius = (age - 12) * 2.2D * 1;
        // The ball keeps flying only while unobstructed, within range and at age 40 or less. Any
        // one failing condition falls through to the single detonation.
        if (!fx.isBlockedAt(ball, 1.5D) && radius <= 34.0D * fx.scale && age <= 40) {
            return;
        }
        // The detonation and resetState run in the same tick, so the blast happens once per cast.
        fx.strikeArea(ball, 34.0D, 4.0D * 1, 2.5D, 9, false);
        fx.strikeLightning(ball);
        fx.spawnPillar(ParticleTypes.f_123810_, ball, 6.0, 0.3D);
        fx.playSound(SoundEvents.f_12521_, ball, 2.0f, 1.0f);
        fx.resetState();
    }

    /** 蓄力冲跳，落地时造成范围冲击、破坏方块并落雷。 */
    private static void tickShockwaveSkill(SkillEffects fx) {
        // Unlike most handlers this one does not freeze every tick. After the first six ticks,
        // movement is left to chargeTick.
        int age = fx.bumpCounter();
        if (age == 0) {
            fx.equipItem(ItemRegistry.kittenNoOto.get());
            fx.lookAtTarget();
            // The aim point is stored at age 0 only; nothing later in this handler reads it back.
            fx.storeAimPoint();
            fx.playAnimation(StringDecoder.lookup(2031));
            fx.playSoundById(StringDecoder.lookup(2011), fx.getChestPos(), 1.5f, 0.6f);
        }
        // Ages 0 to 5 hold still and skip the charge logic.
        if (age < 6) {
            fx.freezeInPlace();
            return;
        }
        // chargeTick receives the current age along with fixed parameters. Its boolean result
        // alone triggers the landing impact below.
        boolean fired = fx.chargeTick(age, 6, 1.1, 2.2, 30);
        // Dark particles are shown while getCharge reports zero, before the charge value is set.
        if (fx.getCharge() == 0) {
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.getChestPos(), 3, 0.6D * 1, 0.02D);
        }
        if (fired) {
            Vec3 center = fx.owner.m_20182_();
            fx.strikeArea(center, 38.0D, 8.0D * 1, 3.0D, 4, true);
            fx.destroyBlocks(center, 3.0D, 4.0D);
            fx.stunArea(center, 5.0D * 1, 30);
            fx.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), center, 6.0D * 1, 30);
            // Three lightning strikes land 3 times the scale away from the center, along the
            // forward vector turned by 0, 2.1 and 4.2 radians, close to even thirds of a full
            // turn.
            for (int i = 0; i < 3; ++i) {
                Vec3 strike = center.m_82549_(fx.getForward().m_82524_(i * 2.1f).m_82490_(3.0D * fx.scale));
                fx.strikeLightning(strike);
            }
            fx.playSound(SoundEvents.f_11913_, center, 2.5f, 0.6f);
        }
        // The && binds before ||: the skill ends 10 ticks after the recorded charge value, or
        // unconditionally past age 50 if that value never becomes positive.
        if (fx.getCharge() > 0 && age >= fx.getCharge() + 10 || age > 50) {
            fx.resetState();
        }
    }

    /** 连续五次向前方扇形打击，最后一击范围更大。 */
    private static void tickPillarSkill(SkillEffects fx) {
        // Five cone strikes land at ages 4, 8, 12, 16 and 20, a wider finisher lands at 24, and
        // the skill resets at 30.
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        if (age == 0) {
            fx.equipItem(ItemRegistry.amor.get());
            fx.lookAtTarget();
            fx.playAnimation(StringDecoder.lookup(2024));
        }
        if (age >= 4 && age <= 20 && age % 4 == 0) {
            fx.lookAtTarget();
            // The index maps ages 4 to 20 onto 0 to 4. It raises the sound pitch by 0.1 per hit,
            // from 0.8 up to 1.2.
            int index = (age / 4) - 1;
            Vec3 burstPoint = fx.getChestPos();
            // Each regular hit is a 6-unit cone with a 70 angle argument and 14 damage. The
            // finisher below widens this to 8 and 80 with 22.
            fx.strikeCone(burstPoint, fx.getForward(), 6.0D, 70.0D, 14.0D * 1, 1.0D, 5);
            Vec3 ahhh = burstPoint.m_82549_(fx.getForward().m_82490_(2.0D * fx.scale));
            fx.spawnShockwave(ahhh, fx.getForward(), 4.0D * 1, 4);
            fx.spawnSpiral(ParticleTypes.f_123744_, burstPoint, fx.getForward(), 5.0D, 50.0D, 20);
            fx.playSoundById(StringDecoder.lookup(1853), burstPoint, 1.2f, 0.8f + index * 0.1f);
        }
        // The finisher does not refresh facing, so it uses the direction set at age 20.
        if (age == 24) {
            Vec3 endPoint = fx.getChestPos();
            fx.strikeCone(endPoint, fx.getForward(), 8.0D, 80.0D, 22.0D * 1, 2.5D, 5);
            Vec3 ahhh = endPoint.m_82549_(fx.getForward().m_82490_(3.0D * fx.scale));
            fx.spawnShockwave(ahhh, fx.getForward(), 6.0D * 1, 6);
            fx.spawnSpiral(ParticleTypes.f_123744_, endPoint, fx.getForward(), 8.0D, 60.0D, 50);
            fx.spawnBurst(ParticleTypes.f_123756_, endPoint.m_82549_(fx.getForward().m_82490_(3.0D * fx.scale)), 12, 1.5D * 1, 0.1D);
            fx.playSound(SoundEvents.f_11705_, endPoint, 2.0f, 0.6f);
        }
        if (age >= 30) {
            fx.resetState();
        }
    }

    /** 在目标点及两侧砸下冲击，随后再对目标砸一次。 */
    private static void tickTripleSlam(SkillEffects fx) {
        // The aim point is stored at age 0 and used as the impact center for the whole cast, so
        // the first slam does not follow the target.
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        if (age == 0) {
            fx.equipItem(ItemRegistry.trident.get());
            fx.lookAtTarget();
            fx.storeAimPoint();
            fx.playAnimation(StringDecoder.lookup(2032));
            fx.playSound(SoundEvents.f_12519_, fx.getChestPos(), 1.5f, 0.7f);
        }
        Vec3 center = fx.loadAimPoint();
        // The side offset comes from the forward vector with a zero middle component, scaled by
        // 2.5 times the scale. It places the two flanking impacts on either side of the center.
        Vec3 perpendicular = new Vec3(-fx.getForward().f_82481_, 0.0D, fx.getForward().f_82479_).m_82490_(2.5D * fx.scale);
        if (age < 10) {
            fx.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), center, 3.0D, 14);
            fx.spawnRingBurst(ParticleTypes.f_123769_, center, 2.5D * 1, 10);
        }
        // Two slam ticks: age 10 hits three points and age 18 hits one.
        if (age == 10 || age == 18) {
            Vec3[] impacts;
            if (age == 10) {
                impacts = new Vec3[]{center, center.m_82549_(perpendicular), center.m_82546_(perpendicular)};
            } else {
                // The second slam follows the live target position if there is one, and falls back
                // to the stored center otherwise.
                impacts = new Vec3[]{fx.target != null ? fx.target.m_20182_() : center};
            }
            // Every impact point gets the same damage, stun, effect and pillars, so the
            // three-point slam deals three overlapping hits around the center.
            for (Vec3 impact : impacts) {
                fx.spawnDirected(impact.m_82520_(0.0D, 1.0D * 1, 0.0D), 22.0D, 2.5D, 1.5D * 1, 5, false, new Vec3(0.0D, 1.2D * 1, 0.0D));
                fx.spawnEffect(StringDecoder.lookup(2001), impact, fx.getForward(), 0.0f, 2.2D * Math.sqrt(fx.scale), 5909152, 20, 24);
                fx.stunArea(impact, 2.0D * 1, 30);
                fx.spawnPillar(net.minecraft.core.particles.ParticleTypes.f_123804_, impact, 5.0D * 1, 0.25D * 1);
                fx.spawnPillar(MinepieceModParticleTypes.PARTICLE_DARK.get(), impact, 5.0D * 1, 0.2D * 1);
            }
            fx.playSound(SoundEvents.f_12521_, center, 1.5f, 0.6f);
        }
        if (age >= 26) {
            fx.resetState();
        }
    }

    /** 短暂停顿后向前冲刺，命中或超时时施加凋零。 */
    private static void tickDarkPulse(SkillEffects fx) {
        // Ages 0 to 4 freeze. From age 5, dashForward is called every tick until it reports done
        // or age 16, which allows at most 12 dash ticks.
        int age = fx.bumpCounter();
        if (age == 0) {
            fx.equipItem(ItemRegistry.voidSpear.get());
            fx.lookAtTarget();
            fx.playAnimation(StringDecoder.lookup(2033));
            fx.playSoundById(StringDecoder.lookup(1853), fx.getChestPos(), 1.4f, 0.5f);
        }
        if (age < 5) {
            fx.freezeInPlace();
            return;
        }
        fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.getChestPos(), 4, 0.5D * 1, 0.02D);
        // The last argument is a vector of 1.2 times forward plus 0.4 upward, handed to
        // dashForward with the other fixed values.
        boolean dashDone = fx.dashForward(2.6D, 28.0D, 4.0D * 1, 2.0D, 5, fx.getForward().m_82490_(1.2D).m_82520_(0.0D, 0.4D, 0.0D));
        // The wither area is centered 1.5 times the scale ahead of the chest at the moment the
        // dash ends, and resetState follows in the same tick.
        if (dashDone || age >= 16) {
            Vec3 hitCenter = fx.getChestPos().m_82549_(fx.getForward().m_82490_(1.5D * fx.scale));
            fx.applyEffect(hitCenter, 3.0D, MobEffects.f_19615_, 80, 1);
            fx.spawnArc(hitCenter, fx.getForward());
            fx.playSoundById(StringDecoder.lookup(1978), hitCenter, 1.5f, 0.6f);
            fx.resetState();
        }
    }

    /** 蓄力后向前方释放长条打击，并破坏沿途方块。 */
    private static void tickRingBeam(SkillEffects fx) {
        // Charge runs for ages 0 to 13, the beam fires at 14, the afterglow runs on even ages 16
        // to 26, and the skill resets at 28.
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        if (age == 0) {
            fx.equipItem(ItemRegistry.nemesis.get());
            fx.lookAtTarget();
            fx.playAnimation(StringDecoder.lookup(2015));
            fx.playSoundById(StringDecoder.lookup(2011), fx.getChestPos(), 1.5f, 0.4f);
        }
        if (age < 14) {
            // Charge particles rise with the owner's height, placed at 0.4 times that height above
            // the chest position.
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.getChestPos().m_82520_(0.0D, fx.owner.m_20206_() * 0.4D * 1, 0.0D), 4, 0.5D * 1, 0.03D);
        }
        if (age == 14) {
            fx.lookAtTarget();
            Vec3 muzzle = fx.owner.m_20182_().m_82549_(fx.getForward().m_82490_(1.5D * fx.scale)).m_82520_(0.0D, 0.5D * 1, 0.0D);
            // Storing the muzzle and direction lets the afterglow below redraw the same line even
            // if the owner turns.
            fx.storeTrail(muzzle, fx.getForward());
            fx.spawnTrail(muzzle, fx.getForward(), 24.0D, 40.0D, 3.5D * 1, 2.5D * 1, 4, true, MinepieceModParticleTypes.PARTICLE_DARK.get());
            // Blocks are destroyed at steps 0, 3, ..., 24, which is nine points, each multiplied
            // by the scale along the forward vector.
            for (double step = 0.0; step <= 24.0D; step += 3.0D) {
                fx.destroyBlocks(muzzle.m_82549_(fx.getForward().m_82490_(step * fx.scale)), 2.5D * 1, 2.0D);
            }
            fx.playSound(SoundEvents.f_11913_, muzzle, 2.5f, 0.5f);
            fx.playSoundById(StringDecoder.lookup(1978), muzzle, 2.0f, 0.5f);
        }
        // Six afterglow ticks, each placing 13 particles at steps 0, 2, ..., 24 from trail point
        // 0. The offsets use the current forward vector.
        if (age > 14 && age <= 26 && age % 2 == 0) {
            for (double step = 0.0; step <= 24.0D; step += 2.0D) {
                fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(),
                        fx.getTrailPoint(0, 0.0D).m_82549_(fx.getForward().m_82490_(step * fx.scale)), 1, 0.3D * 1, 0.02D);
            }
        }
        if (age >= 28) {
            fx.resetState();
        }
    }

    /** 以自身为中心依次扩散三圈环形冲击。 */
    private static void tickShockRings(SkillEffects fx) {
        // Center is read each tick, but the handler freezes the owner, so the rings stay on one
        // spot.
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        Vec3 center = fx.owner.m_20182_();
        if (age == 0) {
            fx.equipItem(ItemRegistry.stigma.get());
            fx.lookAtTarget();
            fx.playAnimation(StringDecoder.lookup(2032));
            fx.playSoundById(StringDecoder.lookup(1855), fx.getChestPos(), 1.0f, 0.5f);
        }
        if (age < 10) {
            // Charge ring radius grows by 0.3 per tick, from 1.0 to 3.7.
            fx.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), center, 1.0D + age * 0.3D, 16);
        }
        if (age == 10 || age == 16 || age == 22) {
            // Rings fire at ages 10, 16 and 22, giving ringW 0, 1 and 2, radii 4, 8 and 12, and
            // 12, 18 and 24 pillar points.
            int ringW = (age - 10) / 6;
            double ringRadius = 4.0D + 4.0D * ringW;
            int points = 12 + 6 * ringW;
            for (int i = 0; i < points; ++i) {
                double angle = 6.283185307179586D * i / points;
                Vec3 point = center.m_82520_(Math.cos(angle) * ringRadius * fx.scale, 0.0D, Math.sin(angle) * ringRadius * fx.scale);
                fx.spawnPillar(MinepieceModParticleTypes.PARTICLE_DARK.get(), point, 3.0D * 1, 0.15D);
                fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), point.m_82520_(0.0D, 1.0D * 1, 0.0D), 2, 0.2D * 1, 0.02D);
            }
            // Search reaches 2 beyond the ring radius. Entities closer than ring radius minus 2.5
            // (scaled distance) are skipped, so each ring hits a band: from 1.5 for the first
            // ring, 5.5 for the second, 9.5 for the third.
            for (LivingEntity hit : fx.findEntitiesNear(center, ringRadius * 1 + 2.0D * 1)) {
                if (hit.m_20182_().m_82554_(center) / fx.scale < ringRadius - 2.5D * 1) {
                    continue;
                }
                fx.spawnDirected(hit.m_20182_().m_82520_(0.0D, 0.5D * 1, 0.0D), 24.0D, 1.5D * 1, 1.0D * 1, 5, false, new Vec3(0.0D, 0.8D * 1, 0.0D));
                // Both effects are applied with the owner as source, 100 and 80 ticks long at
                // amplifiers 1 and 2.
                hit.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 100, 1), fx.owner);
                hit.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 80, 2), fx.owner);
            }
            // Pitch rises 0.15 per ring: 0.6, 0.75, 0.9.
            fx.playSound(SoundEvents.f_215778_, center, 1.5f, 0.6f + ringW * 0.15f);
        }
        if (age >= 30) {
            fx.resetState();
        }
    }

    /** 蓄力期间牵引并打击周围，随后向前方横扫。 */
    private static void tickSweepBeam(SkillEffects fx) {
        // Chest is captured once per tick and reused for every effect in that tick, including the
        // finisher at age 22.
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        Vec3 chest = fx.getChestPos();
        if (age == 0) {
            fx.equipItem(ItemRegistry.voidLance.get());
            fx.lookAtTarget();
            fx.playAnimation(StringDecoder.lookup(2034));
            fx.playSound(SoundEvents.f_215772_, chest, 1.5f, 0.7f);
        }
        // During ages 0 to 19, even ages pull entities within 10 and draw a shrinking ring. Its
        // radius is 10 at age 0 and 2.8 at age 18.
        if (age < 20) {
            int ringW = age % 2;
            if (ringW == 0) {
                fx.pullEntities(chest, 10.0D, 0.5D);
                fx.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.owner.m_20182_(), 10.0D - age * 0.4D, 18);
            }
            // Small strikes land at ages 0, 5, 10 and 15 while the pull runs.
            if (age % 5 == 0) {
                fx.strikeArea(chest, 8.0D, 4.0D * 1, 0.2D, 5, true);
            }
        }
        // Ages 20 and 21 do nothing, a short gap before the sweep.
        if (age == 22) {
            fx.lookAtTarget();
            fx.playAnimation(StringDecoder.lookup(2035));
            fx.strikeArea(chest, 30.0D, 9.0D * 1, 3.0D, 5, true);
            fx.spawnEffect(StringDecoder.lookup(2036), chest, fx.getForward(), 0.0f, 6.0D * Math.sqrt(fx.scale), 2755130, 12, 14);
            fx.applyEffect(chest, 5.0D, MobEffects.f_19615_, 100, 1);
            // The fan covers -60 to 60 degrees in steps of 8, which is 16 points, 4 times the
            // scale ahead of the chest.
            for (int angle = -60; angle <= 60; angle += 8) {
                Vec3 dB = chest.m_82549_(fx.getForward().m_82524_((float) Math.toRadians(angle)).m_82490_(4.0D * fx.scale));
                fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), dB, 1, 0.05D * 1, 0.0D);
                fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), dB, 2, 0.15D * 1, 0.01D);
            }
            fx.playSoundById(StringDecoder.lookup(1853), chest, 2.0f, 0.5f);
            fx.playSound(SoundEvents.f_11913_, chest, 1.5f, 0.8f);
        }
        if (age >= 30) {
            fx.resetState();
        }
    }

    /** 锁定目标点蓄力后造成范围打击与负面效果，并对范围内非玩家施加祝福。 */
    private static void tickBlessingCast(SkillEffects fx, double range, double radius, boolean cataclysm) {
        // One handler backs two skills; range, radius and cataclysm come from the lambdas in
        // registerSkills.
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        if (age == 0) {
            fx.lookAtTarget();
            fx.playAnimation(StringDecoder.lookup(1981));
            fx.playSoundById(StringDecoder.lookup(1855), fx.getChestPos(), 1.0f, 0.6f);
        }
        // The aim point follows the target through age 12 and is then locked, so the last 7 ticks
        // of the telegraph stay in place.
        if (age <= 12) {
            fx.storeAimPoint();
        }
        Vec3 target = fx.loadAimPoint();
        if (age < 20) {
            // Two telegraph rings are drawn: the full radius and 0.55 of it, which is 2.5 and
            // about 1.38 for the 26-range variant.
            fx.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), target, radius * 1, 24);
            fx.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), target, radius * 0.55D * 1, 12);
        }
        if (age == 20) {
            // The strike is raised 1 block above the aim point, and its second size argument is
            // twice the radius: 5 for the weaker variant, 7 for the stronger.
            fx.strikeArea(target.m_82520_(0.0D, 1.0D * 1, 0.0D), range * 1, radius * 2.0D * 1, 0.5D * 1, 5, false);
            fx.stunArea(target, radius * 1, 40);
            fx.applyEffect(target, radius * 1, MobEffects.f_19613_, 200, 1);
            fx.applyEffect(target, radius * 1, MobEffects.f_19604_, 100, 0);
            // The wither effect is added only for the cataclysm variant, skill 9210.
            if (cataclysm) {
                fx.applyEffect(target, radius * 1, MobEffects.f_19615_, 100, 1);
            }
            // Players are skipped; every other living entity in the radius is marked for 1200
            // ticks with the owner passed along.
            for (LivingEntity hit : fx.findEntitiesNear(target, radius * 1)) {
                if (hit instanceof Player) {
                    continue;
                }
                Blessings.markAsDemon(hit, fx.owner, 1200);
            }
            fx.spawnPillar(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), target, 5.0D * 1, radius * 0.4D * 1);
            fx.playSoundById(StringDecoder.lookup(2011), target, 1.5f, 0.5f);
        }
        if (age >= 28) {
            fx.resetState();
        }
    }

    /** 以自身为中心，定时对附近所有目标造成打击。 */
    private static void tickNearbyPulse(SkillEffects fx) {
        // Ambient particles spawn every tick while pulses fire at ages 6, 12, 18, 24 and 30, five
        // in all, and the skill resets at 34.
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        Vec3 center = fx.owner.m_20182_();
        if (age == 0) {
            fx.playAnimation(StringDecoder.lookup(2037));
            fx.playSound(SoundEvents.f_215781_, center, 1.2f, 0.8f);
        }
        fx.spawnBurst(ParticleTypes.f_123765_, center, 4, 2.0D * 1, 0.02D);
        if (age >= 6 && age <= 30 && age % 6 == 0) {
            // Entities are gathered fresh each pulse within 12 of the owner, and each one found
            // gets its own pillar and strike.
            List<LivingEntity> nearby = fx.findEntitiesNear(center, 12.0D * 1);
            for (LivingEntity target : nearby) {
                Vec3 at = target.m_20182_();
                fx.spawnPillar(MinepieceModParticleTypes.PARTICLE_DARK.get(), at, 3.0D * 1, 0.3D);
                fx.strikeArea(at.m_82520_(0.0D, 0.5D * 1, 0.0D), 6.0D * 1, 2.5D * 1, 0.5D * 1, 5, false);
            }
            // The sound plays only when at least one entity was struck, so empty pulses are
            // silent.
            if (!nearby.isEmpty()) {
                fx.playSound(SoundEvents.f_215778_, center, 1.0f, 0.7f);
            }
        }
        if (age >= 34) {
            fx.resetState();
        }
    }

    /** 蓄力后向前冲刺，命中或超时时结束。 */
    private static void tickChargeSkill(SkillEffects fx) {
        // Ages 0 to 7 freeze. The facing refresh at age 8 aims the dash at where the target is
        // now.
        int age = fx.bumpCounter();
        if (age == 0) {
            fx.lookAtTarget();
            fx.playAnimation(StringDecoder.lookup(2038));
            fx.playSound(SoundEvents.f_11893_, fx.getChestPos(), 1.5f, 0.8f);
        }
        if (age < 8) {
            fx.freezeInPlace();
            return;
        }
        if (age == 8) {
            fx.lookAtTarget();
        }
        fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.getChestPos(), 3, 0.8D * 1, 0.02D);
        fx.spawnBurst(ParticleTypes.f_123796_, fx.owner.m_20182_(), 2, 0.6D * 1, 0.02D);
        // The dash runs every tick from age 8 until dashForward reports done or age 20, which is
        // at most 13 ticks.
        boolean dashDone = fx.dashForward(2.2D, 28.0D, 4.0D * 1, 2.5D, 5, fx.getForward().m_82490_(1.5D * 1).m_82520_(0.0D, 0.8D * 1, 0.0D));
        if (dashDone || age >= 20) {
            fx.playSoundById(StringDecoder.lookup(1978), fx.getChestPos(), 1.5f, 0.7f);
            fx.resetState();
        }
    }

    /** 从头顶向目标连发三道光束。 */
    private static void tickTargetedBurst(SkillEffects fx) {
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        // The beam origin sits at 1.1 times the owner's height, just above its head, and is
        // recomputed each tick.
        Vec3 mouth = fx.owner.m_20182_().m_82520_(0.0D, fx.owner.m_20206_() * 1.1D * 1, 0.0D);
        if (age == 0) {
            fx.lookAtTarget();
            fx.playAnimation(StringDecoder.lookup(2039));
        }
        if (age < 12) {
            fx.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), mouth, 0.8D * 1, 8);
        }
        // Beams fire at ages 12, 16 and 20.
        if (age == 12 || age == 16 || age == 20) {
            fx.lookAtTarget();
            // Aims at the target's mid-height when one exists, otherwise at a point 10 ahead of
            // the origin.
            Vec3 beam = fx.target != null
                    ? fx.target.m_20182_().m_82520_(0.0D, fx.target.m_20206_() * 0.5D * 1, 0.0D)
                    : mouth.m_82549_(fx.getForward().m_82490_(10.0D * 1));
            // The normalized beam direction is turned by (age - 16) times 0.04: -0.16, 0 and 0.16
            // radians, a small spread across the three beams.
            Vec3 line = beam.m_82546_(mouth).m_82541_().m_82524_((age - 16) * 0.04f);
            fx.spawnTrail(mouth, line, 22.0D, 10.0D * 1, 1.8D * 1, 1.0D * 1, 5, false, MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED
                    .get());
            fx.playSoundById(StringDecoder.lookup(1994), mouth, 1.2f, 0.7f);
        }
        if (age >= 26) {
            fx.resetState();
        }
    }

    /** 先上浮悬停，随后急坠，落地时引爆地面。 */
    private static void tickRisingOrb(SkillEffects fx) {
        // Center is read at the start of each tick, so the landing effects use the position from
        // before this tick's movement.
        int age = fx.bumpCounter();
        Vec3 center = fx.owner.m_20182_();
        if (age == 0) {
            fx.playAnimation(StringDecoder.lookup(2040));
            fx.playSoundById(StringDecoder.lookup(2011), center, 2.0f, 0.4f);
        }
        // Ages 0 to 14 rise at 0.6 per tick, 15 to 34 drift upward at 0.08, and age 35 sets a
        // downward velocity of 3.
        if (age < 15) {
            fx.setVelocityTo(new Vec3(0.0D, 0.6D * 1, 0.0D));
        } else if (age < 35) {
            fx.setVelocityTo(new Vec3(0.0D, 0.08D * 1, 0.0D));
        }
        if (age < 35) {
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.getChestPos(), 6, 1.2D * 1, 0.02D);
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), fx.getChestPos(), 1, 1.0D * 1, 0.01D);
        }
        if (age == 35) {
            fx.playAnimation(StringDecoder.lookup(1991));
            fx.setVelocityTo(new Vec3(0.0D, -3.0D * 1, 0.0D));
            // The landing slot is zeroed at age 35 so a value left from an earlier cast cannot
            // count as this cast's landing.
            fx.persistentData.m_128347_(StringDecoder.lookup(1142), 0.0D);
        }
        // Landing fires once: on ground contact or at age 60, whichever comes first. Writing the
        // current age, always above 35, makes the slot non-zero and blocks repeats.
        if (age > 35 && fx.persistentData.m_128459_(StringDecoder.lookup(1142)) == 0.0D && (fx.owner.m_20096_() || age >= 60)) {
            fx.persistentData.m_128347_(StringDecoder.lookup(1142), (double) age);
            fx.owner.f_19789_ = 0.0f;
            fx.strikeArea(center, 46.0D, 16.0D * 1, 3.0D, 4, false);
            fx.destroyBlocks(center, 3.0D, 6.0D);
            fx.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), center, 6.0D * 1, 30);
            fx.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), center, 8.0D * 1, 30);
            fx.playSound(SoundEvents.f_11913_, center, 3.0f, 0.5f);
        }
        // Ends 8 ticks after landing, or past age 70 if no landing was recorded.
        int landAge = (int) fx.persistentData.m_128459_(StringDecoder.lookup(1142));
        if (landAge > 0 && age >= landAge + 8 || age > 70) {
            fx.resetState();
        }
    }

    /** 身前凝聚五枚光球，随后射向目标点，命中后各自爆炸。 */
    private static void tickOrbitingOrbs(SkillEffects fx) {
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        // The orb cluster sits 2 times the scale ahead of the chest, raised by 0.15 times the
        // owner's height.
        Vec3 hand = fx.getChestPos().m_82549_(fx.getForward().m_82490_(2.0D * fx.scale)).m_82520_(0.0D, fx.owner.m_20206_() * 0.15D * 1, 0.0D);
        if (age == 0) {
            fx.lookAtTarget();
            fx.playAnimation(StringDecoder.lookup(1981));
            fx.playSoundById(StringDecoder.lookup(1855), fx.getChestPos(), 1.0f, 0.5f);
        }
        if (age < 16) {
            // The pentagram and ring are drawn on even ages 0 to 14.
            if (age % 2 == 0) {
                fx.spawnPentagram(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), hand, fx.getForward(), 1.6D * 1, 6);
                fx.spawnRing(MinepieceModParticleTypes.PARTICLE_DARK.get(), hand, fx.getForward(), 1.8D * 1, 14);
            }
        }
        if (age == 16) {
            fx.lookAtTarget();
            fx.storeAimPoint();
            // The side vector is built like the one in tickTripleSlam and then normalized, so
            // spacing alone sets the offset length.
            Vec3 right = new Vec3(-fx.getForward().f_82481_, 0.0D, fx.getForward().f_82479_).m_82541_();
            double spacing = 1.6D * fx.scale;
            for (int i = 0; i < 5; ++i) {
                // Phases start at a quarter turn and step a fifth of a turn, so orb 0 sits
                // directly above the hand and the rest follow every 72 degrees, 1.6 times the
                // scale out.
                double phase = 1.5707963267948966D + 6.283185307179586D * i / 5.0D;
                Vec3 start = hand
                        .m_82549_(right.m_82490_(Math.cos(phase) * spacing))
                        .m_82520_(0.0D, Math.sin(phase) * spacing, 0.0D);
                // Only start points are stored; later positions are recomputed from them instead
                // of being written back.
                fx.persistentData.m_128347_("voidcentury_orb" + i + "x", start.f_82479_);
                fx.persistentData.m_128347_("voidcentury_orb" + i + "y", start.f_82480_);
                fx.persistentData.m_128347_("voidcentury_orb" + i + "z", start.f_82481_);
            }
            // The hit mask is cleared at launch so each orb begins undetonated.
            fx.persistentData.m_128405_(StringDecoder.lookup(2041), 0);
            fx.playSound(SoundEvents.f_12558_, hand, 1.5f, 0.6f);
        }
        // Ages up to 16 stop here, so flight starts at age 17 with a distance of 1.4.
        if (age <= 16) {
            return;
        }
        // 每一位记录对应光球是否已经爆炸
        int doneMask = fx.persistentData.m_128451_(StringDecoder.lookup(2041));
        // The target is the aim point locked at age 16, raised by 1. Every orb flies in a straight
        // line from its start to this point.
        Vec3 front = fx.loadAimPoint().m_82520_(0.0D, 1.0D * 1, 0.0D);
        // This is total distance from the start, not speed per tick: age 17 gives 1.4, and age 38
        // gives 30.8, the first value over 30.
        double speed = (age - 16) * 1.4D * 1;
        for (int i = 0; i < 5; ++i) {
            if ((doneMask & (1 << i)) != 0) {
                continue;
            }
            Vec3 at = new Vec3(fx.persistentData.m_128459_("voidcentury_orb" + i + "x"), fx.persistentData.m_128459_("voidcentury_orb" + i + "y"), fx.persistentData.m_128459_("voidcentury_orb" + i + "z"));
            Vec3 to = front.m_82546_(at);
            // If an orb's start is almost on the target (squared distance under 1e-4), the forward
            // vector is used, so normalizing a near-zero vector is avoided.
            Vec3 dir = to.m_82556_() < 1.0E-4D ? fx.getForward() : to.m_82541_();
            Vec3 next = at.m_82549_(dir.m_82490_(speed));
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), next, 2, 0.15D * 1, 0.01D);
            fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), next, 1, 0.05D * 1, 0.0D);
            // An orb detonates when blocked or past 30 distance. Its bit is set so it is skipped
            // on later ticks.
            if (fx.isBlockedAt(next, 1.6D * 1) || speed > 30.0D) {
                fx.strikeArea(next, 16.0D * 1, 3.0D * 1, 0.8D * 1, 5, false);
                fx.applyEffect(next, 1.5D * 1, MobEffects.f_19615_, 80, 1);
                fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), next, 3, 0.4D * 1, 0.02D);
                fx.playSound(SoundEvents.f_11913_, next, 0.8f, 1.4f);
                doneMask |= 1 << i;
            }
        }
        // The updated mask is written back each tick so detonations made this tick persist.
        fx.persistentData.m_128405_(StringDecoder.lookup(2041), doneMask);
        // 31 means all five bits are set. Age 46 is the limit if any orb never detonates.
        if (doneMask == 31 || age > 46) {
            fx.resetState();
        }
    }

    /** 祝福附近可祝福的生物；一个都没有时祝福自身。 */
    private static void tickBlessNearby(SkillEffects fx) {
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        // Center sits at 1.1 times the owner's height and is used for the rings and the final
        // effect.
        Vec3 center = fx.owner.m_20182_().m_82520_(0.0D, fx.owner.m_20206_() * 1.1D * 1, 0.0D);
        if (age == 0) {
            fx.playAnimation(StringDecoder.lookup(2039));
            fx.playSound(SoundEvents.f_11739_, fx.getChestPos(), 2.0f, 0.5f);
        }
        if (age < 12 && age % 2 == 0) {
            // Growing rings on even ages 0 to 10, with radius 1 + 0.4 times age, from 1.0 to 5.0.
            fx.spawnRingBurst(ParticleTypes.f_123810_, center, 1.0D + age * 0.4D * 1, 12);
        }
        if (age == 12) {
            int blessed = 0;
            // Allies are found inside the owner's bounding box inflated by 24 and filtered by
            // areAllied. Each gets a 600-tick halo.
            for (LivingEntity ally : fx.serverLevel.m_6443_(LivingEntity.class, fx.owner.m_20191_().m_82400_(24.0D * 1), other -> Blessings.areAllied(fx.owner, other))) {
                Blessings.applyHalo(ally, 600);
                ++blessed;
            }
            // Only when no ally is found does the owner get a shorter 200-tick halo.
            if (blessed == 0) {
                Blessings.applyHalo(fx.owner, 200);
            }
            fx.playSound(SoundEvents.f_11736_, fx.getChestPos(), 2.0f, 1.4f);
            fx.spawnEffectScaled(StringDecoder.lookup(2042), center, new Vec3(0.0D, 1.0D * 1, 0.0D), 0.0f, 1.2D * 1, 16773296, 40, 34, 4.0f);
        }
        if (age >= 20) {
            fx.resetState();
        }
    }

    /** 上浮蓄力后释放大范围冲击并破坏地面。 */
    private static void tickSummoningCircle(SkillEffects fx) {
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        // Ground is the chest position captured this tick. Core is raised from it by 0.6 times the
        // owner's height.
        Vec3 ground = fx.getChestPos();
        Vec3 core = ground.m_82520_(0.0D, fx.owner.m_20206_() * 0.6D * 1, 0.0D);
        if (age == 0) {
            fx.playAnimation(StringDecoder.lookup(2043));
            fx.playSound(SoundEvents.f_215772_, ground, 2.0f, 0.6f);
        }
        if (age < 30) {
            // Rises at 0.25 for ages 0 to 9, then hovers at 0.02 until age 29.
            fx.setVelocityTo(new Vec3(0.0D, age < 10 ? 0.25D * 1 : 0.02D * 1, 0.0D));
            if (age % 2 == 0) {
                // The ring closes in: radius (30 - age) times 0.25 plus 0.5, which is 8.0 at age 0
                // and 1.0 at age 28.
                fx.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), core, (30 - age) * 0.25D * 1 + 0.5D, 12);
                fx.spawnBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), core, 2, 0.3D * 1, 0.01D);
            }
        }
        // The blast fires once, at age 30.
        if (age == 30) {
            fx.strikeArea(ground, 40.0D, 28.0D * 1, 2.5D, 5, false);
            fx.spawnEffect(StringDecoder.lookup(2044), ground, fx.getForward(), 0.0f, 14.0D * 1, 5905034, 14, 14);
            fx.applyEffect(ground, 14.0D * 1, MobEffects.f_19615_, 120, 1);
            // Block destruction is centered on the owner's position rather than the chest point
            // used by the other effects.
            fx.destroyBlocks(fx.owner.m_20182_(), 2.5D, 5.0D);
            fx.spawnBurst(ParticleTypes.f_123812_, ground, 1, 0.0D, 0.0D);
            fx.playSound(SoundEvents.f_11913_, ground, 3.0f, 0.5f);
            fx.playSound(SoundEvents.f_215771_, ground, 2.0f, 0.6f);
        }
        if (age >= 30 && age <= 40 && age % 2 == 0) {
            // After the blast, an expanding ring grows on even ages 30 to 40, from radius 2 to 16.
            // The skill resets at 46.
            fx.spawnRingBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), fx.owner.m_20182_(), 2.0D + (age - 30) * 1.4D * 1, 24);
        }
        if (age >= 46) {
            fx.resetState();
        }
    }

    /** 左右交替挥出四道斩击。 */
    private static void tickSpinBlades(SkillEffects fx) {
        int age = fx.bumpCounter();
        fx.freezeInPlace();
        if (age == 0) {
            fx.lookAtTarget();
            fx.playAnimation(StringDecoder.lookup(2045));
        }
        // Slashes land at ages 6, 12, 18 and 24, which the formula maps to hits 0 to 3.
        if (age == 6 || age == 12 || age == 18 || age == 24) {
            fx.lookAtTarget();
            int hit = (age - 6) / 6;
            // Even hits turn the slash by -0.18 and odd hits by 0.18, so the swings alternate
            // sides around the aim direction.
            float sway = ((hit % 2 == 0) ? -1 : 1) * 0.18f;
            Vec3 swingOrigin = fx.getChestPos().m_82549_(fx.getForward());
            fx.spawnTrail(swingOrigin, fx.getAimDirection().m_82524_(sway), 16.0D * 1, 22.0D * 1, 2.5D * 1, 1.0D * 1, 5, false, MinepieceModParticleTypes.PARTICLE_DARK.get());
            fx.spawnArc(swingOrigin.m_82549_(fx.getAimDirection().m_82490_(2.0D * 1)), fx.getAimDirection().m_82524_(sway));
            // Pitch rises 0.08 per slash: 0.6, 0.68, 0.76, 0.84.
            fx.playSoundById(StringDecoder.lookup(1853), swingOrigin, 1.4f, 0.6f + hit * 0.08f);
        }
        if (age >= 32) {
            fx.resetState();
        }
    }

}
