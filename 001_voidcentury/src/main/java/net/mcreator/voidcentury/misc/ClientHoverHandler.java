package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.RaidSyncPackets;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// This class manages a special hover feature that lets the player stay in the air and boost while airborne.
// It keeps track of who is hovering and when, and sends updates to the server so everyone sees the same thing.
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ClientHoverHandler {

	private ClientHoverHandler() {
	}

	// Number of game ticks after a boost during which a player still counts as having jumped recently.
	private static final int WINDOW_TICKS = 10;

	/**
	 * These are keyed by entity id, which only holds within the current world. Both collections
	 * are cleared when the player or world is gone.
	 */
	private static final Map<Integer, Long> jumpTicks = new HashMap<>();
	private static final Set<Integer> flyingPlayers = new HashSet<>();

	private static int boostTicks;
	private static int hoverTick;
	private static boolean jumpHeld;
	private static boolean hovering;

	// This method is called when the player tries to start or stop hovering.
	// It checks if the player has permission to use this ability before allowing it.
	public static boolean toggleHover() {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		if (player == null || !DarkNikaChecker.isAllowed(player.m_20148_()))
			return false;
		// Turning hover on requires being airborne and free to hover. Turning it off is always
		// allowed.
		if (!hovering) {
			if (isGroundedOrInFluid(player) || !canHover(player))
				return false;
		}
		setHovering(player, !hovering);
		return true;
	}

	private static boolean isGroundedOrInFluid(LocalPlayer p) {
		return p.m_20096_() || p.m_20069_() || p.m_20077_() || p.m_6147_();
	}

	private static boolean canHover(LocalPlayer p) {
		return !p.m_20159_() && !p.m_21255_() && !p.m_150110_().f_35935_;
	}

	// This runs every game tick to keep track of the hover feature.
	// It handles the timing of when players can hover, controls their movement while hovering, and checks if they're allowed to use this ability.
	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		Minecraft minecraft = Minecraft.m_91087_();
		LocalPlayer player = minecraft.f_91074_;
		if (player == null || minecraft.f_91073_ == null) {
			jumpTicks.clear();
			flyingPlayers.clear();
			// This sets the flag directly rather than through setHovering, so no message or packet
			// is sent while there is no world.
			hovering = false;
			return;
		}

		boolean down = minecraft.f_91066_.f_92089_.m_90857_();
		// A press counts only on the tick the key goes down with no screen open. jumpHeld is
		// updated before the permission check, so a jump held through a permission change is not
		// read as a new press.
		boolean pressed = down && !jumpHeld && minecraft.f_91080_ == null;
		jumpHeld = down;

		if (!DarkNikaChecker.isAllowed(player.m_20148_())) {
			setHovering(player, false);
			return;
		}

		boolean grounded = isGroundedOrInFluid(player);
		boolean canHover = canHover(player);
		if (grounded || !canHover)
			setHovering(player, false);
		// Landing refills the budget to 9, so up to 9 air boosts, one per fresh press, can follow
		// each time the player leaves the ground.
		if (grounded)
			boostTicks = WINDOW_TICKS - 1;

		if (pressed && !hovering && !grounded && canHover && boostTicks > 0)
			hoverStep(minecraft, player);

		if (!hovering)
			return;

		Vec3 current = player.m_20184_();
		// Vertical speed is 0 except for a -0.05 and +0.05 pair every 40 ticks. setHovering resets
		// hoverTick, so the first hovering tick has phase 1 and gives +0.05.
		int phase = ++hoverTick % 40;
		double taper = phase == 0 ? -0.05D : phase == 1 ? 0.05D : 0.0D;
		Vec3 flightVec = FlightHandler.computeFlightVelocity(minecraft, player, current, 0.75, 0.21);
		player.m_20334_(flightVec.f_82479_, taper, flightVec.f_82481_);
		player.f_19789_ = 0.0F;
		// While hovering the boost budget stays full, so leaving hover in mid-air starts with 9
		// boosts.
		boostTicks = WINDOW_TICKS - 1;
	}

	// This method stops the player from moving normally while hovering.
	// It removes all movement controls so the player must use the hover controls instead.
	@SubscribeEvent
	public static void onMovementInput(MovementInputUpdateEvent event) {
		// Only the local player's input is cleared, and only while this client's hover flag is on.
		if (!hovering || event.getEntity() != Minecraft.m_91087_().f_91074_)
			return;
		Input input = event.getInput();
		input.f_108567_ = 0.0F;
		input.f_108566_ = 0.0F;
		input.f_108573_ = input.f_108572_ = input.f_108570_ = input.f_108571_ = input.f_108568_ = input.f_108569_ = false;
	}

	// This gives the player a boost when they press jump while already in the air.
	// It consumes boost time and sends information to the server so other players see this.
	private static void hoverStep(Minecraft minecraft, LocalPlayer player) {
		--boostTicks;
		player.m_20256_(computeHoverMotion(player));
		player.f_19789_ = 0.0F;
		jumpTicks.put(player.m_19879_(), minecraft.f_91073_.m_46467_());
		// Byte 0 marks a boost, 1 hover on and 2 hover off. handleSync reads the same codes.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidSyncPackets.SyncMessage((byte) 0));
	}

	// This turns hovering on or off and notifies the player and server of the change.
	// It resets hover timer and updates the state.
	private static void setHovering(LocalPlayer p, boolean on) {
		// Returning when nothing changes keeps the per-tick calls in onClientTick from sending a
		// message and a packet every tick.
		if (hovering == on)
			return;
		hovering = on;
		hoverTick = 0;
		p.m_5661_(FlightHandler.getToggleMessage(on), true);
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new RaidSyncPackets.SyncMessage(on ? (byte) 1 : (byte) 2));
	}

	// This calculates the boost motion.
	// Holding forward or back boosts along the look direction, otherwise the boost goes straight up.
	private static Vec3 computeHoverMotion(LocalPlayer p) {
		Vec3 velocity = p.m_20184_();
		// Downward speed is dropped first, so a boost never carries a fall forward.
		Vec3 horizontal = new Vec3(velocity.f_82479_, Math.max(velocity.f_82480_, 0.0D), velocity.f_82481_);
		int forward = p.f_108618_.f_108568_ ? 1 : p.f_108618_.f_108569_ ? -1 : 0;
		// Holding forward or back adds 1.5 times the look vector. With neither held, the target is
		// 1.875 straight up, which clampStep cuts to 1.5.
		Vec3 target = forward != 0 ? horizontal.m_82549_(p.m_20154_().m_82490_(1.5D * forward)) : horizontal.m_82520_(0.0D, 1.875D, 0.0D);
		double maxStep = 1.5D;
		return new Vec3(clampStep(horizontal.f_82479_, target.f_82479_, maxStep), clampStep(horizontal.f_82480_, target.f_82480_, maxStep), clampStep(horizontal.f_82481_, target.f_82481_, maxStep));
	}

	private static double clampStep(double current, double desired, double step) {
		// Moves toward the target by at most step, without slowing speed already past it. From
		// current 0, desired 1.875 gives 1.5; from current 2, desired 1.875 keeps 2; from current
		// 0, desired -3 gives -1.5.
		return desired < 0.0D ? Math.min(current, Math.max(desired, -step)) : Math.max(current, Math.min(desired, step));
	}

	// This method is called from network code to update hover state based on what the server sent.
	// It processes whether a player is hovering and updates data.
	public static void handleSync(int entityId, byte state) {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null)
			return;

		// Any state other than 0 or 1 is treated as hover off.
		if (state == 0)
			jumpTicks.put(entityId, minecraft.f_91073_.m_46467_());
		else if (state == 1)
			flyingPlayers.add(entityId);
		else
			flyingPlayers.remove(entityId);
	}

	// This checks whether a player boosted recently and is still airborne within the time window.
	public static boolean jumpedRecently(Player player) {
		Long t = jumpTicks.get(player.m_19879_());
		// A boost at game time 100 counts through time 109 and stops counting at 110.
		return t != null && player.m_9236_().m_46467_() - t < WINDOW_TICKS && !player.m_20096_();
	}

	// This checks if a player is currently hovering in the air.
	// It looks at the local player state or entries.
	public static boolean isHovering(Player player) {
		// The local player uses its own flag. Everyone else relies on the set filled by
		// handleSync.
		return player == Minecraft.m_91087_().f_91074_ ? hovering : flyingPlayers.contains(player.m_19879_());
	}

}
