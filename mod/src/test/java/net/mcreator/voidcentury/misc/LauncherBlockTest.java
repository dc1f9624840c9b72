/*
 * Puts two ammo items in the player's first inventory slot and uses the launcher block's default
 * state at a fixed position with the main hand and no hit result. It then finds the newly spawned
 * orb among the level's entities. A second use right away must spend nothing, since the launcher
 * is still cooling down.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import standin.launcher.Launcher;

/** Part 001's launcher block (registered in support.ModBlocks) fires one explosive orb per ammo item, then cools down. */
class LauncherBlockTest {

    @Test
    void aClickSpendsOneAmmoAndShootsAnOrbThenTheLauncherCoolsDown() {
        ServerPlayer player = Launcher.start().player();
        Level level = player.m_9236_();
        // Two items let one be spent by the first click and one remain to show that the second
        // click spends nothing.
        ItemStack ammo = new ItemStack(ItemRegistry.stackItem.get(), 2);
        player.m_150109_().m_6836_(0, ammo);
        BlockState launcher = ModBlocks.LAUNCHER_BLOCK.get().m_49966_();
        BlockPos pos = new BlockPos(3, 64, 3);
        // Orbs that already exist are counted, so the new one is found by skipping them. This
        // assumes new entities come after old ones in the stream.
        long orbs = level.entities().stream().filter(e -> e instanceof ExplosiveProjectile).count();

        // CONSUME is the result expected when a shot is fired. The hit result passed is null.
        assertEquals(InteractionResult.CONSUME, launcher.m_60734_().m_6227_(launcher, level, pos, player, InteractionHand.MAIN_HAND, null));
        assertEquals(1, ammo.m_41613_());
        ExplosiveProjectile orb = (ExplosiveProjectile) level.entities().stream().filter(e -> e instanceof ExplosiveProjectile).skip(orbs).findFirst().orElseThrow();
        // The orb's owner must be the clicking player.
        assertSame(player, orb.m_19749_());

        // The second click comes at the same game time as the first, well inside the cooldown.
        launcher.m_60734_().m_6227_(launcher, level, pos, player, InteractionHand.MAIN_HAND, null);
        assertEquals(1, ammo.m_41613_(), "a second click within the cooldown fires nothing");
    }
}
