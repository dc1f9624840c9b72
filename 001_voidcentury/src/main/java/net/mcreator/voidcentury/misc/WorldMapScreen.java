/*
 * Shows a zoomable, pannable world map screen. Each frame, render converts the player's position
 * to map coordinates, and updateLayout fits a 2000 by 1000 map into the window and derives the
 * view rectangle and pixelsPerBlock. The draw helpers then paint the frame, map, compass, scale
 * bar, player marker and labels from those fields. Map textures are loaded once into a static
 * cache of three progressively halved images, and each frame uses the one closest to the on-screen
 * resolution. Scroll and drag handlers only change zoom and the pan target, which the next render
 * turns into a view.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.io.InputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class WorldMapScreen extends Screen {
	private static final ResourceLocation mapTexture = new ResourceLocation(StringTable.getString(72), StringTable.getString(1978));
	private static final int mapWidth = 2000;
	private static final int mapHeight = 1000;
	private static final int zoomLevels = 3; // number of mip levels generated from the map texture

	private static final double maxZoom = 8;
	/**
	 * Shared by all instances; null means loading has not been tried yet, and an empty array means
	 * it failed, so the full texture is drawn instead.
	 */
	private static ResourceLocation[] mapTiles;

	private double zoom = 1.0; // 1.0 = We fit the entire map, larger numbers means more zoom

	protected int screenX, screenY;
	protected int mapScreenWidth, mapScreenHeight;
	protected double viewX, viewY; // coordinates of the top-left corner of our view of the map
	protected double pixelsPerBlock;

	/**
	 * NaN in panTargetX means no pan, so the view follows the player; panTargetY is read only when
	 * panTargetX holds a number, and the handlers set both together.
	 */
	private double panTargetX = Double.NaN, panTargetY; // If zoomed, the view center

	public WorldMapScreen() {
		this(Component.m_237115_(StringTable.getString(1973)));
	}

	/**
	 * Constructor for subclasses that supply their own title.
	 */
	protected WorldMapScreen(Component label) {
		super(label);
	}

	/**
	 * Used by subclasses to render additional overlays on top of the map.
	 */
	protected void renderOverlay(GuiGraphics graphics, int mouseX, int mouseY) {
	}

	/**
	 * Inverse of worldToScreenX apart from the int truncation there; both read fields set by
	 * updateLayout, so mouse handlers use the layout of the last rendered frame.
	 */
	protected double screenToWorldX(double x) {
		return viewX + (x - screenX) / pixelsPerBlock;
	}

	protected double screenToWorldZ(double y) {
		return viewY + (y - screenY) / pixelsPerBlock;
	}

	protected int worldToScreenX(double x) {
		return screenX + (int) ((x - viewX) * pixelsPerBlock);
	}

	protected int worldToScreenZ(double z) {
		return screenY + (int) ((z - viewY) * pixelsPerBlock);
	}

	protected boolean isInsideMap(double x, double y) {
		return x >= screenX && x < screenX + mapScreenWidth &&  y >= screenY &&  y < screenY + mapScreenHeight;
	}

	/**
	 * Draws text centered on x over a dark box padded 3 px on each side, with a 1 px line under
	 * it; width - width/2 gives the right half so odd widths are covered, e.g. width 41 spans x-23
	 * to x+24.
	 */
	protected void drawCenteredLabel(GuiGraphics graphics, Component a,  int x, int y, int color) {
		int width = this.f_96547_.m_92852_(a);

		graphics.m_280509_( x - width/2 - 3, y - 2, x + width - width/2 + 3, y + 9, 0xC0181008);
		graphics.m_280509_( x - width/2 - 3, y + 9, x + width - width/2 + 3, y + 10, 0xFF7A5A20);
		graphics.m_280614_(f_96547_, a, x - width/2, y, color, false);
	}


	private void updateLayout(double playerX, double playerZ) {
		/*
		 * We want the map to maximally fill the screen, but with a bit of a border  in each dimension.
		 * Account for the fact that we want to reserve a little bit of room for the in-map label.
		 */
		int minimumBorder = 14;
		// Example on an 854 by 480 window: min(826/2000, 422/1000) gives 0.413, so the map is 826
		// by 413 at screenX 14, screenY 37, after the 30 reserved rows and the 4 px shift.
		double scale = Math.min((this.f_96543_ - 2 * minimumBorder) / (double) mapWidth,
				(this.f_96544_ - 2 * minimumBorder - 30) / (double) mapHeight);

		mapScreenWidth = (int) (scale * mapWidth);
		mapScreenHeight = (int) (scale * mapHeight);

		screenX = (this.f_96543_ - mapScreenWidth) / 2;
		screenY = (this.f_96544_ - mapScreenHeight) / 2 + 4;

		double w = mapWidth / zoom;
		double h = mapHeight / zoom;

		// Both centers test panTargetX, since the pan target is set or cleared as a pair.
		double centerX = Double.isNaN(panTargetX) ? playerX : panTargetX;
		double centerY = Double.isNaN(panTargetX) ? playerZ : panTargetY;

		// Clamping keeps the view inside the map; at zoom 1, w equals mapWidth so the range
		// collapses to 0 and the whole map shows whatever the center is.
		viewX = Mth.m_14008_(centerX - w / 2.0, 0, mapWidth - w);
		viewY = Mth.m_14008_(centerY - h / 2.0, 0, mapHeight - h);

		// Zoom 2 on the 826 px map gives w 1000 and 0.826 pixels per block; the same factor serves
		// both axes because one scale sized both.
		pixelsPerBlock = (double) mapScreenWidth / w;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float a) {
		this.m_280273_(graphics);

		LocalPlayer player = Minecraft.m_91087_().f_91074_;

		// Without a player nothing beyond the background is drawn, since the layout needs a
		// position.
		if (player == null)
			return;

		double playerX = net.mcreator.voidcentury.support.ChunkFilter.toMapX(player.m_20185_());
		double playerZ = net.mcreator.voidcentury.support.ChunkFilter.toMapZ(player.m_20189_());

		// Must run before any drawing below, because every helper reads the layout fields it sets.
		updateLayout(playerX, playerZ);

		// Draw  a drop-shadow and frame so that we don't just blend into the background
		graphics.m_280509_( screenX - 6,screenY - 4, screenX + mapScreenWidth + 8, screenY + mapScreenHeight + 8, 0x80000000);
		graphics.m_280509_( screenX - 5,screenY - 5, screenX + mapScreenWidth + 5, screenY + mapScreenHeight + 5, 0xFF2B1D10);
		graphics.m_280509_( screenX - 3,screenY - 3, screenX + mapScreenWidth + 3, screenY + mapScreenHeight + 3, 0xFFC9A048);
		graphics.m_280509_( screenX - 2,screenY - 2, screenX + mapScreenWidth + 2, screenY + mapScreenHeight + 2, 0xFF2B1D10);

		drawMapTiles(graphics);

		// Darken the top and bottom edges of the map area
		int tintBand = Math.max(6, mapScreenHeight / 14);
		graphics.m_280024_( screenX, screenY, screenX + mapScreenWidth, screenY + tintBand, 0x50000000, 0x00000000);
		graphics.m_280024_( screenX, screenY + mapScreenHeight - tintBand, screenX + mapScreenWidth, screenY + mapScreenHeight, 0x00000000, 0x50000000);

		drawCompass(graphics, screenX + mapScreenWidth - 22, screenY + 22);
		drawScaleBar(graphics, screenX + 8, screenY + mapScreenHeight - 12);

		int markerX = worldToScreenX(playerX);
		int markerY = worldToScreenZ(playerZ);

		// When panned or zoomed away from the player, the marker lies outside the visible area and
		// is skipped rather than drawn over the frame.
		if (isInsideMap(markerX, markerY))
			drawPlayerMarker(graphics, markerX, markerY, player.m_146908_(), player.f_19797_ + a);

		net.mcreator.voidcentury.support.GuiPanels.drawTooltip( graphics, f_96547_, f_96539_, this.f_96543_ / 2, screenY - 18);

		graphics.m_280614_(f_96547_, getHelpText(), screenX, screenY + mapScreenHeight + 8, 0xFFC2AE88, false);

		MutableComponent zoomLabel = Component.m_237113_(String.format(StringTable.getString(1974), zoom));

		// While the cursor is over the map, its world X and Z are prepended to the zoom text, and
		// the combined label is right-aligned to the map edge.
		if (isInsideMap(mouseX, mouseY))
			zoomLabel = Component.m_237113_("X " + net.mcreator.voidcentury.support.ChunkFilter.formatX(screenToWorldX(mouseX)) + "  Z " + net.mcreator.voidcentury.support.ChunkFilter.formatZ(screenToWorldZ(mouseY)) + "   ").m_7220_(zoomLabel);

		graphics.m_280614_(f_96547_, zoomLabel,	screenX + mapScreenWidth - this.f_96547_.m_92852_(zoomLabel),
				screenY + mapScreenHeight + 8, 0xFFF0E2C0, false);

		renderOverlay(graphics, mouseX, mouseY);

		// Calling the superclass last lets anything it draws appear over the map.
		super.m_88315_(graphics, mouseX, mouseY, a);
	}
	
	private void drawMapTiles(GuiGraphics graphics) {
		double w = mapWidth / zoom;
		double h = mapHeight / zoom;

		ResourceLocation[] tiles = loadMapTiles();

		/* If the mip levels could not be built, draw the full-size texture directly. */
		if (tiles == null) {
			graphics.m_280411_( mapTexture, screenX, screenY,
					mapScreenWidth, mapScreenHeight, (float) viewX, (float) viewY,  (int) w, (int) h, mapWidth, mapHeight);
			return;
		}

		/* Adjust mipmap level to match the actual resolution of the screen. */
		int target = (int) Math.floor(Math.log(Math.max(1, 1/(pixelsPerBlock * Minecraft.m_91087_().m_91268_().m_85449_()))) / Math.log(2));
		int level = Mth.m_14045_(target, 0, zoomLevels - 1);
		int resolution = 1 << level;
		int w1 = mapWidth / resolution;
		int h1 = mapHeight / resolution;

		// View origin and size are divided by the level's resolution so the same map region is
		// sampled from the smaller texture.
		graphics.m_280411_(tiles[level], screenX, screenY, mapScreenWidth, mapScreenHeight, (float) (viewX / resolution), (float) (viewY / resolution),
				(int) Math.round(w / resolution), (int) Math.round(h / resolution), w1, h1);
	}

	private static ResourceLocation[] loadMapTiles() {
		// An empty array records a failed earlier attempt, so a broken resource is not reread
		// every frame.
		if (mapTiles != null)
			return mapTiles.length == 0 ? null : mapTiles;

		Minecraft mc = Minecraft.m_91087_();

		try (InputStream is = mc.m_91098_().m_215595_(mapTexture)) {
			NativeImage image = NativeImage.m_85058_(is);
			mapTiles = new ResourceLocation[zoomLevels];

			for (int level = 0; level < zoomLevels; level++) {
				// Each level halves the previous one, giving 2000x1000, 1000x500 and 500x250.
				if (level > 0)
					image = downsample(image);

				DynamicTexture e = new DynamicTexture(image);
				e.m_117960_(true, false);
				// Each level gets its own name so the registered textures stay separate.
				mapTiles[level] = new ResourceLocation(StringTable.getString(72), "world_map_" + level);
				mc.m_91097_().m_118495_(mapTiles[level], e);
			}
		} catch (Exception ex) {
			// A failure while reading or registering leaves the cache empty, and drawMapTiles
			// falls back to the full-size texture.
			mapTiles = new ResourceLocation[0];
		}

		return mapTiles.length == 0 ? null : mapTiles;
	}

	/**
	 * Not correct for all alpha cases.
	 */
	private static NativeImage downsample(NativeImage image) {
		// Odd widths or heights lose their last column or row, as integer halving rounds down.
		int w = image.m_84982_() / 2;
		int h = image.m_85084_() / 2;
		NativeImage target = new NativeImage(w, h, false);

		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int a = image.m_84985_(2 * x, 2 * y);
				int b = image.m_84985_(2 * x + 1, 2 * y);
				int c = image.m_84985_(2 * x, 2 * y + 1);
				int d = image.m_84985_(2 * x + 1, 2 * y + 1);
				int t = 0;

				// Averages each of the four 8-bit channels of the 2x2 block separately at shifts
				// 0, 8, 16 and 24; values 10, 20, 30 and 41 sum to 101 and store 25, since
				// division truncates.
				for (int i = 0; i < 32; i += 8)
					t |= ((((a >>> i) & 0xFF) + ((b >>> i) & 0xFF) + ((c >>> i) & 0xFF) + ((d >>> i) & 0xFF)) / 4) << i;

				target.m_84988_(x, y, t);
			}

		return target;
	}

	private void drawPlayerMarker(GuiGraphics graphics, int x, int y, float rotation, float a) {
		// a is the tick count plus the partial tick, so the ring repeats every 30 ticks: at 15 the
		// fraction is 0.5, giving alpha 80 and size 8, and it fades as it grows.
		float diminishingAnimation = (a % 30f) / 30f;
		int alpha = (int) (160 * (1 - diminishingAnimation)) << 24;
		int size = 4 + (int) (diminishingAnimation * 8);
		int color = 0xFF3030;

		drawCircle(graphics, x, y, size, color | alpha);

		PoseStack pose = graphics.m_280168_();

		// The push and pop pair confines the translation and rotation to the arrow heads, so the
		// label below is drawn unrotated.
		pose.m_85836_();
		pose.m_252880_(x, y, 0);
		// The arrow is drawn pointing up, so the yaw plus 180 degrees turns it to the player's
		// facing.
		pose.m_252781_(Axis.f_252403_.m_252977_(rotation + 180));

		// The larger black head drawn first leaves a 2 px outline around the red one.
		drawArrowHead(graphics, 6, 0xFF000000);
		drawArrowHead(graphics, 4, 0xFFFF3030);

		pose.m_85849_();

		drawCenteredLabel(graphics, Component.m_237115_(StringTable.getString(1975)), x, y - 18, 0xFFFFFF);
	}

	private static void drawArrowHead(GuiGraphics graphics, int size, int color) {
		// We draw an arrowhead pointing up
		for (int i = -size; i <= size; i++) {
			// Half-width grows by one every two rows from the tip at row -size; past size/2 each
			// row splits into two wings around a notch, e.g. size 4, row 4 fills -4..-2 and 2..4.
			int x = (i+size) / 2;

			if (i > size / 2) {
				int j = i - size / 2;
				graphics.m_280509_(-x, i, -j + 1, i + 1, color);
				graphics.m_280509_(j, i, x + 1, i + 1, color);
			} else
				graphics.m_280509_(-x, i, x + 1, i + 1, color);
		}
	}

	private static void drawCircle(GuiGraphics graphics, int x, int y, int radius, int color) {
		// Plots single-pixel dots around the circle, six per unit of radius and at least 12, so
		// radius 12 gives 72 dots.
		int resolution = Math.max(12, radius * 6);

		for (int i = 0; i < resolution; i++) {
			double a = 2 * i * Math.PI / resolution;
			int px = x + (int) Math.round(Math.cos(a) * radius);
			int py = y + (int) Math.round(Math.sin(a) * radius);

			graphics.m_280509_( px, py, px + 1, py + 1, color);
		}
	}

	private void drawCompass(GuiGraphics graphics, int x, int y) {
		graphics.m_280509_( x - 13, y - 13, x + 14, y + 14, 0x90181008);
		drawCircle(graphics, x, y, 12, 0xFFC9A048);
		graphics.m_280509_( x, y - 9, x + 1, y + 10, 0xFF7A5A20);
		graphics.m_280509_( x - 9, y, x + 10, y + 1, 0xFF7A5A20);

		PoseStack pose = graphics.m_280168_();

		pose.m_85836_();
		// Shifted up 4 so the arrow sits on the upper half of the crosshair.
		pose.m_252880_(x, y - 4, 0);
		drawArrowHead(graphics, 5, 0xFFD03028);
		pose.m_85849_();

		graphics.m_280137_( f_96547_, StringTable.getString(1263), x + 1, y - 25, 0xFFE8C070);
	}

	private void drawScaleBar(GuiGraphics graphics, int x, int y) {
		// scale is blocks per 64 pixels; the first marker with b/scale of at least 50 wins.
		// pixelsPerBlock 0.413 gives a scale near 155, so 10000 is chosen, with length 64 px and
		// label 10k; if none qualifies, the largest marker is kept.
		double scale = 64 / pixelsPerBlock;
		int[] markers = { 100, 250, 500, 1000, 2000, 5000, 10000, 20000, 50000 };
		int b = markers[markers.length - 1];
		for (int m : markers)
			if (m / scale >= 50) {
				b = m;
				break;
			}

		int length = (int) (b / scale);
		String unit = b >= 1000 ? (b / 1000) + "k" : String.valueOf(b);
		MutableComponent label = Component.m_237110_(StringTable.getString(1976), new Object[]{unit});

		graphics.m_280509_( x - 3, y - 12, x + Math.max(length, f_96547_.m_92852_(label)) + 4, y + 6, 0x90181008);
		graphics.m_280509_( x, y, x + length, y + 3, 0xFF000000);
		// The left half is drawn light over the black bar for a two-tone look, with tick marks at
		// both ends.
		graphics.m_280509_( x, y, x + length / 2, y + 3, 0xFFF0E2C0);
		graphics.m_280509_( x, y - 2, x + 1, y + 5, 0xFFF0E2C0);
		graphics.m_280509_( x + length - 1, y - 2, x + length, y + 5, 0xFFF0E2C0);

		graphics.m_280614_( f_96547_, label, x, y - 11, 0xFFF0E2C0, false);
	}

	protected Component getHelpText() {
		return Component.m_237115_(StringTable.getString(1977));
	}

	/* EVENTS */

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		double oldZoom = zoom;

		// Each notch multiplies zoom by 1.25 or by its inverse 0.80, clamped to 1..8, so scrolling
		// in and back out returns to the same value.
		zoom = Mth.m_14008_(zoom * (delta > 0 ? 1.25 : 0.80), 1, maxZoom);

		// Zoom 1 shows the whole map, so the view goes back to following the player.
		if (zoom == 1) {
			panTargetX = Double.NaN; // Reset pan on un-zoom
			return true;
		}

		// A clamp that left zoom unchanged needs no new pan target.
		if (player == null || oldZoom == zoom)
			return true;

		// Use mouse as zoom focus if it's within the map bounds
		double focusX = isInsideMap(mouseX, mouseY) ? screenToWorldX(mouseX) : viewX + mapWidth / oldZoom / 2;
		double focusY = isInsideMap(mouseX, mouseY) ? screenToWorldZ(mouseY) : viewY + mapHeight / oldZoom / 2;

		double centerX = viewX + mapWidth / oldZoom / 2;
		double centerY = viewY + mapHeight / oldZoom / 2;

		// Keeps the focus point fixed on screen: old zoom 1, center 1000, focus 1500, new zoom
		// 1.25 gives 1500 - 500*0.8 = 1100. This clamp only bounds the target; updateLayout clamps
		// the view itself.
		panTargetX = Mth.m_14008_(focusX + (centerX - focusX) * oldZoom / zoom, 0, mapWidth);
		panTargetY = Mth.m_14008_(focusY + (centerY - focusY) * oldZoom / zoom, 0, mapHeight);

		return true;
	}

	@Override
	public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;

		// Only the left button pans.
		if (button != 0 || player == null)
			return false;

		// The first drag starts from the current view center, so the map does not jump back to the
		// player.
		if (Double.isNaN(panTargetX)) {
			panTargetX = viewX + mapWidth / zoom / 2;
			panTargetY = viewY + mapHeight / zoom / 2;
		}

		// A drag of dragX screen pixels moves the target dragX / pixelsPerBlock blocks the
		// opposite way, so the map follows the cursor.
		panTargetX = Mth.m_14008_(panTargetX - dragX / pixelsPerBlock, 0, mapWidth);
		panTargetY = Mth.m_14008_(panTargetY - dragY / pixelsPerBlock, 0, mapHeight);

		return true;
	}
}
