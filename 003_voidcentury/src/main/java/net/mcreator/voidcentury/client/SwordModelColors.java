/*
 * Supplies tinted copies of held-item models. Two predicates decide whether a holder counts as
 * Ryuo-active or has an armament-coloured blade. tintActive and tintIdle return a cached wrapper
 * whose quads have every vertex colour multiplied by a fixed ARGB tint. Each wrapper builds its
 * tinted quad list once per side, on first request, and reuses it afterwards.
 */
package net.mcreator.voidcentury.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.BakedModelWrapper;

/**
 * The coloured blade of SwordModelMixin: a held item's model is swapped for a tinted copy while
 * its holder has Ryuo on (active tint) or armament Haki (idle tint, the blackened blade).
 */
public final class SwordModelColors {

    /** Ryuo's tint (red, the core colour's default hue 0), ARGB. */
    public static final int ACTIVE_COLOR = 0xFFFF2020;
    /** Armament's tint (the blade blackened), ARGB. */
    public static final int IDLE_COLOR = 0xFF303030;

    // Tinted copies per base model, by identity, so the same base always gets the same copy.
    private static final Map<BakedModel, BakedModel> activeModels = new IdentityHashMap<>();
    /**
     * Nothing in this class removes entries, so each wrapper lives as long as the class holds its
     * base model.
     */
    private static final Map<BakedModel, BakedModel> idleModels = new IdentityHashMap<>();

    private SwordModelColors() {}

    /** Ryuo is on for this holder (the hakminepiece switch; only players, only with that mod loaded). */
    public static boolean isRyuoActive(LivingEntity holder) {
        // The checks run in order, so the bridge is never asked about non-players, or when its mod
        // is absent.
        return holder instanceof Player && HakminePieceBridge.present() && HakminePieceBridge.isRyuoOn(holder);
    }

    /** The holder's blade is coloured by armament Haki. */
    public static boolean hasColoredBlade(LivingEntity holder) {
        return PlayerSkillHelper.hasArmamentHaki(holder);
    }

    /**
     * The same base object always yields the same wrapper, because the map compares keys by
     * identity, not equals.
     */
    public static BakedModel tintActive(BakedModel base) {
        return activeModels.computeIfAbsent(base, b -> new TintedModel(b, ACTIVE_COLOR));
    }

    public static BakedModel tintIdle(BakedModel base) {
        return idleModels.computeIfAbsent(base, b -> new TintedModel(b, IDLE_COLOR));
    }

    /** Multiplies each channel of a quad's packed vertex colour (ABGR) by the tint (ARGB). */
    static int multiply(int vertexColor, int argb) {
        // Converts the tint from ARGB to ABGR by swapping its red and blue bytes, so its bytes
        // line up with the vertex colour's: 0xFFFF2020 becomes 0xFF2020FF.
        int abgr = (argb & 0xFF00FF00) | (argb >> 16 & 0xFF) | (argb & 0xFF) << 16;
        int out = 0;
        // Each byte is scaled by the tint byte as a fraction of 255, rounding down. Vertex byte
        // 255 with tint byte 0x20 gives 32; 128 with 0x30 (48) gives 24.
        for (int shift = 0; shift < 32; shift += 8) {
            int a = vertexColor >>> shift & 0xFF;
            int b = abgr >>> shift & 0xFF;
            out |= (a * b / 255) << shift;
        }
        return out;
    }

    /** The base model with every quad's vertex colours multiplied by one tint; the rest is the base's. */
    static final class TintedModel extends BakedModelWrapper<BakedModel> {
        private final int color;
        /**
         * Filled with the quads of the first state and random passed for each side, the null side
         * included; later calls return that list whatever those arguments are.
         */
        private final Map<Direction, List<BakedQuad>> quadsBySide = new HashMap<>();

        TintedModel(BakedModel base, int color) {
            super(base);
            this.color = color;
        }

        @Override
        public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
            return quadsBySide.computeIfAbsent(side, s -> {
                List<BakedQuad> tinted = new ArrayList<>();
                for (BakedQuad quad : originalModel.m_213637_(state, s, random)) {
                    // Cloned so the base quad's vertex data is left as it was.
                    int[] vertices = quad.m_111303_().clone();
                    // Each vertex is taken as 8 ints with its colour at offset 3, so indices 3,
                    // 11, 19 and 27 hold a quad's four colours.
                    for (int i = 3; i < vertices.length; i += 8)
                        vertices[i] = multiply(vertices[i], color);
                    // Everything except the vertex data is copied from the base quad.
                    tinted.add(new BakedQuad(vertices, quad.m_111305_(), quad.m_111306_(), quad.m_173410_(),
                            quad.m_111307_(), quad.hasAmbientOcclusion()));
                }
                return tinted;
            });
        }
    }
}
