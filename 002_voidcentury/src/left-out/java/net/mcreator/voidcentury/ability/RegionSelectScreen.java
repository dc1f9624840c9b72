/*
 * Client-side screen listing the non-special raid arcs as buttons, six per page, each opening a
 * RaidStagesScreen for that arc. The first special arc, if any exist, gets its own button beside
 * the panel, and permission checks on RaidClientState decide whether cancel, rewards and custom
 * buttons appear. Positions come from RaidLayout, and page changes rebuild all widgets through
 * changePage.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RegionSelectScreen extends Screen {
   /**
    * Per instance, so a newly opened screen starts on page 0, while the value survives widget
    * rebuilds such as page changes.
    */
   private int page;

   public RegionSelectScreen() {
      super(Component.m_237115_("gui.voidcentury.raid.regions"));
   }

   @Override
   protected void m_7856_() {
      // Raids are split into two lists by the special flag; only the normal ones are paged.
      List<RaidArc> normal = RaidClientState.getRaids().stream().filter(raid -> !raid.special).toList();
      List<RaidArc> special = RaidClientState.getRaids().stream().filter(raid -> raid.special).toList();
      int pageSize = 6;
      // Ceiling division, e.g. 13 normal raids give (13 + 5) / 6 = 3 pages; an empty list still
      // yields 1 so floorMod has a non-zero divisor.
      int pageCount = Math.max(1, (normal.size() + pageSize - 1) / pageSize);
      this.page = Math.floorMod(this.page, pageCount);
      int listX = RaidLayout.leftColumnX(this.f_96543_);
      int rowY = RaidLayout.listY(this.f_96544_);

      // Shows indices page * 6 up to the smaller of the list end and the next page start, with
      // rows 18 pixels apart: 16 for the button and 2 for the gap.
      for (int i = this.page * pageSize; i < Math.min(normal.size(), (this.page + 1) * pageSize); i++) {
         RaidArc raid = normal.get(i);
         this.m_142416_(RaidButton.create(listX, rowY, 190, 16, Component.m_237113_(raid.name.translate(RaidClientState.getWorldName())), button -> this.f_96541_.m_91152_(new RaidStagesScreen(raid.arcId))));
         rowY += 18;
      }

      int footerY = RaidLayout.footerY(this.f_96544_);
      int left = RaidLayout.panelLeft(this.f_96543_);
      if (pageCount > 1) {
         // Arrows sit 4 pixels inside the left and right edges of the 256-wide panel on the footer
         // row.
         this.m_142416_(RaidButton.create(left + 4, footerY, 20, 16, Component.m_237113_("<"), button -> this.changePage(-1, pageCount)));
         this.m_142416_(RaidButton.create(left + 256 - 24, footerY, 20, 16, Component.m_237113_(">"), button -> this.changePage(1, pageCount)));
      }

      if (!special.isEmpty()) {
         // Only the first special arc is reachable from this button.
         this.m_142416_(RaidButton.create(RaidLayout.specialButtonX(this.f_96543_), RaidLayout.specialButtonY(this.f_96544_), 58, 16, Component.m_237115_("gui.voidcentury.raid.special"), button -> this.f_96541_.m_91152_(new RaidStagesScreen(special.get(0).arcId))));
      }

      // Left offset 68 centres the 120-wide button on the 256-wide panel: (256 - 120) / 2 = 68.
      this.m_142416_(RaidButton.create(left + 68, footerY, 120, 16, Component.m_237115_("gui.done"), button -> this.m_7379_()));
      int bottomY = RaidLayout.footerY(this.f_96544_) + 16 + 2;
      if (RaidClientState.canDescend()) {
         this.m_142416_(RaidButton.create(left + 68, bottomY, 120, 16, Component.m_237115_("gui.voidcentury.raid.cancel"), button -> this.onCancel()));
      }

      if (RaidClientState.canRaid()) {
         // Rewards and custom buttons stack under the special button at offsets 18 and 36, so
         // their spots stay fixed whether or not the special button exists.
         this.m_142416_(RaidButton.create(RaidLayout.specialButtonX(this.f_96543_), RaidLayout.specialButtonY(this.f_96544_) + 16 + 2, 58, 16, Component.m_237115_("gui.voidcentury.raid.rewards"), button -> VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidMissionPacket.RaidMissionMessage(RaidMissionPacket.RaidAction.EDIT_OPEN, null, 0))));
      }

      if (RaidClientState.canRaid()) {
         this.m_142416_(RaidButton.create(RaidLayout.specialButtonX(this.f_96543_), RaidLayout.specialButtonY(this.f_96544_) + 36, 58, 16, Component.m_237115_("gui.voidcentury.raid.custom"), button -> VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidMissionPacket.RaidMissionMessage(RaidMissionPacket.RaidAction.CUSTOM_OPEN, null, 0))));
      }
   }

   private void onCancel() {
      // Same cancel request as on the mural screen: no arc, stage 0, then the local descend flag
      // is cleared and the screen closes.
      VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidMissionPacket.RaidMissionMessage(RaidMissionPacket.RaidAction.CANCEL, null, 0));
      RaidClientState.clearDescend();
      this.m_7379_();
   }

   private void changePage(int delta, int pageCount) {
      // Wraps both ways, e.g. moving back from page 0 of 3 goes to page 2.
      this.page = Math.floorMod(this.page + delta, pageCount);
      this.m_232761_();
   }

   @Override
   public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
      RaidLayout.drawPanel(guiGraphics, this.f_96543_, this.f_96544_);
      RaidLayout.drawTitle(guiGraphics, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_);
      // The title is also drawn a second time as text row 0 in the dim colour.
      RaidLayout.drawLine(guiGraphics, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_, 0, 7034170);
      // The empty message checks every raid, special ones included, so it is not shown when only
      // special raids exist.
      if (RaidClientState.getRaids().isEmpty()) {
         RaidLayout.drawLine(guiGraphics, this.f_96547_, Component.m_237115_("gui.voidcentury.raid.empty"), this.f_96543_, this.f_96544_, 1, 7034170);
      }

      // Widgets are drawn last, on top of the panel and text.
      super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
   }
}
