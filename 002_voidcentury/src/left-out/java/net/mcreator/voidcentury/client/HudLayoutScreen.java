/*
 * Lets the player drag HUD panels to new places and, outside MINEPIECE mode, scroll over them to
 * change their scale, writing each change straight into VoidCenturyClientConfig. base() is checked
 * on every event. In MINEPIECE mode the screen works on BasePanel handles stored as pixel offsets;
 * otherwise it works on Panel boxes measured through CombatHud against HudValues.SAMPLE and stored
 * as fractions of the free space. A press picks the panel under the pointer and records the grab
 * offset, the drag handler turns the pointer back into config values, and release clears both drag
 * fields.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.mcreator.voidcentury.client.hud.HudPanels;
import net.mcreator.voidcentury.client.hud.HudValues;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class HudLayoutScreen extends Screen {
	/**
	 * Static and volatile, so every thread reading it sees the latest write; m_7856_ sets it, and
	 * m_7379_ and m_7861_ clear it.
	 */
	public static volatile boolean editing = false;

	private final Screen parent;
	/**
	 * A press sets dragging in Panel mode or draggingBase in MINEPIECE mode; release clears both.
	 */
	private VoidCenturyClientConfig.Panel dragging;
	private VoidCenturyClientConfig.BasePanel draggingBase;
	/**
	 * Pointer position relative to the grabbed panel's top-left corner, so the panel keeps its
	 * place under the pointer instead of snapping its corner to it.
	 */
	private double grabX;
	private double grabY;

	private static boolean base() {
		return VoidCenturyClientConfig.hud() == VoidCenturyClientConfig.Hud.MINEPIECE;
	}

	public HudLayoutScreen(Screen parent) {
		super(Component.m_237115_("gui.voidcentury.hud.layout"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		editing = true;
		m_142416_(Ui.button(f_96543_ / 2 - 122, f_96544_ - 28, 120, 20,
				Component.m_237115_("gui.voidcentury.hud.reset_all"), b -> {
					// Resets only the panel family the current mode edits and leaves the other
					// family's layout as it is.
					if (!base()) {
						for (VoidCenturyClientConfig.Panel panel : VoidCenturyClientConfig.Panel.values())
							VoidCenturyClientConfig.reset(panel);
					} else
						for (VoidCenturyClientConfig.BasePanel panel : VoidCenturyClientConfig.BasePanel.values())
							VoidCenturyClientConfig.reset(panel);
				}));
		m_142416_(Ui.button(f_96543_ / 2 + 2, f_96544_ - 28, 120, 20, Component.m_237115_("gui.done"), b -> m_7379_()));
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// The buttons get the click first, so a panel is grabbed only if no widget consumed it.
		if (super.m_6375_(mouseX, mouseY, button))
			return true;
		if (base())
			return grabBase(mouseX, mouseY);
		VoidCenturyClientConfig.Panel[] all = VoidCenturyClientConfig.Panel.values();
		// Walks from the last enum constant back to the first because rendering paints in forward
		// order, so where boxes overlap, the one drawn on top is grabbed.
		for (int i = all.length - 1; i >= 0; i--) {
			VoidCenturyClientConfig.Panel panel = all[i];
			int x = CombatHud.x(panel, HudValues.SAMPLE, f_96543_);
			int y = CombatHud.y(panel, HudValues.SAMPLE, f_96544_);
			if (mouseX < x || mouseX > x + CombatHud.width(panel, HudValues.SAMPLE) || mouseY < y || mouseY > y + CombatHud.height(panel, HudValues.SAMPLE))
				continue;
			dragging = panel;
			// Example: a panel at x = 100 clicked at mouseX = 130 gives grabX = 30, which the drag
			// handler subtracts again.
			grabX = mouseX - x;
			grabY = mouseY - y;
			return true;
		}
		return false;
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double amount) {
		// In MINEPIECE mode, or for a zero amount, scrolling passes through unchanged.
		if (base() || amount == 0)
			return super.m_6050_(mouseX, mouseY, amount);
		VoidCenturyClientConfig.Panel under = at(mouseX, mouseY);
		if (under == null)
			return false;
		// Each event moves the scale by a fixed 0.1 whatever the size of amount, with no clamp
		// here; one notch up turns 1.0 into 1.1.
		VoidCenturyClientConfig.scale(under, VoidCenturyClientConfig.scale(under) + (amount > 0 ? 0.1 : -0.1));
		return true;
	}

	/**
	 * Same inclusive edges and back-to-front order as the press handler; returns null over empty
	 * space.
	 */
	private VoidCenturyClientConfig.Panel at(double mouseX, double mouseY) {
		VoidCenturyClientConfig.Panel[] all = VoidCenturyClientConfig.Panel.values();
		for (int i = all.length - 1; i >= 0; i--) {
			VoidCenturyClientConfig.Panel panel = all[i];
			int x = CombatHud.x(panel, HudValues.SAMPLE, f_96543_);
			int y = CombatHud.y(panel, HudValues.SAMPLE, f_96544_);
			if (mouseX >= x && mouseX <= x + CombatHud.width(panel, HudValues.SAMPLE) && mouseY >= y
					&& mouseY <= y + CombatHud.height(panel, HudValues.SAMPLE))
				return panel;
		}
		return null;
	}

	/**
	 * MINEPIECE hit test, using each BasePanel's own width and height at its handle position
	 * instead of CombatHud sizes.
	 */
	private boolean grabBase(double mouseX, double mouseY) {
		VoidCenturyClientConfig.BasePanel[] all = VoidCenturyClientConfig.BasePanel.values();
		for (int i = all.length - 1; i >= 0; i--) {
			VoidCenturyClientConfig.BasePanel panel = all[i];
			int x = handleX(panel);
			int y = handleY(panel);
			if (mouseX < x || mouseX > x + panel.width || mouseY < y || mouseY > y + panel.height)
				continue;
			draggingBase = panel;
			grabX = mouseX - x;
			grabY = mouseY - y;
			return true;
		}
		return false;
	}

	// The config stores an offset from the panel's default position.
	private int handleX(VoidCenturyClientConfig.BasePanel panel) {
		// The default x is clamped at 0, and the drag handler subtracts the same clamped value, so
		// the stored dx round-trips; the default y is not clamped.
		return Math.max(0, panel.x(f_96543_)) + VoidCenturyClientConfig.dx(panel);
	}

	private int handleY(VoidCenturyClientConfig.BasePanel panel) {
		return panel.y(f_96544_) + VoidCenturyClientConfig.dy(panel);
	}

	@Override
	public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
		if (draggingBase != null) {
			VoidCenturyClientConfig.BasePanel panel = draggingBase;
			// Inverse of handleX and handleY, rounded to whole pixels. Example: default x 200,
			// pointer 260 and grabX 10 give dx = 50, and handleX then returns 250.
			VoidCenturyClientConfig.offset(panel, (int) Math.round(mouseX - grabX - Math.max(0, panel.x(f_96543_))),
					(int) Math.round(mouseY - grabY - panel.y(f_96544_)));
			return true;
		}
		if (dragging == null)
			return super.m_7979_(mouseX, mouseY, button, dx, dy);
		// Clamped to at least 1 so a panel that fills the screen cannot divide by zero.
		double spanX = Math.max(1, CombatHud.freeX(dragging, HudValues.SAMPLE, f_96543_));
		double spanY = Math.max(1, CombatHud.freeY(dragging, HudValues.SAMPLE, f_96544_));
		// Stored as a fraction of the free span. Example: pointer 306, grabX 100 and span 400 give
		// (306 - 100 - 6) / 400 = 0.5.
		VoidCenturyClientConfig.position(dragging, (mouseX - grabX - 6) / spanX, (mouseY - grabY - 6) / spanY);
		return true;
	}

	@Override
	public boolean m_6348_(double mouseX, double mouseY, int button) {
		dragging = null;
		draggingBase = null;
		return super.m_6348_(mouseX, mouseY, button);
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		if (base()) {
			renderBase(graphics, mouseX, mouseY, partialTick);
			return;
		}
		m_280273_(graphics);
		for (VoidCenturyClientConfig.Panel panel : VoidCenturyClientConfig.Panel.values()) {
			boolean on = VoidCenturyClientConfig.show(panel);
			PoseStack pose = graphics.m_280168_();
			pose.m_85836_();
			pose.m_252880_(CombatHud.x(panel, HudValues.SAMPLE, f_96543_), CombatHud.y(panel, HudValues.SAMPLE, f_96544_),
					0);
			float scale = (float) VoidCenturyClientConfig.scale(panel);
			pose.m_85841_(scale, scale, 1);
			// A hidden panel still gets a faint box over its area, and hit tests ignore show, so
			// hidden panels stay draggable.
			if (on)
				HudPanels.paint(graphics, panel, HudValues.SAMPLE);
			else
				graphics.m_280509_(0, 0, HudPanels.width(panel, HudValues.SAMPLE), HudPanels.height(panel, HudValues.SAMPLE),
						0x30FFFFFF);
			pose.m_85849_();
		}
		// Widgets, title and hints come after the panels so they are drawn over them.
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		Ui.title(graphics, f_96547_, f_96539_, f_96543_ / 2, 16);
		Ui.hint(graphics, f_96547_, Component.m_237115_("gui.voidcentury.hud.layout_hint"), f_96543_ / 2, 28);
		Ui.hint(graphics, f_96547_, Component.m_237115_("gui.voidcentury.hud.layout_scale"), f_96543_ / 2, 40);
	}

	/**
	 * Draws each BasePanel as a filled box with a one-pixel border, gold when shown and faint
	 * white when hidden.
	 */
	private void renderBase(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (VoidCenturyClientConfig.BasePanel panel : VoidCenturyClientConfig.BasePanel.values()) {
			int x = handleX(panel);
			int y = handleY(panel);
			boolean on = VoidCenturyClientConfig.show(panel);
			graphics.m_280509_(x, y, x + panel.width, y + panel.height, on ? 0x40E8B44A : 0x30FFFFFF);
			int edge = on ? 0xFFE8B44A : 0x60FFFFFF;
			graphics.m_280509_(x, y, x + panel.width, y + 1, edge);
			graphics.m_280509_(x, y + panel.height - 1, x + panel.width, y + panel.height, edge);
			graphics.m_280509_(x, y, x + 1, y + panel.height, edge);
			graphics.m_280509_(x + panel.width - 1, y, x + panel.width, y + panel.height, edge);
			Component label = HudEditorScreen.name("base", panel);
			// The label goes inside handles at least 22 pixels tall and 10 pixels above shorter
			// ones.
			graphics.m_280614_(f_96547_, label, x + 2, panel.height >= 22 ? y + 2 : y - 10, edge, true);
		}
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		Ui.title(graphics, f_96547_, f_96539_, f_96543_ / 2, 16);
		Ui.hint(graphics, f_96547_, Component.m_237115_("gui.voidcentury.hud.layout_hint"), f_96543_ / 2, 28);
	}

	@Override
	public void m_7379_() {
		editing = false;
		f_96541_.m_91152_(parent);
	}

	@Override
	public void m_7861_() {
		// Clears the flag here as well, so both exit paths leave editing false.
		editing = false;
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
