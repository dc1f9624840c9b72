/*
 * Shows a chunk map for selecting territory to claim, built from one MapData snapshot. The
 * constructor indexes every claim by packed chunk key, and the first init renders the surrounding
 * terrain once into a texture that later inits reuse. Mouse handlers update one shared view state
 * (centerX/centerZ in chunk units and zoom in pixels per chunk) plus a drag rectangle that is
 * merged into the selected set on release. Render maps chunks to pixels through that state, draws
 * the texture, the claim overlays and the side panel, and recomputes the claim button's enabled
 * flag each frame. The claim button sends the selected keys, and teardown releases the texture.
 */
package net.mcreator.voidcentury.support;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.belly.Belly;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Chunk map for claiming territory. The area around the player is rendered once
 * into a texture from the top block of each column with simple height shading;
 * claimed chunks and the current selection are drawn on top of it.
 */
@OnlyIn(Dist.CLIENT)
public class WorldMapScreen extends Screen {
	/**
	 * The view reaches 64 chunks each side of the player's chunk, so it is 129 chunks across and
	 * the texture is 2064 px, one pixel per block column.
	 */
	private static final int HALF_VIEW_CHUNKS = 64;

	private static final int VIEW_CHUNKS = HALF_VIEW_CHUNKS * 2 + 1;
	private static final int TEXTURE_SIZE = VIEW_CHUNKS * 16;
	/**
	 * Zoom is measured in screen pixels per chunk.
	 */
	private static final double MIN_ZOOM = 2.0;
	private static final double MAX_ZOOM = 48.0;

	/**
	 * ARGB colours; the partial alpha lets the terrain texture show through the overlays.
	 */
	private static final int COLOR_OPEN = 0x66E03030;
	private static final int COLOR_OWNED = 0x6630E040;
	private static final int COLOR_SAFE_ZONE = 0x66E0C030;
	private static final int COLOR_SELECTED = 0x88FFD800;
	private static final int COLOR_SELECTION_BOX = 0x5540A0FF;
	private static final int COLOR_GRID = 0x22000000;

	private final BoardingHandler.MapData data;
	/**
	 * Packed chunk key to owning claim; if a chunk appears in two claims, the one added later
	 * wins.
	 */
	private final Map<Long, BoardingHandler.ChunkClaim> chunkInfo = new HashMap<>();
	/**
	 * Packed keys of chunks chosen for claiming, capped at 2000 in applySelection.
	 */
	private final Set<Long> selected = new HashSet<>();

	private DynamicTexture mapTexture;
	private ResourceLocation mapTextureId;

	/**
	 * Set on every init; the map leaves 200 px at the right for the side panel.
	 */
	private int mapX, mapY, mapWidth, mapHeight;
	/**
	 * Fractional chunk coordinates of the map centre; starting at +0.5 puts the middle of the
	 * player's chunk in the middle.
	 */
	private double centerX, centerZ;
	private double zoom = 12.0;

	private boolean selecting;
	private boolean panning;
	/**
	 * Chunk coordinates of the drag rectangle's corners, both inclusive.
	 */
	private int startX, startZ, endX, endZ;

	private GuiPanels.StyledButton claimButton;

	public WorldMapScreen(BoardingHandler.MapData data) {
		super(Component.m_237115_(StringDecoder.lookup(331)));
		this.data = data;
		this.centerX = data.chunkX + 0.5;
		this.centerZ = data.chunkZ + 0.5;
		for (BoardingHandler.ChunkClaim claim : data.claims)
			for (long key : claim.chunks())
				chunkInfo.put(key, claim);
	}

	/** Opens the map screen. */
	public static void open(BoardingHandler.MapData mapData) {
		Minecraft.m_91087_().m_91152_(new WorldMapScreen(mapData));
	}

	@Override
	protected void m_7856_() {
		this.mapX = 14;
		this.mapY = 20;
		this.mapWidth = this.f_96543_ - 200;
		this.mapHeight = this.f_96544_ - 40;

		// Built only on the first init, so a resize re-lays out the widgets but keeps the existing
		// texture.
		if (mapTexture == null) buildTexture();

		int panelX = mapX + mapWidth + 14;
		int panelWidth = this.f_96543_ - panelX - 14;
		this.claimButton = m_142416_(GuiPanels.createCenteredButton(panelX, mapY + mapHeight - 66, panelWidth, 18,
			Component.m_237115_(StringDecoder.lookup(332)), b -> {
				// Sends every selected key in one packet, then closes the screen.
				VoidCenturyMod.PACKET_HANDLER.sendToServer(new BoardingHandler.ClaimPacket(selected.stream().mapToLong(Long::longValue).toArray()));
				this.m_7379_();
			}));
		m_142416_(GuiPanels.createCenteredButton(panelX, mapY + mapHeight - 44, panelWidth, 18,
			Component.m_237115_(StringDecoder.lookup(333)), b -> selected.clear()));
		m_142416_(GuiPanels.createCenteredButton(panelX, mapY + mapHeight - 22, panelWidth, 18,
			Component.m_237115_(StringDecoder.lookup(285)), b -> this.m_7379_()));
	}

	private void buildTexture() {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		NativeImage image = new NativeImage(TEXTURE_SIZE, TEXTURE_SIZE, false);
		image.m_84997_(0, 0, TEXTURE_SIZE, TEXTURE_SIZE, 0xFF404040);
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		for (int cx = 0; cx < VIEW_CHUNKS; cx++) {
			for (int cz = 0; cz < VIEW_CHUNKS; cz++) {
				// cx and cz index the texture in chunks, offset so that index 64 is the player's
				// chunk.
				int chunkX = data.chunkX - HALF_VIEW_CHUNKS + cx;
				int chunkZ = data.chunkZ - HALF_VIEW_CHUNKS + cz;
				// Chunks the client has not loaded keep the background fill.
				if (level == null || !level.m_7726_().m_5563_(chunkX, chunkZ))
					continue;
				for (int dx = 0; dx < 16; dx++) {
					// Shading compares each block with the previous dz block in the same column.
					// The value resets for each dx of each chunk, so the first row of every chunk
					// stays NORMAL.
					int prevHeight = Integer.MIN_VALUE;
					for (int dz = 0; dz < 16; dz++) {
						int worldX = chunkX * 16 + dx;
						int worldZ = chunkZ * 16 + dz;
						// The surface heightmap gives the first free y above the top block, so 1
						// is subtracted to sample the block itself.
						int height = level.m_6924_(Heightmap.Types.WORLD_SURFACE, worldX, worldZ) - 1;
						BlockState state = level.m_8055_(pos.m_122178_(worldX, height, worldZ));
						MapColor mapColor = state.m_284242_(level, pos);
						MapColor.Brightness brightness = MapColor.Brightness.NORMAL;
						// Rising terrain is brightened and falling terrain darkened; for example,
						// a height of 66 after 64 gives HIGH.
						if (prevHeight != Integer.MIN_VALUE && height != prevHeight)
							brightness = height > prevHeight ? MapColor.Brightness.HIGH : MapColor.Brightness.LOW;
						prevHeight = height;
						// The one map colour tested here is drawn as a fixed grey instead of its
						// own shade.
						int pixel = mapColor == MapColor.f_283808_ ? 0xFF555555 : mapColor.m_284280_(brightness);
						image.m_84988_(cx * 16 + dx, cz * 16 + dz, pixel);
					}
				}
			}
		}

		mapTexture = new DynamicTexture(image);
		// The id returned here is what render draws with and what teardown releases.
		mapTextureId = Minecraft.m_91087_().m_91097_().m_118490_(StringDecoder.lookup(334), mapTexture);
	}

	/**
	 * Screen position equals the map's centre pixel plus the chunk's offset from centerX times
	 * zoom. For example, with zoom 12, centerX 10.5, mapX 14 and mapWidth 440, chunk 10 lands at
	 * 234 − 6 = 228.
	 */
	private double toScreenX(double chunkX) {
		return mapX + mapWidth / 2.0 + (chunkX - centerX) * zoom;
	}

	private double toScreenY(double chunkZ) {
		return mapY + mapHeight / 2.0 + (chunkZ - centerZ) * zoom;
	}

	/**
	 * Inverse of toScreenX, floored to a whole chunk: pixel 228 gives floor(10.5 − 0.5) = 10.
	 */
	private int toChunkX(double screenX) {
		return Mth.m_14107_(centerX + (screenX - mapX - mapWidth / 2.0) / zoom);
	}

	private int toChunkZ(double screenY) {
		return Mth.m_14107_(centerZ + (screenY - mapY - mapHeight / 2.0) / zoom);
	}

	private boolean isInsideMap(double mouseX, double mouseY) {
		return mouseX >= mapX && mouseX < mapX + mapWidth && mouseY >= mapY && mouseY < mapY + mapHeight;
	}

	private boolean isInRange(int chunkX, int chunkZ) {
		// The same square the texture covers, centred on the player's chunk.
		return Math.abs(chunkX - data.chunkX) <= HALF_VIEW_CHUNKS && Math.abs(chunkZ - data.chunkZ) <= HALF_VIEW_CHUNKS;
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (!isInsideMap(mouseX, mouseY))
			return super.m_6375_(mouseX, mouseY, button);
		// The left button starts a one-chunk rectangle under the cursor; any other button pans
		// instead.
		if (button == 0) {
			selecting = true;
			endX = startX = toChunkX(mouseX);
			endZ = startZ = toChunkZ(mouseY);
		} else {
			panning = true;
		}
		return true;
	}

	@Override
	public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (selecting) {
			endX = toChunkX(mouseX);
			endZ = toChunkZ(mouseY);
			return true;
		}
		if (panning) {
			// Drag pixels divided by zoom give chunks, so 24 px at zoom 12 moves the view 2
			// chunks. The clamp keeps the centre within the texture's span, from chunkX − 64 to
			// chunkX + 65.
			centerX = Mth.m_14008_(centerX - dragX / zoom, data.chunkX - HALF_VIEW_CHUNKS, data.chunkX + HALF_VIEW_CHUNKS + 1);
			centerZ = Mth.m_14008_(centerZ - dragY / zoom, data.chunkZ - HALF_VIEW_CHUNKS, data.chunkZ + HALF_VIEW_CHUNKS + 1);
			return true;
		}
		return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean m_6348_(double mouseX, double mouseY, int button) {
		// Releasing ends a selection and merges it into the set; otherwise any pan simply stops.
		if (selecting) {
			selecting = false;
			applySelection();
			return true;
		}
		panning = false;
		return super.m_6348_(mouseX, mouseY, button);
	}

	/** Applies the dragged rectangle: one modifier adds to the selection, the other removes from it, none replaces it. */
	private void applySelection() {
		// If both modifier checks hold, removal wins.
		boolean add = Screen.m_96637_();
		boolean remove = Screen.m_96639_();
		if (!add && !remove) selected.clear();
		for (int cx = Math.min(startX, endX); cx <= Math.max(startX, endX); cx++) {
			for (int cz = Math.min(startZ, endZ); cz <= Math.max(startZ, endZ); cz++) {
				long key = ChunkPos.m_45589_(cx, cz);
				// Removal ignores range and claims. Adding takes only unclaimed chunks within view
				// range, and only while fewer than 2000 are selected.
				if (remove) selected.remove(key);
				else if (isInRange(cx, cz) && !chunkInfo.containsKey(key) && selected.size() < 2000)
					selected.add(key);
			}
		}
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
		if (!isInsideMap(mouseX, mouseY))
			return super.m_6050_(mouseX, mouseY, scrollDelta);
		// Zoom around the point under the cursor.
		double worldX = centerX + (mouseX - mapX - mapWidth / 2.0) / zoom;
		double worldZ = centerZ + (mouseY - mapY - mapHeight / 2.0) / zoom;
		zoom = Mth.m_14008_(zoom * (scrollDelta > 0 ? 1.25 : 0.8), MIN_ZOOM, MAX_ZOOM);
		centerX = worldX - (mouseX - mapX - mapWidth / 2.0) / zoom;
		centerZ = worldZ - (mouseY - mapY - mapHeight / 2.0) / zoom;
		return true;
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		m_280273_(g);
		GuiPanels.drawPanel(g, mapX, mapY, mapWidth, mapHeight);

		// Clip so texture and chunk grid never draw over the side panel.
		g.m_280588_(mapX, mapY, mapX + mapWidth, mapY + mapHeight);
		g.m_280509_(mapX, mapY, mapX + mapWidth, mapY + mapHeight, 0xFF202020);

		g.m_280168_().m_85836_();
		// Moves the origin to the screen position of the texture's top-left chunk corner. It then
		// scales by zoom/16 because the texture has 16 px per chunk, so zoom 12 gives 0.75.
		g.m_280168_().m_85837_(toScreenX(data.chunkX - HALF_VIEW_CHUNKS), toScreenY(data.chunkZ - HALF_VIEW_CHUNKS), 0);
		g.m_280168_().m_85841_((float) (zoom / 16.0), (float) (zoom / 16.0), 1);
		g.m_280163_(mapTextureId, 0, 0, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
		g.m_280168_().m_85849_();

		// Iterates only chunks that are both visible and inside the texture's range.
		int cxStart = Math.max(data.chunkX - HALF_VIEW_CHUNKS, toChunkX(mapX));
		int cxEnd = Math.min(data.chunkX + HALF_VIEW_CHUNKS, toChunkX(mapX + mapWidth));
		int czStart = Math.max(data.chunkZ - HALF_VIEW_CHUNKS, toChunkZ(mapY));
		int czEnd = Math.min(data.chunkZ + HALF_VIEW_CHUNKS, toChunkZ(mapY + mapHeight));
		// Grid lines only from zoom 6 up.
		boolean drawGrid = zoom >= 6.0;

		for (int cx = cxStart; cx <= cxEnd; cx++) {
			for (int cz = czStart; cz <= czEnd; cz++) {
				long key = ChunkPos.m_45589_(cx, cz);
				int l = (int) toScreenX(cx), r = (int) toScreenX(cx + 1);
				int t = (int) toScreenY(cz), b = (int) toScreenY(cz + 1);
				BoardingHandler.ChunkClaim claim = chunkInfo.get(key);
				// Priority order: selected first, then unclaimed (no fill), not allied, level 0,
				// and finally other allied claims.
				int fill = selected.contains(key) ? COLOR_SELECTED
					: claim == null ? 0
					: !claim.allied() ? COLOR_OPEN
					: claim.level() == 0 ? COLOR_SAFE_ZONE : COLOR_OWNED;
				if (fill != 0) g.m_280509_(l, t, r, b, fill);
				if (drawGrid) {
					// Only the top and left edges are drawn per chunk, since neighbouring chunks
					// supply the other edges.
					g.m_280509_(l, t, r, t + 1, COLOR_GRID);
					g.m_280509_(l, t, l + 1, b, COLOR_GRID);
				}
			}
		}

		if (selecting) {
			int l = (int) toScreenX(Math.min(startX, endX));
			// The +1 makes the inclusive end chunk fully covered.
			int r = (int) toScreenX(Math.max(startX, endX) + 1);
			int t = (int) toScreenY(Math.min(startZ, endZ));
			int b = (int) toScreenY(Math.max(startZ, endZ) + 1);
			g.m_280509_(l, t, r, b, COLOR_SELECTION_BOX);
			g.m_280637_(l, t, r - l, b - t, 0xFF40A0FF);
		}

		// Player position marker.
		int playerX = (int) toScreenX(data.chunkX + 0.5);
		int playerZ = (int) toScreenY(data.chunkZ + 0.5);
		g.m_280509_(playerX - 3, playerZ - 3, playerX + 3, playerZ + 3, 0xFFFFFFFF);
		g.m_280509_(playerX - 2, playerZ - 2, playerX + 2, playerZ + 2, 0xFF000000);

		// Ends the clipping so the side panel and widgets can draw outside the map.
		g.m_280618_();

		renderClaimPanel(g);
		super.m_88315_(g, mouseX, mouseY, partialTick);

		// The hover tooltip is suppressed while a selection drag is in progress.
		if (isInsideMap(mouseX, mouseY) && !selecting) {
			long hoverKey = ChunkPos.m_45589_(toChunkX(mouseX), toChunkZ(mouseY));
			BoardingHandler.ChunkClaim claim = chunkInfo.get(hoverKey);
			if (claim != null) {
				g.m_280557_(f_96547_, Component.m_237110_(StringDecoder.lookup(335),
					claim.name(), claim.owner())
					.m_130940_(claim.allied() ? ChatFormatting.GREEN : ChatFormatting.RED), mouseX, mouseY);
			}
		}
	}

	private void renderClaimPanel(GuiGraphics g) {
		int panelX = mapX + mapWidth + 14;
		int panelWidth = this.f_96543_ - panelX - 14;
		GuiPanels.drawPanel(g, panelX, mapY, panelWidth, mapHeight);

		// Price of claiming every currently selected chunk.
		long cost = BoardingManager.cumulativeCost(selected.size());
		// Claiming stops at 3 existing claims.
		boolean limitReached = data.claimCount >= 3;
		boolean affordable = data.balance >= cost;
		int y = mapY + 4;
		g.m_280614_(f_96547_, f_96539_, panelX + 4, y, 0xFF2B1A0E, false);
		y += 16;
		y = drawWrappedLine(g, panelX, y, panelWidth, Component.m_237110_(StringDecoder.lookup(336),
			selected.size(), 2000), 0xFF2B1A0E);
		y = drawWrappedLine(g, panelX, y, panelWidth, Component.m_237110_(StringDecoder.lookup(337),
			Belly.formatBelly(cost)), affordable ? 0xFF7A5200 : 0xFF8E1F18);
		y = drawWrappedLine(g, panelX, y, panelWidth, Component.m_237110_(StringDecoder.lookup(338),
			Belly.formatBelly(data.balance)), 0xFF6B5034);
		y = drawWrappedLine(g, panelX, y, panelWidth, Component.m_237110_(StringDecoder.lookup(339),
			data.claimCount, 3), limitReached ? 0xFF8E1F18 : 0xFF6B5034);
		y += 6;
		for (String hintKey : new String[]{StringDecoder.lookup(340), StringDecoder.lookup(341),
			StringDecoder.lookup(342), StringDecoder.lookup(343)}) {
			for (FormattedCharSequence line : f_96547_.m_92923_(Component.m_237115_(hintKey), panelWidth - 8)) {
				// Stops a hint once y passes 76 px above the map bottom, above the buttons
				// starting at 66 px. Any later hints then break on their first line.
				if (y > mapY + mapHeight - 76) break;
				g.m_280649_(f_96547_, line, panelX + 4, y, 0xFF6B5034, false);
				y += 10;
			}
		}

		// Recomputed every frame, so selection changes enable or disable claiming immediately.
		claimButton.f_93623_ = !selected.isEmpty() && !limitReached && affordable;
	}

	private int drawWrappedLine(GuiGraphics g, int panelX, int y, int panelWidth, Component text, int color) {
		// Trimmed to the panel width minus 8 px of padding; each line advances y by 12.
		g.m_280056_(f_96547_, GuiPanels.trimText(f_96547_, text, panelWidth - 8), panelX + 4, y, color, false);
		return y + 12;
	}

	@Override
	public void m_7861_() {
		// Hands the registered texture back to the texture manager; the null check covers a screen
		// whose texture was never built.
		if (mapTextureId != null) Minecraft.m_91087_().m_91097_().m_118513_(mapTextureId);
		super.m_7861_();
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
