/*
 * Checks the history-mode toggle added to the create-world screen. Among the screen's children the
 * test finds a CycleButton that holds a Boolean, and its visibility is read after each
 * ScreenEvent.Render.Pre. With the default world type the button stays hidden; after switching to
 * the preset keyed s3:s678 it shows. Clicking it turns the HISTORY_MODE rule on in the screen's
 * game rules.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** The create-world screen gets a history-mode button, shown only for the history preset; pressing it toggles the rule. */
class HistoryModeButtonTest {

    @Test
    void buttonShowsForTheHistoryPresetAndTogglesTheRule() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        CreateWorldScreen screen = new CreateWorldScreen(null);
        try {
            mc.m_91152_(screen);
            CycleButton<?> button = (CycleButton<?>) screen.children().stream()
                    .filter(c -> c instanceof CycleButton<?> b && b.m_168883_() instanceof Boolean).findFirst().orElseThrow();
            // The render event is posted before each visibility check, since that is where the
            // test expects f_93624_ to be set.
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, null, 0, 0, 0));
            assertFalse(button.f_93624_, "no history preset: hidden");

            // The preset key is built in the worldgen/world_preset registry with id s3:s678; the
            // holder is given that key and a null value.
            ResourceKey<Object> history = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("worldgen/world_preset")), new ResourceLocation("s3", "s678"));
            screen.m_267748_().setWorldType(new WorldCreationUiState.WorldTypeEntry(new Holder.Reference<>(history, null)));
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, null, 0, 0, 0));
            assertTrue(button.f_93624_, "history preset: shown");

            // One click must leave HISTORY_MODE on in the game rules of the world being created.
            button.m_5691_();
            assertTrue(screen.m_267748_().m_267721_().m_46207_(VoidCenturyGameRules.HISTORY_MODE), "pressed: history mode on for the new world");
        } finally {
            mc.m_91152_(null);
        }
    }
}
