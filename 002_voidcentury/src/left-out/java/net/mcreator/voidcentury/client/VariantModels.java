/*
 * Draws mobs that MobVariants maps to another entity type as a cached instance of that type
 * instead of themselves. For each such mob, findOrCreateModel builds or reuses a model entity,
 * kept in a weak map keyed by the mob. Each frame, copyState mirrors the mob's fields onto the
 * model, updateAnimation replays the mob's public animationprocedure string through BbAnimations,
 * and then the mob's own render is cancelled in favour of the model's. Types that cannot be built,
 * or that throw while rendering, go into failedTypes and are skipped until a level unloads, which
 * also clears the model cache.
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
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.BbAnimations;
import net.mcreator.voidcentury.feature.morph.MorphRenderer;
import net.mcreator.voidcentury.feature.variants.MobVariants;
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

/**
 * Desenha o mob sorteado como variante com o modelo da entidade indicada
 * por {@code MobVariants}, copiando para esse modelo o estado do mob real.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class VariantModels {

    /**
     * Per-mob cache entry holding the variant type the model was built for, the model itself, its
     * animation set and the tick bookkeeping used by updateAnimation.
     */
    static final class VariantState {
        /**
         * Compared against the current mapping in findOrCreateModel, so a mob whose mapping
         * changes gets a fresh model.
         */
        EntityType<?> type;
        /**
         * Entity created from the variant type and rendered in place of the mob.
         */
        LivingEntity model;
        /** Conjunto de animacoes da variante. */
        ResourceLocation location;
        /** Animacao em curso no modelo (procedure ou alias). */
        String animation = "empty";
        /** Tick em que a animacao atual termina. */
        int expireTick = Integer.MIN_VALUE;
        /** Tick da ultima copia da animacao de caminhada. */
        int syncTick = Integer.MIN_VALUE;
    }

    /** Modelo de variante por mob. */
    private static final Map<Entity, VariantState> states = new WeakHashMap<>();

    /**
     * Tipos cujo modelo falhou ou nao e' uma entidade viva: o mob volta ao
     * proprio e nao tenta de novo.
     */
    private static final Set<EntityType<?>> failedTypes = new HashSet<>();

    /** Evita reentrada no render interno do modelo. */
    private static boolean rendering;

    private VariantModels() {
    }

    /**
     * Runs for every living render, including the nested render of the model itself, which the
     * rendering flag turns away.
     */
    @SubscribeEvent
    public static void onRender(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity living = event.getEntity();
        // Players are never replaced by a variant.
        if (rendering || living instanceof Player) {
            return;
        }

        // A null result means the mob's type has no variant, and a type already in failedTypes is
        // not tried again.
        EntityType<?> variantOf = MobVariants.getModelEntity(living.m_6095_());
        if (variantOf == null || failedTypes.contains(variantOf)) {
            return;
        }

        // A null state means creation failed, and findOrCreateModel has already added the type to
        // failedTypes.
        VariantState state = findOrCreateModel(living, variantOf);
        if (state == null) {
            return;
        }

        copyState(living, state);
        updateAnimation(living, state);

        // The mob itself is hidden. The model is drawn at zero offset with the event's pose stack,
        // light and partial tick, so it takes the mob's place.
        event.setCanceled(true);
        rendering = true;
        try {
            Minecraft.m_91087_().m_91290_().m_114384_(
                    state.model,
                    0.0D, 0.0D, 0.0D,
                    state.model.m_146908_(),
                    event.getPartialTick(),
                    event.getPoseStack(),
                    event.getMultiBufferSource(),
                    event.getPackedLight());
        } catch (Throwable crash) {
            // The event is already cancelled, so nothing is drawn for this mob this frame. From
            // the next frame the failedTypes check returns early and the mob's normal renderer
            // runs.
            failedTypes.add(variantOf);
            VoidCenturyMod.LOGGER.warn("[variantes] o modelo de {} falhou; o mob volta ao proprio",
                    EntityType.m_20613_(variantOf), crash);
        } finally {
            // Reset in finally so that a crash cannot leave every later render skipped.
            rendering = false;
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Clearing here drops models created against the old level and gives failed types another
        // try in the next level.
        states.clear();
        failedTypes.clear();
    }

    /**
     * An existing entry is reused only when its type matches and its model's m_9236_ is the same
     * object as the mob's. Any other case builds a new model and overwrites the entry.
     */
    private static VariantState findOrCreateModel(LivingEntity living, EntityType<?> variantOf) {
        VariantState existing = states.get(living);
        if (existing != null && existing.type == variantOf && existing.model.m_9236_() == living.m_9236_()) {
            return existing;
        }

        Entity created;
        try {
            // Any exception from the type's factory is treated the same as a null or non-living
            // result.
            created = variantOf.m_20615_(living.m_9236_());
        } catch (Exception e) {
            created = null;
        }
        if (!(created instanceof LivingEntity model)) {
            failedTypes.add(variantOf);
            return null;
        }
        model.m_20225_(true);
        model.m_20242_(true);
        // Animatable models get initDisplayModel before MorphRenderer.prepareModel runs on them.
        if (model instanceof Animatable animatable) {
            animatable.initDisplayModel();
        }
        MorphRenderer.prepareModel(model, EntityType.m_20613_(variantOf));

        VariantState created2 = new VariantState();
        created2.type = variantOf;
        created2.model = model;
        // The animation set is resolved once here; updateAnimation looks up names only within this
        // location.
        created2.location = BbAnimations.resolveAnimationSet(model, EntityType.m_20613_(variantOf), null);

        states.put(living, created2);
        return created2;
    }

    /**
     * Runs every frame before the model renders, so the model follows the real mob with no lag of
     * its own.
     */
    private static void copyState(LivingEntity src, VariantState state) {
        LivingEntity model = state.model;

        model.m_6034_(src.m_20185_(), src.m_20186_(), src.m_20189_());
        model.f_19854_ = src.f_19854_;
        model.f_19855_ = src.f_19855_;
        model.f_19856_ = src.f_19856_;
        model.f_19790_ = src.f_19790_;
        model.f_19791_ = src.f_19791_;
        model.f_19792_ = src.f_19792_;

        model.m_146922_(src.m_146908_());
        model.f_19859_ = src.f_19859_;
        model.m_146926_(src.m_146909_());
        model.f_19860_ = src.f_19860_;

        model.f_20883_ = src.f_20883_;
        model.f_20884_ = src.f_20884_;
        model.f_20885_ = src.f_20885_;
        model.f_20886_ = src.f_20886_;
        model.f_19797_ = src.f_19797_;

        model.m_20256_(src.m_20184_());
        model.m_6853_(src.m_20096_());
        model.m_20124_(src.m_20089_());
        model.m_6842_(src.m_20145_());
        model.m_20260_(src.m_6144_());
        model.m_6858_(src.m_20142_());
        // This call is made only when both the source and the model are Mob instances.
        if (src instanceof Mob srcMob && model instanceof Mob modelMob) {
            modelMob.m_21561_(srcMob.m_5912_());
        }

        // Copied only while src.m_8077_() is true; otherwise the model keeps whatever value it
        // had.
        if (src.m_8077_()) {
            model.m_6593_(src.m_7770_());
        }

        model.f_20916_ = src.f_20916_;
        model.f_20917_ = src.f_20917_;
        model.f_20919_ = src.f_20919_;
        model.f_20921_ = src.f_20921_;
        model.f_20920_ = src.f_20920_;
        model.f_20911_ = src.f_20911_;
        model.f_20913_ = src.f_20913_;
        model.f_20912_ = src.f_20912_;

        // Walks every EquipmentSlot value, so each slot on the model matches the mob, empty slots
        // included.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            model.m_8061_(slot, src.m_6844_(slot));
        }

        // Copia a velocidade de caminhada uma unica vez por tick
        if (state.syncTick != src.f_19797_) {
            // copyState can run several times per tick, once per frame. Frames at ticks 100, 100
            // and 101 copy the walk value at the first 100 and at 101 only.
            state.syncTick = src.f_19797_;
            model.f_267362_.m_267566_(src.f_267362_.m_267731_(), 1.0F);
        }
    }

    /**
     * Toca no modelo a animacao indicada pelo campo publico
     * animationprocedure do mob.
     */
    private static void updateAnimation(LivingEntity live, VariantState state) {
        // The expiry check comes first. Once the mob's tick counter reaches expireTick, the
        // animation stops and the timer is disarmed, but state.animation is kept, so the same
        // procedure does not replay until it changes.
        if (state.expireTick != Integer.MIN_VALUE && live.f_19797_ >= state.expireTick) {
            BbAnimations.stopAnimation(state.model);
            state.expireTick = Integer.MIN_VALUE;
        }
        String procedure = readAnimationProcedure(live);
        // Mobs without the field give null and leave the state untouched.
        if (procedure == null || procedure.equals(state.animation)) {
            return;
        }
        state.animation = procedure;
        // These two values are recorded but not played, and an animation already running continues
        // until it expires.
        if (procedure.equals("empty") || procedure.equals("undefined")) {
            return;
        }

        // A name with no match is still stored in state.animation, so it is not looked up again
        // until the procedure changes.
        String resolved = BbAnimations.resolveAnimation(state.location, procedure);
        if (resolved == null) {
            return;
        }
        BbAnimations.playAnimation(state.model, resolved);
        // The length is added to the tick counter: at tick 200 with a length of 40, expireTick
        // becomes 240.
        state.expireTick = live.f_19797_ + BbAnimations.animationLength(state.location, resolved);
    }

    /**
     * Cache keyed by runtime class. Optional.empty records that a class lacks the field, so
     * getField is not repeated for it.
     */
    private static final Map<Class<?>, Optional<Field>> animationFields = new HashMap<>();

    private static String readAnimationProcedure(LivingEntity live) {
        Optional<Field> field = animationFields.computeIfAbsent(live.getClass(), cls -> {
            try {
                // getField finds only public fields, including inherited ones.
                return Optional.of(cls.getField("animationprocedure"));
            } catch (NoSuchFieldException absent) {
                return Optional.empty();
            }
        });
        try {
            // A null value, or one that is not a String, reads as null.
            return field.isPresent() && field.get().get(live) instanceof String s ? s : null;
        } catch (IllegalAccessException ignored) {
            return null;
        }
    }
}
