/*
 * Runs ten server ticks, then counts for every PrisonGuide value the live entities in the Impel
 * Down level tagged with that guide's name.
 */
package net.mcreator.voidcentury.feature.prison;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.minecraft.server.level.ServerLevel;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Impel Down's guides: the server's upkeep posts one of each (talking to them: ImpelDownPrisonTest). */
class ImpelDownPrisonHandlerTest {

    @Test
    void upkeepPostsTheThreeGuidesInImpelDown() {
        Session session = Launcher.start();
        // Ten ticks give the upkeep time to run; the count must then be exactly one per guide, so
        // a second post of the same guide fails too.
        session.tick(10);
        ServerLevel prison = session.server().m_129880_(DimensionKeys.IMPEL_DOWN);
        // Removed entities are left out of the count.
        for (ImpelDownPrison.PrisonGuide post : ImpelDownPrison.PrisonGuide.values())
            assertEquals(1, prison.addedEntities().stream().filter(e -> !e.m_213877_()
                    && post.name().equals(e.getPersistentData().m_128461_("voidcentury_prison_guide"))).count(), post.name());
    }
}
