/*
 * Lays out a vertical column of eight menu buttons centred on the screen. Each button opens a
 * sub-screen with this menu as parent, except one that closes the menu and sends a
 * PrefixAction.PrefixPacket2 to the server. The layout pass records the column top and the button
 * count. The render pass reuses them to size the frame behind the buttons and to place the title
 * and hint above them.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Menu principal de configurações. Cada botão abre a tela correspondente
 * ou envia a ação ao servidor.
 */
public class MainMenuScreen extends Screen {

	private static final int buttonWidth = 220;
	private int listTop;
	private int buttonCount;

	public MainMenuScreen() {
		super(Component.m_237115_("gui.voidcentury.menu.title"));
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Starts the column at a third of the screen height and centres the 220-pixel width
		// horizontally.
		int x = this.f_96543_ / 2 - 220 / 2;
		int y = this.f_96544_ / 3;
		this.listTop = y;
		int i = 0;
		y = addMenuButton(x, y, i++, "gui.voidcentury.menu.models", b -> this.f_96541_.m_91152_(new MorphScreen(this)));
		y = addMenuButton(x, y, i++, "gui.voidcentury.menu.variants", b -> this.f_96541_.m_91152_(new VariantsScreen(this)));
		y = addMenuButton(x, y, i++, "gui.voidcentury.menu.camera", b -> this.f_96541_.m_91152_(new CameraScreen(this)));
		y = addMenuButton(x, y, i++, "gui.voidcentury.menu.haoshoku_sound", b -> this.f_96541_.m_91152_(new HaoshokuSoundScreen(this)));
		y = addMenuButton(x, y, i++, "gui.voidcentury.menu.ryuo_color", b -> this.f_96541_.m_91152_(new RyuoColorScreen(this)));
		y = addMenuButton(x, y, i++, "gui.voidcentury.menu.prefix", b -> {
			// Closes this screen before sending the packet, so no sub-screen opens for this entry.
			m_7379_();
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new PrefixAction.PrefixPacket2());
		});
		y = addMenuButton(x, y, i++, "gui.voidcentury.menu.hud", b -> this.f_96541_.m_91152_(new HudScreen(this)));
		y = addMenuButton(x, y, i++, "gui.voidcentury.menu.rules", b -> this.f_96541_.m_91152_(new RulesScreen(this)));
		// The count of added buttons drives the frame height in the render pass.
		this.buttonCount = i;
		// Botão de voltar centralizado sob a lista.
		this.m_142416_(UiStyle.centeredButton(this.f_96543_ / 2 - 120 / 2, y + 14, 120, 20, Component.m_237115_("gui.done"), b -> this.m_7379_()));
	}

	/** Adiciona um botão estilizado ao menu e devolve a próxima posição Y. */
	private int addMenuButton(int leftPos, int top, int index, String key, net.minecraft.client.gui.components.Button.OnPress onPress) {
		this.m_142416_(UiStyle.button(leftPos, top, buttonWidth, 22, Component.m_237115_(key), onPress, index));
		// Buttons are 22 px high and spaced 23 px apart, which leaves a 1 px gap.
		return top + 18 + 4 + 1;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(guiGraphics);
		int x = this.f_96543_ / 2 - buttonWidth / 2;
		// Frame height covers every button: with 8 buttons it is 8*23-1 = 183, which is the last
		// top at 7*23 = 161 plus its 22 px height.
		UiStyle.drawFrame(guiGraphics, x, this.listTop, buttonWidth, this.buttonCount * 23 - 1);
		// Widgets are drawn after the frame so they sit on top of it.
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
		UiStyle.drawText(guiGraphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.listTop - 30);
		UiStyle.drawSubtleText(guiGraphics, this.f_96547_, Component.m_237115_("gui.voidcentury.menu.hint"), this.f_96543_ / 2, this.listTop - 18);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
