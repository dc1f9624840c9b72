/*
 * Registers two groups of spell tick handlers with SkillFactory and holds those handlers, plus
 * toggleCharm, which adds or removes a flagged charm item in a player's inventory for the spell
 * ids listed in spellItems. Each handler receives a CasterVfx, reads its step counter t from
 * c.nextCounter(), runs whichever stages match that t, and ends the cast by calling c.resetState()
 * after its last stage or a timeout. Values that must last across steps, such as a dash start, an
 * impact step, orb origins or a hit mask, are kept in c.data. Aim points are kept through
 * saveTargetPosition/loadTargetPosition or writeStateVector/readStateVector.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.minepiece.init.MinepieceModParticleTypes;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

final class VoidSpells {
    /**
     * Private and empty, so this class, which has only static members, cannot be instantiated.
     */
    private VoidSpells() {
    }

    static void registerSpells() {
        // The first group is registered under the key from JarIntegrity.getString(324) and the
        // second under 326. Each entry pairs a spell id with three numbers and a handler, and
        // SkillFactory decides what the numbers mean. Each group calls tickWard through a lambda
        // with its own range, strength and flag: 26, 2.5 and false here, and 36, 3.5 and true
        // below. Ids 9219 and 9220 both use tickTrapped.
        SkillFactory.register(JarIntegrity.getString(324),
                SkillFactory.create(9200, 2, 20, 220, c -> tickWard(c, 26, 2.5, false)),
                SkillFactory.create(9201, 0, 12, 200, VoidSpells::tickChant),
                SkillFactory.create(9202, 4, 24, 180, VoidSpells::tickBurst),
                SkillFactory.create(9203, 4, 22, 200, VoidSpells::tickOrbs),
                SkillFactory.create(9204, 0, 30, 900, VoidSpells::tickStun),
                SkillFactory.create(9205, 3, 20, 200, VoidSpells::tickRing),
                SkillFactory.create(9206, 6, 32, 220, VoidSpells::tickSummon),
                SkillFactory.create(9207, 4, 18, 240, VoidSpells::tickKick),
                SkillFactory.create(9208, 0, 6, 180, VoidSpells::tickSealing),
                SkillFactory.create(9209, 3, 16, 200, VoidSpells::tickPulse),
                SkillFactory.create(9219, 0, 12, 140, VoidSpells::tickTrapped));
        // In this group the tickGravity entry also gets withScale(0.5) and the tickCollapse entry
        // gets withScale(0.7).
        SkillFactory.register(JarIntegrity.getString(326),
                SkillFactory.create(9210, 2, 24, 200, c -> tickWard(c, 36, 3.5, true)),
                SkillFactory.create(9211, 3, 18, 160, VoidSpells::tickTether),
                SkillFactory.create(9212, 0, 16, 600, VoidSpells::tickGravity).withScale(0.5),
                SkillFactory.create(9213, 0, 14, 500, VoidSpells::tickCollapse).withScale(0.7),
                SkillFactory.create(9214, 2, 18, 180, VoidSpells::tickSpin),
                SkillFactory.create(9215, 3, 14, 160, VoidSpells::tickDetonation),
                SkillFactory.create(9216, 2, 22, 240, VoidSpells::tickSpiral),
                SkillFactory.create(9217, 0, 12, 260, VoidSpells::tickRadiance),
                SkillFactory.create(9218, 0, 10, 220, VoidSpells::tickBeam),
                SkillFactory.create(9220, 0, 12, 140, VoidSpells::tickTrapped));
    }

    // Spell id → charm item
    private static final Map<Integer, Supplier<Item>> spellItems = Map.of(
            9205, ItemRegistry.fragrach,
            9206, ItemRegistry.loguinos,
            9207, ItemRegistry.kittenNoOto,
            9208, ItemRegistry.amor,
            9209, ItemRegistry.tridentWeapon,
            9215, ItemRegistry.detonationItem,
            9216, ItemRegistry.spiralItem,
            9217, ItemRegistry.stigma,
            9218, ItemRegistry.voidLance);

    private static final String SUMMONED_KEY = "voidcentury_imu_summoned";
    private static final String KICKED_KEY = "voidcentury_imu_kicked";
    private static final String SEALING_KEY = "voidcentury_domi_sealing";
    private static final String TRAPPED_KEY = "voidcentury_domi_trapped";
    private static final int ORB_COUNT = 5;
    private static final double ORB_SPEED = 1.4;

    // Removes every marked charm copy of the spell's item, or adds a marked one if none is held.
    static boolean toggleCharm(ServerPlayer player, int spellId) {
        // Ids with no entry, such as the tickWard ids 9200 and 9210, return false before the
        // inventory is touched. Every mapped id returns true, whichever branch runs.
        Supplier<Item> supp = spellItems.get(spellId);
        if (supp == null) return false;
        Item item = supp.get();
        Inventory inv = player.m_150109_();
        boolean removed = false;
        // The loop checks every slot and does not stop at the first match, so every stack of the
        // item that has the flag is cleared.
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack st = inv.m_8020_(i);
            // The null check protects the flag read on stacks with no tag. Stacks of the same item
            // without a true flag under key 4237 are left in place.
            if (st.m_150930_(item) && st.m_41783_() != null && st.m_41783_().m_128471_(JarIntegrity.getString(4237))) {
                inv.m_6836_(i, ItemStack.f_41583_);
                removed = true;
            }
        }
        // The message key follows the branch taken: 4238 when at least one stack was cleared, 4239
        // when a new flagged stack was added, and 4240 when inv.m_36054_ returned false. Only the
        // first two branches play a sound.
        String msg;
        if (removed) {
            msg = JarIntegrity.getString(4238);
            playSpellSound(player, SoundEvents.f_11852_, 0.6F);
        } else {
            ItemStack stack = new ItemStack(item);
            // The new stack carries the same flag key set to true, so the next call on this spell
            // finds it and removes it.
            stack.m_41784_().m_128379_(JarIntegrity.getString(4237), true);
            if (inv.m_36054_(stack)) {
                msg = JarIntegrity.getString(4239);
                playSpellSound(player, SoundEvents.f_11679_, 1.0F);
            } else {
                msg = JarIntegrity.getString(4240);
            }
        }
        // The chosen key is formatted with item.m_41466_() as its single argument and styled grey.
        player.m_5661_(Component.m_237110_(msg, item.m_41466_()).m_130940_(ChatFormatting.GRAY), true);
        return true;
    }

    private static void playSpellSound(ServerPlayer player, SoundEvent sound, float pitch) {
        // Volume is always 0.8 and the source is PLAYERS. Only the pitch changes: callers pass 0.6
        // for a removal and 1.0 for a successful add.
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 0.8F, pitch);
    }

    // Charges, fires a beam, then sends slashes along it.
    private static void tickRing(CasterVfx c) {
        int t = c.nextCounter();
        // freezeEntity is called on every step of this spell, not only while it charges.
        c.freezeEntity();
        if (t == 0) {
            c.equipItem(ItemRegistry.fragrach.get());
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(4039));
            c.playSound(SoundEvents.f_12278_, c.center(), 1.2F, 0.7F);
        }
        // The charge burst grows with t, from radius 1.5 at t = 0 to 2.85 at t = 9.
        if (t < 10) {
            Vec3 at = c.owner.m_20182_();
            c.spawnStarBurst(ParticleTypes.f_123769_, at, 1.5 + t * 0.15, 16);
        }
        if (t == 10) {
            c.faceTarget();
            Vec3 origin = c.center().m_82549_(c.forward());
            // The origin and direction are stored here. The slash stage then reads its points from
            // these stored values instead of working them out again.
            c.writeStateVector(origin, c.forward());
            c.spawnBeam(origin, c.forward(), 18, 24, 3.0, 2.0, 5, false, ParticleTypes.f_123769_);
            c.playSoundByName(JarIntegrity.getString(3630), origin, 1.5F, 0.6F);
            c.playSound(SoundEvents.f_11917_, origin, 2.0F, 0.6F);
        }
        if (t > 10 && t <= 22) {
            // The index t - 10 runs from 1 to 12 with factor 1.5, so each step reads a different
            // point from the stored line.
            Vec3 o = c.readStateVector(t - 10, 1.5);
            c.spawnSphereShell(ParticleTypes.f_123769_, o, 14, 0.9, 0.1);
            c.spawnSphereShell(ParticleTypes.f_123804_, o.m_82520_(0, 1, 0), 6, 0.8, 0.0);
            // Slashes land on t = 11, 14, 17 and 20. t = 23 would also match, but it falls outside
            // the t <= 22 window.
            if (t % 3 == 2) c.playSlashEffect(o, c.forward());
        }
        // t = 23 does nothing, and t = 24 ends the cast.
        if (t >= 24) c.resetState();
    }

    // Throws a projectile at the saved target position; it bursts on hitting a block or at its maximum range.
    private static void tickSummon(CasterVfx c) {
        int t = c.nextCounter();
        c.freezeEntity();
        if (t == 0) {
            c.equipItem(ItemRegistry.loguinos.get());
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(3923));
            c.playSound(SoundEvents.f_11739_, c.center(), 1.5F, 1.4F);
        }
        if (t < 12) {
            // The charge particles sit 0.6 * scale above center, so they move up with the caster's
            // scale.
            c.spawnSphereShell(ParticleTypes.f_123810_, c.center().m_82520_(0, 0.6 * c.scale, 0), 3, 0.4, 0.02);
        }
        if (t == 12) {
            c.faceTarget();
            // The position is saved at release, so the projectile flies to where the target stood
            // at t = 12, not where it moves afterwards.
            c.saveTargetPosition();
            c.unequipItem();
            Vec3 start = c.center().m_82520_(0, 0.4 * c.scale, 0);
            // The stored direction is the raw offset from start to one block above the saved
            // target. It is not a unit vector.
            c.writeStateVector(start, c.loadTargetPosition().m_82520_(0, 1, 0).m_82546_(start));
            c.playSound(SoundEvents.f_12520_, start, 2.0F, 0.7F);
        }
        // Before release nothing below runs, so step is always at least 1.
        if (t <= 12) return;
        int step = t - 12;
        Vec3 pos = c.readStateVector(step, 2.2);
        c.spawnSphereShell(ParticleTypes.f_123810_, pos, 4, 0.15, 0.01);
        c.spawnSphereShell(ParticleTypes.f_175830_, pos, 2, 0.2, 0.05);
        // Three things end the flight: a block within 1.5 of pos, step * 2.2 going past 34 *
        // scale, or t > 40. At scale 1 the distance test first passes at step 16 (35.2 > 34),
        // which is t = 28.
        if (c.isBlockedAt(pos, 1.5) || step * 2.2 > 34 * c.scale || t > 40) {
            c.spawnAreaAttack(pos, 34, 4.0, 2.5, 9, false);
            c.strikeLightning(pos);
            c.spawnDome(ParticleTypes.f_123810_, pos, 6, 0.3);
            c.playSound(SoundEvents.f_12521_, pos, 2.0F, 1.0F);
            // The reset comes right after the burst, so the burst happens only once.
            c.resetState();
        }
    }

    // Lunges at the target and slams down on landing, calling lightning around the impact.
    private static void tickKick(CasterVfx c) {
        int t = c.nextCounter();
        if (t == 0) {
            c.equipItem(ItemRegistry.kittenNoOto.get());
            c.faceTarget();
            c.saveTargetPosition();
            c.playAnimation(JarIntegrity.getString(4041));
            c.playSoundByName(JarIntegrity.getString(4133), c.center(), 1.5F, 0.6F);
        }
        // For t < 6 the caster is held in place, and the return keeps checkLunge from being called
        // before t = 6.
        if (t < 6) {
            c.freezeEntity();
            return;
        }
        // pulse is the result checkLunge gives for this step, and it alone triggers the landing
        // blast below.
        boolean pulse = c.checkLunge(t, 6, 1.1, 2.2, 30);
        // Trail particles follow the caster only while getChargeTicks() is still 0.
        if (c.getChargeTicks() == 0) c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_DARK.get(), c.center(), 3, 0.6, 0.02);
        if (pulse) {
            Vec3 hit = c.owner.m_20182_();
            c.spawnAreaAttack(hit, 38, 8.0, 3.0, 4, true);
            c.destroyBlocksArea(hit, 3, 4);
            c.stunArea(hit, 5, 30);
            c.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), hit, 6, 30);
            for (int i = 0; i < 3; i++)
                c.strikeLightning(hit.m_82549_(c.forward().m_82524_(i * 2.1f).m_82490_(3 * c.scale)));
            c.playSound(SoundEvents.f_11913_, hit, 2.5F, 0.6F);
        }
        // && binds tighter than ||. The cast ends 10 steps after a non-zero getChargeTicks() (a
        // charge value of 14 ends at t = 24), or at t > 50 in any case.
        if (c.getChargeTicks() > 0 && t >= c.getChargeTicks() + 10 || t > 50) c.resetState();
    }

    // Five quick frontal sweeps, then a wider finishing sweep.
    private static void tickSealing(CasterVfx c) {
        int t = c.nextCounter();
        c.freezeEntity();
        if (t == 0) {
            c.equipItem(ItemRegistry.amor.get());
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(4043));
        }
        // Sweeps land on t = 4, 8, 12, 16 and 20. swing = t / 4 - 1 runs from 0 to 4 and raises
        // the pitch from 0.8 to 1.2.
        if (t >= 4 && t <= 20 && t % 4 == 0) {
            // faceTarget runs before each sweep, so each sweep aims at the target's position on
            // that step.
            c.faceTarget();
            int swing = t / 4 - 1;
            Vec3 origin = c.center();
            c.spawnArcAttack(origin, c.forward(), 6.0, 70.0, 14.0, 1.0, 5);
            c.spawnGroundImpact(origin.m_82549_(c.forward().m_82490_(2.0 * c.scale)), 4.0, 4);
            c.spawnParticleCone(ParticleTypes.f_123744_, origin, c.forward(), 5.0, 50.0, 20);
            c.playSoundByName(JarIntegrity.getString(3630), origin, 1.2F, 0.8F + swing * 0.1F);
        }
        // The finisher at t = 24 does not call faceTarget. It passes larger arc numbers (8.0,
        // 80.0, 22.0, 2.5 instead of 6.0, 70.0, 14.0, 1.0) and places its effects 3 * scale ahead
        // instead of 2 * scale.
        if (t == 24) {
            Vec3 origin = c.center();
            c.spawnArcAttack(origin, c.forward(), 8.0, 80.0, 22.0, 2.5, 5);
            c.spawnGroundImpact(origin.m_82549_(c.forward().m_82490_(3.0 * c.scale)), 6.0, 6);
            c.spawnParticleCone(ParticleTypes.f_123744_, origin, c.forward(), 8.0, 60.0, 50);
            c.spawnSphereShell(ParticleTypes.f_123756_, origin.m_82549_(c.forward().m_82490_(3.0 * c.scale)), 12, 1.5, 0.1);
            c.playSound(SoundEvents.f_11705_, origin, 2.0F, 0.6F);
        }
        if (t >= 30) c.resetState();
    }

    // Spins while dashing forward; the dash ends in a frontal strike.
    private static void tickTrapped(CasterVfx c) {
        int t = c.nextCounter();
        if (t == 0) {
            // The dash-start entry under key 4241 is removed here, so a value left by an earlier
            // cast is not read as this cast's dash start.
            c.data.m_128473_(JarIntegrity.getString(4241));
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(4078));
            c.playSound(SoundEvents.f_11997_, c.owner.m_20182_(), 2.0F, 0.8F);
        }
        if (t < 5) {
            c.freezeEntity();
            c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_DARK.get(), c.center(), 3, 0.4, 0.02);
            return;
        }
        // The only stored value is a t that has already passed the t < 5 return, so it is always
        // at least 5. That lets 0 mean the dash has not started yet.
        int dashStart = c.data.m_128451_(JarIntegrity.getString(4241));
        if (dashStart == 0) {
            Vec3 fwd = c.forward();
            // The model heading turns 90 degrees per step: 90 at t = 5, 180 at t = 6, and a full
            // turn at t = 8.
            double ang = Math.toRadians((t - 4) * 90);
            // This rotates forward's x and z by ang and sets y to 0, so the model spins in the
            // horizontal plane.
            Vec3 spinning = new Vec3(fwd.f_82479_ * Math.cos(ang) - fwd.f_82481_ * Math.sin(ang), 0,
                    fwd.f_82479_ * Math.sin(ang) + fwd.f_82481_ * Math.cos(ang));
            c.playModel(JarIntegrity.getString(3436), c.center().m_82549_(fwd.m_82490_(1.2 * c.scale)), spinning, 0, 1.4 * c.scale, 0xF2F0FF, 6, 10);
            // The pitch rises by 0.04 per step, from 1.0 at t = 5.
            c.playSound(SoundEvents.f_12317_, c.center(), 1.4F, 0.8F + t * 0.04F);
            // While dash returns false and t < 12, the spin continues on the next step. A true
            // result, or reaching t = 12, records the current t as the dash start, so the dash
            // start is never above 12.
            if (!c.dash(2.2, 10, 3.0, 0.5, 5, c.forward().m_82490_(0.3)) && t < 12) return;
            c.data.m_128405_(JarIntegrity.getString(4241), t);
            dashStart = t;
        }
        // This runs once, on the same step the dash start is recorded, because later steps have t
        // above dashStart.
        if (t == dashStart) {
            c.setVelocity(Vec3.f_82478_);
            Vec3 front = c.center().m_82549_(c.forward().m_82490_(1.4 * c.scale));
            // The last argument is forward scaled by 2.2 and raised by 0.6.
            c.spawnAreaAttackAt(front, 34, 3.5, 3.0, 5, true, c.forward().m_82490_(2.2).m_82520_(0, 0.6, 0));
            c.spawnImpact(front, 3.0);
            c.playModel(JarIntegrity.getString(2670), front, c.forward(), 0, 0.9 * c.scale, 0xF2F0FF, 8, 14);
            c.playSound(SoundEvents.f_12558_, front, 1.6F, 0.9F);
            c.playSoundByName(JarIntegrity.getString(4151), front, 2.0F, 0.7F);
        }
        // The cast ends six steps after the strike and clears the key again for the next cast.
        if (t >= dashStart + 6) {
            c.data.m_128473_(JarIntegrity.getString(4241));
            c.resetState();
        }
    }

    // Strikes the saved target position and both its sides, then the target itself.
    private static void tickPulse(CasterVfx c) {
        int t = c.nextCounter();
        c.freezeEntity();
        if (t == 0) {
            c.equipItem(ItemRegistry.tridentWeapon.get());
            c.faceTarget();
            c.saveTargetPosition();
            c.playAnimation(JarIntegrity.getString(3960));
            c.playSound(SoundEvents.f_12519_, c.center(), 1.5F, 0.7F);
        }
        // This is loaded on every step, so each stage uses the position saved at t = 0.
        Vec3 pulse = c.loadTargetPosition();
        // side is forward turned a quarter turn in the horizontal plane, (-z, 0, x), scaled to 2.5
        // * scale. At scale 1 the outer points lie 2.5 from the centre point.
        Vec3 side = new Vec3(-c.forward().f_82481_, 0, c.forward().f_82479_).m_82490_(2.5 * c.scale);
        if (t < 10) {
            Vec3 answer = pulse;
            c.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), answer, 3.0, 14);
            c.spawnStarBurst(ParticleTypes.f_123769_, answer, 2.5, 10);
        }
        // t = 10 hits three points in a row across the aim: the saved position and 2.5 * scale to
        // either side of it. t = 18 hits one point: the target's current position, or the saved
        // position when there is no target.
        if (t == 10 || t == 18) {
            Vec3[] points = t == 10
                    ? new Vec3[]{
                    pulse,
                    pulse.m_82549_(side),
                    pulse.m_82546_(side)}
                    : new Vec3[]{c.target != null ? c.target.m_20182_() : pulse};
            for (Vec3 o : points) {
                c.spawnAreaAttackAt(o.m_82520_(0, 1, 0), 22, 2.5, 1.5, 5, false, new Vec3(0, 1.2, 0));
                // The model size grows with the square root of scale. Scale 4 gives 2.2 * 2 = 4.4.
                c.playModel(JarIntegrity.getString(3247), o, c.forward(), 0, 2.2 * Math.sqrt(c.scale), 0x5A2AA0, 20, 24);
                c.stunArea(o, 2.0, 30);
                c.spawnDome(ParticleTypes.f_123804_, o, 5, 0.25);
                c.spawnDome(MinepieceModParticleTypes.PARTICLE_DARK.get(), o, 5, 0.2);
            }
            // One sound plays per volley, at the saved position, however many points are hit.
            c.playSound(SoundEvents.f_12521_, pulse, 1.5F, 0.6F);
        }
        if (t >= 26) c.resetState();
    }

    // Dashes forward and strikes on contact or when the dash times out.
    private static void tickDetonation(CasterVfx c) {
        int t = c.nextCounter();
        if (t == 0) {
            c.equipItem(ItemRegistry.detonationItem.get());
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(4040));
            c.playSoundByName(JarIntegrity.getString(3630), c.center(), 1.4F, 0.5F);
        }
        // The caster is held in place for steps 0 to 4, and the return keeps dash from being
        // called during them.
        if (t < 5) {
            c.freezeEntity();
            return;
        }
        c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_DARK.get(), c.center(), 4, 0.5, 0.02);
        // dash is called on every step from t = 5. The strike comes on the first step it returns
        // true, or at t = 16 anyway, so the dash lasts at most 12 steps.
        if (c.dash(2.6, 28, 4.0, 2.0, 5, c.forward().m_82490_(1.2).m_82520_(0, 0.4, 0)) || t >= 16) {
            // The strike point is 1.5 * scale ahead of center, taken after this step's dash.
            Vec3 at = c.center().m_82549_(c.forward().m_82490_(1.5 * c.scale));
            c.applyEffectArea(at, 3, MobEffects.f_19615_, 80, 1);
            c.playSlashEffect(at, c.forward());
            c.playSoundByName(JarIntegrity.getString(4151), at, 1.5F, 0.6F);
            c.resetState();
        }
    }

    // Fires a beam, carves blocks along it and leaves a lingering trail.
    private static void tickSpiral(CasterVfx c) {
        int t = c.nextCounter();
        c.freezeEntity();
        if (t == 0) {
            c.equipItem(ItemRegistry.spiralItem.get());
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(3933));
            c.playSoundByName(JarIntegrity.getString(4133), c.center(), 1.5F, 0.4F);
        }
        if (t < 14) {
            // The focus point is 0.4 * eyeHeight above center.
            Vec3 focus = c.center().m_82520_(0, c.eyeHeight * 0.4, 0);
            c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_DARK.get(), focus, 4, 0.5, 0.03);
        }
        if (t == 14) {
            c.faceTarget();
            // node starts 1.5 * scale ahead of the owner position and 0.5 above it. It is stored
            // so the trail stage can read it back.
            Vec3 node = c.owner.m_20182_().m_82549_(c.forward().m_82490_(1.5 * c.scale)).m_82520_(0, 0.5, 0);
            c.writeStateVector(node, c.forward());
            // The carving loop after the beam also starts from node. It carves at d = 0, 3, ...,
            // 24, which is nine centres placed d * scale ahead, each with the arguments 2.5 and 2.
            c.spawnBeam(node, c.forward(), 24, 40, 3.5, 2.5, 4, true, MinepieceModParticleTypes.PARTICLE_DARK.get());
            // carve the line
            for (double d = 0; d <= 24; d += 3)
                c.destroyBlocksArea(node.m_82549_(c.forward().m_82490_(d * c.scale)), 2.5, 2);
            c.playSound(SoundEvents.f_11913_, node, 2.5F, 0.5F);
            c.playSoundByName(JarIntegrity.getString(4151), node, 2.0F, 0.5F);
        }
        if (t > 14 && t <= 26) {
            // The trail is drawn on even t from 16 to 26, six passes in all. Each pass places 13
            // points at d = 0, 2, ..., 24 ahead of the stored node, read back with
            // readStateVector(0, 0).
            if (t % 2 == 0) for (double d = 0; d <= 24; d += 2)
                c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(),
                        c.readStateVector(0, 0).m_82549_(c.forward().m_82490_(d * c.scale)), 1, 0.3, 0.02);
        }
        if (t >= 28) c.resetState();
    }

    // Three widening rings; entities near each ring's edge are hit and get effects.
    private static void tickRadiance(CasterVfx c) {
        int t = c.nextCounter();
        c.freezeEntity();
        // center is read again from the owner position on every step, so the rings are centred on
        // the caster's place at that step.
        Vec3 center = c.owner.m_20182_();
        if (t == 0) {
            c.equipItem(ItemRegistry.stigma.get());
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(3960));
            c.playSoundByName(JarIntegrity.getString(3632), c.center(), 1.0F, 0.5F);
        }
        if (t < 10) {
            // The charge burst grows from radius 1.0 at t = 0 to 3.7 at t = 9.
            c.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), center, 1.0 + t * 0.3, 16);
        }
        if (t == 10 || t == 16 || t == 22) {
            // wave is 0, 1 and 2 at t = 10, 16 and 22. This gives ring radii 4, 8 and 12 and ring
            // point counts 12, 18 and 24.
            int wave = (t - 10) / 6;
            double radius = 4.0 + 4.0 * wave;
            int count = 12 + 6 * wave;
            for (int i = 0; i < count; i++) {
                double a = Math.PI * 2 * i / count;
                // The points are spaced evenly around the ring, and the radius is multiplied by
                // scale.
                Vec3 o = center.m_82520_(Math.cos(a) * radius * c.scale, 0, Math.sin(a) * radius * c.scale);
                c.spawnDome(MinepieceModParticleTypes.PARTICLE_DARK.get(), o, 3, 0.15);
                c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), o.m_82520_(0, 1, 0), 2, 0.2, 0.02);
            }
            // The search radius, radius + 2, is not multiplied by scale, while the edge test below
            // divides the distance by scale.
            for (LivingEntity e : c.findEntitiesNear(center, radius + 2.0))
                if (e.m_20182_().m_82554_(center) / c.scale >= radius - 2.5) {
                    c.spawnAreaAttackAt(e.m_20182_().m_82520_(0, 0.5, 0), 24, 1.5, 1.0, 5, false, new Vec3(0, 0.8, 0));
                    // Both effects are credited to c.owner. They last 100 and 80 ticks, with
                    // amplifiers 1 and 2.
                    e.m_147207_(new MobEffectInstance(MobEffects.f_19615_, 100, 1), c.owner);
                    e.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 80, 2), c.owner);
                }
            // The pitch rises with each wave: 0.6, 0.75 and 0.9.
            c.playSound(SoundEvents.f_215778_, center, 1.5F, 0.6F + wave * 0.15F);
        }
        if (t >= 30) c.resetState();
    }

    // Pulls nearby entities in while charging, then releases a large blast.
    private static void tickBeam(CasterVfx c) {
        int t = c.nextCounter();
        c.freezeEntity();
        Vec3 anchor = c.center();
        if (t == 0) {
            c.equipItem(ItemRegistry.voidLance.get());
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(4077));
            c.playSound(SoundEvents.f_215772_, anchor, 1.5F, 0.7F);
        }
        if (t < 20) {
            // On even t below 20, knockbackNearby is called with 10 and 0.5. The burst radius
            // shrinks from 10 at t = 0 to 2.8 at t = 18.
            if (t % 2 == 0) {
                c.knockbackNearby(anchor, 10, 0.5);
                c.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), c.owner.m_20182_(), 10 - t * 0.4, 18);
            }
            // Small area attacks fire at t = 0, 5, 10 and 15.
            if (t % 5 == 0) c.spawnAreaAttack(anchor, 8, 4.0, 0.2, 5, true);
        }
        // Steps 20 and 21 do nothing. The main blast comes at t = 22 and faces the target again
        // first.
        if (t == 22) {
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(3976));
            c.spawnAreaAttack(anchor, 30, 9.0, 3.0, 5, true);
            c.playModel(JarIntegrity.getString(4242), anchor, c.forward(), 0,
                    6.0 * Math.sqrt(c.scale), 0x2A0A3A, 12, 14);
            c.applyEffectArea(anchor, 5, MobEffects.f_19615_, 100, 1);
            // This places 16 points, at -60, -52, ..., 60 degrees from forward, each 4 * scale
            // from the anchor.
            for (int a = -60; a <= 60; a += 8) {
                Vec3 dir = c.forward().m_82524_((float) Math.toRadians(a)).m_82490_(4.0 * c.scale);
                c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), anchor.m_82549_(dir), 1, 0.05, 0);
                c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_DARK.get(), anchor.m_82549_(dir), 2, 0.15, 0.01);
            }
            c.playSoundByName(JarIntegrity.getString(3630), anchor, 2.0F, 0.5F);
            c.playSound(SoundEvents.f_11913_, anchor, 1.5F, 0.8F);
        }
        if (t >= 30) c.resetState();
    }

    // Starts a tether, or triggers the existing one when recast.
    private static void tickWard(CasterVfx c, double range, double strength, boolean weapSting) {
        int t = c.nextCounter();
        c.freezeEntity();
        if (t == 0) {
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(3951));
            // The recast decision is made once, at t = 0, from whether the owner is already
            // tethered. It is stored under key 4243 so every later step uses the same answer.
            boolean recast = VoidTetherHandler.isTethered(c.owner);
            c.data.m_128379_(JarIntegrity.getString(4243), recast);
            if (recast) VoidTetherHandler.activateTether(c.owner);
            else {
                c.playSoundByName(JarIntegrity.getString(3632), c.center(), 1, 0.6F);
                c.saveTargetPosition();
                // The result of startTether is stored under key 4244 and read again on the step
                // that ends the cast.
                c.data.m_128379_(JarIntegrity.getString(4244), VoidTetherHandler.startTether(c, range, strength, weapSting));
            }
        }
        boolean recast = c.data.m_128471_(JarIntegrity.getString(4243));
        // For players the cast always ends at t = 8, recast or not, and steps below 8 return
        // early.
        if (c.isPlayer) {
            if (t < 8) return;
            // The cooldown is cleared only after a first cast whose startTether call returned
            // true.
            if (!recast && c.data.m_128471_(JarIntegrity.getString(4244))) CooldownActiveCheck.clearCooldown(c.owner);
            c.resetState();
            return;
        }
        // For other casters, a first cast sets off its own tether at t = 30 and ends at t = 36. A
        // recast ends at t = 8.
        if (!recast && t == 30) VoidTetherHandler.activateTether(c.owner);
        if (t >= (recast ? 8 : 36)) c.resetState();
    }

    // Repeats area pulses on nearby entities at regular intervals.
    private static void tickChant(CasterVfx c) {
        int t = c.nextCounter();
        c.freezeEntity();
        Vec3 center = c.owner.m_20182_();
        if (t == 0) {
            c.playAnimation(JarIntegrity.getString(3944));
            c.playSound(SoundEvents.f_215781_, center, 1.2F, 0.8F);
        }
        // The shell is drawn on every step, whether or not a pulse fires.
        c.spawnSphereShell(ParticleTypes.f_123765_, center, 4, 2.0, 0.02);
        // Pulses fire at t = 6, 12, 18, 24 and 30, five in all.
        if (t >= 6 && t <= 30 && t % 6 == 0) {
            // Entities within 12 are searched again on each pulse, so entities that arrive
            // mid-chant are also hit.
            List<LivingEntity> targets = c.findEntitiesNear(center, 12);
            for (LivingEntity e : targets) {
                c.spawnDome(MinepieceModParticleTypes.PARTICLE_DARK.get(), e.m_20182_(), 3, 0.3);
                c.spawnAreaAttack(e.m_20182_().m_82520_(0, 0.5, 0), 6, 2.5, 0.5, 5, false);
            }
            // The sound plays only when the pulse found at least one entity.
            if (!targets.isEmpty()) c.playSound(SoundEvents.f_215778_, center, 1.0F, 0.7F);
        }
        if (t >= 34) c.resetState();
    }

    // Dashes forward with a trailing model until it hits or times out.
    private static void tickTether(CasterVfx c) {
        int t = c.nextCounter();
        if (t == 0) {
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(4074));
            c.playSound(SoundEvents.f_11893_, c.center(), 1.5F, 0.8F);
        }
        if (t < 8) {
            c.freezeEntity();
            return;
        }
        // The caster turns to the target once more, on the first dash step.
        if (t == 8) c.faceTarget();
        c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_DARK.get(), c.center(), 3, 0.8, 0.02);
        c.spawnSphereShell(ParticleTypes.f_123796_, c.owner.m_20182_(), 2, 0.6, 0.02);
        // On every third step (9, 12, 15 and 18 during the dash) a model is placed width * 0.4
        // behind center, with size 2.5 * width / 3. A width of 1.2 gives size 1.0.
        if (t % 3 == 0) c.playModel(JarIntegrity.getString(4245), c.center().m_82546_(c.forward().m_82490_(c.width * 0.4)),
                c.forward(), 0, 2.5 * c.width / 3.0, 0x160A14, 4, 0);
        // dash is called on every step from t = 8. The cast ends when dash returns true, or at t =
        // 20.
        if (c.dash(2.2, 28, 4.0, 2.5, 5, c.forward().m_82490_(1.5).m_82520_(0, 0.8, 0)) || t >= 20) {
            c.playSoundByName(JarIntegrity.getString(4151), c.center(), 1.5F, 0.7F);
            c.resetState();
        }
    }

    // Three beams fired at the target, each slightly turned.
    private static void tickBurst(CasterVfx c) {
        int t = c.nextCounter();
        c.freezeEntity();
        // eye is 1.1 * eyeHeight above the owner position and is the start point of each beam.
        Vec3 eye = c.owner.m_20182_().m_82520_(0, c.eyeHeight * 1.1, 0);
        if (t == 0) {
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(4073));
        }
        if (t < 12) {
            c.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), eye, 0.8, 8);
        }
        if (t == 12 || t == 16 || t == 20) {
            c.faceTarget();
            // The aim point is the target position raised by half of c.target.m_20206_(). With no
            // target, it is 10 ahead of eye.
            Vec3 aim = c.target != null ? c.target.m_20182_().m_82520_(0, c.target.m_20206_() * 0.5, 0) : eye.m_82549_(c.forward().m_82490_(10));
            // The turn is (t - 16) * 0.04: -0.16 at t = 12, 0 at t = 16 and 0.16 at t = 20, which
            // spreads the three beams around the aim.
            Vec3 dir = aim.m_82546_(eye).m_82541_().m_82524_((t - 16) * 0.04F);
            c.spawnBeam(eye, dir, 22, 10, 1.8, 1.0, 5, false, MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get());
            c.playSoundByName(JarIntegrity.getString(4216), eye, 1.2F, 0.7F);
        }
        if (t >= 26) c.resetState();
    }

    // Rises, hovers, then slams down and blasts the landing spot.
    private static void tickGravity(CasterVfx c) {
        int t = c.nextCounter();
        // center is the owner position at the start of this step. The slam uses it as its point.
        Vec3 center = c.owner.m_20182_();
        if (t == 0) {
            c.playAnimation(JarIntegrity.getString(3985));
            c.playSoundByName(JarIntegrity.getString(4133), center, 2.0F, 0.4F);
        }
        // The velocity is set, not added. It is 0.6 upward for t = 0 to 14, then 0.08 for t = 15
        // to 34.
        if (t < 15) {
            c.setVelocity(new net.minecraft.world.phys.Vec3(0, 0.6, 0));
        } else if (t < 35) {
            c.setVelocity(new net.minecraft.world.phys.Vec3(0, 0.08, 0));
        }
        if (t < 35) {
            c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_DARK.get(), c.center(), 6, 1.2, 0.02);
            c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), c.center(), 1, 1.0, 0.01);
        }
        if (t == 35) {
            c.playAnimation(JarIntegrity.getString(4072));
            c.setVelocity(new net.minecraft.world.phys.Vec3(0, -3.0, 0));
            // The impact entry under key 2069 is zeroed here. A value left from an earlier cast is
            // at least 36, and the end test below cannot reach that before t = 35, so such a value
            // cannot end this cast.
            c.data.m_128347_(JarIntegrity.getString(2069), 0);
        }
        // The slam happens once: when t is past 35, no impact has been recorded, and either
        // c.owner.m_20096_() is true or t reaches 60. The recorded step is above 35, so it is
        // non-zero and blocks any repeat.
        if (t > 35 && c.data.m_128459_(JarIntegrity.getString(2069)) == 0 && (c.owner.m_20096_() || t >= 60)) {
            c.data.m_128347_(JarIntegrity.getString(2069), t);
            c.owner.f_19789_ = 0;
            c.spawnAreaAttack(center, 46, 16.0, 3.0, 4, false);
            c.destroyBlocksArea(center, 3, 6);
            c.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_SHOCKWAVE.get(), center, 6, 30);
            c.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), center, 8, 30);
            c.playSound(SoundEvents.f_11913_, center, 3.0F, 0.5F);
        }
        int impact = (int) c.data.m_128459_(JarIntegrity.getString(2069));
        // The cast ends 8 steps after the impact (an impact at 40 ends at 48), or at t > 70 if
        // none was recorded.
        if (impact > 0 && t >= impact + 8 || t > 70) c.resetState();
    }

    // Five orbs fly toward the saved target position.
    private static void tickOrbs(CasterVfx c) {
        int t = c.nextCounter();
        c.freezeEntity();
        // The anchor is worked out again on every step: 2 * scale ahead of center and 0.15 *
        // eyeHeight above it.
        Vec3 anchor = c.center().m_82549_(c.forward().m_82490_(2.0 * c.scale)).m_82520_(0, c.eyeHeight * 0.15, 0);
        if (t == 0) {
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(3951));
            c.playSoundByName(JarIntegrity.getString(3632), c.center(), 1.0F, 0.5F);
        }
        // The charge visuals are drawn on even t from 0 to 14.
        if (t < 16 && t % 2 == 0) {
            Vec3 facingDir = c.forward();
            c.spawnPentagram(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), anchor, facingDir, 1.6, 6);
            c.spawnCircle(MinepieceModParticleTypes.PARTICLE_DARK.get(), anchor, facingDir,
                    1.8, 14);
        }
        if (t == 16) {
            c.faceTarget();
            c.saveTargetPosition();
            Vec3 right = new Vec3(-c.forward().f_82481_, 0, c.forward().f_82479_).m_82541_();
            double r = 1.6 * c.scale;
            for (int i = 0; i < 5; i++) {
                // The angle 2πi/5 + π/2 puts orb 0 straight above the anchor (cos 0, sin 1). The
                // others follow every 72 degrees on a circle of radius 1.6 * scale in the plane of
                // right and up.
                double a = Math.PI * 2 * i / 5 + Math.PI / 2;
                Vec3 o = anchor.m_82549_(right.m_82490_(Math.cos(a) * r)).m_82520_(0, Math.sin(a) * r, 0);
                // Each orb's origin is stored as three doubles so later steps can rebuild it from
                // c.data.
                c.data.m_128347_("voidcentury_orb" + i + "x", o.f_82479_);
                c.data.m_128347_("voidcentury_orb" + i + "y", o.f_82480_);
                c.data.m_128347_("voidcentury_orb" + i + "z", o.f_82481_);
            }
            // Clears the bit mask of orbs that have already burst.
            c.data.m_128405_(JarIntegrity.getString(4246), 0);
            c.playSound(SoundEvents.f_12558_, anchor, 1.5F, 0.6F);
        }
        if (t <= 16) return;
        int done = c.data.m_128451_(JarIntegrity.getString(4246));
        // The stored origins never change, so speed is the distance from the origin on this step,
        // not an increment. It is 1.4 at t = 17 and 5.6 at t = 20.
        double speed = (t - 16) * 1.4;
        Vec3 targetPos = c.loadTargetPosition().m_82520_(0, 1, 0);
        for (int i = 0; i < 5; i++) {
            // A set bit i means orb i has already burst, so it is skipped.
            if ((done & (1 << i)) != 0) continue;
            Vec3 o = new Vec3(c.data.m_128459_("voidcentury_orb" + i + "x"),
                    c.data.m_128459_("voidcentury_orb" + i + "y"),
                    c.data.m_128459_("voidcentury_orb" + i + "z"));
            Vec3 toward = targetPos.m_82546_(o);
            // When the orb is within 0.01 of the target, forward is used so that a near-zero
            // vector is never normalized.
            Vec3 step = toward.m_82556_() < 1.0E-4 ? c.forward() : toward.m_82541_();
            Vec3 next = o.m_82549_(step.m_82490_(speed));
            c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_DARK.get(), next, 2, 0.15, 0.01);
            c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_FLASH_RED_SMALL.get(), next, 1, 0.05, 0);
            // An orb bursts when it is blocked within 1.6, or when speed passes 30. Speed first
            // passes 30 at t = 38 (22 * 1.4 = 30.8), so any orb still flying bursts on that step.
            if (c.isBlockedAt(next, 1.6) || speed > 30) {
                c.spawnAreaAttack(next, 16, 3.0, 0.8, 5, false);
                c.applyEffectArea(next, 1.5, MobEffects.f_19615_, 80, 1);
                c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), next, 3, 0.4, 0.02);
                c.playSound(SoundEvents.f_11913_, next, 0.8F, 1.4F);
                done |= 1 << i;
            }
        }
        // The mask is written back on every step, so bursts persist to the next call.
        c.data.m_128405_(JarIntegrity.getString(4246), done);
        // 31 means all five bits are set. t > 46 also ends the cast.
        if (done == 31 || t > 46) c.resetState();
    }

    // Marks every nearby ally for a while; with no ally around, marks the caster for a shorter time.
    private static void tickStun(CasterVfx c) {
        int t = c.nextCounter();
        c.freezeEntity();
        Vec3 eye = c.owner.m_20182_().m_82520_(0, c.eyeHeight * 1.1, 0);
        if (t == 0) {
            c.playAnimation(JarIntegrity.getString(4073));
            c.playSound(SoundEvents.f_11739_, c.center(), 2.0F, 0.5F);
        }
        if (t < 12 && t % 2 == 0) {
            // On even t below 12 the burst radius grows from 1.0 to 5.0 at t = 10.
            c.spawnStarBurst(ParticleTypes.f_123810_, eye, 1.0 + t * 0.4, 12);
        }
        if (t == 12) {
            int found = 0;
            // Allies are searched in c.owner.m_20191_().m_82400_(24) and filtered by
            // AllyChecks.isAlly. Each ally found is marked for 600.
            for (LivingEntity ally : c.serverLevel.m_6443_(LivingEntity.class, c.owner.m_20191_().m_82400_(24), e -> AllyChecks.isAlly(c.owner, e))) {
                AllyChecks.markDuel(ally, 600);
                found++;
            }
            // Only when no ally matched is the caster itself marked, for the shorter 200.
            if (found == 0) AllyChecks.markDuel(c.owner, 200);
            c.playSound(SoundEvents.f_11736_, c.center(), 2.0F, 1.4F);
            c.playModelWithRadius(JarIntegrity.getString(4247), eye, new Vec3(0, 1, 0), 0, 1.2, 0xFFF0B0, 40, 34, 4);
        }
        if (t >= 20) c.resetState();
    }

    // Floats up while charging, then releases a large blast around the caster.
    private static void tickCollapse(CasterVfx c) {
        int t = c.nextCounter();
        c.freezeEntity();
        Vec3 body = c.center();
        Vec3 anchor = body.m_82520_(0, c.eyeHeight * 0.6, 0);
        if (t == 0) {
            c.playAnimation(JarIntegrity.getString(4075));
            c.playSound(SoundEvents.f_215772_, body, 2.0F, 0.6F);
        }
        if (t < 30) {
            // The caster rises at 0.25 while t < 10, then at 0.02 until t = 29. The velocity is
            // set on each step, not added.
            c.setVelocity(new net.minecraft.world.phys.Vec3(0, t < 10 ? 0.25 : 0.02, 0));
            if (t % 2 == 0) {
                // The burst shrinks from radius 8.0 at t = 0 to 1.0 at t = 28, drawn on even steps
                // only.
                c.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), anchor, 0.5 + (30 - t) * 0.25, 12);
                c.spawnSphereShell(MinepieceModParticleTypes.PARTICLE_LIGHT_LARGE_RED.get(), anchor, 2, 0.3, 0.01);
            }
        }
        if (t == 30) {
            // The blast fires once, at t = 30, around body.
            c.spawnAreaAttack(body, 40, 28.0, 2.5, 5, false);
            c.playModel(JarIntegrity.getString(2670), body, c.forward(), 0, 14, 0x5A1A8A, 14, 14);
            c.applyEffectArea(body, 14, MobEffects.f_19615_, 120, 1);
            c.destroyBlocksArea(c.owner.m_20182_(), 2.5, 5);
            c.spawnSphereShell(ParticleTypes.f_123812_, body, 1, 0, 0);
            c.playSound(SoundEvents.f_11913_, body, 3.0F, 0.5F);
            c.playSound(SoundEvents.f_215771_, body, 2.0F, 0.6F);
        }
        if (t >= 30 && t <= 40 && t % 2 == 0) {
            // Rings are drawn at t = 30, 32, ..., 40, with radius growing 2.8 per ring: 2.0, 4.8,
            // 7.6, 10.4, 13.2, 16.0.
            double r = 2.0 + (t - 30) * 1.4;
            c.spawnStarBurst(MinepieceModParticleTypes.PARTICLE_DARK.get(), c.owner.m_20182_(), r, 24);
        }
        // Steps 41 to 45 do nothing, and t = 46 ends the cast.
        if (t >= 46) c.resetState();
    }

    // Four beam slashes, alternating left and right of the aim direction.
    private static void tickSpin(CasterVfx c) {
        int t = c.nextCounter();
        c.freezeEntity();
        if (t == 0) {
            c.faceTarget();
            c.playAnimation(JarIntegrity.getString(4076));
        }
        if (t == 6 || t == 12 || t == 18 || t == 24) {
            c.faceTarget();
            // hit runs from 0 to 3, so side goes -1, 1, -1, 1 and the slashes alternate sides.
            int hit = (t - 6) / 6;
            float side = hit % 2 == 0 ? -1 : 1;
            Vec3 pos = c.center().m_82549_(c.forward());
            // The beam starts at center plus forward and uses aimDirection turned by side * 0.18,
            // not forward.
            c.spawnBeam(pos, c.aimDirection().m_82524_(side * 0.18f), 16, 22, 2.5, 1.0, 5, false, MinepieceModParticleTypes.PARTICLE_DARK.get());
            c.playSlashEffect(pos.m_82549_(c.aimDirection().m_82490_(2)), c.aimDirection().m_82524_(side * 0.18f));
            // The pitch rises by 0.08 per slash, from 0.6 to 0.84.
            c.playSoundByName(JarIntegrity.getString(3630), pos, 1.4F, 0.6F + hit * 0.08F);
        }
        // t = 32 ends the cast, eight steps after the last slash.
        if (t >= 32) c.resetState();
    }
}
