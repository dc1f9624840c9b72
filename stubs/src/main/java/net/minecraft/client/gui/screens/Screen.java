// Stand-in for net.minecraft.client.gui.screens.Screen (written from the mod's callers): keeps its widgets, runs init and passes input to them; drawing does nothing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    private static boolean controlDown;
    private static boolean shiftDown;
    private static boolean altDown;

    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;

    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;
    private boolean screenFocused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return f_96539_;
    }

    /** init(Minecraft, width, height): lays the screen out afresh */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        // Forge posts ScreenEvent.Init around the layout; its listeners may add or remove widgets.
        if (!net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ScreenEvent.Init.Pre(this, children, this::addEventWidget, this::m_169411_)))
            m_232761_();
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ScreenEvent.Init.Post(this, children, this::addEventWidget, this::m_169411_));
    }

    /** A widget added by an event listener: kept as a child, and drawn if it draws. */
    private void addEventWidget(GuiEventListener listener) {
        if (listener instanceof Renderable r)
            renderables.add(r);
        children.add(listener);
    }

    /** removeWidget */
    protected void m_169411_(GuiEventListener listener) {
        if (listener instanceof Renderable r)
            renderables.remove(r);
        children.remove(listener);
        if (focused == listener)
            focused = null;
    }

    /** init: adds the widgets */
    protected void m_7856_() {
    }

    /** rebuildWidgets */
    protected void m_232761_() {
        m_169413_();
        focused = null;
        m_7856_();
    }

    /** clearWidgets */
    protected void m_169413_() {
        children.clear();
        renderables.clear();
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /** setInitialFocus */
    protected void m_264313_(GuiEventListener listener) {
        setFocusedChild(listener);
    }

    /** setFocused(listener) */
    public void m_7522_(GuiEventListener listener) {
        setFocusedChild(listener);
    }

    public Minecraft getMinecraft() {
        return f_96541_;
    }

    public List<GuiEventListener> children() {
        return children;
    }

    public List<Renderable> renderables() {
        return renderables;
    }

    public GuiEventListener getFocused() {
        return focused;
    }

    public void setFocusedChild(GuiEventListener listener) {
        if (focused != null && focused != listener)
            focused.setFocused(false);
        focused = listener;
        if (listener != null)
            listener.setFocused(true);
    }

    /** render: renders every widget */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : new ArrayList<>(renderables))
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {
    }

    /** removed: the screen is closed or replaced */
    public void m_7861_() {
    }

    /** tick */
    public void m_86600_() {
    }

    /** onClose */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** shouldCloseOnEsc */
    public boolean m_6913_() {
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Unlike the game, a press here starts no drag state.
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                setFocusedChild(child);
                return true;
            }
        }
        return false;
    }

    /** mouseReleased: passed to the focused widget */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // The game ends dragging and sends the release to the widget under the pointer; here the
        // focused widget gets it.
        return focused != null && focused.m_6348_(mouseX, mouseY, button);
    }

    /** mouseDragged: passed to the focused widget */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // The game passes a drag on only while dragging with the left button; here no such check
        // is made.
        return focused != null && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /** mouseScrolled: passed to the widgets until one takes it */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Every widget is offered the scroll in turn; the game offers it only to the widget under
        // the pointer.
        for (GuiEventListener child : new ArrayList<>(children))
            if (child.m_6050_(mouseX, mouseY, delta))
                return true;
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape closes the screen when it allows it.
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        // Tab and arrow-key focus navigation is absent here, unlike the game's screen.
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        return focused != null && focused.m_5534_(character, modifiers);
    }

    @Override
    public void setFocused(boolean focused) {
        this.screenFocused = focused;
    }

    @Override
    public boolean m_93696_() {
        return screenFocused;
    }

    /** hasControlDown */
    public static boolean m_96637_() {
        // Reads flags set through the static setters, where the game polls the keyboard.
        return controlDown;
    }

    public static void setControlDown(boolean down) {
        controlDown = down;
    }

    /** hasAltDown */
    public static boolean m_96639_() {
        return altDown;
    }

    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }

    /** hasShiftDown (the mod's callers read it as shift) */
    public static boolean m_96638_() {
        return shiftDown;
    }

    public static void setAltDown(boolean down) {
        altDown = down;
    }

    /** children: the screen's widgets */
    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }
}
