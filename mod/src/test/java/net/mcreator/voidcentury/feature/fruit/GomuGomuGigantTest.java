/*
 * Checks the life cycle of the Gigant form: useGigant selects the technique and fires it, and
 * end-phase player ticks posted on the Forge event bus decide whether the form survives. One
 * player and one reused tick event carry all the state, so each step depends on the ones before
 * it.
 */
package net.mcreator.voidcentury.feature.fruit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** Gomu Gomu Gigant (technique 28): a use grows the player; the player tick ends the form once devil abilities are off; a second use ends it with a cooldown. */
class GomuGomuGigantTest {

    /**
     * Writes the Gigant technique id under the looked-up key before calling useTechnique, since
     * that call acts on whatever technique is stored there. The assertion fails the test at once
     * if the use is refused.
     */
    private static void useGigant(ServerPlayer player) {
        player.getPersistentData().m_128347_(StringDecoder.lookup(0x2D2), GomuGomu.gomuGigantTechniqueId);
        assertTrue(GomuGomu.useTechnique(player.m_9236_(), player));
    }

    @Test
    void formLastsWhileDevilAbilitiesAreOn() {
        ServerPlayer player = Launcher.start().player();
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        PlayerSkillHelper.setUsingDevilAbilities(player, true);
        useGigant(player);
        // With devil abilities on, one tick must leave the form in place.
        MinecraftForge.EVENT_BUS.post(tick);
        assertTrue(GomuGomuGigant.hasGigantEffect(player));

        PlayerSkillHelper.setUsingDevilAbilities(player, false);
        MinecraftForge.EVENT_BUS.post(tick);
        assertFalse(GomuGomuGigant.hasGigantEffect(player), "abilities off: the form ends");
        // A form ended by the tick leaves no cooldown effect, unlike one ended by hand below.
        assertFalse(player.m_21023_(MinepieceModMobEffects.COOLDOWN_TIME.get()));

        PlayerSkillHelper.setUsingDevilAbilities(player, true);
        useGigant(player);
        // A second use on an active form ends it and adds the cooldown effect.
        useGigant(player);
        assertFalse(GomuGomuGigant.hasGigantEffect(player));
        assertTrue(player.m_21023_(MinepieceModMobEffects.COOLDOWN_TIME.get()), "ending it by hand cools down");
    }
}
