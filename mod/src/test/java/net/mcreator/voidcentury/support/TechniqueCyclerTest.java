/*
 * Swaps the host key's procedure for a lambda through the static onPress hook, so each press moves
 * PlayerSelectNumber one step round a ring of four and sets PlayerSelectName from RING.
 * TechniqueCycler.handleCycle is then called forward and backward with an empty stack, and the
 * selected number is read after each call. The AfterEach reset sets the hook back to null so that
 * no other test runs with this lambda.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;

/** TechniqueCycleMixin's call: the change-technique key skips dividers, sneaking steps back, wrapping at the ends. */
class TechniqueCyclerTest {

    /**
     * Slot 2 holds the divider "-----", which handleCycle has to step past.
     */
    private static final String[] RING = {"Pistol", "-----", "Gatling", "Bazooka"};

    @AfterEach
    void reset() {
        KeyChangeTechniqueOnKeyPressedProcedure.onPress = null;
    }

    @Test
    void cyclesOverTheWheelSkippingDividers() {
        ServerPlayer player = Launcher.start().player();
        // The host's key: slots 1..4 in a ring.
        KeyChangeTechniqueOnKeyPressedProcedure.onPress = (world, entity) -> PlayerSkillHelper.updatePlayerVariables(entity, v -> {
            // Forward with wrap: 1 % 4 + 1 = 2, 2 goes to 3, 3 goes to 4, and 4 % 4 + 1 = 1.
            v.PlayerSelectNumber = v.PlayerSelectNumber % 4 + 1;
            v.PlayerSelectName = RING[(int) v.PlayerSelectNumber - 1];
        });
        PlayerSkillHelper.updatePlayerVariables(player, v -> { v.PlayerSelectNumber = 1; v.PlayerSelectName = "Pistol"; v.noChangeTechnique = false; });

        // Expected 3: from slot 1 the next slot is 2, the divider, so the cycle cannot stop there.
        assertTrue(TechniqueCycler.handleCycle(player, ItemStack.f_41583_, 0, false));
        assertEquals(3.0, PlayerSkillHelper.getSelectNumber(player));
        // Backward from 3 the next slot is 2, the divider, so the result must be 1.
        assertTrue(TechniqueCycler.handleCycle(player, ItemStack.f_41583_, 0, true));
        assertEquals(1.0, PlayerSkillHelper.getSelectNumber(player));
        // Backward from 1 wraps round to the last slot, 4.
        assertTrue(TechniqueCycler.handleCycle(player, ItemStack.f_41583_, 0, true));
        assertEquals(4.0, PlayerSkillHelper.getSelectNumber(player));

        // A locked wheel is left to the host.
        PlayerSkillHelper.updatePlayerVariables(player, v -> v.noChangeTechnique = true);
        assertFalse(TechniqueCycler.handleCycle(player, ItemStack.f_41583_, 0, false));
        assertEquals(4.0, PlayerSkillHelper.getSelectNumber(player));
    }
}
