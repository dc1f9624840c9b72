/*
 * Drives the Rubber World bounce through living tick and projectile impact events around a player
 * set up by gearFive. A server tick must run after setup before the handler finds the player. A
 * mob's fall is measured from where a tick first saw it in the air to the tick where it lands. The
 * expected bounce for a 10-block drop is 0.55 + 8/28 × 0.65, about 0.7357.
 */
package net.mcreator.voidcentury.feature.gear5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Rubber World bounce: after a server tick finds a Gear 5 player with the passive, a mob landing from 10 blocks near
 *  them bounces up; a projectile hitting the ground near them bounces back up, damped. */
class RubberWorldHandlerTest {

    /**
     * Gives the session player the Gear effect and sets voidcentury_passive to rubber_world in the
     * persisted tag. The tag is written back under its key so the change ends up in the player's
     * data.
     */
    private static ServerPlayer gearFive(Session session) {
        ServerPlayer player = session.player();
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 200, 4));
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128359_("voidcentury_passive", "rubber_world");
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        return player;
    }

    @Test
    void mobLandingNearGearFiveBounces() {
        Session session = Launcher.start();
        ServerPlayer player = gearFive(session);
        // One server tick lets the handler find the Gear 5 player before any mob event.
        session.tick(1);

        Mob mob = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        mob.m_6034_(player.m_20185_() + 2, player.m_20186_() + 10, player.m_20189_());
        mob.m_6853_(false);
        mob.m_20256_(new Vec3(0, -1, 0));
        // First tick: the mob is 10 blocks above the player, not on the ground, and moving down at
        // 1 block per tick.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        mob.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        mob.m_6853_(true);
        // Second tick: the mob is at the player's height, on the ground, two blocks away, and is
        // launched upward.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        // 8/28 × 0.65 ≈ 0.1857, plus 0.55, gives about 0.7357, checked within 1e-5.
        assertEquals(0.55 + 8.0 / 28.0 * 0.65, mob.m_20184_().f_82480_, 1e-5);
    }

    @Test
    void aFallWatchedBeforeGearFiveEndedIsForgotten() {
        Session session = Launcher.start();
        ServerPlayer player = gearFive(session);
        session.tick(1);
        Mob mob = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        mob.m_6034_(player.m_20185_() + 2, player.m_20186_() + 30, player.m_20189_());
        mob.m_6853_(false);
        mob.m_20256_(new Vec3(0, -1, 0));
        // This tick starts watching a fall from 30 blocks up.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        // Removing Gear and ticking the server ends Gear 5, which must drop the watched fall. Gear
        // is then put back with another tick so the bounce can apply again.
        player.m_21195_(MinepieceModMobEffects.GEAR.get());
        session.tick(1);
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 200, 4));
        session.tick(1);

        mob.m_6034_(player.m_20185_() + 2, player.m_20186_() + 10, player.m_20189_());
        // The mob is still off the ground from before, so this tick starts a new watch at 10
        // blocks.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        mob.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        mob.m_6853_(true);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        assertEquals(0.55 + 8.0 / 28.0 * 0.65, mob.m_20184_().f_82480_, 1e-5, "a 10-block fall, not one from the old 30-block peak");
    }

    @Test
    void projectileHittingGroundNearGearFiveBouncesBack() {
        ServerPlayer player = gearFive(Launcher.start());
        // An anonymous Projectile built on a minimal builder is enough to carry a position and
        // motion for the impact event.
        Projectile shot = new Projectile(EntityType.Builder.<Projectile>m_20704_(null, MobCategory.MISC).m_20712_("test:shot"), player.m_9236_()) {};
        Vec3 at = player.m_20182_().m_82520_(3, 0, 0);
        shot.m_146884_(at);
        shot.m_20256_(new Vec3(0, -1, 0));
        // The hit is on the upward face of the block at the projectile's position, three blocks
        // east of the player.
        ProjectileImpactEvent impact = new ProjectileImpactEvent(shot, new BlockHitResult(at, Direction.UP, BlockPos.m_274446_(at), false));
        MinecraftForge.EVENT_BUS.post(impact);
        assertTrue(impact.isCanceled());
        // The impact is cancelled, and the downward speed of 1 comes back as 0.6 upward.
        assertEquals(0.6, shot.m_20184_().f_82480_, 1e-6);
    }
}
