/*
 * Freezes a mob: no AI, invulnerable, silent, no gravity, never despawns.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.Mob;

public interface MobStasisUtil {

   static void disableMob(Mob mob) {
      mob.m_21557_(true);
      mob.m_20331_(true);
      mob.m_20225_(true);
      mob.m_20242_(true);
      mob.m_21530_();
   }
}
