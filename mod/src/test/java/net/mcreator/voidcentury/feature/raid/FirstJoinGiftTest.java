package net.mcreator.voidcentury.feature.raid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The first login gives the remote and the guide, once; /s263 gives another guide each time; the console is refused. */
class FirstJoinGiftTest {

    private static long count(ServerPlayer player, Item item) {
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == item).count();
    }

    @Test
    void giftOnceOnLoginAndAGuideOnCommand() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(1, count(player, ItemRegistry.remote.get()));
        assertEquals(1, count(player, ItemRegistry.guide.get()));
        assertEquals(List.of("s2260"), session.run("/s263"));
        assertEquals(2, count(player, ItemRegistry.guide.get()));
    }

    @Test
    void consoleIsRefused() {
        Session session = Launcher.start();
        assertThrows(CommandSyntaxException.class,
                () -> session.server().m_129892_().m_82094_().execute("s263", session.server().m_129893_()));
        assertEquals(1, count(session.player(), ItemRegistry.guide.get()));
    }
}
