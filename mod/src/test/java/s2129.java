/*
 * Posts a MobEffectEvent.Remove on Forge's event bus and removes the effect only if no listener
 * cancelled the event. The && short-circuits, so a cancelled post leaves the effect in place and
 * returns false.
 */
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobEffectEvent;

/** Test stand-in for a class of the mod whose cooldown removals CooldownEffectHandler watches (its name starts with placeholder s2129): it removes an effect as removeEffect does, asking the bus first. */
public class s2129 {
    public static boolean remove(LivingEntity entity, MobEffect effect) {
        return !MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(entity, effect)) && entity.m_21195_(effect);
    }
}
