/*
 * Adds one extra item to the drops of any entity whose type is in a fixed entity-type tag, but
 * only when the damage source's causing entity is a server player. The same item is also the
 * target of the inventory helpers. hasItem and consumeItem both rely on findItemSlot, which
 * returns the lowest matching slot index or -1.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
   modid = "voidcentury"
)
public final class SeaKingEvents {
   private static final TagKey<EntityType<?>> SEA_KING_TAG;

   private SeaKingEvents() {
   }

   @SubscribeEvent
   public static void onDrops(LivingDropsEvent event) {
      LivingEntity entity = event.getEntity();
      // The tag is built once in the static initializer, so this check costs only a tag lookup per
      // death.
      if (entity.m_6095_().m_204039_(SEA_KING_TAG)) {
         // Deaths with no causing entity, or whose causing entity is not a server player, add
         // nothing.
         if (event.getSource().m_7639_() instanceof ServerPlayer) {
            // The drop is placed at the dead entity's position, and the rest of the drop list is
            // left as is.
            event.getDrops().add(new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), new ItemStack((ItemLike)ItemRegistry.seaKingDrop.get())));
         }
      }
   }

   public static boolean hasItem(ServerPlayer player) {
      return findItemSlot(player) >= 0;
   }

   public static boolean consumeItem(ServerPlayer player) {
      int slot = findItemSlot(player);
      if (slot < 0) {
         return false;
      } else {
         // Only one item is removed even from a larger stack, so a stack of 3 at the first
         // matching slot becomes 2.
         player.m_150109_().m_7407_(slot, 1);
         return true;
      }
   }

   /**
    * Slots are checked in index order and the first hit wins, so consumeItem always takes from the
    * lowest-index stack that holds the item.
    */
   private static int findItemSlot(ServerPlayer player) {
      for(int i = 0; i < player.m_150109_().m_6643_(); ++i) {
         if (player.m_150109_().m_8020_(i).m_150930_((Item)ItemRegistry.seaKingDrop.get())) {
            return i;
         }
      }

      return -1;
   }

   static {
      SEA_KING_TAG = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(StringTable.getString(72), StringTable.getString(1158)));
   }
}
