package net.mcreator.voidcentury.misc;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

// This class manages how a custom item appears in the game.
// It swaps the item's model and tints it when the stack carries a color value.
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT, modid = "voidcentury")
public final class ItemModelHandler {
	// This is the location of the alternate model used for colored stacks.
	private static final ResourceLocation OVERRIDE_MODEL = new ResourceLocation(StringTable.getString(72), StringTable.getString(812));
	// This is the registry id of the item whose model and color are handled here.
	private static final ResourceLocation COLORED_ITEM_ID = new ResourceLocation(StringTable.getString(262), StringTable.getString(813));

	private ItemModelHandler() {
	}

	@SubscribeEvent
	public static void onRegister(ModelEvent.RegisterAdditional event) {
		// Without this registration the alternate model is not baked, and onBake would find it
		// null and change nothing.
		event.register(OVERRIDE_MODEL);
	}

	@SubscribeEvent
	public static void onBake(ModelEvent.ModifyBakingResult event) {
		ModelResourceLocation modelId = new ModelResourceLocation(COLORED_ITEM_ID, StringTable.getString(811));
		BakedModel wrapped = event.getModels().get(modelId);
		BakedModel overrideModel = event.getModels().get(OVERRIDE_MODEL);

		// Leave things alone if either model is missing.
		if (wrapped == null || overrideModel == null)
			return;

		ItemOverrides delegate = wrapped.m_7343_();
		ItemOverrides overrides = new ItemOverrides() {
			@Override
			public BakedModel m_173464_(BakedModel model, ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
				// A negative colorOf means no color, so only stacks with a value of 0 or more
				// switch to the alternate model.
				return ItemColorHelper.getColor(stack) >= 0 ? overrideModel : delegate.m_173464_(model, stack, level, entity, seed);
			}
		};

		// The wrapper passes everything through except the overrides, so uncolored stacks still
		// render with the original model.
		event.getModels().put(modelId, new BakedModelWrapper<BakedModel>(wrapped) {
			@Override
			public ItemOverrides m_7343_() {
				return overrides;
			}
		});
	}

	@SubscribeEvent
	public static void onColors(RegisterColorHandlersEvent.Item event) {
		Item item = ForgeRegistries.ITEMS.getValue(COLORED_ITEM_ID);

		// If the item is not in the registry, no color handler is added.
		if (item == null)
			return;

		// Only layer 0 is tinted. Returning -1 leaves other layers and uncolored stacks untinted.
		event.register((stack, layer) -> layer == 0 && ItemColorHelper.getColor(stack) >= 0 ? ItemColorHelper.getColor(stack) : -1, item);
	}

}
