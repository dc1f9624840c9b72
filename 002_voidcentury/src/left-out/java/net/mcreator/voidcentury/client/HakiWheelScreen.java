package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.platform.Window;

import java.util.List;
import java.util.Optional;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HakiAbilities;
import net.mcreator.voidcentury.feature.haki.HakiNetwork;
import net.mcreator.voidcentury.mixins.MouseHandlerAccessor;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

/**
 * Roda de escolha das habilidades: o cursor aponta uma habilidade, e um clique
 * ou o fechar da tela a escolhe. Esc fecha sem escolher.
 *
 * <p>O cursor comeca no centro da roda, e uma escolha so sai uma vez.
 */
@OnlyIn(Dist.CLIENT)
public class HakiWheelScreen extends Screen {

	/** Distancia do centro ate o botao de cada habilidade. */
	private static final int RING = 92;
	private static final int BUTTON = 26;
	/** Dentro disto nao ha habilidade: e la que ficam o titulo e a dica. */
	private static final int DEAD_ZONE = 28;
	/** Passado disto o cursor ja nao aponta habilidade nenhuma. */
	private static final int OUTER = 134;

	private static final int COLOR_FILL = 0xC0141018;
	private static final int COLOR_FILL_HOVER = 0xE02A2130;
	private static final int COLOR_FILL_LOCKED = 0xA01A1A1A;
	private static final int COLOR_EDGE = 0xFF8A6BFF;
	private static final int COLOR_EDGE_LOCKED = 0xFF4A4A4A;
	private static final int COLOR_TEXT = 0xFFECE6FF;
	private static final int COLOR_TEXT_LOCKED = 0xFF7A7A7A;
	private static final int COLOR_HINT = 0xFFB9A6FF;

	private int hovered = -1;
	private boolean settled;
	private int originX;
	private int originY;

	public HakiWheelScreen() {
		super(Component.m_237115_("voidcentury.haki.wheel"));
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Poe o cursor no centro da janela, que e o centro da roda.
		Window window = this.f_96541_.m_91268_();
		double middleX = window.m_85443_() / 2.0;
		double middleY = window.m_85444_() / 2.0;
		// GLFW and the MouseHandler both get the cursor position, so the first frame already sees
		// the centre and falls in the dead zone instead of keeping an old position.
		org.lwjgl.glfw.GLFW.glfwSetCursorPos(window.m_85439_(), middleX, middleY);
		((MouseHandlerAccessor) this.f_96541_.f_91067_).voidcentury$setXpos(middleX);
		((MouseHandlerAccessor) this.f_96541_.f_91067_).voidcentury$setYpos(middleY);
		this.hovered = -1;
		this.originX = this.f_96543_ / 2;
		this.originY = this.f_96544_ / 2;
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (button == 0 && pick()) {
			m_7379_();
			return true;
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	@Override
	public void m_7379_() {
		// Fechar a tela escolhe o que estiver sob o cursor.
		pick();
		super.m_7379_();
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
			// Esc fecha sem escolher nada.
			this.settled = true;
			m_7379_();
			return true;
		}
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	/**
	 * Escolhe o que esta sob o cursor e o manda ao servidor. So sai uma vez.
	 */
	private boolean pick() {
		// Once settled is set, both a click and the close that follows do nothing more, so only
		// one packet is ever sent.
		if (this.settled || this.hovered < 0) {
			return false;
		}
		Optional<HakiAbilities.Ability> ability = HakiAbilities.byIndex(this.hovered);
		// Locked or unknown slots are not picked, so the screen stays open and no packet goes to
		// the server.
		if (ability.isEmpty() || !ability.get().available(this.f_96541_.f_91074_)) {
			return false;
		}
		this.settled = true;
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new HakiNetwork(this.hovered));
		return true;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		LocalPlayer player = this.f_96541_.f_91074_;
		// With no player nothing is drawn, which includes the super call for widgets.
		if (player == null) {
			return;
		}
		int cx = this.f_96543_ / 2;
		int cy = this.f_96544_ / 2;

		// Escurece o mundo atras: a roda e o que importa agora.
		graphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0x60000000, 0x90000000 | 0x000000);

		// A habilidade para onde o cursor aponta.
		this.hovered = slotAt(mouseX - this.originX, mouseY - this.originY);

		List<HakiAbilities.Ability> all = HakiAbilities.ALL;
		for (int i = 0; i < all.size(); i++) {
			double angle = slotAngle(i, all.size());
			int bx = cx + (int) (Math.cos(angle) * RING);
			int by = cy + (int) (Math.sin(angle) * RING);
			drawSlot(graphics, bx, by, all.get(i), i == this.hovered, all.get(i).available(player));
		}

		drawCenter(graphics, cx, cy, player);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	private void drawSlot(GuiGraphics graphics, int cx, int cy, HakiAbilities.Ability ability, boolean hovered, boolean available) {
		int fill = !available ? COLOR_FILL_LOCKED : hovered ? COLOR_FILL_HOVER : COLOR_FILL;
		int edge = available ? COLOR_EDGE : COLOR_EDGE_LOCKED;
		graphics.m_280509_(cx - BUTTON - 1, cy - BUTTON - 1, cx + BUTTON + 1, cy + BUTTON + 1, edge);
		graphics.m_280509_(cx - BUTTON, cy - BUTTON, cx + BUTTON, cy + BUTTON, fill);
		int text = available ? COLOR_TEXT : COLOR_TEXT_LOCKED;
		String icon = ability.icon();
		graphics.m_280056_(this.f_96547_, icon, cx - this.f_96547_.m_92895_(icon) / 2, cy - 14, text, true);
		// O nome quebra em linhas estreitas para caber no botao.
		List<FormattedCharSequence> lines = this.f_96547_.m_92923_(ability.name(), BUTTON * 2 - 4);
		int y = cy - 2;
		for (FormattedCharSequence line : lines) {
			graphics.m_280649_(this.f_96547_, line, cx - this.f_96547_.m_92724_(line) / 2, y, text, true);
			y += 10;
		}
	}

	private void drawCenter(GuiGraphics graphics, int cx, int cy, LocalPlayer player) {
		if (this.hovered < 0) {
			Component title = Component.m_237115_("voidcentury.haki.wheel");
			graphics.m_280653_(this.f_96547_, title, cx, cy - 4, COLOR_TEXT);
			Component hint = Component.m_237115_("voidcentury.haki.wheel.hint");
			graphics.m_280653_(this.f_96547_, hint, cx, cy + 8, COLOR_TEXT_LOCKED);
			return;
		}
		HakiAbilities.Ability ability = HakiAbilities.ALL.get(this.hovered);
		graphics.m_280653_(this.f_96547_, ability.name(), cx, cy - 10, COLOR_TEXT);
		// So no centro cabe contar para que serve: nos botoes ja nao havia espaco.
		Optional<Component> blocked = ability.blockedFor(player);
		// A block reason replaces the hint and is shown in the locked colour.
		Component second = blocked.orElseGet(ability::hint);
		int color = blocked.isPresent() ? COLOR_TEXT_LOCKED : COLOR_HINT;
		int y = cy + 2;
		for (FormattedCharSequence line : this.f_96547_.m_92923_(second, 150)) {
			graphics.m_280649_(this.f_96547_, line, cx - this.f_96547_.m_92724_(line) / 2, y, color, false);
			y += 10;
		}
	}

	/** Qual habilidade o cursor escolhe, ou -1 se ele esta no centro ou fora de tudo. */
	private int slotAt(double dx, double dy) {
		double distance = Math.sqrt(dx * dx + dy * dy);
		if (distance < DEAD_ZONE || distance > OUTER) {
			return -1;
		}
		int count = HakiAbilities.ALL.size();
		double slice = Math.PI * 2 / count;
		// Deslocado meia fatia para que cada habilidade fique no meio da sua fatia.
		double angle = Math.atan2(dy, dx) - slotAngle(0, count) + slice / 2;
		// This folds the angle into [0, 2π). Java's % keeps the sign of the dividend, so adding 2π
		// and taking % again stops a negative result.
		angle = ((angle % (Math.PI * 2)) + Math.PI * 2) % (Math.PI * 2);
		// The clamp covers an angle a hair short of 2π, which rounding could otherwise turn into
		// index count.
		return Math.min((int) (angle / slice), count - 1);
	}

	/** Comeca em cima e segue no sentido horario. */
	private static double slotAngle(int index, int count) {
		// Screen y grows downward, so -π/2 points up and a growing angle turns clockwise. Slot i
		// of n sits at -90° + i·360/n.
		return -Math.PI / 2 + Math.PI * 2 * index / count;
	}
}
