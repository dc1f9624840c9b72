/*
 * Computes the height, eye height, eye position, hitbox dimensions and reach bonus of a player
 * whose form may be an entity morph, reacting to Forge events. getBaseHeight resolves the form
 * through getEntityId and getEntityType and picks a height source in getHeightForType.
 * getScaledHeight then applies the per-player multiplier and offset, clamps, and adds the form's
 * eye-height bonus; onEntitySize, getEyePosition, getCameraOffset and onPlayerTick all build on
 * that value. Per-player state lives in two concurrent maps keyed by UUID, and the two per-player
 * setters call m_6210_ on the player after storing, so the size event fires again with the new
 * values. NaN means "no scaled height", and the callers here then keep vanilla size, eye position
 * and zero reach bonus.
 */
package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import virtuoel.pehkui.api.ScaleTypes;

/**
 * Player scaling: computes dimensions, eye height and reach of a player from the
 * active morph, the per-player multiplier/offset and the Pehkui height scale.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class PlayerScaling {
    /**
     * Bounds used only by getClampedDimensions on a form's vanilla width and height before they
     * replace the player's hitbox; e.g. a type 0.6 wide and 3.5 tall becomes 0.6 by 2.9.
     */
    private static final float MAX_WIDTH = 1.9f;
    private static final float MAX_HEIGHT = 2.9f;
    private static final float MIN_WIDTH  = 0.3f;
    private static final float MIN_HEIGHT = 0.4f;
    /**
     * Shrink applied only on the last fallback path of getHeightForType, after the morph size
     * scale and any scalable-height adjustment.
     */
    private static final float SCALE_FACTOR = 0.9f;
    // Per-morph base-height overrides.
    private static final Map<ResourceLocation, Float> sizeOverrides = new ConcurrentHashMap<>();
    /**
     * One entry per player holding the morph the height was set for and the height itself; a new
     * call replaces the old entry, and getPlayerSizeOverride ignores it once the player's current
     * morph differs.
     */
    private static final Map<UUID, Map.Entry<ResourceLocation, Float>> playerSizeOverrides = new ConcurrentHashMap<>();
private static final float BASE_REACH = 12.0f;

    /**
     * Per-morph height read on the client by getPlayerSizeOverride; unlike the per-player setter
     * it accepts any value and refreshes no player.
     */
    public static void setSizeOverride(ResourceLocation morphId, float newSize) {
        sizeOverrides.put(morphId, newSize);
    }

    public static void clearSizeOverrides() { sizeOverrides.clear(); }

    /** Per-morph base-height override; null if none is set. */
    public static Float getSizeOverride(ResourceLocation morphId) { return sizeOverrides.get(morphId); }

    /**
     * NaN is rejected too, since !(height > 0) is true for NaN; a rejected call keeps the previous
     * entry and skips the refresh.
     */
    public static void setPlayerSizeOverride(ServerPlayer target, ResourceLocation morphId, float height) {
        // Only heights in (0, 96] are stored.
        if (!(height > 0.0f) || height > 96.0f) return;
        playerSizeOverrides.put(target.m_20148_(), Map.entry(morphId, height));
        target.m_6210_(); // refresh dimensions/bounding box
    }

    /**
     * Client and server read different stores: the client gets the shared per-morph value, the
     * server the player's own entry, which counts only while its morph id equals the one asked
     * for.
     */
    private static Float getPlayerSizeOverride(Player player, ResourceLocation morphId) {
        if (player.m_9236_().m_5776_()) return sizeOverrides.get(morphId);
        Map.Entry<ResourceLocation, Float> entry = playerSizeOverrides.get(player.m_20148_());
        if (entry != null && entry.getKey().equals(morphId)) return entry.getValue();
        return null;
    }

    @SubscribeEvent
    public static void onEntitySize(EntityEvent.Size event) {
        if (!(event.getEntity() instanceof Player player) || player.m_9236_() == null) return;

        // A NaN height leaves the event untouched, so vanilla size and eye height stay.
        float height = getPlayerHeight(player);
        if (Float.isNaN(height)) return;

        // Dimensions are only replaced for players without a form override;
        // the eye height is set in both cases.
        if (!hasOverrideId(player)) {
            // Clamped vanilla dimensions of the resolved type; null when no type resolves, and
            // then only the eye height changes.
            EntityDimensions dimensions = getClampedDimensions(getEntityType(player));
            if (dimensions != null) event.setNewSize(dimensions);
        }
        event.setNewEyeHeight(height);
    }

    @SubscribeEvent
    public static void onSuffocate(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // Since onEntitySize can set an eye height well above a hitbox capped at 2.9, this cancels
        // the one damage type tested only when the first measured value exceeds the second and the
        // level check on the bounding box grown by 0.01 passes.
        if (event.getSource().m_276093_(DamageTypes.f_268612_)) {
            boolean headInBlock = player.m_20192_() > player.m_20206_()
                    && player.m_9236_().m_45756_(player, player.m_20191_().m_82406_(0.01));
            if (headInBlock) event.setCanceled(true);
        }
    }

    public static float getPlayerHeight(Player player) {
        return getScaledHeight(player);
    }

    /**
     * Eye height: base height times the multiplier plus the offset, clamped to
     * [0.2, 20 * reach scale], plus the form's eye-height bonus. The client uses
     * PlayerInfo2's values, the server the per-player scales.
     */
    public static float getScaledHeight(Player player) {
        // NaN from getBaseHeight (no level, no resolvable type, or the IMU_LOOK_ID morph without
        // an override form) passes straight through.
        float base = getBaseHeight(player);
        if (Float.isNaN(base)) return Float.NaN;
        float mult, off;
        // On the server, a player with no stored entry gets multiplier 1 and offset 0, which
        // leaves the base unchanged.
        if (player.m_9236_().m_5776_()) {
            mult = PlayerInfo2.getMultiplier();
            off = PlayerInfo2.getOffset();
        } else {
            float[] s = playerScales.get(player.m_20148_());
            mult = (s == null) ? 1f : s[0];
            off = (s == null) ? 0f : s[1];
        }
        // Example: base 1.8, multiplier 1.5, offset 0.5 gives 3.2, under the cap of 20 at reach
        // scale 1; multiplier 0.1 with offset -4 gives -3.82, raised to 0.2. The bonus is added
        // after clamping, so it can push the result past either bound.
        float h = Math.max(0.2f, Math.min(base * mult + off, 20f * getReachScale(player)));
        return h + getEyeHeightBonus(player);
    }

    /**
     * Eye position at the scaled eye height above the feet, moved forward along
     * the player's yaw by the size profile's forward offset (scaled by height).
     */
    public static Vec3 getEyePosition(Player player, float partialTick) {
        float eyeHeight = getScaledHeight(player);
        // Without a scaled height the vanilla eye position for this partial tick is returned
        // unchanged.
        if (Float.isNaN(eyeHeight)) return player.m_20299_(partialTick);

        net.minecraft.world.phys.Vec3 feet = player.m_20318_(partialTick);
        Vec3 eye = feet.m_82520_(0.0, eyeHeight, 0.0);
        CooldownActiveCheck.SizeProfile sp = getSizeProfile(player);
        // Only a size profile with a positive forward offset moves the eye; otherwise it sits
        // straight above the feet.
        if (sp == null || sp.forwardOffset() <= 0f) return eye;

        // Converts yaw degrees to radians; (-sin, 0, cos) is the horizontal facing for that yaw,
        // so yaw 0 points along +Z.
        float yawRad = player.m_5675_(partialTick) * 0.017453292F;
        net.minecraft.world.phys.Vec3 forward = new net.minecraft.world.phys.Vec3(-Math.sin(yawRad), 0, Math.cos(yawRad));
        // The forward offset grows with the Pehkui height scale, e.g. 0.5 at scale 2 moves the eye
        // 1.0 block forward.
        double fwd = sp.forwardOffset() * getHeightScale(player);
        return eye.m_82520_(forward.m_7096_() * fwd, 0, forward.m_7094_() * fwd);
    }

    public static CooldownActiveCheck.SizeProfile getSizeProfile(Player player) {
        // Override forms that are not scalable get no profile, so they never get a forward eye
        // offset.
        if (player == null || player.m_9236_() == null || isUnsupportedType(player)) return null;
        EntityType<?> type = getEntityType(player);
        return type == null ? null : CooldownActiveCheck.getProfile(EntityType.m_20613_(type));
    }

    /** Current eye position with partialTicks = 1.0. */
    public static Vec3 getCurrentEyePosition(Player player) {
        return getEyePosition(player, 1.0f);
    }

    /**
     * Height-scaled offset relative to Minecraft's default eye height (1.62).
     * 0 at or below a height of 2.5.
     */
    public static double getCameraOffset(Player player) {
        float h = getScaledHeight(player);
        if (Float.isNaN(h) || h <= 2.5f) return 0.0;
        // Example: height 3.0 gives (3.0 - 1.62) * 1.3 = 1.794 blocks; at or below 2.5 the result
        // is 0, so normal-sized players get no reach bonus.
        return (h - 1.62) * 1.3;
    }

    // uuid -> {multiplier, offset}.
    private static final Map<UUID, float[]> playerScales = new ConcurrentHashMap<>();

    /**
     * Strength is clamped to [0.1, 1.5] and offset to [-4, 8]; e.g. strength 2 and offset 10 are
     * stored as 1.5 and 8. The new array replaces any previous one.
     */
    public static void setPlayerScales(ServerPlayer target, float strength, float yOffset) {
        playerScales.put(target.m_20148_(), new float[]{
                clamp(strength, 0.1f, 1.5f),
                clamp(yOffset, -4f, 8.0f)
        });
        target.m_6210_(); // re-evaluate height/bounding box
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removes only the multiplier/offset entry; the player's height override in the other map
        // stays after logout.
        playerScales.remove(event.getEntity().m_20148_());
    }

    // Stable UUIDs so set/remove never stack duplicates across re-applies.
    private static final UUID ENTITY_REACH_MODIFIER_ID =
            UUID.fromString(StringTable.getString(3873));
    private static final UUID BLOCK_REACH_MODIFIER_ID =
            UUID.fromString(StringTable.getString(3874));

    /**
     * Adds the camera-height offset to the player's entity and block reach via an
     * ADDITION modifier. The modifier is removed when the offset is 0.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().m_5776_()) return; // server side only
        if (player.f_19797_ % 10 != 0) return;  // every 10 ticks

        double reach = getCameraOffset(player); // 0 at/below normal height
        // Both attributes get the same value, so entity and block reach move together.
        applyReachModifier(player, ForgeMod.ENTITY_REACH.get(), ENTITY_REACH_MODIFIER_ID, reach);
        applyReachModifier(player, ForgeMod.BLOCK_REACH.get(), BLOCK_REACH_MODIFIER_ID, reach);
    }

    private static void applyReachModifier(
            Player player, Attribute attribute, UUID modifierId, double reach
    ) {
        // Attributes the player does not have are skipped.
        AttributeInstance inst = player.m_21051_(attribute);
        if (inst == null) return;

        AttributeModifier existing = inst.m_22111_(modifierId);
        // Skip no-op rewrites (e.g. small forms where reach stays 0).
        if (existing != null && Math.abs(existing.m_22218_() - reach) < 0.01) return;
        // Remove-then-add with the fixed id keeps at most one such modifier; when reach falls to 0
        // the old one is removed and none is added. Example: stored 1.794 and new 1.8 differ by
        // 0.006, so nothing changes.
        if (existing != null) inst.m_22120_(modifierId);
        if (reach > 0) {
            inst.m_22118_(new AttributeModifier(
                    modifierId,
                    StringTable.getString(3872),
                    reach,
                    AttributeModifier.Operation.ADDITION
            ));
        }
    }

    /**
     * Hitbox-space height of the current form, without the eye-height bonus.
     * {@link #getScaledHeight} builds the eye height on top of this.
     */
    public static float getBaseHeight(Player player) {
        if (player == null || player.m_9236_() == null) return Float.NaN;
        ResourceLocation formId = getEntityId(player);
        // The IMU_LOOK_ID morph has no base height unless an override form is active.
        if (ImuLookEvents.IMU_LOOK_ID.equals(formId) && !hasOverrideId(player)) return Float.NaN;
        EntityType<?> type = getEntityType(player);
        return type == null ? Float.NaN : getHeightForType(player, formId, type);
    }

    private static float getHeightForType(Player player, ResourceLocation morphId, EntityType<?> type) {
        // Sources are tried in order: a size profile for the morph, scaled by Pehkui height; a
        // form state that is not excluded, giving the unscaled vanilla height; a per-player
        // override, scaled by Pehkui height; and the fallback below.
        CooldownActiveCheck.SizeProfile natural = CooldownActiveCheck.getProfile(morphId);
        if (natural != null) return natural.height() * getHeightScale(player);
        if (ExclusiveFormCheck.getFormState(morphId) != null && !ExclusiveFormCheck.isExcludedForm(morphId)) {
            return type.m_20680_().f_20378_;
        }

        Float override = getPlayerSizeOverride(player, morphId);
        if (override != null) return override * getHeightScale(player);

        float morphSize = ExclusiveFormCheck.getSizeScale(morphId);
        float base = type.m_20680_().f_20378_ * morphSize;
        if (CooldownActiveCheck.isScalable(morphId)) base = CooldownActiveCheck.scaleHeight(morphId, base);
        // Example: vanilla height 2.0, size scale 1.5, not scalable, Pehkui scale 1 gives 2.0 *
        // 1.5 * 0.9 = 2.7.
        return base * SCALE_FACTOR * getHeightScale(player);
    }

    /** Per-form eye-height bias (0 by default). Eye only — never the AABB. */
    public static float getEyeHeightBonus(Player player) {
        if (player == null || player.m_9236_() == null) return 0f;
        ResourceLocation id = getActiveFormId(player);
        if (id == null) return 0f;
        // Excluded forms get no bonus even when they have a state.
        ExclusiveFormCheck.FormStateHolder state = ExclusiveFormCheck.isExcludedForm(id)
                ? null : ExclusiveFormCheck.getFormState(id);
        return state == null ? 0f : state.eyeHeightBonus();
    }

    /** Vanilla dimensions scaled by this form's size scale. */
    public static EntityDimensions getScaledDimensions(Player player) {
        if (player == null || player.m_9236_() == null) return null;
        EntityType<?> type = getEntityType(player);
        if (type == null) return null;
        return type.m_20680_().m_20388_(ExclusiveFormCheck.getSizeScale(getEntityId(player)));
    }

    /**
     * Scaled dimensions, height-adjusted for scalable types, multiplied by the
     * reach scale.
     */
    public static EntityDimensions getFinalDimensions(Player player) {
        EntityDimensions dims = getScaledDimensions(player);
        if (dims == null) return null;
        // The size scale is already in dims; only the scalable-height adjustment and reach scale
        // remain.
        ResourceLocation morphId = EntityType.m_20613_(getEntityType(player));
        if (!CooldownActiveCheck.isScalable(morphId)) return dims.m_20388_(getReachScale(player));
        // Width is rescaled by the same ratio as height to keep the aspect; e.g. 0.6 by 1.8 with
        // adjusted height 2.7 becomes 0.9 by 2.7, then both are multiplied by the reach scale.
        float height = CooldownActiveCheck.scaleHeight(morphId, dims.f_20378_);
        return EntityDimensions.m_20395_(
                dims.f_20377_ * height / dims.f_20378_, height
        ).m_20388_(getReachScale(player));
    }

    public static boolean isScalableEntity(Player player) {
        if (player == null || player.m_9236_() == null) return false;
        EntityType<?> type = getEntityType(player);
        return type != null && CooldownActiveCheck.isScalable(EntityType.m_20613_(type));
    }

    /** Reach scale — tracks the player's height scale, never below 1.0. */
    public static float getReachScale(Player player) {
        // Pehkui scale 0.5 gives 1.0 and scale 3 gives 3.0, so shrinking never lowers the reach
        // scale or the eye-height cap of 20.
        return Math.max(1.0f, getHeightScale(player));
    }

    public static float getHeightScale(Player player) {
        return ScaleTypes.HEIGHT.getScaleData(player).getScale();
    }

    private static ResourceLocation getEntityId(Player player) {
        // With an override form active its id is used directly; otherwise MorphManager resolves
        // the morph.
        if (hasOverrideId(player)) return getActiveFormId(player);
        return MorphManager.resolveMorph(player);
    }

    private static net.minecraft.world.entity.EntityType<?> getEntityType(Player player) {
        ResourceLocation morphId = getEntityId(player);
        if (morphId == null) return null;
        // A natural player who is in a form findForm does not know gets no type, which sends the
        // size and height paths to their fallbacks.
        if (!hasOverrideId(player) && AbilityHelper.isInForm(player)
                && ExclusiveFormCheck.findForm(morphId) == null) {
            return null;
        }
        return MorphManager.lookupEntityType(ExclusiveFormCheck.getEntityId(morphId));
    }

    private static EntityDimensions getClampedDimensions(net.minecraft.world.entity.EntityType<?> type) {
        if (type == null) return null;
        EntityDimensions dims = type.m_20680_();
        return EntityDimensions.m_20395_(
                clamp(dims.f_20377_, MIN_WIDTH, MAX_WIDTH),
                clamp(dims.f_20378_, MIN_HEIGHT, MAX_HEIGHT)
        );
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static boolean hasOverrideId(Player player) { return getActiveFormId(player) != null; }

    /** True if the player's active form is an excluded form. */
    public static boolean isExcludedPlayer(Player player) {
        if (player == null || player.m_9236_() == null) return false;
        return ExclusiveFormCheck.isExcludedForm(getActiveFormId(player));
    }

    private static boolean isUnsupportedType(Player player) {
        ResourceLocation override = getActiveFormId(player);
        return override != null && !CooldownActiveCheck.isScalable(override);
    }

    /** Override-form id, or null for natural players. */
    private static ResourceLocation getActiveFormId(Player player) {
        // The client asks MorphManager by UUID; the server checks a forced form first, then for
        // non-beast players the tracked form, then the active exclusive-form state.
        if (player.m_9236_().m_5776_()) return MorphManager.getServerMorph(player.m_20148_());
        ResourceLocation gameMode = CooldownActiveCheck.getForcedForm(player);
        if (gameMode != null) return gameMode;
        if (!BeastForm.isBeast(player)) {
            ResourceLocation form = FormTracker.getForm(player);
            return ExclusiveFormCheck.DEFAULT_FORM.id().equals(form) ? form : null;
        }
        ExclusiveFormCheck.FormStateHolder state = ExclusiveFormCheck.getActiveState(player);
        return state == null ? null : state.id();
    }
}
