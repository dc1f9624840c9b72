package net.mcreator.voidcentury.misc;

import java.util.concurrent.atomic.AtomicReference;

import net.mcreator.hakminepiece.init.HakminepieceModAttributes;
import net.mcreator.hakminepiece.init.HakminepieceModMobEffects;
import net.mcreator.hakminepiece.item.ClothesGear5Item;
import net.mcreator.hakminepiece.network.HakminepieceModVariables;
import net.mcreator.hakminepiece.procedures.ChangeRyuoLogicProcedure;
import net.mcreator.hakminepiece.procedures.ReachedMyPeakProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.fml.ModList;

/**
 * Bridge to the optional hakminepiece mod. Every access first checks that the mod is loaded.
 */
public final class ItemResolver {

	/** Id of the hakminepiece mod. */
	public static final String MOD_ID = "hakminepiece";
	public static final double GEAR5_FORM = 5.0;
	public static final double NO_FORM = 0.0;

	private ItemResolver() {}

	/** Returns the organization value of the entity, or -1 when it is not available. */
	public static double getOrganization(final Entity entity) {
		if (entity == null || !ModList.get().isLoaded(StringTable.getString(883)))
			return -1;
        // An AtomicReference is used because the lambda can only capture effectively final locals.
        // It stays -1 when the capability is absent.
        final AtomicReference<Double> result = new AtomicReference<>(-1.0);
		entity.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> result.set(cap.organization));
		return result.get();
	}

	/** Sets the organization value of the entity and syncs it. */
	public static void setOrganization(final Entity entity, final double value) {
		if (entity == null || !ModList.get().isLoaded(StringTable.getString(883)))
			return;
		entity.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> {
			cap.organization = value;
			cap.syncPlayerVariables(entity);
		});
	}

	/** Returns the Ryuo logic flag of the entity. */
	public static boolean hasRyuoLogic(final Entity entity) {
		if (entity == null || !isModLoaded())
			return false;
        final AtomicReference<Boolean> result = new AtomicReference<>(false);
		// The null side asks for the capability without a direction.
		entity.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> result.set(cap.logic_ryuo));
		return result.get();
	}

	/** Returns one of two table strings depending on whether the mod is loaded. */
	public static String getModStatus() {
		return isModLoaded() ? StringTable.getString(2062) : StringTable.getString(478);
	}

	/** Whether the mod with the stored id is loaded. */
	public static boolean isModLoaded() {
		return ModList.get().isLoaded(StringTable.getString(883));
	}

	/** Runs the "reached my peak" procedure for this entity. */
	public static void triggerReachedPeak(final LevelAccessor level, final Entity playerEntity) {
		if (playerEntity == null || !isModLoaded())
			return;
		ReachedMyPeakProcedure.execute(level, playerEntity.m_20185_(), playerEntity.m_20186_(), playerEntity.m_20189_(), playerEntity);
	}

	/** Runs the Ryuo logic change procedure for this entity. */
	public static void triggerRyuoChange(final LevelAccessor level, final Entity playerEntity) {
		if (playerEntity == null || !isModLoaded())
			return;
		ChangeRyuoLogicProcedure.execute(level, playerEntity);
	}

	/** Sets the base value of the form attribute; returns false when the entity has none. */
	public static boolean setFormValue(final LivingEntity entity, final double value) {
		if (entity == null || !ModList.get().isLoaded(StringTable.getString(883)))
			return false;
        return writeFormAttribute(entity, value);
	}

	/** Returns the value of the form attribute, or 0 when unavailable. */
	public static double getFormValue(final LivingEntity entity) {
		if (entity == null || !ModList.get().isLoaded(StringTable.getString(883)))
			return 0;
        return readFormAttribute(entity);
	}

	private static boolean writeFormAttribute(final LivingEntity entity, final double value) {
		// Entities without the form attribute get null here, which is reported as false.
		final AttributeInstance instance = entity.m_21051_(HakminepieceModAttributes.FORM.get());
		if (instance == null)
			return false;
		// Only the base value changes; modifiers still apply, so getFormValue can return a
		// different number.
		instance.m_22100_(value);
		return true;
	}

	private static double readFormAttribute(final LivingEntity entity) {
		final AttributeInstance instance = entity.m_21051_(HakminepieceModAttributes.FORM.get());
		// Returns the value with modifiers, not the base value set by writeFormAttribute.
		return instance == null ? 0 : instance.m_22115_();
	}

	/** Removes the worn Gear 5 clothes from the entity's armour slots. */
	public static void stripGear5Armor(final LivingEntity entity) {
		if (entity == null || !ModList.get().isLoaded(StringTable.getString(883)))
			return;
		removeGear5Clothes(entity);
	}

	/** Removes the mod's hunger effect from the entity. */
	public static void clearHunger(final LivingEntity entity) {
		if (entity == null || !ModList.get().isLoaded(StringTable.getString(883)))
			return;
		removeHungerEffect(entity);
	}

	private static void removeHungerEffect(final LivingEntity entity) {
		entity.m_21195_(HakminepieceModMobEffects.HUNGER.get());
	}

	private static void removeGear5Clothes(final LivingEntity entity) {
		// Only the four armour slots are checked; items in the hands stay.
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			if (slot.m_20743_() != EquipmentSlot.Type.ARMOR)
				continue;
			ItemStack stack = entity.m_6844_(slot);
			if (stack.m_41720_() instanceof ClothesGear5Item)
				entity.m_8061_(slot, ItemStack.f_41583_);
		}
	}

	/** Sets the sprint flag of the entity's variables. */
	public static void enableSprint(final LivingEntity entity) {
		if (!ModList.get().isLoaded(StringTable.getString(883)))
			return;
		entity.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> cap.sprint = true);
	}

	/** Returns a copy of the equipped devil fruit other than the given one, or an empty stack. */
	public static ItemStack getOtherDevilFruit(final Entity entity, final ItemStack fruit) {
		if (!ModList.get().isLoaded(StringTable.getString(883)))
			return ItemStack.f_41583_;
		return entity.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY)
				.map(cap -> {
					ItemStack slot1 = cap.PlayerDevilFruit1;
					// Slot 1 is used when it is non-empty and holds a different item, otherwise
					// slot 2. If slot 2 then holds the same item as fruit, the filter yields an
					// empty stack.
					return (!slot1.m_41619_() && !slot1.m_150930_(fruit.m_41720_())) ? slot1 : cap.PlayerDevilFruit2;
				})
				.filter(stack -> !stack.m_150930_(fruit.m_41720_()))
				.map(ItemStack::m_41777_)
				.orElse(ItemStack.f_41583_);
	}
}
