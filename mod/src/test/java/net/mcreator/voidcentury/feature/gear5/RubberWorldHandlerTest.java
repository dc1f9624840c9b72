package net.mcreator.voidcentury.feature.gear5;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Rubber World bounce: after a server tick finds a Gear 5 player with the passive, a mob landing from 10 blocks near them bounces up. */
class RubberWorldHandlerTest {

    @Test
    void mobLandingNearGearFiveBounces() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 200, 4));
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128359_("voidcentury_passive", "rubber_world");
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        session.tick(1);

        Mob mob = BbMobs.FOLLOWER.get().m_20615_(player.m_9236_());
        mob.m_6034_(player.m_20185_() + 2, player.m_20186_() + 10, player.m_20189_());
        mob.m_6853_(false);
        mob.m_20256_(new Vec3(0, -1, 0));
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        mob.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        mob.m_6853_(true);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(mob));
        assertEquals(0.55 + 8.0 / 28.0 * 0.65, mob.m_20184_().f_82480_, 1e-5);
    }
}
