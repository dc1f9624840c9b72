/*
 * Checks the observation sight from start to finish. A local player with the observation effect
 * and a haki level of 3 stands five blocks along z from a mob that carries a sovereign effect. One
 * client tick runs, and then the registered overlay renders into a GuiGraphics that records every
 * string instead of drawing it. The test passes when some recorded line begins with the translated
 * will text for 3. The Minecraft instance's level and player fields are shared by all tests, so
 * the finally block clears them.
 */
package net.mcreator.voidcentury.client.haki;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.entity.RockstarEntity;
import net.mcreator.minepiece.init.MinepieceModAttributes;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Observation sight: the client picks the mob it looks at, asks the server (ObservationNetwork) and shows the will it answers
 *  in its overlay (registered on the mod bus). */
class ObservationEspTest {

    @Test
    void lookedAtMobShowsTheWillTheServerReports() {
        Session session = Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        LocalPlayer local = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
        // The client player, the server player and the mob share the column x 0, y 64, and the mob
        // sits at z 5, so it is five blocks off along z.
        local.m_6034_(0, 64, 0);
        local.m_7292_(new MobEffectInstance(MinepieceModMobEffects.OBSERVATION_HAKI.get(), 600));
        // The attribute's value is set to 3, and the effect lasts 600 ticks; both are in place
        // before the tick that makes the selection.
        local.m_21051_(MinepieceModAttributes.OBSERVATION_HAKI_LEVEL.get()).m_22100_(3);
        // The server-side player is moved to the same spot as the client player.
        session.player().m_6034_(0, 64, 0);

        RockstarEntity mob = new RockstarEntity(new EntityType<>(RockstarEntity::new, MobCategory.MONSTER,
                EntityDimensions.m_20395_(1F, 2F), "minepiece:rockstar", false, 8), session.server().m_129783_());
        mob.m_6034_(0, 64, 5);
        // Amplifier 2 is what the assertion message reads as sovereign level 3.
        mob.m_7292_(new MobEffectInstance(MinepieceModMobEffects.SOVEREIGN_HAKI.get(), 600, 2));
        // The same mob goes into both levels: the client level, so the sight can pick it, and the
        // server level, so the server has an entity to report on.
        level.m_7967_(mob);
        session.server().m_129783_().m_7967_(mob);

        mc.f_91073_ = level;
        mc.f_91074_ = local;
        try {
            // The test relies on one END-phase client tick being enough for the mob to be chosen
            // and for the answer to arrive before the overlay renders.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            List<String> drawn = new ArrayList<>();
            // Overlays are collected by posting a fresh registration event on the mod's own bus,
            // and the one with id observation_sight is then looked up.
            RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();
            Launcher.loadedMod().container().getEventBus().post(overlays);
            // The gui argument is null, the partial tick is 0 and the screen is 427 by 240; only
            // the recorded text is checked.
            overlays.getOverlays().get("observation_sight").render(null, new GuiGraphics() {
                @Override
                public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
                    drawn.add(text.getString());
                    return x;
                }
            }, 0F, 427, 240);
            // The expected prefix comes from the same translation key with argument 3, so the
            // check holds whatever the language file says; startsWith lets the line go on after
            // it.
            String will = Component.m_237110_("voidcentury.hud.sight_will", 3).getString();
            assertTrue(drawn.stream().anyMatch(line -> line.startsWith(will)), "the server's answer (sovereign level 3) is shown: " + drawn);
        } finally {
            mc.f_91073_ = null;
            mc.f_91074_ = null;
        }
    }
}
