/*
 * Exercises SwordModelColors without a real sword model. An anonymous BakedModel with one
 * all-white quad is checked before and after ARMAMENT_HAKI is applied, and tintIdle must return a
 * new model whose quad is dark grey while the original quad and the transforms stay as they were.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import standin.launcher.Launcher;

/** SwordModelMixin's calls: with armament Haki on, the held blade's model becomes a darkened copy. */
class SwordModelColorsTest {

    @Test
    void armamentDarkensTheBlade() {
        ServerPlayer player = Launcher.start().player();
        ItemTransforms transforms = new ItemTransforms();
        // 32 ints hold four vertices of 8 ints each.
        BakedQuad white = new BakedQuad(new int[32], -1, null, null, true, true);
        // Slot 3 of each vertex is set to 0xFFFFFFFF, the white the tint is later compared
        // against.
        for (int v = 0; v < 4; v++) white.m_111303_()[v * 8 + 3] = 0xFFFFFFFF;
        BakedModel blade = new BakedModel() {
            public ItemTransforms m_7442_() { return transforms; }
            // Only the null-direction query returns the quad, so the tinted model's null query
            // below must yield exactly that quad, tinted.
            public List<BakedQuad> m_213637_(net.minecraft.world.level.block.state.BlockState s, net.minecraft.core.Direction d, net.minecraft.util.RandomSource r) {
                return d == null ? List.of(white) : List.of();
            }
        };
        // With no effect the blade keeps its plain model.
        assertFalse(SwordModelColors.hasColoredBlade(player));

        player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.ARMAMENT_HAKI.get(), 200, 0));
        assertTrue(SwordModelColors.hasColoredBlade(player));
        // Armament alone does not count as Ryuo, so this case covers the plain darkening only.
        assertFalse(SwordModelColors.isRyuoActive(player));
        BakedModel tinted = SwordModelColors.tintIdle(blade);
        assertNotSame(blade, tinted);
        // White 0xFFFFFFFF becomes 0xFF303030: alpha stays at FF and each colour channel drops to
        // 0x30.
        assertEquals(0xFF303030, tinted.m_213637_(null, null, null).get(0).m_111303_()[3]);
        // The source quad is still white, so tintIdle wrote into a copy of the vertex data and
        // left the original untouched.
        assertEquals(0xFFFFFFFF, white.m_111303_()[3]);
        assertEquals(transforms, tinted.m_7442_());
    }
}
