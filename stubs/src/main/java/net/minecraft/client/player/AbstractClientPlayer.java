// Stand-in for net.minecraft.client.player.AbstractClientPlayer (written from the mod's callers).
package net.minecraft.client.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    private ResourceLocation skin;

    public AbstractClientPlayer(net.minecraft.client.multiplayer.ClientLevel level, com.mojang.authlib.GameProfile profile) {
        super(level, profile);
    }

    /** getSkinTextureLocation; the default skin until one is set */
    public ResourceLocation m_108560_() {
        if (skin == null)
            skin = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
        return skin;
    }

    public void setSkinTextureLocation(ResourceLocation skin) {
        this.skin = skin;
    }

    private String modelName = "default";

    /** getModelName: "default" (wide arms) unless set to "slim" */
    public String m_108564_() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
