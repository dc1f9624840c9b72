// Stand-in for net.minecraft.client.renderer.RenderType (written from the mod's callers): named render types, optionally with a texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * Types here keep a name, texture and composite state but no vertex format, buffer size or setup
 * actions, and draw nothing, unlike Minecraft, whose types set GPU state around each batch.
 */
public class RenderType extends RenderStateShard {
    private static final RenderType LIGHTNING = new RenderType("m_110502_", null);
    private static final RenderType RENDER_TYPE_269166 = new RenderType("m_269166_", null);
    private static final RenderType LINES = new RenderType("m_110504_", null);

    private final String name;
    private final ResourceLocation texture;

    private final CompositeState state;

    protected RenderType(String name, ResourceLocation texture) {
        this(name, texture, null);
    }

    private RenderType(String name, ResourceLocation texture, CompositeState state) {
        super(name);
        this.name = name;
        this.texture = texture;
        this.state = state;
    }

    /** A render type with its own setup and clear actions (subclasses such as the mod's type holders). */
    public RenderType(String name, com.mojang.blaze3d.vertex.VertexFormat format, com.mojang.blaze3d.vertex.VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        // Drops the format, mode, buffer size, flags and both actions, unlike Minecraft, which
        // runs setupState before drawing and clearState after.
        this(name, null, null);
    }

    /** create: a type built from a composite state; its texture is the state's */
    public static RenderType m_173215_(String name, com.mojang.blaze3d.vertex.VertexFormat format, com.mojang.blaze3d.vertex.VertexFormat.Mode mode,
            int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, state.texture == null ? null : state.texture.texture(), state);
    }

    /** The composite state a created type was built from (null for the others). */
    public CompositeState state() {
        return state;
    }

    /** The state pieces of a created type. */
    public static final class CompositeState {
        private ShaderStateShard shader;
        private TextureStateShard texture;
        private TransparencyStateShard transparency;
        private CullStateShard cull;
        private WriteMaskStateShard writeMask;
        private OverlayStateShard overlay;
        private boolean outline;

        private CompositeState() {
        }

        /** builder */
        public static CompositeState m_110628_() {
            return new CompositeState();
        }

        /** setShaderState */
        public CompositeState m_173292_(ShaderStateShard shader) {
            this.shader = shader;
            return this;
        }

        /** setTextureState */
        public CompositeState m_173290_(TextureStateShard texture) {
            this.texture = texture;
            return this;
        }

        /** setTransparencyState */
        public CompositeState m_110685_(TransparencyStateShard transparency) {
            this.transparency = transparency;
            return this;
        }

        /** setCullState */
        public CompositeState m_110661_(CullStateShard cull) {
            this.cull = cull;
            return this;
        }

        /** setWriteMaskState */
        public CompositeState m_110687_(WriteMaskStateShard writeMask) {
            this.writeMask = writeMask;
            return this;
        }

        /** setOverlayState */
        public CompositeState m_110677_(OverlayStateShard overlay) {
            this.overlay = overlay;
            return this;
        }

        /** createCompositeState(outline) */
        public CompositeState m_110691_(boolean outline) {
            // Returns the builder itself, so later setter calls still change a created type's
            // state, unlike Minecraft, which builds a separate state.
            this.outline = outline;
            return this;
        }

        public ShaderStateShard shader() {
            return shader;
        }

        public TransparencyStateShard transparency() {
            return transparency;
        }
    }

    public String getName() {
        return name;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    /** entityTranslucentEmissive(texture) */
    public static RenderType m_110470_(ResourceLocation texture) {
        return new RenderType("m_110470_", texture);
    }

    public static RenderType m_110502_() {
        return LIGHTNING;
    }

    public static RenderType m_269166_() {
        return RENDER_TYPE_269166;
    }

    /** lines */
    public static RenderType m_110504_() {
        return LINES;
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("m_110458_", texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("m_110473_", texture);
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return new RenderType("m_234338_", texture);
    }

    /** armorCutoutNoCull */
    public static RenderType m_110431_(ResourceLocation texture) {
        return new RenderType("m_110431_", texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
