/*
 * Lets the player pick the title prefix shown with their name. The screen lists an automatic row,
 * one row per available title and a hidden row, each as a coloured button that sends a
 * TitlePrefix.Choice packet and closes. A null choice stands for automatic and PirateTitle.NONE
 * stands for hidden. The row matching the current choice gets an arrow. Layout stores the top edge
 * and the row count in fields that the render pass uses for the panel and header.
 */
package net.mcreator.voidcentury.client.shichibukai;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.GuiPanels;
import net.mcreator.voidcentury.ability.PirateTitle;
import net.mcreator.voidcentury.feature.shichibukai.TitlePrefix;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Choosing which title prefix is shown with your name: automatic, one of the
 * available titles, or none at all.
 */
@OnlyIn(Dist.CLIENT)
public class PrefixScreen extends Screen {

    private final List<PirateTitle> available;
    private final PirateTitle chosen;
    private int top;
    private int stripes;

    public PrefixScreen(List<PirateTitle> available, PirateTitle chosen) {
        super(Component.m_237115_("gui.voidcentury.prefix.title"));
        this.available = available;
        this.chosen = chosen;
    }

    public static void open(List<PirateTitle> available, PirateTitle chosen) {
        Minecraft.m_91087_().m_91152_(new PrefixScreen(available, chosen));
    }

    @Override
    protected void m_7856_() {
        // The extra three are the automatic row, the hidden row and the Done button.
        int rows = available.size() + 3; // auto + choices + hidden
        // Centres the column of 22 px rows, clamped so the title and note above still fit: height
        // 240 with four titles gives rows 7 and y = 120 - 77 = 43; with ten titles 120 - 143 is
        // negative, so y becomes 28.
        int y = Math.max(28, f_96544_ / 2 - rows * 11);
        top = y;
        // Reset because layout can run again; the counter gives each row its stripe index and
        // later sizes the panel.
        stripes = 0;

        // "Automatically"; marked when nothing explicit is chosen.
        y = row(y, Component.m_237115_("gui.voidcentury.prefix.auto"),
            ChatFormatting.GRAY, null, chosen == null);

        // Each available title, in its own colour.
        for (PirateTitle title : available) {
            // The current title is found by reference comparison with chosen.
            y = row(y, Component.m_237115_(title.getKey()), title.getColor(), title, chosen == title);
        }

        // Showing no title at all.
        y = row(y, Component.m_237115_("gui.voidcentury.prefix.hidden"),
            ChatFormatting.DARK_GRAY, PirateTitle.NONE, chosen == PirateTitle.NONE);

        // Done closes without sending, leaving the prefix unchanged.
        m_142416_(GuiPanels.createCenteredButton(f_96543_ / 2 - 110, y + 6, 220, 20, Component.m_237115_("gui.done"), b -> m_7379_()));
    }

    /** One choice row, marked when it's the current pick. */
    private int row(int y, Component label, ChatFormatting color, PirateTitle choice, boolean current) {
        // The colour is set on the outer component, so the arrow takes the row's colour too; the
        // other branch copies the label into a mutable component so it can be styled.
        Component text = current
            ? Component.m_237113_("▶ ").m_7220_(label).m_130940_(color)
            : label.m_6881_().m_130940_(color);
        m_142416_(GuiPanels.createButton(f_96543_ / 2 - 110, y, 220, 20, text, b -> choose(choice), stripes++));
        return y + 22;
    }

    private void choose(PirateTitle title) {
        // The automatic row sends null here.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new TitlePrefix.Choice(title));
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        // Height comes from the rows added, excluding Done: four titles give 6 rows and 6 * 22 - 2
        // = 130 px, with Done 6 px below.
        GuiPanels.drawPanel(g, f_96543_ / 2 - 110, top, 220, stripes * 22 - 2);
        // The screen title goes 26 px above the panel.
        GuiPanels.drawTooltip(g, f_96547_, f_96539_, f_96543_ / 2, top - 26);

        // How many titles are available, or a note when there are none.
        Component note = available.isEmpty()
            ? Component.m_237115_("gui.voidcentury.prefix.none")
            : Component.m_237110_("gui.voidcentury.prefix.count", available.size());
        // The note sits 14 px above the panel; with no titles, the automatic and hidden rows are
        // still listed.
        GuiPanels.drawCenteredText(g, f_96547_, note, f_96543_ / 2, top - 14);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
