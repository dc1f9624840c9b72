// Stand-in for net.mcreator.minepiece.entity.EntityStrikeEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.mcreator.minepiece.api.IAnimatableEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** The host mod's strike effect entity: an animation and a texture, read back as set. */
public class EntityStrikeEntity extends PathfinderMob implements IAnimatableEntity {
    private String syncedAnimation = "undefined";
    private String texture = "default";

    public EntityStrikeEntity(EntityType<? extends EntityStrikeEntity> type, Level world) {
        super(type, world);
    }

    /** The animation playing. */
    public String getSyncedAnimation() {
        return syncedAnimation;
    }

    @Override
    public void setAnimation(String animation) {
        this.syncedAnimation = animation;
    }

    /** The texture name. */
    public String getTexture() {
        return texture;
    }

    /** Sets the texture name. */
    public void setTexture(String texture) {
        this.texture = texture;
    }
}
