package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepiece.init.MinepieceModKeyMappings;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.ReturnCharactorDevilFrutiProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.client.VoidCenturyModClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side flight.
 *
 * <p>Two modes: toggled flight (see {@link #toggleFlight()}) and jump flight,
 * which is active while the space key is held after being pressed in the air
 * and the player has {@code FLY_EFFECT}. The current mode is sent to the
 * server whenever it changes.</p>
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class FlightHandler {
    /**
     * Built once, but wrapped with ItemTags.create on every tick that applies flight.
     */
    private static final ResourceLocation DEVIL_FRUIT_TAG = new ResourceLocation(StringTable.getString(262), StringTable.getString(832));
    private static boolean jumpFlying = false;
    /**
     * Space state from the previous tick, used to detect a fresh press.
     */
    private static boolean wasSpaceDown = false;

    // ----------------------------- Tuning knobs ------------------------------
    /** Base movement speed (scaled for some fruits). */
    static final double BASE_SPEED = 0.75;

    /** Bob cycle length in client ticks. */
    static final int TICKS_PER_CYCLE = 40;

    /** Vertical speed of the bob step. */
    static final double BOB_AMPLITUDE = 0.05;

    /** Added to the vertical motion every tick to offset vanilla gravity. */
    private static final double GRAVITY_COMP = 0.08;

    /** True while toggled flight is on. */
    private static boolean flightActive = false;

    // ----------------------------- Server sync --------------------------------
    /** Last state sent to the server (avoids resending the same value). */
    private static int lastSentState = 0;

    /** Share of the move speed used for toggled flight. */
    static final double MOVE_FACTOR = 0.4;

    /** Speed multiplier while the sprint key is held. */
    private static final double SPRINT_MULT = 1.35;

    /** Horizontal drag that vanilla applies every tick to XZ velocity. */
    private static final double DRAG_XZ = 0.91;

    /** Vertical drag that vanilla applies every tick. */
    private static final double DRAG_Y = 0.98;

    /** Bob cycle counter, advanced per client tick while flight is on. */
    private static int tickCounter = 0;

    // ----------------------------------------------------------------------------

    private FlightHandler() {
    }

    /** Whether toggled flight or jump flight is active. */
    public static boolean isAirborneBoost() {
        return jumpFlying || flightActive;
    }

    /** True while jump flight (space held in the air) is on. */
    public static boolean isJumpFlying() {
        return jumpFlying;
    }

    /** True when toggled flight is currently active. */
    public static boolean isFlying() {
        return flightActive;
    }

    /**
     * Toggles flight. Returns {@code true} if flight was toggled;
     * {@code false} when it can't be toggled right now.
     */
    public static boolean toggleFlight() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // mc.f_91072_ is needed by the eligibility checks below.
        if (ClientInit.isSuppressed() || player == null || mc.f_91072_ == null) return false;

        // Switching off is always allowed; switching on needs the same conditions that keep flight
        // going in onPlayerTick.
        if (!flightActive && (!canToggleFlight(mc, player) || player.m_20069_())) return false;

        setFlying(player, !flightActive);
        return true;
    }

    /** Needs FLY_EFFECT, airborne, not riding, and survival or adventure mode. */
    private static boolean canFly(Minecraft mc, LocalPlayer p) {
        GameType gm = mc.f_91072_.m_105295_();
        return p.m_21023_(MinepieceModMobEffects.FLY_EFFECT.get()) && !p.m_20096_() && !p.m_20159_() && (gm == GameType.SURVIVAL || gm == GameType.ADVENTURE);
    }

    /**
     * {@link #canFly}, or the player's abilities flag is set while not riding
     * in survival or adventure mode.
     */
    private static boolean canToggleFlight(Minecraft mc, LocalPlayer p) {
        GameType gm = mc.f_91072_.m_105295_();
        return canFly(mc, p) || (p.m_150110_().f_35935_ && !p.m_20159_() && (gm == GameType.SURVIVAL || gm == GameType.ADVENTURE));
    }

    /** Main tick hook for the local player, run at {@link TickEvent.Phase#START}. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs before the phase and player checks, so any tick event clears both modes; nothing is
        // sent to the server here.
        if (ClientInit.isSuppressed()) {
            flightActive = false;
            jumpFlying = false;
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Other players and the END phase are ignored, so motion is set at most once per tick.
        if (event.phase != TickEvent.Phase.START || event.player != mc.f_91074_) return;
        if (mc.f_91072_ == null) return;
        LocalPlayer player = mc.f_91074_;

        boolean isSpaceDown = MinepieceModKeyMappings.KEY_SPACE.m_90857_();
        boolean eligible = canFly(mc, player);

        // Edge only: a press on the ground leaves jumpFlying false until space is released and
        // pressed again in the air.
        if (isSpaceDown && !wasSpaceDown) {
            // Jump flight only starts when space is pressed while airborne.
            jumpFlying = !player.m_20096_();
        }
        if (!isSpaceDown) jumpFlying = false;
        wasSpaceDown = isSpaceDown;

        // Toggled flight ends once it can no longer be kept or the player is in water.
        if (flightActive && (!canToggleFlight(mc, player) || player.m_20069_())) {
            setFlying(player, false);
        }

        // 2 = toggled flight, 1 = jump flight, 0 = none.
        int wantState = flightActive ? 2 : (eligible && jumpFlying) ? 1 : 0;
        sendState(wantState);

        // While the skill effect is active, only keep toggled flight from sinking.
        if (player.m_21023_(MinepieceModMobEffects.SKILL.get())) {
            if (flightActive) {
                Vec3 vSk = player.m_20184_();
                // Upward motion is kept, downward motion is cut to 0.
                player.m_20334_(vSk.f_82479_, Math.max(vSk.f_82480_, 0.0), vSk.f_82481_);
            }
            return;
        }

        // Toggled flight continues even when canFly fails, for example through the abilities flag;
        // the bob is then 0.
        if (!flightActive && (!eligible || !jumpFlying)) {
            return;
        }

        // Speeds depend on the player's devil fruit.
        ItemStack fruit = ReturnCharactorDevilFrutiProcedure.execute(player);
        Item tool = fruit.m_41720_();
        double moveSpeed = BASE_SPEED;
        double jumpSpeed = BASE_SPEED;
        // A tagged fruit takes precedence, so the phoenix and pteranodon speeds apply only to
        // untagged items. Tagged magu keeps 0.75, other tagged fruits move at 1.0.
        if (fruit.m_204117_(ItemTags.create(DEVIL_FRUIT_TAG))) {
            moveSpeed = (tool == MinepieceModItems.ITEM_DEVIL_FRUIT_MAGU_MAGU.get()) ? BASE_SPEED : 1.0;
        } else if (tool == MinepieceModItems.ITEM_DEVIL_FRUIT_TORI_TORI_PHOENIX.get() || tool == MinepieceModItems.ITEM_DEVIL_FRUIT_RYU_RYU_PTERANODON.get()) {
            // 1.5 horizontally and 0.375 for jumpSpeed, which lowers steer from 0.21 to 0.165.
            moveSpeed = BASE_SPEED * 2;
            jumpSpeed = BASE_SPEED / 2;
        }

        // No fall damage while flying.
        Vec3 motion = player.m_20184_();
        // Reached only when a flight mode moves the player this tick.
        player.f_19789_ = 0.0F;

        // Fraction of the gap to the target velocity closed per tick.
        double steer = 0.12 + 0.12 * jumpSpeed;

        if (flightActive) {
            // Small down/up step at the start of each cycle while FLY_EFFECT applies.
            int cycle = ++tickCounter % TICKS_PER_CYCLE;
            // No GRAVITY_COMP or drag compensation here: outside the bob the vertical motion is
            // set to 0.
            double motY = !eligible ? 0.0 : cycle == 0 ? -BOB_AMPLITUDE : cycle == 1 ? BOB_AMPLITUDE : 0.0;

            Vec3 look = computeFlightVelocity(mc, player, motion, moveSpeed, steer);
            player.m_20334_(look.f_82479_, motY, look.f_82481_);
            return;
        }

        // Jump flight: move in the held direction, or rise when nothing is held.
        double speed = mc.f_91066_.f_92091_.m_90857_() ? moveSpeed * SPRINT_MULT : moveSpeed;

        Vec3 inputDir = getInputDirection(mc, player);
        Vec3 targetHorizontal;
        if (inputDir.m_82556_() > 0.0) {
            targetHorizontal = inputDir.m_82490_(speed);
        } else {
            // Nothing held: rise straight up at 0.6 of the speed, 0.45 by default.
            targetHorizontal = new Vec3(0.0, speed * 0.6, 0.0);
        }

        // Descend when sneaking.
        if (player.m_6144_()) {
            // Any upward part is dropped before descending; with no keys held and the default
            // speed the target is -0.525.
            targetHorizontal = new Vec3(targetHorizontal.f_82479_,
                    Math.min(targetHorizontal.f_82480_, 0.0) - speed * 0.7,
                    targetHorizontal.f_82481_);
        }

        // Blend motion toward the target, then pre-compensate vanilla's drag
        // and gravity.
        Vec3 blend = motion.m_82549_(targetHorizontal.m_82546_(motion).m_82490_(steer));
        // Example: motion 0, target up 0.45 and steer 0.21 give blend.y 0.0945 and driftY (0.0945
        // + 0.08) / 0.98 ≈ 0.178; multiplying by 0.98 and subtracting 0.08 returns 0.0945.
        double driftX = blend.f_82479_ / DRAG_XZ;
        double driftY = (blend.f_82480_ + GRAVITY_COMP) / DRAG_Y;
        double driftZ = blend.f_82481_ / DRAG_XZ;

        player.m_20334_(driftX, driftY, driftZ);
    }

    /** Resets the local flight state on logout. */
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Cleared without sending, so after the next login a state is only sent once it differs
        // from 0.
        lastSentState = 0;
        flightActive = false;
        jumpFlying = false;
    }

    /** Send the flight state to the server, skipping if unchanged. */
    private static void sendState(int state) {
        // lastSentState starts at 0, so 0 is never sent as a first value.
        if (state == lastSentState) return;
        lastSentState = state;
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new FlightSync.SetFlightPacket(state));
    }

    /**
     * While toggled flight is on, clears the local player's movement input so
     * vanilla movement does not add to the flight motion. Not applied while the
     * skill effect is active.
     */
    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        boolean flying = flightActive;
        // Jump flight keeps vanilla input; only toggled flight clears it, and only for the local
        // player.
        if (!flying || event.getEntity() != Minecraft.m_91087_().f_91074_) return;

        if (event.getEntity().m_21023_(MinepieceModMobEffects.SKILL.get()))
            return;

        Input input = event.getInput();
        input.f_108567_ = 0.0F;
        input.f_108566_ = 0.0F;
        input.f_108571_ = false;
        input.f_108570_ = false;
        input.f_108569_ = false;
        input.f_108568_ = false;
        input.f_108572_ = false;
        input.f_108573_ = false;
    }

    /**
     * Unit direction from the held keys: forward/back along the full look
     * vector, strafing sideways on the horizontal plane. {@link Vec3#f_82478_}
     * when nothing is held.
     */
    private static Vec3 getInputDirection(Minecraft mc, LocalPlayer p) {
        Vec3 look = p.m_20154_();
        // Perpendicular to look on the horizontal plane: look (1, 0, 0) gives (0, 0, 1).
        Vec3 side = new Vec3(-look.f_82481_, 0.0, look.f_82479_);
        // Looking straight up or down, the strafe keys add nothing.
        Vec3 step = (side.m_82556_() < 1.0E-4) ? Vec3.f_82478_ : side.m_82541_();

        Vec3 out = Vec3.f_82478_;
        if (MinepieceModKeyMappings.KEY_FORWARD.m_90857_()) out = out.m_82549_(look);
        if (MinepieceModKeyMappings.KEY_BACKSTEP.m_90857_()) out = out.m_82546_(look);
        if (mc.f_91066_.f_92088_.m_90857_()) out = out.m_82549_(step);
        if (mc.f_91066_.f_92086_.m_90857_()) out = out.m_82546_(step);

        // Opposite keys cancel, e.g. forward plus back, and give zero.
        return out.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : out.m_82541_();
    }

    /**
     * Horizontal unit direction from the held keys relative to the camera yaw.
     * {@link Vec3#f_82478_} when nothing is held.
     */
    private static Vec3 getCameraDirection(Minecraft mc, LocalPlayer p) {
        Vec3 look = p.m_20154_();
        Vec3 yawDir = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        // Looking straight up or down: fall back to the yaw rotation.
        Vec3 flat = (yawDir.m_82556_() < 1.0E-4)
                ? Vec3.m_82498_(0.0f, p.m_146908_()) : yawDir.m_82541_();
        Vec3 right = new Vec3(-flat.f_82481_, 0.0, flat.f_82479_);

        Vec3 dir = Vec3.f_82478_;
        if (MinepieceModKeyMappings.KEY_FORWARD.m_90857_()) dir = dir.m_82549_(flat);
        if (MinepieceModKeyMappings.KEY_BACKSTEP.m_90857_()) dir = dir.m_82546_(flat);
        if (mc.f_91066_.f_92088_.m_90857_()) dir = dir.m_82549_(right);
        if (mc.f_91066_.f_92086_.m_90857_()) dir = dir.m_82546_(right);

        // Must return the Vec3.f_82478_ instance itself: computeFlightVelocity tests it with ==,
        // and a newly built zero vector would not match.
        return dir.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : dir.m_82541_();
    }

    /**
     * Horizontal velocity for toggled flight: blends the current motion toward
     * the held direction by {@code steerRate} and pre-compensates vanilla's
     * horizontal drag. Without input the horizontal motion slows down.
     */
    static Vec3 computeFlightVelocity(Minecraft mc, LocalPlayer p, Vec3 motion, double horizontalSpeed, double steerRate) {
        Vec3 look = getCameraDirection(mc, p);

        // Nothing held: slow down.
        if (look == Vec3.f_82478_)
            return new Vec3(motion.f_82479_ * 0.75, 0.0, motion.f_82481_ * 0.75);

        // Default: 0.75 × 0.4 = 0.3 per tick, 0.405 sprinting; a 1.5 fruit gives 0.6.
        double horizontal = horizontalSpeed * MOVE_FACTOR * (mc.f_91066_.f_92091_.m_90857_() ? SPRINT_MULT : 1.0);
        Vec3 target = look.m_82490_(horizontal);
        return new Vec3((motion.f_82479_ + (target.f_82479_ - motion.f_82479_) * steerRate) / DRAG_XZ, 0.0,
                (motion.f_82481_ + (target.f_82481_ - motion.f_82481_) * steerRate) / DRAG_XZ);
    }

    /** Switches toggled flight on or off and shows the matching message. */
    private static void setFlying(LocalPlayer player, boolean on) {
        flightActive = on;
        // Restarts the bob cycle on every toggle.
        tickCounter = 0;
        player.m_5661_(getToggleMessage(on), true);
    }

    static Component getToggleMessage(boolean on) {
        // The on message takes the key name from openKeyJ as its argument; the off message has
        // none.
        return on ? Component.m_237110_(StringTable.getString(830), new Object[]{VoidCenturyModClient.skillKeyThree.m_90863_()}) : Component.m_237115_(StringTable.getString(831));
    }
}
