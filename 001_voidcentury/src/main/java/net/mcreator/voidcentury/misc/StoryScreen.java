/*
 * Client-only screen that draws a panel with a title label and two side-by-side texture buttons.
 * m_7856_ fills the layout fields; getButtonBounds derives both button rectangles from them, and
 * the same rectangles drive drawing, hover outlines and clicks, so hit areas always match what is
 * drawn. The second button depends on the client MISSIONS rule: when off it is dimmed, gets a
 * tooltip and ignores clicks. Clicks send one of two packets to the server.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.raid.RaidNetwork;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class StoryScreen extends Screen {

    private static final ResourceLocation backgroundTexture = new ResourceLocation(StringTable.getString(72), StringTable.getString(1448));

    private static final ResourceLocation firstButtonTexture = new ResourceLocation(StringTable.getString(72), StringTable.getString(1449));

    private static final ResourceLocation secondButtonTexture = new ResourceLocation(StringTable.getString(72), StringTable.getString(1450));

    /**
     * Source size of each button texture; buttonWidth keeps its 256:320 proportion.
     */
    private static final int textureWidth = 256;

    private static final int textureHeight = 320;

    private int panelX;

    private int panelY;

    private int panelWidth;

    private int panelHeight;

    private int buttonWidth;

    private int buttonHeight;

    private int buttonGap;

    public StoryScreen() {
        super(Component.m_237115_(StringTable.getString(1443)));
    }

    /** Whether the second button is enabled. */
    private static boolean isStoryUnlocked() {
        // One check gates the dimming, the tooltip and the second button's click.
        return ClientRules.isGameRuleEnabled(VoidCenturyGameRules.MISSIONS);
    }

    @Override
    protected void m_7856_() {
        // Fits within a 10-pixel margin and at most 512x320, then shrinks the oversized side to
        // keep 512:320. Example: a 400x300 screen gives 380 and 280; width stays min(380,
        // 448)=380, height becomes 237.
        this.panelWidth = Math.min(this.f_96543_ - 20, 512);
        this.panelHeight = Math.min(this.f_96544_ - 20, 320);
        this.panelWidth = Math.min(this.panelWidth, this.panelHeight * 512 / 320);
        this.panelHeight = this.panelWidth * 320 / 512;
        this.panelX = (this.f_96543_ - this.panelWidth) / 2;
        this.panelY = (this.f_96544_ - this.panelHeight) / 2;
        // Leaves 84 pixels: 46 above the buttons for the title and 38 below. A 237-high panel
        // gives buttons 153 high and 122 wide.
        this.buttonHeight = this.panelHeight - 84;
        this.buttonWidth = this.buttonHeight * textureWidth / textureHeight;
        // A tenth of the panel width but never under 16, so 38 for a 380-wide panel.
        this.buttonGap = Math.max(16, this.panelWidth / 10);
    }

    /** {x, y, width, height} of button 0 or 1. */
    private int[] getButtonBounds(int which) {
        // Button 0 ends half a gap left of the screen center and button 1 starts half a gap right;
        // with width 122, gap 38 and screen width 400, x is 59 and 219.
        int x = this.f_96543_ / 2 - this.buttonGap / 2 - this.buttonWidth
                + which * (this.buttonWidth + this.buttonGap);
        return new int[]{x, this.panelY + 46, this.buttonWidth, this.buttonHeight};
    }

    private boolean isOverButton(int which, double mouseX, double mouseY) {
        int[] bounds = this.getButtonBounds(which);
        // Half-open test: the right and bottom edges count as outside.
        return mouseX >= bounds[0] && mouseX < bounds[0] + bounds[2]
                && mouseY >= bounds[1] && mouseY < bounds[1] + bounds[3];
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280411_(backgroundTexture, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 0.0F, 0.0F, 512, 320, 512, 320);
        this.drawLabel(guiGraphics, this.f_96539_, this.f_96543_ / 2, this.panelY + 18);
        for (int which = 0; which < 2; ++which) {
            int[] bounds = this.getButtonBounds(which);
            boolean usable = which == 0 || isStoryUnlocked();
            // Translucent black rectangle offset 4 right and 5 down, drawn before the texture,
            // acts as a shadow.
            guiGraphics.m_280509_(bounds[0] + 4, bounds[1] + 5, bounds[0] + bounds[2] + 4, bounds[1] + bounds[3] + 5, 0x66000000);
            if (!usable) {
                // Locked buttons draw at 35% brightness; the color is reset right after so later
                // draws are not darkened.
                guiGraphics.m_280246_(0.35F, 0.35F, 0.35F, 1.0F);
            }
            guiGraphics.m_280411_(which == 0 ? firstButtonTexture : secondButtonTexture,
                    bounds[0], bounds[1], bounds[2], bounds[3], 0.0F, 0.0F, textureWidth, textureHeight, textureWidth, textureHeight);
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            if (usable && this.isOverButton(which, mouseX, mouseY)) {
                guiGraphics.m_280637_(bounds[0] - 1, bounds[1] - 1, bounds[2] + 2, bounds[3] + 2, -8054);
            }
            this.drawLabel(guiGraphics, Component.m_237115_(which == 0 ? StringTable.getString(1444) : StringTable.getString(1445)),
                    bounds[0] + bounds[2] / 2, bounds[1] + bounds[3] - 4);
            if (!usable) {
                guiGraphics.m_280653_(this.f_96547_, Component.m_237115_(StringTable.getString(1446)),
                        bounds[0] + bounds[2] / 2, bounds[1] + bounds[3] / 2 - 4, -4473925);
            }
        }
        // The tooltip is drawn after super so it sits above everything else.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        if (!isStoryUnlocked() && this.isOverButton(1, mouseX, mouseY)) {
            guiGraphics.m_280666_(this.f_96547_, List.of(Component.m_237115_(StringTable.getString(1447)).m_130940_(ChatFormatting.GRAY)), mouseX, mouseY);
        }
    }

    /** Draws a framed label centered on centerX. */
    private void drawLabel(GuiGraphics guiGraphics, Component text, int centerX, int y) {
        // The frame is 16 pixels wider than the text and 18 tall; two nested small squares
        // straddle its top edge at the center.
        int textWidth = this.f_96547_.m_92852_(text) + 16;
        guiGraphics.m_280509_(centerX - textWidth / 2, y, centerX + textWidth / 2, y + 18, -1450816);
        guiGraphics.m_280637_(centerX - textWidth / 2, y, textWidth, 18, -9743046);
        guiGraphics.m_280614_(this.f_96547_, text, centerX - this.f_96547_.m_92852_(text) / 2, y + 5, 3877399, false);
        guiGraphics.m_280509_(centerX - 3, y - 4, centerX + 3, y + 2, -7466478);
        guiGraphics.m_280509_(centerX - 2, y - 3, centerX + 2, y + 1, -3135962);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Button 0 always sends the RaidNetwork OPEN request; button 1 only acts when unlocked,
        // otherwise the click falls through to super.
        if (this.isOverButton(0, mouseX, mouseY)) {
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidNetwork.Request(
                    RaidNetwork.Action.OPEN, null, 0));
            return true;
        }
        if (this.isOverButton(1, mouseX, mouseY) && isStoryUnlocked()) {
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new PacketHandler.RequestPacket());
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    public boolean m_7043_() {
        return false;
    }
}
