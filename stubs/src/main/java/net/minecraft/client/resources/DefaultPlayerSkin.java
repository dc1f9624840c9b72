// Stand-in for net.minecraft.client.resources.DefaultPlayerSkin (written from the mod's callers): the two default skins.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    private static final ResourceLocation ALEX = new ResourceLocation("minecraft", "textures/entity/player/slim/alex.png");

    /** getDefaultSkin: the generic skin */
    public static ResourceLocation m_118626_() {
        return STEVE;
    }

    /** getDefaultSkin(UUID): the default skin a player of that id gets (odd hash: the slim one) */
    public static ResourceLocation m_118627_(UUID id) {
        return (id.hashCode() & 1) == 1 ? ALEX : STEVE;
    }
}
