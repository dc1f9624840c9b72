/*
 * A thin post block with a horizontal facing that lets the owner of a boarding open its screen.
 * Facing defaults to north and is set from ctx.m_8125_() on placement; the shape is a fixed
 * centered column. On use it asks BoardingManager for the boarding claiming the position and acts
 * only at that boarding's spawn position. The owner gets BoardingHandler.open; anyone else gets a
 * gold message with the boarding's name and id.
 */
package net.mcreator.voidcentury.support;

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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ShipDockBlock extends HorizontalDirectionalBlock {
   /**
    * Spans 6 to 10 on x and z and the full height on y: a four-pixel column in the middle of the
    * block.
    */
   private static final VoxelShape SHAPE = Block.m_49796_(6.0, 0.0, 6.0, 10.0, 16.0, 10.0);

   public ShipDockBlock(BlockBehaviour.Properties properties) {
      super(properties);
      // The default state needs a facing value, which exists only because m_7926_ registers the
      // property.
      this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
   }

   protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
      // Without this property the state would have no facing for the constructor and m_5573_ to
      // set.
      builder.m_61104_(new Property[]{f_54117_});
   }

   public BlockState m_5573_(BlockPlaceContext ctx) {
      return this.m_49966_().m_61124_(f_54117_, ctx.m_8125_());
   }

   public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
      return SHAPE;
   }

   public InteractionResult m_6227_(
      BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit
   ) {
      // When m_5776_ is true the method ends here with SUCCESS. The lookup below runs only
      // otherwise, where level.m_7654_() supplies the server.
      if (level.m_5776_()) {
         return InteractionResult.SUCCESS;
      }

      Boarding boarding = BoardingManager.get(level.m_7654_()).claimAt(level, pos);
      // Acts only on the boarding's own spawn block and only for a ServerPlayer, which
      // BoardingHandler.open takes. Other claimed blocks pass.
      if (boarding != null && pos.equals(boarding.spawnPos) && player instanceof ServerPlayer sp) {
         // Ownership is decided by comparing ownerId with player.m_20148_().
         if (boarding.ownerId.equals(player.m_20148_())) {
            BoardingHandler.open(sp, boarding);
         } else {
            player.m_5661_(
               Component.m_237110_(StringDecoder.lookup(0), new Object[]{boarding.name, boarding.id}).m_130940_(ChatFormatting.GOLD), true
            );
         }

         // CONSUME ends the interaction for the dock, while PASS lets other handling proceed.
         return InteractionResult.CONSUME;
      } else {
         return InteractionResult.PASS;
      }
   }
}
