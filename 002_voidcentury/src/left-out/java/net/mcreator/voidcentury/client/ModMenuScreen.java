/*
 * Builds the mod's main menu as a column of striped rows, most of which open a sub-screen with
 * this menu as parent. The prefix row instead closes the menu and sends a TitlePrefix.Request to
 * the server. The top y and the row count are stored in fields so rendering can size the backing
 * panel to match the rows built.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.morph.MorphScreen;
import net.mcreator.voidcentury.feature.shichibukai.TitlePrefix;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModMenuScreen extends Screen {
	private static final int WIDTH = 220;

	private int top;
	private int rows;

	public ModMenuScreen() {
		super(Component.m_237115_("gui.voidcentury.menu.title"));
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		int x = f_96543_ / 2 - WIDTH / 2;
		int y = f_96544_ / 3;
		top = y;
		// Counts rows as they are added; each row gets its index, and the final count becomes
		// rows.
		int stripe = 0;
		y = row(x, y, stripe++, "gui.voidcentury.menu.models", b -> f_96541_.m_91152_(new MorphScreen(this)));
		y = row(x, y, stripe++, "gui.voidcentury.menu.camera", b -> f_96541_.m_91152_(new CameraScreen(this)));
		y = row(x, y, stripe++, "gui.voidcentury.menu.haoshoku_sound",
				b -> f_96541_.m_91152_(new HaoshokuSoundScreen(this)));
		y = row(x, y, stripe++, "gui.voidcentury.menu.ryuo_color",
				b -> f_96541_.m_91152_(new HakiColorTargetScreen(this)));
		y = row(x, y, stripe++, "gui.voidcentury.menu.prefix", b -> {
			// This row opens no screen itself: it closes the menu and then sends the request.
			m_7379_();
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new TitlePrefix.Request());
		});
		y = row(x, y, stripe++, "gui.voidcentury.menu.hud", b -> f_96541_.m_91152_(new HudEditorScreen(this)));
		y = row(x, y, stripe++, "gui.voidcentury.menu.rules", b -> f_96541_.m_91152_(new RuleGroupsScreen(this)));
		rows = stripe;
		m_142416_(Ui.button(f_96543_ / 2 - 60, y + 14, 120, 20,
				Component.m_237115_("gui.done"), b -> m_7379_()));
	}

	private int row(int x, int y, int stripe, String key, Button.OnPress press) {
		m_142416_(Ui.row(x, y, WIDTH, 22, Component.m_237115_(key), press, stripe));
		// Rows advance 23 pixels (18 + 4 + 1) while each is 22 tall, leaving a one-pixel gap.
		return y + 18 + 4 + 1;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		// Subtracting 1 drops the trailing gap, so the seven rows give a panel 7 * 23 - 1 = 160
		// pixels tall.
		Ui.panel(graphics, f_96543_ / 2 - WIDTH / 2, top, WIDTH, rows * 23 - 1);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		Ui.title(graphics, f_96547_, f_96539_, f_96543_ / 2, top - 30);
		Ui.hint(graphics, f_96547_, Component.m_237115_("gui.voidcentury.menu.hint"), f_96543_ / 2, top - 18);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
