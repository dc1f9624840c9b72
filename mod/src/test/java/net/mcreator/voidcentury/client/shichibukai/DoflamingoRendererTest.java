/*
 * Builds the renderer registered for the doflamingo entity type and checks its scale height and
 * how its head follows the look direction. A bone named by StringDecoder.lookup(168) is registered
 * with the model's animation processor. setCustomAnimations then runs with entity model data that
 * gives a net head yaw of 90 and a head pitch of 45 degrees. The bone's rotations must equal those
 * angles in radians, with pitch on X and yaw on Y.
 */
package net.mcreator.voidcentury.client.shichibukai;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.support.AnimatedProcedureMob;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.client.event.EntityRenderersEvent;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.data.EntityModelData;
import standin.launcher.Launcher;

/** DoflamingoRenderer: registered for its entity type; its model turns the head bone to where the entity looks. */
class DoflamingoRendererTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void registeredAndHeadFollowsLook() {
        Launcher.start();
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        Launcher.loadedMod().container().getEventBus().post(event);
        // The registered provider is a raw type, which is why the warnings are suppressed;
        // m_174009_ builds the renderer from a bare context.
        DoflamingoRenderer renderer = (DoflamingoRenderer) ((EntityRendererProvider) event.getRenderers()
                .get(VoidCenturyModEntities.doflamingo.get())).m_174009_(new EntityRendererProvider.Context());
        // The scale height must equal the renderer's own SCALE constant.
        assertEquals(DoflamingoRenderer.SCALE, renderer.getScaleHeight());

        // The bone has to carry the same name the model uses for its head, or setCustomAnimations
        // would leave it untouched.
        GeoBone head = new GeoBone(StringDecoder.lookup(168));
        renderer.getGeoModel().getAnimationProcessor().registerBone(head);
        // There is no animatable, and the limb swing, swing amount and partial tick are all 0;
        // only the model data set next matters.
        AnimationState<AnimatedProcedureMob> state = new AnimationState<>(null, 0F, 0F, 0F, false);
        state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(false, false, 90F, 45F));
        renderer.getGeoModel().setCustomAnimations(null, 0L, state);
        // 0.017453292 is π/180, so 45° gives about 0.7854 radians on X and 90° gives about 1.5708
        // on Y, each within 1e-6.
        assertEquals(45F * 0.017453292F, head.getRotX(), 1e-6);
        assertEquals(90F * 0.017453292F, head.getRotY(), 1e-6);
    }
}
