/*
 * A client-only timing game. A cursor sweeps a 240-pixel bar back and forth, and pressing space or
 * left-clicking tries to stop it inside a randomly placed zone. Every attempt sends a
 * ToggleCovenantPacket carrying the hit result to the server. A hit closes the screen; a miss
 * either restarts the sweep with a new zone or, on the third miss, closes the screen. Rendering
 * and attempt read the same clock through getCursorPosition, so what is drawn matches what is
 * tested.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TimingBarScreen extends Screen {
   /**
    * One pass from one end to the other takes 900 ms, so a full back-and-forth takes 1800 ms.
    */
   private static final long CYCLE_MS = 900L;
   /**
    * The zone width is a fraction of the bar: 0.08 of 240 pixels is about 19 pixels.
    */
   private static final float SAFE_ZONE_WIDTH = 0.08F;
   private static final int MAX_ATTEMPTS = 3;
   private static final int BAR_WIDTH = 240;
   private static final int BAR_HEIGHT = 16;
   private static final int SAFE_ZONE_COLOR = -1327476656;
   private static final int BAR_BACKGROUND_COLOR = -1072821742;
   private static final int CURSOR_COLOR = -1;
   private static final RandomSource RANDOM = RandomSource.m_216327_();
   private long startTime;
   private float zoneStart;
   private int attempts;

   public TimingBarScreen() {
      super(Component.m_237115_(StringTable.getString(599)));
   }

   public static void open() {
      Minecraft.m_91087_().m_91152_(new TimingBarScreen());
   }

   @Override
   protected void m_7856_() {
      this.resetTimer();
   }

   private void resetTimer() {
      this.startTime = System.currentTimeMillis();
      // zoneStart falls in [0.1, 0.82), so the zone ends below 0.9 and never touches either edge.
      // For example, a random 0.5 gives 0.1 + 0.36 = 0.46, making the zone 0.46 to 0.54.
      this.zoneStart = 0.1F + RANDOM.m_188501_() * 0.72F;
   }

   // Cursor moves back and forth between 0 and 1
   private float getCursorPosition() {
      // Time is wrapped into an 1800 ms cycle; the second half is folded back. For example, 1350
      // ms gives 1.5, which becomes 2.0 - 1.5 = 0.5 on the return sweep.
      float elapsed = (float)((System.currentTimeMillis() - this.startTime) % 1800L);
      float position = elapsed / 900.0F;
      return position <= 1.0F ? position : 2.0F - position;
   }

   private void attempt() {
      float cursor = this.getCursorPosition();
      // Both zone edges count as a hit.
      boolean hit = cursor >= this.zoneStart && cursor <= this.zoneStart + 0.08F;
      // The result is sent for every attempt, hit or miss, before the screen decides whether to
      // close.
      VoidCenturyMod.PACKET_HANDLER.sendToServer(new CovenantPackets.ToggleCovenantPacket(hit));
      if (hit) {
         this.m_7379_();
      } else if (++this.attempts >= 3) {
         this.m_7379_();
      } else {
         this.resetTimer();
      }
   }

   @Override
   public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
      // Key code 32 is the space key.
      if (keyCode == 32) {
         this.attempt();
         return true;
      } else {
         return super.m_7933_(keyCode, scanCode, modifiers);
      }
   }

   @Override
   public boolean m_6375_(double mouseX, double mouseY, int button) {
      // Button 0 is the left mouse button; other buttons fall through to the default handling.
      if (button == 0) {
         this.attempt();
         return true;
      } else {
         return super.m_6375_(mouseX, mouseY, button);
      }
   }

   public boolean m_6913_() {
      return false;
   }

   public boolean m_7043_() {
      return false;
   }

   @Override
   public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
      // Centres the bar: half of 240 is 120 and half of 16 is 8.
      int left = this.f_96543_ / 2 - 120;
      int top = this.f_96544_ / 2 - 8;
      ScreenDrawing.drawFrame(graphics, left, top, 240, 16);
      graphics.m_280509_(left, top, left + 240, top + 16, -1072821742);
      // For example, a zoneStart of 0.46 fills from left + 110 to left + 129.
      graphics.m_280509_(left + (int)(this.zoneStart * 240.0F), top, left + (int)((this.zoneStart + 0.08F) * 240.0F), top + 16, -1327476656);
      int cursorX = left + (int)(this.getCursorPosition() * 240.0F);
      // The cursor is 2 pixels wide and extends 2 pixels above and below the bar.
      graphics.m_280509_(cursorX - 1, top - 2, cursorX + 1, top + 16 + 2, -1);
      ScreenDrawing.drawTitle(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, top - 40);
      ScreenDrawing.drawCenteredText(graphics, this.f_96547_, Component.m_237115_(StringTable.getString(600)), this.f_96543_ / 2, top - 26);
      // Shows the remaining attempts as 3 minus misses, drawn 14 pixels below the bar.
      graphics.m_280653_(
         this.f_96547_,
         Component.m_237110_(StringTable.getString(601), new Object[]{3 - this.attempts}).m_130940_(ChatFormatting.RED),
         this.f_96543_ / 2,
         top + 16 + 14,
         16777215
      );
      // super runs after the bar is drawn, so anything it draws lies on top.
      super.m_88315_(graphics, mouseX, mouseY, partialTick);
   }
}
