/*
 * Client screen that lists the actions it was given as buttons, sends the picked one to the server
 * as a DuelItems.ShichibukaiPacket and then calls m_7379_. The choice list, a rank number and a
 * disabled flag are fixed at construction. The layout method places the buttons and records
 * listTop, and the render method reads it so the background panel lines up with the first button,
 * so layout must run before the first draw. The disabled flag is read only while drawing: a
 * disabled screen still shows every button and accepts clicks, and only the status line under the
 * title changes.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ShichibukaiScreen extends Screen {
   private final List<DuelItems.ShichibukaiAction> choices;
   private final int rank;
   private final boolean disabled;
   /**
    * Y of the first button row, set during layout and read in render; it stays 0 until layout
    * runs.
    */
   private int listTop;

   public ShichibukaiScreen(List<DuelItems.ShichibukaiAction> choices, int rank, boolean disabled) {
      super(Component.m_237115_(StringTable.getString(1577)));
      this.choices = choices;
      this.rank = rank;
      this.disabled = disabled;
   }

   public static void open(List<DuelItems.ShichibukaiAction> choices, int rank, boolean disabled) {
      // The list is stored by reference, so changes the caller makes to it later show up on the
      // next layout.
      Minecraft.m_91087_().m_91152_(new ShichibukaiScreen(choices, rank, disabled));
   }

   @Override
   protected void m_7856_() {
      // Rows start 20 px above the vertical centre and step 22 px (a 20 px button plus a 2 px
      // gap); with 3 choices on a 240 px high screen they sit at y 100, 122 and 144, and the extra
      // button at 166 + 6 = 172.
      int y = this.f_96544_ / 2 - 20;
      this.listTop = y;
      int index = 0;

      for (DuelItems.ShichibukaiAction action : this.choices) {
         // Each button is 220 px wide, centred horizontally, and receives its zero-based position
         // from index++.
         this.m_142416_(ScreenDrawing.entryButton(this.f_96543_ / 2 - 110, y, 220, 20,
            labelFor(action), b -> this.choose(action), index++));
         y += 22;
      }

      // This trailing button calls m_7379_ directly and sends nothing to the server.
      this.m_142416_(ScreenDrawing.plainButton(this.f_96543_ / 2 - 110, y + 6, 220, 20,
         Component.m_237115_(StringTable.getString(609)), b -> this.m_7379_()));
   }

   private static Component labelFor(DuelItems.ShichibukaiAction action) {
      // A switch expression over the enum must cover every constant, so a new action constant will
      // not compile until it gets a label and colour here.
      return (switch (action) {
         case BECOME_SHICHIBUKAI -> Component.m_237115_(StringTable.getString(1578)).m_130940_(ChatFormatting.LIGHT_PURPLE);
         case RESIGN_SHICHIBUKAI -> Component.m_237115_(StringTable.getString(1579)).m_130940_(ChatFormatting.YELLOW);
         case MARINEFORD_RAID -> Component.m_237115_(StringTable.getString(1580)).m_130940_(ChatFormatting.RED);
         case CHALLENGE_AKAINU -> Component.m_237115_(StringTable.getString(1581)).m_130940_(ChatFormatting.AQUA);
      });
   }

   private void choose(DuelItems.ShichibukaiAction action) {
      // The packet is sent first, then m_7379_ is called just as the trailing button does.
      VoidCenturyMod.PACKET_HANDLER.sendToServer(new DuelItems.ShichibukaiPacket(action));
      this.m_7379_();
   }

   @Override
   public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
      this.m_280273_(graphics);
      // Panel height is rows x 22 - 2, e.g. 3 choices give 64 px (three 20 px rows and two 2 px
      // gaps); an empty list is drawn as one row, 20 px.
      ScreenDrawing.drawPanel(graphics, this.f_96543_ / 2 - 110, this.listTop, 220, Math.max(1, this.choices.size()) * 22 - 2);
      ScreenDrawing.drawTitle(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 60);
      // The disabled message takes the place of the rank line; both sit 44 px above centre, below
      // the title at 60 px above.
      if (this.disabled) {
         graphics.m_280653_(this.f_96547_, Component.m_237115_(StringTable.getString(1582)).m_130940_(ChatFormatting.DARK_RED), this.f_96543_ / 2, this.f_96544_ / 2 - 44, 16777215);
      } else {
         ScreenDrawing.drawCenteredText(graphics, this.f_96547_,
            Component.m_237110_(StringTable.getString(1583), new Object[]{this.rank}), this.f_96543_ / 2, this.f_96544_ / 2 - 44);
      }

      // Calling super last draws the buttons on top of the panel and text.
      super.m_88315_(graphics, mouseX, mouseY, partialTick);
   }

   public boolean m_7043_() {
      return false;
   }
}
