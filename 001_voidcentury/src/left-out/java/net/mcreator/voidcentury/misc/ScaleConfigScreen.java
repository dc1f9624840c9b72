/*
 * Client screen that edits a ScaleSettings through three text boxes and sends the result to the
 * server as a SetScaleMessage. The init method lays the boxes out in rows 28 pixels apart and adds
 * three buttons: two send the values, with the override flag false or true, and one returns to
 * CharacterSelectScreen. The render method repeats the same layout arithmetic to draw a label 10
 * pixels above each box, so the two methods must change together. Numeric text that is negative or
 * cannot be parsed is sent as 0.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ScaleConfigScreen extends Screen {

    /**
     * Supplies the initial box values and the entity and target ids, which are sent back
     * unchanged.
     */
    private final ControlPacket.ScaleSettings settings;

    private EditBox primaryBox;
    private EditBox secondaryBox;
    private EditBox tertiaryBox;

    public ScaleConfigScreen(ControlPacket.ScaleSettings settings) {
        super(CharacterSelectScreen.describeEntry(settings));
        this.settings = settings;
    }

    @Override
    protected void m_7856_() {
        int left = ScreenLayout.getInnerLeftX(f_96543_);
        int top = ScreenLayout.getCenterTop(f_96544_);
        // Must equal rowHeight in the render method, or the labels drift away from their boxes.
        int rowHeight = 28;

        // Whole numbers are shown without a fraction, so 2.0 appears as "2".
        primaryBox = addField(left, top, JarIntegrity.getString(1466), formatNumber(settings.getPrimaryValue()));
        secondaryBox = addField(left, top + rowHeight, JarIntegrity.getString(1467), String.valueOf(settings.getSecondaryValue()));
        tertiaryBox = addField(left, top + rowHeight * 2, JarIntegrity.getString(1468), settings.getTertiaryValue());
        // The value set in addField was clipped to the box's default length limit, so the text is
        // set again after the limit is raised to 512.
        tertiaryBox.m_94199_(512);
        tertiaryBox.m_94144_(settings.getTertiaryValue());

        int buttonY = ScreenLayout.getRightEdgeX(f_96544_);
        int leftX = ScreenLayout.getLeftX(f_96543_);
        int buttonWidth = 124;
        // The two send buttons sit side by side, 124 wide each, so the second starts at leftX +
        // 128.
        m_142416_(TexturedButton.create(leftX+4, buttonY, buttonWidth, 16, Component.m_237115_(JarIntegrity.getString(1438)), b-> sendSettings(false)));
        m_142416_(TexturedButton.create(leftX+4+buttonWidth, buttonY, buttonWidth, 16, Component.m_237115_(JarIntegrity.getString(1469)), b-> sendSettings(true)));
        // The back button sits one row lower: 16 pixels for the button height plus a 2-pixel gap.
        m_142416_(TexturedButton.create(leftX + 68, buttonY + 16 + 2, 120, 16, Component.m_237115_(JarIntegrity.getString(433)), b -> f_96541_.m_91152_(new CharacterSelectScreen())));

    }

    /**
     * Returns the box so that the caller keeps a reference and can read its text when a button is
     * pressed.
     */
    private EditBox addField(int x, int y, String labelKey, String initialText) {
        EditBox box = new EditBox(f_96547_, x, y, 190, 16, Component.m_237115_(labelKey));
        box.m_94144_(initialText);
        m_142416_(box);
        return box;
    }

    /**
     * The boxes are read at click time. The secondary value is parsed as a double and then
     * truncated, so "3.9" is sent as 3 and "abc" as 0.
     */
    private void sendSettings(boolean guardianOverride) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(
            new ControlPacket.SetScaleMessage(
                settings.getEntityId(),
                settings.getTargetId(),
                parsePositive(primaryBox.m_94155_()),
                (int) parsePositive(secondaryBox.m_94155_()),
                tertiaryBox.m_94155_(),
                guardianOverride
            )
        );
    }

    /**
     * Negative input clamps to 0, for example "-5" gives 0.0, and unparsable text also gives 0.
     */
    private static double parsePositive(String text) {
        try {
            return Math.max(0, Double.parseDouble(text.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 3.0 gives "3" through the long cast, while 2.5 keeps its fraction and gives "2.5".
     */
    private static String formatNumber(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        ScreenLayout.drawBackground(g, f_96543_, f_96544_);
        ScreenLayout.drawTitle(g, f_96547_, f_96539_, f_96543_, f_96544_);

        int left = ScreenLayout.getInnerLeftX(f_96543_);
        int top = ScreenLayout.getCenterTop(f_96544_);
        int rowHeight = 28;
        int labelColor = 0x3B2A17;
        // Each label is drawn 10 pixels above the top of its box, without a shadow.
        g.m_280614_(f_96547_, Component.m_237115_(JarIntegrity.getString(1466)), left, top - 10, labelColor, false);
        g.m_280614_(f_96547_, Component.m_237115_(JarIntegrity.getString(1467)), left, top + rowHeight - 10, labelColor, false);
        g.m_280614_(f_96547_, Component.m_237115_(JarIntegrity.getString(1468)), left, top + rowHeight * 2 - 10, labelColor, false);
        // Widgets are drawn last, on top of the background and the labels.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

}
