/*
 * Shows a zoomable, pannable map of the chunks around a region's center chunk. The map is painted
 * once from the client's loaded terrain and tinted per chunk by claim state and by the player's
 * selection. Left-drags on the map select a rectangle of packed chunk keys, other buttons pan, and
 * scrolling zooms about the cursor. All map math is in chunk units: centerX and centerZ are chunk
 * coordinates, and zoom is screen pixels per chunk, 12 by default. Each frame the sidebar prices
 * the selection and enables the send button, which sends the keys to the server and closes the
 * screen.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ChunkMapScreen extends Screen {
    /**
     * The map covers 64 chunks on each side of the region chunk, so 129 chunks per side and a 129
     * × 16 = 2064 pixel square texture at one pixel per block.
     */
    private static final int CHUNK_RADIUS = 64;
    private static final int CHUNK_SPAN = CHUNK_RADIUS * 2 + 1;
    private static final int TEXTURE_SIZE = CHUNK_SPAN * 16;
    private static final double MIN_ZOOM = 2.0;
    private static final double MAX_ZOOM = 48.0;
    private static final int UNAVAILABLE_COLOR = 0x66E03030;
    private static final int CLAIMED_COLOR = 0x6630E040;
    private static final int FREE_COLOR = 0x66E0C030;
    private static final int SELECTED_COLOR = 0x88FFD800;
    private static final int DRAG_COLOR = 0x5540A0FF;
    private static final int GRID_COLOR = 0x22000000;

    private final ShopResetHelper.Region region;
    /**
     * Claims indexed by packed chunk key, so hit tests and tinting are single lookups; a chunk
     * listed in two claims keeps the later one.
     */
    private final Map<Long, ShopResetHelper.ClaimInfo> chunkInfoMap = new HashMap<>();
    /**
     * Packed keys of the chunks chosen for claiming; only unclaimed, in-range chunks are added,
     * and at most 2000 of them.
     */
    private final Set<Long> selectedChunks = new HashSet<>();
    private DynamicTexture mapTexture;
    private ResourceLocation mapTextureLocation;
    private int mapLeft;
    private int mapTop;
    private int mapWidth;
    private int mapHeight;
    private double centerX;
    private double centerZ;
    private double zoom = 12.0;
    private boolean dragging;
    private boolean panning;
    private int dragStartX;
    private int dragStartY;
    private int dragEndX;
    private int dragEndY;
    private ScreenWidgets.EntryButton sendButton;

    public ChunkMapScreen(ShopResetHelper.Region region) {
        super(Component.m_237115_(StringTable.getString(778)));
        this.region = region;
        centerX = region.chunkX + 0.5;
        centerZ = region.chunkZ + 0.5;
        for (ShopResetHelper.ClaimInfo claim : region.claims) {
            for (long chunk : claim.chunkKeys()) {
                chunkInfoMap.put(chunk, claim);
            }
        }
    }

    public static void open(ShopResetHelper.Region region) {
        Minecraft.m_91087_().m_91152_(new ChunkMapScreen(region));
    }

    @Override
    protected void m_7856_() {
        // The map fills the left side and leaves the rightmost 200 pixels for margins and the
        // sidebar.
        mapLeft = 14;
        mapTop = 20;
        mapWidth = f_96543_ - 200;
        mapHeight = f_96544_ - 40;
        // The null check reuses an existing texture if this setup runs again, while the buttons
        // are added fresh each time.
        if (mapTexture == null)
            createMapTexture();
        int sideX = mapLeft + mapWidth + 14;
        int sideW = f_96543_ - sideX - 14;
        // The buttons stack upward from the sidebar bottom, 22 pixels apart. The send button is
        // kept so the sidebar can toggle it, and it sends the selection as a long array before
        // closing.
        sendButton = (ScreenWidgets.EntryButton) m_142416_(ScreenWidgets.createEntryButton(sideX, mapTop + mapHeight - 66, sideW, 18,
                Component.m_237115_(StringTable.getString(779)), button -> {
                    VoidCenturyMod.PACKET_HANDLER.sendToServer(new ShopResetHelper.ClaimPacket(
                            selectedChunks.stream().mapToLong(Long::longValue).toArray()));
                    m_7379_();
                }));
        m_142416_(ScreenWidgets.createEntryButton(sideX, mapTop + mapHeight - 44, sideW, 18,
                Component.m_237115_(StringTable.getString(780)), button -> selectedChunks.clear()));
        m_142416_(ScreenWidgets.createEntryButton(sideX, mapTop + mapHeight - 22, sideW, 18,
                Component.m_237115_(StringTable.getString(609)), button -> m_7379_()));
    }

    // Draws the surface of the loaded chunks around the region center, one pixel per block.
    private void createMapTexture() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        NativeImage image = new NativeImage(TEXTURE_SIZE, TEXTURE_SIZE, false);
        image.m_84997_(0, 0, TEXTURE_SIZE, TEXTURE_SIZE, 0xFF404040);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int cx = 0; cx < CHUNK_SPAN; cx++) {
            for (int cz = 0; cz < CHUNK_SPAN; cz++) {
                int chunkX = region.chunkX - CHUNK_RADIUS + cx;
                int chunkZ = region.chunkZ - CHUNK_RADIUS + cz;
                // Chunks the client level lacks, or all chunks when there is no level, keep the
                // dark grey fill.
                if (level == null || !level.m_7726_().m_5563_(chunkX, chunkZ))
                    continue;
                for (int x = 0; x < 16; x++) {
                    // Shading compares each block with the one just north of it in the same column
                    // and restarts per chunk column, so the first row of every chunk is drawn at
                    // normal brightness.
                    int previous = Integer.MIN_VALUE;
                    for (int z = 0; z < 16; z++) {
                        int worldX = chunkX * 16 + x;
                        int worldZ = chunkZ * 16 + z;
                        // The surface heightmap gives the first free Y above the top block, so
                        // subtracting one reads the top block itself.
                        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, worldX, worldZ) - 1;
                        BlockState state = level.m_8055_(pos.m_122178_(worldX, y, worldZ));
                        MapColor mapColor = state.m_284242_(level, pos);
                        // Higher than the previous block gives HIGH, lower gives LOW, and equal or
                        // first gives NORMAL; for example, heights 64, 66, 66, 65 shade as NORMAL,
                        // HIGH, NORMAL, LOW.
                        MapColor.Brightness shade = previous == Integer.MIN_VALUE || y == previous
                                ? MapColor.Brightness.NORMAL : y > previous
                                ? MapColor.Brightness.HIGH : MapColor.Brightness.LOW;
                        previous = y;
                        image.m_84988_(cx * 16 + x, cz * 16 + z,
                                mapColor == MapColor.f_283808_ ? 0xFF555555 : mapColor.m_284280_(shade));
                    }
                }
            }
        }
        mapTexture = new DynamicTexture(image);
        // The texture is registered under a dynamic name and released again when the screen is
        // removed.
        mapTextureLocation = Minecraft.m_91087_().m_91097_()
                .m_118490_(StringTable.getString(781), mapTexture);
    }

    /**
     * Converts a chunk-space X to a screen X: the offset from centerX times zoom, measured from
     * the map's middle. At zoom 12, a point 2 chunks right of center lands 24 pixels right of the
     * middle.
     */
    private double blockToScreenX(double blockX) {
        return mapLeft + mapWidth / 2.0 + (blockX - centerX) * zoom;
    }

    private double blockToScreenY(double blockZ) {
        return mapTop + mapHeight / 2.0 + (blockZ - centerZ) * zoom;
    }

    /**
     * Inverse of the chunk-to-screen conversion, rounded down to a whole chunk index, so for
     * example -0.3 becomes chunk -1 rather than 0.
     */
    private int screenToChunkX(double screenX) {
        return Mth.m_14107_(centerX + (screenX - mapLeft - mapWidth / 2.0) / zoom);
    }

    private int screenToChunkZ(double screenY) {
        return Mth.m_14107_(centerZ + (screenY - mapTop - mapHeight / 2.0) / zoom);
    }

    private boolean isInMapArea(double screenX, double screenY) {
        return screenX >= mapLeft && screenX < mapLeft + mapWidth
                && screenY >= mapTop && screenY < mapTop + mapHeight;
    }

    /**
     * Both axes must lie within 64 chunks of the region chunk, the same square the texture covers.
     */
    private boolean isChunkInRange(int chunkX, int chunkZ) {
        return Math.abs(chunkX - region.chunkX) <= CHUNK_RADIUS && Math.abs(chunkZ - region.chunkZ) <= CHUNK_RADIUS;
    }

    /**
     * A press inside the map is consumed: the left button anchors a selection drag on the chunk
     * under the cursor, and any other button starts panning.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!isInMapArea(mouseX, mouseY))
            return super.m_6375_(mouseX, mouseY, button);
        if (button == 0) {
            dragging = true;
            dragStartX = dragEndX = screenToChunkX(mouseX);
            dragStartY = dragEndY = screenToChunkZ(mouseY);
        } else {
            panning = true;
        }
        return true;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging) {
            dragEndX = screenToChunkX(mouseX);
            dragEndY = screenToChunkZ(mouseY);
            return true;
        }
        if (panning) {
            // Panning moves the center opposite to the mouse by pixels divided by zoom, so the
            // terrain follows the cursor. The clamp keeps the center inside the textured square,
            // whose far edge is radius plus one chunk.
            centerX = Mth.m_14008_(centerX - dragX / zoom, region.chunkX - CHUNK_RADIUS, region.chunkX + CHUNK_RADIUS + 1);
            centerZ = Mth.m_14008_(centerZ - dragY / zoom, region.chunkZ - CHUNK_RADIUS, region.chunkZ + CHUNK_RADIUS + 1);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (dragging) {
            dragging = false;
            selectChunksInDrag();
            return true;
        }
        panning = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Applies the drag rectangle inclusively on both corners, so dragging from chunk (3, 5) to (1,
     * 2) covers x 1..3 and z 2..5, twelve chunks.
     */
    private void selectChunksInDrag() {
        // Without either modifier the old selection is replaced. With the first it is extended,
        // and with the second the rectangle is removed instead, which wins when both are held.
        boolean keepSelection = m_96637_();
        boolean deselect = m_96639_();
        if (!keepSelection && !deselect)
            selectedChunks.clear();
        for (int x = Math.min(dragStartX, dragEndX); x <= Math.max(dragStartX, dragEndX); x++) {
            for (int z = Math.min(dragStartY, dragEndY); z <= Math.max(dragStartY, dragEndY); z++) {
                long key = ChunkPos.m_45589_(x, z);
                if (deselect) {
                    selectedChunks.remove(key);
                } else if (isChunkInRange(x, z) && !chunkInfoMap.containsKey(key) && selectedChunks.size() < 2000) {
                    selectedChunks.add(key);
                }
            }
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (!isInMapArea(mouseX, mouseY)) return super.m_6050_(mouseX, mouseY, delta);
        // The chunk point under the mouse is found first, and the center is re-solved after
        // zooming so that point stays under the cursor. One step in takes zoom 12 to 15 and one
        // step out takes it to 9.6, clamped to 2..48.
        double focusX = centerX + (mouseX - mapLeft - mapWidth / 2.0) / zoom;
        double focusZ = centerZ + (mouseY - mapTop - mapHeight / 2.0) / zoom;
        zoom = Mth.m_14008_(zoom * (delta > 0 ? 1.25 : 0.8), MIN_ZOOM, MAX_ZOOM);
        centerX = focusX - (mouseX - mapLeft - mapWidth / 2.0) / zoom;
        centerZ = focusZ - (mouseY - mapTop - mapHeight / 2.0) / zoom;
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        ScreenWidgets.drawPanel(graphics, mapLeft, mapTop, mapWidth, mapHeight);
        // Clips everything up to the matching disable call to the map rectangle, so zoomed terrain
        // and tints don't spill over the sidebar.
        graphics.m_280588_(mapLeft, mapTop, mapLeft + mapWidth, mapTop + mapHeight);
        graphics.m_280509_(mapLeft, mapTop, mapLeft + mapWidth, mapTop + mapHeight, 0xFF202020);

        graphics.m_280168_().m_85836_();
        // The texture's top-left corner is the range's corner chunk; scaling by zoom / 16 turns
        // its 16 pixels per chunk into zoom pixels per chunk.
        graphics.m_280168_().m_85837_(blockToScreenX(region.chunkX - CHUNK_RADIUS), blockToScreenY(region.chunkZ - CHUNK_RADIUS), 0);
        graphics.m_280168_().m_85841_((float) (zoom / 16.0), (float) (zoom / 16.0), 1);
        graphics.m_280163_(mapTextureLocation, 0, 0, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        graphics.m_280168_().m_85849_();

        int left = Math.max(region.chunkX - CHUNK_RADIUS, screenToChunkX(mapLeft));
        int right = Math.min(region.chunkX + CHUNK_RADIUS, screenToChunkX(mapLeft + mapWidth));
        int top = Math.max(region.chunkZ - CHUNK_RADIUS, screenToChunkZ(mapTop));
        int bottom = Math.min(region.chunkZ + CHUNK_RADIUS, screenToChunkZ(mapTop + mapHeight));
        boolean grid = zoom >= 6;
        for (int chunkX = left; chunkX <= right; chunkX++) {
            for (int chunkZ = top; chunkZ <= bottom; chunkZ++) {
                long key = ChunkPos.m_45589_(chunkX, chunkZ);
                int x0 = (int) blockToScreenX(chunkX);
                int x1 = (int) blockToScreenX(chunkX + 1);
                int y0 = (int) blockToScreenY(chunkZ);
                int y1 = (int) blockToScreenY(chunkZ + 1);
                ShopResetHelper.ClaimInfo claim = chunkInfoMap.get(key);
                // Tint priority: the selection wins, unclaimed chunks get no tint, then inactive
                // claims, then claims at stage 0, then all other claims.
                int color = selectedChunks.contains(key) ? SELECTED_COLOR
                        : claim == null ? 0
                        : !claim.isActive() ? UNAVAILABLE_COLOR
                        : claim.stage() == 0 ? FREE_COLOR
                        : CLAIMED_COLOR;
                if (color != 0)
                    graphics.m_280509_(x0, y0, x1, y1, color);
                // At zoom 6 and above, each chunk draws its top and left edge lines, which
                // together form the grid.
                if (grid) {
                    graphics.m_280509_(x0, y0, x1, y0 + 1, GRID_COLOR);
                    graphics.m_280509_(x0, y0, x0 + 1, y1, GRID_COLOR);
                }
            }
        }
        if (dragging) {
            int x0 = (int) blockToScreenX(Math.min(dragStartX, dragEndX));
            // The preview adds one to the larger corner so the box includes that chunk, matching
            // the inclusive selection.
            int x1 = (int) blockToScreenX(Math.max(dragStartX, dragEndX) + 1);
            int y0 = (int) blockToScreenY(Math.min(dragStartY, dragEndY));
            int y1 = (int) blockToScreenY(Math.max(dragStartY, dragEndY) + 1);
            graphics.m_280509_(x0, y0, x1, y1, DRAG_COLOR);
            graphics.m_280637_(x0, y0, x1 - x0, y1 - y0, 0xFF40A0FF);
        }
        int centerLeft = (int) blockToScreenX(region.chunkX + 0.5);
        int centerTop = (int) blockToScreenY(region.chunkZ + 0.5);
        graphics.m_280509_(centerLeft - 3, centerTop - 3, centerLeft + 3, centerTop + 3, 0xFFFFFFFF);
        graphics.m_280509_(centerLeft - 2, centerTop - 2, centerLeft + 2, centerTop + 2, 0xFF000000);
        graphics.m_280618_();

        renderSidebar(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Hover tooltips show a claim's owner and name, in green for active claims and red
        // otherwise, and are hidden during a selection drag.
        if (isInMapArea(mouseX, mouseY) && !dragging) {
            ShopResetHelper.ClaimInfo hovered = chunkInfoMap.get(ChunkPos.m_45589_(screenToChunkX(mouseX), screenToChunkZ(mouseY)));
            if (hovered != null) {
                graphics.m_280557_(f_96547_, Component.m_237110_(StringTable.getString(782), hovered.owner(), hovered.name())
                        .m_130940_(hovered.isActive() ? ChatFormatting.GREEN : ChatFormatting.RED), mouseX, mouseY);
            }
        }
    }

    private void renderSidebar(GuiGraphics graphics) {
        int x = mapLeft + mapWidth + 14;
        int w = f_96543_ - x - 14;
        ScreenWidgets.drawPanel(graphics, x, mapTop, w, mapHeight);
        long price = ZoneSavedData.cumulativeChunkCost(selectedChunks.size());
        boolean maxTier = region.tier >= 3;
        boolean afford = region.balance >= price;
        int y = mapTop + 4;
        graphics.m_280614_(f_96547_, f_96539_, x + 4, y, 0xFF2B1A0E, false);
        y += 16;
        y = renderSidebarLine(graphics, x, y, w, Component.m_237110_(StringTable.getString(783), selectedChunks.size(), 2000), 0xFF2B1A0E);
        y = renderSidebarLine(graphics, x, y, w, Component.m_237110_(StringTable.getString(784), BellyManager.formatBelly(price)), afford ? 0xFF7A5200 : 0xFF8E1F18);
        y = renderSidebarLine(graphics, x, y, w, Component.m_237110_(StringTable.getString(785), BellyManager.formatBelly(region.balance)), 0xFF6B5034);
        y = renderSidebarLine(graphics, x, y, w, Component.m_237110_(StringTable.getString(786), region.tier, 3), maxTier ? 0xFF8E1F18 : 0xFF6B5034);
        y += 6;
        for (String line : new String[] {
                StringTable.getString(787), StringTable.getString(788),
                StringTable.getString(789), StringTable.getString(790) }) {
            for (var text : f_96547_.m_92923_(Component.m_237115_(line), w - 8)) {
                // Wrapped help text stops above the button stack, which begins 66 pixels above the
                // map's bottom edge.
                if (y > mapTop + mapHeight - 76)
                    break;
                graphics.m_280649_(f_96547_, text, x + 4, y, 0xFF6B5034, false);
                y += 10;
            }
        }
        // Sending needs a non-empty selection, a tier below 3 and a balance that covers the price.
        sendButton.f_93623_ = !selectedChunks.isEmpty() && !maxTier && afford;
    }

    private int renderSidebarLine(GuiGraphics graphics, int x, int y, int w, Component text, int color) {
        graphics.m_280056_(f_96547_, ScreenWidgets.ellipsize(f_96547_, text, w - 8), x + 4, y, color, false);
        return y + 12;
    }

    @Override
    public void m_7861_() {
        if (mapTextureLocation != null)
            Minecraft.m_91087_().m_91097_().m_118513_(mapTextureLocation);
        super.m_7861_();
    }

    /**
     * Returning false keeps the game running while the map is open.
     */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
