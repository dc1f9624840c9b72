/*
 * Chooses, per holder and frame, which baked item model to draw for the Haki effects. For armament
 * it uses a sprite-swapped or partially blended variant, and for conqueror an enlarged outline
 * shell. getHakiModel drives it all: getFadeState eases two 0..1 values toward the holder's
 * current flags, toLevel turns them into levels 0..16, and buildLevelModel combines
 * SpriteRemapModel, OverlayModel, RenderPassModel and TintedOverlayModel into one model per level
 * pair. Built models, outline quads and colored variants live in static identity-keyed caches.
 * onBakingDone empties all of them after each bake, and a change of infusion color empties the two
 * caches that depend on color.
 */
package net.mcreator.voidcentury.client.sword;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.HakiTextures;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Modelos de item do Haki: troca de textura (armamento) e contorno da
 * infusão (Haoshoku). Quem renderiza chama apenas esta classe.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class HakiBladeModels {

    /**
     * Never instantiated; all state is static.
     */
    private HakiBladeModels() {}

    /** Armamento ativo: só para o jogador local, com o Haki ativado e a habilidade de armamento. */
    public static boolean isLocalArmed(LivingEntity holder) {
        // All three checks must pass. The holder is compared by reference with
        // m_91087_().f_91074_, so any other entity, even another player, never counts as armed.
        return holder != null
                && holder == net.minecraft.client.Minecraft.m_91087_().f_91074_
                && HakiTextures.isHakiActive()
                && net.mcreator.voidcentury.support.PlayerSkillHelper.hasArmamentHaki(holder);
    }

    /** Conqueror: infusão de Haoshoku ativa no jogador local, ou estado de conqueror conhecido para o portador. */
    public static boolean isHakiVisible(LivingEntity holder) {
        if (holder == null) {
            return false;
        }
        // The infusion effect is only checked for that same reference. For any other holder the
        // answer comes solely from HakiClientState, keyed by holder.m_20148_().
        if (holder == net.minecraft.client.Minecraft.m_91087_().f_91074_
                && net.mcreator.voidcentury.feature.haki.HaoshokuInfusion.hasInfusionEffect(holder)) {
            return true;
        }
        return net.mcreator.voidcentury.support.HakiClientState.isShared(holder.m_20148_());
    }

    /**
     * Per-holder fade pairs keyed by holder.m_19879_(). An entry exists only while some value is
     * nonzero or a flag is on, so idle holders keep no state.
     */
    private static final java.util.Map<Integer, float[]> fadeStates = new java.util.HashMap<>();
    /**
     * The last System.nanoTime sample per holder, used to turn real elapsed time into a fade step.
     */
    private static final java.util.Map<Integer, Long> fadeTimes = new java.util.HashMap<>();
    /**
     * Returned for holders with no entry and nothing active. It is shared by all callers, so it
     * must never be written to.
     */
    private static final float[] ZERO_STATE = {0F, 0F};
    /**
     * Time a value takes to go fully from 0 to 1 or from 1 to 0.
     */
    private static final float FADE_SECONDS = 0.6F;
    /** Estado contínuo do Haki por portador: {armamento, conqueror}, cada um de 0.0 a 1.0. */
    public static float[] getFadeState(LivingEntity holder) {
        // holder must be non-null: the flag helpers tolerate null but m_19879_ below does not, and
        // getHakiModel checks for null first. The returned array is live and is updated in place
        // on the next call.
        boolean armed = isLocalArmed(holder);
        boolean conqueror = isHakiVisible(holder);
        int id = holder.m_19879_();
        float[] state = fadeStates.get(id);
        long now = System.nanoTime();
        // A holder with no entry and no active flag skips all bookkeeping.
        if (state == null) {
            if (!armed && !conqueror) {
                return ZERO_STATE;
            }
            // A new entry starts at {0, 0} with its time set to now, so the first dt below is zero
            // and fading begins on the next call.
            state = new float[2];
            fadeStates.put(id, state);
            fadeTimes.put(id, now);
        }
        // put stores the new timestamp and returns the previous one. Example: 30 ms since the last
        // call gives 0.03 / 0.6 = 0.05, so a value climbs from 0 to 1 in about 20 such calls. A
        // long pause is capped at 1 and jumps straight to the target.
        float dt = Math.min(1F, (now - fadeTimes.put(id, now)) / 1_000_000_000F / FADE_SECONDS);
        // Each component moves on its own, toward 1 while its flag is on and toward 0 while it is
        // off.
        state[0] = approach(state[0], armed ? 1F : 0F, dt);
        state[1] = approach(state[1], conqueror ? 1F : 0F, dt);
        // The entry is dropped only once both values have reached zero and both flags are off. The
        // array returned for this call still holds zeros.
        if (state[0] == 0F && state[1] == 0F && !armed && !conqueror) {
            fadeStates.remove(id);
            fadeTimes.remove(id);
        }
        return state;
    }

    private static float approach(float value, float target, float step) {
        // Moves by at most step and never overshoots: approach(0.9, 1, 0.3) gives 1, and
        // approach(0.2, 0, 0.05) gives 0.15.
        return value < target ? Math.min(target, value + step) : Math.max(target, value - step);
    }

    /** Estado contínuo (0..1) discretizado em passos de 0.0625 (1/16). */
    public static int toLevel(float value) {
        // Rounds to the nearest of 17 levels, 0 to 16: 0.03 becomes 0, 0.5 becomes 8 and 1.0
        // becomes 16. Any value below 1/32 rounds to 0, so a nearly faded effect vanishes
        // entirely.
        return Math.round(value * 16F);
    }

    /**
     * Matches the multiplier in toLevel. The level caches below use 17 slots per axis, one more
     * than this.
     */
    public static int maxLevel() {
        return 16;
    }

    /**
     * Colored variant per base model, compared by reference. It also stores base itself when no
     * Haki sprite exists, so the sprite scan runs only once per model.
     */
    private static final java.util.Map<BakedModel, BakedModel> variantCache = new java.util.IdentityHashMap<>();
    /**
     * Outline quads per base model, with one slot per conqueror level 0..16. The quads carry the
     * infusion color.
     */
    private static final java.util.Map<BakedModel, java.util.List<BakedQuad>[]> overlayQuadCache = new java.util.IdentityHashMap<>();
    /**
     * Color baked into the cached outline quads. It starts at 0, and currentInfusionColor always
     * sets alpha 0xFF, so the first real call always clears the caches.
     */
    private static int lastInfusionColor;

    /** Cache de modelos já montados por nível (índice = arm*17 + vis). */
    private static final java.util.Map<BakedModel, BakedModel[]> modelsByLevel = new java.util.IdentityHashMap<>();

    /**
     * Devolve o modelo do item conforme os níveis atuais de armamento e
     * conqueror do portador, em cache por nível. Sem portador, ou com os dois
     * níveis em 0, devolve o modelo base.
     */

    public static BakedModel getHakiModel(BakedModel base, net.minecraft.world.item.ItemStack stack,
                                                    LivingEntity holder) {
        // Without a holder there is no fade state, so the item draws unchanged.
        if (holder == null) {
            return base;
        }
        float[] fade = getFadeState(holder);
        int arm = toLevel(fade[0]);
        int vis = toLevel(fade[1]);
        // Both levels round to zero, so the caches are skipped and the plain model is returned.
        if (arm == 0 && vis == 0) {
            return base;
        }
        // Outline quads store the color in their vertices, so a new color invalidates the quad
        // cache and the level models built from it. variantCache holds no color and is kept.
        int color = currentInfusionColor();
        if (color != lastInfusionColor) {
            lastInfusionColor = color;
            overlayQuadCache.clear();
            modelsByLevel.clear();
        }
        // 17 x 17 slots, one per (arm, vis) pair. Example: arm 16 and vis 3 give key 16 * 17 + 3 =
        // 275, within 0..288.
        BakedModel[] levels = modelsByLevel.computeIfAbsent(base, b -> new BakedModel[17 * 17]);
        int key = arm * 17 + vis;
        BakedModel model = levels[key];
        // Each combination is built once per bake and color, and later frames reuse it.
        if (model == null) {
            model = buildLevelModel(base, stack, arm, vis);
            levels[key] = model;
        }
        return model;
    }

    private static BakedModel buildLevelModel(BakedModel base, net.minecraft.world.item.ItemStack stack,
                                                        int arm, int vis) {
        // Armament at any level needs a sprite that has a Haki counterpart. Models without one
        // ignore the arm level.
        boolean hasHakiSprite = arm > 0
                && anyQuadMatches(base, HakiTextures::findHakiTexture);
        BakedModel model = base;
        // At the full level the sprites are swapped outright.
        if (hasHakiSprite && arm == 16) {
            model = getColoredModel(base);
        }
        // The outline wraps whatever model was chosen so far, so at arm 16 it surrounds the
        // colored variant.
        if (vis > 0 && shouldOutline(base, stack)) {
            model = new OverlayModel(model, buildOutlineQuads(base, vis));
        }
        // For levels 1 to 15, the plain or outlined model is drawn first. A second pass then lays
        // only the Haki quads over it at alpha arm/16, so arm 8 gives alpha 0.5.
        if (hasHakiSprite && arm != 16) {
            model = new RenderPassModel(base, java.util.List.of(
                    model, new TintedOverlayModel(base, HakiTextures::findHakiTexture, arm / 16F, false)));
        }
        return model;
    }

    /* ===================== CONTORNO DA INFUSÃO (Haoshoku) ===================== */

    /** Sprite usada nos quads de contorno. */
    public static final net.minecraft.resources.ResourceLocation OUTLINE_TEXTURE =
            new net.minecraft.resources.ResourceLocation("voidcentury", "block/haki_outline");

    /** Expansão máxima do contorno, em unidades do modelo, no nível máximo. */
    private static final float OUTLINE_STEP = 0.035F;

    /** Cor da infusão convertida para o formato de cor de vértice (R e B trocados), com alpha opaco. */
    public static int currentInfusionColor() {
        int rgb = net.mcreator.voidcentury.client.RyuoColorConfig.swatch(
                net.mcreator.voidcentury.client.RyuoColorConfig.Part.HAOSHOKU);
        // Example: swatch 0x112233 yields 0xFF332211. The low byte 0x33 moves to bits 16..23, the
        // middle byte stays, and 0x11 drops to the low byte.
        return 0xFF000000 | ((rgb & 0xFF) << 16) | (rgb & 0xFF00) | ((rgb >> 16) & 0xFF);
    }

    /** Espadas, machados, tridentes, armas lendárias e modelos com sprite Haki recebem o contorno da infusão. */
    private static boolean shouldOutline(BakedModel base, net.minecraft.world.item.ItemStack stack) {
        // A model for which m_7521_ reports true gets no outline, whatever the item is.
        if (base.m_7521_()) {
            return false;
        }
        net.minecraft.world.item.Item item = stack.m_41720_();
        // Swords, axes, tridents and LegendWeaponItem always qualify; any other item qualifies
        // only if it has a Haki sprite.
        return item instanceof net.minecraft.world.item.SwordItem
                || item instanceof net.minecraft.world.item.AxeItem
                || item instanceof net.minecraft.world.item.TridentItem
                || item instanceof net.mcreator.voidcentury.ability.LegendWeaponItem
                || anyQuadMatches(base, HakiTextures::findHakiTexture);
    }

    /**
     * Quads de contorno para o nível dado: cada quad majoritariamente opaco e
     * sem face oposta coplanar é deslocado para fora por até OUTLINE_STEP,
     * proporcional ao nível. Em cache por modelo e nível.
     */
    private static java.util.List<BakedQuad> buildOutlineQuads(BakedModel base, int level) {
        // Holds 17 lists, one per level. Level 0 never arrives here, because buildLevelModel
        // requires vis > 0.
        java.util.List<BakedQuad>[] levels = overlayQuadCache.computeIfAbsent(base, b -> new java.util.List[17]);
        if (levels[level] != null) {
            return levels[level];
        }
        // The outline sprite is looked up in the atlas at build time. After a rebake onBakingDone
        // clears this cache, so no sprite from an old atlas is kept.
        net.minecraft.client.renderer.texture.TextureAtlasSprite sprite =
                net.minecraft.client.Minecraft.m_91087_().m_91304_()
                        .m_119428_(net.minecraft.client.renderer.texture.TextureAtlas.f_118259_)
                        .m_118316_(OUTLINE_TEXTURE);
        // Expansion grows linearly with the level: level 8 gives 0.035 * 8 / 16 = 0.0175.
        float step = OUTLINE_STEP * level / 16F;

        java.util.List<BakedQuad> quads = new java.util.ArrayList<>();
        net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.m_216327_();
        // Collects the unculled quads plus those of all six faces, with a null state, so every
        // quad of the item takes part.
        java.util.List<BakedQuad> source = new java.util.ArrayList<>(base.m_213637_(null, null, random));
        for (net.minecraft.core.Direction face : net.minecraft.core.Direction.values()) {
            source.addAll(base.m_213637_(null, face, random));
        }
        int count = source.size();
        float[][][] quadCorners = new float[count][][];
        float[][] quadCenters = new float[count][];
        float[][] quadNormals = new float[count][];
        float[] quadRadii = new float[count];
        // For each quad this precomputes four things. The corners come from the first three ints
        // of each 8-int vertex, the center is the mean of the corners, the radius is the largest
        // corner-to-center distance, and the unit normal is the cross of the two diagonals.
        for (int i = 0; i < count; i++) {
            int[] vertices = source.get(i).m_111303_();
            float[][] corners = new float[4][];
            float[] center = new float[3];
            for (int v = 0; v < 4; v++) {
                corners[v] = new float[] {
                        Float.intBitsToFloat(vertices[v * 8]),
                        Float.intBitsToFloat(vertices[v * 8 + 1]),
                        Float.intBitsToFloat(vertices[v * 8 + 2])
                };
                for (int axis = 0; axis < 3; axis++) {
                    center[axis] += corners[v][axis] / 4F;
                }
            }
            for (float[] corner : corners) {
                quadRadii[i] = Math.max(quadRadii[i], (float) Math.sqrt(dot(subtract(corner, center), subtract(corner, center))));
            }
            quadCorners[i] = corners;
            quadCenters[i] = center;
            // A zero-area quad gets the zero vector from normalize, so isOccluded never pairs it
            // with another quad.
            quadNormals[i] = normalize(cross(subtract(corners[2], corners[0]), subtract(corners[3], corners[1])));
        }
        for (int i = 0; i < count; i++) {
            net.minecraft.client.renderer.block.model.BakedQuad quad = source.get(i);
            // Skips quads whose texture is mostly transparent and quads paired back to back with
            // an opposite quad.
            if (isMostlyOpaque(quad) && !isOccluded(i, quadCenters, quadNormals, quadRadii)) {
                float[][] corners = quadCorners[i];
                // The face direction orients the offset, so the shell grows away from the item
                // even when the corner order gives the opposite normal.
                net.minecraft.core.Vec3i faceNormal = quad.m_111306_().m_122436_();
                float[] normal = new float[] {faceNormal.m_123341_(), faceNormal.m_123342_(), faceNormal.m_123343_()};
                float[][] outline = offsetQuadCorners(corners, normal, step);
                // offsetQuadCorners returns null for zero-area quads, and those get no outline.
                if (outline != null) {
                    // lastInfusionColor was already updated by getHakiModel, so the cached list
                    // matches the color the caches were last cleared for.
                    quads.add(makeOutlineQuad(outline, sprite, lastInfusionColor, quad.m_111306_()));
                }
            }
        }
        // Stores and returns the list in one step. An empty list is cached too.
        return levels[level] = quads;
    }

    /**
     * Desloca os quatro cantos ao longo da normal do quad (orientada pela normal
     * da face) e para fora nos eixos U/V, invertendo a ordem dos vértices.
     * Devolve null para quads degenerados.
     */
    public static float[][] offsetQuadCorners(float[][] corners, float[] shellNormal, float step) {
        // Same diagonal cross product as in buildOutlineQuads, but checked for near-zero length
        // here before dividing.
        float[] normal = cross(subtract(corners[2], corners[0]), subtract(corners[3], corners[1]));
        float length = (float) Math.sqrt(dot(normal, normal));
        if (length < 0.0000001F) {
            return null;
        }
        for (int i = 0; i < 3; i++) {
            normal[i] /= length;
        }
        // Flips the normal so the push direction agrees with shellNormal.
        if (dot(normal, shellNormal) < 0F) {
            for (int i = 0; i < 3; i++) {
                normal[i] = -normal[i];
            }
        }
        // The edges leaving corner 0 serve as the quad's U and V axes.
        float[] uAxis = normalize(subtract(corners[1], corners[0]));
        float[] vAxis = normalize(subtract(corners[3], corners[0]));
        float[] faceCenter = new float[3];
        for (float[] corner : corners) {
            for (int axis = 0; axis < 3; axis++) {
                faceCenter[axis] += corner[axis] / 4F;
            }
        }

        int[] recoveredOrder = {0, 3, 2, 1}; // inverte a winding
        float[][] offset = new float[4][];
        // The order 0, 3, 2, 1 reverses the winding, so the outline quad faces opposite to its
        // source. makeOutlineQuad likewise tags it with the opposite direction.
        for (int i = 0; i < 4; i++) {
            float[] source = corners[recoveredOrder[i]];
            float[] radial = subtract(source, faceCenter);
            float[] corner = new float[3];
            // Each corner moves one step along the normal, plus one step outward along each edge
            // axis, by the sign of its offset from the center. Example: with step 0.0175 a square
            // quad widens by 0.035 per axis and sits 0.0175 out of plane. A corner lying exactly
            // on an axis line gets sign 0 and no push on that axis.
            float uSign = Math.signum(dot(radial, uAxis));
            float vSign = Math.signum(dot(radial, vAxis));
            for (int axis = 0; axis < 3; axis++) {
                corner[axis] = source[axis] + (normal[axis] + uSign * uAxis[axis] + vSign * vAxis[axis]) * step;
            }
            offset[i] = corner;
        }
        return offset;
    }

    private static net.minecraft.client.renderer.block.model.BakedQuad makeOutlineQuad(
            float[][] corners, net.minecraft.client.renderer.texture.TextureAtlasSprite sprite, int color, net.minecraft.core.Direction face) {
        // The normal is recomputed from the reordered corners, so it points opposite to the source
        // quad's normal. The max keeps the divisor above zero for tiny quads.
        float[] normal = cross(subtract(corners[2], corners[0]), subtract(corners[3], corners[1]));
        float length = (float) Math.max(0.0000001D, Math.sqrt(dot(normal, normal)));
        // Each component is scaled to -127..127 and packed as a signed byte: x in bits 0..7, y in
        // 8..15 and z in 16..23. A unit +Z normal packs to 0x7F0000 and -Z to 0x810000.
        int packedNormal = Math.round(normal[0] / length * 127F) & 0xFF
                | (Math.round(normal[1] / length * 127F) & 0xFF) << 8
                | (Math.round(normal[2] / length * 127F) & 0xFF) << 16;
        // Every vertex samples the center of the sprite, so the quad shows one flat texture area
        // multiplied by the vertex color.
        float u = (sprite.m_118409_() + sprite.m_118410_()) / 2F;
        float v = (sprite.m_118411_() + sprite.m_118412_()) / 2F;
        // Each vertex takes eight ints: x, y, z, color, U, V, light and normal. buildOutlineQuads
        // and isMostlyOpaque read the same layout.
        int[] vertices = new int[32];
        for (int i = 0; i < 4; i++) {
            vertices[i * 8] = Float.floatToRawIntBits(corners[i][0]);
            vertices[i * 8 + 1] = Float.floatToRawIntBits(corners[i][1]);
            vertices[i * 8 + 2] = Float.floatToRawIntBits(corners[i][2]);
            vertices[i * 8 + 3] = color;
            vertices[i * 8 + 4] = Float.floatToRawIntBits(u);
            vertices[i * 8 + 5] = Float.floatToRawIntBits(v);
            // Full light, so surrounding light levels do not darken the outline.
            vertices[i * 8 + 6] = FULL_BRIGHT;
            vertices[i * 8 + 7] = packedNormal;
        }
        // usa a direção oposta à da face original
        return new net.minecraft.client.renderer.block.model.BakedQuad(
                vertices, -1, face.m_122424_(), sprite, false, false);
    }

    /**
     * Há uma face oposta, praticamente coplanar e com centro próximo deste
     * quad? Então as duas formam uma placa fina e este quad não recebe contorno.
     */
    private static boolean isOccluded(int index, float[][] centers, float[][] normals, float[] radii) {
        float[] center = centers[index];
        float[] normal = normals[index];
        for (int other = 0; other < centers.length; other++) {
            // A dot below -0.9 means the two normals are within about 26 degrees of exactly
            // opposite.
            if (other == index || dot(normal, normals[other]) > -0.9F) {
                continue; // só faces opostas contam
            }
            float[] delta = subtract(centers[other], center);
            // Each center must lie within 0.006 of the other quad's plane, and the centers must be
            // closer than half the smaller radius. Example: two 0.5-wide quads back to back, 0.001
            // apart, pass. The same pair 0.0625 apart fails the plane test, and both get outlines.
            if (Math.abs(dot(delta, normal)) < 0.006F 
                    && Math.abs(dot(delta, normals[other])) < 0.006F 
                    && Math.sqrt(dot(delta, delta)) < 0.5F * Math.min(radii[index], radii[other])) {
                return true;
            }
        }
        return false;
    }

    /** Amostra 8x8 pixels da área do quad na sprite; verdadeiro se ao menos metade for opaca (ou a sprite não tiver área). */
    private static boolean isMostlyOpaque(net.minecraft.client.renderer.block.model.BakedQuad quad) {
        // The sprite and its contents come from the quad itself, so samples read the quad's own
        // texture.
        net.minecraft.client.renderer.texture.TextureAtlasSprite sprite = quad.m_173410_();
        net.minecraft.client.renderer.texture.SpriteContents contents = sprite.m_245424_();
        int[] vertices = quad.m_111303_();
        float minU = Float.MAX_VALUE;
        float maxU = -Float.MAX_VALUE;
        float minV = Float.MAX_VALUE;
        float maxV = -Float.MAX_VALUE;
        // Bounding box of the four vertex UVs, in atlas coordinates.
        for (int v = 0; v < 4; v++) {
            float u = Float.intBitsToFloat(vertices[v * 8 + 4]);
            float vv = Float.intBitsToFloat(vertices[v * 8 + 5]);
            minU = Math.min(minU, u);
            maxU = Math.max(maxU, u);
            minV = Math.min(minV, vv);
            maxV = Math.max(maxV, vv);
        }
        float width = sprite.m_118410_() - sprite.m_118409_();
        float height = sprite.m_118412_() - sprite.m_118411_();
        // A zero-size sprite cannot be sampled, so the quad counts as opaque and still gets an
        // outline.
        if (width <= 0 || height <= 0) {
            return true;
        }
        int texWidth = contents.m_246492_();
        int texHeight = contents.m_245330_();
        // Maps atlas UVs to pixel indices inside the sprite, inclusive at both ends and clamped.
        // Example: a quad covering a whole 16-pixel sprite gives left 0 and right ceil(16) - 1 =
        // 15.
        int left = clampIndex((int) Math.floor((minU - sprite.m_118409_()) / width * texWidth), texWidth);
        int right = clampIndex((int) Math.ceil((maxU - sprite.m_118409_()) / width * texWidth) - 1, texWidth);
        int top = clampIndex((int) Math.floor((minV - sprite.m_118411_()) / height * texHeight), texHeight);
        int bottom = clampIndex((int) Math.ceil((maxV - sprite.m_118411_()) / height * texHeight) - 1, texHeight);
        int opaque = 0;
        int samples = 0;
        // An 8 x 8 grid over the pixel rectangle, both edges included: with left 0 and right 15,
        // px takes 0, 2, 4, 6, 8, 10, 12 and 15. A one-pixel area samples that same pixel 64
        // times.
        int steps = 8;
        for (int sx = 0; sx < steps; sx++) {
            for (int sy = 0; sy < steps; sy++) {
                int px = left + (right - left) * sx / (steps - 1);
                int py = top + (bottom - top) * sy / (steps - 1);
                samples++;
                // A sample counts as opaque when m_245970_ returns false for frame 0.
                if (!contents.m_245970_(0, px, py)) {
                    opaque++;
                }
            }
        }
        // At least half the samples, meaning 32 of 64.
        return opaque * 2 >= samples;
    }

    private static int clampIndex(int value, int size) {
        // Keeps an index within 0..size-1. Example: ceil(x) - 1 gives -1 when maxU equals the
        // sprite's left edge, and that becomes 0.
        return Math.max(0, Math.min(size - 1, value));
    }

    private static float[] subtract(float[] a, float[] b) {
        return new float[] {a[0] - b[0], a[1] - b[1], a[2] - b[2]};
    }

    private static float[] cross(float[] a, float[] b) {
        return new float[] {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    private static float dot(float[] a, float[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    private static float[] normalize(float[] vector) {
        float length = (float) Math.sqrt(dot(vector, vector));
        // Near-zero vectors return zeros instead of dividing by a tiny length.
        return length < 0.0000001F ? new float[3] : new float[] {vector[0] / length, vector[1] / length, vector[2] / length};
    }

    /** Luz máxima (bloco e céu) empacotada. */
    private static final int FULL_BRIGHT = 15728880;

    /** Acrescenta os quads de contorno aos quads sem face do modelo base. */
    static final class OverlayModel implements BakedModel {
        /**
         * The wrapped model, which may itself be the SpriteRemapModel from getColoredModel.
         */
        private final BakedModel base;
        /**
         * The shared list from overlayQuadCache; it is never modified here.
         */
        private final java.util.List<BakedQuad> overlays;

        OverlayModel(BakedModel base, java.util.List<BakedQuad> overlays) {
            this.base = base;
            this.overlays = overlays;
        }

        @Override
        public java.util.List<BakedQuad> m_213637_(BlockState state, net.minecraft.core.Direction side,
                                                  net.minecraft.util.RandomSource random) {
            java.util.List<BakedQuad> baseQuads = base.m_213637_(state, side, random);
            // Overlays join only the unculled list, so face culling never drops them. The per-face
            // lists pass through untouched.
            if (side != null || overlays.isEmpty()) {
                return baseQuads;
            }
            java.util.List<BakedQuad> combined = new java.util.ArrayList<>(baseQuads.size() + overlays.size());
            combined.addAll(baseQuads);
            combined.addAll(overlays);
            return combined;
        }

        @Override
        public java.util.List<net.minecraft.client.renderer.RenderType> getRenderTypes(
                net.minecraft.world.item.ItemStack stack, boolean fabulous) {
            // Returns one fixed render type from Sheets instead of the base model's own types.
            return java.util.List.of(net.minecraft.client.renderer.Sheets.m_110792_());
        }

        // O resto é delegado ao modelo base.
        @Override public boolean m_7541_() { return base.m_7541_(); }
        @Override public boolean m_7539_() { return base.m_7539_(); }
        @Override public boolean m_7547_() { return base.m_7547_(); }
        @Override public boolean m_7521_() { return base.m_7521_(); }
        @Override public net.minecraft.client.renderer.texture.TextureAtlasSprite m_6160_() {
            return base.m_6160_();
        }
        @Override public net.minecraft.client.renderer.block.model.ItemOverrides m_7343_() {
            return base.m_7343_();
        }
        @Override public net.minecraft.client.renderer.block.model.ItemTransforms m_7442_() {
            return base.m_7442_();
        }
    }

    /** Renderiza as passagens dadas (item e camada Haki) em sequência. */
    static final class RenderPassModel extends net.minecraftforge.client.model.BakedModelWrapper<BakedModel> {
        /**
         * Models drawn in order: the item first, the Haki layer second.
         */
        private final java.util.List<BakedModel> passes;

        RenderPassModel(BakedModel base, java.util.List<BakedModel> passes) {
            // base supplies everything not overridden here, including transforms.
            super(base);
            this.passes = passes;
        }

        @Override
        public java.util.List<BakedModel> getRenderPasses(net.minecraft.world.item.ItemStack stack,
                                                          boolean fabulous) {
            // Ignores the stack and the fabulous flag; the list fixed at construction is always
            // returned.
            return passes;
        }

        @Override
        public BakedModel applyTransform(net.minecraft.world.item.ItemDisplayContext context,
                                         com.mojang.blaze3d.vertex.PoseStack poseStack,
                                         boolean applyLeftHandTransform) {
            // Forge's wrapper returns the wrapped model's result, which would lose the pass list.
            // Applying the pose change and returning this keeps both passes.
            super.applyTransform(context, poseStack, applyLeftHandTransform);
            return this;
        }
    }

    /** Só os quads com sprite Haki, remapeados e com o alpha de vértice dado pelo nível. */
    static final class TintedOverlayModel extends net.minecraftforge.client.model.BakedModelWrapper<BakedModel> {
        /**
         * Tinted quads per face, built once in the constructor. The null key holds the unculled
         * quads.
         */
        private final java.util.Map<net.minecraft.core.Direction, java.util.List<BakedQuad>> quadsByFace =
                new java.util.HashMap<>();

        TintedOverlayModel(BakedModel base, java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.resources.ResourceLocation> spriteRemap,
                           float alpha, boolean fullBrightness) {
            super(base);
            net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.m_216327_();
            // Puts alpha in the top byte over white RGB. Example: alpha 0.5 gives round(127.5) =
            // 128, so the color is 0x80FFFFFF.
            int alphaColor = Math.round(alpha * 255F) << 24 | 0xFFFFFF;
            // Every list is built up front, so later m_213637_ calls are plain lookups.
            quadsByFace.put(null, buildTintedQuads(base.m_213637_(null, null, random), spriteRemap, alphaColor, fullBrightness));
            for (net.minecraft.core.Direction face : net.minecraft.core.Direction.values()) {
                quadsByFace.put(face, buildTintedQuads(base.m_213637_(null, face, random), spriteRemap, alphaColor, fullBrightness));
            }
        }

        private static java.util.List<BakedQuad> buildTintedQuads(
                java.util.List<BakedQuad> source,
                java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.resources.ResourceLocation> spriteRemap,
                int alphaColor, boolean fullBrightness) {
            java.util.List<BakedQuad> tintedQuads = new java.util.ArrayList<>();
            for (net.minecraft.client.renderer.block.model.BakedQuad quad : source) {
                // Quads with no Haki sprite are dropped, so only the layer that blends over the
                // item is left.
                net.minecraft.client.renderer.texture.TextureAtlasSprite remapped = remapSprite(quad.m_173410_(), spriteRemap);
                if (remapped == null) {
                    continue;
                }
                net.minecraft.client.renderer.block.model.BakedQuad retextured =
                        HakiBladeModels.SpriteRemapModel.remapQuad(quad, remapped, fullBrightness);
                // remapQuad worked on a cloned array, so overwriting the color slot here leaves
                // the source quads unchanged.
                int[] vertices = retextured.m_111303_();
                for (int vertex = 0; vertex < 4; vertex++) {
                    vertices[vertex * 8 + 3] = alphaColor;
                }
                tintedQuads.add(retextured);
            }
            return tintedQuads;
        }

        @Override
        public java.util.List<net.minecraft.client.renderer.block.model.BakedQuad> m_213637_(
                net.minecraft.world.level.block.state.BlockState state,
                net.minecraft.core.Direction side,
                net.minecraft.util.RandomSource random) {
            return quadsByFace.getOrDefault(side, java.util.List.of());
        }

        @Override
        public java.util.List<net.minecraft.client.renderer.RenderType> getRenderTypes(
                net.minecraft.world.item.ItemStack stack, boolean fabulous) {
            return java.util.List.of(net.minecraft.client.renderer.Sheets.m_110792_());
        }

        @Override
        public java.util.List<BakedModel> getRenderPasses(net.minecraft.world.item.ItemStack stack,
                                                          boolean fabulous) {
            // Returns itself as the only pass, so the base model's own passes are not drawn from
            // this layer.
            return java.util.List.of(this);
        }
    }

    /** Variante com as sprites trocadas pela versão Haki, em cache por modelo. */
    public static BakedModel getColoredModel(BakedModel base) {
        // A cache hit also covers models without Haki sprites, which map to themselves.
        BakedModel cached = variantCache.get(base);
        if (cached != null) {
            return cached;
        }
        // The remap replaces only sprites that have a Haki version; other quads stay as they are.
        BakedModel variant = anyQuadMatches(base, HakiTextures::findHakiTexture)
                ? new SpriteRemapModel(base, HakiTextures::findHakiTexture, false)
                : base;
        // Logs only when a real variant was built, so at most once per model per bake.
        if (variant != base) {
            VoidCenturyMod.LOGGER.info("[lamina] variante colorida montada para {}", base);
        }
        variantCache.put(base, variant);
        return variant;
    }

    @SubscribeEvent
    public static void onBakingDone(ModelEvent.BakingCompleted event) {
        // Every cache is keyed on BakedModel identity, and a new bake replaces those models, so
        // all three are emptied before the atlas hook runs.
        variantCache.clear();
        modelsByLevel.clear();
        overlayQuadCache.clear();
        HakiTextures.applyHakiToAtlas();
    }

    /** Algum quad do modelo, com ou sem face, tem sprite Haki correspondente? */
    private static boolean anyQuadMatches(BakedModel model,
                                                    java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.resources.ResourceLocation> spriteRemap) {
        // Checks the unculled list first, then each face, and stops at the first quad whose sprite
        // has a Haki version.
        net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.m_216327_();
        for (net.minecraft.client.renderer.block.model.BakedQuad quad : model.m_213637_(null, null, random)) {
            if (remapSprite(quad.m_173410_(), spriteRemap) != null) return true;
        }
        for (net.minecraft.core.Direction side : net.minecraft.core.Direction.values()) {
            for (net.minecraft.client.renderer.block.model.BakedQuad quad : model.m_213637_(null, side, random)) {
                if (remapSprite(quad.m_173410_(), spriteRemap) != null) return true;
            }
        }
        return false;
    }

    /** Resolve a sprite da versão Haki pelo caminho, APENAS quando existe. */
    static net.minecraft.client.renderer.texture.TextureAtlasSprite remapSprite(
            net.minecraft.client.renderer.texture.TextureAtlasSprite sprite,
            java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.resources.ResourceLocation> spriteRemap) {
        // spriteRemap maps the sprite's name to its Haki path, or to null when there is none.
        net.minecraft.resources.ResourceLocation hakiPath = spriteRemap.apply(sprite.m_245424_().m_246162_());
        if (hakiPath == null) {
            return null;
        }
        net.minecraft.client.renderer.texture.TextureAtlas atlas =
                net.minecraft.client.Minecraft.m_91087_().m_91304_()
                        .m_119428_(net.minecraft.client.renderer.texture.TextureAtlas.f_118259_);
        if (atlas == null) {
            return null;
        }
        net.minecraft.client.renderer.texture.TextureAtlasSprite hakiSprite = atlas.m_118316_(hakiPath);
        // o atlas devolve a sprite faltante quando o caminho não foi empacotado.
        return hakiSprite != null && hakiPath.equals(hakiSprite.m_245424_().m_246162_()) ? hakiSprite : null;
    }

    /** Modelo com a sprite de cada quad trocada pela versão Haki, quando existe; os demais quads ficam iguais. */
    static final class SpriteRemapModel implements BakedModel {
        /**
         * Source for the forwarded properties.
         */
        private final BakedModel base;
        private final java.util.Map<net.minecraft.core.Direction, java.util.List<BakedQuad>> remappedQuads =
                new java.util.HashMap<>();

        SpriteRemapModel(BakedModel base,
                                   java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.resources.ResourceLocation> spriteRemap,
                                   boolean fullBrightness) {
            this.base = base;
            net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.m_216327_();
            // All seven lists are remapped at construction. Quads without a Haki sprite are kept
            // unchanged.
            remappedQuads.put(null, remapList(base.m_213637_(null, null, random), spriteRemap, fullBrightness));
            for (net.minecraft.core.Direction side : net.minecraft.core.Direction.values()) {
                remappedQuads.put(side, remapList(base.m_213637_(null, side, random), spriteRemap, fullBrightness));
            }
        }

        private static java.util.List<net.minecraft.client.renderer.block.model.BakedQuad> remapList(
                java.util.List<net.minecraft.client.renderer.block.model.BakedQuad> quads,
                java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.resources.ResourceLocation> spriteRemap,
                boolean fullBrightness) {
            java.util.List<net.minecraft.client.renderer.block.model.BakedQuad> out =
                    new java.util.ArrayList<>(quads.size());
            for (net.minecraft.client.renderer.block.model.BakedQuad quad : quads) {
                net.minecraft.client.renderer.texture.TextureAtlasSprite sprite = remapSprite(quad.m_173410_(), spriteRemap);
                // Keeps the list's order and size.
                out.add(sprite == null ? quad : remapQuad(quad, sprite, fullBrightness));
            }
            return out;
        }

        static net.minecraft.client.renderer.block.model.BakedQuad remapQuad(
                net.minecraft.client.renderer.block.model.BakedQuad quad,
                net.minecraft.client.renderer.texture.TextureAtlasSprite sprite,
                boolean fullBrightness) {
            // Cloned so the source quad's vertex data is never changed.
            int[] vertices = quad.m_111303_().clone();
            // desloca os UVs da sprite original para a mesma posição na nova sprite
            float dU = sprite.m_118409_() - quad.m_173410_().m_118409_();
            float dV = sprite.m_118411_() - quad.m_173410_().m_118411_();
            for (int vertex = 0; vertex < 4; vertex++) {
                int base = vertex * 8 + 4; // U, V do vértice
                // Shifts by the difference of the two sprites' minimum corners, with no scaling,
                // so the result lines up only when both sprites have the same atlas size. Example:
                // source min U 0.25 and new min U 0.5 turn a vertex U of 0.27 into 0.52.
                vertices[base] = Float.floatToRawIntBits(Float.intBitsToFloat(vertices[base]) + dU);
                vertices[base + 1] = Float.floatToRawIntBits(Float.intBitsToFloat(vertices[base + 1]) + dV);
                // Full brightness overwrites the light slot, and the constructor below also turns
                // off the two flags taken from the source.
                if (fullBrightness) {
                    vertices[vertex * 8 + 6] = FULL_BRIGHT;
                }
            }
            // The second and third values come from the source quad unchanged, so the tint index
            // and face direction are kept.
            return new net.minecraft.client.renderer.block.model.BakedQuad(
                    vertices, quad.m_111305_(), quad.m_111306_(), sprite,
                    quad.m_111307_() && !fullBrightness,
                    quad.hasAmbientOcclusion() && !fullBrightness);
        }

        @Override
        public java.util.List<BakedQuad> m_213637_(BlockState state,
                                                  net.minecraft.core.Direction side,
                                                  net.minecraft.util.RandomSource random) {
            java.util.List<BakedQuad> quads = remappedQuads.get(side);
            return quads != null ? quads : base.m_213637_(state, side, random);
        }

        @Override
        public boolean m_7541_() {
            // These property getters forward to base unchanged.
            return base.m_7541_();
        }

        @Override
        public boolean m_7539_() {
            return base.m_7539_();
        }

        @Override
        public boolean m_7547_() {
            return base.m_7547_();
        }

        @Override
        public boolean m_7521_() {
            return base.m_7521_();
        }

        @Override
        public net.minecraft.client.renderer.texture.TextureAtlasSprite m_6160_() {
            return base.m_6160_();
        }

        @Override
        public net.minecraft.client.renderer.block.model.ItemOverrides m_7343_() {
            return base.m_7343_();
        }

        @Override
        public net.minecraft.client.renderer.block.model.ItemTransforms m_7442_() {
            return base.m_7442_();
        }
    }
}
