/*
 * Gives the height and foot offset at which a preview icon draws a living entity. Both come from
 * the entity's current hitbox, so a grown or shrunk entity is drawn at its present size.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.LivingEntity;

/**
 * Written from its one caller (EntityPreviewHandler), the class being in no part: the size at
 * which a preview icon draws an entity. The caller scales the model so that the height fills the
 * icon, and puts the feet yOffset (in blocks, times that scale) below the icon's centre.
 */
public final class EntityRenderHelper {

	private EntityRenderHelper() {
	}

	/** A drawn height and the distance from the icon's centre down to the feet, in blocks. */
	public static final class EntityRenderSize {
		private final float height;
		private final float yOffset;

		public EntityRenderSize(float height, float yOffset) {
			this.height = height;
			this.yOffset = yOffset;
		}

		public float getHeight() {
			return height;
		}

		public float getYOffset() {
			return yOffset;
		}
	}

	/**
	 * The entity's own size: its current hitbox height, with the feet half of it below the centre
	 * so the body is centred in the icon. A zero-height hitbox counts as one block, because the
	 * caller divides by the height.
	 */
	public static EntityRenderSize getRenderSize(LivingEntity entity) {
		// A 1.8-block hitbox gives height 1.8 and offset 0.9; a height of zero or below falls back
		// to 1.0 with offset 0.5.
		float height = entity.m_20206_() > 0 ? entity.m_20206_() : 1.0f;
		return new EntityRenderSize(height, height / 2.0f);
	}
}
