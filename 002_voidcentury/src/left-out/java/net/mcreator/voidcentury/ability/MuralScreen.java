/*
 * Client-side screen that shows one raid arc at a time as a panel of poster cards, four stages per
 * page, and lets the player pick a stage and send a raid request to the server. Raid lists, stage
 * status and permissions are read from RaidClientState, and the chosen raid and page are kept in
 * static indices that are wrapped with floorMod before use. The widget setup pass computes the
 * panel rectangle, rendering records each drawn card's rectangle in regionBounds, and the click
 * handler maps a hit rectangle back to a stage. Picking an unlocked stage sets selectedRegion and
 * rebuilds the widgets, which swaps the navigation and footer buttons for arena, start and back
 * buttons over a details box.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

@OnlyIn(Dist.CLIENT)
public class MuralScreen extends Screen {
   /**
    * Drawn stretched over the whole panel, with 512x320 given as both the source region and the
    * texture size.
    */
   private static final ResourceLocation MURAL_TEXTURE = new ResourceLocation("voidcentury", "textures/gui/mural.png");
   private static final int TEXTURE_WIDTH = 512;
   private static final int TEXTURE_HEIGHT = 320;
   private static final int ENTRIES_PER_PAGE = 4;
   /**
    * Static, so the chosen raid and page outlive this screen instance and are still set when the
    * mural is opened again; both may go out of range and are wrapped before use.
    */
   private static int selectedIndex = 0;
   private static int pageIndex = 0;
   /**
    * Stage whose details box is open; null means the card grid is interactive and no stage is
    * selected.
    */
   private RaidStage selectedRegion;
   /**
    * One preview entity per entity id, created on first use and reused every frame while this
    * screen instance lives.
    */
   private final Map<ResourceLocation, Entity> entityCache = new HashMap<>();
   /**
    * Rebuilt every frame by the render pass as {x, y, width, height} per visible card, in page
    * order, so index i matches stage pageIndex * 4 + i in the click handler.
    */
   private final List<int[]> regionBounds = new ArrayList<>();
   private int panelLeft;
   private int panelTop;
   private int panelWidth;
   private int panelHeight;

   public MuralScreen() {
      super(Component.m_237115_("gui.voidcentury.mural.title"));
   }

   private List<RaidArc> getRaids() {
      return RaidClientState.getRaids();
   }

   /**
    * Returns null when there are no raids; otherwise wraps selectedIndex into range first, e.g. -1
    * with 3 raids becomes 2, so the arrow buttons cycle.
    */
   private RaidArc getCurrentRaid() {
      List<RaidArc> raids = this.getRaids();
      if (raids.isEmpty()) {
         return null;
      } else {
         selectedIndex = Math.floorMod(selectedIndex, raids.size());
         return raids.get(selectedIndex);
      }
   }

   @Override
   protected void m_7856_() {
      // The panel is at most 470 wide with 8 pixels kept at each side, and its height follows the
      // 512:320 texture ratio unless the screen is too short, e.g. width 470 gives 470 * 320 / 512
      // = 293.
      this.panelWidth = Math.min(this.f_96543_ - 16, 470);
      this.panelHeight = Math.min(this.f_96544_ - 50, this.panelWidth * 320 / 512);
      this.panelLeft = (this.f_96543_ - this.panelWidth) / 2;
      this.panelTop = (this.f_96544_ - this.panelHeight) / 2 - 12;
      // A stage can only be selected while a raid exists, so the action-button branch needs both
      // active and selectedRegion.
      RaidArc active = this.getCurrentRaid();
      int rowY = this.panelTop + this.panelHeight + 4;
      if (this.selectedRegion != null && active != null) {
         // Arena and start buttons sit either side of the centre with an 8-pixel gap, and the back
         // button is centred one row below them.
         int actionX = this.f_96543_ / 2;
         int actionY = this.panelTop + this.panelHeight / 2 + 30;
         this.m_142416_(RaidButton.create(actionX - 124, actionY, 120, 16, Component.m_237115_("gui.voidcentury.mural.arena"), button -> this.startRaid(RaidMissionPacket.RaidAction.ARENA, active, this.selectedRegion)));
         this.m_142416_(RaidButton.create(actionX + 4, actionY, 120, 16, Component.m_237115_("gui.voidcentury.mural.here"), button -> this.startRaid(RaidMissionPacket.RaidAction.START, active, this.selectedRegion)));
         this.m_142416_(RaidButton.create(actionX - 60, actionY + 16 + 4, 120, 16, Component.m_237115_("gui.back"), button -> {
            // Clearing the selection and rebuilding brings back the navigation and footer buttons
            // on the next layout pass.
            this.selectedRegion = null;
            this.m_232761_();
         }));
      } else {
         // Raid arrows only appear when there is more than one raid to switch between.
         if (this.getRaids().size() > 1) {
            this.m_142416_(
               RaidButton.create(
                  this.panelLeft + 22,
                  this.panelTop + 20,
                  20,
                  16,
                  Component.m_237113_("<"),
                  button -> {
                     selectedIndex--;
                     // Switching raid resets to the first page, since the new raid may have fewer
                     // pages.
                     pageIndex = 0;
                     this.m_232761_();
                  }
               )
            );
            this.m_142416_(
               RaidButton.create(
                  this.panelLeft + this.panelWidth - 42,
                  this.panelTop + 20,
                  20,
                  16,
                  Component.m_237113_(">"),
                  button -> {
                     selectedIndex++;
                     pageIndex = 0;
                     this.m_232761_();
                  }
               )
            );
         }

         // Ceiling division by the page size, e.g. 5 stages give (5 + 3) / 4 = 2 pages; no raid or
         // an empty stage list gives 0, raised to 1 so floorMod below never divides by zero.
         int pageCount = Math.max(1, (active == null ? 0 : active.stages.size() + 4 - 1) / 4);
         // Wraps the page after the arrows move it, e.g. -1 with 2 pages becomes 1.
         pageIndex = Math.floorMod(pageIndex, pageCount);
         if (pageCount > 1) {
            this.m_142416_(
               RaidButton.create(
                  this.panelLeft + 22,
                  this.panelTop + this.panelHeight - 34,
                  20,
                  16,
                  Component.m_237113_("<"),
                  button -> {
                     pageIndex--;
                     this.m_232761_();
                  }
               )
            );
            this.m_142416_(
               RaidButton.create(
                  this.panelLeft + this.panelWidth - 42,
                  this.panelTop + this.panelHeight - 34,
                  20,
                  16,
                  Component.m_237113_(">"),
                  button -> {
                     pageIndex++;
                     this.m_232761_();
                  }
               )
            );
         }

         // The footer buttons are first collected at x = 0 because their count depends on
         // permissions, and their x is set once the row width is known.
         List<RaidButton> rowButtons = new ArrayList<>();
         if (RaidClientState.canDescend()) {
            rowButtons.add(
               RaidButton.create(
                  0, rowY, 90, 16, Component.m_237115_("gui.voidcentury.raid.cancel"), button -> {
                     // A cancel request carries no arc and stage 0; the local descend flag is
                     // cleared right away and the screen closes.
                     VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidMissionPacket.RaidMissionMessage(RaidMissionPacket.RaidAction.CANCEL, null, 0));
                     RaidClientState.clearDescend();
                     this.m_7379_();
                  }
               )
            );
         }

         if (RaidClientState.canRaid()) {
            rowButtons.add(
               RaidButton.create(
                  0,
                  rowY,
                  90,
                  16,
                  Component.m_237115_("gui.voidcentury.raid.rewards"),
                  button -> VoidCenturyMod.PACKET_HANDLER
                        .sendToServer(new RaidMissionPacket.RaidMissionMessage(RaidMissionPacket.RaidAction.EDIT_OPEN, null, 0))
               )
            );
            rowButtons.add(
               RaidButton.create(
                  0,
                  rowY,
                  90,
                  16,
                  Component.m_237115_("gui.voidcentury.raid.custom"),
                  button -> VoidCenturyMod.PACKET_HANDLER
                        .sendToServer(new RaidMissionPacket.RaidMissionMessage(RaidMissionPacket.RaidAction.CUSTOM_OPEN, null, 0))
               )
            );
         }

         rowButtons.add(RaidButton.create(0, rowY, 90, 16, Component.m_237115_("gui.done"), button -> this.m_7379_()));
         // Buttons of the bottom row are centred, 94 pixels apart
         int totalWidth = rowButtons.size() * 94 - 4;
         int rowX = this.f_96543_ / 2 - totalWidth / 2;

         for (RaidButton button : rowButtons) {
            button.m_252865_(rowX);
            rowX += 94;
            this.m_142416_(button);
         }
      }
   }

   private void startRaid(RaidMissionPacket.RaidAction action, RaidArc arc, RaidStage stage) {
      // Sends the arc id and stage id with the chosen action and closes the screen; both buttons
      // call this with the stage captured at layout time.
      VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidMissionPacket.RaidMissionMessage(action, arc.arcId, stage.stageId));
      this.m_7379_();
   }

   @Override
   public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
      this.m_280273_(guiGraphics);
      guiGraphics.m_280411_(MURAL_TEXTURE, this.panelLeft, this.panelTop, this.panelWidth, this.panelHeight, 0.0F, 0.0F, 512, 320, 512, 320);
      RaidArc arc = this.getCurrentRaid();
      // Cleared before drawing so only the cards drawn this frame are clickable.
      this.regionBounds.clear();
      if (arc == null) {
         guiGraphics.m_280653_(this.f_96547_, Component.m_237115_("gui.voidcentury.raid.empty"), this.f_96543_ / 2, this.panelTop + this.panelHeight / 2, 16777215);
         super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
      } else {
         String worldName = RaidClientState.getWorldName();
         MutableComponent title = Component.m_237113_(arc.name.translate(worldName));
         // The title plate is 8 pixels wider than the text on each side and 18 high, filled and
         // then outlined.
         int titleWidth = this.f_96547_.m_92852_(title) + 16;
         guiGraphics.m_280509_(this.f_96543_ / 2 - titleWidth / 2, this.panelTop + 18, this.f_96543_ / 2 + titleWidth / 2, this.panelTop + 36, -1450816);
         guiGraphics.m_280637_(this.f_96543_ / 2 - titleWidth / 2, this.panelTop + 18, titleWidth, 18, -9743046);
         guiGraphics.m_280614_(this.f_96547_, title, this.f_96543_ / 2 - this.f_96547_.m_92852_(title) / 2, this.panelTop + 23, 3877399, false);
         drawDot(guiGraphics, this.f_96543_ / 2, this.panelTop + 17);
         int cardTop = this.panelTop + 46;
         // The space between the title area (46) and the bottom arrows (40) bounds the cards,
         // which keep a 507:723 portrait ratio.
         int availableHeight = this.panelHeight - 46 - 40;
         // The width is the smaller of a quarter of the panel minus margins and what the free
         // height allows; e.g. panel 470x293: (470 - 96) / 4 = 93 against 207 * 507 / 723 = 145,
         // so 93 wide and 93 * 723 / 507 = 132 high.
         int cardWidth = Math.min((this.panelWidth - 60 - 36) / 4, availableHeight * 507 / 723);
         int cardHeight = cardWidth * 723 / 507;
         int start = pageIndex * 4;
         int end = Math.min(arc.stages.size(), start + 4);
         // The start index is clamped too, so a page past the last stage yields an empty list
         // instead of an exception from subList.
         List<RaidStage> pageStages = arc.stages.subList(Math.min(arc.stages.size(), start), end);
         // Cards are 12 pixels apart and the group is centred, e.g. four 93-wide cards span 4 * 93
         // + 3 * 12 = 408.
         int totalCardWidth = pageStages.size() * cardWidth + (pageStages.size() - 1) * 12;
         int cardX = this.f_96543_ / 2 - totalCardWidth / 2;

         for (RaidStage stage : pageStages) {
            // Hover highlighting is turned off while the details box is open, matching the click
            // handler, which ignores cards then.
            boolean hover = this.selectedRegion == null && mouseX >= cardX && mouseX < cardX + cardWidth && mouseY >= cardTop && mouseY < cardTop + cardHeight;
            drawRegionCard(
               guiGraphics,
               stage,
               RaidClientState.getStatus(arc.arcId, stage.stageId),
               cardX,
               cardTop,
               cardWidth,
               cardHeight,
               hover,
               mouseX,
               mouseY,
               worldName
            );
            this.regionBounds.add(new int[]{cardX, cardTop, cardWidth, cardHeight});
            cardX += cardWidth + 12;
         }

         if (this.selectedRegion != null) {
            drawDetails(guiGraphics, worldName);
            // Widgets are lifted above the details box
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(0.0F, 0.0F, 400.0F);
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
            guiGraphics.m_280168_().m_85849_();
         } else {
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
         }
      }
   }

   private void drawRegionCard(
      GuiGraphics G, RaidStage stage, RaidMissionPacket.RaidStatus status, int x, int y, int width, int height, boolean hover, int mouseX, int mouseY, String lang
   ) {
      // A translucent shadow offset 3 pixels down and right, drawn before the poster so the poster
      // covers most of it.
      G.m_280509_(x + 3, y + 3, x + width + 3, y + height + 3, 1426063360);
      // The stage's entity id is looked up in the Forge entity registry; no id gives no type and
      // so no preview entity.
      EntityType<?> type = stage.location == null ? null : (EntityType<?>)ForgeRegistries.ENTITY_TYPES.getValue(stage.location);
      Entity preview = this.getPreviewEntity(stage.location, type);
      WantedPosterScreen.drawPoster(G, this.f_96547_, x, y, width, height, type, preview, (long)stage.rewards.seed, mouseX, mouseY);
      MutableComponent name = Component.m_237113_(stage.name.translate(lang));
      // The name is drawn at 0.75 scale at most and shrunk further to fit within 4 pixels of each
      // card edge, e.g. a 120-pixel name on a 93-wide card scales to 85 / 120 = 0.708; max(1, ...)
      // avoids dividing by zero for an empty name.
      float scale = Math.min(0.75F, (float)(width - 8) / Math.max(1, this.f_96547_.m_92852_(name)));
      G.m_280168_().m_85836_();
      // Origin moves to the bottom centre of the card so the scaled text is centred about it.
      G.m_280168_().m_252880_(x + width / 2.0F, y + height - 9, 0.0F);
      G.m_280168_().m_85841_(scale, scale, 1.0F);
      G.m_280614_(this.f_96547_, name, -this.f_96547_.m_92852_(name) / 2, -4, -12901356, false);
      G.m_280168_().m_85849_();
      drawDot(G, x + width / 2, y + 2);
      // Locked cards get a dark overlay and label, and cleared ones a stamp sized to the card,
      // e.g. 93 / 60 = 1.55, never below 1.
      if (status == RaidMissionPacket.RaidStatus.LOCKED) {
         G.m_280509_(x, y, x + width, y + height, -1341124592);
         G.m_280653_(this.f_96547_, Component.m_237115_("gui.voidcentury.raid.locked"), x + width / 2, y + height / 2 - 4, 11184810);
      } else if (status == RaidMissionPacket.RaidStatus.CLEARED) {
         drawClearedStamp(G, x + width / 2, y + height / 2, Math.max(1.0F, width / 60.0F));
      }

      // Locked cards get no hover outline, which matches clicks on them selecting nothing.
      if (hover && status != RaidMissionPacket.RaidStatus.LOCKED) {
         G.m_280637_(x - 1, y - 1, width + 2, height + 2, -8054);
      }
   }

   private void drawClearedStamp(GuiGraphics guiGraphics, int centerX, int centerY, float scale) {
      Component text = Component.m_237115_("gui.voidcentury.mural.cleared").m_130940_(ChatFormatting.BOLD);
      guiGraphics.m_280168_().m_85836_();
      // Depth 200 keeps the stamp above the poster, and the -18 degree turn about the z axis tilts
      // it around its centre.
      guiGraphics.m_280168_().m_252880_(centerX, centerY, 200.0F);
      guiGraphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(-18.0F));
      guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
      int textWidth = this.f_96547_.m_92852_(text);
      // The frame is 3 pixels wider than the text on each side and 14 high around the text.
      guiGraphics.m_280637_(-textWidth / 2 - 3, -7, textWidth + 6, 14, -4188136);
      guiGraphics.m_280614_(this.f_96547_, text, -textWidth / 2, -4, -4188136, false);
      guiGraphics.m_280168_().m_85849_();
   }

   private static void drawDot(GuiGraphics G, int cx, int cy) {
      // Three nested squares: a 6x6 border, a 4x4 face and a 2x2 highlight in the face's top-left
      // quarter.
      G.m_280509_(cx - 3, cy - 3, cx + 3, cy + 3, -7466478);
      G.m_280509_(cx - 2, cy - 2, cx + 2, cy + 2, -3135962);
      G.m_280509_(cx - 2, cy - 2, cx, cy, -30070);
   }

   private void drawDetails(GuiGraphics G, String lang) {
      // Fixed 260x132 box centred on the panel, drawn at depth 300 so it covers the cards and
      // stamps.
      int boxW = 260;
      int boxH = 132;
      int boxX = this.f_96543_ / 2 - boxW / 2;
      int boxY = this.panelTop + this.panelHeight / 2 - boxH / 2;
      G.m_280168_().m_85836_();
      G.m_280168_().m_252880_(0.0F, 0.0F, 300.0F);
      G.m_280509_(boxX, boxY, boxX + boxW, boxY + boxH, -253109056);
      G.m_280637_(boxX, boxY, boxW, boxH, -9743046);
      Component title = Component.m_237113_(this.selectedRegion.name.translate(lang)).m_130940_(ChatFormatting.BOLD);
      G.m_280653_(this.f_96547_, title, this.f_96543_ / 2, boxY + 8, 3877399);
      G.m_280614_(this.f_96547_, Component.m_237110_("gui.voidcentury.mural.enemies", new Object[]{this.selectedRegion.totalEnemies}), boxX + 10, boxY + 24, 3877399, false);
      int lineY = boxY + 36;

      for (LocalizedText line : this.selectedRegion.rewards.texts) {
         // Reward lines start at boxY + 36 and step 10, and drawing stops once a line would start
         // below boxY + 82, so at most five lines are shown.
         if (lineY > boxY + boxH - 50) {
            break;
         }

         G.m_280614_(this.f_96547_, Component.m_237113_("+ " + line.translate(lang)), boxX + 10, lineY, 7034170, false);
         lineY += 10;
      }

      drawDot(G, this.f_96543_ / 2, boxY + 1);
      G.m_280168_().m_85849_();
   }

   private Entity getPreviewEntity(ResourceLocation id, EntityType<?> type) {
      // Entities are only created when there is an id, a resolved type and a loaded client level;
      // otherwise the poster gets null and nothing is cached.
      return id != null && type != null && this.f_96541_ != null && this.f_96541_.f_91073_ != null
         ? this.entityCache.computeIfAbsent(id, key -> type.m_20615_(this.f_96541_.f_91073_))
         : null;
   }

   @Override
   public boolean m_6375_(double mouseX, double mouseY, int button) {
      // Widgets get the click first, so buttons laid over the cards win.
      if (super.m_6375_(mouseX, mouseY, button)) {
         return true;
      } else {
         RaidArc active = this.getCurrentRaid();
         // Only left clicks on the card grid select, and only while no details box is open.
         if (this.selectedRegion == null && active != null && button == 0) {
            for (int i = 0; i < this.regionBounds.size(); i++) {
               int[] bounds = this.regionBounds.get(i);
               if (mouseX >= bounds[0] && mouseX < bounds[0] + bounds[2] && mouseY >= bounds[1] && mouseY < bounds[1] + bounds[3]) {
                  // Maps the i-th recorded rectangle back to its stage using the page shown when
                  // the rectangles were drawn.
                  int index = pageIndex * 4 + i;
                  RaidStage stage = active.stages.get(index);
                  if (RaidClientState.getStatus(active.arcId, stage.stageId) == RaidMissionPacket.RaidStatus.LOCKED) {
                     // A click on a locked card is consumed but selects nothing.
                     return true;
                  }

                  this.selectedRegion = stage;
                  this.m_232761_();
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      }
   }

   @Override
   public boolean m_7043_() {
      return false;
   }
}
