/*
 * Shows a client-side confirmation dialog for one zone of SurfaceFinder.WanoZone, chosen by its
 * ordinal, with a translated title and warning built from that zone's key. The confirm button
 * sends a ConfirmPacket with the same index to the server and then closes the screen. The other
 * button only closes it, so nothing reaches the server on cancel.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DimensionWarningScreen extends Screen {

   private final int dialogIndex;
   private final String warningKey;

   public DimensionWarningScreen(int dialogIndex) {
      // The index is used directly as an array index, so a value outside the zone range throws
      // here; open() rejects such values before building the screen.
      super(Component.m_237115_("gui.voidcentury.wano." + SurfaceFinder.WanoZone.values()[dialogIndex].getKey() + ".title"));
      this.dialogIndex = dialogIndex;
      this.warningKey = SurfaceFinder.WanoZone.values()[dialogIndex].getKey();
   }

   public static void open(int dialogIndex) {
      if (dialogIndex < 0 || dialogIndex >= SurfaceFinder.WanoZone.values().length) {
         return;
      }
      Minecraft.m_91087_().m_91152_(new DimensionWarningScreen(dialogIndex));
   }

   @Override
   protected void m_7856_() {
      // Both buttons are centred by starting 110 px left of the middle with a 220 px width; the
      // second sits 22 px lower, leaving a 2 px gap under the 20 px first button.
      int btnY = this.f_96544_ / 2;
      m_142416_(
         ScreenDrawing.createButton(
            this.f_96543_ / 2 - 110,
            btnY,
            220,
            20,
            Component.m_237115_("gui.voidcentury.wano." + this.warningKey + ".yes").m_130940_(ChatFormatting.GOLD),
            b -> this.confirm()
         )
      );
      m_142416_(ScreenDrawing.createButton(this.f_96543_ / 2 - 110, btnY + 22, 220, 20, Component.m_237115_(StringTable.getString(609)), b -> this.m_7379_()));
   }

   private void confirm() {
      VoidCenturyMod.PACKET_HANDLER.sendToServer(new SurfaceFinder.ConfirmPacket(this.dialogIndex, true));
      this.m_7379_();
   }

   @Override
   public void m_88315_(GuiGraphics ctx, int mouseX, int mouseY, float partialTick) {
      this.m_280273_(ctx);
      // The 42 px panel spans exactly the two buttons: from height/2 down to height/2 + 42 it
      // covers the first at 0–20 and the second at 22–42.
      ScreenDrawing.drawPanel(ctx, this.f_96543_ / 2 - 110, this.f_96544_ / 2, 220, 42);
      ScreenDrawing.drawTitle(ctx, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 40);
      ScreenDrawing.drawCenteredText(ctx, this.f_96547_, Component.m_237115_("gui.voidcentury.wano." + this.warningKey + ".warning"), this.f_96543_ / 2, this.f_96544_ / 2 - 24);
      // The superclass draws the widgets after the panel, so the buttons appear on top of it.
      super.m_88315_(ctx, mouseX, mouseY, partialTick);
   }

   @Override
   public boolean m_7043_() {
      return false;
   }
}
