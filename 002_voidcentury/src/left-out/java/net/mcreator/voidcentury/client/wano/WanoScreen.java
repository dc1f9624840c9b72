/*
 * Shows a confirmation prompt for one WanoGate guide, chosen by its index into Guide.values(). The
 * guide's key builds the title, confirm-button and warning translation keys; confirming sends a
 * WanoGate.Answer to the server and closes the screen, while cancelling closes it without sending
 * anything.
 */
package net.mcreator.voidcentury.client.wano;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.Ui;
import net.mcreator.voidcentury.feature.wano.WanoGate;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * O aviso "tem certeza?" do guia de Wano: confirma a entrada, ou fecha sem
 * mandar nada se você desistir.
 */
@OnlyIn(Dist.CLIENT)
public class WanoScreen extends Screen {

    private final int guide;
    private final String key;

    public WanoScreen(int guide) {
        // Indexes Guide.values() directly, so an out-of-range guide throws here; open checks the
        // range first.
        super(Component.m_237115_("gui.voidcentury.wano." + WanoGate.Guide.values()[guide].key() + ".title"));
        this.guide = guide;
        this.key = WanoGate.Guide.values()[guide].key();
    }

    public static void open(int guide) {
        if (guide < 0 || guide >= WanoGate.Guide.values().length) return;
        Minecraft.m_91087_().m_91152_(new WanoScreen(guide));
    }

    @Override
    protected void m_7856_() {
        int cy = this.f_96544_ / 2;
        // The confirm button sits at the vertical centre and cancel 22 pixels lower, so together
        // they fill the 42-pixel panel drawn in render.
        this.m_142416_(Ui.button(this.f_96543_ / 2 - 110, cy, 220, 20,
                Component.m_237115_("gui.voidcentury.wano." + key + ".yes")
                        .m_130940_(ChatFormatting.GOLD), b -> answer()));
        this.m_142416_(Ui.button(this.f_96543_ / 2 - 110, cy + 22, 220, 20,
                Component.m_237115_("gui.cancel"), b -> m_7379_()));
    }

    private void answer() {
        // Sends before closing; only this path answers true, and cancel sends nothing.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new WanoGate.Answer(this.guide, true));
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        this.m_280273_(g);
        Ui.panel(g, this.f_96543_ / 2 - 110, this.f_96544_ / 2, 220, 42);
        // Title and warning sit 40 and 24 pixels above the centre, clear of the panel that starts
        // there.
        Ui.title(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 40);
        Ui.hint(g, this.f_96547_,
                Component.m_237115_("gui.voidcentury.wano." + key + ".warning"),
                this.f_96543_ / 2, this.f_96544_ / 2 - 24);
        super.m_88315_(g, mouseX, mouseY, pt);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
