// Stand-in for net.minecraft.client.resources.DefaultPlayerSkin (written from the mod's callers): the default skin.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final ResourceLocation STEVE = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");

    /** getDefaultSkin: the generic skin */
    public static ResourceLocation m_118626_() {
        return STEVE;
    }

    /** getDefaultSkin(UUID): the default skin of a player of that id (here the one generic skin) */
    public static ResourceLocation m_118627_(UUID id) {
        // Ignores the id; Minecraft picks a default skin from its hash.
        return STEVE;
    }
}
