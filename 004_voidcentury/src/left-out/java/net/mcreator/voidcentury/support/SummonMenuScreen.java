/*
 * Client-only menu that shows one button per LootRegistry.SummonType, followed by a close button.
 * Pressing a summon button sends a LootRegistry.SummonPacket with that type through
 * VoidCenturyMod.PACKET_HANDLER and then calls m_7379_. m_7856_ lays out the buttons and stores
 * the first row's y in buttonStartY. m_88315_ reads that value to draw a panel behind exactly the
 * summon rows before the inherited call draws the widgets.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Screen listing the available summons; the chosen one is sent to the server.
 */
@OnlyIn(Dist.CLIENT)
public class SummonMenuScreen extends Screen {

    private static final int BUTTON_WIDTH = 240;

    /**
     * Set only in m_7856_. m_88315_ reads it, so the panel lines up with the buttons only once
     * that layout has run.
     */
    private int buttonStartY;

    public SummonMenuScreen() {
        super(Component.m_237115_(StringDecoder.lookup(287)));
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new SummonMenuScreen());
    }

    @Override
    protected void m_7856_() {
        // Left edge of a BUTTON_WIDTH-wide column centred on the screen: with a width of 480 this
        // is 240 - 120 = 120.
        int centerX = this.f_96543_ / 2 - BUTTON_WIDTH / 2;
        int startY = this.f_96544_ / 2 - 20;
        buttonStartY = startY;

        int offset = 0;
        // Rows sit 22 pixels apart, 20 tall plus a 2 pixel gap. With two types the rows start at
        // startY and startY + 22, and the close button lands at startY + 2 * 22 + 6 = startY + 50.
        for (LootRegistry.SummonType type : LootRegistry.SummonType.values()) {
            Button btn = GuiPanels.createButton(
                    centerX, startY + offset * 22, BUTTON_WIDTH, 20,
                    getButtonText(type), b -> sendSummon(type), offset);
            this.m_142416_(btn);
            offset++;
        }

        // Close button
        Button close = GuiPanels.createButton(
                centerX, startY + offset * 22 + 6, BUTTON_WIDTH, 20,
                Component.m_237115_(StringDecoder.lookup(285)),
                b -> this.m_7379_());
        this.m_142416_(close);
    }

    private static Component getButtonText(LootRegistry.SummonType type) {
        // A switch expression over the enum with no default, so adding a SummonType constant stops
        // compiling until it gets a case here.
        MutableComponent text = switch (type) {
            case SUMMON_HOLY_KNIGHTS -> Component.m_237115_(StringDecoder.lookup(288))
                    .m_130940_(ChatFormatting.GOLD);
            case SUMMON_GOROSEI -> Component.m_237115_(StringDecoder.lookup(289))
                    .m_130940_(ChatFormatting.DARK_PURPLE);
        };
        return text;
    }

    private void sendSummon(LootRegistry.SummonType type) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new LootRegistry.SummonPacket(type));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);

        // Panel background behind the summon buttons
        int panelX = this.f_96543_ / 2 - BUTTON_WIDTH / 2;
        int panelY = buttonStartY;
        int panelW = BUTTON_WIDTH;
        int buttonCount = LootRegistry.SummonType.values().length;
        // Covers only the summon rows without the trailing gap: two types give 2 * 22 - 2 = 42,
        // that is 20 + 2 + 20, and the close button stays outside it.
        int panelH = buttonCount * 22 - 2;
        GuiPanels.drawPanel(g, panelX, panelY, panelW, panelH);
        GuiPanels.drawTooltip(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 60);

        GuiPanels.drawCenteredText(g, this.f_96547_, Component.m_237115_(StringDecoder.lookup(290)), 
                this.f_96543_ / 2, this.f_96544_ / 2 - 44);

        // Called last so the buttons are drawn over the panel and the texts.
        super.m_88315_(g, mx, my, pt);
    }

    @Override
    public boolean m_7043_() { return false; }
}
