/*
 * Radial menu that places one slot per registered Haki page on a circle around the screen center
 * and, every frame, finds the sector under the mouse. A left click, or a call to m_7379_, sends a
 * HakiToggleMessage with that sector's index to the server when its page is unlocked for the
 * player; the confirmed flag allows at most one send per screen instance, and Esc sets it before
 * closing so nothing is sent. Hit-testing in sectorAt and slot placement in m_88315_ share
 * sectorAngle, so page 0 sits at the top and pages follow clockwise.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.blaze3d.platform.Window;

import java.util.List;
import java.util.Optional;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.mixins.MouseHandlerAccessor;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

/**
 * Roda radial de seleção de página de Haki, com um setor por página de {@link HakiPageRegistry}.
 */
@OnlyIn(Dist.CLIENT)
public class HakiWheelScreen extends Screen {
	/**
	 * Slot centers lie SLOT_RADIUS px from the center; each slot is 2 * ICON_HALF_SIZE = 52 px
	 * square plus a 1 px border.
	 */
	private static final int SLOT_RADIUS = 92;
	private static final int ICON_HALF_SIZE = 26;
	/**
	 * The mouse selects a sector only between 28 and 134 px from the center; inside the hub or
	 * beyond the rim the selection is -1.
	 */
	private static final int INNER_RADIUS = 28;
	private static final int OUTER_RADIUS = 134;

	/**
	 * ARGB colors; the fills have alpha below 0xFF so the world shows through.
	 */
	private static final int SLOT_FILL_IDLE = 0xC0141018;
	private static final int SLOT_FILL_HOVER = 0xE02A2130;
	private static final int SLOT_FILL_LOCKED = 0xA01A1A1A;
	private static final int SLOT_BORDER_ACTIVE = 0xFF8A6BFF;
	private static final int SLOT_BORDER_IDLE = 0xFF4A4A4A;
	private static final int LABEL_ACTIVE = 0xFFECE6FF;
	private static final int LABEL_IDLE = 0xFF7A7A7A;
	private static final int HINT_COLOR = 0xFFB9A6FF;

	/**
	 * -1 means no sector; recomputed from the mouse on every render.
	 */
	private int selectedIndex = -1;
	/**
	 * Set once a page is sent or Esc is pressed; blocks any further send from this instance.
	 */
	private boolean confirmed;
	/**
	 * Center recorded at init, used for hit-testing the mouse.
	 */
	private int centerX;
	private int centerY;

	public HakiWheelScreen() {
		super(Component.m_237115_("voidcentury.haki.wheel"));
	}

	/** O jogo continua a rodar atrás. */
	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Centraliza o cursor ao abrir a roda.
		Window window = this.f_96541_.m_91268_();
		double midX = window.m_85443_() / 2.0D;
		double midY = window.m_85444_() / 2.0D;
		// The OS cursor and the mouse handler's stored position are both moved to the window
		// center, so the mouse starts in the hub with no sector selected.
		GLFW.glfwSetCursorPos(window.m_85439_(), midX, midY);
		((MouseHandlerAccessor) this.f_96541_.f_91067_).voidcentury$setXpos(midX);
		((MouseHandlerAccessor) this.f_96541_.f_91067_).voidcentury$setYpos(midY);
		this.selectedIndex = -1;
		this.centerX = this.f_96543_ / 2;
		this.centerY = this.f_96544_ / 2;
	}

	@Override
	public boolean m_6375_(double mx, double my, int button) {
		// Left button only; when the sector under the mouse cannot be sent (none, missing or
		// locked) the click passes on to the base screen and the wheel stays open.
		if (button == 0 && tryCastSelected()) {
			this.m_7379_();
			return true;
		}
		return super.m_6375_(mx, my, button);
	}

	/** Fechar a tela confirma o setor selecionado, se ainda não confirmado. */
	@Override
	public void m_7379_() {
		// Runs before the base close; after a click or Esc, confirmed makes it send nothing.
		tryCastSelected();
		super.m_7379_();
	}

	/** Esc fecha sem confirmar. */
	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
			// Marking confirmed first makes the close below send nothing.
			this.confirmed = true;
			this.m_7379_();
			return true;
		}
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	/**
	 * Envia ao servidor a página sob o mouse, se estiver liberada para o jogador. Só confirma uma vez.
	 */
	private boolean tryCastSelected() {
		// Checks in order: not sent yet, a sector selected, the index maps to a page, the page is
		// unlocked for the local player; confirmed is set before sending, so a repeat call returns
		// false.
		if (this.confirmed || this.selectedIndex < 0)
			return false;
		Optional<HakiPageRegistry.Page> page = HakiPageRegistry.byIndex(this.selectedIndex);
		if (page.isEmpty() || !page.get().isUnlocked(this.f_96541_.f_91074_))
			return false;
		this.confirmed = true;
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new HakiToggleMessage(this.selectedIndex));
		return true;
	}

	@Override
	public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTicks) {
		LocalPlayer player = this.f_96541_.f_91074_;
		if (player == null)
			return;
		int cx = this.f_96543_ / 2;
		int cy = this.f_96544_ / 2;

		gfx.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0x60000000, 0x90000000);

		// Setor sob o mouse, relativo ao centro gravado ao abrir.
		this.selectedIndex = sectorAt(mouseX - this.centerX, mouseY - this.centerY);

		List<HakiPageRegistry.Page> pages = HakiPageRegistry.PAGES;
		// Page i is drawn at sectorAngle(i, n) on the slot circle; e.g. with 4 pages, page 0 at
		// (cx, cy-92), page 1 at (cx+92, cy), page 2 below, page 3 left.
		for (int i = 0; i < pages.size(); i++) {
			double angle = sectorAngle(i, pages.size());
			int x = cx + (int) (Math.cos(angle) * SLOT_RADIUS);
			int y = cy + (int) (Math.sin(angle) * SLOT_RADIUS);
			drawSlot(gfx, x, y, pages.get(i), i == this.selectedIndex, pages.get(i).isUnlocked(player));
		}
		drawCenterInfo(gfx, cx, cy, player);
		super.m_88315_(gfx, mouseX, mouseY, partialTicks);
	}

	private void drawSlot(GuiGraphics gfx, int x, int y, HakiPageRegistry.Page page, boolean active, boolean unlocked) {
		// Locked pages keep the locked fill even when hovered; the border shows only unlocked
		// versus locked.
		int fill = !unlocked ? SLOT_FILL_LOCKED : active ? SLOT_FILL_HOVER : SLOT_FILL_IDLE;
		gfx.m_280509_(x - ICON_HALF_SIZE - 1, y - ICON_HALF_SIZE - 1, x + ICON_HALF_SIZE + 1,
				y + ICON_HALF_SIZE + 1, unlocked ? SLOT_BORDER_ACTIVE : SLOT_BORDER_IDLE);
		gfx.m_280509_(x - ICON_HALF_SIZE, y - ICON_HALF_SIZE, x + ICON_HALF_SIZE, y + ICON_HALF_SIZE, fill);
		int color = unlocked ? LABEL_ACTIVE : LABEL_IDLE;
		String title = page.getLabel();
		// Short label centered 14 px above the slot center; the name wraps at 48 px below it, one
		// line every 10 px.
		gfx.m_280056_(this.f_96547_, title, x - this.f_96547_.m_92895_(title) / 2, y - 14, color, true);
		List<FormattedCharSequence> lines = this.f_96547_.m_92923_(page.getName(), 48);
		int textY = y - 2;
		for (FormattedCharSequence line : lines) {
			gfx.m_280649_(this.f_96547_, line, x - this.f_96547_.m_92724_(line) / 2, textY, color, true);
			textY += 10;
		}
	}

	private void drawCenterInfo(GuiGraphics gfx, int cx, int cy, LocalPlayer player) {
		// With nothing selected the hub shows the wheel title and the hint instead of page
		// details.
		if (this.selectedIndex < 0) {
			MutableComponent title = Component.m_237115_("voidcentury.haki.wheel");
			gfx.m_280653_(this.f_96547_, title, cx, cy - 4, LABEL_ACTIVE);
			MutableComponent hint = Component.m_237115_("voidcentury.haki.wheel.hint");
			gfx.m_280653_(this.f_96547_, hint, cx, cy + 8, LABEL_IDLE);
			return;
		}
		// selectedIndex comes from sectorAt, which returns only -1 or an index below PAGES.size().
		HakiPageRegistry.Page page = HakiPageRegistry.PAGES.get(this.selectedIndex);
		gfx.m_280653_(this.f_96547_, page.getName(), cx, cy - 10, LABEL_ACTIVE);
		// Estado da página para o jogador, ou a descrição dela quando não há estado.
		Optional<Component> tip = page.getStatus(player);
		Component tipDraw = tip.orElseGet(page::getDescription);
		// A status is drawn in LABEL_IDLE, the fallback description in HINT_COLOR; both wrap at
		// 150 px.
		int tipColor = tip.isPresent() ? LABEL_IDLE : HINT_COLOR;
		int textY = cy + 2;
		for (FormattedCharSequence line : this.f_96547_.m_92923_(tipDraw, 150)) {
			gfx.m_280649_(this.f_96547_, line, cx - this.f_96547_.m_92724_(line) / 2, textY, tipColor, false);
			textY += 10;
		}
	}

	/** Índice do setor sob o deslocamento do mouse a partir do centro, ou {@code -1} fora da roda. */
	private int sectorAt(double dx, double dy) {
		double distance = Math.sqrt(dx * dx + dy * dy);
		if (distance < INNER_RADIUS || distance > OUTER_RADIUS)
			return -1;
		int count = HakiPageRegistry.PAGES.size();
		double step = 2.0D * Math.PI / count;
		// Meio passo de offset: os setores ficam centrados nos ângulos das páginas.
		double delta = Math.atan2(dy, dx) - sectorAngle(0, count) + step / 2.0D;
		// Java's % keeps the sign of the dividend, so adding 2PI and taking % again wraps negative
		// angles into [0, 2PI).
		delta = ((delta % (2.0D * Math.PI)) + 2.0D * Math.PI) % (2.0D * Math.PI);
		// Clamps to the last index in case rounding makes delta / step reach count.
		return Math.min((int) (delta / step), count - 1);
	}

	/** Ângulo do centro do setor: 0 = direita, –PI/2 = em cima, primeiro setor em cima. */
	private static double sectorAngle(int index, int total) {
		return -Math.PI / 2.0D + 2.0D * Math.PI * index / total;
	}
}
