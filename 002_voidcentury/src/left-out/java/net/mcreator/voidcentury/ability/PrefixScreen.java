/*
 * Lists the player's available title prefixes as a column of buttons, between an Auto button and a
 * Hidden button, followed by a Done button that only closes the screen. Every other button sends
 * one SelectPrefixPacket with its prefix and closes the screen. m_7856_ lays out the column and
 * records listTop and buttonCount, which m_88315_ then uses to size the panel and place the title
 * and subtitle above it.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.shichibukai.TitlePrefix;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Screen for choosing the title prefix. "Auto" sends no prefix, "Hidden" sends
 * {@link PirateTitle#NONE}; the current choice is marked with an arrow.
 */
@OnlyIn(Dist.CLIENT)
public class PrefixScreen extends Screen {

    private final List<PirateTitle> prefixes;
    private final PirateTitle current;

    private int listTop;
    private int buttonCount;

    public PrefixScreen(List<PirateTitle> prefixes, PirateTitle current) {
        super(Component.m_237115_("gui.voidcentury.prefix.title"));
        this.prefixes = prefixes;
        this.current = current;
    }

    public static void open(List<PirateTitle> prefixes, PirateTitle current) {
        Minecraft.m_91087_().m_91152_(new PrefixScreen(prefixes, current));
    }

    @Override
    protected void m_7856_() {
        // Half the 22-pixel row pitch times the row count centres the column vertically, but it
        // never starts above y = 28.
        int rows = prefixes.size() + 3; // choices + Auto + Hidden + Done
        int y = Math.max(28, this.f_96544_ / 2 - rows * 11);
        this.listTop = y;
        // The count is reset because the layout is rebuilt whenever m_7856_ runs again.
        this.buttonCount = 0;

        y = addButton(y, Component.m_237115_("gui.voidcentury.prefix.auto"),
                ChatFormatting.GRAY, null, current == null);
        for (PirateTitle prefix : prefixes) {
            y = addButton(y, Component.m_237115_(prefix.getKey()),
                    prefix.getColor(), prefix, current == prefix);
        }
        y = addButton(y, Component.m_237115_("gui.voidcentury.prefix.hidden"),
                ChatFormatting.DARK_GRAY, PirateTitle.NONE, current == PirateTitle.NONE);

        this.m_142416_(ParchmentGui.createCenteredButton(
                this.f_96543_ / 2 - 110, y + 6, 220, 20, Component.m_237115_("gui.done"),
                b -> this.m_7379_()));
    }

    private int addButton(int y, Component label, ChatFormatting color, PirateTitle prefix, boolean selected) {
        // For the selected row the arrow comes before the label, and the colour is applied to
        // both.
        MutableComponent text = selected
                ? Component.m_237113_("\u25b6 ").m_7220_(label).m_130940_(color)
                : label.m_6881_().m_130940_(color);
        this.m_142416_(ParchmentGui.createSizedButton(
                this.f_96543_ / 2 - 110, y, 220, 20, text, b -> selectPrefix(prefix), this.buttonCount++));
        return y + 22;
    }

    private void selectPrefix(PirateTitle prefix) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new TitlePrefix.SelectPrefixPacket(prefix));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(gg);
        // The panel covers the choice rows but not Done; for example, 4 rows give 4 * 22 - 2 = 86
        // pixels.
        ParchmentGui.drawPanel(gg, this.f_96543_ / 2 - 110, this.listTop, 220, this.buttonCount * 22 - 2);
        ParchmentGui.drawTooltip(gg, f_96547_, f_96539_, this.f_96543_ / 2, this.listTop - 26);
        MutableComponent subtitle = prefixes.isEmpty()
                ? Component.m_237115_("gui.voidcentury.prefix.none")
                : Component.m_237110_("gui.voidcentury.prefix.count", prefixes.size());
        ParchmentGui.drawTitle(gg, this.f_96547_, subtitle, this.f_96543_ / 2, this.listTop - 14);
        super.m_88315_(gg, mouseX, mouseY, partialTicks);
    }
}
