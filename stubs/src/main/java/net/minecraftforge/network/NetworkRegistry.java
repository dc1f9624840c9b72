// Stand-in for net.minecraftforge.network.NetworkRegistry (written from the mod's callers): makes
// channels and checks that both sides of the in-process connection accept the protocol version.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final Map<String, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        String key = name.toString();
        if (CHANNELS.containsKey(key))
            throw new IllegalArgumentException("Network channel " + key + " already registered.");
        // Forge tests these predicates against the other side's version when connecting, whereas
        // here both are tested against the channel's own version when it is made, and a rejection
        // throws at once.
        String version = networkProtocolVersion.get();
        // Both ends of the in-process connection run this same version.
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version))
            throw new IllegalStateException("Channel " + key + " rejects its own protocol version " + version);
        SimpleChannel channel = new SimpleChannel(name, version);
        CHANNELS.put(key, channel);
        return channel;
    }

    public static synchronized SimpleChannel getChannel(ResourceLocation name) {
        return CHANNELS.get(name.toString());
    }
}
