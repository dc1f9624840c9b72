/*
 * Client-side handler that, on each movement input update, clears two input flags for any entity
 * TruceHandler.isProtected accepts, so a protected local player cannot jump or sneak.
 */
package net.mcreator.voidcentury.misc;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class main {
    private main() {}

    /**
     * Сбрасывает прыжок и приседание у защищённых игроков на клиенте.
     */
    @SubscribeEvent
    public static void onMovement(MovementInputUpdateEvent event) {
        if (!TruceHandler.isProtected(event.getEntity())) return;
        event.getInput().f_108572_ = false;
        event.getInput().f_108573_ = false;
    }
}
