/*
 * Defines a drink that is used over a fixed number of ticks with the drinking animation, makes the
 * drinker tipsy and leaves a container behind. Pressing use only starts the use; the effect and
 * the container swap happen when the use finishes. The container item comes from a supplier that
 * is called only when a drink is finished.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A tavern drink (in no part; written from its callers: 001's item register, client.TavernPoses
 * and DrinkHeldItemLayer). It is drunk like a potion; the drinker turns tipsy (the neutral effect,
 * at its second level when already tipsy), and the empty container is handed back.
 */
public class DrinkItem extends Item {
	public enum DrinkType {
		RUM, SAKE, BEER
	}

	public enum DrinkContainer {
		BOTTLE, MUG, BOWL
	}

	/** Use ticks of one drink; DrinkHeldItemLayer's drinking progress counts in these. */
	private static final int DRINK_TICKS = 32;
	/**
	 * 1200 ticks is one minute at the game's standard 20 ticks a second.
	 */
	private static final int TIPSY_TICKS = 1200;

	private final DrinkType type;
	private final DrinkContainer container;
	private final Supplier<Item> emptyContainer;

	public DrinkItem(DrinkType type, DrinkContainer container, Supplier<Item> emptyContainer) {
		super(new Item.Properties().m_41487_(16));
		this.type = type;
		this.container = container;
		this.emptyContainer = emptyContainer;
	}

	public DrinkType getType() {
		return type;
	}

	public DrinkContainer getContainer() {
		return container;
	}

	@Override
	public UseAnim m_6164_(ItemStack stack) {
		return UseAnim.DRINK;
	}

	@Override
	public int m_8105_(ItemStack stack) {
		return DRINK_TICKS;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		// This only starts the use and takes nothing from the stack, so a use broken off early
		// costs no drink.
		player.m_6672_(hand);
		return InteractionResultHolder.m_19090_(player.m_21120_(hand));
	}

	@Override
	public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
		if (!level.m_5776_()) {
			// The amplifier is 1 when the effect is already on and 0 otherwise; a third drink
			// still gives 1, so the level never rises above the second.
			boolean tipsy = entity.m_21124_(MobEffectRegistry.neutralEffect.get()) != null;
			entity.m_7292_(new MobEffectInstance(MobEffectRegistry.neutralEffect.get(), TIPSY_TICKS, tipsy ? 1 : 0));
		}
		stack.m_41774_(1);
		ItemStack empty = new ItemStack(emptyContainer.get());
		// When this was the last drink, the container replaces the stack outright. Otherwise it
		// goes into a player's inventory, or is dropped when that fails, and a drinker that is not
		// a player gets none.
		if (stack.m_41619_())
			return empty;
		if (entity instanceof Player player && !player.m_150109_().m_36054_(empty))
			player.m_36176_(empty, false);
		return stack;
	}
}
