// Stand-in for net.minecraft.client.renderer.RenderStateShard (written from the mod's callers): the named pieces of render state a render type is built from; nothing is set on a GPU.
package net.minecraft.client.renderer;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Shards here carry only a name and set no render state, unlike Minecraft, whose shards run setup
 * and clear actions around drawing.
 */
public abstract class RenderStateShard {
    protected final String f_110133_;

    public RenderStateShard(String name) {
        this.f_110133_ = name;
    }

    @Override
    public String toString() {
        return f_110133_;
    }

    /** The transparency states the mod names. */
    protected static final TransparencyStateShard f_110136_ = new TransparencyStateShard("f_110136_");
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("f_110139_");
    /** The cull state the mod names. */
    protected static final CullStateShard f_110110_ = new CullStateShard("f_110110_");
    /** The write-mask state the mod names. */
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard("f_110115_");
    /** The overlay state the mod names. */
    protected static final OverlayStateShard f_110154_ = new OverlayStateShard("f_110154_");

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name);
        }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(String name) {
            super(name);
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(String name) {
            super(name);
        }
    }

    public static class OverlayStateShard extends RenderStateShard {
        public OverlayStateShard(String name) {
            super(name);
        }
    }

    /** The shader a type draws with, read when it draws. */
    public static class ShaderStateShard extends RenderStateShard {
        private final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader");
            this.shader = shader;
        }

        public ShaderInstance shader() {
            return shader.get();
        }
    }

    /** The texture a type draws with. */
    public static class TextureStateShard extends RenderStateShard {
        private final ResourceLocation texture;

        /**
         * Ignores blur and mipmap, unlike Minecraft, which sets texture filtering from them.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture");
            this.texture = texture;
        }

        public ResourceLocation texture() {
            return texture;
        }
    }
}
