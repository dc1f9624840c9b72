/*
 * Offers a client list of title options: a first option tied to null, one option per RankTier in
 * titles, and a last option tied to RankTier.NONE. Picking any option sends a
 * TitlePrefix.SetTitlePacket carrying that value and then calls m_7379_. The option equal to
 * currentTitle gets a leading marker string. m_7856_ sets listTop and buttonCount, and m_88315_
 * reads them to draw the panel.
 */
package net.mcreator.voidcentury.support;

import java.util.List;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.shichibukai.TitlePrefix;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Title picker; the current title is marked and a pick is sent to the server. */
@OnlyIn(Dist.CLIENT)
public class TitlePickerScreen extends Screen {
	private final List<RankTier> titles;
	private final RankTier currentTitle;

	private int listTop;
	private int buttonCount;

	public TitlePickerScreen(List<RankTier> titles, RankTier currentTitle) {
		super(Component.m_237115_(StringDecoder.lookup(947)));
		this.titles = titles;
		this.currentTitle = currentTitle;
	}

	public static void open(List<RankTier> titles, RankTier current) {
		Minecraft.m_91087_().m_91152_(new TitlePickerScreen(titles, current));
	}

	@Override
	protected void m_7856_() {
		// The 3 covers the null option, the RankTier.NONE option and the closing button. With two
		// titles, total is 5, so y starts 55 above f_96544_ / 2 unless that falls below 28.
		int total = this.titles.size() + 3;
		int y = Math.max(28, this.f_96544_ / 2 - total * 11);
		this.listTop = y;
		this.buttonCount = 0;

		// null and RankTier.NONE are kept as separate choices, and each is marked active only when
		// currentTitle equals it.
		y = this.addOption(y, Component.m_237115_(StringDecoder.lookup(948)), ChatFormatting.GRAY, null, this.currentTitle == null);
		for (RankTier tier : this.titles) {
			y = this.addOption(y, Component.m_237115_(tier.nameKey()), tier.color(), tier, this.currentTitle == tier);
		}
		y = this.addOption(y, Component.m_237115_(StringDecoder.lookup(949)), ChatFormatting.DARK_GRAY, RankTier.NONE, this.currentTitle == RankTier.NONE);

		this.m_142416_(GuiPanels.createCenteredButton(this.f_96543_ / 2 - 110, y + 6, 220, 20, Component.m_237115_(StringDecoder.lookup(252)),
				button -> this.m_7379_()));
	}

	private int addOption(int y, Component label, ChatFormatting color, RankTier tier, boolean active) {
		// The active label gets the marker prefixed before the colour is applied, so the marker
		// takes the same colour as the label.
		MutableComponent message = active
				? Component.m_237113_(StringDecoder.lookup(385)).m_7220_(label).m_130940_(color)
				: label.m_6881_().m_130940_(color);
		this.m_142416_(GuiPanels.createButton(this.f_96543_ / 2 - 110, y, 220, 20, message, button -> this.select(tier), this.buttonCount++));
		return y + 22;
	}

	private void select(RankTier tier) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new TitlePrefix.SetTitlePacket(tier));
		this.m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(g);
		GuiPanels.drawPanel(g, this.f_96543_ / 2 - 110, this.listTop, 220, this.buttonCount * 22 - 2);
		GuiPanels.drawTooltip(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.listTop - 26);

		// An empty titles list replaces the count line with a separate message.
		MutableComponent subtitle = this.titles.isEmpty()
				? Component.m_237115_(StringDecoder.lookup(950))
				: Component.m_237110_(StringDecoder.lookup(951), this.titles.size());
		GuiPanels.drawCenteredText(g, this.f_96547_, subtitle, this.f_96543_ / 2, this.listTop - 14);
		super.m_88315_(g, mouseX, mouseY, partialTick);
	}
}
