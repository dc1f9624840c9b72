/*
 * Lets the user drag HUD elements into place, in one of two modes chosen by ClientConfig.getMode()
 * on every event. In the default mode each ClientConfig.Category node is hit-tested against its
 * HudLayout anchor and scaled box. A press records draggedNode and the cursor offset inside it,
 * each drag stores a new offset as a fraction of the free space, and the wheel changes the node's
 * scale. In MINEPIECE mode ConfigCategory panels are hit-tested and dragged instead, with their
 * positions kept as pixel offsets from a base position. A release clears both drag fields, and
 * isOpen is set on setup and cleared by both closing methods.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Screen for positioning HUD elements. Nodes can be dragged and scaled with the mouse wheel;
 * in MINEPIECE mode panels are dragged instead.
 */
public class ItemSelectScreen extends Screen {

    /** Whether this screen is open. */
    public static volatile boolean isOpen = false;

    /**
     * The mode is read again on every call rather than cached, so a mode change while the screen
     * is open takes effect on the next event.
     */
    private static boolean isMinepieceMode() {
        return ClientConfig.getMode() == ClientConfig.ConfigMode.MINEPIECE;
    }

    /**
     * Screen that m_7379_ hands control back to when this one is closed.
     */
    private final net.minecraft.client.gui.screens.Screen parentScreen;
    /** Node being dragged. */
    private ClientConfig.Category draggedNode;
    /** Panel being dragged in MINEPIECE mode. */
    private ClientConfig.ConfigCategory draggedPanel;
    /**
     * Cursor position relative to the top-left of the grabbed element, captured on press so the
     * element keeps its grab point under the cursor instead of jumping; both modes share it.
     */
    private double dragOffsetX, dragOffsetY;

    public ItemSelectScreen(net.minecraft.client.gui.screens.Screen parentScreen) {
        super(Component.m_237115_(JarIntegrity.getString(1298)));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Cleared again in both m_7379_ and m_7861_, so isOpen is false after either of them runs.
        isOpen = true;
        // The two 120-wide buttons sit side by side around the centre with a 4-pixel gap, 28 above
        // the bottom edge; for f_96543_ = 400 the left spans 78–198 and the right starts at 202.
        m_142416_(ScreenWidgets.createButton(this.f_96543_ / 2 - 122, this.f_96544_ - 28, 120, 20,
                Component.m_237115_(JarIntegrity.getString(1304)), button -> {
                    // The mode is checked when the button is clicked, not when it is created, and
                    // only the categories of the current mode are reset.
                    if (isMinepieceMode()) {
                        for (ClientConfig.ConfigCategory cc : ClientConfig.ConfigCategory.values()) ClientConfig.resetCategory(cc);
                    } else {
                        for (ClientConfig.Category category : ClientConfig.Category.values()) ClientConfig.resetCategory(category);
                    }
                }));
        // Closes through m_7379_, so isOpen is cleared and the parent screen is shown again.
        m_142416_(ScreenWidgets.createButton(this.f_96543_ / 2 + 2, this.f_96544_ - 28, 120, 20,
                Component.m_237115_(JarIntegrity.getString(551)), button -> this.m_7379_()));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The buttons get the press first, so clicking one never starts a drag underneath it.
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        // In MINEPIECE mode the panel search alone decides the result; nodes are not tested.
        if (isMinepieceMode()) return this.findPanelAt(mouseX, mouseY);
        // the last drawn node lies on top, so search backwards
        for (int i = ClientConfig.Category.values().length - 1; i >= 0; i--) {
            ClientConfig.Category category = ClientConfig.Category.values()[i];
            int x = HudLayout.anchorX(category, AbilityData.DEFAULT_STYLE, this.f_96543_);
            int y = HudLayout.anchorY(category, AbilityData.DEFAULT_STYLE, this.f_96544_);
            // Both edges are inclusive and the box uses HudLayout's scaled size, so a node is
            // grabbable over the area its current scale gives it.
            if (mouseX < x || mouseX > x + HudLayout.scaledWidth(category, AbilityData.DEFAULT_STYLE)) continue;
            if (mouseY < y || mouseY > y + HudLayout.scaledHeight(category, AbilityData.DEFAULT_STYLE)) continue;
            // The offset is what m_7979_ subtracts from the cursor to get the node's new top-left.
            this.draggedNode = category;
            this.dragOffsetX = mouseX - x;
            this.dragOffsetY = mouseY - y;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // A zero delta and MINEPIECE mode are passed to the superclass, since panels have no
        // scale.
        if (isMinepieceMode() || delta == 0) return super.m_6050_(mouseX, mouseY, delta);
        ClientConfig.Category category = this.findNodeAt(mouseX, mouseY);
        if (category == null) return false;
        // Each wheel event moves the scale by a fixed 0.1 whatever the delta size, e.g. 1.0
        // scrolled up becomes 1.1.
        ClientConfig.setCategoryScale(category, ClientConfig.getCategoryScale(category) + (delta > 0 ? 0.1 : -0.1));
        return true;
    }

    /**
     * Same inclusive hit test and back-to-front order as m_6375_, but it only reports the topmost
     * node and starts no drag.
     */
    private ClientConfig.Category findNodeAt(double mouseX, double mouseY) {
        for (int i = ClientConfig.Category.values().length - 1; i >= 0; i--) {
            ClientConfig.Category category = ClientConfig.Category.values()[i];
            int x = HudLayout.anchorX(category, AbilityData.DEFAULT_STYLE, this.f_96543_);
            int y = HudLayout.anchorY(category, AbilityData.DEFAULT_STYLE, this.f_96544_);
            if (mouseX >= x && mouseX <= x + HudLayout.scaledWidth(category, AbilityData.DEFAULT_STYLE)
                    && mouseY >= y && mouseY <= y + HudLayout.scaledHeight(category, AbilityData.DEFAULT_STYLE)) return category;
        }
        return null;
    }

    /** Starts dragging the topmost panel under the cursor, if any. */
    private boolean findPanelAt(double mouseX, double mouseY) {
        // Searching backwards matches renderPanels, which draws values() in order, so the later
        // panel is the one on top.
        for (int i = ClientConfig.ConfigCategory.values().length - 1; i >= 0; i--) {
            ClientConfig.ConfigCategory cc = ClientConfig.ConfigCategory.values()[i];
            int x = this.panelX(cc), y = this.panelY(cc);
            if (mouseX < x || mouseX > x + cc.width || mouseY < y || mouseY > y + cc.height) continue;
            this.draggedPanel = cc;
            this.dragOffsetX = mouseX - x;
            this.dragOffsetY = mouseY - y;
            return true;
        }
        return false;
    }

    /** Left edge of a panel: its base position (not below 0) plus the stored offset. */
    private int panelX(ClientConfig.ConfigCategory cc) {
        return Math.max(0, cc.getX(this.f_96543_)) + ClientConfig.getOffsetX(cc);
    }

    /**
     * Unlike panelX, the base Y is not clamped at 0.
     */
    private int panelY(ClientConfig.ConfigCategory cc) {
        return cc.getY(this.f_96544_) + ClientConfig.getOffsetY(cc);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // A panel drag is checked first; draggedPanel is only set through findPanelAt in MINEPIECE
        // mode.
        if (this.draggedPanel != null) {
            ClientConfig.ConfigCategory cc = this.draggedPanel;
            int targetX = (int) Math.round(mouseX - this.dragOffsetX);
            int targetY = (int) Math.round(mouseY - this.dragOffsetY);
            // The stored offset inverts panelX and panelY: base X 10, cursor 110, grab offset 20
            // give targetX 90 and offset 80, and panelX then returns 10 + 80 = 90.
            ClientConfig.setCategoryPosition(cc, targetX - Math.max(0, cc.getX(this.f_96543_)), targetY - cc.getY(this.f_96544_));
            return true;
        }
        if (this.draggedNode == null) return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
        // Free space is floored at 1 so the division below never divides by zero or a negative.
        double freeX = Math.max(1, HudLayout.availableWidth(this.draggedNode, AbilityData.DEFAULT_STYLE, this.f_96543_));
        double freeY = Math.max(1, HudLayout.availableHeight(this.draggedNode, AbilityData.DEFAULT_STYLE, this.f_96544_));
        // The offset is stored as a fraction of the free space after taking off 6 pixels, e.g.
        // cursor 206, grab offset 0, free width 400 gives 0.5.
        ClientConfig.setCategoryOffset(this.draggedNode, (mouseX - this.dragOffsetX - 6) / freeX, (mouseY - this.dragOffsetY - 6) / freeY);
        return true;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Both drag states are dropped on release, so every later drag needs a new press to pick
        // its element.
        this.draggedNode = null;
        this.draggedPanel = null;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTicks) {
        // MINEPIECE mode draws only panels and returns early, so no node boxes and no second hint
        // line are drawn.
        if (isMinepieceMode()) {
            this.renderPanels(gui, mouseX, mouseY, partialTicks);
            return;
        }
        this.m_280273_(gui);
        for (ClientConfig.Category category : ClientConfig.Category.values()) {
            boolean highlighted = ClientConfig.isHighlighted(category);
            // Each node gets its own pushed pose, moved to its anchor and then scaled so it grows
            // from its top-left corner; the pop below keeps transforms from piling up across
            // nodes.
            var pose = gui.m_280168_();
            pose.m_85836_();
            pose.m_252880_(HudLayout.anchorX(category, AbilityData.DEFAULT_STYLE, this.f_96543_),
                    HudLayout.anchorY(category, AbilityData.DEFAULT_STYLE, this.f_96544_), 0);
            float scale = (float) ClientConfig.getCategoryScale(category);
            pose.m_85841_(scale, scale, 1);
            if (highlighted) {
                NodeRenderer.render(gui, category, AbilityData.DEFAULT_STYLE);
            } else {
                // nodes that are not highlighted are drawn as a plain box
                gui.m_280509_(0, 0, NodeRenderer.scaledWidth(category, AbilityData.DEFAULT_STYLE), NodeRenderer.scaledHeight(category, AbilityData.DEFAULT_STYLE), 0x30FFFFFF);
            }
            pose.m_85849_();
        }
        // The superclass draws after the nodes, so the buttons appear over them; the header and
        // hint text come last.
        super.m_88315_(gui, mouseX, mouseY, partialTicks);
        ScreenWidgets.drawHeader(gui, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16);
        ScreenWidgets.drawCenteredText(gui, this.f_96547_, Component.m_237115_(JarIntegrity.getString(1305)), this.f_96543_ / 2, 28);
        ScreenWidgets.drawCenteredText(gui, this.f_96547_, Component.m_237115_(JarIntegrity.getString(1306)), this.f_96543_ / 2, 40);
    }

    /** Draws the framed, labelled panels for MINEPIECE mode. */
    private void renderPanels(GuiGraphics gui, int mouseX, int mouseY, float partialTicks) {
        for (ClientConfig.ConfigCategory cc : ClientConfig.ConfigCategory.values()) {
            int x = this.panelX(cc), y = this.panelY(cc);
            boolean highlighted = ClientConfig.isHighlighted(cc);
            // A translucent fill, amber when highlighted, followed by four one-pixel strips
            // forming the border in the edge colour.
            gui.m_280509_(x, y, x + cc.width, y + cc.height, highlighted ? 0x40E8B44A : 0x30FFFFFF);
            int edge = highlighted ? 0xFFE8B44A : 0x60FFFFFF;
            gui.m_280509_(x, y, x + cc.width, y + 1, edge);
            gui.m_280509_(x, y + cc.height - 1, x + cc.width, y + cc.height, edge);
            gui.m_280509_(x, y, x + 1, y + cc.height, edge);
            gui.m_280509_(x + cc.width - 1, y, x + cc.width, y + cc.height, edge);
            Component label = HudSettingsScreen.enumText(JarIntegrity.getString(1287), cc);
            // Panels under 22 pixels tall get their label 10 pixels above the panel instead of
            // inside it.
            gui.m_280614_(this.f_96547_, label, x + 2, cc.height >= 22 ? y + 2 : y - 10, edge, true);
        }
        super.m_88315_(gui, mouseX, mouseY, partialTicks);
        ScreenWidgets.drawHeader(gui, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16);
        ScreenWidgets.drawCenteredText(gui, this.f_96547_, Component.m_237115_(JarIntegrity.getString(1305)), this.f_96543_ / 2, 28);
    }

    @Override
    public void m_7379_() {
        isOpen = false;
        this.f_96541_.m_91152_(this.parentScreen);
    }

    @Override
    public void m_7861_() {
        // Clears isOpen as m_7379_ does, but without switching to the parent screen.
        isOpen = false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
