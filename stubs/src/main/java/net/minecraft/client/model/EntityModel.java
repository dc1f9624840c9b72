// Stand-in for net.minecraft.client.model.EntityModel (written from the mod's callers).
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
    /** attackTime: the swing progress of an attack, 0 when none */
    public float f_102608_;

    protected EntityModel() {
    }
}
