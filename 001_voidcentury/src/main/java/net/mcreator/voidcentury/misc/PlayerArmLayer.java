package net.mcreator.voidcentury.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws both player arms stretched and rotated while a swing or charge recorded by markCharging is
 * active. onRenderPre hides the model's own arms for that render.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "voidcentury")
public class PlayerArmLayer
        extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    // [swingType, startTime, lastRefreshTime]
    // swingType 1 is a held charge that stays alive while it keeps being refreshed;
    // any other type plays a fixed-length swing.
    private static final Map<Integer, long[]> swingStates = new HashMap<>();
    private static final float SCALE_START = 14;
    private static final float SCALE_FULL = 16;
    private static final long RAISE_END_MS = 83;   // forward swing phase duration
    private static final long HOLD_END_MS = RAISE_END_MS + 292;    // 375
    private static final long IDLE_TIMEOUT_MS = HOLD_END_MS + 175; // 550
    private static final long CHARGE_TIMEOUT_MS = 1500;
    private static final long CHARGE_RAMP_MS = 500;      // charge animation duration (ms)
    private static final float PART_OFFSET_Y = -0.125f;
    private static final float SCALE_X = 1.7f;
    private static final float SCALE_Y = 0.4f;

    public PlayerArmLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
        // The layer registers with ArmLayerHook only when the mod with this id is loaded.
        if (ModList.get().isLoaded(StringTable.getString(234)))
            ArmLayerHook.register(this);
    }

    /**
     * Records a swing for an entity id. A repeated type 1 call only refreshes the timestamp, so
     * the charge ramp keeps counting from the first call. Any other call restarts the animation
     * from zero.
     */
    public static void markCharging(int entityId, int swingType) {
        long now = Util.m_137550_();
        long[] existing = swingStates.get(entityId);
        // For "charging": if already charging, keep the start time
        if (swingType == 1 && existing != null && existing[0] == 1) {
            existing[2] = now; // refresh the last-seen timestamp
            return;
        }
        // Lazy cleanup: prevent leaks from dead entities or disconnected players
        if (swingStates.size() > 128) {
            // Past 128 entries the whole map is dropped, including live swings, which then stop
            // drawing.
            swingStates.clear();
        }
        // [swingType, startTime, lastRefreshTime]
        swingStates.put(entityId, new long[]{swingType, now, now});
    }

    /**
     * Returns {type, elapsed ms} or null, and removes expired entries as a side effect.
     * onRenderPre also calls this, so an entry can expire there.
     */
    private static long[] getSwingState(Player player) {
        long[] state = swingStates.get(player.m_19879_());
        if (state == null) return null;
        long now = Util.m_137550_();
        long elapsed = now - state[1];
        if (state[0] == 1) {
            // Charging: expires once it has not been refreshed for a while
            if (now - state[2] > CHARGE_TIMEOUT_MS) {
                swingStates.remove(player.m_19879_());
                return null;
            }
        } else {
            // Click states: fixed-length animation
            if (elapsed > IDLE_TIMEOUT_MS) {
                swingStates.remove(player.m_19879_());
                return null;
            }
        }
        // This is a new array, so callers get the elapsed time since the start rather than the
        // stored timestamps.
        return new long[]{state[0], elapsed};
    }

    // Returns {rotation amount, vertical arm scale}
    private static float[] computeArmAngles(long[] swingState) {
        float elapsed = swingState[1];
        int type = (int) swingState[0];
        // A charge ends at {-1, 14}, which is exactly where a click swing starts. A click after a
        // full charge therefore continues without a jump.
        if (type == 1) {
            // Charging: arm stays raised while its scale grows from 1 to 14
            float progress = Math.min(1.0f, elapsed / (float) CHARGE_RAMP_MS);
            // For example, 250 ms in: progress 0.5, scale 1 + 13 * 0.5 = 7.5. From 500 ms on it
            // stays at 14.
            return new float[]{-1.0f, 1.0f + (SCALE_START - 1.0f) * progress};
        } else {
            if (elapsed < RAISE_END_MS) {
                // Raise arm, based on elapsed ms
                float raiseProgress = elapsed / (float) RAISE_END_MS;
                // Rotation goes from -1 to 1 and scale from 14 to 16. At 41.5 ms both are halfway:
                // 0 and 15.
                return new float[]{-1.0f + 2.0f * raiseProgress, SCALE_START + (SCALE_FULL - SCALE_START) * raiseProgress};
            } else if (elapsed < HOLD_END_MS) {
                // Hold full
                return new float[]{1.0f, SCALE_FULL};
            } else {
                // Fade out: ramp scale to 1 AND rotation amount back to 0 together.
                float releaseProgress = Math.min(1.0f, (elapsed - HOLD_END_MS) / 175.0f);
                // 175 equals IDLE_TIMEOUT_MS - HOLD_END_MS, so the ramp finishes just as
                // getSwingState expires the state; change them together. For example, at 462.5 ms:
                // angle 0.5, scale 16 - 15 * 0.5 = 8.5.
                float angle = 1.0f - releaseProgress;
                return new float[]{angle, SCALE_FULL + (1.0f - SCALE_FULL) * releaseProgress};
            }
        }
    }

    public void renderArms(PoseStack poseStack, MultiBufferSource buffer, int light, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float bodyYaw) {
        long[] swingState = getSwingState(player);
        if (swingState == null) return;
        // Render at most once per frame for each player, unless the mirror flag is set.
        long frameId = ArmorRenderLayer.getFrameCounter();
        // put returns this entity's previous frame id, so one map call both reads and updates it.
        Long last = lastRenderTicks.put(player.m_19879_(), frameId);
        if (lastRenderTicks.size() > 256) lastRenderTicks.clear();
        if (last != null && last == frameId && !AnimationMirror.enabled) return;
        float[] angles = computeArmAngles(swingState);
        PlayerModel<?> model = this.m_117386_();
        ModelPart rightArm = model.f_102811_;
        ModelPart leftArm = model.f_102812_;

        // Arm angles from the swing amount plus the given yaw and pitch values
        float rightX = angles[0] * -1.5707964f + bodyYaw * 0.017453292f * Math.abs(angles[0]);
        float leftX = rightX;
        float rotZ = headPitch * 0.017453292f * Math.abs(angles[0]);

        ResourceLocation skinLoc = m_117347_(player);

        // Right arm buffer
        RenderType rightRt = RenderType.m_110458_(skinLoc);
        int rightOverlay = LivingEntityRenderer.m_115338_(player, 0.0f);
        renderArmPart(rightArm, poseStack, buffer.m_6299_(rightRt), light, rightOverlay, rightX, rotZ, angles[1]);

        // Left arm buffer
        RenderType leftRt = RenderType.m_110473_(skinLoc);
        int leftOverlay = LivingEntityRenderer.m_115338_(player, 0.0f);
        renderArmPart(leftArm, poseStack, buffer.m_6299_(leftRt), light, leftOverlay, leftX, rotZ, angles[1]);
    }

    /**
     * Draws one arm with temporary rotation, visibility and scale, then restores the part in
     * finally. The ModelPart belongs to the shared player model, so leftover values would reach
     * every later player render.
     */
    private static void renderArmPart(ModelPart part, PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, float rotX, float rotZ, float scaleY) {
        float origX = part.f_104200_, origY = part.f_104201_, origZ = part.f_104202_;
        float origPosX = part.f_104203_, origPosY = part.f_104204_, origPosZ = part.f_104205_;
        boolean origVisible = part.f_104207_;
        // rotX and rotZ become the part's first two rotation angles.
        part.m_171327_(rotX, rotZ, 0.0f);
        part.f_104207_ = true;
        // Popped in finally, even if drawing throws. The inner pushes are popped before it.
        poseStack.m_85836_();
        try {
            // Apply the part's pivot and the new rotation to the pose, then clear both so the
            // geometry is drawn relative to that pose.
            part.m_104299_(poseStack);
            part.m_104227_(0.0f, 0.0f, 0.0f);
            part.m_171327_(0.0f, 0.0f, 0.0f);
            poseStack.m_85836_();
            // Stretch the arm vertically around y = -0.125.
            poseStack.m_252880_(0.0f, PART_OFFSET_Y, 0.0f);
            poseStack.m_85841_(1.0f, scaleY, 1.0f);
            poseStack.m_252880_(0.0f, -PART_OFFSET_Y, 0.0f);
            part.m_104301_(poseStack, vertexConsumer, light, overlay);
            poseStack.m_85849_();
            // Second pass for long arms: a copy scaled 1.7x in X and Z and 0.4x in Y,
            // moved down along the stretched arm.
            if (scaleY > 1.5f) {
                // For example, scaleY 16 gives -0.125 + 0.75 * 16 = 11.875, which places the copy
                // near the far end of the stretched arm. A charge crosses the 1.5 threshold at
                // about 19 ms.
                float extPivotOffset = PART_OFFSET_Y + 0.75f * scaleY;
                poseStack.m_85836_();
                poseStack.m_252880_(-0.0625f, extPivotOffset, 0.0f);
                poseStack.m_85841_(SCALE_X, SCALE_Y, SCALE_X);
                poseStack.m_252880_(0.0625f, -0.625f, 0.0f);
                part.m_104301_(poseStack, vertexConsumer, light, overlay);
                poseStack.m_85849_();
            }
        } finally {
            poseStack.m_85849_();
            part.m_104227_(origX, origY, origZ);
            part.m_171327_(origPosX, origPosY, origPosZ);
            part.f_104207_ = origVisible;
        }
    }

    /**
     * At LOWEST priority this runs after other listeners and is skipped when the event is
     * cancelled. No entry is pushed for a render whose Post never fires.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (getSwingState(player) == null) return;
        if (!(event.getRenderer().m_7200_() instanceof PlayerModel<?> pm)) return;
        // The current flags are saved so Post restores them instead of forcing them to true.
        arm_rawsaved_stack.get().push(new Object[]{pm, pm.f_102811_.f_104207_, pm.f_102812_.f_104207_});
        pm.f_102811_.f_104207_ = false;
        pm.f_102812_.f_104207_ = false;
    }

    /**
     * HIGHEST makes the arms visible again before other Post listeners see the model.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
        ArrayDeque<Object[]> stack = arm_rawsaved_stack.get();
        EntityModel<?> currentModel = event.getRenderer().m_7200_();
        // Only undo if this specific model has a pending Pre entry.
        // Renders of other models between Pre and Post must NOT consume our entry.
        if (stack.stream().noneMatch(s -> s[0] == currentModel)) return;
        Object[] saved;
        // The noneMatch check guarantees a match before the stack empties. Entries above the match
        // belong to models whose Post never came; they are discarded without being restored.
        do {
            saved = stack.pop();
        } while (saved[0] != currentModel);
        PlayerModel<?> pm = (PlayerModel<?>) saved[0];
        pm.f_102811_.f_104207_ = (Boolean) saved[1];
        pm.f_102812_.f_104207_ = (Boolean) saved[2];
    }

    // Stack of {PlayerModel, rightVisible, leftVisible} — saved during Pre for visibility restore in Post
    private static final ThreadLocal<ArrayDeque<Object[]>> arm_rawsaved_stack = ThreadLocal.withInitial(ArrayDeque::new);

    // Per-entity dedup: last render frame that called renderArms.
    private static final Map<Integer, Long> lastRenderTicks = new HashMap<>();

    /**
     * Layer render entry point; all the work is in renderArms.
     */
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int light, AbstractClientPlayer entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float bodyYaw) {
        renderArms(poseStack, buffer, light, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, bodyYaw);
    }
}
