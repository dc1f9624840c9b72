package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
/**
 * Client effects for the mirror world dimension
 */
public final class MirrorWorldEffects extends DimensionSpecialEffects {
	/**
	 * One constant colour is returned, so fog does not follow time of day or camera movement.
	 */
	private static final Vec3 skyColor = new Vec3(0.36, 0.12, 0.42);

	/**
	 * Configure special effects for mirror dimension
	 */
	private MirrorWorldEffects() {
		// A NaN cloud height with no sky type means no clouds or sky are drawn for this dimension.
		super(Float.NaN, false, SkyType.NONE, false, false);
	}

	/**
	 * Provide a constant fog color regardless of brightness
	 */
	@Override
	public Vec3 m_5927_(Vec3 camSpeed, float partialTick) {
		return skyColor;
	}

	/**
	 * No thick fog at any position
	 */
	@Override
	public boolean m_5781_(int ambientDarken, int skyAngle) {
		return false;
	}

	/**
	 * Register client-side renderer effects for mirror dimension event
	 */
	@SubscribeEvent
	public static void onRegister(RegisterDimensionSpecialEffectsEvent event) {
		// The key must match the effects id of the dimension type, or these effects are never
		// applied.
		event.register(new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(425)), new MirrorWorldEffects());
	}
}
