package net.mcreator.voidcentury.misc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Players attacked by an entity carrying the playful flag in its persistent data can't be
 * brought below 1 HP: damage from such an attacker is capped and a fatal hit is cancelled.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class PlayfulProtection {
	/** Story playful marker name. */
	public static final String STORY_TAG = "voidcentury_story_playful";

	private PlayfulProtection() {
	}

	/** True when the entity carries the playful flag in its persistent data. */
	public static boolean hasPlayfulTag(Entity owner) {
		// A null owner, meaning no attacker, never counts as flagged.
		return owner != null && owner.getPersistentData().m_128471_(StringTable.getString(5345));
	}

	/**
	 * Runs after the other handlers: damage to a player from a flagged attacker is capped so
	 * the player keeps at least 1 HP.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onHit(LivingDamageEvent event) {
		LivingEntity target = event.getEntity();
		if (target instanceof Player && hasPlayfulTag(event.getSource().m_7639_())) {
			// LOWEST priority caps the amount after the other handlers have changed it. At health
			// 5 a hit of 10 becomes 4, leaving 1; at health 1 or less it becomes 0.
			event.setAmount(Math.min(event.getAmount(), Math.max(0.0F, target.m_21223_() - 1.0F)));
		}
	}

	/** A player's death caused by a flagged attacker is cancelled and the player is left at 1 HP. */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onDeath(LivingDeathEvent event) {
		// HIGHEST priority cancels the death before other death handlers run.
		if (event.getEntity() instanceof Player player && hasPlayfulTag(event.getSource().m_7639_())) {
			event.setCanceled(true);
			player.m_21153_(1.0F);
		}
	}
}
