package net.mcreator.voidcentury.client.haki;

import net.mcreator.voidcentury.client.RyuoColorConfig;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.feature.haki.FullBodyHaki;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Client-side check for the Ryuo aura and the colour it is drawn in. */
@OnlyIn(Dist.CLIENT)
public final class RyuoAura {

    private RyuoAura() {
    }

    public static boolean active(Entity e) {
        // Both full-body haki and the Ryuo state from the bridge must be on, and only players
        // qualify.
        return e instanceof Player p && FullBodyHaki.isActive(p) && HakminePieceBridge.isRyuoOn(p);
    }

    public static int color() {
        // The aura uses the CORE swatch.
        return RyuoColorConfig.swatch(RyuoColorConfig.Part.CORE);
    }
}
