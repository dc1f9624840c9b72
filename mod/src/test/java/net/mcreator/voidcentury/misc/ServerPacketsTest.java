package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyMod;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 001's server-side packets, sent through the mod's channel as the client would. */
class ServerPacketsTest {

    @Test
    void clearFlagPacketClearsTheSendersFlag() {
        Session session = Launcher.start();
        session.player().getPersistentData().m_128379_(StringTable.getString(2068), true);
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ClearFlagPacket());
        assertFalse(session.player().getPersistentData().m_128471_(StringTable.getString(2068)));
    }
}
