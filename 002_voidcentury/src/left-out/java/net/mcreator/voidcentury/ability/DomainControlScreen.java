/*
 * Lets the player manage one domain from a single client-side screen that never pauses the game.
 * It builds its buttons from a fixed `DomainInfo` snapshot. Every button sends an action name and
 * an optional argument through `sendAction` to the server in a `DomainActionPacket` tagged with
 * the domain's name. The screen never updates the snapshot itself. `m_7856_` lays out the widgets
 * and stores `listY` and `listHeight`, which `m_88315_` then uses to draw the panel, title and
 * hint around them.
 */
package net.mcreator.voidcentury.ability;

import java.util.Map;
import java.util.UUID;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.belly.Belly;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The in-game domain controller: settings, bank, upkeep, flag and the list of
 * allowed players. Abandoning needs a second click within three seconds.
 */
@OnlyIn(Dist.CLIENT)
public class DomainControlScreen extends Screen {

	/**
	 * Width in pixels shared by every row. Both `m_7856_` and `m_88315_` centre it with `width / 2
	 * - WIDTH / 2`, so the panel and the buttons line up.
	 */
	private static final int WIDTH = 290;
	/**
	 * Every label and enabled state is read once from this snapshot when the widgets are built.
	 */
	private final DomainController.DomainInfo domain;
	private EditBox nameBox;
	/**
	 * Time of the last abandon click that did not send, in epoch milliseconds. It starts at 0, so
	 * the first click only arms the button.
	 */
	private long lastAbandonClick;
	/**
	 * Written by `m_7856_` and read by `m_88315_`, so the panel can only be drawn correctly once
	 * the widgets have been laid out.
	 */
	private int listY;
	private int listHeight;

	public DomainControlScreen(DomainController.DomainInfo domain) {
		super(Component.m_237110_("gui.voidcentury.domain.control", domain.name));
		this.domain = domain;
	}

	public static void open(DomainController.DomainInfo domain) {
		Minecraft.m_91087_().m_91152_(new DomainControlScreen(domain));
	}

	/**
	 * The packet carries the domain name, so the server can tell which domain the action targets.
	 */
	private void sendAction(String action, String argument) {
		VoidCenturyMod.PACKET_HANDLER
				.sendToServer(new DomainController.DomainActionPacket(domain.name, action, argument));
	}

	/**
	 * Builds "label: value" with the value in green when `on` is true and red when it is false,
	 * for example "PvP: Off" in red.
	 */
	private static MutableComponent statusLine(String key, boolean on, String yesKey, String noKey) {
		return Component.m_237115_(key).m_130946_(": ")
				.m_7220_(Component.m_237115_(on ? yesKey : noKey)
						.m_130940_(on ? net.minecraft.ChatFormatting.GREEN : net.minecraft.ChatFormatting.RED));
	}

	@Override
	protected void m_7856_() {
		int x = this.f_96543_ / 2 - WIDTH / 2;
		// Ten fixed rows plus one row per allowed player, used only to centre the block
		// vertically.
		int rows = 10 + domain.allowedPlayers.size();
		int rowHeight = 19;
		// Centres the block but keeps it at least 40 pixels from the top. For example, with a
		// height of 480 and two allowed players, rows is 12, so the value is 240 - (12*19+30)/2 =
		// 240 - 129 = 111.
		this.listY = Math.max(40, this.f_96544_ / 2 - (rows * rowHeight + 30) / 2);
		int i = 0;
		int y = listY;

		ParchmentGui.ParchmentButton which = this.m_142416_(ParchmentGui.createButton(x, y, WIDTH,
				Component.m_237110_("gui.voidcentury.domain.which", domain.page, domain.pageCount), btn -> sendAction("next", ""),
				i++));
		// The page button is active only when there is more than one page to cycle through.
		which.f_93623_ = domain.pageCount > 1;
		y += rowHeight;

		ParchmentGui.ParchmentButton home = this.m_142416_(ParchmentGui.createButton(x, y, WIDTH,
				Component.m_237110_("gui.voidcentury.domain.home", Belly.formatBelly(10000L)), btn -> sendAction("home", ""),
				i++));
		// The home button is disabled while the domain has no flag. Its label always shows the
		// formatted amount for 10000.
		home.f_93623_ = domain.hasFlag;
		y += rowHeight;

		this.m_142416_(ParchmentGui.createButton(x, y, WIDTH,
				statusLine("gui.voidcentury.domain.visitors", domain.visitorsAllowed, "gui.voidcentury.domain.allowed",
						"gui.voidcentury.domain.forbidden"),
				btn -> sendAction("visitors", ""), i++));
		y += rowHeight;

		this.m_142416_(ParchmentGui.createButton(x, y, WIDTH,
				statusLine("gui.voidcentury.domain.pvp", domain.pvpEnabled, "gui.voidcentury.domain.on",
						"gui.voidcentury.domain.off"),
				btn -> sendAction("pvp", ""), i++));
		y += rowHeight;

		this.m_142416_(ParchmentGui.createButton(x, y, WIDTH,
				statusLine("gui.voidcentury.domain.build", domain.buildAllowed, "gui.voidcentury.domain.yes",
						"gui.voidcentury.domain.no"),
				btn -> sendAction("build", ""), i++));
		y += rowHeight;

		this.m_142416_(ParchmentGui.createButton(x, y, WIDTH,
				Component.m_237110_("gui.voidcentury.domain.bank", Belly.formatBelly(domain.bankBalance)),
				btn -> sendAction("collect", ""), i++));
		y += rowHeight;

		// A late upkeep shows only the cost in red. Otherwise the label shows both the cost and
		// `upkeepDays`.
		this.m_142416_(ParchmentGui.createButton(x, y, WIDTH,
				domain.upkeepLate
						? Component.m_237110_("gui.voidcentury.domain.upkeep_late",
								Belly.formatBelly(domain.upkeepCost)).m_130940_(net.minecraft.ChatFormatting.RED)
						: Component.m_237110_("gui.voidcentury.domain.upkeep", Belly.formatBelly(domain.upkeepCost),
								domain.upkeepDays),
				btn -> sendAction("pay", ""), i++));
		y += rowHeight;

		ParchmentGui.ParchmentButton move = this.m_142416_(ParchmentGui.createButton(x, y, WIDTH,
				domain.hasFlag
						? Component.m_237110_("gui.voidcentury.domain.flag", domain.flagX, domain.flagY,
								Belly.formatBelly(domain.flagCost))
						: Component.m_237115_("gui.voidcentury.domain.flag_missing")
								.m_130940_(net.minecraft.ChatFormatting.YELLOW),
				btn -> sendAction("move", ""), i++));
		move.f_93623_ = domain.hasFlag;
		y += rowHeight;

		this.m_142416_(ParchmentGui.createButton(x, y, WIDTH, Component.m_237115_("gui.voidcentury.domain.guard"),
				btn -> sendAction("guard", ""), i++));
		y += rowHeight;

		this.m_142416_(ParchmentGui.createButton(x, y, WIDTH,
				Component.m_237115_("gui.voidcentury.domain.abandon").m_130940_(net.minecraft.ChatFormatting.DARK_RED),
				btn -> {
					long now = System.currentTimeMillis();
					// Two clicks less than 3000 ms apart send "abandon". A slower click only
					// restarts the window.
					if (now - lastAbandonClick < 3000) sendAction("abandon", "");
					else lastAbandonClick = now;
				}, i++));
		y += rowHeight + 8;

		this.nameBox = new EditBox(this.f_96547_, x, y, WIDTH - 84, 18, Component.m_237115_("gui.voidcentury.domain.player"));
		this.nameBox.m_257771_(Component.m_237115_("gui.voidcentury.domain.player")
				.m_130940_(net.minecraft.ChatFormatting.DARK_GRAY));
		// Player names are capped at 16 characters. The "allow" button below ignores blank or
		// whitespace-only input.
		this.nameBox.m_94199_(16);
		this.m_142416_(this.nameBox);
		this.m_142416_(ParchmentGui.createCenteredButton(x + WIDTH - 80, y, 80, 18,
				Component.m_237115_("gui.voidcentury.domain.allow"), btn -> {
					if (!this.nameBox.m_94155_().isBlank()) sendAction("allow", this.nameBox.m_94155_());
				}));
		y += rowHeight + 2;
		// Each allowed player gets a button that sends their UUID as text with "disallow".
		for (Map.Entry<UUID, String> entry : domain.allowedPlayers.entrySet()) {
			this.m_142416_(ParchmentGui.createButton(x, y, WIDTH,
					Component.m_237110_("gui.voidcentury.domain.allowed_one", entry.getValue()),
					btn -> sendAction("disallow", entry.getKey().toString()), i++));
			y += rowHeight;
		}
		// This equals 10*19 + 8 + 21 + 19 per player, so with two players it is 257.
		this.listHeight = y - listY;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(graphics);
		int x = this.f_96543_ / 2 - WIDTH / 2;
		ParchmentGui.drawPanel(graphics, x, listY, WIDTH, listHeight);
		// The title sits 30 pixels above the panel, and the owner hint sits 18 pixels above it.
		ParchmentGui.drawTooltip(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, listY - 30);
		ParchmentGui.drawTitle(graphics, this.f_96547_,
				Component.m_237110_("gui.voidcentury.domain.control_hint", domain.owner), this.f_96543_ / 2, listY - 18);
		// Calling super last draws the widgets on top of the panel.
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
