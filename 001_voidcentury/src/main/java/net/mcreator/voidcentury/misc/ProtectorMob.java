/*
 * Adds nothing of its own: the constructor passes the raw type and the level to the parent, with
 * the raw-type warnings suppressed.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.hakminepiece.entity.JaygarciaSaturnEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The protector mob of misc/ProtectorEntities: a Saturn host mob, with its attributes. */
public class ProtectorMob extends JaygarciaSaturnEntity {
	@SuppressWarnings({"rawtypes", "unchecked"})
	public ProtectorMob(EntityType type, Level level) {
		super(type, level);
	}
}
