/*
 * Makes JaygarciaSaturnEntity Animatable by pairing a per-instance AnimationState2 with a getter
 * and a reset for the inherited animationprocedure field.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.hakminepiece.entity.JaygarciaSaturnEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AnimatedVoidEntity extends JaygarciaSaturnEntity implements Animatable {
    private final AnimationState2 animation = new AnimationState2();

    public AnimatedVoidEntity(EntityType<? extends AnimatedVoidEntity> type, Level level) {
        super((EntityType) type, level);
    }

    @Override
    public AnimationState2 getAnimation() {
        return this.animation;
    }

    @Override
    public String getAnimationProcedure() {
        return this.animationprocedure;
    }

    @Override
    public void resetAnimationProcedure() {
        // A reset stores string table entry 174, so later getAnimationProcedure calls return that
        // entry until something else writes the field.
        this.animationprocedure = StringTable.get(174);
    }
}
