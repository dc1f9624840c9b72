// Stand-in for net.mcreator.minepiece.entity.EntityGomuArmEntity (the host's stretched Gomu arm, owned by the player who threw it; written from the mod's callers).
package net.mcreator.minepiece.entity;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class EntityGomuArmEntity extends PathfinderMob implements OwnableEntity {
    private UUID owner;

    public EntityGomuArmEntity(EntityType<? extends EntityGomuArmEntity> type, Level level) {
        super(type, level);
    }

    /** getOwnerUUID */
    @Override
    public UUID m_21805_() {
        return owner;
    }

    /** setOwnerUUID */
    public void m_21816_(UUID owner) {
        this.owner = owner;
    }
}
