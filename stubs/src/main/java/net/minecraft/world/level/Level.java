// Stand-in for net.minecraft.world.level.Level (written from the mod's callers).
// SCAFFOLD by H1 (only what H1's stand-ins call; the owner's version replaces this file)
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level implements LevelAccessor {
    public MinecraftServer m_7654_() { return null; }
    public boolean m_7967_(Entity entity) { return true; }
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { return List.of(); }
    public static class ExplosionInteraction {
    }
}
