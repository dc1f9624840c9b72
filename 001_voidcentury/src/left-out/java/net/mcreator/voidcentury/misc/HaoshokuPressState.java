/*
 * Keeps a press flag in the entity's persistent data, so it lasts across saves. isPressed both
 * reads the flag and expires it against the charge check, and the key comes from
 * JarIntegrity.getString(3568).
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.Entity;

/** Persistent flag marking a Haoshoku press. It is set only when pressed is
 * false, and reads as set only while AbilityHelper.isSkillCharged holds;
 * otherwise reading clears it. */
public final class HaoshokuPressState {

	private static final String PRESS_KEY = "voidcentury_haoshoku_press";

	private HaoshokuPressState() {
	}

	public static void setPressed(Entity entity, boolean pressed) {
		if (entity != null && !pressed) {
			entity.getPersistentData().m_128379_(JarIntegrity.getString(3568), true);
		}
	}

	public static boolean isPressed(Entity entity) {
		if (entity == null) {
			return false;
		}
		if (!entity.getPersistentData().m_128471_(JarIntegrity.getString(3568))) {
			return false;
		}
		if (AbilityHelper.isSkillCharged(entity)) {
			return true;
		}
		// Clearing here means a leftover flag is reported only once. If the charge later returns,
		// isPressed still answers false until setPressed writes the flag again.
		entity.getPersistentData().m_128379_(JarIntegrity.getString(3568), false);
		return false;
	}
}
