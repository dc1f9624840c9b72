package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side item model wrappers that render an entity's haki aura tint and
 * its highlight shell on held items, with per-entity fade smoothing and
 * color-keyed model caches.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class EntityGlowModels {

    private EntityGlowModels() {
    }

    /**
     * Positive gate for the aura: weapon buff active AND aura enabled
     * (armament haki for the local player, the tracked set for everyone else).
     */
    public static boolean shouldRender(LivingEntity entity) {
        // A null entity never renders the aura.
        return entity != null
                && HakiAura.hasSwordBuff(ClientSyncCache.getFloats(entity))
                && isAuraEnabled(entity);
    }

    /** Enabled state as the rendering client knows it: local = armament haki, others = tracked set. */
    private static boolean isAuraEnabled(LivingEntity entity) {
        // The aura source depends on whether the entity is the local player, compared by identity.
        return entity == Minecraft.m_91087_().f_91074_
                ? AbilityHelper.hasArmamentHaki(entity)
                : ClientCleanup.isTracked(entity.m_20148_());
    }

    /**
     * Color cache keyed by the identity of the synced factor array; weak keys
     * let replaced arrays drop out.
     */
    private static final Map<float[], Integer> colorCache = new WeakHashMap<>();

    private static int getAuraColor(LivingEntity entity) {
        float[] factors = ClientSyncCache.getFloats(entity);
        // Entities without synced factors get plain white.
        if (factors == null) return 0xFFFFFF;
        // WeakHashMap keys arrays by identity, so the color is computed once per array instance.
        // Writing new values into the same array does not change the cached color; only a new
        // array does.
        int rgb = colorCache.computeIfAbsent(factors, arr -> ArmamentStats.computeColor(arr, () ->
                ColorUtil.hsvToRgb(ArmamentStats.hue(ArmamentStats.WeaponType.SWORD),
                    Math.min(1.0f, ArmamentStats.saturation(ArmamentStats.WeaponType.SWORD)),
                    Math.min(1.0f, ArmamentStats.brightness(ArmamentStats.WeaponType.SWORD))))).intValue();
        // Swap the R and B channels.
        return ((rgb & 0xFF) << 16) | (rgb & 0xFF00) | ((rgb >> 16) & 0xFF);
    }

    /**
     * The highlight layer, independent from the haki aura: the local player is
     * highlighted while its story effect is active, otherwise the client-side
     * mark decides.
     */
    public static boolean isHighlighted(LivingEntity entity) {
        if (entity == null) return false;
        if (entity == Minecraft.m_91087_().f_91074_ && StoryEffects.hasStoryEffect(entity)) return true;
        return ClientCleanup.isMarked(entity.m_20148_());
    }

    /** Smoothed fade factors {aura, highlight} in [0,1] per entity; aura and highlight fade independently. */
    private static final Map<Integer, float[]> smoothedFactors = new HashMap<>();
    private static final Map<Integer, Long> lastUpdateNanos = new HashMap<>();
    private static final float[] ZERO_FACTORS = {0f, 0f};
    /** Fade speed via delta time: one unit in FADE_SECONDS seconds. */
    private static final float FADE_SECONDS = 0.6f;
    /** Maximum outward offset of the highlight quads, in model units. */
    private static final float STEP = 0.035f;
    /** Number of discrete steps per fade factor. */
    private static final int SCALE = 16;

    /**
     * Smoothed fade factors {aura, highlight} in [0,1]. Each factor moves toward
     * 1 while its layer is on and toward 0 while it is off; the entity's entry is
     * dropped once both have faded out.
     */
    public static float[] updateFadeFactors(LivingEntity entity) {
        boolean auraOn = shouldRender(entity);
        boolean highlightOn = isHighlighted(entity);
        int id = entity.m_19879_();
        float[] factors = smoothedFactors.get(id);
        long now = System.nanoTime();
        if (factors == null) {
            // Off entities with no entry get the shared ZERO_FACTORS array, so callers must never
            // write into the returned array.
            if (!auraOn && !highlightOn) return ZERO_FACTORS;
            factors = new float[]{0f, 0f};
            smoothedFactors.put(id, factors);
            lastUpdateNanos.put(id, now);
        }
        long last = lastUpdateNanos.put(id, now);
        float dt = (now - last) / 1_000_000_000f;
        // Capped at 1 so a long gap finishes a fade at once. At 60 fps dt is about 0.0167 s, step
        // about 0.028, and a full fade takes about 36 frames (0.6 s).
        float step = Math.min(1f, dt / FADE_SECONDS);
        factors[0] = approach(factors[0], auraOn ? 1f : 0f, step);
        factors[1] = approach(factors[1], highlightOn ? 1f : 0f, step);
        // The entry is dropped only when both factors reached 0 and both layers are off. The array
        // returned below is then detached and holds zeros.
        if (factors[0] == 0f && factors[1] == 0f && !auraOn && !highlightOn) {
            smoothedFactors.remove(id);
            lastUpdateNanos.remove(id);
        }
        return factors;
    }

    private static float approach(float current, float target, float step) {
        return current < target ? Math.min(target, current + step)
                            : Math.max(target, current - step);
    }

    public static int toSteps(float factor) {
        // Maps [0,1] to 0..16. Factor 0.5 gives 8, while 0.03 gives round(0.48) = 0, so a nearly
        // faded layer already stops drawing.
        return Math.round(factor * SCALE);
    }

    public static int getSteps() {
        return SCALE;
    }

    /** Built models per color pair and base model, indexed by aura and highlight step. */
    private static final Map<Long, Map<BakedModel, BakedModel[]>> modelCache = new HashMap<>();
    private static int overlayColor;
    private static final int FULL_BRIGHT = 0xF000F0;

    /** Returns the base model wrapped with the aura and highlight layers for the entity's current fade state. */
    public static BakedModel getAuraModel(BakedModel baseModel, ItemStack stack, LivingEntity entity) {
        if (entity == null) return baseModel;
        float[] fade = updateFadeFactors(entity);
        int auraSteps = toSteps(fade[0]);
        int highlightSteps = toSteps(fade[1]);
        // Fully faded on both layers: no colors are computed and the base model is returned
        // unchanged.
        if (auraSteps == 0 && highlightSteps == 0) return baseModel;
        int hlRgb = entity instanceof Player ? getInfusionColor(entity) : getMobColor(entity);
        int auraRgb = getAuraColor(entity);
        // Must be set before buildAuraModel, because getOverlayQuads reads overlayColor both as
        // its cache key and as the vertex color of the shell quads.
        overlayColor = hlRgb;
        // Keyed by the highlight and aura color pair.
        BakedModel[] layers = modelCache
                .computeIfAbsent(((long) hlRgb << 32) | (auraRgb & 0xFFFFFFFFL), k -> new IdentityHashMap<>())
                .computeIfAbsent(baseModel, bm -> new BakedModel[(SCALE + 1) * (SCALE + 1)]);
        // Row-major over a 17x17 grid: aura 16 with highlight 16 gives index 288, the last slot of
        // the 289-entry array.
        int index = auraSteps * (SCALE + 1) + highlightSteps;
        if (layers[index] == null) {
            // Built once per color pair, base model and step pair. The stack only counts on this
            // first build, so later stacks reuse whatever isAuraCapable decided then.
            layers[index] = buildAuraModel(baseModel, stack, auraSteps, highlightSteps, auraRgb);
        }
        return layers[index];
    }

    private static BakedModel buildAuraModel(BakedModel baseModel, ItemStack stack,
                                             int auraSteps, int highlightSteps, int auraRgb) {
        // The aura pass exists only if some quad's sprite remaps. Otherwise auraSteps still picks
        // the cache slot but adds nothing to the model.
        boolean hasAura = auraSteps > 0 && hasSpriteMatch(baseModel, HakiAura::findLegendItemTexture);
        BakedModel modelWrapper = baseModel;
        if (highlightSteps > 0 && isAuraCapable(baseModel, stack)) {
            // Get the base quads and merge the highlight ones in
            modelWrapper = new ExtraQuadModel(modelWrapper, getOverlayQuads(baseModel, highlightSteps));
        }
        if (!hasAura) return modelWrapper;
        // Two render passes: the base (with highlight) and the tinted aura quads.
        BakedModel colored = new TintedModel(baseModel, HakiAura::findLegendItemTexture,
                auraSteps / (float) SCALE, auraRgb, false);
        // Passes render in list order: the base with its highlight first, then the tinted aura
        // quads. baseModel stays the wrapped model for the remaining model calls.
        return new RenderPassModel(baseModel, List.of(modelWrapper, colored));
    }

    /**
     * Maps a sprite to the block atlas sprite named by the remapped texture
     * location, or null if there is no mapping or the atlas does not hold it.
     */
    static TextureAtlasSprite remapSprite(TextureAtlasSprite baked, Function<ResourceLocation, ResourceLocation> remap) {
        ResourceLocation targetLoc = remap.apply(baked.m_245424_().m_246162_());
        if (targetLoc == null) {
            return null;
        }
        TextureAtlas atlas = Minecraft.m_91087_().m_91304_().m_119428_(TextureAtlas.f_118259_);
        if (atlas == null) {
            return null;
        }
        TextureAtlasSprite candidate = atlas.m_118316_(targetLoc);
        // The name check keeps only a sprite stored under exactly the requested name; any other
        // sprite handed back counts as no match.
        return candidate != null && targetLoc.equals(candidate.m_245424_().m_246162_()) ? candidate : null;
    }

    /**
     * Keeps only the quads whose sprite remaps, retextured like in
     * {@link SpriteSwapModel} and with the given alpha and color written into
     * every vertex.
     */
    static final class TintedModel extends BakedModelWrapper<BakedModel> {
        private final Map<Direction, List<BakedQuad>> quadsByFace = new HashMap<>();

        TintedModel(BakedModel base, Function<ResourceLocation, ResourceLocation> remap,
                    float progress, int argbColor, boolean fullBright) {
            super(base);
            RandomSource rnd = RandomSource.m_216327_();
            // Alpha from the fade progress, RGB from the color.
            int packed = (Math.round(progress * 255f) << 24) | (argbColor & 0x00FFFFFF);
            quadsByFace.put(null, bakeQuads(base.m_213637_(null, null, rnd), remap, packed, fullBright));
            for (Direction dir : Direction.values()) {
                quadsByFace.put(dir, bakeQuads(base.m_213637_(null, dir, rnd), remap, packed, fullBright));
            }
        }

        private static List<BakedQuad> bakeQuads(List<BakedQuad> src, Function<ResourceLocation, ResourceLocation> remap,
                                                 int packed, boolean fullBright) {
            List<BakedQuad> out = new ArrayList<>();
            for (BakedQuad quad : src) {
                TextureAtlasSprite swap = remapSprite(quad.m_173410_(), remap);
                // Unlike SpriteSwapModel, quads without a remapped sprite are dropped, so this
                // pass draws only the aura texture.
                if (swap == null) continue;
                BakedQuad bright = SpriteSwapModel.retexture(quad, swap, fullBright);
                // Vertex color is the first vertex int after the 12 position bytes.
                int[] verts = bright.m_111303_();
                for (int i = 0; i < 4; i++) {
                    // retexture works on a clone of the vertex data, so this write never touches
                    // the source quad.
                    verts[i * 8 + 3] = packed;
                }
                out.add(bright);
            }
            return out;
        }

        @Override
        public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource rand) {
            // Sides that were never baked get an empty list instead of null.
            return quadsByFace.getOrDefault(side, List.of());
        }

        public List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous) {
            return List.of(Sheets.m_110792_());
        }

        public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
            // A single pass: the tinted model renders itself.
            return List.of(this);
        }
    }

    /** Sprite whose UV center colors the highlight quads. */
    public static final ResourceLocation OVERLAY_TEXTURE =
            new ResourceLocation(StringPool.get(72), StringPool.get(1753));

    /** Opaque infusion color of a player, with R and B swapped. */
    public static int getInfusionColor(LivingEntity entity) {
        int raw = ArmamentStats.computeColor(ClientSyncCache.getFloats(entity),
                () -> ArmamentStats.colorOf(ArmamentStats.WeaponType.INFUSION));
        // Same R/B swap as the aura color, plus a forced 0xFF alpha; raw 0x112233 gives
        // 0xFF332211.
        return 0xFF000000 | ((raw & 0xFF) << 16) | (raw & 0xFF00) | ((raw >> 16) & 0xFF);
    }

    /** Opaque color from the config of the entity's type. */
    public static int getMobColor(LivingEntity entity) {
        ArcRenderer.Config config = ArcRenderer.getConfig(entity.m_6095_());
        return 0xFF000000 | (config.red() << 16) | (config.green() << 8) | config.blue();
    }

    private static boolean isAuraCapable(BakedModel baseModel, ItemStack stack) {
        if (baseModel.m_7521_()) return false;
        Item item = stack.m_41720_();
        return item instanceof SwordItem || item instanceof AxeItem
                || item instanceof TridentItem || item instanceof GttpWeapon
                || hasSpriteMatch(baseModel, HakiAura::findLegendItemTexture);
    }

    /** Highlight quads per overlay color and base model, indexed by step. */
    private static final Map<Integer, Map<BakedModel, List<BakedQuad>[]>> overlayQuadCache = new HashMap<>();

    /**
     * Builds the highlight shell: every mostly opaque quad that has no
     * back-to-back partner is pushed outward by the step's depth and drawn
     * with the overlay sprite in the overlay color.
     */
    private static List<BakedQuad> getOverlayQuads(BakedModel baseModel, int step) {
        List<BakedQuad>[] perStep = overlayQuadCache
                .computeIfAbsent(overlayColor, c -> new IdentityHashMap<>())
                .computeIfAbsent(baseModel, bm -> new List[SCALE + 1]);
        // One list per step 0..16; a step is built on its first request and kept until the next
        // model bake.
        if (perStep[step] != null) return perStep[step];
        TextureAtlasSprite sprite = Minecraft.m_91087_().m_91304_()
                .m_119428_(TextureAtlas.f_118259_).m_118316_(OVERLAY_TEXTURE);
        // Step 8 gives 0.035 * 8 / 16 = 0.0175 model units.
        float depth = STEP * step / (float) SCALE;
        List<BakedQuad> quads = new ArrayList<>();
        RandomSource rand = RandomSource.m_216327_();
        List<BakedQuad> baked = new ArrayList<>(baseModel.m_213637_(null, null, rand));
        for (Direction dir : Direction.values()) {
            baked.addAll(baseModel.m_213637_(null, dir, rand));
        }
        // Per quad: corners, centroid, plane normal and largest centroid-to-corner distance.
        int n = baked.size();
        float[][][] quadVerts = new float[n][][];
        float[][] centroids = new float[n][];
        float[][] planeNormals = new float[n][];
        float[] diagonals = new float[n];
        for (int q = 0; q < n; q++) {
            int[] v = baked.get(q).m_111303_();
            float[][] verts = new float[4][];
            float[] c = new float[3];
            for (int i = 0; i < 4; i++) {
                verts[i] = new float[]{Float.intBitsToFloat(v[i * 8]),
                        Float.intBitsToFloat(v[i * 8 + 1]), Float.intBitsToFloat(v[i * 8 + 2])};
                for (int k = 0; k < 3; k++) c[k] += verts[i][k] / 4f;
            }
            for (float[] vert : verts) {
                diagonals[q] = Math.max(diagonals[q], (float) Math.sqrt(dot(subtract(vert, c), subtract(vert, c))));
            }
            quadVerts[q] = verts;
            centroids[q] = c;
            // The cross product of the two diagonals gives the plane normal. Its sign follows the
            // quad's winding, which is why inflateVertices reorients it.
            planeNormals[q] = normalize(cross(subtract(verts[2], verts[0]), subtract(verts[3], verts[1])));
        }
        for (int q = 0; q < n; q++) {
            BakedQuad quad = baked.get(q);
            // Quads whose sampled texels are mostly transparent get no shell.
            if (!hasOpaquePixels(quad)) continue;
            // Both quads of a back-to-back pair find each other, so neither side of a double-sided
            // face gets a shell.
            if (isEdgeShared(q, centroids, planeNormals, diagonals)) continue;
            float[][] verts = quadVerts[q];
            Vec3i face = quad.m_111306_().m_122436_();
            float[][] grid = inflateVertices(verts,
                    new float[]{face.m_123341_(), face.m_123342_(), face.m_123343_()}, depth);
            if (grid == null) continue;
            quads.add(createQuad(grid, sprite, overlayColor, quad.m_111306_()));
        }
        perStep[step] = quads;
        return quads;
    }

    /**
     * True if another quad faces the opposite way in nearly the same plane and
     * close by, i.e. the quad is one side of a double-sided face.
     */
    private static boolean isEdgeShared(int q, float[][] centroids, float[][] normals, float[] diagonals) {
        float[] ci = centroids[q], pi = normals[q];
        for (int j = 0; j < centroids.length; j++) {
            // Only quads facing nearly opposite ways are compared: normal dot product at most
            // -0.9, about 154 degrees apart or more.
            if (j == q || dot(pi, normals[j]) > -0.9f) continue;
            float[] d = subtract(centroids[j], ci);
            // Both centroids must lie within 0.006 of each other's plane, and closer than half the
            // smaller center-to-corner distance of the two quads.
            if (Math.abs(dot(d, pi)) < 0.006f && Math.abs(dot(d, normals[j])) < 0.006f
                    && Math.sqrt(dot(d, d)) < 0.5f * Math.min(diagonals[q], diagonals[j])) return true;
        }
        return false;
    }

    /**
     * Pushes the quad outward along its plane normal (oriented toward
     * modelNormal) and along its edge directions away from the center, by
     * depth. The corners come back in reversed order. null for degenerate quads.
     */
    public static float[][] inflateVertices(float[][] v, float[] modelNormal, float depth) {
        float[] geo = cross(subtract(v[2], v[0]), subtract(v[3], v[1]));
        float len = (float) Math.sqrt(dot(geo, geo));
        // Corners that are collinear or coincident give no usable normal.
        if (len < 1e-7f) return null;
        for (int i = 0; i < 3; i++) geo[i] /= len;
        // The normal is flipped to face the same way as modelNormal, whatever the winding.
        if (dot(geo, modelNormal) < 0) {
            for (int i = 0; i < 3; i++) geo[i] = -geo[i];
        }
        // u along edge 0-1, v along edge 0-3.
        float[] su = normalize(subtract(v[1], v[0]));
        float[] sv = normalize(subtract(v[3], v[0]));
        float[] center = new float[3];
        for (float[] corner : v) {
            for (int i = 0; i < 3; i++) center[i] += corner[i] / 4f;
        }
        float[][] out = new float[4][];
        // The reversed corner order flips the winding, so the shell quad faces away from where the
        // source quad faces. Changing this order changes which side of the shell gets culled.
        int[] order = {0, 3, 2, 1};
        for (int i = 0; i < 4; i++) {
            float[] corner = v[order[i]];
            float[] radial = subtract(corner, center);
            float[] vertex = new float[3];
            float sU = Math.signum(dot(radial, su));
            float sV = Math.signum(dot(radial, sv));
            // Each corner rises by depth and moves depth along each edge axis away from the
            // center. A unit square at depth 0.0175 comes out 1.035 wide. A corner on an axis
            // through the center gets signum 0 and no push along that axis.
            for (int k = 0; k < 3; k++) vertex[k] = corner[k] + (geo[k] + sU * su[k] + sV * sv[k]) * depth;
            out[i] = vertex;
        }
        return out;
    }

    private static BakedQuad createQuad(float[][] verts, TextureAtlasSprite sprite, int color, Direction face) {
        float[] n = cross(subtract(verts[2], verts[0]), subtract(verts[3], verts[1]));
        // The 1e-7 floor keeps a degenerate quad from dividing by zero.
        float len = (float) Math.max(1e-7, Math.sqrt(dot(n, n)));
        // Packed normal: one signed byte per axis.
        int packed = (Math.round(n[0] / len * 127f) & 0xFF) | ((Math.round(n[1] / len * 127f) & 0xFF) << 8)
                | ((Math.round(n[2] / len * 127f) & 0xFF) << 16);
        // The sprite center for all corners.
        float u = (sprite.m_118409_() + sprite.m_118410_()) / 2f;
        float v = (sprite.m_118411_() + sprite.m_118412_()) / 2f;
        int[] data = new int[32];
        for (int i = 0; i < 4; i++) {
            data[i * 8] = Float.floatToRawIntBits(verts[i][0]);
            data[i * 8 + 1] = Float.floatToRawIntBits(verts[i][1]);
            data[i * 8 + 2] = Float.floatToRawIntBits(verts[i][2]);
            data[i * 8 + 3] = color;
            data[i * 8 + 4] = Float.floatToRawIntBits(u);
            data[i * 8 + 5] = Float.floatToRawIntBits(v);
            data[i * 8 + 6] = FULL_BRIGHT;
            data[i * 8 + 7] = packed;
        }
        // Tint index -1 and both trailing flags false: no tinting, no shading, no ambient
        // occlusion.
        return new BakedQuad(data, -1, face.m_122424_(), sprite, false, false);
    }

    /**
     * Samples an 8x8 grid of texels across the quad's UV bounds; true if at
     * least half of them are opaque, or if the sprite has no UV span.
     */
    private static boolean hasOpaquePixels(BakedQuad quad) {
        TextureAtlasSprite sprite = quad.m_173410_();
        SpriteContents contents = sprite.m_245424_();
        int[] data = quad.m_111303_();
        float uMin = Float.MAX_VALUE, uMax = -Float.MAX_VALUE, vMin = Float.MAX_VALUE, vMax = -Float.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            float u = Float.intBitsToFloat(data[i * 8 + 4]);
            float v = Float.intBitsToFloat(data[i * 8 + 5]);
            uMin = Math.min(uMin, u);
            uMax = Math.max(uMax, u);
            vMin = Math.min(vMin, v);
            vMax = Math.max(vMax, v);
        }
        float spanU = sprite.m_118410_() - sprite.m_118409_();
        float spanV = sprite.m_118412_() - sprite.m_118411_();
        // A sprite with no UV span is treated as opaque, so it still gets a shell.
        if (spanU <= 0 || spanV <= 0) return true;
        int pxW = contents.m_246492_();
        int pxH = contents.m_245330_();
        int px0 = clampIndex((int) Math.floor((uMin - sprite.m_118409_()) / spanU * pxW), pxW);
        // ceil minus 1 gives the last covered texel. A quad spanning a whole 16-pixel sprite gives
        // px0 = 0 and px1 = 15.
        int px1 = clampIndex((int) Math.ceil((uMax - sprite.m_118409_()) / spanU * pxW) - 1, pxW);
        int py0 = clampIndex((int) Math.floor((vMin - sprite.m_118411_()) / spanV * pxH), pxH);
        int py1 = clampIndex((int) Math.ceil((vMax - sprite.m_118411_()) / spanV * pxH) - 1, pxH);
        int opaque = 0;
        int samples = 0;
        for (int sx = 0; sx < 8; sx++) {
            for (int sy = 0; sy < 8; sy++) {
                // Dividing by 7 includes both end texels. Ranges narrower than 8 texels sample
                // some texels more than once; the total is always 64.
                int x = px0 + (px1 - px0) * sx / 7;
                int y = py0 + (py1 - py0) * sy / 7;
                samples++;
                if (!contents.m_245970_(0, x, y)) opaque++;
            }
        }
        // At least 32 of the 64 samples must count as opaque.
        return opaque * 2 >= samples;
    }

    private static int clampIndex(int px, int size) {
        return Math.max(0, Math.min(size - 1, px));
    }

    private static float[] subtract(float[] a, float[] b) {
        return new float[]{a[0] - b[0], a[1] - b[1], a[2] - b[2]};
    }

    private static float[] cross(float[] a, float[] b) {
        return new float[]{a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    private static float dot(float[] a, float[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    private static float[] normalize(float[] v) {
        float len = (float) Math.sqrt(dot(v, v));
        // A zero-length vector comes back as (0, 0, 0), not NaN.
        return len < 1e-7f ? new float[3] : new float[]{v[0] / len, v[1] / len, v[2] / len};
    }

    /** True if the sprite of any of the model's quads remaps via {@link #remapSprite}. */
    private static boolean hasSpriteMatch(BakedModel model, Function<ResourceLocation, ResourceLocation> remap) {
        RandomSource rand = RandomSource.m_216327_();
        for (BakedQuad quad : model.m_213637_(null, null, rand)) {
            if (remapSprite(quad.m_173410_(), remap) != null) return true;
        }
        for (Direction dir : Direction.values()) {
            for (BakedQuad quad : model.m_213637_(null, dir, rand)) {
                if (remapSprite(quad.m_173410_(), remap) != null) return true;
            }
        }
        return false;
    }

    /**
     * Model whose quads are retextured onto their remapped sprites where one
     * exists; all other quads stay as they are.
     */
    static final class SpriteSwapModel implements BakedModel {
        private final BakedModel base;
        private final Map<Direction, List<BakedQuad>> quadsByFace = new HashMap<>();

        private SpriteSwapModel(BakedModel base, Function<ResourceLocation, ResourceLocation> remap, boolean fullBright) {
            this.base = base;
            RandomSource rand = RandomSource.m_216327_();
            quadsByFace.put(null, remapQuads(base.m_213637_(null, null, rand), remap, fullBright));
            for (Direction dir : Direction.values()) {
                quadsByFace.put(dir, remapQuads(base.m_213637_(null, dir, rand), remap, fullBright));
            }
        }

        private static List<BakedQuad> remapQuads(List<BakedQuad> src, Function<ResourceLocation, ResourceLocation> remap, boolean fullBright) {
            List<BakedQuad> out = new ArrayList<>(src.size());
            for (BakedQuad quad : src) {
                TextureAtlasSprite swap = remapSprite(quad.m_173410_(), remap);
                out.add(swap == null ? quad : retexture(quad, swap, fullBright));
            }
            return out;
        }

        /**
         * Shifts the quad's UVs from its own sprite onto sprite. fullBright
         * forces maximum light and turns off shading and ambient occlusion.
         */
        static BakedQuad retexture(BakedQuad quad, TextureAtlasSprite sprite, boolean fullBright) {
            int[] vertices = quad.m_111303_().clone();
            // UVs move by the difference in sprite origins without scaling, so the result is exact
            // only when both sprites have the same extent in the atlas.
            float u0Diff = sprite.m_118409_() - quad.m_173410_().m_118409_();
            float v0Diff = sprite.m_118411_() - quad.m_173410_().m_118411_();
            for (int i = 0; i < 4; i++) {
                int baseIndex = i * 8 + 4;
                vertices[baseIndex] = Float.floatToRawIntBits(Float.intBitsToFloat(vertices[baseIndex]) + u0Diff);
                vertices[baseIndex + 1] = Float.floatToRawIntBits(Float.intBitsToFloat(vertices[baseIndex + 1]) + v0Diff);
                if (fullBright) vertices[i * 8 + 6] = FULL_BRIGHT;
            }
            return new BakedQuad(vertices, quad.m_111305_(), quad.m_111306_(), sprite,
                    quad.m_111307_() && !fullBright, quad.hasAmbientOcclusion() && !fullBright);
        }

        @Override public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource rand) {
            List<BakedQuad> quads = quadsByFace.get(side);
            return quads != null ? quads : base.m_213637_(state, side, rand);
        }

        @Override public boolean m_7541_() { return base.m_7541_(); }
        @Override public boolean m_7539_() { return base.m_7539_(); }
        @Override public boolean m_7547_() { return base.m_7547_(); }
        @Override public boolean m_7521_() { return base.m_7521_(); }
        @Override public TextureAtlasSprite m_6160_() { return base.m_6160_(); }
        @Override public ItemOverrides m_7343_() { return base.m_7343_(); }
        @Override public ItemTransforms m_7442_() { return base.m_7442_(); }
    }

    /**
     * Renders the given models as separate passes; applyTransform keeps this
     * wrapper as the model to render.
     */
    static final class RenderPassModel extends BakedModelWrapper<BakedModel> {
        private final List<BakedModel> renderPasses;

        RenderPassModel(BakedModel base, List<BakedModel> renderPasses) {
            super(base);
            this.renderPasses = renderPasses;
        }

        public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
            return renderPasses;
        }

        @Override
        public BakedModel applyTransform(ItemDisplayContext type, PoseStack poseStack, boolean applyLeftHand) {
            super.applyTransform(type, poseStack, applyLeftHand);
            // Returning this instead of what super returns keeps getRenderPasses in effect after
            // the transform has been applied.
            return this;
        }
    }

    @SubscribeEvent
    public static void onBakingDone(ModelEvent.BakingCompleted event) {
        // Cached models and shell quads hold sprites from the previous bake, so both caches are
        // rebuilt lazily after each bake.
        modelCache.clear();
        overlayQuadCache.clear();
    }

    /** Base model plus extra quads appended to its unculled quads. */
    static final class ExtraQuadModel implements BakedModel {
        private final BakedModel base;
        private final List<BakedQuad> extra;

        ExtraQuadModel(BakedModel base, List<BakedQuad> extra) {
            this.base = base;
            this.extra = extra;
        }

        @Override public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource rand) {
            List<BakedQuad> baseQuads = base.m_213637_(state, side, rand);
            // Extra quads only join the unculled list (side null), so face culling never removes
            // them.
            if (side != null || extra.isEmpty()) return baseQuads;
            // A new list is built so the base model's own list is never changed.
            List<BakedQuad> merged = new ArrayList<>(baseQuads.size() + extra.size());
            merged.addAll(baseQuads);
            merged.addAll(extra);
            return merged;
        }

        public List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous) {
            return List.of(Sheets.m_110792_());
        }

        @Override public boolean m_7541_() { return base.m_7541_(); }
        @Override public boolean m_7539_() { return base.m_7539_(); }
        @Override public boolean m_7547_() { return base.m_7547_(); }
        @Override public boolean m_7521_() { return base.m_7521_(); }
        @Override public TextureAtlasSprite m_6160_() { return base.m_6160_(); }
        @Override public ItemOverrides m_7343_() { return base.m_7343_(); }
        @Override public ItemTransforms m_7442_() { return base.m_7442_(); }
    }

}
