/*
 * Drives the Emeth screen as a player would. Giants are set up through NBT as awake or asleep,
 * each with the player as master. Button presses on the opened client screen must then change the
 * awake giant's behavior and movement, and leave the asleep one alone. The last button must move
 * the giant's rope into the player's inventory and remove itself.
 */
package net.mcreator.voidcentury.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import standin.launcher.Launcher;

/** The Emeth menu: its master's choice on the screen reaches the awake giant; a giant still asleep ignores it; the rope
 *  button hands the giant's one rope to its master. */
class AllyInteractionTest {

    /**
     * Loading the dormant flag and master UUID through NBT sets the giant up the way a saved
     * entity would arrive, before it is added to the level.
     */
    private static DormantGiantEntity giant(ServerPlayer master, boolean dormant) {
        DormantGiantEntity giant = BbMobs.emeth.get().m_20615_(master.m_9236_());
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("voidcentury_dormant", dormant);
        tag.m_128362_("voidcentury_master", master.m_20148_());
        giant.m_7378_(tag);
        master.m_9236_().m_7967_(giant);
        return giant;
    }

    private static void chooseAggressiveStay(ServerPlayer player, DormantGiantEntity giant) {
        AllyInteraction.interact(player, giant);
        // Children 2, 4 and 6 are pressed by position, so reordering the screen's buttons changes
        // what this helper chooses.
        EmethScreen screen = assertInstanceOf(EmethScreen.class, Minecraft.m_91087_().f_91080_);
        ((Button) screen.children().get(2)).m_5691_(); // AGGRESSIVE
        ((Button) screen.children().get(4)).m_5691_(); // STAY
        ((Button) screen.children().get(6)).m_5691_(); // done
    }

    @Test
    void theMastersChoiceReachesTheAwakeGiantOnly() {
        ServerPlayer player = Launcher.start().player();
        DormantGiantEntity awake = giant(player, false);
        chooseAggressiveStay(player, awake);
        assertEquals(DormantGiantEntity.Behavior.AGGRESSIVE, awake.getBehavior());
        assertEquals(DormantGiantEntity.Movement.STAY, awake.getMovement());

        // An asleep giant still reporting NEUTRAL after the same presses shows the choice never
        // reached it.
        DormantGiantEntity asleep = giant(player, true);
        chooseAggressiveStay(player, asleep);
        assertEquals(DormantGiantEntity.Behavior.NEUTRAL, asleep.getBehavior());
    }

    @Test
    void theRopeButtonHandsOverTheRopeOnce() {
        ServerPlayer player = Launcher.start().player();
        DormantGiantEntity giant = giant(player, false);
        AllyInteraction.interact(player, giant);
        EmethScreen screen = assertInstanceOf(EmethScreen.class, Minecraft.m_91087_().f_91080_);
        int buttons = screen.children().size();
        ((Button) screen.children().get(buttons - 1)).m_5691_(); // take the rope
        assertFalse(giant.hasRope());
        // This counts inventory slots that hold the item, so it checks for exactly one stack.
        assertEquals(1, player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == ItemRegistry.consumable.get()).count());
        assertEquals(buttons - 1, screen.children().size(), "the rope button is gone");
    }
}
