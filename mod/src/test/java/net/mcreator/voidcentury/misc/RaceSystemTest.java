package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import standin.launcher.Launcher;

/** The race system: a player with no race gets the picker at login; a pick goes to the server, opens the variant picker, and steers the host's race literals. */
class RaceSystemTest {

    @Test
    void pickerChoosesRaceAndVariant() {
        ServerPlayer player = Launcher.start().player();
        CompoundTag data = player.getPersistentData();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        try {
            data.m_128473_(EntityHurtHandler.RACE_KEY);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            mc.m_91152_(null);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            Screen picker = mc.f_91080_;
            assertInstanceOf(RaceSelectScreen.class, picker, "no race yet: the picker opens on the next client tick");

            // The creative row's choice from a survival player is refused.
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new EntityHurtHandler.RaceChoicePacket("s1429"));
            assertEquals("", data.m_128461_(EntityHurtHandler.RACE_KEY));

            press(picker, "voidcentury.race.fishman");
            assertEquals(EntityHurtHandler.Race.FISHMAN, EntityHurtHandler.getRace(player));
            assertEquals(7.0, EntityHurtHandler.adjustRaceConstant(player, 7.0), "the fishman literal stays for a fishman");
            assertTrue(Double.isNaN(EntityHurtHandler.adjustRaceConstant(player, 9.0)), "the lunarian literal is out of reach");

            RaceVariantScreen.open("fishman");
            press(mc.f_91080_, "voidcentury.race.variant.fishman.2");
            assertEquals(2, data.m_128451_(EntityHurtHandler.VARIANT_KEY));
            assertFalse(mc.f_91080_ instanceof RaceVariantScreen, "the variant picker closes after sending");
        } finally {
            data.m_128473_(EntityHurtHandler.RACE_KEY);
            data.m_128473_(EntityHurtHandler.VARIANT_KEY);
            mc.m_91152_(null);
            mc.f_91074_ = null;
        }
    }

    private static void press(Screen screen, String label) {
        screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals(label))
                .map(w -> (Button) w).findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
    }
}
