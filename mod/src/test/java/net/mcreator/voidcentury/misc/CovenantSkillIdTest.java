/*
 * Checks the entity id resolver used for skill kits. A player has no mapped id, and an ordinary
 * kit name comes back unchanged. One particular kit name from the string table is swapped for
 * another while its mod is not loaded.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** YouPieceCovenantMixin's answers: an unmapped entity keeps YouPiece's kit, one kit is swapped while its mod is absent. */
class CovenantSkillIdTest {

    @Test
    void unmappedEntityKeepsTheKitUnlessItsModIsAbsent() {
        ServerPlayer player = Launcher.start().player();
        assertNull(EntityIdResolver.findMappedId(player));
        assertEquals("kit", EntityIdResolver.resolveSkillId(player, "kit"));
        assertEquals(StringTable.getString(2133), EntityIdResolver.resolveSkillId(player, StringTable.getString(2132)));
    }
}
