package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.race.RaceLayer;
import net.mcreator.voidcentury.mixins.RacePassiveUnlockMixin;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.EntityRenderersEvent;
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

/** The race system: a player with no race gets the picker at login; a pick goes to the server, opens the variant picker, steers the host's race literals and reaches the race layer. */
class RaceSystemTest {

    @Test
    void pickerChoosesRaceAndVariant() throws Exception {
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
            // The unlock hooks, called as the mixin calls them from the host's advancement procedure.
            Method fishman = RacePassiveUnlockMixin.class.getDeclaredMethod("voidcentury$fishman", double.class, Event.class, Entity.class);
            Method lunarian = RacePassiveUnlockMixin.class.getDeclaredMethod("voidcentury$lunarian", double.class, Event.class, Entity.class);
            fishman.setAccessible(true);
            lunarian.setAccessible(true);
            assertEquals(7.0, fishman.invoke(null, 7.0, null, player), "the fishman literal stays for a fishman");
            assertTrue(Double.isNaN((Double) lunarian.invoke(null, 9.0, null, player)), "the lunarian literal is out of reach");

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

    @Test
    void raceLayerDrawsTheSyncedRace() {
        ServerPlayer player = Launcher.start().player();
        PlayerModel<AbstractClientPlayer> model = new PlayerModel<>(new ModelPart(), false);
        LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer = new LivingEntityRenderer<>(new EntityRendererProvider.Context(), model, 0.5F) {
            @Override
            public ResourceLocation m_5478_(AbstractClientPlayer entity) {
                return new ResourceLocation("minecraft", "steve");
            }
        };
        Launcher.loadedMod().container().getEventBus().post(new EntityRenderersEvent.AddLayers(Map.of("default", renderer)));
        RaceLayer layer = (RaceLayer) renderer.standInLayers().stream().filter(l -> l instanceof RaceLayer).findFirst().orElseThrow();
        List<String> textures = new ArrayList<>();
        MultiBufferSource buffers = type -> {
            textures.add(type.getTexture().toString());
            return new VertexConsumer() {
            };
        };
        try {
            player.getPersistentData().m_128473_(EntityHurtHandler.RACE_KEY);
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new EntityHurtHandler.RaceChoicePacket("lunarian"));
            LocalPlayer same = new LocalPlayer(new ClientLevel(), new GameProfile(player.m_20148_(), "Dev"));
            layer.m_6494_(new PoseStack(), buffers, 0, same, 0F, 0F, 0F, 37F, 0F, 0F);
            assertEquals(List.of("minepiece:textures/particle/particle_flame_1.png", "minepiece:textures/entities/wings_lunarian_large.png"), textures);
            textures.clear();
            layer.m_6494_(new PoseStack(), buffers, 0, new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Other")), 0F, 0F, 0F, 37F, 0F, 0F);
            assertEquals(List.of(), textures, "a player with no synced race is drawn as a human");
        } finally {
            player.getPersistentData().m_128473_(EntityHurtHandler.RACE_KEY);
            player.getPersistentData().m_128473_(EntityHurtHandler.VARIANT_KEY);
            Minecraft.m_91087_().m_91152_(null);
        }
    }

    private static void press(Screen screen, String label) {
        screen.children().stream().filter(w -> w instanceof Button b && b.m_6035_().getString().equals(label))
                .map(w -> (Button) w).findFirst().orElseThrow(() -> new AssertionError("no button " + label)).m_5691_();
    }
}
