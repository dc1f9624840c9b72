/*
 * Drives the change-technique handler directly for a Gomu Gomu holder. It checks that Red Hawk is
 * offered only above the bounty threshold by reading the technique id the handler writes into the
 * player's persistent data under standInTechniqueId.
 */
package net.mcreator.voidcentury.feature.fruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.TechniqueCycler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;

/** The change-technique key (TechniqueCycleMixin's handler) offers a Gomu Gomu holder Red Hawk once his bounty reaches 5E08. */
class GomuGomuTest {

    @Test
    void redHawkNeedsTheBounty() {
        ServerPlayer player = Launcher.start().player();
        PlayerSkillHelper.setDevilFruit(player, new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get()));
        // Sets the selection to 22 and clears noChangeTechnique before any cycle, so both calls
        // below start from the same player variables.
        PlayerSkillHelper.updatePlayerVariables(player, v -> { v.PlayerSelectNumber = 22; v.noChangeTechnique = false; });

        // Too small a bounty: Red Hawk is not offered, the key goes on to the wheel (empty here) and the host.
        PlayerSkillHelper.setBounty(player, 1E06);
        assertFalse(TechniqueCycler.handleCycle(player, ItemStack.f_41583_, 0, false));
        assertFalse(player.getPersistentData().m_128441_("standInTechniqueId"));

        // 6E08 is above the 5E08 threshold, while the earlier 1E06 is far below it. The call now
        // returns true and stores Red Hawk's id, which is read back as a double and cast to int.
        PlayerSkillHelper.setBounty(player, 6E08);
        assertTrue(TechniqueCycler.handleCycle(player, ItemStack.f_41583_, 0, false));
        assertEquals(GomuGomu.redHawkTechniqueId, (int) player.getPersistentData().m_128459_("standInTechniqueId"));
    }
}
