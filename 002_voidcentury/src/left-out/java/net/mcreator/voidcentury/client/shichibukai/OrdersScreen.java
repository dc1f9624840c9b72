package net.mcreator.voidcentury.client.shichibukai;

import java.util.List;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.Ui;
import net.mcreator.voidcentury.feature.shichibukai.GovernmentOrders;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The Admiral's orders as a short list: revoke a Shichibukai, summon forces,
 * call a Buster Call, or abolish the Shichibukai. Buster Call and abolish need
 * a second click to confirm. When abolished, the abolish row is left out.
 */
@OnlyIn(Dist.CLIENT)
public class OrdersScreen extends Screen {

    private final List<UUID> ids;
    private final List<String> names;
    /** Whether the Shichibukai are already abolished; hides the abolish row. */
    private final boolean abolished;
    private boolean abolishArmed;
    private boolean busterArmed;
    private int top;
    private int stripes;

    public OrdersScreen(List<UUID> ids, List<String> names, boolean abolished) {
        super(Component.m_237115_("gui.voidcentury.orders.title"));
        this.ids = ids;
        this.names = names;
        this.abolished = abolished;
    }

    public static void open(List<UUID> ids, List<String> names, boolean abolished) {
        Minecraft.m_91087_().m_91152_(new OrdersScreen(ids, names, abolished));
    }

    @Override
    protected void m_7856_() {
        // Six fixed rows are three summons, Buster Call, abolish and Done; without abolish it is
        // five. This count only centres the list.
        int rows = ids.size() + (abolished ? 5 : 6); // revoke rows + 4 orders + done (+ abolish)
        // Centres the rows at 11 pixels each, half the 22 row pitch, but never starts above 28 so
        // the title and hint at top-26 and top-14 stay on screen.
        int y = Math.max(28, f_96544_ / 2 - rows * 11);
        top = y;
        // Reset because init runs again on resize; without it stripes and the panel height would
        // keep growing.
        stripes = 0;
        // The labels are rebuilt unarmed, so the armed flags must match them.
        abolishArmed = false;
        busterArmed = false;

        // ids and names are read by the same index, so names must be at least as long as ids.
        for (int i = 0; i < ids.size(); i++) {
            // Copied to a local so each row's lambda captures its own id.
            UUID id = ids.get(i);
            y = row(y, Component.m_237110_("gui.voidcentury.orders.revoke", names.get(i)), b -> revoke(id));
        }
        y = row(y, Component.m_237115_("gui.voidcentury.orders.summon_warlords")
            .m_130940_(ChatFormatting.LIGHT_PURPLE), b -> summon(GovernmentOrders.Action.SUMMON_WARLORDS));
        y = row(y, Component.m_237115_("gui.voidcentury.orders.summon_admirals")
            .m_130940_(ChatFormatting.AQUA), b -> summon(GovernmentOrders.Action.SUMMON_ADMIRALS));
        y = row(y, Component.m_237115_("gui.voidcentury.orders.summon_battalion")
            .m_130940_(ChatFormatting.BLUE), b -> summon(GovernmentOrders.Action.SUMMON_BATTALION));
        y = row(y, Component.m_237115_("gui.voidcentury.orders.buster_call")
            .m_130940_(ChatFormatting.RED), this::buster);
        if (!abolished) { // there's nothing left to abolish when it's gone
            y = row(y, Component.m_237115_("gui.voidcentury.orders.abolish")
                .m_130940_(ChatFormatting.DARK_RED), this::abolish);
        }
        // Done is added through the plain button, so it is not counted in stripes and sits outside
        // the panel.
        m_142416_(Ui.button(f_96543_ / 2 - 110, y + 6, 220, 20, Component.m_237115_("gui.done"), b -> m_7379_()));
    }

    /** Adds one striped row and returns the next Y. */
    private int row(int y, Component label, Button.OnPress press) {
        m_142416_(Ui.row(f_96543_ / 2 - 110, y, 220, 20, label, press, stripes++));
        return y + 22;
    }

    private void summon(GovernmentOrders.Action action) {
        // Summons target no player, so the id is null; only REVOKE carries one.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new GovernmentOrders.Command(action, null));
        m_7379_();
    }

    private void revoke(UUID id) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new GovernmentOrders.Command(GovernmentOrders.Action.REVOKE, id));
        m_7379_();
    }

    /** Arms on the first click and sends on the second. */
    private void buster(Button button) {
        // The first click only relabels the button; the second sends. Init running again on
        // resize resets the armed state.
        if (!busterArmed) {
            busterArmed = true;
            button.m_93666_(Component.m_237115_("gui.voidcentury.orders.buster_confirm")
                .m_130940_(ChatFormatting.DARK_RED));
            return;
        }
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new GovernmentOrders.Command(GovernmentOrders.Action.BUSTER_CALL, null));
        m_7379_();
    }

    private void abolish(Button button) {
        if (!abolishArmed) {
            abolishArmed = true;
            button.m_93666_(Component.m_237115_("gui.voidcentury.orders.abolish_confirm")
                .m_130940_(ChatFormatting.RED));
            return;
        }
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new GovernmentOrders.Command(GovernmentOrders.Action.ABOLISH, null));
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        // Height covers only the striped rows, e.g. 2 revoke rows plus 5 orders give 7 stripes and
        // 152 pixels.
        Ui.panel(g, f_96543_ / 2 - 110, top, 220, stripes * 22 - 2);
        Ui.title(g, f_96547_, f_96539_, f_96543_ / 2, top - 26);
        if (abolished) {
            g.m_280653_(f_96547_, Component.m_237115_("gui.voidcentury.orders.gone")
                .m_130940_(ChatFormatting.DARK_RED), f_96543_ / 2, top - 14, 0xFFFFFF);
        } else {
            // The count is shown against a fixed 7.
            Ui.hint(g, f_96547_, Component.m_237110_("gui.voidcentury.orders.count", ids.size(), 7),
                f_96543_ / 2, top - 14);
        }
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
