/*
 * Registers the mod's client-side pieces on the mod bus: particle providers, eight key mappings
 * plus two ship keys from KeyBindHandler, five extra render layers on each player skin renderer,
 * and a renderer for the bolt entity if that entity is registered. The nested KeyHandler polls
 * those keys at the END phase of every client tick. The menu and radial keys are read by their
 * physical state even while a screen is open, so releasing them closes the screen they opened. The
 * other keys are handled only with no screen open, and their clicks become server packets or
 * screens. The hold timing and the two latch flags are static state that carries across ticks, and
 * WorldHandler clears client state through ClientCleanup on logout.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.misc.AbilityPacket;
import net.mcreator.voidcentury.misc.AllParticles;
import net.mcreator.voidcentury.misc.BoltRenderer;
import net.mcreator.voidcentury.misc.BountyInfluence;
import net.mcreator.voidcentury.misc.ChatScreen;
import net.mcreator.voidcentury.misc.ClientCleanup;
import net.mcreator.voidcentury.misc.ClientHoverHandler;
import net.mcreator.voidcentury.misc.CombatHelper;
import net.mcreator.voidcentury.misc.CycleOptionMessage;
import net.mcreator.voidcentury.misc.CycleOptions;
import net.mcreator.voidcentury.misc.DrinkHeldItemLayer;
import net.mcreator.voidcentury.misc.FlightHandler;
import net.mcreator.voidcentury.misc.HudSettingsScreen;
import net.mcreator.voidcentury.misc.KeyBindHandler;
import net.mcreator.voidcentury.misc.MenuScreen;
import net.mcreator.voidcentury.misc.NetworkMessages2;
import net.mcreator.voidcentury.misc.NetworkPackets;
import net.mcreator.voidcentury.misc.ParticleKinds;
import net.mcreator.voidcentury.misc.PlayerArmLayer;
import net.mcreator.voidcentury.misc.PlayerStateChecks;
import net.mcreator.voidcentury.misc.ArmorRenderUtil;
import net.mcreator.voidcentury.misc.RadialMenuScreen;
import net.mcreator.voidcentury.misc.ShopResetHelper;
import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.misc.ToggleHudPacket;
import net.mcreator.voidcentury.misc.ToggleStatePacket;
import net.mcreator.voidcentury.misc.VoidParticle;
import net.mcreator.voidcentury.misc.WispParticle;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side registration: particles, key mappings, player layers, renderers and key handling.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class VoidCenturyModClient {

	// ==================================================================================
	//  KEYBINDS
	// ==================================================================================

	public static final KeyMapping openKeyB = new KeyMapping(
		StringTable.getString(1943), KeyConflictContext.IN_GAME,
		InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_B,
		StringTable.getString(1944));
	/**
	 * Each click is handled in onClientTick only while no screen is open; all eight mappings share
	 * the category string 1944.
	 */
	public static final KeyMapping openKeyK = new KeyMapping(
		StringTable.getString(1945), KeyConflictContext.IN_GAME,
		InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K,
		StringTable.getString(1944));
	/**
	 * A click without shift first goes to the flight and hover toggles, and sends an AbilityPacket
	 * only if neither takes it.
	 */
	public static final KeyMapping openKeyJ = new KeyMapping(
		StringTable.getString(1946), KeyConflictContext.IN_GAME,
		InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_J,
		StringTable.getString(1944));
	/**
	 * Read by physical state in handleMenuKey: holding it keeps MenuScreen or ChatScreen open, and
	 * releasing it closes them.
	 */
	public static final KeyMapping openKeyH = new KeyMapping(
		StringTable.getString(1947), KeyConflictContext.IN_GAME,
		InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H,
		StringTable.getString(1944));
	/**
	 * Drives the radial menu through handleFlightKey; its queued clicks are thrown away and only
	 * its physical state counts.
	 */
	public static final KeyMapping modifierKey = new KeyMapping(
		StringTable.getString(1948), KeyConflictContext.IN_GAME,
		InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_LEFT_ALT,
		StringTable.getString(1944));
	/**
	 * A tap sends a press message and 30 ticks held send a hold message; KeyHandler does the
	 * timing.
	 */
	public static final KeyMapping holdKey = new KeyMapping(
		StringTable.getString(1949), KeyConflictContext.IN_GAME,
		InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_I,
		StringTable.getString(1944));
	/**
	 * Its default code is the one isKeyActive treats as never down; a click on it still opens
	 * HudSettingsScreen through the click queue.
	 */
	public static final KeyMapping flightKey = new KeyMapping(
		StringTable.getString(1950), KeyConflictContext.IN_GAME,
		InputConstants.Type.KEYSYM, InputConstants.f_84822_.m_84873_(),
		StringTable.getString(1944));
	/**
	 * Each click sends the position in CycleOptions.OPTIONS of SHIFT_OPTION or DEFAULT_OPTION,
	 * chosen by shift; indexOf gives -1 if that option is not in the list.
	 */
	public static final KeyMapping cycleKey = new KeyMapping(
		StringTable.getString(1951), KeyConflictContext.IN_GAME,
		InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_U,
		StringTable.getString(1944));

	// ==================================================================================
	//  PARTICLES  — one provider per kind, nothing per particle.
	// ==================================================================================

	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		// Sprite-based effect kept on its own factory.
		event.registerSpriteSet(AllParticles.simpleParticle.get(), WispParticle.WispParticleFactory::new);

		// Every kind shares one provider, built with the kind it renders.
		for (ParticleKinds kind : ParticleKinds.values())
			event.registerSpriteSet(kind.type.get(), set -> new VoidParticle.Provider(set, kind));
	}

	// ==================================================================================
	//  KEY MAPPINGS — collected from the constants above.
	// ==================================================================================

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		// Only the mappings registered here appear in the controls screen and are saved with the
		// options.
		event.register(cycleKey);
		event.register(flightKey);
		event.register(openKeyK);
		event.register(openKeyJ);
		event.register(openKeyH);
		event.register(modifierKey);
		event.register(holdKey);
		event.register(openKeyB);
		event.register(KeyBindHandler.SHIP_DOWN_KEY);
		event.register(KeyBindHandler.SHIP_UP_KEY);
	}

	// ==================================================================================
	//  RENDERING — player layers and the bolt renderer.
	// ==================================================================================

	/** Adds the mod's layers to every player skin renderer. */
	@SubscribeEvent
	public static void addPlayerLayers(EntityRenderersEvent.AddLayers event) {
		// The loop runs once per player model kind, and getSkin can return null, so kinds with no
		// renderer are skipped.
		for (String skin : event.getSkins()) {
			LivingEntityRenderer renderer = event.getSkin(skin);
			if (renderer != null) {
				// Each layer is appended to the renderer's layer list, and every skin kind gets
				// the same five in this order.
				renderer.m_115326_(new PlayerStateChecks((RenderLayerParent) renderer));
				renderer.m_115326_(new ArmorRenderUtil((RenderLayerParent) renderer));
				renderer.m_115326_(new ScabbardLayer((RenderLayerParent) renderer));
				renderer.m_115326_(new PlayerArmLayer((RenderLayerParent) renderer));
				renderer.m_115326_(new DrinkHeldItemLayer((RenderLayerParent) renderer));
			}
		}
	}

	/** The entity may be missing from the registry; log and skip instead of failing. */
	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// containsKey is checked first, so an id missing from the registry gives null rather than
		// whatever getValue returns for an unknown key.
		EntityType type = ForgeRegistries.ENTITY_TYPES.containsKey(BoltRenderer.ENTITY_ID)
				? ForgeRegistries.ENTITY_TYPES.getValue(BoltRenderer.ENTITY_ID) : null;
		if (type == null) {
			VoidCenturyMod.LOGGER.warn(StringTable.getString(1942), BoltRenderer.ENTITY_ID);
			return;
		}
		// The provider already held for this type is captured before the new one is registered, so
		// BoltRenderer receives it; the map lookup gives null if there is none.
		EntityRendererProvider vanilla = EntityRenderers.f_174031_.get(type);
		event.registerEntityRenderer(type, ctx -> new BoltRenderer(ctx, vanilla));
	}

	// ==================================================================================
	//  INPUT
	// ==================================================================================

	@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
	public static class KeyHandler {

		/** Ticks the hold key has been down, or -1 when no hold is running. */
		private static int holdTicks = -1;
		/** Shift state captured when the hold started. */
		private static boolean holdShift;
		/**
		 * Set when the menu key opens a screen and cleared only on release, so one long press
		 * opens at most one screen even if that screen is closed while the key is still held.
		 */
		private static boolean menuLatched;
		/**
		 * Works the same way for the radial menu key.
		 */
		private static boolean flightLatched;

		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			// Only the END phase is handled, so each key is processed once per tick.
			if (event.phase != TickEvent.Phase.END) return;
			Minecraft mc = Minecraft.m_91087_();
			// With no local player nothing is handled, and clicks stay queued.
			if (mc.f_91074_ == null) return;

			// ── LATCH-BASED KEYS — consume + level-test regardless of Screen ──
			handleMenuKey(mc);
			// Both latch handlers run before the screen check because they must see the key being
			// released while their own screen is open.
			handleFlightKey(mc);

			// ── gameplay-only keys ───────────────────────────────────────────
			if (mc.f_91080_ != null) {
				// Any open screen cancels a running hold, so a hold started before the screen
				// opened never fires; clicks on the remaining keys are left unconsumed.
				holdTicks = -1;
				return;
			}

			// One-shot keys that open screens.
			while (openKeyK.m_90859_()) mc.m_91152_(new ToggleHudPacket());
			while (flightKey.m_90859_()) mc.m_91152_(new HudSettingsScreen(new ToggleHudPacket()));

			// Hold key: with a negative influence every press is sent at once; otherwise a
			// release before 30 ticks sends the press message and holding 30 ticks sends
			// the hold message.
			while (holdKey.m_90859_()) {
				boolean shift = Screen.m_96638_();
				// With a negative BountyInfluence level, each queued click sends its own press
				// message at once and no hold timing starts.
				if (BountyInfluence.level() < 0.0) {
					VoidCenturyMod.PACKET_HANDLER.sendToServer(new CombatHelper.PressMessage(shift));
					continue;
				}
				// Only the first click starts a hold; later clicks queued while it runs are
				// swallowed, and holdShift keeps the shift state from the start.
				if (holdTicks < 0) {
					holdTicks = 0;
					holdShift = shift;
				}
			}
			// Trace: a click in tick N sets 0, and this block raises it to 1 in the same tick, so
			// it reaches 30 in tick N+29. A release in any earlier tick sends the press message
			// instead.
			if (holdTicks >= 0) {
				if (!holdKey.m_90857_()) {
					VoidCenturyMod.PACKET_HANDLER.sendToServer(new CombatHelper.PressMessage(holdShift));
					holdTicks = -1;
				} else if (++holdTicks >= 30) {
					VoidCenturyMod.PACKET_HANDLER.sendToServer(new ToggleStatePacket.HoldMessage(holdShift));
					holdTicks = -1;
				}
			}

			// Shift is sampled separately for each queued click.
			while (openKeyB.m_90859_())
				VoidCenturyMod.PACKET_HANDLER.sendToServer(new ShopResetHelper.RequestMessage(Screen.m_96638_()));
			while (cycleKey.m_90859_()) VoidCenturyMod.PACKET_HANDLER.sendToServer(new CycleOptionMessage(CycleOptions.OPTIONS.indexOf(
					Screen.m_96638_() ? CycleOptions.SHIFT_OPTION : CycleOptions.DEFAULT_OPTION)));
			// Without shift, flight or hover toggling takes the press first.
			while (openKeyJ.m_90859_()) {
				boolean shift = Screen.m_96638_();
				// The || short-circuits, so toggleHover is tried only when toggleFlight returns
				// false, and a true from either consumes the click with no packet. With shift
				// held, neither toggle is tried.
				if (!shift && (FlightHandler.toggleFlight() || ClientHoverHandler.toggleHover())) continue;
				VoidCenturyMod.PACKET_HANDLER.sendToServer(new AbilityPacket(shift));
			}
		}

		// ── menu latch ───────────────────────────────────────────────────────

		private static void handleMenuKey(Minecraft mc) {
			while (openKeyH.m_90859_());

			// Only these two screens count as this key's own; on release one of them is closed,
			// and any other screen is left alone.
			boolean guiOpen = mc.f_91080_ instanceof MenuScreen
					|| mc.f_91080_ instanceof ChatScreen;
			// This reads the raw key state, so it still sees the key while a screen has the input
			// focus.
			boolean keyDown = isKeyActive(mc, openKeyH);

			if (!keyDown) {
				menuLatched = false;
				// Closes whichever of the two screens is open when the key goes up.
				if (guiOpen) mc.f_91080_.m_7379_();
				return;
			}

			// Opens only when no screen at all is open. Because the latch stays clear in that
			// case, the menu opens on a later tick if another screen closes while the key is still
			// held.
			if (!menuLatched && !guiOpen && mc.f_91080_ == null) {
				menuLatched = true;
				// With shift, a snapshot request goes to the server before ChatScreen opens;
				// without shift, MenuScreen opens and no packet is sent.
				if (!Screen.m_96638_()) {
					mc.m_91152_(new MenuScreen());
				} else {
					VoidCenturyMod.PACKET_HANDLER
							.sendToServer(new NetworkPackets.SnapshotRequestPacket());
					mc.m_91152_(new ChatScreen());
				}
			}
		}

		// ── flight latch ─────────────────────────────────────────────────────

		private static void handleFlightKey(Minecraft mc) {
			// Queued presses are discarded; the key is read by its physical state below.
			while (modifierKey.m_90859_());

			// Only RadialMenuScreen counts as this key's screen, so release closes nothing else.
			boolean guiOpen = mc.f_91080_ instanceof RadialMenuScreen;
			boolean keyDown = isKeyActive(mc, modifierKey);

			if (!keyDown) {
				flightLatched = false;
				if (guiOpen) mc.f_91080_.m_7379_();
				return;
			}

			if (!flightLatched && !guiOpen && mc.f_91080_ == null) {
				flightLatched = true;
				// The request is sent before the screen opens, once per latched press.
				VoidCenturyMod.PACKET_HANDLER.sendToServer(new NetworkMessages2.RequestMessage());
				mc.m_91152_(new RadialMenuScreen());
			}
		}

		// ── polling helper ───────────────────────────────────────────────────

		private static boolean isKeyActive(Minecraft mc, KeyMapping key) {
			// This reads the bound key straight from GLFW through the window handle, bypassing the
			// click queue, so it reflects only whether the key is physically held.
			InputConstants.Key k = key.getKey();
			long handle = mc.m_91268_().m_85439_();
			return switch (k.m_84868_()) {
				// A mapping whose code equals that of InputConstants.f_84822_ counts as not down,
				// whatever GLFW reports.
				case KEYSYM -> k.m_84873_() != InputConstants.f_84822_.m_84873_()
						&& InputConstants.m_84830_(handle, k.m_84873_());
				// A mouse-bound mapping is down when GLFW reports GLFW_PRESS, which is 1.
				case MOUSE -> GLFW.glfwGetMouseButton(handle, k.m_84873_()) == 1;
				// Any other input type counts as not down.
				default -> false;
			};
		}
	}

	// ==================================================================================
	//  WORLD HOUSEKEEPING — client state cleared on logout.
	// ==================================================================================

	@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
	public static class WorldHandler {
		@SubscribeEvent
		public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
			// Runs when the client player leaves a world, so client state does not carry into the
			// next world.
			ClientCleanup.reset();
		}
	}
}
