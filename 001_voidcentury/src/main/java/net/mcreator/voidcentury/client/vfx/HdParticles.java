package net.mcreator.voidcentury.client.vfx;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.misc.ParticleHooks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Client-side bloom for particles: recorded quad particles are drawn with a
// bloom shader and a second time additively into an off-screen post-chain
// target, which is processed after the weather stage. Degrades to vanilla
// rendering when the shader or the chain fails to load, and is skipped under
// Fabulous graphics.
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class HdParticles {
	private HdParticles() {
	}

	// Type ids recorded at spawn for particles whose id namespace matches.
	// Weak keys so entries drop with the particle.
	private static final Map<Particle, ResourceLocation> locations = new WeakHashMap<>();

	// Off-screen bloom target taken from a post chain; cleared after the sky
	// stage and processed after the weather stage.
	@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
	public static final class Frame {
		private Frame() {
		}

		private static PostChain postChain;
		// Set once loading the chain fails, so it isn't retried until the
		// shaders are registered again.
		private static boolean failed;
		// Set after the sky stage: the next use of the target clears it and
		// copies the main target's depth into it.
		private static boolean needsClear;
		// Whether the target was used since the last clear.
		private static boolean rendered;
		// Main target size the chain was last resized to.
		private static int lastWidth;
		private static int lastHeight;

		/**
		 * Clearing failed as well lets a reload try to build the chain again.
		 */
		static void reset() {
			if (postChain != null)
				postChain.close();
			postChain = null;
			failed = false;
		}

		// Returns the bloom target, creating or resizing the chain as needed;
		// null under Fabulous graphics or after a failed load.
		public static RenderTarget getPostTarget() {
			Minecraft minecraft = Minecraft.m_91087_();
			if (failed || Minecraft.m_91085_())
				return null;
			RenderTarget main = minecraft.m_91385_();
			if (postChain == null) {
				try {
					postChain = new PostChain(minecraft.m_91097_(), minecraft.m_91098_(), main, new ResourceLocation(StringTable.getString(72), StringTable.getString(1885)));
					// -1 forces the resize below on the first use after the chain is created.
					lastWidth = lastHeight = -1;
				} catch (IOException | RuntimeException e) {
					failed = true;
					VoidCenturyMod.LOGGER.error(StringTable.getString(1886), e);
					return null;
				}
			}
			if (lastWidth != main.f_83915_ || lastHeight != main.f_83916_) {
				postChain.m_110025_(main.f_83915_, main.f_83916_);
				lastWidth = main.f_83915_;
				lastHeight = main.f_83916_;
			}
			RenderTarget buffer = postChain.m_110036_(StringTable.getString(1887));
			// The clear and the depth copy happen once per frame, on the first use after the sky
			// stage.
			if (needsClear) {
				needsClear = false;
				buffer.m_83931_(0F, 0F, 0F, 0F);
				buffer.m_83954_(Minecraft.f_91002_);
				// Bloom draws are depth-tested against the scene.
				buffer.m_83945_(main);
				// The main target is bound again after the copy. The caller then binds the bloom
				// target itself when it needs it.
				main.m_83947_(false);
			}
			// Marks that the chain has work, so it is processed only in frames that drew into it.
			rendered = true;
			return buffer;
		}

		@SubscribeEvent
		public static void onStage(RenderLevelStageEvent event) {
			if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
				needsClear = true;
				rendered = false;
			} else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
				// The chain is skipped entirely when nothing was drawn since the sky stage.
				if (rendered && postChain != null) {
					rendered = false;
					postChain.m_110023_(event.getPartialTick());
					RenderTarget main = Minecraft.m_91087_().m_91385_();
					// Rebinds the main target and puts back depth and blend state for the stages
					// that follow.
					main.m_83947_(false);
					RenderSystem.enableDepthTest();
					RenderSystem.depthMask(true);
					RenderSystem.defaultBlendFunc();
				}
			}
		}
	}

	static ShaderInstance bloomShader;

	@SubscribeEvent
	public static void onRegisterShaders(RegisterShadersEvent event) {
		// The chain is rebuilt lazily after shaders are registered again.
		Frame.reset();
		try {
			event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation(StringTable.getString(72), StringTable.getString(1888)), DefaultVertexFormat.f_85813_), shader -> HdParticles.bloomShader = shader);
		} catch (IOException | RuntimeException e) {
			VoidCenturyMod.LOGGER.error(StringTable.getString(1889), e);
		}
	}

	// Draws the particles with the bloom shader, then a second time additively
	// into the bloom target.
	public static final ParticleRenderType hdRenderType = new ParticleRenderType() {
		@Override
		public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
			RenderSystem.setShader(() -> bloomShader);
			// Depth writes stay off while the particles are drawn, so they do not hide one
			// another. end turns them back on.
			RenderSystem.depthMask(false);
			RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
			builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
		}

		@Override
		public void m_6294_(Tesselator tesselator) {
			BufferBuilder.RenderedBuffer rendered = tesselator.m_85915_().m_231175_();
			RenderTarget buffer = Frame.getPostTarget();

			if (buffer == null) {
				// With no bloom target, the batch is drawn once in the ordinary way.
				BufferUploader.m_231202_(rendered);
			} else {
				// Created on first use and reused for every later batch.
				if (vertexBuffer == null)
					vertexBuffer = new VertexBuffer(VertexBuffer.Usage.DYNAMIC);

				vertexBuffer.m_85921_();
				vertexBuffer.m_231221_(rendered);
				vertexBuffer.m_253207_(RenderSystem.getModelViewMatrix(), RenderSystem.getProjectionMatrix(), bloomShader);
				// Redraw additively into the bloom target, with the uniform set
				// to 1 for this pass only.
				buffer.m_83947_(false);
				RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
				// Setting the uniform back to 0 after the draw keeps the first draw of the next
				// batch at 0.
				bloomShader.m_173356_(StringTable.getString(1883)).m_5985_(1F);
				vertexBuffer.m_253207_(RenderSystem.getModelViewMatrix(), RenderSystem.getProjectionMatrix(), bloomShader);
				bloomShader.m_173356_(StringTable.getString(1883)).m_5985_(0F);
				RenderSystem.defaultBlendFunc();

				VertexBuffer.m_85931_();

				// Restore the main target for the rest of the frame.
				Minecraft.m_91087_().m_91385_().m_83947_(false);
			}

			RenderSystem.depthMask(true);
		}

		@Override
		public String toString() {
			return StringTable.getString(1884);
		}
	};

	static VertexBuffer vertexBuffer;

	// Records the type id of a spawned particle if its namespace matches.
	public static void trackParticle(ParticleOptions options, Particle particle) {
		if (particle == null)
			return;

		ResourceLocation id = BuiltInRegistries.f_257034_.m_7981_(options.m_6012_());

		// Only particle types from the matching namespace are recorded. Others never reach the
		// bloom path.
		if (id != null && id.m_135827_().equals(StringTable.getString(262)))
			locations.put(particle, id);
	}

	// Swaps a recorded particle of one of the three quad sheet types to a bloom
	// render type; anything else keeps its own type.
	public static ParticleRenderType overrideRenderType(Particle particle) {
		ParticleRenderType current = particle.m_7556_();
		// Removed on this first query, so a later call for the same particle returns its own type.
		ResourceLocation source = locations.remove(particle);

		if (source != null && !isReflectivelyDisabled() && (current == ParticleRenderType.f_107431_ || current == ParticleRenderType.f_107430_ || current == ParticleRenderType.f_107432_)) {
			// ParticleHooks gets the first say. The config and shader checks below apply only when
			// it declines.
			if (ParticleHooks.shouldReroute(particle, source))
				return ParticleHooks.bloomRenderType;
			return bloomShader != null && VoidCenturyClientConfig.isEnabled() ? hdRenderType : current;
		}
		return current;
	}

	// Optional external switch, looked up reflectively once. A missing class or
	// a failing call counts as not disabled.
	private static Method isEnabledMethod;
	private static Object reflectTarget;
	private static boolean reflectionInitialized;

	private static boolean isReflectivelyDisabled() {
		if (!reflectionInitialized) {
			// Set before the lookup, so a failing lookup is not repeated.
			reflectionInitialized = true;
			try {
				Class<?> pipeline = Class.forName(StringTable.getString(1890));
				reflectTarget = pipeline.getMethod(StringTable.getString(1891)).invoke(null);
				isEnabledMethod = pipeline.getMethod(StringTable.getString(1892));
			} catch (ReflectiveOperationException | LinkageError e) {
				reflectTarget = null;
			}
		}
		if (reflectTarget == null)
			return false;
		try {
			// Bloom counts as disabled only when this call returns true.
			return (boolean) isEnabledMethod.invoke(reflectTarget);
		} catch (ReflectiveOperationException | RuntimeException e) {
			return false;
		}
	}

	/**
	 * 8 KiB is the starting size, and the buffer is shared by all calls.
	 */
	private static final BufferBuilder quadBuffer = new BufferBuilder(1024 * 8);

	// Draws quads emitted by the caller additively into the bloom target.
	public static void drawWithConsumer(Consumer<VertexConsumer> emitter) {
		if (bloomShader == null || !VoidCenturyClientConfig.isEnabled() || HdParticles.isReflectivelyDisabled())
			return;
		RenderTarget buffer = Frame.getPostTarget();
		if (buffer == null)
			return;
		// Returns if the buffer is already being built, for example by a nested call from an
		// emitter.
		if (HdParticles.quadBuffer.m_85732_()) // building
			return;
		HdParticles.quadBuffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
		emitter.accept(HdParticles.quadBuffer);
		BufferBuilder.RenderedBuffer rendered = quadBuffer.m_231175_();
		buffer.m_83947_(false);
		RenderSystem.setShader(GameRenderer::m_172811_);
		RenderSystem.enableBlend();
		// Additive blending weighted by source alpha.
		RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
		RenderSystem.disableCull();
		// Depth testing stays on against the depth copied from the scene, with depth writes off.
		// Scene geometry hides the quads, but the quads do not hide each other.
		RenderSystem.enableDepthTest();
		RenderSystem.depthMask(false);
		BufferUploader.m_231202_(rendered);
		RenderSystem.depthMask(true);
		RenderSystem.enableCull();
		RenderSystem.defaultBlendFunc();
		// Drawing goes back to the main target.
		Minecraft.m_91087_().m_91385_().m_83947_(false);
	}

}
