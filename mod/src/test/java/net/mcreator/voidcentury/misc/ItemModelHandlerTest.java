/*
 * Posts two model events on the mod bus in the order model loading would. First it collects extra
 * model registrations; then it lets the handler replace the item's baked model in the map. The
 * replacement's overrides return the alternate baked model when the stack's tag holds an int under
 * the colour key, and the replacement itself otherwise.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import standin.launcher.Launcher;

/** The coloured item's model: a stack with a chosen colour resolves to the alternate model, one without keeps the original. */
class ItemModelHandlerTest {

    @Test
    void colouredStacksSwitchToTheAlternateModel() {
        Launcher.start();
        IEventBus modBus = Launcher.loadedMod().container().getEventBus();
        ResourceLocation alternate = new ResourceLocation("s72", "s812");
        ModelEvent.RegisterAdditional additional = new ModelEvent.RegisterAdditional();
        modBus.post(additional);
        assertTrue(additional.getRegistered().contains(alternate));

        ModelResourceLocation itemModel = new ModelResourceLocation(new ResourceLocation("s262", "s813"), "s811");
        // Two lambda models differ only by identity. assertSame compares identity alone, so their
        // empty contents do not matter.
        BakedModel original = () -> null;
        BakedModel coloured = () -> null;
        // The map is copied into a HashMap because Map.of is immutable, and the handler writes its
        // wrapped model back under the item's key.
        Map<ResourceLocation, BakedModel> models = new HashMap<>(Map.of(itemModel, original, alternate, coloured));
        modBus.post(new ModelEvent.ModifyBakingResult(models));
        BakedModel wrapped = models.get(itemModel);

        ItemStack stack = new ItemStack(Items.f_42416_);
        // Resolving overrides with no level, no entity and seed 0 on a stack without a tag must
        // give back the wrapper itself.
        assertSame(wrapped, wrapped.m_7343_().m_173464_(wrapped, stack, null, null, 0), "no colour: the original's overrides");
        // Any int under the colour key counts as a chosen colour, for example 0x3366FF. After
        // that, the same resolution must give the alternate model.
        stack.m_41784_().m_128405_("s809", 0x3366FF);
        assertSame(coloured, wrapped.m_7343_().m_173464_(wrapped, stack, null, null, 0));
    }
}
