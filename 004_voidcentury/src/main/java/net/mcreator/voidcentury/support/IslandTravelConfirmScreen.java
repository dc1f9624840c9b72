/*
 * Shows a small yes/no dialog for travelling to one island guide, opened only through the static
 * open method, which checks the guide index before building the screen. The guide's key, read once
 * in the constructor, selects the title, confirm label and warning line through
 * "gui.voidcentury.guide_travel.<key>.*" translation keys. Confirming sends the index to the
 * server and closes the dialog.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.world.IslandGuides;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side confirmation before travelling to an island guide. Texts are
 * selected through per-guide {@link Component} translation keys. The first
 * button sends the travel packet, while the second only closes this
 * non-pausing screen.
 */
@OnlyIn(Dist.CLIENT)
public class IslandTravelConfirmScreen extends Screen {
    /**
     * Index into the guide entries; it is what the travel packet carries, not the key.
     */
    private final int trackIndex;
    private final String trackName;

    /**
     * Private because it indexes the entries array without a range check; open performs that check
     * first.
     */
    private IslandTravelConfirmScreen(int trackIndex) {
        super(Component.m_237115_("gui.voidcentury.guide_travel."
                + IslandGuides.GuideEntry.values()[trackIndex].key() + ".title"));
        this.trackIndex = trackIndex;
        this.trackName = IslandGuides.GuideEntry.values()[trackIndex].key();
    }

    public static void open(int trackIndex) {
        // An index outside the entries array is ignored and no screen opens.
        if (trackIndex < 0 || trackIndex >= IslandGuides.GuideEntry.values().length) return;
        net.minecraft.client.Minecraft.m_91087_()
                .m_91152_(new IslandTravelConfirmScreen(trackIndex));
    }

    @Override
    protected void m_7856_() {
        int actionY = this.f_96544_ / 2;
        // The two buttons sit at the vertical centre and 22 px below it.
        m_142416_(GuiPanels.createCenteredButton(this.f_96543_ / 2 - 110, actionY,
                220, 20,
                Component.m_237115_("gui.voidcentury.guide_travel." + trackName + ".yes")
                        .m_130940_(net.minecraft.ChatFormatting.GOLD),
                b -> {
                    VoidCenturyMod.PACKET_HANDLER.sendToServer(
                            new IslandGuides.TravelPacket(trackIndex));
                    m_7379_();
                }));
        m_142416_(GuiPanels.createCenteredButton(this.f_96543_ / 2 - 110, actionY + 22,
                220, 20,
                Component.m_237115_(StringDecoder.lookup(285)),
                b -> m_7379_()));
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        m_280273_(gfx);
        // 42 px high to cover both buttons: 20 + 2 gap + 20.
        GuiPanels.drawPanel(gfx, this.f_96543_ / 2 - 110, this.f_96544_ / 2,
                220, 42);
        GuiPanels.drawTooltip(gfx, this.f_96547_, this.f_96539_,
                this.f_96543_ / 2, this.f_96544_ / 2 - 40);
        GuiPanels.drawCenteredText(gfx, this.f_96547_,
                Component.m_237115_("gui.voidcentury.guide_travel." + trackName + ".warning"),
                this.f_96543_ / 2, this.f_96544_ / 2 - 24);
        // Widgets are drawn last so the buttons sit on top of the panel.
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() { return false; }
}
