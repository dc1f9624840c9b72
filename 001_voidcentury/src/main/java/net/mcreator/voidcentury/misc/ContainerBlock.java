/*
 * A plain block that opens a VoidContainerMenu when used. On the server it asks NetworkHooks to
 * open the screen for the player, titled by a Component built from StringTable.getString(44), with
 * the menu bound to this level and position through ContainerLevelAccess.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class ContainerBlock extends Block {
    public ContainerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult result) {
        // Only a ServerPlayer opens the screen; on the client nothing is opened here. The lambda
        // runs when the screen opens and receives the window id and player inventory.
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (id, inventory, p) -> new VoidContainerMenu(id, inventory,
                            ContainerLevelAccess.m_39289_(level, pos)),
                    Component.m_237115_(StringTable.getString(44))));
        }
        // The same expression serves both sides, with its value chosen by level.m_5776_().
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
