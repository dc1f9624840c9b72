/*
 * Shows the orders menu. It has a revoke button for each listed member, three summon orders, a
 * buster call order and, when gone is false, an abolish order, followed by Done. Each order sends
 * one AdminActionPacket and closes the screen. The buster call and abolish orders need a second
 * click first, which busterArmed and abolishArmed track. m_7856_ builds the column and records
 * listTop and buttonCount, which m_88315_ uses for the panel and the header line.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.GuiPanels;
import java.util.List;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Orders screen: one revoke button per member, the summon and buster call orders
 * and, unless the organisation is gone, the abolish order.
 */
@OnlyIn(Dist.CLIENT)
public class ClientMemberList extends Screen {

    private final List<UUID> subordinates;
    private final List<String> names;
    /**
     * When true, the abolish button is left out and the header shows a notice instead of the
     * member count.
     */
    private final boolean gone;
    private boolean abolishArmed;
    private boolean busterArmed;

    private int listTop;
    private int buttonCount;

    public ClientMemberList(List<UUID> subordinates, List<String> names, boolean gone) {
        super(Component.m_237115_("gui.voidcentury.orders.title"));
        this.subordinates = subordinates;
        this.names = names;
        this.gone = gone;
    }

    public static void open(List<UUID> subordinates, List<String> names, boolean gone) {
        Minecraft.m_91087_().m_91152_(new ClientMemberList(subordinates, names, gone));
    }

    @Override
    protected void m_7856_() {
        // There are four fixed order rows, plus abolish unless gone is true, plus Done; this count
        // is used to centre the column.
        int rows = subordinates.size() + (gone ? 5 : 6);
        int y = Math.max(28, this.f_96544_ / 2 - rows * 11);
        this.listTop = y;
        this.buttonCount = 0;
        // The buttons are rebuilt unarmed, so the armed flags must match them.
        this.abolishArmed = false;
        this.busterArmed = false;

        // names is read by the same index as subordinates, so it needs at least as many entries.
        for (int i = 0; i < subordinates.size(); i++) {
            // The UUID is captured for each iteration, so every button revokes its own member.
            UUID member = subordinates.get(i);
            y = addButton(y, Component.m_237110_("gui.voidcentury.orders.revoke", names.get(i)),
                    b -> revoke(member));
        }

        y = addButton(y, Component.m_237115_("gui.voidcentury.orders.summon_warlords")
                .m_130940_(ChatFormatting.LIGHT_PURPLE),
                b -> sendOrder(ShichibukaiAdmin.AdminAction.SUMMON_WARLORDS));
        y = addButton(y, Component.m_237115_("gui.voidcentury.orders.summon_admirals")
                .m_130940_(ChatFormatting.AQUA),
                b -> sendOrder(ShichibukaiAdmin.AdminAction.SUMMON_ADMIRALS));
        y = addButton(y, Component.m_237115_("gui.voidcentury.orders.summon_battalion")
                .m_130940_(ChatFormatting.BLUE),
                b -> sendOrder(ShichibukaiAdmin.AdminAction.SUMMON_BATTALION));
        y = addButton(y, Component.m_237115_("gui.voidcentury.orders.buster_call")
                .m_130940_(ChatFormatting.RED), this::confirmBuster);
        if (!gone) {
            y = addButton(y, Component.m_237115_("gui.voidcentury.orders.abolish")
                    .m_130940_(ChatFormatting.DARK_RED), this::confirmAbolish);
        }

        this.m_142416_(GuiPanels.createCenteredButton(
                this.f_96543_ / 2 - 110, y + 6, 220, 20, Component.m_237115_("gui.done"),
                b -> this.m_7379_()));
    }

    private int addButton(int y, Component label, Button.OnPress action) {
        this.m_142416_(GuiPanels.createButton(
                this.f_96543_ / 2 - 110, y, 220, 20, label, action, this.buttonCount++));
        return y + 22;
    }

    /** Sends an order without a target and closes the screen. */
    private void sendOrder(ShichibukaiAdmin.AdminAction action) {
        // Group orders have no target, so null is sent in its place.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ShichibukaiAdmin.AdminActionPacket(action, null));
        this.m_7379_();
    }

    private void revoke(UUID target) {
        VoidCenturyMod.PACKET_HANDLER.sendToServer(
                new ShichibukaiAdmin.AdminActionPacket(ShichibukaiAdmin.AdminAction.REVOKE, target));
        this.m_7379_();
    }

    /** Two-click confirm, same as abolish. */
    private void confirmBuster(Button b) {
        // The first click only arms the button and relabels it; the second click sends the order
        // and closes the screen.
        if (!busterArmed) {
            busterArmed = true;
            b.m_93666_(Component.m_237115_("gui.voidcentury.orders.buster_confirm")
                    .m_130940_(ChatFormatting.DARK_RED));
            return;
        }
        VoidCenturyMod.PACKET_HANDLER.sendToServer(
                new ShichibukaiAdmin.AdminActionPacket(ShichibukaiAdmin.AdminAction.BUSTER_CALL, null));
        this.m_7379_();
    }

    private void confirmAbolish(Button b) {
        // Arming abolish does not arm buster call; each order keeps its own flag.
        if (!abolishArmed) {
            abolishArmed = true;
            b.m_93666_(Component.m_237115_("gui.voidcentury.orders.abolish_confirm")
                    .m_130940_(ChatFormatting.RED));
            return;
        }
        VoidCenturyMod.PACKET_HANDLER.sendToServer(
                new ShichibukaiAdmin.AdminActionPacket(ShichibukaiAdmin.AdminAction.ABOLISH, null));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(gg);
        // The panel covers the order rows but not the Done button.
        GuiPanels.drawPanel(gg, this.f_96543_ / 2 - 110, this.listTop, 220, this.buttonCount * 22 - 2);
        GuiPanels.drawTooltip(gg, f_96547_, f_96539_, this.f_96543_ / 2, this.listTop - 26);
        // When gone is true, a red notice replaces the member count line.
        if (gone) {
            gg.m_280653_(this.f_96547_,
                    Component.m_237115_("gui.voidcentury.orders.gone").m_130940_(ChatFormatting.DARK_RED),
                    this.f_96543_ / 2, this.listTop - 14, 0xFFFFFF);
        } else {
            GuiPanels.drawCenteredText(gg, this.f_96547_,
                    Component.m_237110_("gui.voidcentury.orders.count", subordinates.size(), 7),
                    this.f_96543_ / 2, this.listTop - 14);
        }
        super.m_88315_(gg, mouseX, mouseY, partialTicks);
    }
}
