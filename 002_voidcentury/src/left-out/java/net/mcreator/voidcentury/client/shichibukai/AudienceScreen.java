/*
 * Shows a client screen listing each government audience option as a coloured, striped button.
 * Clicking one sends a Choice packet carrying that option to the server and closes the screen,
 * while Cancel only closes it. The setup override lays out the rows and records their top edge in
 * a field. The render pass reads that field to draw the backing panel. The header shows either the
 * abolished notice or the free-seat count.
 */
package net.mcreator.voidcentury.client.shichibukai;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.Ui;
import net.mcreator.voidcentury.feature.shichibukai.GovernmentAudience;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Pick-one list of the audience options, one per line: become or resign
 * Shichibukai, raid Marineford, or challenge the Admiral. The header shows the
 * free seats, or a notice when the Shichibukai are abolished.
 */
@OnlyIn(Dist.CLIENT)
public class AudienceScreen extends Screen {

    private final List<GovernmentAudience.Option> options;
    private final int freeSeats;
    private final boolean abolished;
    /**
     * Y of the first option row, written during layout and read when rendering; it stays 0 until
     * layout has run.
     */
    private int top;

    public AudienceScreen(List<GovernmentAudience.Option> options, int freeSeats, boolean abolished) {
        super(Component.m_237115_("gui.voidcentury.audience.title"));
        this.options = options;
        this.freeSeats = freeSeats;
        this.abolished = abolished;
    }

    public static void open(List<GovernmentAudience.Option> options, int freeSeats, boolean abolished) {
        Minecraft.m_91087_().m_91152_(new AudienceScreen(options, freeSeats, abolished));
    }

    @Override
    protected void m_7856_() {
        // Rows start 20 px above the vertical centre and step by 22 (a 20 px button plus a 2 px
        // gap); with a height of 240 and three options they sit at 100, 122 and 144, and Cancel
        // lands at 166 + 6 = 172.
        int y = f_96544_ / 2 - 20;
        top = y;

        // Running stripe index handed to each row, starting at 0 for the first option.
        int stripe = 0;
        for (GovernmentAudience.Option option : options) {
            m_142416_(Ui.row(f_96543_ / 2 - 110, y, 220, 20, label(option), b -> choose(option), stripe++));
            y += 22;
        }
        // Cancel sits 6 px below the last row and closes without sending anything.
        m_142416_(Ui.button(f_96543_ / 2 - 110, y + 6, 220, 20, Component.m_237115_("gui.cancel"), b -> m_7379_()));
    }

    private static Component label(GovernmentAudience.Option option) {
        // This switch expression has no default, so any new Option constant needs its own case and
        // colour here or it won't compile.
        return switch (option) {
            case BECOME_SHICHIBUKAI -> Component.m_237115_("gui.voidcentury.audience.become")
                .m_130940_(ChatFormatting.LIGHT_PURPLE);
            case RESIGN_SHICHIBUKAI ->
                Component.m_237115_("gui.voidcentury.audience.resign").m_130940_(ChatFormatting.YELLOW);
            case MARINEFORD_RAID ->
                Component.m_237115_("gui.voidcentury.audience.war").m_130940_(ChatFormatting.RED);
            case CHALLENGE_AKAINU ->
                Component.m_237115_("gui.voidcentury.audience.challenge").m_130940_(ChatFormatting.AQUA);
        };
    }

    /**
     * Sends the pick as a Choice packet first, then closes the screen.
     */
    private void choose(GovernmentAudience.Option option) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new GovernmentAudience.Choice(option));
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        // The panel height follows the option count: three options give 3 * 22 - 2 = 64 px, and
        // Math.max keeps a 20 px panel even when the list is empty.
        Ui.panel(g, f_96543_ / 2 - 110, top, 220, Math.max(1, options.size()) * 22 - 2);
        Ui.title(g, f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 60);

        // The abolished notice takes precedence, so the seat count only appears while the
        // Shichibukai still exist.
        if (abolished) {
            g.m_280653_(f_96547_, Component.m_237115_("gui.voidcentury.audience.abolished")
                .m_130940_(ChatFormatting.DARK_RED), f_96543_ / 2, f_96544_ / 2 - 44, 0xFFFFFF);
        } else {
            Ui.hint(g, f_96547_, Component.m_237110_("gui.voidcentury.audience.seats", freeSeats),
                f_96543_ / 2, f_96544_ / 2 - 44);
        }
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
