/*
 * Verifies that the player tick reacts when the Gear effect first appears. A tick without the
 * effect leaves the fade off. The same tick event is then posted again after the effect is
 * applied, and the fade must turn on and the transformation sound must be recorded in the level.
 * The effect's registry object is filled by reflection when nothing has populated it, so the test
 * can still run.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.client.Gear5Fade;
import net.mcreator.voidcentury.feature.haki.HakiState;
import net.mcreator.voidcentury.support.ModSounds;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.RegistryObject;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Entering Gear 5 (HakiState's activation edge) sends the fade packet, registered by the setup list, and plays the transformation sound. */
class Gear5FadePacketTest {

    @Test
    void enteringGearFifthStartsTheFade() throws Exception {
        // RegistryObject.get() throws on an empty object, so an empty GEAR is given a plain
        // beneficial effect through the private fill method.
        if (!MinepieceModMobEffects.GEAR.isPresent()) {
            Method fill = RegistryObject.class.getDeclaredMethod("fill", Object.class);
            fill.setAccessible(true);
            fill.invoke(MinepieceModMobEffects.GEAR, new MobEffect(MobEffectCategory.BENEFICIAL, 0));
        }
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // One END-phase tick event is built here and posted twice, before and after the effect is
        // added.
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        MinecraftForge.EVENT_BUS.post(tick);
        // Without the effect the first tick must not mark the fade.
        assertFalse(Gear5Fade.isActive(player));

        // Duration 200 ticks at amplifier 4, the effect's fifth level, which is what counts as
        // entering Gear 5.
        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 200, 4));
        MinecraftForge.EVENT_BUS.post(tick);

        assertTrue(Gear5Fade.isActive(player), "the client marked the fade");
        // The sound is read from the server level's list of played sounds, so it must have been
        // played on the server side during the tick.
        assertTrue(player.m_9236_().playedSounds().contains(ModSounds.sound3012.get()));
    }
}
