/*
 * Sets up the client side on two event buses. The outer class, on the mod bus, registers seven key
 * mappings plus two ship keys from KeyBindHandler, adds three layers to every player skin
 * renderer, registers particle providers and wraps the renderer of a discharge entity type found
 * by registry name. KeyHandler, on the game bus, polls keys at the end of each client tick. Two
 * keys open screens while held and close them on release; the others act per click, either opening
 * a screen or sending a packet that carries the shift state. WorldHandler resets HakiClientState
 * on logout.
 */
package net.mcreator.voidcentury.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.covenant.CovenantSkill;
import net.mcreator.voidcentury.feature.haki.HaoshokuDischargeRenderer;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.mcreator.voidcentury.client.technique.TechniqueWheelScreen;
import net.mcreator.voidcentury.support.BoardingHandler;
import net.mcreator.voidcentury.support.HakiClientState;
import net.mcreator.voidcentury.support.HudSettingsScreen;
import net.mcreator.voidcentury.support.MainMenuScreen;
import net.mcreator.voidcentury.support.RadialMenuScreen;
import net.mcreator.voidcentury.feature.passive.PassiveNetwork;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.feature.technique.TechniqueWheelNetwork;
import net.mcreator.voidcentury.support.AuraRenderLayer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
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

@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
/**
 * Client-side registries for mod events
 */
public class VoidCenturyModClient {

    /**
     * Each mapping uses the in-game conflict context, a keyboard default given as a numeric key
     * code, and the shared category from lookup(1087).
     */
    public static final KeyMapping skillKeyOne = new KeyMapping(StringDecoder.lookup(1086), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 66, StringDecoder.lookup(1087));
    public static final KeyMapping abilityKeyTwo = new KeyMapping(StringDecoder.lookup(1088), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 75, StringDecoder.lookup(1087));
    public static final KeyMapping skillKeyThree = new KeyMapping(StringDecoder.lookup(1089), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 74, StringDecoder.lookup(1087));
    public static final KeyMapping screenKey = new KeyMapping(StringDecoder.lookup(1090), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 72, StringDecoder.lookup(1087));
    public static final KeyMapping menuKey = new KeyMapping(StringDecoder.lookup(1091), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 342, StringDecoder.lookup(1087));
    public static final KeyMapping covenantKey = new KeyMapping(StringDecoder.lookup(1092), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 73, StringDecoder.lookup(1087));
    /**
     * Its default is the InputConstants.f_84822_ code, the same value isKeyPressed treats as never
     * pressed.
     */
    public static final KeyMapping specialKey = new KeyMapping(StringDecoder.lookup(1093), KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, InputConstants.f_84822_.m_84873_(),
            StringDecoder.lookup(1087));

    /**
     * Registers the mod's key mappings; the special key has no default key
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent e) {
        e.register(specialKey);
        e.register(abilityKeyTwo);
        e.register(skillKeyThree);
        e.register(screenKey);
        e.register(menuKey);
        e.register(covenantKey);
        e.register(skillKeyOne);
        // The two ship keys are defined in KeyBindHandler but registered in this same event.
        e.register(net.mcreator.voidcentury.misc.KeyBindHandler.SHIP_DOWN_KEY);
        e.register(net.mcreator.voidcentury.misc.KeyBindHandler.SHIP_UP_KEY);
    }

    /**
     * Registers the aura render layer on every player skin
     */
    @SubscribeEvent
    public static void addPlayerLayers(EntityRenderersEvent.AddLayers e) {
        // Visits every skin name and skips any that has no renderer.
        for (String type : e.getSkins()) {
            LivingEntityRenderer<?, ?> renderer = e.getSkin(type);
            if (renderer != null) {
                @SuppressWarnings({"rawtypes", "unchecked"})
                LivingEntityRenderer raw = (LivingEntityRenderer) renderer;
                // The three layers are appended after the renderer's existing layers, in this
                // order.
                raw.m_115326_(new AuraRenderLayer(raw));
                raw.m_115326_(new net.mcreator.voidcentury.misc.PlayerArmLayer(raw));
                raw.m_115326_(new net.mcreator.voidcentury.misc.DrinkHeldItemLayer(raw));
            }
        }
    }

    /**
     * Part 001's particle kinds share one provider, built with the kind it draws (as 001's client setup did); its
     * simple particle (misc.AllParticles) is drawn by misc.WispParticle's factory.
     */
    @SubscribeEvent
    public static void registerParticles(net.minecraftforge.client.event.RegisterParticleProvidersEvent e) {
        // The simple particle gets the wisp factory, while each ParticleKinds constant gets its
        // own VoidParticle.Provider built with that kind, captured per loop iteration.
        e.registerSpriteSet(net.mcreator.voidcentury.misc.AllParticles.simpleParticle.get(), net.mcreator.voidcentury.misc.WispParticle.WispParticleFactory::new);
        for (net.mcreator.voidcentury.misc.ParticleKinds kind : net.mcreator.voidcentury.misc.ParticleKinds.values())
            e.registerSpriteSet(kind.type.get(), set -> new net.mcreator.voidcentury.misc.VoidParticle.Provider(set, kind));
    }

    /**
     * Register renderers
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers e) {
        // If no entity type is registered under TARGET, a warning is logged and no renderer is
        // registered.
        EntityType<?> dischargeType = ForgeRegistries.ENTITY_TYPES.containsKey(HaoshokuDischargeRenderer.TARGET)
                ? ForgeRegistries.ENTITY_TYPES.getValue(HaoshokuDischargeRenderer.TARGET) : null;
        if (dischargeType == null) {
            VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(1085), HaoshokuDischargeRenderer.TARGET);
            return;
        }

        @SuppressWarnings("unchecked") EntityType<Entity> typedType = (EntityType<Entity>) dischargeType;
        // The provider already registered for this type is read first and handed to the new
        // renderer, which draws through it.
        EntityRendererProvider<Entity> displayProvider = (EntityRendererProvider<Entity>) EntityRenderers.f_174031_.get(dischargeType);
        // Registering for the same type replaces the previous provider.
        e.registerEntityRenderer(typedType, context -> new HaoshokuDischargeRenderer(context, displayProvider));

    }

    /**
     * Handles keypresses
     */
    @Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
    public static class KeyHandler {
        /**
         * Each flag is set on the first tick the key is found down and cleared on the first tick
         * it is up, so one hold opens a screen only once.
         */
        private static boolean screenKeyHeld = false;
        private static boolean menuKeyHeld = false;

        /**
         * Handles client ticks
         */
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Runs once per tick, in the END phase only.
            if (event.phase != TickEvent.Phase.END)
                return;
            Minecraft mc = Minecraft.m_91087_();
            // With no player, every key handler is skipped for this tick.
            if (mc.f_91074_ == null)
                return;
            // The hold keys run before the open-screen check so they can close their own screens;
            // the click keys below run only when no screen is open.
            handleScreenKey(mc);
            handleMenuKey(mc);
            if (mc.f_91080_ != null)
                return;
            // Each loop drains every queued click; two clicks in one tick build two screens, and
            // the second replaces the first.
            while (abilityKeyTwo.m_90859_()) {
                mc.m_91152_(new MainMenuScreen());
            }
            while (specialKey.m_90859_()) {
                mc.m_91152_(new HudSettingsScreen(new net.mcreator.voidcentury.support.MainMenuScreen()));
            }
            while (covenantKey.m_90859_()) {
                // Sends one packet per click, with the shift state at the time of sending.
                VoidCenturyMod.PACKET_HANDLER.sendToServer(new CovenantSkill.Use(Screen.m_96638_()));
            }
            while (skillKeyOne.m_90859_()) {
                VoidCenturyMod.PACKET_HANDLER.sendToServer(new BoardingHandler.KeyPacket(Screen.m_96638_()));
            }
            while (skillKeyThree.m_90859_()) {
                // Part 001's version of this key: without shift, flight or hover toggling takes the press first.
                if (!Screen.m_96638_() && (net.mcreator.voidcentury.misc.FlightHandler.toggleFlight()
                        || net.mcreator.voidcentury.misc.ClientHoverHandler.toggleHover()))
                    continue;
                // Reached when shift is held or neither toggle took the press; toggleHover is
                // tried only when toggleFlight returns false.
                VoidCenturyMod.PACKET_HANDLER.sendToServer(new PassiveNetwork(Screen.m_96638_()));
            }
        }

        /**
         * Handle screen menu keypress
         */
        private static void handleScreenKey(Minecraft mc) {
            // Drain queued clicks; the key is polled as held below
            while (screenKey.m_90859_()) {
            }
            // 001's form wheel (ChatScreen) shares the key and is closed on release too.
            boolean screenOpen = mc.f_91080_ instanceof RadialMenuScreen || mc.f_91080_ instanceof net.mcreator.voidcentury.misc.ChatScreen;
            // On release, the flag is reset and only the two screens this key opens are closed;
            // any other screen stays.
            if (!isKeyPressed(mc, screenKey)) {
                screenKeyHeld = false;
                if (screenOpen)
                    mc.f_91080_.m_7379_();
                return;
            }
            // Opens only at the start of a hold with no screen showing. A press made while another
            // screen is open leaves the flag false, so if that screen closes while the key is
            // still held, this branch opens on a later tick.
            if (!screenKeyHeld && !screenOpen && mc.f_91080_ == null) {
                screenKeyHeld = true;

                // With shift, 001's branch: ask the server for the form wheel and show it.
                if (Screen.m_96638_()) {
                    // The request is sent before the screen is shown.
                    VoidCenturyMod.PACKET_HANDLER.sendToServer(new net.mcreator.voidcentury.misc.NetworkPackets.SnapshotRequestPacket());
                    mc.m_91152_(new net.mcreator.voidcentury.misc.ChatScreen());
                    return;
                }

                // The flag is already set, so the message from lookup(1084) appears once per press
                // and no screen opens.
                if (ClientRules.isRuleBEnabled()) {
                    mc.f_91074_.m_5661_(Component.m_237115_(StringDecoder.lookup(1084)), true);
                    return;
                }

                mc.m_91152_(new RadialMenuScreen());
            }
        }

        /**
         * Handle ability menu keypress
         */
        private static void handleMenuKey(Minecraft mc) {
            // Drain queued clicks; the key is polled as held below
            while (menuKey.m_90859_()) {
            }
            boolean menuOpen = mc.f_91080_ instanceof TechniqueWheelScreen;
            // Same release rule as the screen key, but only TechniqueWheelScreen is closed.
            if (!isKeyPressed(mc, menuKey)) {
                menuKeyHeld = false;
                if (menuOpen)
                    mc.f_91080_.m_7379_();
                return;
            }
            if (!menuKeyHeld && !menuOpen && mc.f_91080_ == null) {
                menuKeyHeld = true;
                // The request packet is sent before the wheel screen is shown.
                VoidCenturyMod.PACKET_HANDLER.sendToServer(new TechniqueWheelNetwork.Ask());
                mc.m_91152_(new TechniqueWheelScreen());
            }
        }

        /**
         * Whether the bound key or mouse button is currently held down
         */
        private static boolean isKeyPressed(Minecraft mc, KeyMapping binding) {
            // Reads the window's live input state rather than the mapping's click queue.
            InputConstants.Key key = binding.getKey();
            long window = mc.m_91268_().m_85439_();
            return switch (key.m_84868_()) {
                // A key set to the f_84822_ code counts as not held without querying GLFW; mouse
                // buttons are held when GLFW reports PRESS, and any other input type counts as not
                // held.
                case KEYSYM -> key.m_84873_() != InputConstants.f_84822_.m_84873_() && InputConstants.m_84830_(window, key.m_84873_());
                case MOUSE -> org.lwjgl.glfw.GLFW.glfwGetMouseButton(window, key.m_84873_()) == org.lwjgl.glfw.GLFW.GLFW_PRESS;
                default -> false;
            };
        }
    }

    /**
     * Handle disconnects from servers
     */
    @Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
    public static class WorldHandler {
        /**
         * Handle disconnect cleanup
         */
        @SubscribeEvent
        public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
            // Clears client haki state on each logout so it does not carry into the next session.
            HakiClientState.reset();
        }
    }
}
