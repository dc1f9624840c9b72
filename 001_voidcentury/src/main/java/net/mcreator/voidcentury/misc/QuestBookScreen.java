/*
 * A client screen laid out in three columns: chapter buttons at the left, the chosen chapter's
 * steps as scrollable rows, and the chosen step's details with its action buttons at the right.
 * Its state is selectedQuest, selectedStep and scrollOffset. Clicks, scrolls and showQuests change
 * these and then call m_232761_, since existing widgets hold the colours and the step they were
 * made for. Action buttons send a QuestActionPacket with the step's id and an action byte of 0, 1
 * or 2. The indices are not kept in range when the list changes; getSelectedQuest and
 * getSelectedStep check them on each read.
 */
package net.mcreator.voidcentury.misc;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.raid.LocalizedText;
import net.mcreator.voidcentury.support.GuiPanels;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class QuestBookScreen extends Screen {
   /**
    * The step column starts 12 px past this width, and the detail column starts 24 px past both
    * columns.
    */
   private static final int listWidth = 120;
   private static final int stepListWidth = 150;
   /**
    * Height of a step box. Rows are 26 px apart, so the 8 px below each box hold the connector and
    * ignore clicks.
    */
   private static final int rowHeight = 18;
   private static final int listPadding = 8;
   /**
    * Indexed directly by step status, so a status outside 0..3 throws here and in the detail view.
    */
   private static final int[] statusColors = new int[]{-13669846, -3563448, -4179408, -9740720};
   /**
    * Replaced whole by showQuests; the selection indices into it are checked when read rather than
    * kept valid.
    */
   private List<PacketHandler.QuestChapter> quests;
   private int selectedQuest;
   private int selectedStep;
   /**
    * Index of the step drawn at the top of the step column; scrolling keeps it between 0 and the
    * step count minus the visible rows.
    */
   private int scrollOffset;
   private int panelX;
   private int panelY;
   private int panelWidth;
   private int panelHeight;
   private Button actionButton;

   private QuestBookScreen(List<PacketHandler.QuestChapter> quests) {
      super(Component.m_237115_(StringTable.getString(1734)));
      this.quests = quests;
      // Without a pending step both indices stay at their initial 0, the first step of the first
      // chapter.
      this.selectFirstPending();
   }

   /**
    * An open screen is reused rather than replaced. selectedQuest is clamped to the new list,
    * becoming 0 for an empty list, which getSelectedQuest then maps to null. A pending step found
    * afterwards overrides both.
    */
   public static void showQuests(List<PacketHandler.QuestChapter> quests) {
      Minecraft minecraft = Minecraft.m_91087_();
      if (minecraft.f_91080_ instanceof QuestBookScreen screen) {
         screen.quests = quests;
         screen.selectedQuest = Math.min(screen.selectedQuest, Math.max(0, quests.size() - 1));
         // Reset before the search, so with no pending step the kept chapter opens at its first
         // step; scrollOffset is left as it was.
         screen.selectedStep = 0;
         screen.selectFirstPending();
         screen.m_232761_();
      } else {
         minecraft.m_91152_(new QuestBookScreen(quests));
      }
   }

   /**
    * Selects the first step with status 1 or 2 across all quests, scrolled so up to 3 earlier
    * steps stay visible. If none is found, the selection is left unchanged.
    */
   private void selectFirstPending() {
      // Chapters are scanned in list order and steps in step order, so a pending step in an
      // earlier chapter wins.
      for (int qi = 0; qi < this.quests.size(); qi++) {
         List<PacketHandler.QuestStep> steps = this.quests.get(qi).getSteps();

         for (int si = 0; si < steps.size(); si++) {
            byte status = steps.get(si).getStatus();
            if (status == 1 || status == 2) {
               this.selectedQuest = qi;
               this.selectedStep = si;
               // Example: a pending step at index 5 gives offset 2, leaving steps 2 to 4 above it;
               // at index 2 or less the offset is 0.
               this.scrollOffset = Math.max(0, si - 3);
               return;
            }
         }
      }
   }

   private static String translate(LocalizedText text) {
      return text.get(Minecraft.m_91087_().f_91066_.f_92075_);
   }

   private PacketHandler.QuestChapter getSelectedQuest() {
      // The index can be stale after the list shrinks, so out-of-range gives null instead of
      // throwing.
      return this.selectedQuest < this.quests.size() ? this.quests.get(this.selectedQuest) : null;
   }

   private PacketHandler.QuestStep getSelectedStep() {
      PacketHandler.QuestChapter quest = this.getSelectedQuest();
      // Null when no chapter is chosen or the step index is past the chapter's steps, for example
      // index 4 in a three-step chapter.
      return quest != null && this.selectedStep < quest.getSteps().size() ? quest.getSteps().get(this.selectedStep) : null;
   }

   /**
    * A quest with no steps counts as complete because allMatch is true on an empty stream.
    */
   private static boolean isQuestComplete(PacketHandler.QuestChapter quest) {
      return quest.getSteps().stream().allMatch(step -> step.getStatus() == 3);
   }

   @Override
   protected void m_7856_() {
      // The panel is capped at 470x250 and keeps at least 20 px side margins. It is shifted 10 px
      // down to leave room for the title.
      this.panelWidth = Math.min(this.f_96543_ - 40, 470);
      this.panelHeight = Math.min(this.f_96544_ - 70, 250);
      // Example: a 427x240 screen gives a 387x170 panel at x 20 and y 35 + 10 = 45.
      this.panelX = (this.f_96543_ - this.panelWidth) / 2;
      this.panelY = (this.f_96544_ - this.panelHeight) / 2 + 10;

      for (int qi = 0; qi < this.quests.size(); qi++) {
         // A fresh copy is made on each pass, since the button action cannot capture the changing
         // loop variable.
         int idx = qi;
         PacketHandler.QuestChapter quest = this.quests.get(qi);
         // The completed colour takes precedence over the selected colour.
         int color = isQuestComplete(quest) ? 9337954 : qi == this.selectedQuest ? 15255418 : 15786688;
         // Buttons stack 19 px apart from the panel top without scrolling. Titles are cut to 108
         // px of the 120 px width, and qi is passed through to the helper.
         Button entry = GuiPanels.createSmallButton(
            this.panelX,
            this.panelY + qi * 19,
            listWidth,
            Component.m_237113_(this.f_96547_.m_92834_(translate(quest.getTitle()), 108)).m_130938_(s -> s.m_178520_(color)),
            b -> {
               // Choosing a chapter always opens its first step at the top, even when a later step
               // is pending.
               this.selectedQuest = idx;
               this.selectedStep = 0;
               this.scrollOffset = 0;
               this.m_232761_();
            },
            qi
         );
         this.m_142416_(entry);
      }

      PacketHandler.QuestStep step = this.getSelectedStep();
      // Status 1 always gets an action button. Status 2 gets one unless the goal type is 1. The
      // lambdas capture this step, so the widgets must be rebuilt whenever the selection changes.
      boolean damageStep = step != null && step.getGoalType() == 1;
      if (step != null && (step.getStatus() == 2 && !damageStep || step.getStatus() == 1)) {
         // accept is true for status 2, whose button sends action 1; a status 1 button sends
         // action 0.
         boolean accept = step.getStatus() == 2;
         // The detail column starts at 120 (quest list) + 150 (step list) + 24. The step list
         // spans +132..+282, which leaves a 12 px gap.
         int actionX = this.panelX + listWidth + stepListWidth + 24;
         // Fills the detail column from actionX to the panel's right edge, with its bottom on the
         // panel's bottom edge.
         this.actionButton = GuiPanels.createCenteredButton(
            actionX,
            this.panelY + this.panelHeight - 20,
            this.panelWidth - (actionX - this.panelX),
            20,
            Component.m_237115_(accept ? StringTable.getString(1735) : StringTable.getString(1736)),
            b -> VoidCenturyMod.PACKET_HANDLER.sendToServer(new PacketHandler.QuestActionPacket(step.getId(), accept ? (byte)1 : 0))
         );
         this.m_142416_(this.actionButton);
         // The extra action 2 button exists only for status 1 steps with goal type 0.
         if (!accept && step.getGoalType() == 0) {
            // Sits 24 px above the first button with the same width, leaving a 4 px gap between
            // the two.
            this.m_142416_(GuiPanels.createCenteredButton(
               actionX,
               this.panelY + this.panelHeight - 44,
               this.panelWidth - (actionX - this.panelX),
               20,
               Component.m_237115_(StringTable.getString(1737)),
               b -> VoidCenturyMod.PACKET_HANDLER.sendToServer(new PacketHandler.QuestActionPacket(step.getId(), (byte)2))
            ));
         }
      }

      // Centred under the panel, 12 px below its bottom edge, 100 px wide.
      this.m_142416_(
         GuiPanels.createCenteredButton(this.f_96543_ / 2 - 50, this.panelY + this.panelHeight + 12, 100, 20, Component.m_237115_(StringTable.getString(551)), b -> this.m_7379_())
      );
   }

   @Override
   public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
      // Drawn in this order so the panel lies over the background, the widgets over the panel, and
      // the title, steps and details last on top.
      this.m_280273_(guiGraphics);
      GuiPanels.drawPanel(guiGraphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight);
      super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
      GuiPanels.drawTooltip(guiGraphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.panelY - 30);
      PacketHandler.QuestChapter quest = this.getSelectedQuest();
      // With the clamping in showQuests this is the empty-list case, and only a centred message is
      // drawn.
      if (quest == null) {
         guiGraphics.m_280653_(this.f_96547_, Component.m_237115_(StringTable.getString(1738)), this.f_96543_ / 2, this.panelY + this.panelHeight / 2, -13952498);
      } else {
         this.renderQuestList(guiGraphics, quest, mouseX, mouseY);
         this.renderStepDetails(guiGraphics, this.getSelectedStep());
      }
   }

   private void renderQuestList(GuiGraphics guiGraphics, PacketHandler.QuestChapter quest, int mouseX, int mouseY) {
      // Draws the given chapter's steps; the column starts 12 px right of the chapter buttons.
      int listX = this.panelX + listWidth + 12;
      guiGraphics.m_280588_(listX - 2, this.panelY, listX + stepListWidth + 2, this.panelY + this.panelHeight);

      for (int si = 0; si < quest.getSteps().size(); si++) {
         PacketHandler.QuestStep step = quest.getSteps().get(si);
         // Rows repeat every 26 px: an 18 px box plus the 8 px connector drawn from y+18 to y+26.
         int y = this.panelY + (si - this.scrollOffset) * 26;
         // Connector line to the next step
         if (si + 1 < quest.getSteps().size()) {
            // The connector is a 2 px wide strip at x +8 to +10 and is skipped after the last
            // step.
            guiGraphics.m_280509_(listX + 8, y + rowHeight, listX + 10, y + rowHeight + 8, -8758752);
         }

         int sc = statusColors[step.getStatus()];
         boolean hover = mouseX >= listX && mouseX < listX + stepListWidth && mouseY >= y && mouseY < y + rowHeight;
         // Selection beats hover. Hover uses the same box as clicks, so the 8 px connector gap
         // never highlights.
         int bg = si == this.selectedStep ? -12966896 : (hover ? -867552224 : -1440015858);
         guiGraphics.m_280509_(listX, y, listX + stepListWidth, y + rowHeight, bg);
         // The status colour fills a 3 px bar on the left edge and a 6 px square at +6 to +12.
         guiGraphics.m_280509_(listX, y, listX + 3, y + rowHeight, sc);
         guiGraphics.m_280509_(listX + 6, y + 6, listX + 12, y + 12, sc);
         // Completed steps show a fixed string in place of their title, here and in the detail
         // header.
         String title = step.getStatus() == 3 ? StringTable.getString(1739) : translate(step.getTitle());
         // Titles are cut to 130 px and drawn at +16, right of the square, with a separate colour
         // for completed steps.
         guiGraphics.m_280056_(
            this.f_96547_, this.f_96547_.m_92834_(title, 130), listX + 16, y + 5, step.getStatus() == 3 ? -7439262 : -990528, false
         );
      }

      guiGraphics.m_280618_();
   }

   private void renderStepDetails(GuiGraphics guiGraphics, PacketHandler.QuestStep step) {
      if (step != null) {
         // Same x as the action buttons, so text and buttons share the detail column, which runs
         // to the panel's right edge.
         int dx = this.panelX + listWidth + stepListWidth + 24;
         int dw = this.panelWidth - (dx - this.panelX);
         int y = this.panelY;
         boolean done = step.getStatus() == 3;
         guiGraphics.m_280614_(
            this.f_96547_,
            Component.m_237113_(done ? StringTable.getString(1739) : translate(step.getTitle())).m_130938_(s -> s.m_131136_(true)),
            dx,
            y,
            -13952498,
            false
         );
         // y grows by 11 after the bold title, by 13 after the status line and by 10 per wrapped
         // line below.
         y += 11;
         // The key is built from the status, so translations must exist for statuses 0 to 3.
         guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.voidcentury.story.status." + step.getStatus()), dx, y, statusColors[step.getStatus()], false);
         y += 13;
         if (done) {
            // Completed steps show only this line under the status, with no goal, items or reward.
            guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(StringTable.getString(1740)), dx, y, -9744332, false);
         } else {
            // The text is chosen in this order: the literal note, then the note key, then a
            // default key.
            MutableComponent note = Component.m_237110_(
               StringTable.getString(1741),
               !step.getNote().isEmpty()
                  ? Component.m_237113_(step.getNote())
                  : (!step.getNoteKey().isEmpty() ? Component.m_237115_(step.getNoteKey()) : Component.m_237115_(StringTable.getString(1742)))
            );
            guiGraphics.m_280614_(this.f_96547_, note, dx, y, -8760832, false);
            y += 12;
            // Goal types outside 1 to 3 give no goal text; type 3 builds its key from the haki
            // tier and passes the goal argument.
            MutableComponent goal = switch (step.getGoalType()) {
               case 1 -> Component.m_237115_(StringTable.getString(1743));
               case 2 -> Component.m_237110_(StringTable.getString(1744), Component.m_237115_(step.getGoalKey()));
               case 3 -> Component.m_237110_("gui.voidcentury.story.goal.haki_" + step.getHakiTier(), step.getGoalArgument());
               default -> null;
            };
            if (goal != null) {
               // Wrapped to dw, the column width, at 10 px per line, with 2 px extra after the
               // block.
               for (FormattedCharSequence line : this.f_96547_.m_92923_(goal, dw)) {
                  guiGraphics.m_280649_(this.f_96547_, line, dx, y, -7463144, false);
                  y += 10;
               }

               y += 2;
            }

            // The description is always drawn and wraps the same way as the goal.
            List<FormattedCharSequence> desc = this.f_96547_.m_92923_(Component.m_237113_(translate(step.getDescription())), dw);

            for (FormattedCharSequence linex : desc) {
               guiGraphics.m_280649_(this.f_96547_, linex, dx, y, -13952498, false);
               y += 10;
            }

            y += 4;
            // The requirements heading shows when there are items or an extra key; the timers
            // belong to the extra key part.
            if (!step.getRequiredItems().isEmpty() || !step.getExtraKey().isEmpty()) {
               guiGraphics.m_280614_(this.f_96547_, Component.m_237115_(StringTable.getString(1745)), dx, y, -7463144, false);
               y += 10;

               for (int i = 0; i < step.getRequiredItems().size(); i++) {
                  // itemCounts is read in parallel with requiredItems and must be at least as
                  // long.
                  Object count = step.getItemCounts().get(i);
                  String itemName = Component.m_237115_(step.getRequiredItems().get(i)).getString();
                  // Each line shows a bullet, the count, x and the item's translated name, cut to
                  // dw; a count of 3 starts the line with 3x.
                  guiGraphics.m_280056_(this.f_96547_, this.f_96547_.m_92834_("• " + count + "x " + itemName, dw), dx, y, -9744332, false);
                  y += 10;
               }

               if (!step.getExtraKey().isEmpty()) {
                  MutableComponent carried = Component.m_237110_(StringTable.getString(1746), Component.m_237115_(step.getExtraKey()));

                  for (FormattedCharSequence line : this.f_96547_.m_92923_(carried, dw)) {
                     guiGraphics.m_280649_(this.f_96547_, line, dx, y, -7463144, false);
                     y += 10;
                  }

                  // A single zero entry means no timers are listed
                  boolean autoCurrency = step.getTimers().size() == 1 && step.getTimers().get(0) == 0;

                  for (int ti = 0; ti < step.getTimers().size() && !autoCurrency; ti++) {
                     int t = step.getTimers().get(ti);
                     // t is in seconds and shown as minutes:seconds, so 125 gives 2 and 5, with a
                     // prefix string added when seconds are under 10. Zero or negative entries use
                     // a separate text.
                     MutableComponent timerText = t > 0
                        ? Component.m_237110_(StringTable.getString(1747), t / 60 + ":" + (t % 60 < 10 ? StringTable.getString(1248) : "") + t % 60)
                        : Component.m_237115_(StringTable.getString(1748));
                     guiGraphics.m_280614_(
                        this.f_96547_, step.getTimers().size() > 1 ? Component.m_237110_(StringTable.getString(1749), ti + 1, timerText) : timerText, dx, y, -9744332, false
                     );
                     y += 10;
                  }
               }
            }

            y += 4;
            // The reward uses an integer format in Locale.ROOT, so its grouping does not follow
            // the player's locale; 12345 shows as 12,345.
            guiGraphics.m_280614_(
               this.f_96547_,
               Component.m_237110_(StringTable.getString(1750), NumberFormat.getIntegerInstance(Locale.ROOT).format(step.getReward()), step.getRewardName()),
               dx,
               y,
               -8760832,
               false
            );
         }
      }
   }

   @Override
   public boolean m_6375_(double mouseX, double mouseY, int button) {
      // Clicks outside the step column or the panel's height go straight to super.
      PacketHandler.QuestChapter quest = this.getSelectedQuest();
      int listX = this.panelX + listWidth + 12;
      if (quest != null && mouseX >= listX && mouseX < listX + stepListWidth && mouseY >= this.panelY && mouseY < this.panelY + this.panelHeight) {
         // Maps the click to a step using the same 26 px rows as rendering. For example, mouseY =
         // panelY+60 with offset 0 gives row 2, whose box spans 52..70, so it is selected. Clicks
         // in the 8 px gap under a box fall through.
         int si = (int)((mouseY - this.panelY) / 26.0) + this.scrollOffset;
         int y = this.panelY + (si - this.scrollOffset) * 26;
         // si cannot be negative here, since mouseY is at least panelY; the bound check covers
         // clicks below the last step.
         if (si >= 0 && si < quest.getSteps().size() && mouseY < y + rowHeight) {
            this.selectedStep = si;
            this.m_232761_();
            // Returning before super means widgets under the same point get no click.
            return true;
         }
      }

      return super.m_6375_(mouseX, mouseY, button);
   }

   @Override
   public boolean m_6050_(double mouseX, double mouseY, double delta) {
      PacketHandler.QuestChapter quest = this.getSelectedQuest();
      if (quest == null) {
         // With no chapter the scroll is left unhandled.
         return false;
      } else {
         // Scrolls one step per event regardless of delta size. With panelHeight 250, 9 rows are
         // visible, so 12 steps allow offsets 0..3.
         int visible = this.panelHeight / 26;
         // A positive delta lowers the offset and a negative one raises it. For example, with 12
         // steps and 9 visible, offset 3 and delta -1 stay at 3; fewer steps than visible rows pin
         // the offset at 0.
         this.scrollOffset = Math.max(0, Math.min(Math.max(0, quest.getSteps().size() - visible), this.scrollOffset - (int)Math.signum(delta)));
         return true;
      }
   }

   @Override
   public boolean m_7043_() {
      return false;
   }
}
