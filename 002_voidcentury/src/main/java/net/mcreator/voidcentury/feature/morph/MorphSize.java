/*
 * Derives a morphed player's collision size, eye height and reach bonus from the entity type they
 * are morphed into. getMorphLocation and getMorphType pick the morph id. getTypeHeight turns that
 * id into a base height through a chain of fallbacks, and computeMorphHeight applies a scale and
 * offset plus a camera lift. The size event feeds that height into the eye height, and every 10th
 * server tick turns it into reach modifiers. Three concurrent maps hold shared state, and the
 * setters call the player's size refresh so the size event runs again.
 */
package net.mcreator.voidcentury.feature.morph;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.feature.zoan.FullBeastForms;
import net.mcreator.voidcentury.ability.BeastState;
import net.mcreator.voidcentury.ability.EntityIdResolver;
import net.mcreator.voidcentury.support.MorphData;
import net.mcreator.voidcentury.ability.CameraSettings;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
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
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 玩家变身后的尺寸与眼睛高度计算。
 *
 * 眼睛高度公式:
 *     morphHeight = clamp(baseHeight × ratio + offset, 0.2, 20) + extraHeight
 *
 * EntityEvent.Size 中：
 *   · newSize：未处于 morph 状态时，按变身类型的尺寸设置（宽高被夹在上下限内）
 *   · newEyeHeight：设为 morphHeight
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class MorphSize {

    /** 碰撞盒宽/高的上限。 */
    private static final float maxWidth = 1.9f;
    private static final float maxHeight = 2.9f;

    /** 碰撞盒宽/高的下限。 */
    private static final float minWidth = 0.3f;
    private static final float minHeight = 0.4f;

    /** 默认碰撞高度换算为眼睛高度时的系数。 */
    private static final float sizeScale = 0.9f;

    /** 按 EntityType id 注册的体型覆盖。 */
    private static final Map<ResourceLocation, Float> sizeByType = new ConcurrentHashMap<>();

    /** 服务器端：玩家 UUID → (变身 id, 高度)。 */
    private static final Map<UUID, Map.Entry<ResourceLocation, Float>> playerMorphs = new ConcurrentHashMap<>();

    /** setPlayerMorph 接受的高度上限为它的 8 倍。 */
    private static final float sizeLimit = 12.0f;

    // ================= 外部注册 / 查询 =================

    public static void setTypeSize(ResourceLocation entityType, float sizeScale) {
        // Overwrites any earlier size for the same type; resolveMorphSize returns these values on
        // the client.
        sizeByType.put(entityType, sizeScale);
    }

    public static void clearTypeSizes() {
        sizeByType.clear();
    }

    /**
     * Returns null when no size has been registered for the type.
     */
    public static Float getTypeSize(ResourceLocation entityType) {
        return sizeByType.get(entityType);
    }

    /** 服务器端记录「玩家+morph+高度」。高度不大于 0 或超过 sizeLimit×8 时忽略。 */
    public static void setPlayerMorph(ServerPlayer player, ResourceLocation morph, float size) {
        // The negated comparison also rejects NaN, because NaN > 0 is false. With sizeLimit 12 the
        // bound is 96, so a size of 96 is stored and 96.1 is ignored.
        if (!(size > 0f) || size > sizeLimit * 8f) return;
        playerMorphs.put(player.m_20148_(), Map.entry(morph, size));
        player.m_6210_(); // 让 Forge 重新派生 size/eyeHeight
    }

    /** 按上下文解析高度——客户端取按类型注册的值，服务器取玩家记录。 */
    private static Float resolveMorphSize(Player player, ResourceLocation morph) {
        // The server value applies only when it was recorded for this same morph id, so a record
        // for a different morph yields null and the next fallback in getTypeHeight is used.
        if (player.m_9236_().m_5776_()) {
            return sizeByType.get(morph);
        }
        Map.Entry<ResourceLocation, Float> e = playerMorphs.get(player.m_20148_());
        return (e != null && e.getKey().equals(morph)) ? e.getValue() : null;
    }

    // ================= 尺寸事件 =================

    @SubscribeEvent
    public static void onEntitySize(EntityEvent.Size event) {
        // Non-players and entities without a level keep whatever size the event already holds.
        if (!(event.getEntity() instanceof Player player)
                || player.m_9236_() == null) {
            return;
        }
        // NaN means no morph type resolves, so both the vanilla size and the vanilla eye height
        // stay.
        float eye = getMorphHeight(player);
        if (Float.isNaN(eye)) {
            return;
        }
        // The collision box is replaced only in the non-morph branch, using MorphData's form
        // clamped to 0.3–1.9 wide and 0.4–2.9 tall. The eye height below is set in both branches.
        if (!hasMorph(player)) {
            EntityDimensions dims = getClampedDimensions(getMorphType(player));
            if (dims != null) {
                event.setNewSize(dims);
            }
        }
        event.setNewEyeHeight(eye);
    }

    /**
     * Plain alias for computeMorphHeight.
     */
    public static float getMorphHeight(Player player) {
        return computeMorphHeight(player);
    }

    /** 最终公式: clamp(baseHeight×sizeScale + sizeOffset, 0.2, 20) + extraHeight。 */
    public static float computeMorphHeight(Player player) {
        float base = getBaseHeight(player);
        if (Float.isNaN(base)) {
            return Float.NaN;
        }
        // These locals shadow the 0.9 field of the same name; getTypeHeight reaches that field as
        // MorphSize.sizeScale.
        float sizeScale;
        float sizeOffset;
        if (player.m_9236_().m_5776_()) {
            sizeScale = CameraSettings.getRatio();
            sizeOffset = CameraSettings.getOffset();
        } else {
            // A player never given a scale on the server uses factor 1 and offset 0.
            float[] o = playerScales.get(player.m_20148_());
            sizeScale = o == null ? 1.0f : o[0];
            sizeOffset = o == null ? 0f : o[1];
        }
        // Example: base 2.0 with scale 1.2 and offset 0.5 gives 2.9. A base of 30 at scale 1
        // clamps to 20, and tiny results clamp up to 0.2; the camera lift is added after clamping,
        // so it is not limited.
        return Math.max(0.2f, Math.min(base * sizeScale + sizeOffset, 20f)) + getExtraHeight(player);
    }

    /**
     * 变身后的眼睛位置；没有变身高度时为原版眼睛位置。
     */
    public static Vec3 getPartialEyePosition(Player player, float partial) {
        float eye = computeMorphHeight(player);
        if (Float.isNaN(eye)) {
            // With no morph height, the vanilla eye position is returned.
            return player.m_20299_(partial);
        }
        return player.m_20318_(partial).m_82520_(0D, eye, 0D);
    }

    public static Vec3 getEyePosition(Player player) {
        // Uses partial tick 1 instead of an interpolated one.
        return getPartialEyePosition(player, 1f);
    }

    /**
     * 大体型额外触及距离(格)；眼睛高度不超过 2.5 时为 0。
     */
    public static double getReachBonus(Player player) {
        float eye = computeMorphHeight(player);
        // Example: an eye height of 4.0 gives (4.0 − 1.62) × 1.3 ≈ 3.09 blocks. At 2.5 or below,
        // or with no morph, the bonus is 0, and applyReachModifier then leaves no modifier in
        // place.
        if (Float.isNaN(eye) || eye <= 2.5f) {
            return 0D;
        }
        return (eye - 1.62D) * 1.3D;
    }

    // ---------- 服务器端体型系数 ----------
    private static final Map<UUID, float[]> playerScales = new ConcurrentHashMap<>();

    /** 在服务器端设置玩家的体型系数与偏移(各自夹在范围内)。 **/
    public static void setPlayerScale(ServerPlayer player, float sizeScale, float sizeOffset) {
        // Scale is held to 0.1–1.5 and offset to −4–8 before storing, so a scale of 3 becomes 1.5.
        // The size refresh then re-runs the size event with the new values.
        playerScales.put(player.m_20148_(), new float[] { clamp(sizeScale, 0.1f, 1.5f), clamp(sizeOffset, -4f, 8f) });
        player.m_6210_();
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removing the entry on logout keeps the scale map limited to players who are still
        // online.
        playerScales.remove(event.getEntity().m_20148_());
    }

    // ---------- Reach 同步 ----------
    private static final UUID entityReachId = UUID.fromString("0f3a6c1e-8d2b-4c7a-9e51-7a2d4b6c8e01");
    /**
     * Fixed ids let applyReachModifier find and replace its own modifier on each update instead of
     * stacking new ones.
     */
    private static final UUID blockReachId = UUID.fromString("0f3a6c1e-8d2b-4c7a-9e51-7a2d4b6c8e02");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each tick is processed once.
        if (event.phase != TickEvent.Phase.END) return;
        // 只在服务器端更新，每 10 tick 一次
        if (event.player.m_9236_().m_5776_()) return;
        if ((event.player.f_19797_ % 10) != 0) return;
        double bonus = getReachBonus(event.player);
        // Entity reach and block reach get the same bonus.
        applyReachModifier(event.player, ForgeMod.ENTITY_REACH.get(), entityReachId, bonus);
        applyReachModifier(event.player, ForgeMod.BLOCK_REACH.get(), blockReachId, bonus);
    }

    private static void applyReachModifier(Player player, Attribute attribute, UUID id, double bonus) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) return;
        AttributeModifier existing = instance.m_22111_(id);
        // A modifier already within 0.01 of the new bonus is kept, so a steady morph does not
        // rewrite attributes every 10 ticks.
        if (existing != null && Math.abs(existing.m_22218_() - bonus) < 0.01D) return;
        // The old modifier is removed first so its id is free for the new value. A bonus of 0
        // leaves the attribute with no modifier.
        if (existing != null) instance.m_22120_(id);
        if (bonus > 0D) {
            instance.m_22118_(new AttributeModifier(id, "voidcentury_morph_reach",
                    bonus, AttributeModifier.Operation.ADDITION));
        }
    }

    // ================= 身体计算 / 部分 =================

    public static float getBaseHeight(Player player) {
        // NaN, not 0, signals no morph, and computeMorphHeight passes it on unchanged.
        if (player == null || player.m_9236_() == null) {
            return Float.NaN;
        }
        EntityType<?> type = getMorphType(player);
        return type == null ? Float.NaN : getTypeHeight(player, type);
    }

    /**
     * 体型解析优先级:
     *   1) EntityIdResolver 的专项规则
     *   2) BeastEligibility 中有定义的类型：EntityType 默认高度
     *   3) resolveMorphSize 得到的高度
     *   4) EntityType 默认高度(可经 EntityIdResolver 调整) × sizeScale
     */
    private static float getTypeHeight(Player player, EntityType<?> type) {
        ResourceLocation entityId = EntityType.m_20613_(type);
        // 1) 专项规则
        EntityIdResolver.SizeRule rule = EntityIdResolver.getSizeRule(entityId);
        // Each step returns as soon as it applies, so a size rule overrides every later source.
        if (rule != null) {
            return rule.height();
        }
        // Forms known to FullBeastForms use the raw default height, skipping registered sizes and
        // the 0.9 factor.
        if (FullBeastForms.byEntity(entityId) != null) {
            return type.m_20680_().f_20378_;
        }
        // 3) 注册/记录的高度
        Float sizeScale = resolveMorphSize(player, entityId);
        // Registered or recorded heights are returned as they are, without the 0.9 factor.
        if (sizeScale != null) {
            return sizeScale;
        }
        // 4) 默认碰撞高度
        float base = type.m_20680_().f_20378_;
        float base2 = EntityIdResolver.hasHeightAdjust(entityId)
                ? EntityIdResolver.adjustHeight(entityId, base)
                : base;
        // Example: a default height of 2.0 with no adjustment gives 2.0 × 0.9 = 1.8.
        return base2 * MorphSize.sizeScale;
    }

    /**
     * 当前 morph 定义给出的额外高度；没有 morph 或没有定义时为 0。
     */
    public static float getExtraHeight(Player player) {
        if (player == null || player.m_9236_() == null) {
            return 0f;
        }
        // Uses the active morph location, not MorphData's stored form, so the lift is 0 outside an
        // active morph.
        ResourceLocation entityId = getMorphLocation(player);
        if (entityId == null) {
            return 0f;
        }
        FullBeastForms.Beast m = FullBeastForms.byEntity(entityId);
        return m == null ? 0f : m.cameraLift();
    }

    /** 未处于 morph 状态时，变身类型未经夹取的原始尺寸。 **/
    public static EntityDimensions getMorphDimensions(Player player) {
        // Returns null while a morph is active, matching onEntitySize, which replaces dimensions
        // only outside a morph.
        if (player == null || player.m_9236_() == null || hasMorph(player)) {
            return null;
        }
        EntityType<?> type = getMorphType(player);
        return type == null ? null : type.m_20680_();
    }

    /**
     * 取当前变身的实体类型。
     * 处于 morph 状态时用 morph id，否则用 MorphData 的当前变身；
     * 未处于 morph 状态、拥有独立玩家形象且该 id 在 BeastEligibility 中查不到时返回 null。
     */
    private static EntityType<?> getMorphType(Player player) {
        // An active morph id takes precedence; MorphData's stored form is used only when there is
        // none.
        ResourceLocation morphId = hasMorph(player)
                ? getMorphLocation(player)
                : MorphData.getMorphFor(player);
        if (morphId == null) {
            return null;
        }
        if (!hasMorph(player) && PlayerSkillHelper.hasPlayerForm(player)
                && FullBeastForms.byEntity(morphId) == null) {
            return null;
        }
        return MorphData.getEntityType(morphId);
    }

    private static EntityDimensions getClampedDimensions(EntityType<?> type) {
        if (type == null) {
            return null;
        }
        EntityDimensions source = type.m_20680_();
        // Example: a type 3.0 wide and 0.2 tall yields a box of 1.9 by 0.4.
        return EntityDimensions.m_20395_(
                clamp(source.f_20377_, minWidth, maxWidth),
                clamp(source.f_20378_, minHeight, maxHeight));
    }

    // ================= 分流 =================

    private static boolean hasMorph(Player player) {
        // On the server this needs either a species morph or full-beast state with a resolvable
        // form.
        return getMorphLocation(player) != null;
    }

    /** 客户端读 MorphData 的远端记录；服务器端依次查 species 与兽化状态。 */
    private static ResourceLocation getMorphLocation(Player player) {
        if (player.m_9236_().m_5776_()) {
            return MorphData.getClientMorph(player.m_20148_());
        }
        // A species morph takes precedence over the full-beast form.
        ResourceLocation species = EntityIdResolver.getSpeciesMorph(player);
        if (species != null) {
            return species;
        }
        if (!BeastState.isFullBeast(player)) {
            return null;
        }
        FullBeastForms.Beast morph = FullBeastForms.forEntity(player);
        // Full-beast state without a resolvable form still counts as no morph.
        return morph == null ? null : morph.entity();
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    /** Reach scale — tracks the player's height scale, never below 1.0. */
    public static float getReachScale(Player player) {
        // Example: a height scale of 0.5 gives 1.0, and 2.0 gives 2.0.
        return Math.max(1.0f, getHeightScale(player));
    }

    public static float getHeightScale(Player player) {
        // Reads the player's current value from the scaling library's HEIGHT scale type.
        return virtuoel.pehkui.api.ScaleTypes.HEIGHT.getScaleData(player).getScale();
    }
}
