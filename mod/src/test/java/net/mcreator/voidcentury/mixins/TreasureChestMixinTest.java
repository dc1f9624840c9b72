/*
 * Drives the treasure chest mixin's hooks in the order the host's use runs them: onOpen at the
 * start, rollReward for the draw, then consumeStack at the end. A stack of two chests records what
 * is used, so its count shows whether a draw let consumeStack take one. Each hook is fetched
 * through BuiltMixinHooksTest.hook and called statically with the same level, position, player and
 * callback.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import standin.launcher.Launcher;

/** Opening a treasure chest: the host's draw runs through the hook, and the used chest goes only when it drew a reward (a missing stack is skipped). */
class TreasureChestMixinTest {

    @Test
    void aDrawnRewardUsesUpTheChest() throws Exception {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = player.m_284548_();
        ItemStack chests = new ItemStack(MinepieceModItems.TREASURE_CHEST.get(), 2);
        CallbackInfo ci = new CallbackInfo("execute", false);
        BuiltMixinHooksTest.hook(TreasureChestMixin.class, "onOpen").invoke(null, level, 0.0, 64.0, 0.0, player, chests, ci);
        // The draw between open and consume is what lets the following consumeStack take a chest,
        // and it must yield a non-empty stack.
        ItemStack reward = (ItemStack) BuiltMixinHooksTest.hook(TreasureChestMixin.class, "rollReward").invoke(null, level);
        assertFalse(reward.m_41619_());
        // After the drawn reward, two chests become one.
        BuiltMixinHooksTest.hook(TreasureChestMixin.class, "consumeStack").invoke(null, level, 0.0, 64.0, 0.0, player, chests, ci);
        assertEquals(1, chests.m_41613_());
        // A null stack must be passed over without throwing.
        BuiltMixinHooksTest.hook(TreasureChestMixin.class, "consumeStack").invoke(null, level, 0.0, 64.0, 0.0, player, null, ci);
        // The next use draws nothing (the procedure stopped before its draw): the chest stays.
        BuiltMixinHooksTest.hook(TreasureChestMixin.class, "onOpen").invoke(null, level, 0.0, 64.0, 0.0, player, chests, ci);
        // No draw happened since this open, so the count must stay at 1.
        BuiltMixinHooksTest.hook(TreasureChestMixin.class, "consumeStack").invoke(null, level, 0.0, 64.0, 0.0, player, chests, ci);
        assertEquals(1, chests.m_41613_(), "nothing drawn: nothing used up");
    }
}
