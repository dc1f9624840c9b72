// The stand-in launcher: does Forge's part of starting the mod and no more. It finds the mod (META-INF/mods.toml on
// the class path), fills ModList and ModLoadingContext, constructs the @Mod class, registers the
// @Mod.EventBusSubscriber classes, attaches the host mods' registers to the mod bus, posts the mod-bus registry and
// setup events, starts a stand-in server with one player (permission level 4, as the owner of a single-player world),
// loads the server data (reload listeners), posts the server start, register-commands and
// login events, then reads standard input: "/command" runs as the player, "tick N" runs N server ticks. Every message
// that reaches the player is printed, one line each.
package standin.launcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.ModLoadingStage;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Launcher {
    /** The player's name on the stand-in server. */
    public static final String PLAYER_NAME = "Dev";

    private static LoadedMod loaded;

    private Launcher() {
    }

    /** The mod as loaded: its id, root, container, @Mod instance and subscriber classes. */
    public record LoadedMod(String modId, Path root, ModContainer container, Object modInstance, List<Class<?>> subscribers) {
    }

    public static void main(String[] args) throws IOException {
        Session session = start(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String t = line.trim();
            if (t.equals("stop") || t.equals("quit") || t.equals("exit"))
                break;
            session.run(line);
        }
        session.stop();
    }

    /** Loads the mod (once per JVM) and starts a server with one player; printed lines are only collected. */
    public static Session start() {
        return start(line -> {
        });
    }

    /** Loads the mod (once per JVM) and starts a server with one player; each printed line also goes to {@code out}. */
    public static synchronized Session start(Consumer<String> out) {
        // One server at a time, as in a game: the previous one stops first (its player logs out).
        if (current != null)
            current.stop();
        // A fresh game on the client too: no screen, local player, level, camera entity, connection or particle left from before.
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        mc.f_91080_ = null;
        mc.f_91074_ = null;
        mc.f_91073_ = null;
        mc.m_91118_(null);
        mc.setConnection(null);
        mc.f_91061_.added().clear();
        Session session = current = new Session(out);
        if (loaded == null)
            loaded = loadMod();
        session.startServer(loaded);
        return session;
    }

    private static Session current;

    /** The loaded mod, or null before {@link #start}. */
    public static LoadedMod loadedMod() {
        return loaded;
    }

    // ---- finding and loading the mod -----------------------------------------------------------------

    private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");

    private static LoadedMod loadMod() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null)
            loader = Launcher.class.getClassLoader();
        URL toml = null;
        String modId = null;
        try {
            Enumeration<URL> found = loader.getResources("META-INF/mods.toml");
            while (found.hasMoreElements() && toml == null) {
                URL url = found.nextElement();
                String text;
                try (var stream = url.openStream()) {
                    text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
                }
                Matcher m = MOD_ID.matcher(text);
                if (m.find()) {
                    toml = url;
                    modId = m.group(1);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read META-INF/mods.toml", e);
        }
        if (toml == null)
            throw new IllegalStateException("No META-INF/mods.toml with a modId on the class path");
        Path root = rootOf(toml);
        System.err.println("[launcher] mod " + modId + " at " + root);

        ModContainer container = new ModContainer(modId);
        ModList.get().add(container, root);
        ModLoadingContext.get().setActiveContainer(container);

        List<Class<?>> classes = new ArrayList<>();
        int failed = 0;
        // FML finds @Mod and subscriber annotations by scanning class files without loading them;
        // here every class of the mod is loaded (not initialised) so its annotations can be read,
        // which is why a class that fails to load is only counted.
        for (String name : classNames(root)) {
            try {
                classes.add(Class.forName(name, false, loader));
            } catch (Throwable t) {
                failed++;
            }
        }
        if (failed > 0)
            System.err.println("[launcher] " + failed + " class(es) of the mod could not be loaded");

        Object instance = null;
        for (Class<?> c : classes) {
            Mod mod = annotation(c, Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                instance = construct(c);
                break;
            }
        }
        if (instance == null)
            System.err.println("[launcher] no @Mod(\"" + modId + "\") class was constructed");

        List<Class<?>> subscribers = new ArrayList<>();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = annotation(c, Mod.EventBusSubscriber.class);
            if (sub == null || (!sub.modid().isEmpty() && !sub.modid().equals(modId))
                    || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist))
                continue;
            IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? container.getEventBus() : MinecraftForge.EVENT_BUS;
            try {
                bus.register(c);
                subscribers.add(c);
            } catch (Throwable t) {
                System.err.println("[launcher] cannot register subscriber " + c.getName() + ": " + t);
            }
        }

        IEventBus modBus = container.getEventBus();
        attachHostRegisters(modBus);
        for (Object key : registryKeys())
            Events.post(modBus, "net.minecraftforge.registries.RegisterEvent", key, container);
        // Forge gives the registered living entity types their attributes after the registries are filled.
        Events.post(modBus, "net.minecraftforge.event.entity.EntityAttributeCreationEvent");
        Events.post(modBus, "net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent", container, ModLoadingStage.COMMON_SETUP, "COMMON_SETUP");
        if (FMLEnvironment.dist == net.minecraftforge.api.distmarker.Dist.CLIENT)
            Events.post(modBus, "net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent", container, ModLoadingStage.SIDED_SETUP, "SIDED_SETUP");
        // The client's key mappings are registered on the mod bus, as Forge's client start does.
        if (FMLEnvironment.dist == net.minecraftforge.api.distmarker.Dist.CLIENT)
            Events.post(modBus, "net.minecraftforge.client.event.RegisterKeyMappingsEvent");
        return new LoadedMod(modId, root, container, instance, subscribers);
    }

    /**
     * Attaches the host mods' registers to the mod bus, as their own constructors do under Forge: every stand-in class
     * under net.mcreator (outside this mod's package) with a static DeferredRegister field named REGISTRY.
     */
    private static void attachHostRegisters(IEventBus modBus) {
        Path stubsRoot;
        try {
            stubsRoot = Paths.get(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception | LinkageError e) {
            System.err.println("[launcher] cannot find the stand-ins' root: " + e);
            return;
        }
        ClassLoader loader = Launcher.class.getClassLoader();
        for (String name : classNames(stubsRoot)) {
            if (!name.startsWith("net.mcreator.") || name.startsWith("net.mcreator.voidcentury."))
                continue;
            try {
                Class<?> c = Class.forName(name, false, loader);
                Field f = c.getDeclaredField("REGISTRY");
                if (!Modifier.isStatic(f.getModifiers())
                        || !net.minecraftforge.registries.DeferredRegister.class.isAssignableFrom(f.getType()))
                    continue;
                f.setAccessible(true);
                Object register = f.get(null);
                if (register != null)
                    ((net.minecraftforge.registries.DeferredRegister<?>) register).register(modBus);
            } catch (NoSuchFieldException e) {
                // not a register class
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                System.err.println("[launcher] cannot attach the register of " + name + ": " + e);
            }
        }
    }

    private static <A extends java.lang.annotation.Annotation> A annotation(Class<?> c, Class<A> type) {
        try {
            return c.getAnnotation(type);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Path rootOf(URL toml) {
        try {
            if ("jar".equals(toml.getProtocol())) {
                String spec = toml.getPath();
                return Paths.get(new URL(spec.substring(0, spec.indexOf("!/"))).toURI());
            }
            return Paths.get(toml.toURI()).getParent().getParent();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot find the mod's root from " + toml, e);
        }
    }

    private static List<String> classNames(Path root) {
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> walk = Files.walk(root)) {
                walk.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                    String rel = root.relativize(p).toString().replace('\\', '/');
                    if (!rel.startsWith("META-INF/") && !rel.endsWith("module-info.class"))
                        names.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
                });
            } catch (IOException e) {
                throw new IllegalStateException("Cannot list the mod's classes under " + root, e);
            }
        } else {
            try (JarFile jar = new JarFile(root.toFile())) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                    String rel = e.nextElement().getName();
                    if (rel.endsWith(".class") && !rel.startsWith("META-INF/") && !rel.endsWith("module-info.class"))
                        names.add(rel.substring(0, rel.length() - 6).replace('/', '.'));
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot list the mod's classes in " + root, e);
            }
        }
        names.sort(null);
        return names;
    }

    /** Constructs the @Mod class as Forge does: no-arg constructor, or one taking the Java mod loading context or the mod bus. */
    private static Object construct(Class<?> c) {
        try {
            for (Constructor<?> k : c.getDeclaredConstructors()) {
                Class<?>[] p = k.getParameterTypes();
                Object[] args = new Object[p.length];
                boolean ok = true;
                for (int i = 0; i < p.length; i++) {
                    if (p[i] == FMLJavaModLoadingContext.class)
                        args[i] = FMLJavaModLoadingContext.get();
                    else if (p[i] == IEventBus.class)
                        args[i] = ModLoadingContext.get().getActiveContainer().getEventBus();
                    else if (p[i] == ModContainer.class)
                        args[i] = ModLoadingContext.get().getActiveContainer();
                    else
                        ok = false;
                }
                if (!ok)
                    continue;
                k.setAccessible(true);
                return k.newInstance(args);
            }
            System.err.println("[launcher] no usable constructor on " + c.getName());
        } catch (java.lang.reflect.InvocationTargetException e) {
            System.err.println("[launcher] constructing " + c.getName() + " failed:");
            e.getCause().printStackTrace();
        } catch (ReflectiveOperationException | LinkageError e) {
            System.err.println("[launcher] constructing " + c.getName() + " failed: " + e);
        }
        return null;
    }

    /** The registry keys the registry events are posted for: Forge's keys first (blocks before items), then vanilla's. */
    static List<Object> registryKeys() {
        List<Object> keys = new ArrayList<>();
        for (String holder : new String[] { "net.minecraftforge.registries.ForgeRegistries$Keys", "net.minecraft.core.registries.Registries" }) {
            Class<?> c = Reflect.classOrNull(holder);
            if (c == null)
                continue;
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || !ResourceKey.class.isAssignableFrom(f.getType()))
                    continue;
                try {
                    f.setAccessible(true);
                    Object key = f.get(null);
                    if (key != null && !keys.contains(key))
                        keys.add(key);
                } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                    // a key that cannot be read is left out
                }
            }
        }
        return keys;
    }

    // ---- server lifecycle hooks ----------------------------------------------------------------------

    /** Tells Forge's ServerLifecycleHooks stand-in which server is running (a static MinecraftServer field or setter). */
    static void setCurrentServer(MinecraftServer server) {
        Class<?> hooks = Reflect.classOrNull("net.minecraftforge.server.ServerLifecycleHooks");
        if (hooks == null)
            return;
        for (Field f : hooks.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType().isAssignableFrom(MinecraftServer.class)
                    && f.getType() != Object.class && !Modifier.isFinal(f.getModifiers())) {
                try {
                    f.setAccessible(true);
                    f.set(null, server);
                    return;
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // try a setter instead
                }
            }
        }
        for (Method m : hooks.getDeclaredMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1 && m.getParameterTypes()[0] == MinecraftServer.class
                    && (m.getName().startsWith("set") || m.getName().contains("AboutToStart"))) {
                try {
                    m.setAccessible(true);
                    m.invoke(null, server);
                    return;
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // none usable
                }
            }
        }
    }

    static ServerPlayer newPlayer(MinecraftServer server, ServerLevel level) {
        ServerPlayer player = new ServerPlayer(server, level, PLAYER_NAME);
        player.setPermissionLevel(4);
        return player;
    }

    static Commands.CommandSelection selection() {
        return Commands.CommandSelection.INTEGRATED;
    }
}
