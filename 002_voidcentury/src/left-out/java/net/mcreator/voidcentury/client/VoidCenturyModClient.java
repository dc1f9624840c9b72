/*
 * Registers seven key mappings on the mod bus, adds PlayerSkinLayer to each player skin renderer,
 * and replaces the Haoshoku discharge entity renderer with a HaoshokuDischargeRenderer that
 * receives the existing provider. KeyHandler, on the Forge bus, runs at the end of each client
 * tick. It handles both wheel keys first, even while a screen is open, so releasing a key can
 * close its wheel. Only when no screen is open does it turn the queued presses of the other keys
 * into screens or server packets. WorldHandler resets HakiClientState on logout.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.DomainController;
import net.mcreator.voidcentury.ability.HakiClientState;
import net.mcreator.voidcentury.ability.HakiWheelScreen;
import net.mcreator.voidcentury.ability.HaoshokuTogglePacket;
import net.mcreator.voidcentury.ability.HudSettingsScreen;
import net.mcreator.voidcentury.ability.MenuScreen;
import net.mcreator.voidcentury.ability.PassiveSkillScreen;
import net.mcreator.voidcentury.ability.PlayerSkinLayer;
import net.mcreator.voidcentury.ability.Packets;
import net.mcreator.voidcentury.feature.covenant.CovenantSkill;
import net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class VoidCenturyModClient {
	public static final KeyMapping domainKey = new KeyMapping("key.voidcentury.domain_key", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_B, "key.categories.voidcentury");
	public static final KeyMapping openMenuKey = new KeyMapping("key.voidcentury.open_menu", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, "key.categories.voidcentury");
	public static final KeyMapping passiveSkillKey = new KeyMapping("key.voidcentury.passive_skill", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_J, "key.categories.voidcentury");
	public static final KeyMapping hakiWheelKey = new KeyMapping("key.voidcentury.haki_wheel", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H, "key.categories.voidcentury");
	public static final KeyMapping techniqueWheelKey = new KeyMapping("key.voidcentury.technique_wheel", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_LEFT_ALT, "key.categories.voidcentury");
	public static final KeyMapping covenantSkillKey = new KeyMapping("key.voidcentury.covenant_skill", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_I, "key.categories.voidcentury");
	/**
	 * Its default is the key code of InputConstants.f_84822_, which isKeyDown treats as never
	 * held.
	 */
	public static final KeyMapping hudScreenKey = new KeyMapping("key.voidcentury.hud_screen", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, InputConstants.f_84822_.m_84873_(), "key.categories.voidcentury");

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(hudScreenKey);
		event.register(openMenuKey);
		event.register(passiveSkillKey);
		event.register(hakiWheelKey);
		event.register(techniqueWheelKey);
		event.register(covenantSkillKey);
		event.register(domainKey);
	}

	/** Adiciona a camada do mod ao renderer de cada skin de jogador. */
	@SubscribeEvent
	public static void addPlayerLayers(EntityRenderersEvent.AddLayers event) {
		// getSkin can return null for a skin name; such skins are skipped.
		for (String skin : event.getSkins()) {
			LivingEntityRenderer renderer = event.getSkin(skin);
			if (renderer != null)
				renderer.m_115326_(new PlayerSkinLayer(renderer));
		}
	}

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// If the entity id is not registered, a warning is logged and the renderer is left
		// unchanged.
		EntityType discharge = ForgeRegistries.ENTITY_TYPES.getValue(HaoshokuDischargeRenderer.ENTITY_ID);
		if (discharge == null) {
			VoidCenturyMod.LOGGER.warn("Entidade {} nao existe — Haoshoku fica com o visual original", HaoshokuDischargeRenderer.ENTITY_ID);
			return;
		}
		// The provider registered before this replacement is captured and passed into each new
		// HaoshokuDischargeRenderer.
		EntityRendererProvider vanilla = EntityRenderers.f_174031_.get(discharge);
		event.registerEntityRenderer(discharge, context -> new HaoshokuDischargeRenderer(context, vanilla));
	}

	@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
	public static class KeyHandler {
		/**
		 * Estado segurado de cada tecla de roda.
		 */
		private static boolean hakiHeld;
		private static boolean techniqueHeld;

		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			// Only the END phase is handled, so the body runs once per tick.
			if (event.phase != TickEvent.Phase.END)
				return;
			Minecraft minecraft = Minecraft.m_91087_();
			// Without a local player there is nothing to open or send.
			if (minecraft.f_91074_ == null)
				return;
			// Both wheel handlers run before the open-screen check, because they must be able to
			// close their own screen.
			handleHakiWheel(minecraft);
			handleTechniqueWheel(minecraft);

			if (minecraft.f_91080_ != null)
				return;

			// Each m_90859_ call consumes one queued press. Two presses in one tick open the
			// screen twice or send two packets.
			while (openMenuKey.m_90859_()) {
				minecraft.m_91152_(new MenuScreen());
			}
			while (hudScreenKey.m_90859_()) {
				minecraft.m_91152_(new HudSettingsScreen(new MenuScreen()));
			}
			while (covenantSkillKey.m_90859_()) {
				// Each packet carries the value of Screen.m_96638_() at the moment of sending.
				VoidCenturyMod.PACKET_HANDLER.sendToServer(new CovenantSkill.KeyPacket(Screen.m_96638_()));
			}
			while (domainKey.m_90859_()) {
				VoidCenturyMod.PACKET_HANDLER.sendToServer(new DomainController.DomainKeyPacket(Screen.m_96638_()));
			}
			while (passiveSkillKey.m_90859_()) {
				VoidCenturyMod.PACKET_HANDLER.sendToServer(new HaoshokuTogglePacket(Screen.m_96638_()));
			}
		}

		/**
		 * Haki: segurar a tecla abre a roda uma vez; soltar fecha.
		 */
		private static void handleHakiWheel(Minecraft minecraft) {
			// Engole cliques residuais para o screen fechado não disparar em seguida.
			while (hakiWheelKey.m_90859_()) {
			}

			// hakiHeld latches the key for as long as it is held. A wheel closed while the key is
			// still down is not reopened until the key is released and pressed again.
			boolean wheelOpen = minecraft.f_91080_ instanceof HakiWheelScreen;
			if (!isKeyDown(minecraft, hakiWheelKey)) {
				hakiHeld = false;
				if (wheelOpen)
					minecraft.f_91080_.m_7379_();
				return;
			}
			// The wheel is not opened over any other screen.
			if (hakiHeld || wheelOpen || minecraft.f_91080_ != null)
				return;
			hakiHeld = true;
			// The latch is set before this check, so the blocked message is shown once per press
			// rather than every tick.
			if (ClientRules.isHakiWheelBlocked()) {
				minecraft.f_91074_.m_5661_(Component.m_237115_("voidcentury.haki.wheel.page"), true);
				return;
			}
			minecraft.m_91152_(new HakiWheelScreen());
		}

		/** Tecnica: mesma regra, segurar-para-abrir igual a Haki. */
		private static void handleTechniqueWheel(Minecraft minecraft) {
			// Queued presses are drained here for the same reason as in handleHakiWheel.
			while (techniqueWheelKey.m_90859_()) {
			}

			boolean wheelOpen = minecraft.f_91080_ instanceof PassiveSkillScreen;
			if (!isKeyDown(minecraft, techniqueWheelKey)) {
				techniqueHeld = false;
				if (wheelOpen)
					minecraft.f_91080_.m_7379_();
				return;
			}
			if (techniqueHeld || wheelOpen || minecraft.f_91080_ != null)
				return;
			techniqueHeld = true;
			// The request goes to the server just before the screen opens.
			VoidCenturyMod.PACKET_HANDLER.sendToServer(new Packets.RequestPostsPacket());
			minecraft.m_91152_(new PassiveSkillScreen());
		}

		/**
		 * Reads the key's live GLFW state from the window instead of the mapping's own flags, so
		 * holding is detected even while a screen is open.
		 */
		private static boolean isKeyDown(Minecraft minecraft, KeyMapping mapping) {
			InputConstants.Key key = mapping.getKey();
			long window = minecraft.m_91268_().m_85439_();
			return switch (key.m_84868_()) {
			// The f_84822_ code never counts as held, which keeps an unbound mapping from opening
			// a wheel.
			case KEYSYM -> key.m_84873_() != InputConstants.f_84822_.m_84873_() && InputConstants.m_84830_(window, key.m_84873_());
			case MOUSE -> GLFW.glfwGetMouseButton(window, key.m_84873_()) == GLFW.GLFW_PRESS;
			// Input types other than KEYSYM and MOUSE never count as held.
			default -> false;
			};
		}
	}

	@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
	public static class WorldHandler {
		/** Limpa o estado do cliente ao sair do mundo. */
		@SubscribeEvent
		public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
			// Reset on every logout so state does not carry over into the next world or server.
			HakiClientState.reset();
		}
	}
}
