/*
 * Scales hurt damage between entity types listed in ALLIED_TARGETS, keyed by type path within one
 * namespace. Damage from the listed attacker to a listed target is boosted, and damage in the
 * reverse direction is reduced. Running at low priority, it scales whatever amount the
 * normal-priority handlers left.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Damage tweak for listed mob pairs: when the listed attacker hits one of
 * its listed targets, the damage is multiplied by 2.5; the reverse
 * direction is multiplied by 0.35.
 *
 * <p>Hooked at {@link LivingHurtEvent} / {@link EventPriority#LOW}
 * so it runs after handlers of normal priority.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class AlliedDamageHandler {

	private AlliedDamageHandler() {}

	/**
	 * Set.of rejects duplicate elements, so the three target strings must differ or the class
	 * fails to load.
	 */
	private static final Map<String, Set<String>> ALLIED_TARGETS = Map.of(
			StringTable.getString(2173), Set.of(
					StringTable.getString(2143),
					StringTable.getString(2144),
					StringTable.getString(342)));

	private static final float BOOST_MULTIPLIER = 2.5f;
	private static final float REDUCTION_MULTIPLIER = 0.35f;

	private static String entityTypeId(LivingEntity entity) {
		ResourceLocation key = EntityType.m_20613_(entity.m_6095_());
		// Types from any other namespace map to an empty string, which matches no entry.
		return StringTable.getString(72).equals(key.m_135827_()) ? key.m_135815_() : "";
	}

	private static boolean isAlliedPair(LivingEntity attacker, LivingEntity victim) {
		Set<String> targets = ALLIED_TARGETS.get(entityTypeId(attacker));
		return (targets != null && targets.contains(entityTypeId(victim)));
	}

	@SubscribeEvent(priority = EventPriority.LOW)
	public static void onHurt(LivingHurtEvent event) {
		// Only damage whose source entity is living gets adjusted.
		if (!(event.getSource().m_7639_() instanceof LivingEntity attacker))
			return;
		LivingEntity victim = event.getEntity();
		// Both directions are checked, and a boost match wins over a reduction. For example, 4
		// damage becomes 10 when boosted, and 10 becomes 3.5 when reduced.
		if (isAlliedPair(attacker, victim)) {
			event.setAmount(event.getAmount() * BOOST_MULTIPLIER);
		} else if (isAlliedPair(victim, attacker)) {
			event.setAmount(event.getAmount() * REDUCTION_MULTIPLIER);
		}
	}
}
