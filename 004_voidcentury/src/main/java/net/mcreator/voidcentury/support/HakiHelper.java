package net.mcreator.voidcentury.support;

import net.mcreator.voidcentury.feature.haki.FullBodyHaki;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Determines the Haki values to display on the HUD.
 */
@OnlyIn(Dist.CLIENT)
public final class HakiHelper {

    private HakiHelper() {}

    /**
     * Whether the entity is a player with full-body Haki active who also passes the affiliation check.
     */
    public static boolean isHakiPlayer(Entity entity) {
        // All three checks must hold; a non-player entity is rejected before any Haki check runs.
        return entity instanceof Player player
            && FullBodyHaki.isActive(player)
            && net.mcreator.voidcentury.compat.HakminePieceBridge.organization((Entity) player).isPresent();
    }

    /**
     * Returns the core Haki colour, not a level, despite the method name.
     */
    public static int getCoreHakiLevel() {
        return net.mcreator.voidcentury.client.RyuoColorConfig.swatch(net.mcreator.voidcentury.client.RyuoColorConfig.Part.CORE);
    }

}
