package net.mcreator.voidcentury.misc;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Hides the player's left arm while ScabbardLayer asks for it:
//   * third person: the left arm parts are made invisible in RenderLivingEvent.Pre and
//     restored in RenderLivingEvent.Post
//   * first person: RenderArmEvent for the left arm is canceled
@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class ScabbardModelHider {

    public static final float HELD_OFFSET_HIGH =
            0.58f;
    public static final float HELD_OFFSET_LOW =
            0.52f;

    private ScabbardModelHider() {}

    // The local player is checked through the gear effect (amplifier 1), other players through ScabbardLayer.
    public static boolean isScabbardEquipped(net.minecraft.world.entity.LivingEntity player) {
        if (!(player instanceof net.minecraft.world.entity.player.Player)) return false;
        // Identity check against the client's own player.
        if (player == net.minecraft.client.Minecraft.m_91087_().f_91074_) {
            var eff = player.m_21124_(net.mcreator.voidcentury.support.PlayerSkillHelper.getGearEffect());
            return eff != null && eff.m_19564_() == 1;
        }
        return net.mcreator.voidcentury.client.ScabbardLayer.isScabbardEquippedRemote(player);
    }

    // Saved entries: {model, parts, previous visibility flags}
    private static final ThreadLocal<java.util.ArrayDeque<Object[]>> savedModelStates =
            ThreadLocal.withInitial(java.util.ArrayDeque::new);

    private static net.minecraft.client.model.geom.ModelPart[] getModelParts(
            HumanoidModel<?> model) {
        if (model instanceof PlayerModel<?> playerModel) {
            // Left arm plus its sleeve layer.
            return new net.minecraft.client.model.geom.ModelPart[] {
                playerModel.f_102812_, playerModel.f_103374_
            };
        }
        // Other humanoid models only get the arm part.
        return new net.minecraft.client.model.geom.ModelPart[] {model.f_102812_};
    }

    /**
     * Runs last so a handler that cancels the render first leaves the parts untouched, since no
     * Post would follow to restore them.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        if (!(event.getEntity() instanceof net.minecraft.world.entity.player.Player player)) return;
        if (!net.mcreator.voidcentury.client.ScabbardLayer.shouldHideLeftArm(player)) return;
        if (!(event.getRenderer().m_7200_() instanceof HumanoidModel<?> model)) return;
        net.minecraft.client.model.geom.ModelPart[] parts = getModelParts(model);
        // Saves the previous flags rather than assuming true, so parts another handler already hid
        // stay hidden after Post.
        boolean[] saved = new boolean[parts.length];
        for (int i = 0; i < parts.length; i++) {
            saved[i] = parts[i].f_104207_;
            parts[i].f_104207_ = false; // hides the part and its children
        }
        // Entries are per thread and stacked, so renders nested inside one another unwind in
        // order; Post matches them by model identity.
        savedModelStates.get().push(new Object[] {model, parts, saved});
    }

    // Pops up to and including this model's entry, so entries whose Post event never came are dropped.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
        java.util.ArrayDeque<Object[]> stack = savedModelStates.get();
        var renderer = event.getRenderer().m_7200_();
        // Without this check the loop below would pop an empty deque and throw.
        if (stack.stream().noneMatch(state -> state[0] == renderer)) return; // not hidden by onRenderPre
        Object[] saved;
        do {
            saved = stack.pop();
        } while (saved[0] != renderer);
        net.minecraft.client.model.geom.ModelPart[] parts =
                (net.minecraft.client.model.geom.ModelPart[]) saved[1];
        boolean[] visible = (boolean[]) saved[2];
        for (int i = 0; i < parts.length; i++) {
            parts[i].f_104207_ = visible[i];
        }
    }

    @SubscribeEvent
    public static void onRenderArm(net.minecraftforge.client.event.RenderArmEvent event) {
        // Only the left arm is canceled; the right arm still renders.
        if (event.getArm() == HumanoidArm.LEFT
                && net.mcreator.voidcentury.client.ScabbardLayer.shouldHideLeftArm(event.getPlayer())) {
            // Skip the first-person left arm.
            event.setCanceled(true);
        }
    }
}
