/*
 * Draws a mob as its alternate entity type instead of its own model. On each pre-render event for
 * a non-player whose type MobVariants maps to an alternate, it builds or reuses a separate entity
 * of that type and copies the host's position, rotation, motion, flags, equipment and animation
 * fields into it. It starts named animations from the host's public variant string field, cancels
 * the normal render and draws the copy through the render dispatcher. stateByEntity holds one copy
 * per host, failedTypes stops retrying types that failed to build or draw, and both are cleared on
 * level unload. The rendering flag keeps the nested render's own event from re-entering.
 */
package net.mcreator.voidcentury.client;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.morph.MorphRenderer;
import net.mcreator.voidcentury.feature.variants.MobVariants;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.feature.morph.MorphAnimations;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.Minecraft;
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

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
/**
 * Swaps in variant-specific models when rendering mobs that have an alternate type.
 */
public final class VariantModels {

    /** Per-entity state for seamless variant rendering. */
    static final class VariantState {
        /**
         * Compared on reuse, so a host whose alternate type changes gets a new variant entity.
         */
        EntityType<?> entityType;
        LivingEntity variantEntity;
        ResourceLocation texture;
        String variantName = StringDecoder.lookup(174);
        /**
         * Integer.MIN_VALUE means no timed animation is running.
         */
        int expireTick = Integer.MIN_VALUE;
        /**
         * Starting at Integer.MIN_VALUE lets the first copy count as a new tick.
         */
        int lastUpdateTick = Integer.MIN_VALUE;
    }

    // Variant state per host entity, weakly keyed so unloaded entities drop out
    private static final Map<Entity, VariantState> stateByEntity = new WeakHashMap<>();
    /**
     * A type added here is skipped by onRender until onLevelUnload clears the set.
     */
    private static final Set<EntityType<?>> failedTypes = new HashSet<>();
    /**
     * Drawing the variant entity fires RenderLivingEvent.Pre again, and this flag makes that inner
     * call return at once instead of recursing.
     */
    private static boolean rendering;

    /** Disables constructor */
    private VariantModels() {}

    @SubscribeEvent
    public static void onRender(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // Players are never swapped, and any event raised while a variant is being drawn is
        // ignored.
        if (rendering || entity instanceof Player) return;
        EntityType<?> variantType = MobVariants.getAlternateType(entity.m_6095_());
        if (variantType == null || failedTypes.contains(variantType)) return;
        // Null means construction failed; getOrCreateState has already recorded the type in
        // failedTypes.
        VariantState state = getOrCreateState(entity, variantType);
        if (state == null) return;
        copyEntityState(entity, state);
        applyVariantSkin(entity, state);
        // Cancelled before drawing, so if the nested render throws, this frame shows neither
        // model; from the next frame the type is in failedTypes and the host's own renderer runs.
        event.setCanceled(true);
        rendering = true;
        try {
            // Render at origin so PoseStack set up by the original renderer flows directly through
            Minecraft.m_91087_().m_91290_().m_114384_(state.variantEntity, 0, 0, 0,
                    state.variantEntity.m_146908_(), event.getPartialTick(), event.getPoseStack(),
                    event.getMultiBufferSource(), event.getPackedLight());
        } catch (Throwable t) {
            // Later frames fall back to the original model
            failedTypes.add(variantType);
            // Logs the registry id of the failing type along with the exception.
            VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(1068), EntityType.m_20613_(variantType), t);
            return;
        } finally {
            // Runs on the normal path, the return above and any throw, so the flag can never stay
            // set.
            rendering = false;
        }
    }

    /**
     * Drops per-entity variant state on level unload.
     */
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Besides dropping states, this gives previously failed types another try in the next
        // level.
        stateByEntity.clear();
        failedTypes.clear();
    }

    /**
     * Returns cached state or lazily constructs the variant instance for this entity.
     */
    private static VariantState getOrCreateState(LivingEntity entity, EntityType<?> variantType) {
        VariantState state = stateByEntity.get(entity);
        // A state is reused only when it has the same type and the same level object as the host.
        // State.variantEntity is never null, because a state is stored only after a living entity
        // is created.
        if (state != null && state.entityType == variantType && state.variantEntity.m_9236_() == entity.m_9236_()) {
            return state;
        }
        Entity created = null;
        try {
            // Any exception leaves created null, and both null and a non-living result mark the
            // type as failed.
            created = variantType.m_20615_(entity.m_9236_());
        } catch (Exception ignored) {}
        if (!(created instanceof LivingEntity livingEntity)) {
            failedTypes.add(variantType);
            return null;
        }
        livingEntity.m_20225_(true);
        livingEntity.m_20242_(true);
        // A newly built variant starts from a reset animation state when it implements Animatable.
        if (livingEntity instanceof Animatable variantAnimatable) {
            variantAnimatable.resetAnimationProcedure();
        }
        ResourceLocation variantRegistryId = EntityType.m_20613_(variantType);
        MorphRenderer.prepareEntity(livingEntity, variantRegistryId);
        VariantState variantState = new VariantState();
        variantState.entityType = variantType;
        variantState.variantEntity = livingEntity;
        // This texture value is later the key for MorphAnimations.mirror and durationOf.
        variantState.texture = MorphAnimations.fileFor(livingEntity, variantRegistryId, null);
        // Stored only after setup, so a state in the map always has its type, entity and texture
        // filled.
        stateByEntity.put(entity, variantState);
        return variantState;
    }

    /**
     * Mirrors the host entity into the variant instance so renderer reads correct animation inputs.
     */
    private static void copyEntityState(LivingEntity entity, VariantState state) {
        LivingEntity v = state.variantEntity;
        // The variant entity is never added to a level or ticked by this class, so these per-frame
        // copies are its only source of movement and pose.
        v.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        v.f_19854_ = entity.f_19854_;
        v.f_19855_ = entity.f_19855_;
        v.f_19856_ = entity.f_19856_;
        v.f_19790_ = entity.f_19790_;
        v.f_19791_ = entity.f_19791_;
        v.f_19792_ = entity.f_19792_;
        v.m_146922_(entity.m_146908_());
        v.f_19859_ = entity.f_19859_;
        v.m_146926_(entity.m_146909_());
        v.f_19860_ = entity.f_19860_;
        v.f_20883_ = entity.f_20883_;
        v.f_20884_ = entity.f_20884_;
        v.f_20885_ = entity.f_20885_;
        v.f_20886_ = entity.f_20886_;
        v.f_19797_ = entity.f_19797_;
        v.m_20256_(entity.m_20184_());
        v.m_6853_(entity.m_20096_());
        v.m_20124_(entity.m_20089_());
        v.m_6842_(entity.m_20145_());
        v.m_20260_(entity.m_6144_());
        v.m_6858_(entity.m_20142_());
        // Copied only when both host and variant are Mob instances.
        if (entity instanceof Mob sourceMob && v instanceof Mob variantMob) {
            variantMob.m_21561_(sourceMob.m_5912_());
        }
        // Copied only when the host's check is true; otherwise the variant keeps its previous
        // value.
        if (entity.m_8077_()) {
            v.m_6593_(entity.m_7770_());
        }
        v.f_20916_ = entity.f_20916_;
        v.f_20917_ = entity.f_20917_;
        v.f_20919_ = entity.f_20919_;
        v.f_20921_ = entity.f_20921_;
        v.f_20920_ = entity.f_20920_;
        v.f_20911_ = entity.f_20911_;
        v.f_20913_ = entity.f_20913_;
        v.f_20912_ = entity.f_20912_;
        // Covers every EquipmentSlot value, including empty ones, so removed items also disappear
        // from the variant.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            v.m_8061_(slot, entity.m_6844_(slot));
        }
        // Frames can run several times within one tick; this guard applies the f_267362_ update at
        // most once for each distinct f_19797_ value of the host.
        if (state.lastUpdateTick != entity.f_19797_) {
            state.lastUpdateTick = entity.f_19797_;
            v.f_267362_.m_267566_(entity.f_267362_.m_267731_(), 1f);
        }
    }

    /**
     * Drives the variant's animation selection based on host state.
     */
    private static void applyVariantSkin(LivingEntity entity, VariantState state) {
        // Stops a timed animation on the first frame where the host's tick reaches expireTick,
        // then marks none running.
        if (state.expireTick != Integer.MIN_VALUE && entity.f_19797_ >= state.expireTick) {
            MorphAnimations.stop(state.variantEntity);
            state.expireTick = Integer.MIN_VALUE;
        }
        String v = readVariantField(entity);
        // A missing field, a non-String value or an unchanged value does nothing, so each
        // animation starts once per change, not every frame.
        if (v == null || v.equals(state.variantName)) return;
        // Recorded before the lookup(174) and lookup(175) check and before mirror, so those values
        // and unmatched names are not retried until the value changes.
        state.variantName = v;
        if (v.equals(StringDecoder.lookup(174)) || v.equals(StringDecoder.lookup(175))) return;
        String animationName = MorphAnimations.mirror(state.texture, v);
        if (animationName == null) return;
        MorphAnimations.playNamed(state.variantEntity, animationName);
        // At host tick 200 with a duration of 40, expireTick is 240, and the animation is stopped
        // on the first frame at tick 240 or later.
        state.expireTick = entity.f_19797_ + MorphAnimations.durationOf(state.texture, animationName);
    }

    // An empty value means the class has no variant field
    private static final Map<Class<?>, Optional<Field>> variantFieldCache = new HashMap<>();

    /**
     * Reads the entity's variant field by reflection, or null if absent/unreadable.
     */
    private static String readVariantField(LivingEntity entity) {
        // The result is cached per concrete class, including the empty case, so reflection runs
        // once per class; getField finds only public fields, inherited ones included.
        Optional<Field> optionalField = variantFieldCache.computeIfAbsent(entity.getClass(), cls -> {
            try {
                return Optional.of(cls.getField(StringDecoder.lookup(1069)));
            } catch (NoSuchFieldException e) {
                return Optional.empty();
            }
        });
        try {
            // Returns the field's value only when it is a String; a null value or any other type
            // gives null.
            return (optionalField.isPresent() && optionalField.get().get(entity) instanceof String value) ? value : null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
