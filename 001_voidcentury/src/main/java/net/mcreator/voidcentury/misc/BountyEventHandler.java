/*
 * Adds two living-entity death hooks that skip players and levels where m_5776_ is true, and act
 * only on mobs whose entity type namespace is in the set. onDrops strips gear from those mobs'
 * drops while CommonConfig.getTrailEnabled is false. onDeath credits a ServerPlayer killer of a
 * hostile, non-animal, unowned mob with Belly. The amount comes from the mob's max health times
 * CommonConfig.getMaxRange, and the result is shown in gold.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.feature.belly.Belly;

import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

// Pays players a bounty for killing hostile mobs of the listed namespaces and strips
// those mobs' gear drops.
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class BountyEventHandler {
	// Entity type namespaces this handler applies to.
	private static final Set<String> excludedMobIds = Set.of(StringTable.getString(262), StringTable.getString(883), StringTable.getString(72));
	/**
	 * Bounds applied after rounding, so every payout is between 100 and 500,000.
	 */
	private static final long MIN_BOUNTY = 100L;
	private static final long MAX_BOUNTY = 500_000L;

	private BountyEventHandler() {
	}

	private static boolean isExcludedMob(LivingEntity entity) {
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		// An entity type with no registry key counts as not listed.
		return id != null && excludedMobIds.contains(id.m_135827_());
	}

	// Removes weapon and armor drops of non-player mobs from the listed namespaces,
	// unless the config flag allows them.
	@SubscribeEvent
	public static void onDrops(LivingDropsEvent event) {
		LivingEntity entity = event.getEntity();
		if (entity instanceof Player || entity.m_9236_().m_5776_()) {
			return;
		}
		if (!net.mcreator.voidcentury.support.CommonConfig.getTrailEnabled() && isExcludedMob(entity)) {
			event.getDrops().removeIf(drop -> isValuableItem(drop.m_32055_()));
		}
	}

	private static boolean isValuableItem(ItemStack stack) {
		// Empty stacks and devil fruits always stay in the drops.
		if (stack.m_41619_() || PlayerSkillHelper.isDevilFruit(stack)) {
			return false;
		}
		Item item = stack.m_41720_();
		// The last check catches any item whose main-hand modifiers include Attributes.f_22281_,
		// even if it is none of the listed item classes.
		return item instanceof ArmorItem
				|| item instanceof TieredItem
				|| item instanceof TridentItem
				|| item instanceof ProjectileWeaponItem
				|| stack.m_41638_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_);
	}

	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		LivingEntity entity = event.getEntity();
		if (entity instanceof Player || entity.m_9236_().m_5776_()) {
			return;
		}
		// Only a ServerPlayer credited through the source's m_7639_ is paid.
		if (!(event.getSource().m_7639_() instanceof ServerPlayer killer)) {
			return;
		}
		double multiplier = net.mcreator.voidcentury.support.CommonConfig.getMaxRange();
		// A multiplier of zero or below turns bounties off.
		if (multiplier <= 0.0D) {
			return;
		}
		// Mobs with a non-null m_21805_ owner pay nothing, and neither do animals or non-Enemy
		// mobs.
		if (!isExcludedMob(entity) || !(entity instanceof Enemy) || entity instanceof Animal
				|| ((entity instanceof OwnableEntity owned) && owned.m_21805_() != null)) {
			return;
		}

		// Max health times the multiplier, rounded to a multiple of ten and clamped.
		long bounty = Math.max(MIN_BOUNTY, Math.min(MAX_BOUNTY, Math.round(entity.m_21233_() * multiplier / 10.0) * 10L));
		// For example, max health 20 with multiplier 12.5 gives round(25.0)*10 = 250. Max health
		// 43 with multiplier 1.0 gives 40, which is raised to 100.
		Belly.addBelly(killer, bounty);
		// The keyed message takes the formatted amount as its only argument, and the true flag is
		// passed with it.
		killer.m_5661_(Component.m_237110_(StringTable.getString(2501), new Object[]{Belly.formatBelly(bounty)})
				.m_130940_(ChatFormatting.GOLD), true);
	}
}
