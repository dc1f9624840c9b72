/*
 * Lists every Covenant value as a row on the client. A row can be pressed only when isLevel
 * matches the player's rank and the value is unlocked in currentRank. Pressing a row sends an
 * ImuCooldownNetwork.ImuInfoPacket with that value and then calls m_7379_. Each row's tooltip is
 * the value's lore, plus a red requirement line when the value is locked and not yet reached.
 * Entry draws its own row: trimmed title text and a badge tab whose text and colour show reached,
 * open or closed.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.ability.Covenant;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Tier picker (disabled rows explain the requirement); sends ImuInfoPacket on pick. */
@OnlyIn(Dist.CLIENT)
public class TierSelectScreen extends Screen {
	private static final int listWidth = 260;

	final int playerRank;
	private final int currentRank;
	private int listTop;

	public TierSelectScreen(int playerRank, int currentRank) {
		super(Component.m_237115_(StringDecoder.lookup(283)));
		this.playerRank = playerRank;
		this.currentRank = currentRank;
	}

	public static void open(int playerRank, int currentRank) {
		Minecraft.m_91087_().m_91152_(new TierSelectScreen(playerRank, currentRank));
	}

	@Override
	protected void m_7856_() {
		// x is 130 left of f_96543_ / 2, so the 260-wide list sits centred on that point.
		int x = this.f_96543_ / 2 - 130;
		int y = this.f_96544_ / 2 - 30;
		this.listTop = y;

		int i = 0;
		for (Covenant status : Covenant.values()) {
			Entry entry = new Entry(x, y, status, i++);
			boolean enabled = status.isUnlockedIn(this.currentRank);
			// Disabled rows stay visible and keep their tooltip; only pressing is blocked.
			entry.f_93623_ = status.isLevel(this.playerRank) && enabled;

			Component tooltip = Component.m_237115_(status.getLoreKey());
			// The requirement line is added only for locked values the player has not reached.
			// Locked values the player has already reached keep the plain lore.
			if (!enabled && !status.reachedAtLeast(this.playerRank)) {
				tooltip = tooltip.m_6881_().m_130946_(StringDecoder.lookup(106))
						.m_7220_(Component.m_237110_(StringDecoder.lookup(284), Component.m_237115_(status.getTitleKey()))
								.m_130940_(ChatFormatting.RED));
			}
			entry.m_257544_(Tooltip.m_257550_(tooltip));
			this.m_142416_(entry);
			y += 23;
		}

		this.m_142416_(GuiPanels.createCenteredButton(x, y + 6, listWidth, 20, Component.m_237115_(StringDecoder.lookup(285)), button -> this.m_7379_()));
	}

	void sendSelection(Covenant status) {
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new ImuCooldownNetwork.ImuInfoPacket(status));
		this.m_7379_();
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(g);
		// Rows are 18 high and 23 apart, so the panel height tracks the Covenant count; four
		// values would give 88.
		GuiPanels.drawPanel(g, this.f_96543_ / 2 - 130, this.listTop, listWidth, Covenant.values().length * 23 - 4);
		GuiPanels.drawTooltip(g, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 70);
		GuiPanels.drawCenteredText(g, this.f_96547_, Component.m_237115_(StringDecoder.lookup(286)), this.f_96543_ / 2, this.f_96544_ / 2 - 54);
		super.m_88315_(g, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	class Entry extends GuiPanels.StyledButton {
		private final Covenant tier;

		Entry(int x, int y, Covenant tier, int index) {
			super(x, y, listWidth, 18, Component.m_237115_(tier.getTitleText()).m_130940_(tier.getTitle().getColor()),
					button -> TierSelectScreen.this.sendSelection(tier), index, false);
			this.tier = tier;
		}

		@Override
		protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
			int x = this.m_252754_();
			int y = this.m_252907_();
			GuiPanels.drawRow(g, x, y, this.f_93618_, this.f_93619_, this.m_274382_(), this.color);

			// Leaves room on the right for the 44-wide badge tab, drawn 8 in from the right edge,
			// plus margins. A 260-wide row leaves 192 for text.
			int textLimit = this.f_93618_ - 44 - 16 - 8;
			g.m_280056_(TierSelectScreen.this.f_96547_, GuiPanels.trimText(TierSelectScreen.this.f_96547_, this.m_6035_(), textLimit), x + 8,
					y + (this.f_93619_ - 8) / 2, this.f_93623_ ? 0xFFF0E2C0 : 0xFF8E7C62, false);

			boolean reached = this.tier.reachedAtLeast(TierSelectScreen.this.playerRank);
			// reached takes priority over the enabled state when choosing the badge text and
			// colour.
			MutableComponent badge = Component.m_237115_(reached ? StringDecoder.lookup(280)
					: (this.f_93623_ ? StringDecoder.lookup(281) : StringDecoder.lookup(282)));
			GuiPanels.drawTab(g, TierSelectScreen.this.f_96547_, x + this.f_93618_ - 44 - 8, y + 3, 12, badge,
					reached ? 0xFF2F5A2A : (this.f_93623_ ? 0xFF7A1F1F : 0xFF4A4038));
		}
	}
}
