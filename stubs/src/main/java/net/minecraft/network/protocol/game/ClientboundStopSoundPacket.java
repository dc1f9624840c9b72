// Stand-in for net.minecraft.network.protocol.game.ClientboundStopSoundPacket (written from the mod's
// callers): tells a client to stop a sound (a null name or source means all).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class ClientboundStopSoundPacket implements Packet<Object> {
    private final ResourceLocation name;
    private final SoundSource source;

    public ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) {
        this.name = name;
        this.source = source;
    }

    public ResourceLocation getName() {
        return name;
    }

    public SoundSource getSource() {
        return source;
    }
}
