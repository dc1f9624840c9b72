package net.mcreator.voidcentury.feature.fruit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.launcher.Launcher;

/** An open Room stays while its caster ticks in its dimension and closes when the caster logs out. */
class OpeOpeRoomHandlerTest {

    @Test
    void roomClosesOnLogout() {
        ServerPlayer player = Launcher.start().player();
        OpeOpeRoom.toggle(player);
        OpeOpeRoom.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        assertTrue(OpeOpeRoom.isOpen(player), "same dimension: the room stays");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertFalse(OpeOpeRoom.isOpen(player));
    }
}
