/*
 * A menu for issuing a divine order: one row per GodOrders.Order, then a cancel button. Clicking a
 * row sends a Command packet with that order to the server and closes the screen. label gives each
 * order its own text and chat color.
 */
package net.mcreator.voidcentury.client.covenant;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.Ui;
import net.mcreator.voidcentury.feature.covenant.GodOrders;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Escolha da ordem divina: uma linha por ordem, enviada ao servidor ao clicar.
 */
@OnlyIn(Dist.CLIENT)
public class GodOrdersScreen extends Screen {
    private static final int WIDTH = 240;

    /**
     * Y of the first row, saved during layout so that render draws the panel behind the rows.
     */
    private int top;

    public GodOrdersScreen() {
        super(Component.m_237115_("gui.voidcentury.god_orders.title"));
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new GodOrdersScreen());
    }

    @Override
    protected void m_7856_() {
        int x = this.f_96543_ / 2 - WIDTH / 2;
        int y = this.f_96544_ / 2 - 20;
        this.top = y;
        int i = 0;
        // Rows are 20 px tall and placed every 22 px; the counter i only sets the row's stripe.
        for (GodOrders.Order order : GodOrders.Order.values()) {
            this.m_142416_(Ui.row(x, y, WIDTH, 20, label(order), b -> choose(order), i));
            i++;
            y += 22;
        }
        // After the loop, y is one step past the last row, so the cancel button sits 6 px below
        // that point.
        this.m_142416_(Ui.button(x, y + 6, WIDTH, 20, Component.m_237115_("gui.cancel"), b -> this.m_7379_()));
    }

    private static Component label(GodOrders.Order order) {
        // This switch has no default branch, so each Order constant needs its own case here.
        return switch (order) {
            case SUMMON_HOLY_KNIGHTS -> Component.m_237115_("gui.voidcentury.god_orders.holy_knights").m_130940_(ChatFormatting.GOLD);
            case SUMMON_GOROSEI -> Component.m_237115_("gui.voidcentury.god_orders.gorosei").m_130940_(ChatFormatting.DARK_PURPLE);
        };
    }

    private void choose(GodOrders.Order order) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new GodOrders.Command(order));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        this.m_280273_(g);
        // With two orders the panel is 2 * 22 - 2 = 42 px, ending exactly at the bottom of the
        // last row.
        Ui.panel(g, this.f_96543_ / 2 - WIDTH / 2, this.top, WIDTH, GodOrders.Order.values().length * 22 - 2);
        Ui.title(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 60);
        Ui.hint(g, this.f_96547_, Component.m_237115_("gui.voidcentury.god_orders.hint"), this.f_96543_ / 2, this.f_96544_ / 2 - 44);
        super.m_88315_(g, mouseX, mouseY, pt);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
