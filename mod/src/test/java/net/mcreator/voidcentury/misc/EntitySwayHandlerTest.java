/*
 * Calls GeoClothMixin's private static voidcentury$cloth by reflection on a chain bone. drawArmour
 * wraps each call in the render-tick start and the armour pre and post events, then returns the
 * pose matrix the call left. Five frames, 20 ms apart, each moving the player 0.1 along z, must
 * end with a matrix other than the identity. With an entity render event posted after the armour
 * one, or with the sway switch off, the matrix must stay the identity. The switch is a shared
 * client config value, so finally sets it back on.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.lang.reflect.Method;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.VoidCenturyClientConfig;
import net.mcreator.voidcentury.mixins.GeoClothMixin;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.event.GeoRenderEvent;
import standin.launcher.Launcher;

/**
 * Cloth sway: while a player's GeckoLib armour is drawn, GeoClothMixin turns its chain bones by the wearer's motion;
 * inside an entity's own render, or with the sway switch off, bones keep their pose.
 */
class EntitySwayHandlerTest {

    @Test
    void wornChainBonesSwayWhenTheWearerMoves() throws Exception {
        ServerPlayer player = Launcher.start().player();
        // getDeclaredMethod needs the exact parameter types, so any change to the mixin method's
        // signature fails here with NoSuchMethodException.
        Method cloth = GeoClothMixin.class.getDeclaredMethod("voidcentury$cloth", PoseStack.class,
                software.bernie.geckolib.core.animatable.model.CoreGeoBone.class,
                org.spongepowered.asm.mixin.injection.callback.CallbackInfo.class);
        // setAccessible allows the private method to be invoked, and null works as the receiver
        // because the method is static.
        cloth.setAccessible(true);
        GeoBone chain = new GeoBone(null, StringTable.getString(309));
        // The first draw, at a fixed place, sets the position the later frames move away from.
        player.m_7678_(0, 64, 0, 0, 0);
        drawArmour(player, cloth, chain);
        Matrix4f swayed = null;
        for (int frame = 0; frame < 5; frame++) {
            Thread.sleep(20);
            player.m_7678_(0, 64, player.m_20189_() + 0.1, 0, 0);
            swayed = drawArmour(player, cloth, chain);
        }
        // Only the last frame's matrix is compared; new Matrix4f() is the identity, the pose of an
        // untouched bone.
        assertNotEquals(new Matrix4f(), swayed, "walking forward swings the chain");

        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0));
        MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Armor.Pre(player));
        // Entity.Pre comes after Armor.Pre with no Armor.Post between them, so the armour is still
        // open when the entity render starts, and the bone must still keep its pose.
        MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Entity.Pre(player));
        PoseStack inside = new PoseStack();
        cloth.invoke(null, inside, chain, null);
        assertEquals(new Matrix4f(), inside.m_85850_().m_252922_(), "an entity's own model does not sway");

        VoidCenturyClientConfig.SWAY.set(false);
        try {
            assertEquals(new Matrix4f(), drawArmour(player, cloth, chain), "sway switched off");
        } finally {
            VoidCenturyClientConfig.SWAY.set(true);
        }
    }

    /** One frame: the armour piece is drawn on the player and the bone rotated, as GeckoLib does. */
    private static Matrix4f drawArmour(ServerPlayer player, Method cloth, GeoBone bone) throws Exception {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0));
        MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Armor.Pre(player));
        PoseStack pose = new PoseStack();
        cloth.invoke(null, pose, bone, null);
        // Armor.Post closes the armour render, so the next frame, or the entity-render check,
        // starts outside it.
        MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Armor.Post(player));
        return pose.m_85850_().m_252922_();
    }
}
