/*
 * The screen is created only through open, with the currently selected skill id and the haki flag.
 * The layout override adds one button per Skill value plus a final clear button. The drawing
 * override adds a label beside each skill row, reusing the left, top and height fields, so it
 * relies on layout having run. Any button sends a SelectSkillPacket to the server and closes the
 * screen; the clear button sends an empty id.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.GuiPanels;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

// Client screen for choosing a sword skill; haki skills are only selectable when haki is unlocked.
@OnlyIn(Dist.CLIENT)
public class SkillSelectScreen extends Screen {
    private static final int WIDTH = 340;
    private static final int ROW_HEIGHT = 24;
    private static final int BUTTON_WIDTH = 130;

    private final String selectedSkill;
    private final boolean hakiUnlocked;
    private int left;
    private int top;
    /**
     * Panel height, kept apart from the screen dimensions used to centre the panel.
     */
    private int height;

    private SkillSelectScreen(String selectedSkill, boolean hakiUnlocked) {
        super(Component.m_237115_(StringTable.getString(1754)));
        this.selectedSkill = selectedSkill;
        this.hakiUnlocked = hakiUnlocked;
    }

    public static void open(String selectedSkill, boolean hakiUnlocked) {
        Minecraft.m_91087_().m_91152_(new SkillSelectScreen(selectedSkill, hakiUnlocked));
    }

    @Override
    protected void m_7856_() {
        int rows = SkillTypes.Skill.values().length + 1;
        // One row per skill plus the clear row, with a 32 px header and an 8 px bottom margin: 4
        // skills give 5 rows, so 32 + 120 + 8 = 160.
        this.height = 32 + rows * ROW_HEIGHT + 8;
        this.left = (this.f_96543_ - WIDTH) / 2;
        // The top edge is clamped to 4, so a panel taller than the screen starts near the top
        // instead of above it.
        this.top = Math.max(4, (this.f_96544_ - this.height) / 2);

        int rowY = this.top + 30;
        for (SkillTypes.Skill skill : SkillTypes.Skill.values()) {
            Component name = Component.m_237115_("voidcentury.sword_skill." + skill.id);
            if (skill.id.equals(this.selectedSkill))
                name = name.m_6881_().m_130940_(ChatFormatting.GOLD);
            Button button = this.m_142416_(GuiPanels.createCenteredButton(this.left + 12, rowY, BUTTON_WIDTH, 18, name,
                    b -> selectSkill(skill.id)));
            // This flag is false only for a haki skill while haki is locked.
            button.f_93623_ = !skill.haki || this.hakiUnlocked;
            rowY += ROW_HEIGHT;
        }
        this.m_142416_(GuiPanels.createCenteredButton(this.left + 12, rowY, BUTTON_WIDTH, 18,
                Component.m_237115_(StringTable.getString(1755)), b -> selectSkill("")));
    }

    private void selectSkill(String skillId) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new SkillTypes.SelectSkillPacket(skillId));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        GuiPanels.drawPanel(guiGraphics, this.left, this.top, WIDTH, this.height);
        GuiPanels.drawTooltip(guiGraphics, this.f_96547_, this.f_96539_, this.left + WIDTH / 2, this.top + 8);

        int rowY = this.top + 30;
        // Labels start 8 px right of the button column. rowY starts at the same offset as in
        // layout, so each label lines up with its button.
        int labelX = this.left + 12 + BUTTON_WIDTH + 8;
        for (SkillTypes.Skill skill : SkillTypes.Skill.values()) {
            Component label = skill.haki && !this.hakiUnlocked ? Component.m_237115_(StringTable.getString(1756))
                    : Component.m_237110_(StringTable.getString(1757),
                    Component.m_237115_("item.minepiece." + skill.source));
            guiGraphics.m_280614_(this.f_96547_, label, labelX, rowY + 5,
                    skill.haki && !this.hakiUnlocked ? 0xFF8A6A6A : 0xFF6B5034, false);
            rowY += ROW_HEIGHT;
        }
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
