/*
 * An item that stands for one ship through an id stored in its NBT; its properties get m_41487_(1)
 * and rare rarity. Its name and tooltip look the id up in ClientEvents' ship info and fall back to
 * defaults when the ship is unknown. Using it on the m_5776_ side opens ShipPreview.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.mcreator.voidcentury.client.ship.ShipPreview;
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
   public static final String SHIP_TAG = "VCShip";

   public ShipItem(Item.Properties properties) {
      super(properties.m_41487_(1).m_41497_(Rarity.RARE));
   }

   /**
    * A stack without a tag gives an empty id, which then finds no ship.
    */
   public static String getShipId(ItemStack stack) {
      return stack.m_41782_() ? stack.m_41783_().m_128461_(StringDecoder.lookup(2537)) : "";
   }

   @Override
   public Component m_7626_(ItemStack stack) {
      ClientEvents.ShipInfo ship = ClientEvents.getShip(getShipId(stack));
      // An unknown ship keeps the item's default name; a known one puts its name into the
      // translated title.
      return ship == null ? super.m_7626_(stack) : Component.m_237110_(StringDecoder.lookup(2538), new Object[]{ship.name()});
   }

   public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
      if (level.m_5776_()) {
         openPreview(player, hand);
      }

      // The held stack is returned unchanged on both sides; only the flag passed differs with
      // m_5776_.
      return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
   }

   /**
    * Keeps the ShipPreview reference in a client-only method, reached only from the m_5776_ branch
    * of m_7203_.
    */
   @OnlyIn(Dist.CLIENT)
   private static void openPreview(Player player, InteractionHand hand) {
      ShipPreview.useShipItem(player, hand);
   }

   @Override
   public void m_7373_(
      ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag
   ) {
      ClientEvents.ShipInfo ship = ClientEvents.getShip(getShipId(stack));
      // The size line appears only for a known ship, with arguments ordered sizeX, sizeZ, sizeY.
      if (ship != null) {
         tooltip.add(
            Component.m_237110_(StringDecoder.lookup(2539), new Object[]{ship.sizeX(), ship.sizeZ(), ship.sizeY()})
               .m_130940_(ChatFormatting.DARK_GRAY)
         );
      }

      // The gray hint line is added for every stack, known ship or not.
      tooltip.add(Component.m_237115_(StringDecoder.lookup(2540)).m_130940_(ChatFormatting.GRAY));
   }
}
