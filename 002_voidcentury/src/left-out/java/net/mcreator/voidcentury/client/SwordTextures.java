/*
 * Copies the textures of the swords listed in SWORDS, from two other namespaces, into their twin
 * sprites voidcentury:block/haki_<name> in the block atlas, recoloring them when the sword color
 * is on. apply reads each source texture and checks that its twin sprite exists with the same
 * width and height. It then optionally recolors the pixels and writes the image plus every mip
 * level straight into the bound atlas texture. twin and name link a source texture to its twin by
 * file name, and paint and twinOfSprite answer the same question for callers that hold a sprite
 * id. Hue, saturation and brightness always come from RyuoColorConfig's SWORD part.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * "Matiz da lamina": as texturas de espada dos mods listados sao copiadas
 * para os sprites gemeos (voidcentury:block/haki_*) do atlas de blocos e,
 * quando a cor da lamina esta ativa, recoloridas com a matiz escolhida
 * (alfa preservado, brilho escalado).
 */
@OnlyIn(Dist.CLIENT)
public final class SwordTextures {
    /** Saturacao acima da qual o pixel nao e aco e fica intacto. */
    private static final float STEEL = 0.3F;

    /**
     * Source textures in full file-path form; each entry's twin is found by its file name alone,
     * with the namespace dropped.
     */
    private static final ResourceLocation[] SWORDS = {
            sword("minepiece", "ace"), sword("minepiece", "amanomurakumo_sword"),
            sword("minepiece", "amenohabakiri"), sword("minepiece", "battlesmasher"),
            sword("minepiece", "biscuit_warrrior"), sword("minepiece", "bramenko_hammer"),
            sword("minepiece", "brook_sword"), sword("minepiece", "cat_claws"),
            sword("minepiece", "clothes_krieg"), sword("minepiece", "dyna_stones"),
            sword("minepiece", "enma"), sword("minepiece", "griffon"),
            sword("minepiece", "hook"), sword("minepiece", "jack_skicle"),
            sword("minepiece", "jitte"), sword("minepiece", "kikoku"),
            sword("minepiece", "kiribachi"), sword("minepiece", "kitetsu_sandai"),
            sword("minepiece", "kitetsu_shodai"), sword("minepiece", "kumashi"),
            sword("minepiece", "long_stick"), sword("minepiece", "metal_rod"),
            sword("minepiece", "mihawk_knife"), sword("minepiece", "mogura"),
            sword("minepiece", "murakumogiri"), sword("minepiece", "note_shield"),
            sword("minepiece", "onitake_armament"), sword("minepiece", "pencil"),
            sword("minepiece", "perona_umbrella"), sword("minepiece", "perosperos_staff"),
            sword("minepiece", "pistol"), sword("minepiece", "pistol_golden"),
            sword("minepiece", "pretzel"), sword("minepiece", "rifle"),
            sword("minepiece", "rocket_launcher"), sword("minepiece", "senriku"),
            sword("minepiece", "shark_guitar"), sword("minepiece", "shusui"),
            sword("minepiece", "spear"), sword("minepiece", "spear_2"),
            sword("minepiece", "sword_alber"), sword("minepiece", "sword_default"),
            sword("minepiece", "sword_fujitora"), sword("minepiece", "sword_kaku"),
            sword("minepiece", "sword_napoleon"), sword("minepiece", "sword_s_hawk"),
            sword("minepiece", "sword_shiryu"), sword("minepiece", "takeru"),
            sword("minepiece", "uta_lance"), sword("minepiece", "uta_shield"),
            sword("minepiece", "wado_ichimonji"), sword("minepiece", "weapon_ulti"),
            sword("minepiece", "yoru"),
            sword("hakminepiece", "axe_gaban"), sword("hakminepiece", "rockssword"),
            sword("hakminepiece", "samurai_sword"), sword("hakminepiece", "saturn_rod"),
            sword("hakminepiece", "shield_jil"), sword("hakminepiece", "sigure"),
            sword("hakminepiece", "spear_jil"), sword("hakminepiece", "zoro_sword_1")
    };

    private static ResourceLocation sword(String ns, String name) {
        // Builds the .png path under textures/block; name() later strips exactly this prefix
        // directory and the four-character extension.
        return new ResourceLocation(ns, "textures/block/" + name + ".png");
    }

    private SwordTextures() {
    }

    public static void apply() {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing can be uploaded yet, so the pass is skipped rather than failing.
        if (mc.m_91097_() == null) return;
        // Read once so that every sprite in this pass uses the same decision, even if the config
        // changes midway.
        boolean colored = colored();
        if (!(mc.m_91097_().m_174786_(TextureAtlas.f_118259_, null) instanceof TextureAtlas atlas)) {
            VoidCenturyMod.LOGGER.info("[lamina] atlas de blocos nao encontrado");
            return;
        }
        int written = 0, missing = 0;
        // The uploads below write into whatever texture is currently bound, so the atlas must be
        // bound before the loop.
        RenderSystem.bindTexture(atlas.m_117963_());
        for (ResourceLocation id : SWORDS) {
            NativeImage img = read(mc, id);
            if (img == null) continue;
            TextureAtlasSprite sprite = atlas.m_118316_(twin(id));
            // A twin of another size cannot take the copy without spilling past its rectangle; for
            // example, a 16x16 source against a 32x32 twin is counted as missing and skipped.
            if (sprite == null || sprite.m_245424_().m_246492_() != img.m_84982_()
                    || sprite.m_245424_().m_245330_() != img.m_85084_()) {
                missing++; // sem sprite gemeo ou com tamanho diferente
                // This image is never uploaded, so its native memory is freed here; uploadWithMips
                // frees it on the other path.
                img.close();
                continue;
            }
            if (colored) recolor(img);
            uploadWithMips(img, sprite.m_174743_(), sprite.m_174744_());
            written++;
        }
        // Source textures that could not be read are skipped without touching either counter.
        VoidCenturyMod.LOGGER.debug("[lamina] escritas={} sem sprite={} pintando={} matiz={}",
                written, missing, colored, RyuoColorConfig.hue(RyuoColorConfig.Part.SWORD));
    }

    /** So pinta quando a saturacao escolhida para a lamina nao e quase zero. */
    public static boolean colored() {
        // Any saturation at or below 0.01 leaves the copies in their original colors.
        return RyuoColorConfig.saturation(RyuoColorConfig.Part.SWORD) > 0.01f;
    }

    /** Nome do sprite gemeo da mesma espada. */
    public static ResourceLocation twin(ResourceLocation sword) {
        // For example, minepiece:textures/block/ace.png gives voidcentury:block/haki_ace.
        return new ResourceLocation("voidcentury", "block/haki_" + name(sword));
    }

    /** Sprite original de uma espada -> seu sprite gemeo; null se nao for espada. */
    public static ResourceLocation twinOfSprite(ResourceLocation spriteName) {
        // Linear scan; both namespace and path must match, so minepiece:block/ace maps to
        // voidcentury:block/haki_ace, while the same path under another namespace returns null.
        for (ResourceLocation sword : SWORDS) {
            if (spriteName.m_135827_().equals(sword.m_135827_())
                    && spriteName.m_135815_().equals("block/" + name(sword))) return twin(sword);
        }
        return null;
    }

    /** Reescreve o atlas E seus mipmaps. */
    private static void uploadWithMips(NativeImage img, int x, int y) {
        // Highest mip level from the client options; the loop below writes levels 0 through this
        // value inclusive.
        int levels = Minecraft.m_91087_().f_91066_.m_232119_().m_231551_();
        NativeImage mip = img;
        for (int level = 0; level <= levels; level++) {
            // The sprite offset halves with each level, so a sprite at 32,48 is written at 16,24
            // on level 1 and 8,12 on level 2.
            mip.m_85013_(level, x >> level, y >> level, 0, 0, mip.m_84982_(), mip.m_85084_(),
                    false, false, false, false); // blur, clamp, mip, manter
            // Stops once either side reaches 1 pixel, even if more levels were requested.
            if (mip.m_84982_() <= 1 || mip.m_85084_() <= 1) break;
            NativeImage next = shrink(mip);
            // Intermediate levels are closed as soon as the next one exists; img itself is kept
            // until the end.
            if (mip != img) mip.close();
            mip = next;
        }
        if (mip != img) mip.close();
        // upload copiou os bytes; o original so serviu de molde.
        img.close();
    }

    /** Media 2x2 por canal, sem pre-multiplicar o alfa. */
    private static NativeImage shrink(NativeImage src) {
        // Integer halving drops an odd last row or column; 16x16 becomes 8x8, and 5x3 becomes 2x1.
        NativeImage dst = new NativeImage(src.m_84982_() / 2, src.m_85084_() / 2, false);
        for (int y = 0; y < dst.m_85084_(); y++)
            for (int x = 0; x < dst.m_84982_(); x++)
                dst.m_84988_(x, y, average(
                        src.m_84985_(x * 2, y * 2), src.m_84985_(x * 2 + 1, y * 2),
                        src.m_84985_(x * 2, y * 2 + 1), src.m_84985_(x * 2 + 1, y * 2 + 1)));
        return dst;
    }

    private static int average(int a, int b, int c, int d) {
        int r = 0;
        // Averages all four bytes independently, alpha included; the sum is at most 1020, so it
        // cannot reach the next lane. Channels 10, 20, 30 and 41 give 101 / 4 = 25.
        for (int shift = 0; shift < 32; shift += 8) {
            int channel = (a >> shift & 0xFF) + (b >> shift & 0xFF)
                    + (c >> shift & 0xFF) + (d >> shift & 0xFF);
            r |= (channel / 4) << shift;
        }
        return r;
    }

    /** "ace" a partir de ".../textures/block/ace.png". */
    private static String name(ResourceLocation id) {
        String path = id.m_135815_();
        // Keeps the text after the last '/' and drops the final four characters, which assumes a
        // .png path.
        return path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
    }

    /** Recolore a imagem se o sprite for o gemeo de alguma espada e a cor estiver ativa. */
    public static void paint(ResourceLocation sprite, NativeImage img) {
        // With color off, the image passes through unchanged.
        if (!colored()) return;
        for (ResourceLocation sword : SWORDS) {
            // Only an exact match on the twin id recolors, so source sprites themselves are never
            // painted here.
            if (sprite.equals(twin(sword))) {
                recolor(img);
                return;
            }
        }
    }

    private static NativeImage read(Minecraft mc, ResourceLocation id) {
        try (InputStream in = mc.m_91098_().m_215595_(id)) {
            return NativeImage.m_85058_(in);
        } catch (IOException gone) {
            // A missing resource counts as absent and makes apply skip that sword.
            return null; // sem essa textura no pack
        }
    }

    /** Troca matiz e saturacao dos pixels de aco; o brilho original e escalado e o alfa mantido. */
    private static void recolor(NativeImage img) {
        float h = RyuoColorConfig.hue(RyuoColorConfig.Part.SWORD);
        // Saturation is capped at 1, while brightness is a multiplier that may exceed 1.
        float s = Math.min(1f, RyuoColorConfig.saturation(RyuoColorConfig.Part.SWORD));
        float brightness = RyuoColorConfig.brightness(RyuoColorConfig.Part.SWORD);
        for (int y = 0; y < img.m_85084_(); y++)
            for (int x = 0; x < img.m_84982_(); x++) {
                int abgr = img.m_84985_(x, y);
                // Unsigned shift, so the alpha comes out as 0..255 rather than as a negative
                // number.
                int a = abgr >>> 24;
                if (a == 0) continue;
                // Pixels are packed as ABGR, with red in the low byte.
                int b = (abgr >> 16) & 0xFF, g = (abgr >> 8) & 0xFF, r = abgr & 0xFF;
                float[] hsb = RyuoTextures.rgbToHsb(r, g, b);
                // Pixels ja coloridos (cabo, detalhes) ficam como estao.
                if (hsb[1] > STEEL) continue;
                // Brightness is scaled and then capped; 0.6 * 1.5 gives 0.9, and 0.8 * 1.5 caps at
                // 1.0.
                int shifted = RyuoTextures.hsbToRgb(h, s, Math.min(1f, hsb[2] * brightness));
                // The red and blue bytes of shifted swap places to fit the image's ABGR layout,
                // and the original alpha is kept.
                img.m_84988_(x, y, a << 24
                        | (shifted & 0xFF) << 16 | ((shifted >> 8) & 0xFF) << 8 | (shifted >> 16) & 0xFF);
            }
    }
}
