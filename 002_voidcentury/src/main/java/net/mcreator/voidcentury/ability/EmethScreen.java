/*
 * Edits the behavior and movement of one Emeth, identified by the id given to open, with one
 * button per Behavior value and one per Movement value, and the current choice in green. Clicking
 * an option only changes the local field and rebuilds the widgets. Nothing is sent to the server
 * until Done sends a SetEmethPacket holding both choices, and Cancel closes without sending. If
 * the screen was opened with a rope, an extra button sends a TakeRopePacket at once and rebuilds
 * the layout without itself.
 */
package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.GuiPanels;
import java.util.Locale;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Lets the player pick an Emeth's behavior and movement mode and send them
 *  to the server, or take back its rope. */
@OnlyIn(Dist.CLIENT)
public class EmethScreen extends Screen {
    private static final int PANEL_WIDTH = 240;
    private static final int BUTTON_HEIGHT = 20;

    private final int emethId;
    private boolean hasRope;
    private DormantGiantEntity.Behavior behavior;
    private DormantGiantEntity.Movement movement;
    /**
     * Kept from the layout so that render places the panel, headings and title against the same
     * top.
     */
    private int panelTop;

    private EmethScreen(int emethId, DormantGiantEntity.Behavior behavior, DormantGiantEntity.Movement movement, boolean hasRope) {
        super(Component.m_237115_("gui.voidcentury.emeth.title"));
        this.emethId = emethId;
        this.behavior = behavior;
        this.movement = movement;
        this.hasRope = hasRope;
    }

    public static void open(int emethId, DormantGiantEntity.Behavior behavior, DormantGiantEntity.Movement movement, boolean hasRope) {
        Minecraft.m_91087_().m_91152_(new EmethScreen(emethId, behavior, movement, hasRope));
    }

    @Override
    protected void m_7856_() {
        // Clears the old widgets first, because every option button and the rope button call this
        // method again to redraw the selection.
        m_169413_();
        int left = f_96543_ / 2 - PANEL_WIDTH / 2;
        int top = f_96544_ / 2 - 70;
        panelTop = top;
        int optionWidth = 78;

        int rowTop = top + 12;
        for (DormantGiantEntity.Behavior option : DormantGiantEntity.Behavior.values()) {
            // Buttons are placed by ordinal, 78 wide with a 2-pixel gap, so three values take 3 ×
            // 78 + 2 × 2 = 238 of the 240-pixel panel.
            m_142416_(GuiPanels.createButton(left + option.ordinal() * (optionWidth + 2), rowTop, optionWidth, BUTTON_HEIGHT,
                labelFor(option.name(), option == behavior),
                b -> { behavior = option; m_7856_(); }, option.ordinal()));
        }

        // The movement row starts at top + 56, below the movement heading that render draws at top
        // + 44.
        rowTop += 44;
        for (DormantGiantEntity.Movement option : DormantGiantEntity.Movement.values()) {
            m_142416_(GuiPanels.createButton(left + option.ordinal() * (optionWidth + 2), rowTop, optionWidth, BUTTON_HEIGHT,
                labelFor(option.name(), option == movement),
                b -> { movement = option; m_7856_(); }, option.ordinal()));
        }

        int bottom = rowTop + 34;
        m_142416_(GuiPanels.createCenteredButton(left, bottom,
            PANEL_WIDTH / 2 - 2, BUTTON_HEIGHT, Component.m_237115_("gui.done"), b -> {
                // Sends the values held in the fields, which are those the screen opened with
                // unless an option was clicked.
                VoidCenturyMod.PACKET_HANDLER.sendToServer(new AllyInteraction.SetEmethPacket(emethId, behavior, movement));
                m_7379_();
            }));
        m_142416_(GuiPanels.createCenteredButton(left + PANEL_WIDTH / 2 + 2, bottom,
            PANEL_WIDTH / 2 - 2, BUTTON_HEIGHT, Component.m_237115_("gui.cancel"), b -> m_7379_()));
        if (hasRope) {
            m_142416_(GuiPanels.createCenteredButton(left, bottom + BUTTON_HEIGHT + 4,
                PANEL_WIDTH, BUTTON_HEIGHT, Component.m_237115_("gui.voidcentury.emeth.take_rope"), b -> {
                    VoidCenturyMod.PACKET_HANDLER.sendToServer(new AllyInteraction.TakeRopePacket(emethId));
                    // Clearing the flag here removes the button on rebuild and shrinks the panel
                    // in render without waiting for the server.
                    this.hasRope = false;
                    m_7856_();
                }));
        }
    }

    private static Component labelFor(String key, boolean selected) {
        Component label = Component.m_237115_("gui.voidcentury.emeth." + key.toLowerCase(Locale.ROOT));
        return selected ? label.m_6881_().m_130940_(ChatFormatting.GREEN) : label;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int left = f_96543_ / 2 - PANEL_WIDTH / 2;
        // The base height of 122 + 12 covers the rows down to Done and Cancel; the rope row adds
        // its 20 pixels plus 4 of spacing.
        GuiPanels.drawPanel(graphics, left - 6, panelTop - 6, PANEL_WIDTH + 12,
            122 + (hasRope ? BUTTON_HEIGHT + 4 : 0) + 12);
        GuiPanels.drawTooltip(graphics, f_96547_, this.f_96539_, f_96543_ / 2, panelTop - 20);

        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.voidcentury.emeth.behavior"),
            left, panelTop, 0xFF6B5034, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.voidcentury.emeth.movement"),
            left, panelTop + 12 + BUTTON_HEIGHT + 12, 0xFF6B5034, false);
        // Widgets are drawn after the panel and the headings, so the buttons appear on top of
        // them.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }
}
