/*
 * An uncommon item that stacks to one and opens a screen when used on the client, and adds one
 * gray translated line to its tooltip.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class TamerItem extends Item {
   public TamerItem(Properties properties) {
      super(properties.m_41497_(Rarity.UNCOMMON).m_41487_(1));
   }

   public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
      // Only the client opens the screen, because openClientScreen is marked client-only and must
      // not run on a dedicated server.
      if (level.m_5776_()) {
         openClientScreen();
      }

      // The held stack is returned unchanged, and the success kind depends on whether this is the
      // client side.
      return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
   }

   @OnlyIn(Dist.CLIENT)
   private static void openClientScreen() {
      ScreenOpener.open();
   }

   @Override
   public void m_7373_(ItemStack stack, Level level, List<Component> list, TooltipFlag flag) {
      super.m_7373_(stack, level, list, flag);
      // The extra line is appended after whatever lines the superclass added.
      list.add(Component.m_237115_(StringTable.getString(6249)).m_130940_(ChatFormatting.GRAY));
   }
}
