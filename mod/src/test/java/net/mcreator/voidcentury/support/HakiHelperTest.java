/*
 * Adds a hakminepiece mod container to the ModList for the duration of the test and sets
 * HakiState.activeTicks on the player before checking HakiHelper.isHakiPlayer. The finally block
 * clears activeTicks and removes the container.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.feature.haki.HakiState;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;

/** AuraColorMixin's check (it casts {@code this}, so its helper is called): with hakminepiece loaded, a player
 *  of a faction glows in the core colour only while in full-body Haki. */
class HakiHelperTest {

    @Test
    void onlyAFullBodyHakiPlayerGetsTheAuraColour() {
        ServerPlayer player = Launcher.start().player();
        // The hakminepiece container is registered because the check applies only with that mod
        // loaded.
        ModList.get().add(new ModContainer("hakminepiece"), Path.of("hakminepiece"));
        try {
            assertFalse(HakiHelper.isHakiPlayer(player), "no full-body Haki: colour unchanged");
            // Setting activeTicks to 100 counts as full-body Haki. At 0 the answer is false.
            HakiState.getState(player).activeTicks = 100;
            assertTrue(HakiHelper.isHakiPlayer(player));
        } finally {
            HakiState.getState(player).activeTicks = 0;
            ModList.get().remove("hakminepiece");
        }
    }
}
