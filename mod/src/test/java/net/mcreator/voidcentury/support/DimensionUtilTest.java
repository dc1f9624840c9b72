/*
 * Checks both DimensionUtil answers for the player in the starting level, then again after moving
 * into the IMPEL_DOWN level. At the end it moves the player to Level.f_46428_.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.ability.DimensionKeys;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** TransformKeyMixin and KeyStartTechniqueMixin block the keys inside the prison dimension only. */
class DimensionUtilTest {

    @Test
    void blockedInsideThePrisonOnly() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        // In the starting level, both checks must be false.
        assertFalse(DimensionUtil.isInDimension(player));
        assertFalse(DimensionUtil.isRestricted(player));

        ServerLevel prison = session.server().m_129880_(DimensionKeys.IMPEL_DOWN);
        // The player is moved to 0, 64, 0 in the prison level, after which both checks must be
        // true.
        player.m_8999_(prison, 0, 64, 0, 0F, 0F);
        assertTrue(DimensionUtil.isInDimension(player));
        assertTrue(DimensionUtil.isRestricted(player));
        // Moving back leaves the player out of the prison level for anything that runs after the
        // assertions.
        player.m_8999_(session.server().m_129880_(Level.f_46428_), 0, 64, 0, 0F, 0F);
    }
}
