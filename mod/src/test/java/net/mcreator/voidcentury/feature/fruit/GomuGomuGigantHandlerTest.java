package net.mcreator.voidcentury.feature.fruit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** Gigant lasts while the player uses their devil abilities; switching them off ends it on the next tick.
 *  (Called directly: another PlayerTickEvent listener fails under the placeholder table and stops the post.) */
class GomuGomuGigantHandlerTest {

    @Test
    void gigantEndsWhenDevilAbilitiesAreOff() {
        ServerPlayer player = Launcher.start().player();
        PlayerSkillHelper.setUsingDevilAbilities(player, true);
        GomuGomuGigant.activate(player);
        GomuGomuGigant.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertTrue(GomuGomuGigant.hasGigantEffect(player));
        PlayerSkillHelper.setUsingDevilAbilities(player, false);
        GomuGomuGigant.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertFalse(GomuGomuGigant.hasGigantEffect(player));
    }
}
