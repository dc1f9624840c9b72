package net.mcreator.voidcentury.client;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Menu of the prefixes the player may choose, plus automatic and hidden options. Picking one
 *  sends it to the server and closes the screen. */
@OnlyIn(Dist.CLIENT)
public class PrefixScreen extends Screen {
	/** The prefixes offered to the player. */
	private final List<TitleType> prefixes;
	/** The currently chosen prefix, or null when automatic. */
	private final TitleType selected;

	private int listTop;
	private int buttonIndex;

	public PrefixScreen(List<TitleType> prefixes, TitleType selected) {
		super(Component.m_237115_("gui.voidcentury.prefix.title"));
		this.prefixes = prefixes;
		this.selected = selected;
	}

	/** Opens the screen client-side, for callers already running on the client thread. */
	public static void open(List<TitleType> prefixes, TitleType selected) {
		Minecraft.m_91087_().m_91152_(new PrefixScreen(prefixes, selected));
	}

	@Override
	protected void m_7856_() {
		// Listed prefixes plus automatic, hidden and done.
		int buttonCount = prefixes.size() + 3;
		// Same layout rule as the orders menu: centered, but no higher than 28.
		int y = Math.max(28, this.f_96544_ / 2 - buttonCount * 11);
		listTop = y;
		buttonIndex = 0;
		y = addPrefixButton(y, Component.m_237115_("gui.voidcentury.prefix.auto"),
				ChatFormatting.GRAY, null, selected == null);
		for (TitleType prefix : prefixes) {
			y = addPrefixButton(y, Component.m_237115_(prefix.getKey()), prefix.getColor(),
					prefix, selected == prefix);
		}
		y = addPrefixButton(y, Component.m_237115_("gui.voidcentury.prefix.hidden"),
				ChatFormatting.DARK_GRAY, TitleType.NONE, selected == TitleType.NONE);
		m_142416_(UiStyle.centeredButton(this.f_96543_ / 2 - 110, y + 6, 220, 20,
				Component.m_237115_("gui.done"), button -> m_7379_()));
	}

	private int addPrefixButton(int y, Component label, ChatFormatting color, TitleType prefix, boolean isSelected) {
		// An arrow marks the current choice; every name reads in its own color.
		MutableComponent message = isSelected
				? Component.m_237113_("▶ ").m_7220_(label).m_130940_(color)
				: label.m_6881_().m_130940_(color);
		m_142416_(UiStyle.button(this.f_96543_ / 2 - 110, y, 220, 20, message,
				button -> choose(prefix), buttonIndex++));
		return y + 22;
	}

	private void choose(TitleType prefix) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new PrefixAction.PrefixPacket(prefix));
		m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		// buttonIndex counts the automatic and hidden rows as well, but not done.
		UiStyle.drawFrame(graphics, this.f_96543_ / 2 - 110, listTop, 220, buttonIndex * 22 - 2);
		UiStyle.drawText(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, listTop - 26);
		Component subtitle = prefixes.isEmpty()
				? Component.m_237115_("gui.voidcentury.prefix.none")
				: Component.m_237110_("gui.voidcentury.prefix.count", prefixes.size());
		UiStyle.drawSubtleText(graphics, this.f_96547_, subtitle, this.f_96543_ / 2, listTop - 14);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}
}
