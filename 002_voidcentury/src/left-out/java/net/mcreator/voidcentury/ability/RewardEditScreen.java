/*
 * Client-only screen for editing one raid stage's rewards: a bounty, an XP amount and a free-text
 * item list. It is built from a RaidPlayer record, whose values fill three edit boxes when the
 * screen sets up its widgets. Save and reset both read the boxes back, turn the two number fields
 * into non-negative numbers and send one RewardMessage to the server with the record's arc and
 * stage ids. The render method draws the panel, title and field labels, then the widgets.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RewardEditScreen extends Screen {
   /**
    * Supplies the starting field values and the arc and stage ids sent on save; this screen never
    * changes it.
    */
   private final RaidMissionPacket.RaidPlayer raidRewards;
   /**
    * Created during widget setup and read back in saveRewards when a button is pressed.
    */
   private EditBox bountyBox;
   private EditBox xpBox;
   private EditBox itemsBox;

   public RewardEditScreen(RaidMissionPacket.RaidPlayer raidRewards) {
      super(RaidRewardsScreen.rewardText(raidRewards));
      this.raidRewards = raidRewards;
   }

   @Override
   protected void m_7856_() {
      int x = RaidLayout.leftColumnX(this.f_96543_);
      int y = RaidLayout.listY(this.f_96544_);
      // Vertical spacing between fields; if listY gives 100, the fields sit at 100, 128 and 156.
      int stride = 28;
      this.bountyBox = this.addField(x, y, "gui.voidcentury.raid.reward_bounty", formatNumber(this.raidRewards.getBounty()));
      this.xpBox = this.addField(x, y + stride, "gui.voidcentury.raid.reward_xp", String.valueOf(this.raidRewards.getXp()));
      this.itemsBox = this.addField(x, y + stride * 2, "gui.voidcentury.raid.reward_items", this.raidRewards.getItems());
      // Raises the item field's length limit to 512 characters, since that field can be longer
      // than the others.
      this.itemsBox.m_94199_(512);
      // The value is set again after the limit is raised, because the first set in addField ran
      // under the earlier limit and may have cut the text short.
      this.itemsBox.m_94144_(this.raidRewards.getItems());
      int buttonY = RaidLayout.footerY(this.f_96544_);
      int left = RaidLayout.panelLeft(this.f_96543_);
      // Two 124-pixel buttons side by side span 248 pixels from left + 4, and the back button sits
      // one row lower, 18 pixels down.
      int buttonWidth = 124;
      this.m_142416_(RaidButton.create(left + 4, buttonY, buttonWidth, 16, Component.m_237115_("gui.voidcentury.raid.reward_save"), button -> this.saveRewards(false)));
      // Save and reset send the same message and differ only in the reset flag.
      this.m_142416_(RaidButton.create(left + 4 + buttonWidth, buttonY, buttonWidth, 16, Component.m_237115_("gui.voidcentury.raid.reward_reset"), button -> this.saveRewards(true)));
      this.m_142416_(RaidButton.create(left + 68, buttonY + 16 + 2, 120, 16, Component.m_237115_("gui.back"), button -> this.f_96541_.m_91152_(new RaidRewardsScreen())));
   }

   private EditBox addField(int x, int y, String labelKey, String value) {
      // Each field is 190 by 16 pixels and uses the same label key that render draws above it.
      EditBox box = new EditBox(this.f_96547_, x, y, 190, 16, Component.m_237115_(labelKey));
      box.m_94144_(value);
      this.m_142416_(box);
      return box;
   }

   private void saveRewards(boolean reset) {
      // XP is parsed as a double and then cast, so "12.9" sends 12, while the bounty keeps its
      // fraction.
      VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidMissionPacket.RewardMessage(
         this.raidRewards.getArcId(),
         this.raidRewards.getStageId(),
         parseNumber(this.bountyBox.m_94155_()),
         (int)parseNumber(this.xpBox.m_94155_()),
         this.itemsBox.m_94155_(),
         reset
      ));
   }

   // Invalid or negative input counts as zero
   private static double parseNumber(String text) {
      try {
         // Spaces are trimmed first, so " 7 " gives 7.0, and "-3" is raised to 0.0 by the max.
         return Math.max(0.0, Double.parseDouble(text.trim()));
      } catch (NumberFormatException e) {
         return 0.0;
      }
   }

   private static String formatNumber(double value) {
      // Whole values are shown without a trailing ".0", so 5.0 shows as "5" and 5.5 stays "5.5".
      return value == Math.floor(value) ? String.valueOf((long)value) : String.valueOf(value);
   }

   @Override
   public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
      RaidLayout.drawPanel(guiGraphics, this.f_96543_, this.f_96544_);
      RaidLayout.drawTitle(guiGraphics, this.f_96547_, this.f_96539_, this.f_96543_, this.f_96544_);
      int x = RaidLayout.leftColumnX(this.f_96543_);
      int y = RaidLayout.listY(this.f_96544_);
      int stride = 28;
      // The labels sit 10 pixels above their fields and use the same 28 pixel stride as in the
      // field layout. Both places must change together.
      guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.voidcentury.raid.reward_bounty"), x, y - 10, 3877399, false);
      guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.voidcentury.raid.reward_xp"), x, y + stride - 10, 3877399, false);
      guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.voidcentury.raid.reward_items"), x, y + stride * 2 - 10, 3877399, false);
      // The superclass call comes last so that the fields and buttons draw over the panel and
      // labels.
      super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
   }
}
