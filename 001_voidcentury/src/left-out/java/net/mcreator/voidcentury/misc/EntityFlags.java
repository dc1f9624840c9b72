/*
 * Client-only checks on an entity. isFlagged holds only for a player whose m_20148_ value
 * ClientCleanup both tracks and has enabled. getVariant casts the value found in the entity's
 * synced float data to Integer, falling back to the CORE default.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class EntityFlags {

    private EntityFlags() {
    }

    public static boolean isFlagged(Entity entity) {
        return entity instanceof Player player && ClientCleanup.isTracked(player.m_20148_())
                && ClientCleanup.isEnabled(player.m_20148_());
    }

    public static int getVariant(Entity entity) {
        return (Integer) ArmamentStats.getOrDefault(ClientSyncCache.getFloats(entity),
                () -> ArmamentStats.defaultFor(ArmamentStats.WeaponType.CORE));
    }
}
