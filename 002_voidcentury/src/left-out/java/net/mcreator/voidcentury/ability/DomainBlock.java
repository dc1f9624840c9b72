/*
 * Turns a domain's flag block into the point where its owner opens the domain controller and
 * anyone else is shown, above the hotbar, whose domain it is. The block stores only a horizontal
 * facing that is set on placement. Its outline is a thin post. On right-click the server looks up
 * the domain covering the position, and only the domain's own flag position reacts.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Flag block of a domain. Right-clicking a domain's flag opens the domain controller for its
 * owner and shows other players whose domain it is.
 */
public class DomainBlock extends HorizontalDirectionalBlock {

    /**
     * Coordinates are in sixteenths of a block: a 4 by 4 post, full block height, centred on the
     * block.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(6, 0, 6, 10, 16, 10);

    public DomainBlock(Properties properties) {
        super(properties);
        // The default state faces north. Registering it requires the facing property added in the
        // state definition.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this property, setting the facing in the constructor or on placement would fail,
        // since the state would not have it.
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The facing comes from the horizontal direction that the placement context reports.
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // One shape serves every facing because the post is centred and symmetric around the
        // vertical axis.
        return SHAPE;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                   InteractionHand hand, BlockHitResult hit) {
        // The client reports success without looking anything up; the lookup and the response
        // happen only on the server.
        if (level.m_5776_())
            return InteractionResult.SUCCESS;
        // Only the owner opens the controller; anyone else is told whose domain this is.
        Domain domain = DomainSavedData.get(level.m_7654_()).getAt(level, pos);
        // Blocks inside a domain other than its flag fall through to PASS, as do clicks outside
        // any domain.
        if (domain != null && pos.equals(domain.flag) && player instanceof ServerPlayer serverPlayer) {
            // Ownership is decided by comparing the player's UUID with the stored owner.
            if (domain.owner.equals(player.m_20148_()))
                DomainController.open(serverPlayer, domain);
            else
                player.m_5661_(Component.m_237110_("voidcentury.domain.of", domain.ownerName, domain.flagHp)
                        .m_130940_(ChatFormatting.GOLD), true);
            // CONSUME ends the interaction for both the owner and other players.
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }
}
