/*
 * Shows a top-down terrain map of a 129×129 chunk square around the domain's origin chunk, lets
 * the player box-select unclaimed chunks, and sends the selection to the server as a claim. The
 * terrain is baked once into a dynamic texture when the screen is first laid out. Each frame it is
 * drawn under a pan and zoom viewport, with claim, selection and grid overlays and a side panel
 * for price and limits. Mouse press, drag and release share the selecting and panning flags and
 * the drag rectangle. The selection is applied to the client-side set only on release, and the
 * confirm button's enabled state is recomputed every frame from that set.
 */
package net.mcreator.voidcentury.ability;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;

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
 * Interactive map screen for selecting and purchasing domain chunks. Shows a top-down map of terrain
 * covering the area around the domain's origin chunk, allows drag-selection (rubber-band) and
 * alt-drag deselection, and sends the chosen chunks to the server.
 */
@OnlyIn(Dist.CLIENT)
public class DomainMapScreen extends Screen {

    /** Half-width of the mappable area, in chunks. */
    private static final int MAP_RADIUS = 64;
    /**
     * 64 + 64 + 1 = 129 chunks per side, so the origin chunk sits exactly in the middle column and
     * row.
     */
    private static final int MAP_TEXTURE_CHUNKS = MAP_RADIUS * 2 + 1;
    /**
     * 129 × 16 = 2064 texture pixels per side, one pixel per block column.
     */
    private static final int MAP_TEXTURE_SIZE = MAP_TEXTURE_CHUNKS * 16;

    /**
     * Zoom is in screen pixels per chunk, so at 2.0 a chunk is two pixels wide and at 48.0 it is
     * 48.
     */
    private static final double MIN_ZOOM = 2.0;
    private static final double MAX_ZOOM = 48.0;

    private static final int COLOR_CLAIMED_FREE = 0x66E03030;
    private static final int COLOR_CLAIMED_OWNED = 0x66E0C030;
    private static final int COLOR_CLAIMED_OTHER = 0x6630E040;
    private static final int COLOR_SELECTED = 0x88FFD800;
    private static final int COLOR_SELECTION_OUTLINE = 0x5540A0FF;
    private static final int COLOR_GRID = 0x22000000;

    private final DomainController.Domain domain;
    /**
     * Index from packed chunk key to the claim covering it, built once in the constructor. Render,
     * hover and selection code look it up with ChunkPos.m_45589_ keys.
     */
    private final Map<Long, DomainController.ChunkClaim> claimsByChunk = new HashMap<>();
    /**
     * Packed keys of chunks picked for purchase. These stay on the client until confirm and are
     * capped at 2000 by applySelection.
     */
    private final Set<Long> selectedChunks = new HashSet<>();

    private DynamicTexture mapTexture;
    private ResourceLocation mapTextureLocation;

    // Map viewport geometry (the area taken by the terrain map on the left of the screen).
    private int mapLeft, mapTop, mapWidth, mapHeight;
    /**
     * Fractional chunk coordinates shown at the centre of the map viewport. Panning and zooming
     * move it, and every coordinate conversion is relative to it.
     */
    private double centerChunkX, centerChunkZ;
    private double zoom = 12.0; // screen pixels per chunk

    /**
     * Set on mouse press inside the map: selecting for button 0, panning for any other button.
     * Drag and release read them.
     */
    private boolean selecting;
    private boolean panning;
    /**
     * Drag rectangle corners in absolute chunk coordinates, both inclusive. They need not be
     * ordered, so readers take min and max.
     */
    private int selectStartX, selectStartZ, selectEndX, selectEndZ;
    private ParchmentGui.ParchmentButton confirmButton;

    public DomainMapScreen(DomainController.Domain domain) {
        super(Component.m_237115_("gui.voidcentury.domain.map"));
        this.domain = domain;
        // Adding 0.5 centres the view on the middle of the origin chunk rather than on its corner.
        this.centerChunkX = domain.originX + 0.5;
        this.centerChunkZ = domain.originZ + 0.5;
        for (DomainController.ChunkClaim claim : domain.claims) {
            for (long key : claim.chunks()) {
                // If two claims list the same chunk, the later one in domain.claims wins.
                claimsByChunk.put(key, claim);
            }
        }
    }

    /** Opens the map screen for the given domain. */
    public static void open(DomainController.Domain domain) {
        // Hands a freshly built screen to m_91152_, so each call starts with an empty selection
        // and a new texture.
        Minecraft.m_91087_().m_91152_(new DomainMapScreen(domain));
    }

    @Override
    protected void m_7856_() {
        // Layout keeps 200 pixels on the right for the side panel. With 14 padding on both sides
        // of it, sideWidth comes to 200 − 42 = 158 pixels.
        int padding = 14;
        mapLeft = padding;
        mapTop = 20;
        mapWidth = this.f_96543_ - 200;
        mapHeight = this.f_96544_ - mapTop - 20;
        // This method can run again on the same instance. The guard bakes and registers the
        // texture only once.
        if (mapTexture == null) {
            buildMapTexture();
        }
        int sideLeft = mapLeft + mapWidth + padding;
        int sideWidth = this.f_96543_ - sideLeft - padding;
        int sideY = mapTop;
        // The three buttons sit 22 pixels apart at 66, 44 and 22 above the panel bottom.
        // drawSidePanel keeps the help text above the 76-pixel mark so it stays clear of them.
        this.confirmButton = (ParchmentGui.ParchmentButton)this.m_142416_(ParchmentGui.createCenteredButton(sideLeft, sideY + mapHeight - 66, sideWidth, 18, Component.m_237115_("gui.voidcentury.domain.confirm"), e -> {
            // Sends every selected key in one packet, then calls m_7379_. The set itself is not
            // cleared here.
            VoidCenturyMod.PACKET_HANDLER.sendToServer(new DomainController.ClaimPacket(this.selectedChunks.stream().mapToLong(Long::longValue).toArray()));
            this.m_7379_();
        }));
        // Clears only the local selection. Nothing is sent.
        this.m_142416_(ParchmentGui.createCenteredButton(sideLeft, sideY + mapHeight - 44, sideWidth, 18, Component.m_237115_("gui.voidcentury.domain.clear"), e -> this.selectedChunks.clear()));
        this.m_142416_(ParchmentGui.createCenteredButton(sideLeft, sideY + mapHeight - 22, sideWidth, 18, Component.m_237115_("gui.cancel"), e -> this.m_7379_()));
    }

    /**
     * Pre-renders the terrain colors of the chunks around the domain's origin chunk into a dynamic
     * texture, using the topmost block of each column. Height shading uses the pattern Minecraft's
     * own maps use.
     */
    private void buildMapTexture() {
        // If no level is present, no chunk passes the check below and the whole texture stays the
        // fill colour.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        NativeImage image = new NativeImage(MAP_TEXTURE_SIZE, MAP_TEXTURE_SIZE, false);
        // Pixels are only overwritten for chunks that pass the check below, so any chunk the check
        // rejects keeps this colour.
        image.m_84997_(0, 0, MAP_TEXTURE_SIZE, MAP_TEXTURE_SIZE, 0xFF404040); // dark gray for unloaded chunks
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int cx = 0; cx < MAP_TEXTURE_CHUNKS; ++cx) {
            for (int cz = 0; cz < MAP_TEXTURE_CHUNKS; ++cz) {
                // Texture column cx = 0 maps to chunk originX − 64, and cx = 128 maps to originX +
                // 64.
                int chunkX = domain.originX - MAP_RADIUS + cx;
                int chunkZ = domain.originZ - MAP_RADIUS + cz;
                // Chunks that fail the m_5563_ check on the chunk source are skipped, and their
                // 16×16 block stays gray.
                if (level == null || !level.m_7726_().m_5563_(chunkX, chunkZ)) {
                    continue;
                }
                for (int x = 0; x < 16; ++x) {
                    // Reset for each x column inside each chunk, so the first z row of every chunk
                    // is always drawn at NORMAL brightness.
                    int previousY = Integer.MIN_VALUE;
                    for (int z = 0; z < 16; ++z) {
                        int worldX = chunkX * 16 + x;
                        int worldZ = chunkZ * 16 + z;
                        // The heightmap value is one above the top block, so subtracting 1 gives
                        // the block actually sampled.
                        int topY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, worldX, worldZ) - 1;
                        BlockState state = level.m_8055_(pos.m_122178_(worldX, topY, worldZ));
                        MapColor mapColor = state.m_284242_(level, pos);
                        MapColor.Brightness brightness = MapColor.Brightness.NORMAL;
                        // Shading compares with the block one step lower in z in the same column:
                        // higher gives HIGH, lower gives LOW, and equal height stays NORMAL.
                        if (previousY != Integer.MIN_VALUE && topY != previousY) {
                            brightness = topY > previousY ? MapColor.Brightness.HIGH : MapColor.Brightness.LOW;
                        }
                        previousY = topY;
                        // The colour f_283808_ is drawn as a fixed opaque gray instead of its own
                        // colour.
                        int argb = mapColor == MapColor.f_283808_ ? 0xFF555555 : mapColor.m_284280_(brightness);
                        // Texture x follows world X and texture y follows world Z, matching the
                        // screen axes used by chunkToScreenX and chunkToScreenZ.
                        image.m_84988_(cx * 16 + x, cz * 16 + z, argb);
                    }
                }
            }
        }
        mapTexture = new DynamicTexture(image);
        // m_118490_ registers the texture and returns the location that render draws and m_7861_
        // releases.
        mapTextureLocation = Minecraft.m_91087_().m_91097_().m_118490_("voidcentury_domain_map", mapTexture);
    }

    /** Converts an absolute chunk X coordinate to a screen X coordinate. */
    private double chunkToScreenX(double chunkX) {
        // Example: mapLeft 14, mapWidth 400, centre 10.5, zoom 12. Chunk 11 then lands at 14 + 200
        // + 0.5 × 12 = 220.
        return this.mapLeft + this.mapWidth / 2.0 + (chunkX - this.centerChunkX) * this.zoom;
    }

    private double chunkToScreenZ(double chunkZ) {
        return this.mapTop + this.mapHeight / 2.0 + (chunkZ - this.centerChunkZ) * this.zoom;
    }

    /** Converts a screen X coordinate to an absolute chunk X coordinate (integer chunks). */
    private int screenToChunkX(double screenX) {
        // Inverse of chunkToScreenX, floored. With the same numbers, screen 208 gives 10.5 + (208
        // − 214) / 12 = 10.0, which is chunk 10.
        return Mth.m_14107_(this.centerChunkX + (screenX - this.mapLeft - this.mapWidth / 2.0) / this.zoom);
    }

    private int screenToChunkZ(double screenZ) {
        return Mth.m_14107_(this.centerChunkZ + (screenZ - this.mapTop - this.mapHeight / 2.0) / this.zoom);
    }

    private boolean isInsideMap(double x, double y) {
        return x >= this.mapLeft && x < this.mapLeft + this.mapWidth && y >= this.mapTop && y < this.mapTop + this.mapHeight;
    }

    /**
     * Inclusive test on a 129×129 square, the same area the texture covers.
     */
    private boolean isInLoadedArea(int chunkX, int chunkZ) {
        return Math.abs(chunkX - this.domain.originX) <= MAP_RADIUS && Math.abs(chunkZ - this.domain.originZ) <= MAP_RADIUS;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Presses outside the map fall through to the default handling, which is where the
        // side-panel buttons receive clicks.
        if (!this.isInsideMap(mouseX, mouseY)) {
            return super.m_6375_(mouseX, mouseY, button);
        }
        if (button == 0) {
            this.selecting = true;
            this.selectStartX = this.selectEndX = this.screenToChunkX(mouseX);
            this.selectStartZ = this.selectEndZ = this.screenToChunkZ(mouseY);
        } else {
            this.panning = true;
        }
        return true;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
        if (this.selecting) {
            this.selectEndX = this.screenToChunkX(mouseX);
            this.selectEndZ = this.screenToChunkZ(mouseY);
            return true;
        }
        if (this.panning) {
            // The drag delta in pixels divided by zoom gives chunks, and subtracting it makes the
            // map follow the cursor. At zoom 12, a 24-pixel drag right moves the centre 2 chunks
            // toward lower X. The centre is clamped to the texture's outer edges, originX − 64
            // through originX + 65.
            this.centerChunkX = Mth.m_14008_(this.centerChunkX - dx / this.zoom, this.domain.originX - MAP_RADIUS, this.domain.originX + MAP_RADIUS + 1);
            this.centerChunkZ = Mth.m_14008_(this.centerChunkZ - dy / this.zoom, this.domain.originZ - MAP_RADIUS, this.domain.originZ + MAP_RADIUS + 1);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dx, dy);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // The release ends a box selection and applies it. Other releases clear panning.
        if (this.selecting) {
            this.selecting = false;
            this.applySelection();
            return true;
        }
        this.panning = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Applies the rubber-band selection: holding ctrl adds to the current selection, holding alt
     * removes from it, otherwise the selection is replaced. All changes stay client-side until the
     * player confirms the purchase.
     */
    private void applySelection() {
        // m_96637_ gives add mode and m_96639_ gives remove mode. With neither set, the selection
        // is replaced.
        boolean add = this.m_96637_();
        boolean remove = this.m_96639_();
        if (!add && !remove) {
            this.selectedChunks.clear();
        }
        // Ordering the corners lets a drag in any direction cover the same inclusive rectangle.
        int minX = Math.min(this.selectStartX, this.selectEndX);
        int maxX = Math.max(this.selectStartX, this.selectEndX);
        int minZ = Math.min(this.selectStartZ, this.selectEndZ);
        int maxZ = Math.max(this.selectStartZ, this.selectEndZ);
        for (int x = minX; x <= maxX; ++x) {
            for (int z = minZ; z <= maxZ; ++z) {
                long key = ChunkPos.m_45589_(x, z);
                // Removal skips the bound, claim and cap checks, so it can drop any key in the
                // rectangle. If both modes are set, removal wins because the set was not cleared
                // and this branch runs first.
                if (remove) {
                    this.selectedChunks.remove(key);
                    continue;
                }
                // Adding skips chunks outside the mapped square and chunks already claimed. It
                // stops adding once 2000 keys are held, but the loop keeps walking the rectangle.
                if (!this.isInLoadedArea(x, z) || this.claimsByChunk.containsKey(key) || this.selectedChunks.size() >= 2000) continue;
                this.selectedChunks.add(key);
            }
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scroll) {
        if (!this.isInsideMap(mouseX, mouseY)) {
            return super.m_6050_(mouseX, mouseY, scroll);
        }
        // Finds the fractional chunk under the cursor before zooming, so that the centre can be
        // moved to keep that same point under the cursor.
        double worldX = this.centerChunkX + (mouseX - this.mapLeft - this.mapWidth / 2.0) / this.zoom;
        double worldZ = this.centerChunkZ + (mouseY - this.mapTop - this.mapHeight / 2.0) / this.zoom;
        // Each notch multiplies zoom by 1.25 or 0.8, so 12 becomes 15 and then returns to 12. The
        // result is clamped to 2.0–48.0.
        this.zoom = Mth.m_14008_(this.zoom * (scroll > 0.0 ? 1.25 : 0.8), MIN_ZOOM, MAX_ZOOM);
        // Solving the screen mapping for the centre keeps worldX at mouseX under the new zoom.
        this.centerChunkX = worldX - (mouseX - this.mapLeft - this.mapWidth / 2.0) / this.zoom;
        this.centerChunkZ = worldZ - (mouseY - this.mapTop - this.mapHeight / 2.0) / this.zoom;
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gfx);
        ParchmentGui.drawPanel(gfx, this.mapLeft, this.mapTop, this.mapWidth, this.mapHeight);
        // Everything drawn from here until m_280618_ is the map-area content.
        gfx.m_280588_(this.mapLeft, this.mapTop, this.mapLeft + this.mapWidth, this.mapTop + this.mapHeight);
        gfx.m_280509_(this.mapLeft, this.mapTop, this.mapLeft + this.mapWidth, this.mapTop + this.mapHeight, -14671840);
        PoseStack pose = gfx.m_280168_();
        pose.m_85836_();
        // Moves the origin to the screen position of the texture's top-left chunk corner.
        pose.m_85837_(this.chunkToScreenX((double)(this.domain.originX - MAP_RADIUS)), this.chunkToScreenZ((double)(this.domain.originZ - MAP_RADIUS)), 0.0);
        // The texture has 16 pixels per chunk, so scaling by zoom / 16 makes each chunk span zoom
        // screen pixels. At zoom 12 the scale is 0.75.
        float scale = (float)(this.zoom / 16.0);
        pose.m_85841_(scale, scale, 1.0f);
        gfx.m_280163_(this.mapTextureLocation, 0, 0, 0.0f, 0.0f, MAP_TEXTURE_SIZE, MAP_TEXTURE_SIZE, MAP_TEXTURE_SIZE, MAP_TEXTURE_SIZE);
        pose.m_85849_();
        // Overlays are drawn only for chunks that are both within the viewport edges and within
        // the mapped square.
        int minX = Math.max(this.domain.originX - MAP_RADIUS, this.screenToChunkX((double)this.mapLeft));
        int maxX = Math.min(this.domain.originX + MAP_RADIUS, this.screenToChunkX((double)(this.mapLeft + this.mapWidth)));
        int minZ = Math.max(this.domain.originZ - MAP_RADIUS, this.screenToChunkZ((double)this.mapTop));
        int maxZ = Math.min(this.domain.originZ + MAP_RADIUS, this.screenToChunkZ((double)(this.mapTop + this.mapHeight)));
        // Below 6 pixels per chunk the grid lines would cover most of each cell, so the grid is
        // hidden.
        boolean showGrid = this.zoom >= 6.0;
        for (int x = minX; x <= maxX; ++x) {
            for (int z = minZ; z <= maxZ; ++z) {
                long key = ChunkPos.m_45589_(x, z);
                // Cell edges come from the neighbouring chunk's left and top coordinates, so
                // adjacent cells share edges without gaps from rounding.
                int sx0 = (int)this.chunkToScreenX((double)x);
                int sx1 = (int)this.chunkToScreenX((double)(x + 1));
                int sz0 = (int)this.chunkToScreenZ((double)z);
                int sz1 = (int)this.chunkToScreenZ((double)(z + 1));
                DomainController.ChunkClaim claim = this.claimsByChunk.get(key);
                int fill = 0;
                // Selection colour takes priority over claim colour.
                if (this.selectedChunks.contains(key)) {
                    fill = COLOR_SELECTED;
                } else if (claim != null) {
                    // A claim that is not friendly uses COLOR_CLAIMED_FREE. A friendly claim uses
                    // COLOR_CLAIMED_OWNED for role 0 and COLOR_CLAIMED_OTHER for any other role.
                    fill = !claim.friendly() ? COLOR_CLAIMED_FREE : claim.role() == 0 ? COLOR_CLAIMED_OWNED : COLOR_CLAIMED_OTHER;
                }
                if (fill != 0) {
                    gfx.m_280509_(sx0, sz0, sx1, sz1, fill);
                }
                // Only the top and left edges of each cell are drawn. The neighbouring cell draws
                // the others.
                if (!showGrid) continue;
                gfx.m_280509_(sx0, sz0, sx1, sz0 + 1, 0x22000000);
                gfx.m_280509_(sx0, sz0, sx0 + 1, sz1, 0x22000000);
            }
        }
        if (this.selecting) {
            int selMinX = Math.min(this.selectStartX, this.selectEndX);
            // The +1 turns the inclusive end chunk into the next chunk's start edge, so a
            // single-chunk drag still shows a full cell.
            int selMaxX = Math.max(this.selectStartX, this.selectEndX) + 1;
            int selMinZ = Math.min(this.selectStartZ, this.selectEndZ);
            int selMaxZ = Math.max(this.selectStartZ, this.selectEndZ) + 1;
            int sx0 = (int)this.chunkToScreenX((double)selMinX);
            int sx1 = (int)this.chunkToScreenX((double)selMaxX);
            int sz0 = (int)this.chunkToScreenZ((double)selMinZ);
            int sz1 = (int)this.chunkToScreenZ((double)selMaxZ);
            gfx.m_280509_(sx0, sz0, sx1, sz1, COLOR_SELECTION_OUTLINE);
            gfx.m_280637_(sx0, sz0, sx1 - sx0, sz1 - sz0, -12541697);
        }
        // marker at the center of the domain's origin chunk
        int postX = (int)this.chunkToScreenX((double)(this.domain.originX + 0.5));
        // The marker is a 6×6 outer square with a 4×4 inner square over it.
        int postZ = (int)this.chunkToScreenZ((double)(this.domain.originZ + 0.5));
        gfx.m_280509_(postX - 3, postZ - 3, postX + 3, postZ + 3, -1);
        gfx.m_280509_(postX - 2, postZ - 2, postX + 2, postZ + 2, -16777216);
        gfx.m_280618_();
        // The side panel and the default rendering, which draws the buttons, come after the map
        // section so they sit on top of it.
        this.drawSidePanel(gfx);
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
        // The hover tooltip is suppressed during a drag, and it appears only over claimed chunks.
        if (this.isInsideMap((double)mouseX, (double)mouseY) && !this.selecting) {
            long hoveredKey = ChunkPos.m_45589_(this.screenToChunkX((double)mouseX), this.screenToChunkZ((double)mouseY));
            DomainController.ChunkClaim claim = this.claimsByChunk.get(hoveredKey);
            if (claim != null) {
                // The text is green for friendly claims and red otherwise.
                Component tooltip = Component.m_237110_("gui.voidcentury.domain.owner", new Object[]{claim.ownerName(), claim.name()}).m_130940_(claim.friendly() ? ChatFormatting.GREEN : ChatFormatting.RED);
                gfx.m_280557_(this.f_96547_, tooltip, mouseX, mouseY);
            }
        }
    }

    private void drawSidePanel(GuiGraphics gfx) {
        int padding = 14;
        // Recomputes the same geometry as the layout method, so the two must change together.
        int sideLeft = this.mapLeft + this.mapWidth + padding;
        int sideWidth = this.f_96543_ - sideLeft - padding;
        ParchmentGui.drawPanel(gfx, sideLeft, this.mapTop, sideWidth, this.mapHeight);
        // The price depends only on how many chunks are selected.
        long cost = DomainSavedData.priceForCount(this.selectedChunks.size());
        // 3 is the owned-domain limit, shown in the owned line and used to disable confirm.
        boolean atLimit = this.domain.ownedCount >= 3;
        boolean affordable = this.domain.belly >= cost;
        int y = this.mapTop + 4;
        gfx.m_280614_(this.f_96547_, this.f_96539_, sideLeft + 4, y, -13952498, false);
        y += 16;
        y = this.drawInfoLine(gfx, sideLeft, y, sideWidth,
                Component.m_237110_("gui.voidcentury.domain.chunks", new Object[]{this.selectedChunks.size(), 2000}), -13952498);
        y = this.drawInfoLine(gfx, sideLeft, y, sideWidth,
                Component.m_237110_("gui.voidcentury.domain.price", new Object[]{Belly.formatBelly(cost)}), affordable ? -8760832 : -7463144);
        y = this.drawInfoLine(gfx, sideLeft, y, sideWidth,
                Component.m_237110_("gui.voidcentury.domain.belly", new Object[]{Belly.formatBelly(this.domain.belly)}), -9744332);
        y = this.drawInfoLine(gfx, sideLeft, y, sideWidth,
                Component.m_237110_("gui.voidcentury.domain.owned", new Object[]{this.domain.ownedCount, 3}), atLimit ? -7463144 : -9744332);
        y += 6;
        // Help text wraps to the panel width. The keys are drawn in the order help1, help4, help2,
        // help3.
        for (String help : new String[]{"gui.voidcentury.domain.help1", "gui.voidcentury.domain.help4", "gui.voidcentury.domain.help2", "gui.voidcentury.domain.help3"}) {
            for (FormattedCharSequence line : this.f_96547_.m_92923_(Component.m_237115_(help), sideWidth - 8)) {
                // Stops before the 76-pixel margin above the panel bottom. The break leaves only
                // the current key's loop, so each later key also stops on its first line.
                if (y > this.mapTop + this.mapHeight - 76) break;
                gfx.m_280649_(this.f_96547_, line, sideLeft + 4, y, -9744332, false);
                y += 10;
            }
        }
        // Recomputed every frame: confirm is active only with a non-empty selection, fewer than 3
        // owned, and belly covering the cost. The button field must already have been set by the
        // layout method.
        this.confirmButton.f_93623_ = !this.selectedChunks.isEmpty() && !atLimit && affordable;
    }

    private int drawInfoLine(GuiGraphics gfx, int sideLeft, int y, int sideWidth, Component text, int color) {
        // Text wider than the panel less its 4-pixel margins is trimmed rather than wrapped. Each
        // info line takes 12 pixels.
        gfx.m_280056_(this.f_96547_, ParchmentGui.trimText(this.f_96547_, text, sideWidth - 8), sideLeft + 4, y, color, false);
        return y + 12;
    }

    @Override
    public void m_7861_() {
        // The location is null when no texture was built. Otherwise the registration made in
        // buildMapTexture is released here.
        if (this.mapTextureLocation != null) {
            Minecraft.m_91087_().m_91097_().m_118513_(this.mapTextureLocation);
        }
        super.m_7861_();
    }

    /**
     * m_7043_ always returns false on this screen.
     */
    public boolean m_7043_() {
        return false;
    }
}
