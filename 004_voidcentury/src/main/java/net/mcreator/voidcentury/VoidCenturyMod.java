/*
 * Entry point of the mod. Its constructor refuses to load when a particular other mod is present
 * or when the mod's own jar fails StringDecoder's check. It then wires game-bus listeners, mod-bus
 * deferred registers, game rules and both config specs. It also owns the shared network channel,
 * to which addNetworkMessage appends message types with rising ids. A delayed-work queue is filled
 * by queueServerWork and drained by the server tick, running each action at the end of the tick on
 * which its countdown reaches zero.
 */
package net.mcreator.voidcentury;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.CommonConfig;
import net.mcreator.voidcentury.support.CreativeTabRegistry;
import net.mcreator.voidcentury.support.FeatureRegistry;
import net.mcreator.voidcentury.support.HakiOverlayState;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.ItemRegistry2;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.mcreator.voidcentury.support.ModBlocks;
import net.mcreator.voidcentury.support.ModSounds;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.support.StructureRegistry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.ModLoadingException;
import net.minecraftforge.fml.ModLoadingStage;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("voidcentury")
public class VoidCenturyMod {
    /**
     * This shared logger also records exceptions thrown by queued work.
     */
    public static final Logger LOGGER = LogManager.getLogger(VoidCenturyMod.class);
    public static final String MODID = "voidcentury";
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both accept predicates test equality against the string this side reports, so a peer is
     * accepted only when it reports exactly the same value.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(3)), () -> StringDecoder.lookup(806), StringDecoder.lookup(806)::equals, StringDecoder.lookup(806)::equals);
    /**
     * Each registration takes the current value and then increments it, so message ids depend on
     * call order, and that order must match on client and server.
     */
    private static int messageID = 0;

    @SuppressWarnings("removal")
    public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
        PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
        messageID++;
    }

    /**
     * Each entry pairs an action with its remaining tick count. The concurrent queue lets work be
     * added from other threads while the tick iterates.
     */
    private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

    /**
     * A count of 1 runs at the end of the next server tick, and a count of 3 runs at the end of
     * the third one.
     */
    public static void queueServerWork(int tick, Runnable action) {
        workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
    }

    @SubscribeEvent
    public void tick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so each entry loses exactly one per server tick.
        if (event.phase == TickEvent.Phase.END) {
            List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
            // Every entry is decremented first and the ones that just reached zero are collected.
            // Work queued by a running action is therefore not counted down in this same pass.
            workQueue.forEach(work -> {
                work.setValue(work.getValue() - 1);
                if (work.getValue() == 0)
                    actions.add(work);
            });
            actions.forEach(e -> {
                // Each action is guarded on its own, so one failure is logged and the remaining
                // actions still run.
                try {
                    e.getKey().run();
                } catch (Exception exception) {
                    LOGGER.error(StringDecoder.lookup(3283), exception);
                }
            });
            // Finished entries are removed only after all of them have run. Entries added by those
            // actions stay queued with their full count.
            workQueue.removeAll(actions);
        }
    }

    public VoidCenturyMod() {
        // Loading stops at the construct stage if the mod named by this lookup is installed.
        if (ModList.get().isLoaded(StringDecoder.lookup(1857)))
            throw new ModLoadingException(ModLoadingContext.get().getActiveContainer().getModInfo(), ModLoadingStage.CONSTRUCT, StringDecoder.lookup(3281), null);
        // verifyJar receives the path of the mod file registered under the id from lookup(3). A
        // non-null result becomes the message of the loading error.
        String stringDecoderError = StringDecoder.verifyJar(ModList.get().getModFileById(StringDecoder.lookup(3)).getFile().getFilePath());
        if (stringDecoderError != null)
            throw new ModLoadingException(ModLoadingContext.get().getActiveContainer().getModInfo(), ModLoadingStage.CONSTRUCT, stringDecoderError, null);
        // Registering the instance puts the @SubscribeEvent tick method on the game bus. The
        // static listeners that follow attach command and event handlers directly.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.feature.bounty.BountyLimit::onRegisterCommands);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.feature.raid.RaidArena::onEvent);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.feature.shichibukai.TitlePrefix::onRegisterCommands);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.feature.haki.HaoshokuLimit::onEvent);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.feature.haki.HaoshokuVisualStyle::onRegisterCommands);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.support.LocationCommands::register);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.support.SecondSkillCommand::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.feature.race.Races::onEvent);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.support.ResetCommand::registerCommand);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.feature.belly.Belly::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.support.RaidCommands::register);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.support.ClashReset::onEvent);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.support.ResetNetwork::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.support.SeaCommands::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.support.ProcedureCommands::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(net.mcreator.voidcentury.feature.raid.FirstJoinGift::registerCommands);
        // The deferred registers below are attached to the mod bus, so their entries are created
        // in the registry phase after this constructor returns.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(bus);
        ModBlocks.BLOCK_ENTITIES.register(bus);
        ItemRegistry.items.register(bus);
        CreativeTabRegistry.creativeTabs.register(bus);
        ModSounds.sounds.register(bus);
        MobEffectRegistry.effects.register(bus);
        VoidCenturyModEntities.entityTypes.register(bus);
        BbMobs.register(bus);
        FeatureRegistry.features.register(bus);
        StructureRegistry.structureTypes.register(bus);
        StructureRegistry.structurePieceTypes.register(bus);
        StructureRegistry.structurePlacementTypes.register(bus);
        ItemRegistry2.items.register(bus);
        net.mcreator.voidcentury.misc.ModMenus.MENU_TYPES.register(bus);
        // Part 001's particle register (its constructor's particleTypes).
        net.mcreator.voidcentury.misc.AllParticles.particleTypes.register(bus);
        net.mcreator.voidcentury.misc.LootScaleModifier.SERIALIZERS.register(bus);
        net.mcreator.voidcentury.misc.CustomDensityFunction.DENSITY_FUNCTION_CODECS.register(bus);
        // The game rules and the dimension check are called directly here rather than through an
        // event bus.
        net.mcreator.voidcentury.VoidCenturyGameRules.register();
        net.mcreator.voidcentury.misc.DimensionCheck.check();
        // The common spec comes from CommonConfig, while the client spec comes from the HUD
        // overlay state.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CommonConfig.spec);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, HakiOverlayState.spec);
        net.mcreator.voidcentury.misc.ClientInit.init();
        // This message is logged only if every step above succeeded, because any failure throws
        // first.
        LOGGER.info(StringDecoder.lookup(3282));
    }
}
