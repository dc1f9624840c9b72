package net.mcreator.voidcentury.client.vfx;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shader de pós-processamento temporário: é ativado por um número de ticks e desligado
 * automaticamente quando a janela termina.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class TimedShader {

	private static ResourceLocation shader;
	private static int remainingTicks;

	private TimedShader() {
	}

	/** Ativa o shader pelo tempo dado; só recarrega se for um shader diferente do atual. */
	public static void apply(ResourceLocation location, int ticks) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null)
			return;
		// Reloading only on a change keeps a repeated trigger from restarting the same effect.
		if (!location.equals(shader))
			mc.f_91063_.m_109128_(location);
		shader = location;
		// Renova a janela sem somar as durações.
		remainingTicks = Math.max(remainingTicks, ticks);
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END || shader == null)
			return;
		// The shader is removed on the tick where the counter reaches zero; clearing the field
		// stops further decrements.
		if (--remainingTicks > 0)
			return;
		Minecraft.m_91087_().f_91063_.m_109086_();
		shader = null;
	}
}
