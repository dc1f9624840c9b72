/*
 * Shows on the client where a held ship item would be placed, and lets the player turn and place
 * it. All handlers share one static rotation value, counted in quarter turns. A sneaking use or
 * control plus the mouse wheel changes it. onRender draws the footprint box for it each frame and
 * checks the water under that box, and useShipItem sends it to the server together with the target
 * x and z. Ship data comes from ClientEvents by the id stored on the item, and nothing happens
 * when that lookup returns null.
 */
package net.mcreator.voidcentury.client.ship;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.ClientEvents;
import net.mcreator.voidcentury.support.ClientEvents.ShipInfo;
import net.mcreator.voidcentury.support.ShipItem;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side placement preview: a line box where the targeted block would put the ship,
 * rotation by sneaking use or control + mouse wheel, and the placement packet to the server.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ShipPreview {
    private ShipPreview() {}

    /** Preview rotation in quarter turns (0-3). */
    private static int rotation = 0;

    /** The ship-item stack in hand, whichever hand. */
    private static ItemStack findShipItemStack(Player player) {
        // The main hand is checked first, so it wins when both hands hold a ship item.
        if (player.m_21205_().m_41720_() instanceof ShipItem) return player.m_21205_();
        if (player.m_21206_().m_41720_() instanceof ShipItem) return player.m_21206_();
        return ItemStack.f_41583_;
    }

    /**
     * Block the player is looking at within 96 blocks, fluids included; null on a miss.
     */
    private static BlockPos raycastTargetBlock(Player player, float partialTick) {
        double reach = 96.0;
        HitResult hit = player.m_19907_(reach, partialTick, true);
        // A miss still comes back as a BlockHitResult, so the type check alone would let the miss
        // position through; the MISS test filters it out.
        if (hit instanceof BlockHitResult blockHit && hit.m_6662_() != HitResult.Type.MISS)
            return blockHit.m_82425_();
        return null;
    }

    /** True when at least 80% of the sampled footprint columns have water at y 62 and air at y 63. */
    private static boolean canPlaceShip(Player player, ShipInfo info, BlockPos center) {
        // The footprint is the width along x followed by the depth along z, for the same rotation
        // that onRender draws.
        int[] footprint = ClientEvents.computeFootprint(info, rotation);
        int samples = 0, water = 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        // Samples every third column of a footprint centred on the target. For a width of 10, ox
        // runs -5, -2, 1, 4, starting at the same left edge as the drawn box; columns between the
        // last step and the far edge are not sampled.
        for (int ox = -footprint[0] / 2; ox < footprint[0] - footprint[0] / 2; ox += 3) {
            for (int oz = -footprint[1] / 2; oz < footprint[1] - footprint[1] / 2; oz += 3) {
                samples++;

                // Heights 62 and 63 are fixed, so the check ignores the y of the target block.
                // Reusing one cursor works because each m_122178_ call sets it, and the first test
                // finishes before the second call moves it.
                if (player.m_9236_().m_6425_(cursor.m_122178_(center.m_123341_() + ox, 62, center.m_123343_() + oz)).m_205070_(FluidTags.f_13131_)
                        && player.m_9236_().m_8055_(cursor.m_122178_(center.m_123341_() + ox, 63, center.m_123343_() + oz)).m_60795_())
                    water++;
            }
        }

        // The samples > 0 guard makes an empty footprint fail rather than pass on 0 >= 0. With 12
        // samples, 10 must pass, because 9 is below 9.6.
        return samples > 0 && water >= samples * 0.8;
    }

    /** Using the ship item: sneaking rotates, otherwise the placement packet is sent to the server. */
    public static void useShipItem(Player player, InteractionHand hand) {
        // The ship is read from the hand that was actually used, not through findShipItemStack.
        ShipInfo info = ClientEvents.findShipInfo(ShipItem.getShipId(player.m_21120_(hand)));
        if (info == null) return;
        if (player.m_6144_()) {
            // & 3 wraps 3 back to 0, so the message shows 0, 90, 180 or 270 degrees.
            rotation = (rotation + 1) & 3;
            player.m_5661_(Component.m_237110_(StringDecoder.lookup(952), rotation * 90).m_130940_(ChatFormatting.AQUA), true);
            return;
        }
        // A partial tick of 1.0 casts from the player's current eye position, with no
        // interpolation.
        BlockPos target = raycastTargetBlock(player, 1.0f);
        if (target == null) {
            player.m_5661_(Component.m_237115_(StringDecoder.lookup(953)).m_130940_(ChatFormatting.RED), true);
            return;
        }
        // Only x and z go to the server, along with the hand flag and the rotation. canPlaceShip
        // is not called here, so the green or red preview is the only hint the player gets before
        // sending.
        VoidCenturyMod.PACKET_HANDLER.sendToServer(new ClientEvents.ShipPlacePacket(hand == InteractionHand.OFF_HAND, target.m_123341_(),
                target.m_123343_(), rotation));
    }

    @SubscribeEvent
    public static void onScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // Nothing happens while any screen is open, so scrolling in menus is left alone.
        if (player == null || mc.f_91080_ != null) return;
        if (Screen.m_96637_() && ClientEvents.findShipInfo(ShipItem.getShipId(findShipItemStack(player))) != null
                && event.getScrollDelta() != 0) {
            // Scrolling up adds 1, and scrolling down adds 3, which under & 3 equals minus 1. From
            // 0, a downward scroll gives 3, shown as 270.
            rotation = (rotation + (event.getScrollDelta() > 0 ? 1 : 3)) & 3;
            player.m_5661_(Component.m_237110_(StringDecoder.lookup(952), rotation * 90).m_130940_(ChatFormatting.AQUA), true);
            // Cancelling stops the same scroll from also changing the selected hotbar slot.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRender(net.minecraftforge.client.event.RenderLevelStageEvent event) {
        // This event fires once per render stage each frame, so filtering to one stage draws the
        // box only once.
        if (event.getStage() != net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
            return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        ShipInfo info = ClientEvents.findShipInfo(ShipItem.getShipId(findShipItemStack(player)));
        if (info == null) return;
        BlockPos target = raycastTargetBlock(player, event.getPartialTick());
        if (target == null) return;

        int[] footprint = ClientEvents.computeFootprint(info, rotation);
        // The origin subtracts half the footprint, as canPlaceShip's loops do. A target x of 100
        // with width 10 gives a box from 95 to 105.
        int originX = target.m_123341_() - footprint[0] / 2;
        int originZ = target.m_123343_() - footprint[1] / 2;
        // The box bottom sits baseOffset below water level 62 and rises by the ship height,
        // whatever the target's y.
        int originY = 62 - info.baseOffset();
        AABB box = new AABB(originX, originY, originZ, originX + footprint[0], originY + info.height(), originZ + footprint[1]);
        boolean valid = canPlaceShip(player, info, target);

        Vec3 camera = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        // The pose stack is relative to the camera while the boxes use world coordinates, so the
        // camera position is subtracted. The push above and the pop below keep this translation
        // from leaking into later rendering.
        pose.m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_);
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        VertexConsumer lines = buffers.m_6299_(RenderType.m_110504_());

        // ship volume (green = placeable, red = blocked) + a flat box at the water surface
        LevelRenderer.m_109646_(pose, lines, box, valid ? 0.3f : 1.0f, valid ? 1.0f : 0.25f, 0.3f, 1.0f);
        LevelRenderer.m_109646_(pose, lines, new AABB(originX, 63.0,
                originZ, originX + footprint[0], 63.02, originZ + footprint[1]),
                0.3f, 0.7f, 1.0f, 1.0f);

        // Ending the lines batch draws both boxes now, before the pose is popped.
        buffers.m_109912_(RenderType.m_110504_());
        pose.m_85849_();
    }
}
