/*
 * Adds a skill effect to the launcher's player with nothing else set, confirms through
 * PlayerSkillHelper that it is there, posts a login event on the Forge bus and confirms the effect
 * is gone.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** A skill effect left without its counter is cleared when the player logs in. */
class LoginHandlerTest {

    @Test
    void loginClearsASkillLeftWithoutCounter() {
        Session session = Launcher.start();
        // The effect lasts 200 ticks at amplifier 0 with all three flags false, and no counter is
        // set beside it, which is the state login must clear.
        session.player().m_7292_(new MobEffectInstance(MinepieceModMobEffects.SKILL.get(), 200, 0, false, false, false));
        // Precondition: without it, the final assertFalse could pass just because the effect never
        // landed.
        assertTrue(PlayerSkillHelper.hasSkillEffect(session.player()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(session.player()));
        assertFalse(PlayerSkillHelper.hasSkillEffect(session.player()));
    }
}
