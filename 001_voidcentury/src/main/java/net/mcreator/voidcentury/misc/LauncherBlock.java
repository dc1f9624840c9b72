/*
 * Makes a horizontally facing block that fires an explosive projectile when right-clicked. The
 * facing comes from placement and decides where the shot spawns. Each shot aims along the player's
 * view. Survival players must carry an ammo item, and one is used up per shot. Every shot also
 * puts that item on a cooldown, which blocks the next click until it ends.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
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
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LauncherBlock extends HorizontalDirectionalBlock {

   /**
    * A box 1–15 across and 0–12 high, leaving a one-unit margin on every side and a lower top.
    */
   private static final VoxelShape SHAPE = Block.m_49796_(1.0D, 0.0D, 1.0D, 15.0D, 12.0D, 15.0D);

   public LauncherBlock(BlockBehaviour.Properties properties) {
      super(properties);
      // Default state faces `NORTH` until placement sets it.
      this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
   }

   @Override
   protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
      builder.m_61104_(new Property[]{f_54117_});
   }

   @Override
   public BlockState m_5573_(BlockPlaceContext context) {
      // The placed facing comes from the placement context rather than the default.
      return this.m_49966_().m_61124_(f_54117_, context.m_8125_());
   }

   @Override
   @SuppressWarnings("deprecation")
   public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
      return SHAPE;
   }

   @Override
   @SuppressWarnings("deprecation")
   public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult result) {
      if (level.m_5776_()) {
         // The client returns at once, so only the server spends ammo, spawns the shot and plays
         // effects.
         return InteractionResult.SUCCESS;
      }

      Item ammo = net.mcreator.voidcentury.support.ItemRegistry.stackItem.get();

      // Still on the post-launch cooldown: block the click outright.
      if (player.m_36335_().m_41519_(ammo)) {
         return InteractionResult.CONSUME;
      }

      // Unlimited ammo in creative. Otherwise one ammo item is needed and consumed
      // to fire.
      if (!player.m_150110_().f_35937_) {
         int slot = -1;
         // Stops at the first slot holding the ammo item, in inventory order.
         for (int i = 0; i < player.m_150109_().m_6643_() && slot < 0; i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(ammo)) {
               slot = i;
            }
         }
         if (slot < 0) {
            player.m_5661_(Component.m_237115_(StringTable.getString(50)), true);
            return InteractionResult.CONSUME;
         }
         // Takes one item from that slot only, even when other slots also hold ammo.
         player.m_150109_().m_8020_(slot).m_41774_(1);
      }

      // Aim along the player's view; spawn in front of the block's facing side.
      Vec3 dir = player.m_20154_();
      Direction facing = state.m_61143_(f_54117_);
      // Starts at the block center and moves 0.9 along the facing. For a facing with x step 1 that
      // is 0.4 past the block's edge at 0.5, and 0.25 up.
      Vec3 spawn = Vec3.m_82512_(pos).m_82520_(facing.m_122429_() * 0.9D, 0.25D, facing.m_122431_() * 0.9D);

      // Slight upward arc and high speed.
      ExplosiveProjectile projectile = new ExplosiveProjectile(level, spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
      projectile.m_5602_(player);
      // The +0.08 on the y component tilts the shot up slightly from where the player is looking.
      projectile.m_6686_(dir.f_82479_, dir.f_82480_ + 0.08D, dir.f_82481_, 2.4F, 0.6F);
      level.m_7967_(projectile);

      // Cooldown only after a real shot, so a missed right-click is harmless.
      // Lasts 30 ticks (1.5 seconds).
      player.m_36335_().m_41524_(ammo, 30);

      level.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.2F, 1.6F);
      ((ServerLevel)level).m_8767_(ParticleTypes.f_123755_, spawn.f_82479_, spawn.f_82480_, spawn.f_82481_, 12, 0.2D, 0.2D, 0.2D, 0.02D);
      return InteractionResult.CONSUME;
   }
}
