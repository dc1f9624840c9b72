/*
 * Registers a mod container under the id hakminepiece, posts one living tick for the launcher's
 * server player on the Forge bus, then reads the sprint field from that player's variables
 * capability; the container is removed in finally, before the assertion, so later tests never see
 * the mod as loaded.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.mcreator.hakminepiece.network.HakminepieceModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;

/** With the Haki mod loaded, a server player's living tick sets its sprint flag. */
class LivingTickHandlerTest {

    @Test
    void livingTickSetsTheSprintFlag() {
        ServerPlayer player = Launcher.start().player();
        ModList.get().add(new ModContainer("hakminepiece"), Path.of("hakminepiece"));
        try {
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(player));
        } finally {
            ModList.get().remove("hakminepiece");
        }
        // orElse(false) makes a player without the capability fail the assertion instead of
        // throwing.
        assertTrue(player.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY).map(v -> v.sprint).orElse(false));
    }
}
