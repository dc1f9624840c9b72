package net.mcreator.voidcentury.feature.shichibukai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.client.shichibukai.PrefixScreen;
import net.minecraft.client.Minecraft;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** /voidcenturyprefix opens the title menu (server -> client packet); on/off need op level 2. */
class TitlePrefixTest {

    @Test
    void opensTheMenuAndSwitchesPrefixes() {
        Session session = Launcher.start();
        Minecraft.m_91087_().f_91080_ = null;
        session.run("/voidcenturyprefix");
        assertInstanceOf(PrefixScreen.class, Minecraft.m_91087_().f_91080_);
        assertEquals(List.of("voidcentury.command.prefix_off"), session.run("/voidcenturyprefix off"));
        assertFalse(TitlePrefix.enabled(session.server()));
    }

    @Test
    void switchingNeedsOpLevelTwo() {
        Session session = Launcher.start();
        session.player().setPermissionLevel(1);
        session.run("/voidcenturyprefix off");
        assertTrue(TitlePrefix.enabled(session.server()));
    }
}
