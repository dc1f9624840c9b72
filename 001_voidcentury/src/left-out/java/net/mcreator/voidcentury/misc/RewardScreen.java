/*
 * Shows a grid of reward cards, four per row, for a given level, with an optional leaderboard
 * sidebar, and sends the card the player left-clicks to the server. The widget setup method
 * computes card size and grid origin once and stores them in fields. The render pass and the click
 * hit test both rebuild each card's position from those fields with the same column and row
 * formula, so the three must change together. Rendering fills a per-entity-id cache of display
 * entities made in the client world, and a click on a card sends that entry in a packet and closes
 * the screen.
 */
package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

@OnlyIn (Dist.CLIENT)
public class RewardScreen extends Screen {
	private static final ResourceLocation BACKGROUND = new ResourceLocation(StringTable.getString(543), StringTable.getString(1964));
	private static final int COLUMNS = 4;
	private static final int CARD_GAP = 6;

	private final List<LivingDeathHandler.RewardEntry> rewards;
	private final int level;
	private final List<ContainerEventHandler.LeaderboardEntry> leaderboard;
	private final Map<String, Entity> entityCache = new HashMap<>();

	private int cardWidth;
	private int cardHeight;
	private int gridX;
	private int gridY;
	private int sidebarWidth;

	// Stores the caller's lists by reference, so the screen shows whatever those lists hold when
	// it draws.
	public RewardScreen (List<LivingDeathHandler.RewardEntry> rewards,
						 int level,
						 List<ContainerEventHandler.LeaderboardEntry> leaderboard) {
		super(Component.m_237115_(StringTable.getString(1956)));
		this.rewards = rewards;
		this.level = level;
		this.leaderboard = leaderboard;
	}

	// Builds the screen and sets it as the client's current screen.
	public static void open (List<LivingDeathHandler.RewardEntry> rewards,
							 int level,
							 List<ContainerEventHandler.LeaderboardEntry> leaderboard) { Minecraft.m_91087_().m_91152_(new RewardScreen(rewards, level, leaderboard)); }

	@Override
	protected void m_7856_ () {
		// Ceiling division, floored at one row so an empty list still lays out and the height
		// formula never divides by zero; e.g. 6 rewards give (6+3)/4 = 2 rows.
		int rows = Math.max(1, (rewards.size() + COLUMNS - 1) / COLUMNS);
		// Splits the screen height, less a 70 px margin and the row gaps, among the rows, capped
		// at 150; e.g. height 240 and 2 rows give (240-70-6)/2 = 82, so cards come out 82 by 57
		// (82*507/723 rounds down to 57).
		cardHeight = Math.min(150, (this.f_96544_ - 70 - CARD_GAP * (rows - 1)) / rows);
		// Cards keep a 507:723 aspect ratio
		cardWidth = cardHeight * 507 / 723;

		int gridWidth = COLUMNS * cardWidth + CARD_GAP * (COLUMNS - 1);
		int gridHeight = rows * cardHeight + CARD_GAP * (rows - 1);

		// The 140 px sidebar appears only when at least 150 px remain beside the grid after a 60
		// px margin; e.g. width 427 with a 246 px grid leaves 121, so there is no sidebar.
		sidebarWidth = this.f_96543_ - gridWidth - 60 >= 150 ? 140 : 0;
		// Centres the grid in the width left after the sidebar and its 16 px gap, e.g. (427-246)/2
		// = 90 with no sidebar; the vertical centre is pushed down 6 px.
		gridX = (this.f_96543_ - gridWidth - (sidebarWidth > 0 ? sidebarWidth + 16 : 0)) / 2;
		gridY = (this.f_96544_ - gridHeight) / 2 + 6;

		// Close button centred horizontally, 12 px below the grid.
		this.m_142416_(ScreenWidgets.createButton(this.f_96543_ / 2 - 50, gridY + gridHeight + 12, 100, 18,
				Component.m_237115_(StringTable.getString(609)), b -> this.m_7379_()));
	}

	// Returns the index of the card under the point, or -1. It uses the resting card positions,
	// without the 3 px lift that the render pass gives a hovered card.
	private int cardAt (double mouseX, double mouseY) {
		for (int index = 0; index < rewards.size(); index++) {
			int cardX = gridX + index % COLUMNS * (cardWidth + CARD_GAP);
			int cardY = gridY + index / COLUMNS * (cardHeight + CARD_GAP);
			if (mouseX >= cardX && mouseX < cardX + cardWidth && mouseY >= cardY && mouseY < cardY + cardHeight) return index;
		}
		return -1;
	}

	@Override
	public void m_88315_ (GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);

		// Same row and size formulas as the layout step, so the frame matches the stored card
		// size.
		int rows = Math.max(1, (rewards.size() + COLUMNS - 1) / COLUMNS);
		int gridWidth = COLUMNS * cardWidth + CARD_GAP * (COLUMNS - 1);
		int gridHeight = rows * cardHeight + CARD_GAP * (rows - 1);

		// Draws a dark border rectangle first, then tiles the 32x32 texture 2 px inside it.
		graphics.m_280509_(gridX - 10, gridY - 10, gridX + gridWidth + 10, gridY + gridHeight + 10, 0xFF1E1408);
		graphics.m_280163_(BACKGROUND, gridX - 8, gridY - 8, 0.0F, 0.0F, gridWidth + 16, gridHeight + 16, 32, 32);

		ScreenWidgets.drawHeader(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, gridY - 34);
		// The subtitle key depends on whether there are any rewards; the level is the format
		// argument in both cases.
		ScreenWidgets.drawSubtitle(graphics, this.f_96547_,
				Component.m_237110_(rewards.isEmpty() ? StringTable.getString(1957) : StringTable.getString(1958), level),
				this.f_96543_ / 2, gridY - 22);

		int hovered = cardAt(mouseX, mouseY);
		for (int index = 0; index < rewards.size(); index++) {
			LivingDeathHandler.RewardEntry reward = rewards.get(index);
			EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(reward.entityId()));
			// HashMap.computeIfAbsent stores nothing when the function yields null, so an unknown
			// entity type or a missing client world is tried again on every frame rather than
			// cached as absent.
			Entity entity = entityCache.computeIfAbsent(reward.entityId(),
					id -> type == null || this.f_96541_.f_91073_ == null ? null : type.m_20615_(this.f_96541_.f_91073_));
			int cardX = gridX + index % COLUMNS * (cardWidth + CARD_GAP);
			// The hovered card is drawn 3 px higher, over a translucent shadow offset 2 px right
			// and 3 px down.
			int cardY = gridY + index / COLUMNS * (cardHeight + CARD_GAP) - (index == hovered ? 3 : 0);
			graphics.m_280509_(cardX + 2, cardY + 3, cardX + cardWidth + 2, cardY + cardHeight + 3, 0x66000000);
			EntityCardScreen.renderCard(graphics, this.f_96547_, cardX, cardY, cardWidth, cardHeight, type, entity, reward.getAmount(), mouseX, mouseY);
		}

		// The sidebar sits 26 px right of the grid and spans the framed height.
		if (sidebarWidth > 0) renderSidebar(graphics, gridX + gridWidth + 26, gridY - 10, gridHeight + 20);

		// Widgets are drawn after the cards and the tooltip after the widgets, so the tooltip ends
		// up on top.
		super.m_88315_(graphics, mouseX, mouseY, partialTick);

		if (hovered >= 0) {
			LivingDeathHandler.RewardEntry reward = rewards.get(hovered);
			EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(reward.entityId()));
			// Tooltip lines: the entity's display name, or the raw id when the type is unknown,
			// then the gold amount line and a grey hint.
			graphics.m_280666_(this.f_96547_, List.of(
					type == null ? Component.m_237113_(reward.entityId()) : type.m_20676_().m_6881_(),
					Component.m_237110_(StringTable.getString(1959), BellyManager.formatBelly(reward.getAmount())).m_130940_(ChatFormatting.GOLD),
					Component.m_237115_(StringTable.getString(1960)).m_130940_(ChatFormatting.GRAY)
			), mouseX, mouseY);
		}
	}

	// Draws a framed panel with a title, then one 24 px block per leaderboard entry. Each block
	// holds the rank and name, then the indented value, with any positive bonus right-aligned by
	// its measured text width.
	private void renderSidebar (GuiGraphics graphics, int x, int y, int height) {
		graphics.m_280509_(x, y, x + sidebarWidth, y + height, 0xCC1E1408);
		graphics.m_280509_(x + 1, y + 1, x + sidebarWidth - 1, y + height - 1, 0xCCE8D9B0);

		graphics.m_280653_(this.f_96547_, Component.m_237115_(StringTable.getString(1961)), x + sidebarWidth / 2, y + 6, 0xFF8B1A1A);
		int textY = y + 20;

		if (leaderboard.isEmpty())
			graphics.m_280554_(this.f_96547_, Component.m_237115_(StringTable.getString(1962)), x + 6, textY, sidebarWidth - 12, 0xFF3A2A14);

		// Stops once a block would come within 22 px of the panel bottom; with height 190 the rows
		// start at offsets 20, 44 … 164, so seven fit.
		for (int index = 0; index < leaderboard.size() && textY + 22 < y + height; index++, textY += 24) {
			ContainerEventHandler.LeaderboardEntry entry = leaderboard.get(index);
			graphics.m_280056_(this.f_96547_, (index + 1) + ". " + entry.getName(), x + 6, textY, 0xFF2A1A08, false);
			graphics.m_280056_(this.f_96547_, BellyManager.formatBelly(entry.getValue()), x + 14, textY + 10, 0xFF6B4A10, false);
			if (entry.getBonus() > 0) {
				String bonus = "+" + BellyManager.formatBelly(entry.getBonus());
				graphics.m_280056_(this.f_96547_, bonus, x + sidebarWidth - 6 - this.f_96547_.m_92895_(bonus), textY + 10, 0xFFB01010, false);
			}
		}

		// The footer is placed 30 px above the panel bottom no matter how many entries were drawn.
		graphics.m_280554_(this.f_96547_, Component.m_237115_(StringTable.getString(1963)), x + 6, y + height - 30, sidebarWidth - 12, 0xFF5A4A30);
	}

	@Override
	public boolean m_6375_ (double mouseX, double mouseY, int button) {
		int hovered = cardAt(mouseX, mouseY);
		// Only a left click (button 0) on a card picks it; any other click falls through to the
		// default handling, which reaches the close button.
		if (hovered >= 0 && button == 0) {
			// Sends the chosen entry to the server before closing, without waiting for any reply.
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new LivingDeathHandler.RewardPacket(rewards.get(hovered)));
			this.m_7379_();
			return true;
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	@Override
	public boolean m_7043_ () { return false; }
}
