package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.*;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.*;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.race.RaceLayer;
import net.mcreator.voidcentury.mixins.RacePassiveUnlockMixin;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import standin.launcher.Launcher;

/** The race system: a player with no race gets the picker at login; a pick goes to the server, opens the variant picker, steers the host's race literals (as the mixins call it) and reaches the race layer. */
class RaceSystemTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void pickerChoosesRaceAndVariantAndTheLayerDrawsIt() throws Exception {
        ServerPlayer player = Launcher.start().player();
        CompoundTag data = player.getPersistentData();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer(new ClientLevel(), new GameProfile(player.m_20148_(), "Dev"));
        LivingEntityRenderer renderer = new LivingEntityRenderer(new EntityRendererProvider.Context(), new PlayerModel<>(new ModelPart(), false), 0.5F) {
            public ResourceLocation m_5478_(Entity entity) { return null; }
        };
        Launcher.loadedMod().container().getEventBus().post(new EntityRenderersEvent.AddLayers(Map.of("default", renderer)));
        RaceLayer layer = (RaceLayer) renderer.standInLayers().stream().filter(l -> l instanceof RaceLayer).findFirst().orElseThrow();
        List<String> drawn = new ArrayList<>();
        try {
            data.m_128473_(EntityHurtHandler.RACE_KEY);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            mc.m_91152_(null);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            Screen picker = mc.f_91080_;
            assertInstanceOf(RaceSelectScreen.class, picker, "no race yet: the picker opens on the next client tick");

            VoidCenturyMod.PACKET_HANDLER.sendToServer(new EntityHurtHandler.RaceChoicePacket("s1429"));
            assertEquals("", data.m_128461_(EntityHurtHandler.RACE_KEY), "the creative row's choice is refused from a survival player");

            press(picker, "voidcentury.race.lunarian");
            assertEquals(EntityHurtHandler.Race.LUNARIAN, EntityHurtHandler.getRace(player));
            Method fishman = RacePassiveUnlockMixin.class.getDeclaredMethod("voidcentury$fishman", double.class, Event.class, Entity.class);
            Method lunarian = RacePassiveUnlockMixin.class.getDeclaredMethod("voidcentury$lunarian", double.class, Event.class, Entity.class);
            fishman.setAccessible(true);
            lunarian.setAccessible(true);
            assertEquals(9.0, lunarian.invoke(null, 9.0, null, player), "the lunarian literal stays for a lunarian");
            assertTrue(Double.isNaN((Double) fishman.invoke(null, 7.0, null, player)), "the fishman literal is out of reach");

            layer.m_6494_(new PoseStack(), type -> { drawn.add(type.getTexture().toString()); return new VertexConsumer() {}; }, 0, mc.f_91074_, 0F, 0F, 0F, 37F, 0F, 0F);
            assertEquals(List.of("minepiece:textures/particle/particle_flame_1.png", "minepiece:textures/entities/wings_lunarian_large.png"), drawn);

            RaceVariantScreen.open("lunarian");
            press(mc.f_91080_, "voidcentury.race.variant.lunarian.2");
            assertEquals(2, data.m_128451_(EntityHurtHandler.VARIANT_KEY));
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
