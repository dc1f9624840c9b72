/*
 * Lets the player move and resize HUD panels with the mouse, in one of two modes picked by
 * HudConfig's mode. In MinePiece mode it works on HudBase boxes stored as pixel offsets from a
 * base position; otherwise it works on HudElement panels, whose position is stored as a fraction
 * of the free space and whose scale changes by scrolling. A click picks the topmost panel under
 * the cursor and records the grab offset, each drag writes the new position to HudConfig, and
 * release clears the grab. The static editing flag is set in init and cleared on close or removal,
 * so other code can tell the editor is open.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.client.CombatHud;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Layout editor for the HUD: drag a panel to reposition it, scroll over it to resize it (outside
 * MinePiece mode), with reset-all and done buttons. Changes go straight to {@link HudConfig}.
 */
public class HudLayoutScreen extends Screen {
	/** Set while the editor is open. */
	public static volatile boolean editing = false;
	private final Screen parent;
	/**
	 * A click sets only the field that matches the current mode: dragElement outside MinePiece
	 * mode, dragBox inside it.
	 */
	private HudConfig.HudElement dragElement;
	private HudConfig.HudBase dragBox;
	/**
	 * Distance from the panel's top-left corner to the cursor at grab time, so a dragged panel
	 * keeps its grip point instead of jumping to the cursor.
	 */
	private double dragOffsetX, dragOffsetY;

	private static boolean isMinepieceMode() {
		return HudConfig.getMode() == HudConfig.HudMode.MINEPIECE;
	}

	public HudLayoutScreen(Screen parent) {
		super(Component.m_237115_("gui.voidcentury.hud.layout"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Set on every init, including re-inits after a window resize.
		editing = true;
		m_142416_(ParchmentGui.createCenteredButton(f_96543_ / 2 - 122, f_96544_ - 28, 120, 20, Component.m_237115_("gui.voidcentury.hud.reset_all"), btn -> {
			// Reset touches only the set of panels that belongs to the current mode.
			if (isMinepieceMode()) {
				for (HudConfig.HudBase b : HudConfig.HudBase.values())
					HudConfig.reset(b);
			} else {
				for (HudConfig.HudElement e : HudConfig.HudElement.values())
					HudConfig.reset(e);
			}
		}));
		m_142416_(ParchmentGui.createCenteredButton(f_96543_ / 2 + 2, f_96544_ - 28, 120, 20, Component.m_237115_("gui.done"), btn -> this.m_7379_()));
	}

	@Override
	public boolean m_6375_(double mx, double my, int button) {
		// Buttons get the click first, so clicking Reset or Done over a panel does not start a
		// drag.
		if (super.m_6375_(mx, my, button))
			return true;
		if (isMinepieceMode())
			return boxAt(mx, my);
		// last drawn is on top, so check in reverse
		HudConfig.HudElement[] elements = HudConfig.HudElement.values();
		for (int i = elements.length - 1; i >= 0; i--) {
			HudConfig.HudElement element = elements[i];
			int left = CombatHud.hudX(element, HudMetrics.current, f_96543_);
			int top = CombatHud.hudY(element, HudMetrics.current, f_96544_);
			// Both edges count as hits, and the scaled size is used so the hit box matches the
			// drawn panel. Example: left 10 and scaled width 50 give hits for x from 10 to 60.
			if (mx < left || mx > left + CombatHud.scaledWidth(element, HudMetrics.current) || my < top || my > top + CombatHud.scaledHeight(element, HudMetrics.current))
				continue;
			dragElement = element;
			dragOffsetX = mx - left;
			dragOffsetY = my - top;
			return true;
		}
		return false;
	}

	@Override
	public boolean m_6050_(double mx, double my, double delta) {
		// In MinePiece mode scrolling does not resize, and a zero delta also goes to the default
		// handling.
		if (isMinepieceMode() || delta == 0.0)
			return super.m_6050_(mx, my, delta);
		HudConfig.HudElement element = elementAt(mx, my);
		if (element == null)
			return false;
		// Each scroll event changes the scale by exactly 0.1 whatever the delta's size. For
		// example, scale 1.0 becomes 1.1 on scroll up and 0.9 on scroll down.
		HudConfig.setScale(element, HudConfig.getScale(element) + (delta > 0 ? 0.1 : -0.1));
		return true;
	}

	/**
	 * Same top-first, edge-inclusive hit test as the click handler, but it only finds the panel
	 * and does not start a drag.
	 */
	private HudConfig.HudElement elementAt(double mx, double my) {
		HudConfig.HudElement[] elements = HudConfig.HudElement.values();
		for (int i = elements.length - 1; i >= 0; i--) {
			HudConfig.HudElement element = elements[i];
			int left = CombatHud.hudX(element, HudMetrics.current, f_96543_);
			int top = CombatHud.hudY(element, HudMetrics.current, f_96544_);
			if (mx >= left && mx <= left + CombatHud.scaledWidth(element, HudMetrics.current) && my >= top && my <= top + CombatHud.scaledHeight(element, HudMetrics.current))
				return element;
		}
		return null;
	}

	private boolean boxAt(double mx, double my) {
		HudConfig.HudBase[] boxes = HudConfig.HudBase.values();
		for (int i = boxes.length - 1; i >= 0; i--) {
			HudConfig.HudBase box = boxes[i];
			int bx = boxX(box), by = boxY(box);
			// Boxes use their fixed, unscaled width and height.
			if (mx >= bx && mx <= bx + box.width && my >= by && my <= by + box.height) {
				this.dragBox = box;
				this.dragOffsetX = mx - bx;
				this.dragOffsetY = my - by;
				return true;
			}
		}
		return false;
	}

	private int boxX(HudConfig.HudBase box) {
		// The base is clamped to 0 before the offset is added, and the drag handler subtracts the
		// same clamped base. This lets a stored offset round-trip: with base 100, a grab at x 105
		// gives offset 5, and dragging to x 125 stores 125-5-100 = 20, so the box is drawn at 120.
		return Math.max(0, box.baseX(f_96543_)) + HudConfig.getOffsetX(box);
	}

	private int boxY(HudConfig.HudBase box) {
		return box.baseY(f_96544_) + HudConfig.getOffsetY(box);
	}

	@Override
	public boolean m_7979_(double mx, double my, int button, double dragX, double dragY) {
		if (dragBox != null) {
			HudConfig.HudBase box = dragBox;
			HudConfig.setPosition(box, (int) Math.round(mx - dragOffsetX - Math.max(0, box.baseX(f_96543_))), (int) Math.round(my - dragOffsetY - box.baseY(f_96544_)));
			return true;
		}
		if (dragElement == null)
			return super.m_7979_(mx, my, button, dragX, dragY);
		// store the position as a fraction of the available space
		double unitX = Math.max(1, CombatHud.spaceX(dragElement, HudMetrics.current, f_96543_));
		double unitY = Math.max(1, CombatHud.spaceY(dragElement, HudMetrics.current, f_96544_));
		// A 6-pixel margin is removed before dividing. Example: free space 400, cursor at 206 and
		// grab offset 0 give 200/400 = 0.5.
		HudConfig.setPosition(dragElement, (mx - dragOffsetX - 6) / unitX, (my - dragOffsetY - 6) / unitY);
		return true;
	}

	@Override
	public boolean m_6348_(double mx, double my, int button) {
		// Both fields are cleared so the next drag cannot continue an old grab.
		this.dragElement = null;
		this.dragBox = null;
		return super.m_6348_(mx, my, button);
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
		if (isMinepieceMode()) {
			renderBoxes(g, mouseX, mouseY, pt);
			return;
		}
		this.m_280273_(g);
		for (HudConfig.HudElement element : HudConfig.HudElement.values()) {
			boolean shown = HudConfig.isShown(element);
			PoseStack stack = g.m_280168_();
			// Push and pop keep this panel's translation and scale from affecting the next panel.
			stack.m_85836_();
			stack.m_252880_(CombatHud.hudX(element, HudMetrics.current, f_96543_), CombatHud.hudY(element, HudMetrics.current, f_96544_), 0);
			float s = (float) HudConfig.getScale(element);
			stack.m_85841_(s, s, 1);
			// A hidden panel is drawn as a faint rectangle of its size, so it can still be found
			// and dragged.
			if (shown)
				HudPanel.render(g, element, HudMetrics.current);
			else
				g.m_280509_(0, 0, HudPanel.panelWidth(element, HudMetrics.current), HudPanel.panelHeight(element, HudMetrics.current), 0x30FFFFFF);
			stack.m_85849_();
		}
		super.m_88315_(g, mouseX, mouseY, pt);
		ParchmentGui.drawTooltip(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16);
		ParchmentGui.drawTitle(g, this.f_96547_, Component.m_237115_("gui.voidcentury.hud.layout_hint"), this.f_96543_ / 2, 28);
		ParchmentGui.drawTitle(g, this.f_96547_, Component.m_237115_("gui.voidcentury.hud.layout_scale"), this.f_96543_ / 2, 40);
	}

	private void renderBoxes(GuiGraphics g, int mouseX, int mouseY, float pt) {
		for (HudConfig.HudBase box : HudConfig.HudBase.values()) {
			int bx = boxX(box), by = boxY(box);
			boolean shown = HudConfig.isShown(box);
			// The fill is gold-tinted for shown boxes and faint white for hidden ones. The four
			// one-pixel rectangles below draw the top, bottom, left and right edges.
			g.m_280509_(bx, by, bx + box.width, by + box.height, shown ? 0x40E8B44A : 0x30FFFFFF);
			int color = shown ? 0xFFE8B44A : 0x60FFFFFF;
			g.m_280509_(bx, by, bx + box.width, by + 1, color);
			g.m_280509_(bx, by + box.height - 1, bx + box.width, by + box.height, color);
			g.m_280509_(bx, by, bx + 1, by + box.height, color);
			g.m_280509_(bx + box.width - 1, by, bx + box.width, by + box.height, color);
			Component label = HudSettingsScreen.hudLabel("base", box);
			// The label goes inside boxes at least 22 pixels tall; on shorter boxes it goes 10
			// pixels above the box.
			g.m_280614_(f_96547_, label, bx + 2, box.height >= 22 ? by + 2 : by - 10, color, true);
		}
		// MinePiece mode draws no background and no scale hint, because scrolling does nothing in
		// that mode.
		super.m_88315_(g, mouseX, mouseY, pt);
		ParchmentGui.drawTooltip(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16);
		ParchmentGui.drawTitle(g, this.f_96547_, Component.m_237115_("gui.voidcentury.hud.layout_hint"), this.f_96543_ / 2, 28);
	}

	@Override
	public void m_7379_() {
		// editing is also cleared in the removal hook below, which covers the case where the
		// screen is replaced without going through close.
		editing = false;
		this.f_96541_.m_91152_(parent);
	}

	@Override
	public void m_7861_() {
		editing = false;
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
