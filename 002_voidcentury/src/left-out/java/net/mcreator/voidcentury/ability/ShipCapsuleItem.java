package net.mcreator.voidcentury.ability;

import java.util.List;

import net.mcreator.voidcentury.client.ship.ShipPreview;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * An item holding a ship, identified by the id stored in its {@code VCShip} tag. Using it on the
 * client opens the ship preview.
 */
public class ShipCapsuleItem extends Item {

    public static final String SHIP_TAG = "VCShip";

    public ShipCapsuleItem(Properties properties) {
        // Capsules never stack (maximum of one) and show rare rarity.
        super(properties.m_41487_(1).m_41497_(Rarity.RARE));
    }

    /**
     * The ship id stored in the stack's tag, or an empty string if the stack has no tag.
     */
    public static String getShipId(ItemStack stack) {
        // A stack with a tag but no VCShip entry also gives the empty string.
        return stack.m_41782_() ? stack.m_41783_().m_128461_(SHIP_TAG) : "";
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // An unknown or empty id gives no ship, and the item keeps its default name.
        ShipRegistry.ShipData ship = ShipRegistry.find(getShipId(stack));
        return ship == null ? super.m_7626_(stack)
                : Component.m_237110_("item.voidcentury.ship_capsule.named", ship.getName());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The preview is opened only on the client; the server does no work for this use.
        if (level.m_5776_())
            previewShip(player, hand);
        // The result is success on the client and consume on the server, and the stack is returned
        // unchanged.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }

    // Kept in a client-only method so that client classes are not loaded on the server.
    @OnlyIn(Dist.CLIENT)
    private static void previewShip(Player player, InteractionHand hand) {
        ShipPreview.useShipItem(player, hand);
    }

    @Override
    public void m_7373_(ItemStack stack, Level world, List<Component> list, TooltipFlag flag) {
        ShipRegistry.ShipData ship = ShipRegistry.find(getShipId(stack));
        if (ship != null)
            list.add(Component.m_237110_("item.voidcentury.ship_capsule.size",
                    ship.getWidth(), ship.getDepth(), ship.getHeight())
                    .m_130940_(ChatFormatting.DARK_GRAY));
        list.add(Component.m_237115_("item.voidcentury.ship_capsule.description_0").m_130940_(ChatFormatting.GRAY));
    }
}
