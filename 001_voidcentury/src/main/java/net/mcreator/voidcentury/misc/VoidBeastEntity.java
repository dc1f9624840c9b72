/*
 * Builds on the JaygarciaSaturn entity and adds the Animatable hooks. Each instance has its own
 * MobInfo, and resetAnimationProcedure writes the same string that AnimationTimings.resetAnimation
 * sets.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.MobInfo;
import net.mcreator.hakminepiece.entity.JaygarciaSaturnEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class VoidBeastEntity extends JaygarciaSaturnEntity implements Animatable {
	/**
	 * Created together with the entity, so each entity has its own animation state.
	 */
	private final MobInfo stateMachine = new MobInfo();

	public VoidBeastEntity(EntityType<? extends VoidBeastEntity> type, Level level) {
		super((EntityType) type, level);
	}

	@Override
	public MobInfo getAnimations() {
		return stateMachine;
	}

	@Override
	public String getAnimationProcedure() {
		return animationprocedure;
	}

	@Override
	public void resetAnimationProcedure() {
		animationprocedure = StringTable.getString(297);
	}
}
