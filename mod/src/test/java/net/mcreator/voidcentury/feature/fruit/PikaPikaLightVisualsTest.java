/*
 * Runs the Pika Pika light phase on a player placed in a recording level and counts the beam sound
 * among what the level was asked to show. beams clears the record and posts twelve living ticks,
 * more than the eight-tick charge. One call therefore shows both whether the beam fires and
 * whether it fires more than once.
 */
package net.mcreator.voidcentury.feature.fruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Pika Pika phase one: once the charge has run 8 ticks the light beam fires once, for the fruit's user only. */
class PikaPikaLightVisualsTest {

    /** A level that keeps what it is asked to show and play. */
    static final class Watched extends ServerLevel {
        /**
         * Particle types and sound events go into one list in call order; only the test reads it.
         */
        final List<Object> shown = new ArrayList<>();

        Watched(Session session) {
            // Built on the session's server with the level key and seed given here. The player
            // below is created in this level, so his effects are recorded here.
            super(session.server(), Level.f_46428_, 0L);
        }

        @Override
        public int m_8767_(Object type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
            // Records the particle type and returns 0 without sending anything.
            shown.add(type);
            return 0;
        }

        @Override
        public void m_6269_(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
            // Records the sound only; nothing is played.
            shown.add(sound);
        }
    }

    private static long beams(Watched level, ServerPlayer player) {
        level.shown.clear();
        LivingEvent.LivingTickEvent tick = new LivingEvent.LivingTickEvent(player);
        for (int i = 0; i < 12; i++)
            MinecraftForge.EVENT_BUS.post(tick);
        // Only the beam sound is counted, so other particles and sounds in the record don't change
        // the result.
        return level.shown.stream().filter(SoundEvents.f_11928_::equals).count();
    }

    @Test
    void beamFiresOnceAfterTheCharge() {
        Session session = Launcher.start();
        Watched level = new Watched(session);
        ServerPlayer player = new ServerPlayer(session.server(), level, "Light");
        // The value 21 under s722 is set once and serves both calls to beams.
        player.getPersistentData().m_128347_("s722", 21);

        assertEquals(0, beams(level, player), "no Pika Pika fruit: no beam");

        PlayerSkillHelper.setDevilFruit(player, new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_PIKA_PIKA.get()));
        assertEquals(1, beams(level, player));
        // Dust particles from the same run are still in the record, because only beams clears it.
        assertTrue(level.shown.stream().anyMatch(DustParticleOptions.class::isInstance));
    }
}
