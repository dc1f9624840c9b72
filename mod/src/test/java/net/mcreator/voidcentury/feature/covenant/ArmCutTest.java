/*
 * Sends ArmCut attempt packets through the mod's packet handler, first with no cut started. It
 * then gives the player covenant level 1 and calls startCut before sending more. A failed attempt
 * lowers the player's value by ten and prints a miss line, and a hit resets the stored covenant
 * level to 0. Eighty server ticks later the raid request has been issued.
 */
package net.mcreator.voidcentury.feature.covenant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.Covenant;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The arm-cut attempt packet (also part 003's ArmCutAbility hit packet): stray reports are ignored, a miss hurts, a hit cuts; the
 *  server tick asks for the covenant raid once the cut's cooldown is over. */
class ArmCutTest {

    @Test
    void strayAttemptIgnoredMissHurtsHitClearsCovenant() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        float full = player.m_21223_();
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ArmCut.AttemptPacket(false));
        // No cut was started, so the false report changes nothing.
        assertEquals(full, player.m_21223_());

        CompoundTag persisted = new CompoundTag();
        persisted.m_128405_("voidcentury_covenant", 1);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        assertTrue(ArmCut.startCut(player));
        // Earlier output is skipped so that only the lines from the attempts below are compared.
        int seen = session.lines().size();
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ArmCut.AttemptPacket(false));
        assertEquals(full - 10.0F, player.m_21223_());
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ArmCut.AttemptPacket(true));
        assertEquals(0, Covenant.getStoredLevel(player));
        List<String> said = session.lines().subList(seen, session.lines().size());
        assertEquals(List.of("voidcentury.armcut.miss 2", "voidcentury.armcut.done"), said);
        seen = session.lines().size();
        session.tick(80);
        // Exactly one raid line may appear in these eighty ticks, so the request is sent once
        // rather than on every tick after the cooldown.
        assertEquals(List.of("voidcentury.raid.unknown"), session.lines().subList(seen, session.lines().size()),
                "53 ticks on, the covenant raid is asked for (no raid data is loaded here)");
    }
}
