/*
 * Client-only screen that lists the non-repeatable techniques from TechniqueStore, six per page,
 * each button opening a TechniqueDetailScreen for that technique's name. m_7856_ rebuilds every
 * button from the current store state and pageIndex. scrollPage changes the page and calls
 * m_232761_. Extra buttons open a repeatable technique, cancel an edit while the store is dirty,
 * or ask the server to open the EDIT_OPEN or CUSTOM_OPEN views once the store is ready.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TechniqueStoreScreen extends Screen {
   /**
    * The only state kept between rebuilds; m_7856_ wraps it into range each time it runs.
    */
   private int pageIndex;

   public TechniqueStoreScreen() {
      super(Component.m_237115_(StringTable.getString(1464)));
   }

   @Override
   protected void m_7856_() {
      // Both lists are snapshots taken when the buttons are built, and the button lambdas below
      // keep using them.
      List<TechniqueDefinition> baseTechniques = TechniqueStore.getTechniques().stream().filter((entry) -> !entry.repeatable).toList();
      List<TechniqueDefinition> repeatableTechniques = TechniqueStore.getTechniques().stream().filter((entry) -> entry.repeatable).toList();
      // Six techniques per page
      int pages = Math.max(1, (baseTechniques.size() + 6 - 1) / 6);
      // Worked example: 13 base techniques give (13 + 5) / 6 = 3 pages, and 0 gives 1 page. If a
      // page index of 2 is left after the list shrinks to 2 pages, floorMod wraps it back to 0.
      this.pageIndex = Math.floorMod(this.pageIndex, pages);
      int startX = ScreenLayout.getInnerLeftX(this.f_96543_);
      int y = ScreenLayout.getCenterTop(this.f_96544_);
      int contentStart = this.pageIndex * 6;

      // Page 1 of 8 entries runs i from 6 to min(8, 12) = 8, giving two buttons. The y step of 18
      // leaves 2 pixels between 16-high buttons.
      for(int i = contentStart; i < Math.min(baseTechniques.size(), contentStart + 6); ++i) {
         TechniqueDefinition technique = (TechniqueDefinition)baseTechniques.get(i);
         // Each iteration's lambda captures its own technique, so every button opens its own
         // entry.
         this.m_142416_(TexturedButton.create(startX, y, 190, 16, Component.m_237113_(technique.shape.getLocalizedName(TechniqueStore.getCurrentScreenTitle())), (btn) -> {
            this.f_96541_.m_91152_(new TechniqueDetailScreen(technique.name));
         }));
         y += 18;
      }

      int bottomY = ScreenLayout.getRightEdgeX(this.f_96544_);
      int leftX = ScreenLayout.getLeftX(this.f_96543_);
      if (pages > 1) {
         this.m_142416_(TexturedButton.create(leftX + 4, bottomY, 20, 16, Component.m_237113_(StringTable.getString(549)), (btn) -> {
            this.scrollPage(-1, pages);
         }));
         // At leftX + 232 and 20 wide, this button ends 4 pixels short of leftX + 256, mirroring
         // the left button's offset of 4.
         this.m_142416_(TexturedButton.create(leftX + 256 - 24, bottomY, 20, 16, Component.m_237113_(StringTable.getString(550)), (btn) -> {
            this.scrollPage(1, pages);
         }));
      }

      if (!repeatableTechniques.isEmpty()) {
         this.m_142416_(TexturedButton.create(ScreenLayout.getRightLimitX(this.f_96543_), ScreenLayout.getLowerY(this.f_96544_), 58, 16, Component.m_237115_(StringTable.getString(1465)), (btn) -> {
            // The isEmpty check above guarantees get(0) exists for the orElse fallback when no
            // name matches.
            TechniqueDefinition repeatable = (TechniqueDefinition)repeatableTechniques.stream().filter((entry) -> entry.name.equals(StringTable.getString(1452))).findFirst().orElse((TechniqueDefinition)repeatableTechniques.get(0));
            this.f_96541_.m_91152_(new TechniqueDetailScreen(repeatable.name));
         }));
      }

      this.m_142416_(TexturedButton.create(leftX + 68, bottomY, 120, 16, Component.m_237115_(StringTable.getString(551)), (btn) -> {
         this.m_7379_();
      }));
      int actionY = ScreenLayout.getRightEdgeX(this.f_96544_) + 16 + 2;
      // The cancel button appears only while the store is dirty.
      if (TechniqueStore.isDirty()) {
         this.m_142416_(TexturedButton.create(leftX + 68, actionY, 120, 16, Component.m_237115_(StringTable.getString(1455)), (btn) -> {
            this.cancelEdit();
         }));
      }

      if (TechniqueStore.isReady()) {
         // The two ready-gated buttons stack 18 and 36 pixels below the repeatable button in the
         // same column.
         this.m_142416_(TexturedButton.create(ScreenLayout.getRightLimitX(this.f_96543_), ScreenLayout.getLowerY(this.f_96544_) + 18, 58, 16, Component.m_237115_(StringTable.getString(1456)), (btn) -> {
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new ControlPacket.ControlPacketPayload(ControlPacket.ControlAction.EDIT_OPEN, null, 0));
         }));
      }

      if (TechniqueStore.isReady()) {
         this.m_142416_(TexturedButton.create(ScreenLayout.getRightLimitX(this.f_96543_), ScreenLayout.getLowerY(this.f_96544_) + 36, 58, 16, Component.m_237115_(StringTable.getString(1431)), (btn) -> {
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new ControlPacket.ControlPacketPayload(ControlPacket.ControlAction.CUSTOM_OPEN, null, 0));
         }));
      }

   }

   private void cancelEdit() {
      // Tells the server first, then drops the local dirty flag and calls m_7379_.
      VoidCenturyMod.PACKET_HANDLER.sendToServer(new ControlPacket.ControlPacketPayload(ControlPacket.ControlAction.CANCEL, null, 0));
      TechniqueStore.clearDirty();
      this.m_7379_();
   }

   private void scrollPage(int delta, int pageCount) {
      this.pageIndex = Math.floorMod(this.pageIndex + delta, pageCount);
      this.m_232761_();
   }

   @Override
   public void m_88315_(GuiGraphics gg, int mx, int my, float pt) {
      ScreenLayout.drawBackground(gg, this.f_96543_, this.f_96544_);
      ScreenLayout.drawTitle(gg, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_);
      ScreenLayout.drawLine(gg, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_, 0, 7034170);
      // This check uses the whole technique list, so a store holding only repeatable entries shows
      // no empty message.
      if (TechniqueStore.getTechniques().isEmpty()) {
         ScreenLayout.drawLine(gg, this.f_96547_, Component.m_237115_(StringTable.getString(1457)), this.f_96543_, this.f_96544_, 1, 7034170);
      }

      // Called last so the buttons render over the background and text.
      super.m_88315_(gg, mx, my, pt);
   }
}
