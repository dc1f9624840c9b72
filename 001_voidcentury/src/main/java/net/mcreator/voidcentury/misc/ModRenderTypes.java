/*
 * Client-only mod-bus subscriber that loads three shaders during RegisterShadersEvent and keeps
 * them in static fields through the registration callbacks. It extends RenderType to reach its
 * protected factory and state shards. getTexturedType and getGlowType return per-texture render
 * types, wrapped by Util.m_143827_, that draw with those shaders. Until a shader field is set, the
 * getters fall back to RenderType.m_234338_ for the same texture.
 */
package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.util.function.Function;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.Util;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
    modid = "voidcentury",
    bus = Mod.EventBusSubscriber.Bus.MOD,
    value = {Dist.CLIENT}
)
public final class ModRenderTypes extends RenderType {
    private static ShaderInstance positionShader;
    private static ShaderInstance textureShader;
    private static ShaderInstance glowShader;

    private ModRenderTypes() {
        super(StringTable.getString(1929), DefaultVertexFormat.f_85814_, VertexFormat.Mode.QUADS, 0, false, false, () -> {
        }, () -> {
        });
    }

    @SubscribeEvent
    public static void onRegisterShaders(RegisterShadersEvent event) {
        try {
            // All three registrations share one try, so an exception on one skips the rest and
            // leaves those fields null, which sends the getters to their fallback.
            event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation(StringTable.getString(72), StringTable.getString(1930)), DefaultVertexFormat.f_85818_), (shader) -> {
                positionShader = shader;
            });
            event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation(StringTable.getString(72), StringTable.getString(1931)), DefaultVertexFormat.f_85812_), (shader) -> {
                textureShader = shader;
            });
            event.registerShader(new ShaderInstance(event.getResourceProvider(), new ResourceLocation(StringTable.getString(72), StringTable.getString(1932)), DefaultVertexFormat.f_85812_), (shader) -> {
                glowShader = shader;
            });
        } catch (IOException | RuntimeException e) {
            VoidCenturyMod.LOGGER.error(StringTable.getString(1933), e);
        }

    }

    // Returns null before registration or after a failed load.
    public static ShaderInstance getPositionShader() {
        return positionShader;
    }

    // The shader supplier reads textureShader each time it is invoked rather than capturing it.
    // This type differs from the glow type only in its name and its transparency shard (f_110139_
    // versus f_110136_).
    private static final Function<ResourceLocation, RenderType> texturedTypeCache = Util.m_143827_((texture) -> {
        return m_173215_(StringTable.getString(1935), DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, true, CompositeState.m_110628_().m_173292_(new ShaderStateShard(() -> {
            return textureShader;
        })).m_173290_(new TextureStateShard(texture, false, false)).m_110685_(f_110139_).m_110661_(f_110110_).m_110687_(f_110115_).m_110677_(f_110154_).m_110691_(false));
    });

    public static RenderType getTexturedType(ResourceLocation texture) {
        // The null check runs on every call, so a texture requested before shader registration
        // gets the fallback type rather than a cached one.
        return textureShader == null ? RenderType.m_234338_(texture) : texturedTypeCache.apply(texture);
    }

    private static final Function<ResourceLocation, RenderType> glowTypeCache = Util.m_143827_((texture) -> {
        return m_173215_(StringTable.getString(1934), DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, true, CompositeState.m_110628_().m_173292_(new ShaderStateShard(() -> {
            return glowShader;
        })).m_173290_(new TextureStateShard(texture, false, false)).m_110685_(f_110136_).m_110661_(f_110110_).m_110687_(f_110115_).m_110677_(f_110154_).m_110691_(false));
    });

    public static RenderType getGlowType(ResourceLocation texture) {
        return glowShader == null ? RenderType.m_234338_(texture) : glowTypeCache.apply(texture);
    }
}
