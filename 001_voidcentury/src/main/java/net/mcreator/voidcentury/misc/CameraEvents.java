/*
 * Switches the camera to front-facing third person while the local player rides a RideableEntity,
 * and restores the previous view afterward, checked at the end of each client tick. It also
 * cancels rendering of any player riding such an entity.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class CameraEvents {
    /**
     * Camera mode saved at mount time; being non-null also marks that the switch was made, so it
     * happens once per ride.
     */
    private static CameraType previousCameraType;

    private CameraEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        Minecraft minecraft = Minecraft.m_91087_();
        boolean riding = minecraft.f_91074_ != null && minecraft.f_91074_.m_20202_() instanceof RideableEntity;
        if (riding && previousCameraType == null) {
            previousCameraType = minecraft.f_91066_.m_92176_();
            minecraft.f_91066_.m_92157_(CameraType.THIRD_PERSON_FRONT);
            minecraft.f_91074_.m_146922_(minecraft.f_91074_.m_20202_().m_146908_());
            // Turns the player to the vehicle's heading and sets the pitch to 12 when the ride
            // begins.
            minecraft.f_91074_.m_146926_(12.0F);
        } else if (!riding && previousCameraType != null) {
            minecraft.f_91066_.m_92157_(previousCameraType);
            previousCameraType = null;
        }
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre pre) {
        if (pre.getEntity().m_20202_() instanceof RideableEntity)
            pre.setCanceled(true);
    }
}
