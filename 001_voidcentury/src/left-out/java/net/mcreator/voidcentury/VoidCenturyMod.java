/*
 * Bootstraps the mod. The constructor stops loading when JarIntegrity reports an error. Otherwise
 * it subscribes gameplay and command handlers to the Forge event bus, attaches the content
 * registers to the mod bus and registers the config specs. A static initializer builds the shared
 * network channel and a concurrent work queue before the constructor runs. addNetworkMessage adds
 * packet types to that channel with consecutive IDs. queueServerWork schedules a Runnable a number
 * of server ticks ahead, and tick runs whatever has come due at the end of each server tick.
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

import net.mcreator.voidcentury.misc.AuraTicker;
import net.mcreator.voidcentury.misc.BellyManager;
import net.mcreator.voidcentury.misc.BlockEventHandler;
import net.mcreator.voidcentury.misc.CharacterSelectCommand;
import net.mcreator.voidcentury.misc.ClientConfig;
import net.mcreator.voidcentury.misc.ClientInit;
import net.mcreator.voidcentury.misc.CommandRegistrar;
import net.mcreator.voidcentury.misc.CommonConfig;
import net.mcreator.voidcentury.misc.ContainerEventHandler;
import net.mcreator.voidcentury.misc.CustomDensityFunction;
import net.mcreator.voidcentury.misc.DimensionCheck;
import net.mcreator.voidcentury.misc.DodgeCommand;
import net.mcreator.voidcentury.misc.EntityHurtHandler;
import net.mcreator.voidcentury.misc.EntityRegistry;
import net.mcreator.voidcentury.misc.ExplosionHandler;
import net.mcreator.voidcentury.misc.FeatureRegistry;
import net.mcreator.voidcentury.misc.ItemRegistry;
import net.mcreator.voidcentury.misc.JarIntegrity;
import net.mcreator.voidcentury.misc.LivingDeathHandler;
import net.mcreator.voidcentury.misc.LootScaleModifier;
import net.mcreator.voidcentury.misc.MenuRegistry;
import net.mcreator.voidcentury.misc.MobEffectRegistry;
import net.mcreator.voidcentury.misc.ModBlocks;
import net.mcreator.voidcentury.misc.ModCreativeTabs;
import net.mcreator.voidcentury.misc.ModEntities;
import net.mcreator.voidcentury.misc.ModParticles;
import net.mcreator.voidcentury.misc.ModSounds;
import net.mcreator.voidcentury.misc.PlayerJoinHandler;
import net.mcreator.voidcentury.misc.ResetPlayerCommand;
import net.mcreator.voidcentury.misc.SeaAreaCommands;
import net.mcreator.voidcentury.misc.SecondSkillCommand;
import net.mcreator.voidcentury.misc.SpawnCommands;
import net.mcreator.voidcentury.misc.StarterItemHandler;
import net.mcreator.voidcentury.misc.StructureRegistry;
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

@Mod(VoidCenturyMod.MODID)
public class VoidCenturyMod {
    public static final Logger LOGGER = LogManager.getLogger(VoidCenturyMod.class);
    public static final String MODID = "voidcentury";
    public static final SimpleChannel PACKET_HANDLER;
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Next discriminator for addNetworkMessage. It starts at 0 and rises by one per registration,
     * so packet IDs depend on call order, and both sides must register their messages in the same
     * order for the IDs to line up.
     */
    private static int messageID = 0;
    /**
     * Each entry pairs an action with the ticks left before it runs, and tick changes those counts
     * in place. The queue is a ConcurrentLinkedQueue, so queueServerWork may add entries while
     * tick is iterating.
     */
    private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue;

    public VoidCenturyMod() {
        // refuse to load when the mod jar fails the integrity check
        String integrityError = JarIntegrity.checkJarIntegrity(ModList.get().getModFileById(JarIntegrity.getString(72)).getFile().getFilePath());
        // A null result means the check passed. Any non-null text becomes the message of a
        // ModLoadingException at the CONSTRUCT stage, so nothing below is registered and loading
        // stops.
        if (integrityError != null) {
            throw new ModLoadingException(
                    ModLoadingContext.get().getActiveContainer().getModInfo(),
                    ModLoadingStage.CONSTRUCT,
                    integrityError,
                    null
            );
        }
        // Registering this instance lets Forge find the @SubscribeEvent tick method. The
        // addListener calls below bind static handlers one at a time, and each handler's event
        // type is taken from its method's parameter.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.addListener(PlayerJoinHandler::onPlayerJoin);
        MinecraftForge.EVENT_BUS.addListener(BlockEventHandler::onBlockEvent);
        MinecraftForge.EVENT_BUS.addListener(AuraTicker::onPlayerTick);
        MinecraftForge.EVENT_BUS.addListener(SpawnCommands::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(SecondSkillCommand::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(EntityHurtHandler::onEntityHurt);
        MinecraftForge.EVENT_BUS.addListener(ResetPlayerCommand::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(BellyManager::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(DodgeCommand::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(LivingDeathHandler::onLivingDeath);
        MinecraftForge.EVENT_BUS.addListener(ContainerEventHandler::onContainerEvent);
        MinecraftForge.EVENT_BUS.addListener(CommandRegistrar::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(SeaAreaCommands::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(CharacterSelectCommand::registerCommands);
        MinecraftForge.EVENT_BUS.addListener(ExplosionHandler::onExplosion);
        MinecraftForge.EVENT_BUS.addListener(StarterItemHandler::registerCommands);

        // Deferred registers have to be attached to the mod bus here, during construction, so that
        // their entries exist when the registry events fire later in loading.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCK_REGISTER.register(modBus);
        ModBlocks.BLOCK_ENTITY_REGISTER.register(modBus);
        ItemRegistry.ITEMS_REGISTER.register(modBus);
        MenuRegistry.MENU_TYPES.register(modBus);
        ModCreativeTabs.tabRegister.register(modBus);
        ModSounds.soundEvents.register(modBus);
        ModParticles.particleTypes.register(modBus);
        MobEffectRegistry.MOB_EFFECTS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        EntityRegistry.registerEntities(modBus);
        FeatureRegistry.FEATURES.register(modBus);
        StructureRegistry.structureTypes.register(modBus);
        StructureRegistry.structurePieceTypes.register(modBus);
        LootScaleModifier.SERIALIZERS.register(modBus);
        StructureRegistry.structurePlacementTypes.register(modBus);
        CustomDensityFunction.DENSITY_FUNCTION_CODECS.register(modBus);
        DimensionCheck.check();
        // Registers two specs with Forge, COMMON and CLIENT.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CommonConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.CLIENT_SPEC);
        ClientInit.init();
        LOGGER.info(JarIntegrity.getString(6565));
    }

    public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
        // Uses the current messageID and then increments it. For example, the first call registers
        // ID 0 and the third registers ID 2.
        PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
        messageID++;
    }

    public static void queueServerWork(int tick, Runnable action) {
        // tick is the number of server-tick ends to wait: with 3, the action runs at the end of
        // the third server tick after this call. The entry is only queued here, and nothing runs
        // on the calling thread.
        workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
    }

    @SubscribeEvent
    public void tick(TickEvent.ServerTickEvent event) {
        // Only the END phase is counted, so each server tick lowers every count once rather than
        // twice.
        if (event.phase == TickEvent.Phase.END) {
            // Due entries are collected first and run afterwards, so an action that queues more
            // work does not disturb the pass over workQueue. Entries added that way begin counting
            // on the next tick.
            List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
            workQueue.forEach((work) -> {
                work.setValue(work.getValue() - 1);
                // Every entry is decremented on every tick, but only an exact 0 marks an entry as
                // due.
                if (work.getValue() == 0) actions.add(work);
            });
            actions.forEach((e) -> {
                try {
                    e.getKey().run();
                } catch (Exception exception) {
                    LOGGER.error(JarIntegrity.getString(6566), exception);
                }
            });
            // Removes only the entries that just ran; entries still counting down stay queued.
            workQueue.removeAll(actions);
        }
    }

    static {
        ResourceLocation channelName = new ResourceLocation(JarIntegrity.getString(72), JarIntegrity.getString(72));
        // The channel name and version string come from JarIntegrity lookups. The same string is
        // both the version offered and the value that the client and server acceptance predicates
        // require, so a peer reporting any other version is refused.
        PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
                channelName, () -> JarIntegrity.getString(1432), (s) -> JarIntegrity.getString(1432).equals(s), (s) -> JarIntegrity.getString(1432).equals(s)
        );
        workQueue = new ConcurrentLinkedQueue<>();
    }
}
