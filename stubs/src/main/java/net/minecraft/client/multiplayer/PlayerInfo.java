// Stand-in for net.minecraft.client.multiplayer.PlayerInfo (written from the mod's callers): an entry of the client's player list.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    /** getProfile */
    public GameProfile m_105312_() {
        return profile;
    }

    /** getSkinLocation: no skin is downloaded here, so the player's default skin */
    public net.minecraft.resources.ResourceLocation m_105337_() {
        return net.minecraft.client.resources.DefaultPlayerSkin.m_118627_(profile.getId());
    }
}
