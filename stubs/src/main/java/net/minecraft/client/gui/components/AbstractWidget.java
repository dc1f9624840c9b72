// Stand-in for net.minecraft.client.gui.components.AbstractWidget (written from the mod's callers): bounds, message, state; rendering only calls renderWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    /** width */
    protected int f_93618_;
    /** height */
    protected int f_93619_;
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;
    private int x;
    private int y;
    private Component message;
    private Tooltip tooltip;
    private boolean focused;
    private boolean hovered;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_)
            return;
        // Hover here also needs the widget to be active, through m_93680_, while the real render
        // marks an inactive widget as hovered too and also updates its tooltip.
        hovered = m_93680_(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** true when the point lies on the widget */
    protected boolean m_93680_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || !f_93624_ || button != 0 || !m_93680_(mouseX, mouseY))
            return false;
        // No click sound is played, while the real mouseClicked plays the button sound before it
        // calls onClick.
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    /** getX */
    public int m_252754_() {
        return x;
    }

    /** getY */
    public int m_252907_() {
        return y;
    }

    /** setX */
    public void m_252865_(int x) {
        setX(x);
    }

    /** setPosition */
    public void m_264152_(int x, int y) {
        setX(x);
        setY(y);
    }

    /** setY */
    public void m_253211_(int y) {
        setY(y);
    }

    /** setWidth */
    public void m_93674_(int width) {
        this.f_93618_ = width;
    }

    public void setHeight(int height) {
        this.f_93619_ = height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /** getWidth */
    public int m_5711_() {
        return f_93618_;
    }

    /** getHeight */
    public int m_93694_() {
        return f_93619_;
    }

    /** getMessage */
    public Component m_6035_() {
        return message;
    }

    /** setMessage */
    public void m_93666_(Component message) {
        this.message = message;
    }

    /** setTooltip */
    public void m_257544_(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    /** isHovered */
    public boolean m_274382_() {
        return hovered;
    }

    /** isHoveredOrFocused */
    public boolean m_198029_() {
        return hovered || focused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean m_93696_() {
        return focused;
    }

    /** onRelease */
    public void m_7691_(double mouseX, double mouseY) {
    }
}
