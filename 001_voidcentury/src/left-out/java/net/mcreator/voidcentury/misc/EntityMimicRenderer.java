/*
 * Makes configured mobs render as another entity type on the client. onRender picks a mimic type
 * for each non-player living entity, then gets or builds a clone of that type, cached per real
 * entity in CLONES. It copies the entity's state onto the clone and drives the clone's one-shot
 * animations from a field read by reflection. It then cancels the real render and renders the
 * clone in its place. The static rendering flag keeps the clone's own render event out of this
 * path, and types that fail to build or render go into BROKEN_TYPES and are skipped until a level
 * unloads.
 */
package net.mcreator.voidcentury.misc;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders configured mobs as another EntityType: the real entity's render is cancelled and a cached
 * clone of the mimic type, synced to the real entity's pose, is rendered through its own renderer.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class EntityMimicRenderer {

	static final class MimicState {
		EntityType<?> type;
		LivingEntity clone;
		/**
		 * Resolved once when the clone is built. updateTexture uses it both to match field values
		 * to animation keys and to look up each key's length in ticks.
		 */
		ResourceLocation animationLocation;
		/** Last value read from the entity's animation field, to detect changes. */
		String lastAnimation = StringTable.getString(297);
		/** tick count at which the playing one-shot animation ends */
		int animationEndTick = Integer.MIN_VALUE;
		/** last tick count for which the clone's walk animation was advanced */
		int lastWalkTick = Integer.MIN_VALUE;
	}

	/**
	 * Keys are held weakly, so an entry can drop once nothing else holds the real entity; this map
	 * and BROKEN_TYPES are both emptied on level unload.
	 */
	private static final Map<Entity, MimicState> CLONES = new WeakHashMap<>();
	/**
	 * Holds types that could not be built as a LivingEntity or that threw while rendering, so a
	 * failing type is not retried every frame.
	 */
	private static final Set<EntityType<?>> BROKEN_TYPES = new HashSet<>();
	/**
	 * True only while the clone is being rendered, so the render event raised by the clone itself
	 * returns at once instead of recursing.
	 */
	private static boolean rendering;

	private EntityMimicRenderer() {
	}

	@SubscribeEvent
	public static void onRender(RenderLivingEvent.Pre<?, ?> event) {
		LivingEntity entity = event.getEntity();
		if (rendering || entity instanceof Player)
			return;
		// entities in a form render as the form's entity type
		EntityType<?> mimicType = FormTransformHandler.isInForm(entity)
				? (EntityType<?>) EntityRegistry.formEntity.get()
				: EntityVariantConfig.getAltEntityType(entity.m_6095_());
		// A null result means no mimic applies to this entity, so it renders as itself.
		if (mimicType == null || BROKEN_TYPES.contains(mimicType))
			return;
		MimicState state = getOrCreateClone(entity, mimicType);
		// Null means the clone could not be built; getOrCreateClone has already added the type to
		// BROKEN_TYPES.
		if (state == null)
			return;
		syncClone(entity, state);
		updateTexture(entity, state);

		// The event is cancelled before the clone is drawn, so if that draw throws, neither model
		// shows for this frame; from the next frame the type is skipped and the real entity
		// renders again.
		event.setCanceled(true);
		rendering = true;
		try {
			// The offset is zero, so the clone is drawn wherever the event's pose stack already
			// stands, using the event's partial tick, buffers and light.
			Minecraft.m_91087_().m_91290_().m_114384_(state.clone,
					0, 0, 0, state.clone.m_146908_(), event.getPartialTick(),
					event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		} catch (Throwable e) {
			// a type whose renderer fails is not mimicked again
			BROKEN_TYPES.add(mimicType);
			VoidCenturyMod.LOGGER.warn(StringTable.getString(1870),
					EntityType.m_20613_(mimicType), e);
		} finally {
			// Reset in finally so that a renderer which throws cannot leave the guard set and
			// block every later mimic render.
			rendering = false;
		}
	}

	@SubscribeEvent
	public static void onLevelUnload(LevelEvent.Unload event) {
		// Clearing BROKEN_TYPES here gives types that failed in one level another try in the next.
		CLONES.clear();
		BROKEN_TYPES.clear();
	}

	private static MimicState getOrCreateClone(LivingEntity entity, EntityType<?> mimicType) {
		MimicState cached = CLONES.get(entity);
		// The clone is reused only when it was built for the same mimic type and its m_9236_() is
		// still the same object as the entity's; otherwise a new clone replaces the entry.
		if (cached != null && cached.type == mimicType
				&& cached.clone.m_9236_() == entity.m_9236_())
			return cached;

		Entity created;
		try {
			// Any Exception thrown while building is handled like a non-living result: the type is
			// marked broken and null is returned.
			created = mimicType.m_20615_(entity.m_9236_());
		} catch (Exception e) {
			created = null;
		}
		if (!(created instanceof LivingEntity clone)) {
			BROKEN_TYPES.add(mimicType);
			return null;
		}
		clone.m_20225_(true);
		clone.m_20242_(true);
		if (clone instanceof Animatable animatable) {
			animatable.tickAnimation();
		}

		ResourceLocation typeId = EntityType.m_20613_(mimicType);
		AnimationNetwork.attach(clone, typeId);
		MimicState state = new MimicState();
		state.type = mimicType;
		state.clone = clone;
		state.animationLocation = AnimationTimings.resolveAnimationLocation(clone, typeId, null);
		CLONES.put(entity, state);
		return state;
	}

	private static void syncClone(LivingEntity entity, MimicState state) {
		LivingEntity clone = state.clone;
		// Copies the real entity's state onto the clone field by field, including its tick count,
		// so the later steps and the clone's renderer read this frame's values.
		clone.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
		clone.f_19854_ = entity.f_19854_;
		clone.f_19855_ = entity.f_19855_;
		clone.f_19856_ = entity.f_19856_;
		clone.f_19790_ = entity.f_19790_;
		clone.f_19791_ = entity.f_19791_;
		clone.f_19792_ = entity.f_19792_;
		clone.m_146922_(entity.m_146908_());
		clone.f_19859_ = entity.f_19859_;
		clone.m_146926_(entity.m_146909_());
		clone.f_19860_ = entity.f_19860_;
		clone.f_20883_ = entity.f_20883_;
		clone.f_20884_ = entity.f_20884_;
		clone.f_20885_ = entity.f_20885_;
		clone.f_20886_ = entity.f_20886_;
		clone.f_19797_ = entity.f_19797_;
		clone.m_20256_(entity.m_20184_());
		clone.m_6853_(entity.m_20096_());
		clone.m_20124_(entity.m_20089_());
		clone.m_6842_(entity.m_20145_());
		clone.m_20260_(entity.m_6144_());
		clone.m_6858_(entity.m_20142_());

		if (entity instanceof Mob mob && clone instanceof Mob cloneMob) {
			cloneMob.m_21561_(mob.m_5912_());
		}
		if (entity.m_8077_()) {
			clone.m_6593_(entity.m_7770_());
		}
		clone.f_20916_ = entity.f_20916_;
		clone.f_20917_ = entity.f_20917_;
		clone.f_20919_ = entity.f_20919_;
		clone.f_20921_ = entity.f_20921_;
		clone.f_20920_ = entity.f_20920_;
		clone.f_20911_ = entity.f_20911_;
		clone.f_20913_ = entity.f_20913_;
		clone.f_20912_ = entity.f_20912_;
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			clone.m_8061_(slot, entity.m_6844_(slot));
		}
		// clones do not tick, so the airborne/moving flags are set on them here
		if (clone instanceof VoidEntity) {
			boolean airborne = !entity.m_20096_() && !entity.m_20069_() && !entity.m_20159_();
			double dx = entity.m_20185_() - entity.f_19854_;
			double dz = entity.m_20189_() - entity.f_19856_;
			// Compares the squared horizontal step with 0.0025, a distance of 0.05. With dx = 0.04
			// and dz = 0.03 the sum is exactly 0.0025, which is not greater, so the entity counts
			// as not moving.
			boolean moving = dx * dx + dz * dz > 0.0025;
			CompoundTag data = clone.getPersistentData();
			// At most one of the two flags is true: an airborne entity sets one of them depending
			// on moving, and a grounded one leaves both false.
			data.m_128379_(StringTable.getString(284), airborne && moving);
			data.m_128379_(StringTable.getString(282), airborne && !moving);
		}
		// advance the clone's walk animation once per tick, using the real entity's current speed
		if (state.lastWalkTick != entity.f_19797_) {
			// lastWalkTick starts at Integer.MIN_VALUE, so the first render always advances the
			// walk animation; later frames in the same tick skip it.
			state.lastWalkTick = entity.f_19797_;
			clone.f_267362_.m_267566_(entity.f_267362_.m_267731_(), 1.0f);
		}
	}

	private static void updateTexture(LivingEntity entity, MimicState state) {
		// An expired one-shot is reset first, so an animation started later in the same call
		// begins from the reset state. Integer.MIN_VALUE means none is playing.
		if (state.animationEndTick != Integer.MIN_VALUE && entity.f_19797_ >= state.animationEndTick) {
			AnimationTimings.resetAnimation(state.clone);
			state.animationEndTick = Integer.MIN_VALUE;
		}
		String current = readTextureField(entity);
		// Unchanged values return here, so an animation starts once per change of the field, not
		// once per frame.
		if (current == null || current.equals(state.lastAnimation))
			return;
		state.lastAnimation = current;
		// These two values are recorded as last seen but start nothing; the first is also the
		// initial lastAnimation.
		if (current.equals(StringTable.getString(297)) || current.equals(StringTable.getString(298)))
			return;
		String key = AnimationTimings.findMatchingKey(state.animationLocation, current);
		if (key == null)
			return;
		AnimationTimings.playAnimation(state.clone, key);
		// At tick 500 with a timing of 40 the animation ends at 540, and the first call at tick
		// 540 or later resets it.
		state.animationEndTick = entity.f_19797_
				+ AnimationTimings.getTiming(state.animationLocation, key);
	}

	private static final Map<Class<?>, Optional<Field>> FIELD_CACHE = new HashMap<>();

	private static String readTextureField(LivingEntity entity) {
		// The lookup runs once per concrete class through getField, which finds only public
		// fields. A class without the field caches Optional.empty().
		Optional<Field> field = FIELD_CACHE.computeIfAbsent(entity.getClass(), type -> {
			try {
				return Optional.of(type.getField(StringTable.getString(1871)));
			} catch (NoSuchFieldException e) {
				return Optional.empty();
			}
		});
		try {
			// A missing, non-String or inaccessible value gives null, which updateTexture treats
			// as no change.
			return field.isPresent() && field.get().get(entity) instanceof String value ? value : null;
		} catch (IllegalAccessException e) {
			return null;
		}
	}
}
