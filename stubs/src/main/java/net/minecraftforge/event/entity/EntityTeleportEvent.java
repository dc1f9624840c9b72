// Stand-in for net.minecraftforge.event.entity.EntityTeleportEvent (written from the mod's callers): an entity is about to teleport; cancelling keeps it in place.
package net.minecraftforge.event.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityTeleportEvent extends EntityEvent {
    /**
     * Final here; Forge has setters for the target coordinates.
     */
    private final double targetX;
    private final double targetY;
    private final double targetZ;

    public EntityTeleportEvent(Entity entity, double targetX, double targetY, double targetZ) {
        super(entity);
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
    }

    public double getTargetX() {
        return targetX;
    }

    public double getTargetY() {
        return targetY;
    }

    public double getTargetZ() {
        return targetZ;
    }

    /** Eating a chorus fruit. */
    @Cancelable
    public static class ChorusFruit extends EntityTeleportEvent {
        public ChorusFruit(LivingEntity entity, double targetX, double targetY, double targetZ) {
            super(entity, targetX, targetY, targetZ);
        }
    }

    /** A thrown ender pearl landing. */
    @Cancelable
    public static class EnderPearl extends EntityTeleportEvent {
        /**
         * Forge's EnderPearl also carries the pearl, its hit result and a settable attack damage.
         */
        private final ServerPlayer player;

        public EnderPearl(ServerPlayer player, double targetX, double targetY, double targetZ) {
            super(player, targetX, targetY, targetZ);
            this.player = player;
        }

        public ServerPlayer getPlayer() {
            return player;
        }
    }
}
