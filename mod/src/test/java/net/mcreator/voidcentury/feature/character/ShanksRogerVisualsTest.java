/*
 * Reaches ShanksRogerVisuals' private static tickStates map by reflection and drives its
 * living-tick listener directly. The player's persistent skill number is first set to 256.0, which
 * must create an entry for the player. It is then set to 1.0, which must remove that entry.
 */
package net.mcreator.voidcentury.feature.character;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.launcher.Launcher;

/** The Shanks/Roger skill visuals follow a listed skill from tick to tick and drop the entity once no listed skill is active. */
class ShanksRogerVisualsTest {

    @Test
    void tracksAListedSkillAndForgetsOthers() throws Exception {
        ServerPlayer player = Launcher.start().player();
        Field f = ShanksRogerVisuals.class.getDeclaredField("tickStates");
        f.setAccessible(true);
        Map<?, ?> states = (Map<?, ?>) f.get(null);

        // 256.0 is a skill in the listed set and 1.0 is not, as the assertions below require.
        player.getPersistentData().m_128347_("skill", 256.0);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player));
        assertTrue(states.containsKey(player.m_20148_()));

        player.getPersistentData().m_128347_("skill", 1.0);
        // The same player is ticked again, so the entry made on the first tick is the one that
        // must be dropped.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player));
        assertFalse(states.containsKey(player.m_20148_()));
    }
}
