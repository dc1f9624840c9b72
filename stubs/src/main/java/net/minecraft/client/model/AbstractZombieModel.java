// Stand-in for net.minecraft.client.model.AbstractZombieModel (written from the mod's callers): a humanoid model whose arms follow isAggressive.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Monster;

/**
 * Lacks setupAnim, so nothing here reads isAggressive.
 */
public abstract class AbstractZombieModel<T extends Monster> extends HumanoidModel<T> {
    protected AbstractZombieModel(ModelPart root) {
        super(root);
    }

    /** isAggressive */
    public abstract boolean m_7134_(T monster);
}
