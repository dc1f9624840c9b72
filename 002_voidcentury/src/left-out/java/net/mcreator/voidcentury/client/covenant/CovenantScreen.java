/*
 * A menu for choosing one pact: one clickable row per Covenant value, then a cancel button. The
 * int held is passed to Covenant.open and Covenant.held, and their results decide each row's
 * state. Those states are sworn, open or locked, each with its own label and pill color. Clicking
 * a row sends a Choice packet for that pact to the server and closes the screen; each row shows
 * its lore text as a tooltip.
 */
package net.mcreator.voidcentury.client.covenant;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.Ui;
import net.mcreator.voidcentury.feature.covenant.Covenant;
import net.mcreator.voidcentury.feature.covenant.CovenantAudience;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Uma linha por pacto, com o nome na cor do seu título e um selo de estado
 * (jurado, aberto, trancado). A história de cada pacto fica no tooltip.
 */
@OnlyIn(Dist.CLIENT)
public class CovenantScreen extends Screen {
    private static final int WIDTH = 260;

    /**
     * Value handed in by the opener; this screen only passes it to the Covenant checks and never
     * changes it.
     */
    private final int held;
    /**
     * Y of the first row, saved during layout so that rendering can place the panel behind the
     * rows.
     */
    private int top;

    public CovenantScreen(int held) {
        super(Component.m_237115_("gui.voidcentury.covenant.title"));
        this.held = held;
    }

    public static void open(int held) {
        Minecraft.m_91087_().m_91152_(new CovenantScreen(held));
    }

    @Override
    protected void m_7856_() {
        int x = this.f_96543_ / 2 - WIDTH / 2;
        int y = this.f_96544_ / 2 - 30;
        this.top = y;
        int i = 0;
        // Rows are 18 px tall and placed every 23 px, in enum order; the index sets the
        // alternating stripe.
        for (Covenant c : Covenant.values()) {
            Row row = new Row(x, y, c, i++);
            // The flag set here from open(held) is what the row renderer reads to choose the open
            // or locked text color and label.
            row.f_93623_ = c.open(held);
            row.m_257544_(Tooltip.m_257550_(Component.m_237115_(c.loreKey())));
            this.m_142416_(row);
            y += 23;
        }
        this.m_142416_(Ui.button(x, y + 6, WIDTH, 20, Component.m_237115_("gui.cancel"), b -> this.m_7379_()));
    }

    private void choose(Covenant covenant) {
        // The server receives only the chosen pact; the screen closes without waiting for a reply.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new CovenantAudience.Choice(covenant));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        this.m_280273_(g);
        // The panel spans from the first row to just past the last one; with three pacts that is 3
        // * 23 - 4 = 65 px.
        Ui.panel(g, this.f_96543_ / 2 - WIDTH / 2, this.top, WIDTH, Covenant.values().length * 23 - 4);
        Ui.title(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 70);
        Ui.hint(g, this.f_96547_, Component.m_237115_("gui.voidcentury.covenant.hint"), this.f_96543_ / 2, this.f_96544_ / 2 - 54);
        super.m_88315_(g, mouseX, mouseY, pt);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private class Row extends Ui.Row {
        private final Covenant covenant;

        Row(int x, int y, Covenant c, int stripe) {
            super(x, y, WIDTH, 18, Component.m_237115_(c.nameKey()).m_130940_(c.title().color()),
                    b -> choose(c), stripe, false);
            this.covenant = c;
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float pt) {
            int x = this.m_252754_(), y = this.m_252907_();
            Ui.stripe(g, x, y, this.f_93618_, this.f_93619_, this.m_274382_(), this.stripe);

            int pillW = 44;
            // Space left for the name once the 44 px pill and the margins are taken: 260 - 44 - 16
            // - 8 = 192 px, and the name is shortened by Ui.fit to that width.
            int room = this.f_93618_ - pillW - 16 - 8;
            g.m_280056_(CovenantScreen.this.f_96547_, Ui.fit(CovenantScreen.this.f_96547_, this.m_6035_(), room),
                    x + 8, y + (this.f_93619_ - 8) / 2, this.f_93623_ ? 0xFFE6E1EA : 0xFF8A8290, false);

            // Sworn is checked first, so a sworn pact shows the sworn pill whatever its open flag
            // says.
            boolean sworn = covenant.held(CovenantScreen.this.held);
            Component state = Component.m_237115_(sworn ? "gui.voidcentury.covenant.sworn"
                    : this.f_93623_ ? "gui.voidcentury.covenant.open" : "gui.voidcentury.covenant.locked");
            Ui.pill(g, CovenantScreen.this.f_96547_, x + this.f_93618_ - pillW - 8, y + 3, 12, state,
                    sworn ? 0xFF2E7D32 : this.f_93623_ ? 0xFF7A1F1F : 0xFF3A3A3A);
        }
    }
}
