/*
 * Builds every mob of this group through the static mob helper while the class initialises. Each
 * field's call records its FormEntry by id, queues an entity type of the given size on the
 * deferred register, keeps the handle in ENTITIES, and queues a spawn egg whose colours come from
 * the id. register hands both registers and the attribute listener to the bus; the listener gives
 * every recorded type the plain monster attribute set. transformableIds is computed from FORMS
 * right after the form fields, so a form declared below it would not be counted; no current form
 * names a counterpart, so the set is empty.
 */
package net.mcreator.voidcentury.entity.bb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.mcreator.voidcentury.ability.AnimatedMonster;
import net.mcreator.voidcentury.ability.DormantGiantEntity;
import net.mcreator.voidcentury.ability.LokiEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The Blockbench-modelled mobs: their entity types, spawn eggs and form entries (model id, body
 * type, allegiance, animations, counterpart form, experience and weapon). {@link #register} attaches
 * the registers and the attribute listener to the mod bus.
 */
public final class BbMobs {

	/** How a form's model moves: humanoids use the shared biped animations, flyers animate by speed. */
	public enum BodyType { HUMANOID, BEAST, FLYER }

	/** A form: its id (entity path and default model), how it is animated, whom it fights, what it turns into. */
	public record FormEntry(String id, BodyType bodyType, BbFaction.Allegiance allegiance, String animationSet,
			String idleAnimation, String walkAnimation, String sprintAnimation, String attackAnimation,
			boolean procedureAnimated, String counterpartId, int experience, Supplier<ItemStack> weapon) {
		/** The status values (difficulty, physical, air and elements resistance) the form's mobs pass to SetStatusProcedure. */
		public double[] offsets() {
			// Not per form: every form returns the one DEFAULT_OFFSETS array.
			return DEFAULT_OFFSETS;
		}

		/** Melee reach of the form's mobs (part 001's MobMeleeGoal); none of the built forms has its own, so 0 (the goal's 1.5 blocks). */
		public double getReach() {
			return 0.0;
		}

		/** Whether the form's mobs fight bare-handed (part 001's EquippedMonsterEntity empties their hands): those with no weapon. */
		public boolean clearsHands() {
			// Asks the supplier again on every call, so the answer follows whatever stack it
			// returns at that moment.
			return weapon.get().m_41619_();
		}
	}

	/**
	 * Status values of every form (no built form has its own): the default stats part 001 gives its
	 * own mod mobs (ShieldableEntity.defaultStats). Shared; callers only read it.
	 */
	public static final double[] DEFAULT_OFFSETS = { 40.0, 3.0, 0.0, 0.0 };

	/**
	 * Namespace of both registers; getForm also uses it to turn away types of other namespaces.
	 */
	private static final String MODID = "voidcentury";

	/**
	 * Entity types queued here exist only once register has attached this to the bus and the
	 * registry event has fired.
	 */
	public static final DeferredRegister<EntityType<?>> TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

	/** Every registered type, in registration order (the renderers are attached to these). */
	public static final List<RegistryObject<EntityType<?>>> ENTITIES = new ArrayList<>();
	/**
	 * Egg handles, one per form, in the same order as ENTITIES.
	 */
	public static final List<RegistryObject<Item>> spawnEggs = new ArrayList<>();
	/** Alternative models a form may be shown with, by form id; a form without variants has no entry. */
	public static final Map<String, List<String>> VARIANT_MODELS = new HashMap<>();
	/**
	 * Forms by id, filled by mob as each field initialises, so it is complete only once the class
	 * has fully loaded.
	 */
	private static final Map<String, FormEntry> FORMS = new HashMap<>();

	/**
	 * One shared supplier for all unarmed forms.
	 */
	private static final Supplier<ItemStack> NO_WEAPON = () -> ItemStack.f_41583_;

	/** Harald, placed by the Elbaf structure. */
	public static final RegistryObject<EntityType<AnimatedMonster>> harald = mob(
			new FormEntry("harald", BodyType.HUMANOID, BbFaction.Allegiance.ROGUE, "biped", "idle", "walk", "sprint",
					"attack", true, null, 100, NO_WEAPON), AnimatedMonster::new, 3.0F, 9.0F);
	/** Loki, imprisoned in the Elbaf structure. */
	public static final RegistryObject<EntityType<LokiEntity>> loki = mob(
			new FormEntry("loki", BodyType.HUMANOID, BbFaction.Allegiance.ROGUE, "biped", "idle", "walk", "sprint",
					"attack", true, null, 100, NO_WEAPON), LokiEntity::new, 3.0F, 9.0F);
	/** Emeth, the dormant giant of Egghead. */
	public static final RegistryObject<EntityType<DormantGiantEntity>> emeth = mob(
			new FormEntry("emeth", BodyType.HUMANOID, BbFaction.Allegiance.MASTER, "biped", "idle", "walk", null,
					"attack", false, null, 0, NO_WEAPON), DormantGiantEntity::new, 4.0F, 12.0F);
	/** Vegapunk, placed by the Egghead structure. */
	public static final RegistryObject<EntityType<AnimatedMonster>> vegapunk = mob(
			new FormEntry("vegapunk", BodyType.HUMANOID, BbFaction.Allegiance.PEACEFUL, "biped", "idle", "walk", null,
					null, true, null, 0, NO_WEAPON), AnimatedMonster::new, 0.6F, 1.8F);
	/**
	 * As for every form, the last two numbers are the hitbox width and height handed to the type
	 * builder, and the experience (10 here) is kept in the form entry.
	 */
	public static final RegistryObject<EntityType<BbChopperMob>> chopper = mob(
			new FormEntry("chopper", BodyType.HUMANOID, BbFaction.Allegiance.PIRATE, "biped", "idle", "walk", "sprint",
					"attack", false, null, 10, NO_WEAPON), BbChopperMob::new, 0.6F, 1.2F);
	/** The companion summoned with Ragnir's hammer. */
	public static final RegistryObject<EntityType<AnimatedMonster>> RAGNIR = mob(
			new FormEntry("ragnir", BodyType.HUMANOID, BbFaction.Allegiance.MASTER, "biped", "idle", "walk", "sprint",
					"attack", true, null, 0, NO_WEAPON), AnimatedMonster::new, 0.6F, 1.2F);
	/** Part 001's shadow follower: a copy of a grouped boss that follows it (misc.ShadowFollower). */
	public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.ShadowFollower>> FOLLOWER = mob(
			new FormEntry("follower", BodyType.HUMANOID, BbFaction.Allegiance.MASTER, "biped", "idle", "walk", "sprint",
					"attack", true, null, 0, NO_WEAPON), net.mcreator.voidcentury.misc.ShadowFollower::new, 0.6F, 1.8F);
	/** Part 001's owned monster: hostile, but never to the owner whose id is in its data (misc.OwnedMonster). */
	public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.OwnedMonster>> OWNED_MONSTER = mob(
			new FormEntry("owned_monster", BodyType.HUMANOID, BbFaction.Allegiance.ROGUE, "biped", "idle", "walk", "sprint",
					"attack", false, null, 50, NO_WEAPON), net.mcreator.voidcentury.misc.OwnedMonster::new, 0.6F, 1.8F);
	/** Its flying kind (misc.FlyingOwnedMonster). */
	public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.FlyingOwnedMonster>> FLYING_OWNED_MONSTER = mob(
			new FormEntry("flying_owned_monster", BodyType.FLYER, BbFaction.Allegiance.ROGUE, "biped", "idle", "walk", "sprint",
					"attack", false, null, 50, NO_WEAPON), net.mcreator.voidcentury.misc.FlyingOwnedMonster::new, 0.6F, 1.8F);

	/** Part 001's cerberus (its EntityRegistry.main): an owned monster, so it spares the one whose id it carries. */
	public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.OwnedMonster>> CERBERUS = mob(
			new FormEntry("cerberus", BodyType.BEAST, BbFaction.Allegiance.ROGUE, "biped", "idle", "walk", "sprint",
					"attack", false, null, 50, NO_WEAPON), net.mcreator.voidcentury.misc.OwnedMonster::new, 1.4F, 1.6F);

	/** Part 001's misc.FearfulEntity (in no register of any part: a plain id): the charging mob Imu flees from. */
	public static final RegistryObject<EntityType<net.mcreator.voidcentury.misc.FearfulEntity>> FEARFUL = mob(
			new FormEntry("fearful_entity", BodyType.HUMANOID, BbFaction.Allegiance.ROGUE, "biped", "idle", "walk", "sprint",
					"attack", false, null, 70, NO_WEAPON), net.mcreator.voidcentury.misc.FearfulEntity::new, 1.0F, 3.0F);

	/** Part 001's summoner and the six companions its egg brings (its EntityRegistry.summoner, firstCompanion…sixthCompanion; no file shows which mobs they are: plain humanoid forms). */
	public static final RegistryObject<EntityType<AnimatedMonster>> SUMMONER = plainForm("summoner");
	/**
	 * Each companion is a plain form, so all six share AnimatedMonster, the rogue allegiance, 10
	 * experience and a 0.6 by 1.8 hitbox.
	 */
	public static final RegistryObject<EntityType<AnimatedMonster>> FIRST_COMPANION = plainForm("first_companion");
	public static final RegistryObject<EntityType<AnimatedMonster>> SECOND_COMPANION = plainForm("second_companion");
	public static final RegistryObject<EntityType<AnimatedMonster>> THIRD_COMPANION = plainForm("third_companion");
	public static final RegistryObject<EntityType<AnimatedMonster>> FOURTH_COMPANION = plainForm("fourth_companion");
	public static final RegistryObject<EntityType<AnimatedMonster>> FIFTH_COMPANION = plainForm("fifth_companion");
	public static final RegistryObject<EntityType<AnimatedMonster>> SIXTH_COMPANION = plainForm("sixth_companion");

	/** The roamer that SiteSpawns puts around Impel Down's schematics (002's BbMobs.WHALE; no file shows its body: a plain form). */
	public static final RegistryObject<EntityType<AnimatedMonster>> ROAMER = plainForm("whale");

	/** Paths of the forms that can shift into a counterpart form. */
	public static final Set<String> transformableIds = FORMS.values().stream()
			.filter(f -> f.counterpartId() != null).map(FormEntry::id).collect(Collectors.toUnmodifiableSet());

	private BbMobs() {
	}

	/**
	 * Template for forms with no special behaviour: humanoid, rogue, biped animation names,
	 * procedure-animated, 10 experience, unarmed, 0.6 by 1.8.
	 */
	private static RegistryObject<EntityType<AnimatedMonster>> plainForm(String id) {
		return mob(new FormEntry(id, BodyType.HUMANOID, BbFaction.Allegiance.ROGUE, "biped", "idle", "walk", "sprint",
				"attack", true, null, 10, NO_WEAPON), AnimatedMonster::new, 0.6F, 1.8F);
	}

	/**
	 * The casts only widen the handle's type so it fits the shared list; the unchecked warning is
	 * silenced for that. A repeated id replaces its FORMS entry.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Mob> RegistryObject<EntityType<T>> mob(FormEntry form, EntityType.EntityFactory<T> factory,
			float width, float height) {
		FORMS.put(form.id(), form);
		RegistryObject<EntityType<T>> type = TYPES.register(form.id(),
				() -> EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20699_(width, height).m_20702_(10).m_20712_(form.id()));
		ENTITIES.add((RegistryObject<EntityType<?>>) (RegistryObject<?>) type);
		// Egg colours are taken from the id, so each form gets its own pair.
		int color = form.id().hashCode() & 0xFFFFFF;
		// The egg's second colour is the 24-bit complement of the first, so 0x123456 pairs with
		// 0xEDCBA9; each egg is named by the form id plus _spawn_egg.
		spawnEggs.add(ITEMS.register(form.id() + "_spawn_egg",
				() -> new ForgeSpawnEggItem(type, color, ~color & 0xFFFFFF, new Item.Properties())));
		return type;
	}

	/** The form of an entity type, or {@code null} for a type that is not one of these mobs. */
	public static FormEntry getForm(EntityType<?> type) {
		// A null type, or one without a registry key, gives null. So does a type from another
		// namespace, even if its path matches a form id.
		ResourceLocation key = type == null ? null : EntityType.m_20613_(type);
		return key == null || !MODID.equals(key.m_135827_()) ? null : FORMS.get(key.m_135815_());
	}

	/** The status values of a type's form (part 001's EntityRegistry.getStatusValues), or {@code null} for a type that is not one of these mobs. */
	public static double[] statusValues(EntityType<?> type) {
		FormEntry form = getForm(type);
		// Null for unknown types; otherwise always the shared default array.
		return form == null ? null : form.offsets();
	}

	/** The model a form is shown with when no variant is chosen. */
	public static String defaultModel(String id) {
		// A form's default model id is its own id.
		return id;
	}

	/**
	 * Call once with the mod bus while the mod is being constructed, so the registers and the
	 * listener are in place before registration and attribute creation run.
	 */
	public static void register(IEventBus bus) {
		TYPES.register(bus);
		ITEMS.register(bus);
		bus.addListener(BbMobs::onAttributes);
	}

	private static void onAttributes(EntityAttributeCreationEvent event) {
		// Every recorded type gets the same plain monster attribute set. The raw cast is needed
		// because the list holds wildcard entity types.
		for (RegistryObject<EntityType<?>> type : ENTITIES)
			event.put((EntityType) type.get(), Monster.m_33035_().m_22265_());
	}
}
