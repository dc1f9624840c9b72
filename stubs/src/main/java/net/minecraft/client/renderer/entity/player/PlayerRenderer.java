// Stand-in for net.minecraft.client.renderer.entity.player.PlayerRenderer (written from the mod's callers): the player renderer, with the default or slim player model; nothing is drawn.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        // Adds no layers; Minecraft adds armor, held-item, arrow, cape, elytra and other layers
        // here.
        super(context, new PlayerModel<>(context.m_174023_(new ModelLayerLocation(slim ? "minecraft:player_slim" : "minecraft:player", "main")), slim), 0.5F);
    }

    /** getTextureLocation: the player's skin */
    @Override
    public net.minecraft.resources.ResourceLocation m_5478_(AbstractClientPlayer player) {
        return player.m_108560_();
    }
}
