package net.mcreator.voidcentury.misc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Written from its caller EurekaCoatMixin (no part holds it): each Eureka ship's dive state, by ship id. The ship's
 * tick stores its bounds here (updateBounds), and the ship key a player aboard holds (ShipPackets: -1 down, 1 up)
 * becomes the ship's requested height step; the physics step then dives the ship toward it.
 */
public final class Packets {
    /** Any request counts: the state is there only for ships a player steers. */
    private static final double TRIGGER_THRESHOLD = 1.0;

    public static final class ShipState {
        public int baseHeight;
        public int holdHeight;
        public long holdUntil;
        public double triggerThreshold = TRIGGER_THRESHOLD;
        public boolean disabled;
        public boolean active;
        public double anchorY;
        public double floorY;
        public double integral;
    }

    private static final Map<Long, ShipState> STATES = new ConcurrentHashMap<>();

    private Packets() {}

    /** The ship's state, made on first ask. */
    public static ShipState getState(long shipId) {
        return STATES.computeIfAbsent(shipId, id -> new ShipState());
    }

    public static void clear(long shipId) {
        STATES.remove(shipId);
    }

    /** The ship's box this tick: the ship key held by a player inside it (in its dimension) is its request. */
    public static void updateBounds(long shipId, AABB bounds, String dimension) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null)
            return;
        int held = 0;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            int direction = ShipPackets.getHeldDirection(player.m_20148_());
            if (direction != 0 && dimension.endsWith(player.m_9236_().m_46472_().m_135782_().toString())
                    && bounds.m_82390_(player.m_20182_()))
                held = direction;
        }
        getState(shipId).baseHeight = held;
    }
}
