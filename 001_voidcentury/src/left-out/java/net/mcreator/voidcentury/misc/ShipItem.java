/*
 * An item whose name and tooltip come from a ship id stored in its tag. getShipId reads the id,
 * and ShipStructureFilter.find maps it to a type. When a type is found, the display name and a
 * stats line use it; otherwise the default name is kept. Using the item opens the ship screen only
 * on the side where level.m_5776_() is true.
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

public class ShipItem extends Item {
   public static final String SHIP_KEY = "VCShip";

   public ShipItem(Item.Properties properties) {
      super(properties.m_41487_(1).m_41497_(Rarity.RARE));
   }

   public static String getShipId(ItemStack stack) {
      // A stack without a tag gives an empty id rather than null, so find always receives a
      // string.
      return stack.m_41782_() ? stack.m_41783_().m_128461_(StringTable.getString(5121)) : "";
   }

   @Override
   public Component m_7626_(ItemStack stack) {
      ShipStructureFilter.WeaponType type = ShipStructureFilter.find(getShipId(stack));
      return type == null
         ? super.m_7626_(stack)
         : Component.m_237110_(StringTable.getString(5122), new Object[]{type.getDisplayName()});
   }

   public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
      // The same flag also decides the second argument of the returned holder.
      if (level.m_5776_()) {
         openShipScreen(player, hand);
      }

      return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
   }

   /**
    * The ShipScreens call lives in its own client-only method, so the shared use path never
    * reaches it on the other dist.
    */
   @OnlyIn(Dist.CLIENT)
   private static void openShipScreen(Player player, InteractionHand hand) {
      ShipScreens.open(player, hand);
   }

   @Override
   public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
      ShipStructureFilter.WeaponType type = ShipStructureFilter.find(getShipId(stack));
      // The stats line is added only for a known type, while the final gray line is added for
      // every stack.
      if (type != null) {
         tooltip.add(
            Component.m_237110_(
                  StringTable.getString(5123),
                  new Object[]{type.getPower(), type.getDefense(), type.getSpeed()}
               )
               .m_130940_(ChatFormatting.DARK_GRAY)
         );
      }

      tooltip.add(Component.m_237115_(StringTable.getString(5124)).m_130940_(ChatFormatting.GRAY));
   }
}
