package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.entity.FightingFishEntity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Peixe Lutador reforcado: atributos proprios, hitbox do registro e sempre
 * renderizado, a qualquer distancia.
 */
public class FightingFishMob extends FightingFishEntity implements Animatable {
	private final AnimationState2 animations = new AnimationState2();

	public FightingFishMob(EntityType<? extends FightingFishMob> type, Level world) {
		super((EntityType) type, world);
		// Set after super so it replaces whatever the parent constructor assigned.
		this.f_21364_ = 60;
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from the parent's attributes; each value set here replaces the parent value for
		// the same attribute.
		return FightingFishEntity.createAttributes()
				.m_22268_(Attributes.f_22276_, 400.0)
				.m_22268_(Attributes.f_22281_, 24.0)
				.m_22268_(Attributes.f_22284_, 10.0)
				.m_22268_(Attributes.f_22278_, 1.0)
				.m_22268_(Attributes.f_22277_, 64.0);
	}

	// A hitbox e sempre a do registro, seja qual for a pose.
	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return this.m_6095_().m_20680_();
	}

	// Renderiza a qualquer distancia.
	@Override
	public boolean m_6785_(double distanceTo) {
		// Returns true for any distance, so the mob is never culled for being far away.
		return true;
	}

	@Override
	public AnimationState2 getAnimations() {
		// This mob keeps the interface defaults for the animation procedure.
		return this.animations;
	}
}
