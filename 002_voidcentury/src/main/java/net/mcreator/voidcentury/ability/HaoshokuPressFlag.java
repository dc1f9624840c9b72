package net.mcreator.voidcentury.ability;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.world.entity.Entity;

/**
 * Persistent-data flag for a Haoshoku key press. The flag is cleared as soon as
 * the entity is no longer pressing the key.
 */
public final class HaoshokuPressFlag {
	private static final String PRESS_TAG = "voidcentury_haoshoku_press";

	private HaoshokuPressFlag() {
	}

	public static void setPressed(Entity entity, boolean state) {
		// Only a false state writes the tag; a true state or null entity changes nothing.
		if (entity == null || state) return;
		entity.getPersistentData().m_128379_(PRESS_TAG, true);
	}

	public static boolean isPressed(Entity entity) {
		// The tag alone is not enough; the entity must still be pressing Z, otherwise the tag is
		// cleared on this read.
		if (entity == null || !entity.getPersistentData().m_128471_(PRESS_TAG)) return false;
		if (PlayerSkillHelper.isSkillFlagSet(entity)) return true;
		entity.getPersistentData().m_128379_(PRESS_TAG, false);
		return false;
	}
}
