/*
 * Calls BbFaction.canAttack directly on two choppers made in the player's level. One chopper must
 * accept the player as a target and refuse the other chopper.
 */
package net.mcreator.voidcentury.entity.bb;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.Mob;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** BbAggroMixin hands our mobs' attack decision to BbFaction. */
class BbAggroTest {

    @Test
    void pirateMobAttacksAPlayerButNotItsOwnKind() {
        Session session = Launcher.start();
        Mob chopper = BbMobs.chopper.get().m_20615_(session.player().m_284548_());
        Mob other = BbMobs.chopper.get().m_20615_(session.player().m_284548_());
        assertTrue(BbFaction.canAttack(chopper, session.player()));
        // Both mobs come from the same type, so this refusal covers the own-kind case.
        assertFalse(BbFaction.canAttack(chopper, other));
    }
}
