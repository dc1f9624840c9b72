/*
 * Defines two ship key mappings that share one category string from the string table. While a
 * local player exists, it reports their held state to the server at the end of each client tick.
 * The down key sends KeyStatePacket with direction -1 and the up key with direction 1. tickCount
 * is shared by both keys and only advances while a player is present.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class KeyBindHandler {
   public static final String CATEGORY = "key.categories.voidcentury.ships";
   public static final KeyMapping SHIP_DOWN_KEY = new KeyMapping(
      StringTable.getString(1605), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 264, StringTable.getString(1606)
   );
   public static final KeyMapping SHIP_UP_KEY = new KeyMapping(StringTable.getString(1607), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 265, StringTable.getString(1606));
   private static final int TICK_INTERVAL = 4;
   private static boolean downHeld;
   private static boolean upHeld;
   private static int tickCount;

   private KeyBindHandler() {
   }

   @SubscribeEvent
   public static void onTick(TickEvent.ClientTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         if (Minecraft.m_91087_().f_91074_ != null) {
            tickCount++;
            downHeld = updateKey(SHIP_DOWN_KEY, downHeld, -1);
            upHeld = updateKey(SHIP_UP_KEY, upHeld, 1);
         }
      }
   }

   // Sends a press on the first tick and then every 4 ticks while held, and a release once.
   private static boolean updateKey(KeyMapping mapping, boolean wasHeld, int direction) {
      boolean pressed = mapping.m_90857_();
      // Example: a key newly held on tick 5 sends at 5, then at 8, 12 and so on, because repeats
      // follow tickCount rather than the press time.
      if (pressed && (!wasHeld || tickCount % TICK_INTERVAL == 0)) {
         VoidCenturyMod.PACKET_HANDLER.sendToServer(new ShipPackets.KeyStatePacket(direction, true));
      } else if (!pressed && wasHeld) {
         VoidCenturyMod.PACKET_HANDLER.sendToServer(new ShipPackets.KeyStatePacket(direction, false));
      }

      // The returned value becomes the stored held state, so a release is sent exactly once after
      // the key goes up.
      return pressed;
   }
}
