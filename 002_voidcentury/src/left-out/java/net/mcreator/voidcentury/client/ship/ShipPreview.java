/*
 * Handles client-side placement of ship capsule items. It keeps a preview rotation in quarter
 * turns, draws a wireframe of where the ship would appear, and asks the server to deploy it.
 * useShipItem either advances the rotation when the player sneaks or raycasts to a target block
 * and sends a ShipRotatePacket with the hand, X, Z and rotation. onScroll lets the wheel turn the
 * rotation while a capsule is held. onRender uses the same raycast to size a box from the rotated
 * ship dimensions and colours it with isShipSpotClear's sea-level water sampling. One static
 * rotation is shared by all these paths and by every capsule, so the server receives the angle the
 * preview last showed.
 */
package net.mcreator.voidcentury.client.ship;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.ShipCapsuleItem;
import net.mcreator.voidcentury.ability.ShipData;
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

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT, modid = "voidcentury")
public final class ShipPreview {

	private ShipPreview() {
	}

	/**
	 * Holds a quarter-turn count from 0 to 3. Every update masks it with & 3, and the chat message
	 * shows it as rotation × 90 degrees.
	 */
	private static int rotation = 0;

	/**
	 * The main hand is checked first, so if both hands hold capsules the main-hand one wins; with
	 * neither, the empty stack is returned.
	 */
	private static ItemStack findHeldShipStack(Player player) {
		if (player.m_21205_().m_41720_() instanceof ShipCapsuleItem)
			return player.m_21205_();
		if (player.m_21206_().m_41720_() instanceof ShipCapsuleItem)
			return player.m_21206_();
		return ItemStack.f_41583_;
	}

	/** Bloc vise dans le monde (raycast fluides compris), ou null. */
	private static BlockPos getTargetBlockPos(Player player, float partialTicks) {
		// The 96-block reach is far beyond normal interaction range, so distant sea surfaces can
		// be targeted.
		HitResult hit = player.m_19907_(96.0D, partialTicks, true);
		// The type check is needed because a miss can still come back as a BlockHitResult.
		if (hit instanceof BlockHitResult block && hit.m_6662_() != HitResult.Type.MISS)
			return block.m_82425_();
		return null;
	}

	/** Vrai si au moins 80 % des points de l'empreinte (un tous les 3 blocs) sont de l'eau libre au niveau de la mer. */
	private static boolean isShipSpotClear(Player player, ShipData.Ship ship, BlockPos center) {
		int[] dims = ShipData.getRotatedSize(ship, rotation);
		int water = 0;
		int total = 0;
		BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
		// The range starts at -w/2 and runs up to w - w/2, so it spans exactly w cells around the
		// center. For example, w = 10 samples dx = -5, -2, 1, 4, and w = 7 samples -3, 0, 3.
		for (int dx = -dims[0] / 2; dx < dims[0] - dims[0] / 2; dx += 3) {
			for (int dz = -dims[1] / 2; dz < dims[1] - dims[1] / 2; dz += 3) {
				total++;
				// Eau au niveau de la mer (y 62) et air juste au-dessus (y 63).
				if (player.m_9236_().m_6425_(mutable.m_122178_(center.m_123341_() + dx, 62, center.m_123343_() + dz))
						.m_205070_(FluidTags.f_13131_)
						&& player.m_9236_().m_8055_(mutable.m_122178_(center.m_123341_() + dx, 63, center.m_123343_() + dz))
								.m_60795_()) {
					water++;
				}
			}
		}
		// For example, 12 samples need at least 9.6, so 10 must be water. When the dimensions give
		// no samples, total is 0 and the spot counts as not clear.
		return total > 0 && water >= total * 0.8;
	}

	/**
	 * Clic droit = deployer, accroupi + clic droit = tourner.
	 * Le bateau apparait la ou on vise.
	 */
	public static void useShipItem(Player player, InteractionHand hand) {
		// The id comes from the stack in the hand actually used, and an unknown or missing id does
		// nothing.
		ShipData.Ship ship = ShipData.findById(ShipCapsuleItem.getShipId(player.m_21120_(hand)));
		if (ship == null)
			return;

		if (player.m_6144_()) {
			// Each sneak-use adds a quarter turn, and the mask wraps 3 back to 0.
			rotation = (rotation + 1) & 3;
			player.m_5661_(Component.m_237110_("voidcentury.ship.rotated", rotation * 90)
					.m_130940_(ChatFormatting.AQUA), true);
			return;
		}

		// A partial tick of 1.0 raycasts from the player's end-of-tick position, since no frame
		// interpolation applies here.
		BlockPos center = getTargetBlockPos(player, 1.0F);
		if (center == null) {
			player.m_5661_(Component.m_237115_("voidcentury.ship.look_sea")
					.m_130940_(ChatFormatting.RED), true);
			return;
		}

		// Only X and Z of the target are sent, along with whether the offhand was used and the
		// current rotation.
		VoidCenturyMod.PACKET_HANDLER.sendToServer(new ShipData.ShipRotatePacket(
				hand == InteractionHand.OFF_HAND, center.m_123341_(), center.m_123343_(), rotation));
	}

	/** Molette + Ctrl = tourne la capsule en prevision, le bateau suit le regard. */
	@SubscribeEvent
	public static void onScroll(InputEvent.MouseScrollingEvent event) {
		Minecraft minecraft = Minecraft.m_91087_();
		Player player = minecraft.f_91074_;
		if (player == null || minecraft.f_91080_ != null || !Screen.m_96637_())
			return;

		ItemStack stack = findHeldShipStack(player);
		// A zero delta is ignored so the message and cancellation only happen on real wheel
		// movement.
		if (ShipData.findById(ShipCapsuleItem.getShipId(stack)) == null || event.getScrollDelta() == 0)
			return;

		// Scrolling up adds 1. Scrolling down adds 3, which under & 3 is the same as subtracting
		// 1, so 0 scrolled down becomes 3.
		rotation = (rotation + (event.getScrollDelta() > 0 ? 1 : 3)) & 3;
		player.m_5661_(Component.m_237110_("voidcentury.ship.rotated", rotation * 90)
				.m_130940_(ChatFormatting.AQUA), true);
		// Cancelling stops the same scroll from also reaching vanilla handling such as hotbar slot
		// switching.
		event.setCanceled(true);
	}

	/** Encadrement filaire du bateau a deployer (vert = emplacement libre sur l'eau, rouge sinon). */
	@SubscribeEvent
	public static void onRender(RenderLevelStageEvent event) {
		// The event fires once per render stage, so drawing is limited to this one stage to avoid
		// drawing the box several times per frame.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS)
			return;

		Minecraft minecraft = Minecraft.m_91087_();
		LocalPlayer player = minecraft.f_91074_;
		if (player == null)
			return;

		ShipData.Ship ship = ShipData.findById(ShipCapsuleItem.getShipId(findHeldShipStack(player)));
		if (ship == null)
			return;

		BlockPos center = getTargetBlockPos(player, event.getPartialTick());
		if (center == null)
			return;

		int[] dims = ShipData.getRotatedSize(ship, rotation);
		// This uses the same halving as the sampling loop, so the drawn box covers exactly the
		// cells that were tested.
		int minX = center.m_123341_() - dims[0] / 2;
		int minZ = center.m_123343_() - dims[1] / 2;
		// For example, a ship with depthBelow 3 and height 10 gets a box from y 59 to y 69.
		int baseY = 62 - ship.getDepthBelow();
		AABB box = new AABB(minX, baseY, minZ, minX + dims[0], baseY + ship.getHeight(), minZ + dims[1]);

		boolean clear = isShipSpotClear(player, ship, center);
		// Green means the spot is clear and red means blocked; blue is fixed at 0.3 for both.
		float r = clear ? 0.3F : 1.0F;
		float g = clear ? 1.0F : 0.25F;
		float b = 0.3F;

		Vec3 cam = event.getCamera().m_90583_();
		PoseStack poseStack = event.getPoseStack();
		poseStack.m_85836_();
		// The box is in world coordinates, so the stack is shifted by the negative camera position
		// to draw it relative to the view.
		poseStack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);

		MultiBufferSource.BufferSource buffer = minecraft.m_91269_().m_110104_();
		VertexConsumer consumer = buffer.m_6299_(RenderType.m_110504_());
		LevelRenderer.m_109646_(poseStack, consumer, box, r, g, b, 1.0F);
		// Empreinte de la surface d'eau au niveau de la mer.
		LevelRenderer.m_109646_(poseStack, consumer, new AABB(minX, 63.0D, minZ,
				minX + dims[0], 63.02D, minZ + dims[1]), 0.3F, 0.7F, 1.0F, 1.0F);
		// The line batch is flushed before the pose is popped, so the vertices are drawn with the
		// camera offset still applied.
		buffer.m_109912_(RenderType.m_110504_());

		// Pairs with the push above so that later renderers receive the pose stack unchanged.
		poseStack.m_85849_();
	}
}
