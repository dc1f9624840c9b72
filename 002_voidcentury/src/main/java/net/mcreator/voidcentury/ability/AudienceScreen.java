/*
 * Presents a menu of ShichibukaiActions.Action entries handed in by the caller, plus a line with
 * the free seats or an abolished notice. m_7856_ lays out one button per entry and records listY,
 * and m_88315_ draws a panel under those buttons at listY. A press sends the chosen Action to the
 * server and closes the screen. The list is held as given, and its order sets the button order.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.GuiPanels;
import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Tela de audiência: lista as ações disponíveis e mostra as vagas ou a abolição. */
@OnlyIn(Dist.CLIENT)
public class AudienceScreen extends Screen {
    /**
     * Used for both the buttons and the panel height, so both follow its size.
     */
    private final List<ShichibukaiActions.Action> entries;
    private final int seats;
    private final boolean abolished;
    private int listY;

    public AudienceScreen(List<ShichibukaiActions.Action> entries, int seats, boolean abolished) {
        super(Component.m_237115_("gui.voidcentury.audience.title"));
        this.entries = entries;
        this.seats = seats;
        this.abolished = abolished;
    }

    public static void open(List<ShichibukaiActions.Action> entries, int seats, boolean abolished) {
        Minecraft.m_91087_().m_91152_(new AudienceScreen(entries, seats, abolished));
    }

    @Override
    protected void m_7856_() {
        // Rows start 20 px above the vertical middle and step 22 px for 20 px buttons, leaving 2
        // px gaps. The cancel button sits 6 px below the last step.
        int y = this.f_96544_ / 2 - 20;
        this.listY = y;
        int index = 0;
        for (ShichibukaiActions.Action action : entries) {
            m_142416_(GuiPanels.createButton(this.f_96543_ / 2 - 110, y, 220, 20,
                    labelFor(action), button -> onSelect(action), index++));
            y += 22;
        }

        m_142416_(GuiPanels.createCenteredButton(this.f_96543_ / 2 - 110, y + 6, 220, 20,
                Component.m_237115_("gui.cancel"), button -> m_7379_()));
    }

    private static Component labelFor(ShichibukaiActions.Action kind) {
        // The switch expression covers every Action constant without a default, so adding a
        // constant to Action breaks compilation here until it gets a label.
        return switch (kind) {
            case BECOME_SHICHIBUKAI -> Component.m_237115_("gui.voidcentury.audience.become")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE);
            case RESIGN_SHICHIBUKAI -> Component.m_237115_("gui.voidcentury.audience.resign")
                    .m_130940_(ChatFormatting.YELLOW);
            case MARINEFORD_RAID -> Component.m_237115_("gui.voidcentury.audience.war")
                    .m_130940_(ChatFormatting.RED);
            case CHALLENGE_AKAINU -> Component.m_237115_("gui.voidcentury.audience.challenge")
                    .m_130940_(ChatFormatting.AQUA);
        };
    }

    /**
     * Only the Action kind is sent; the screen closes without waiting for an answer.
     */
    private void onSelect(ShichibukaiActions.Action kind) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ShichibukaiActions.ActionPacket(kind));
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        GuiPanels.drawPanel(graphics, this.f_96543_ / 2 - 110, this.listY, 220,
                Math.max(1, entries.size()) * 22 - 2);
        GuiPanels.drawTooltip(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 60);
        // When abolished is set, the seat count is not shown at all.
        if (abolished)
            graphics.m_280653_(this.f_96547_, Component.m_237115_("gui.voidcentury.audience.abolished")
                    .m_130940_(ChatFormatting.DARK_RED), this.f_96543_ / 2, this.f_96544_ / 2 - 44, 0xFFFFFF);
        else
            GuiPanels.drawCenteredText(graphics, this.f_96547_, Component.m_237110_("gui.voidcentury.audience.seats", seats),
                    this.f_96543_ / 2, this.f_96544_ / 2 - 44);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
