// Stand-in for net.minecraft.client.multiplayer.ClientLevel (written from the mod's callers): the client's level; everything the mod calls on it is Level's.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** The client's level is client side (the overworld). */
    public ClientLevel() {
        super(Level.f_46428_, true);
    }

    private final ClientChunkCache chunkSource = new ClientChunkCache();

    /** getChunkSource */
    public ClientChunkCache m_7726_() {
        return chunkSource;
    }

    /** getEntity(id): the entity of that network id among those added to this level, or null. */
    public Entity m_6815_(int id) {
        for (Entity e : entities())
            if (e.m_19879_() == id)
                return e;
        return null;
    }

    private final java.util.List<net.minecraft.sounds.SoundEvent> localSounds = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** playLocalSound: heard by this client only; the stand-in records it. */
    public void m_7785_(double x, double y, double z, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch, boolean distanceDelay) {
        localSounds.add(sound);
    }

    /** Stand-in only: the local sounds played (m_7785_), in order. */
    public java.util.List<net.minecraft.sounds.SoundEvent> localSounds() {
        return localSounds;
    }

    /** addParticle: handed to the client's particle engine. */
    @Override
    public void m_7106_(net.minecraft.core.particles.ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        // Goes straight to the engine; the game's level passes it through the level renderer,
        // which can drop particles far from the camera or cut by the particle setting.
        net.minecraft.client.Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, dx, dy, dz);
    }
}
