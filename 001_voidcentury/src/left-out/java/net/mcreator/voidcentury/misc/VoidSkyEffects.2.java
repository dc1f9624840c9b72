/*
 * Supplies client-side effects for one dimension: fog is a fixed purple colour, no column is
 * marked as foggy, and clouds and sky are off. It registers itself once on the mod event bus, when
 * Forge raises its event for registering dimension effects.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Dimension effects with a fixed purple fog colour and no thick fog. */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class VoidSkyEffects extends DimensionSpecialEffects {

    private static final Vec3 SKY_COLOR = new Vec3(0.36, 0.12, 0.42);

    private VoidSkyEffects() {
        // A NaN cloud height means vanilla draws no clouds. The remaining arguments set no ground,
        // sky type NONE, and both lighting flags off.
        super(Float.NaN, false, DimensionSpecialEffects.SkyType.NONE, false, false);
    }

    @Override
    public Vec3 m_5927_(Vec3 fogColor, float brightness) {
        // Ignores the incoming fog colour and brightness. Every caller gets the same shared
        // vector, whatever the time of day.
        return SKY_COLOR;
    }

    @Override
    public boolean m_5781_(int x, int z) {
        return false;
    }

    @SubscribeEvent
    public static void onRegister(RegisterDimensionSpecialEffectsEvent event) {
        // The dimension key is built from two StringTable entries, and the instance is created
        // here because the constructor is private.
        event.register(new ResourceLocation(StringTable.getString(72), StringTable.getString(935)),
                new VoidSkyEffects());
    }
}
