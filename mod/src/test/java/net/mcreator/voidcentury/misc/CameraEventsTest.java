/*
 * Checks the riding camera across client ticks. The Minecraft instance gets a fresh LocalPlayer in
 * f_91074_ and the camera is set to first person. The player then rides a plain entity, then a
 * Mount. Each change is judged after one END-phase ClientTickEvent, and the rider's visibility is
 * judged by whether a RenderPlayerEvent.Pre comes back cancelled. The finally block leaves any
 * ride and ticks once more, so the handler sees no vehicle, before the player field is cleared for
 * later tests.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.launcher.Launcher;

/** The riding camera: mounting a rideable entity turns the view to the front and hides the rider; dismounting restores the view. */
class CameraEventsTest {

    /**
     * Adds nothing but the RideableEntity interface, so it differs from the plain vehicle only by
     * that marker, which is the one thing the camera check turns on.
     */
    static class Mount extends Entity implements RideableEntity {
        Mount(EntityType<?> type, ClientLevel level) {
            super(type, level);
        }
    }

    @Test
    void ridingSwitchesTheCameraAndBack() {
        Launcher.start();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel();
        LocalPlayer local = new LocalPlayer(level, new GameProfile(UUID.randomUUID(), "Dev"));
        mc.f_91074_ = local;
        // Both vehicles are built by constructor with this type, so the factory that returns null
        // is never called here.
        EntityType<Entity> type = EntityType.Builder.<Entity>m_20704_((t, l) -> null, MobCategory.MISC).m_20712_("mount");
        Entity plain = new Entity(type, level) {};
        try {
            // Setting first person before any ride gives a known view to compare against after the
            // dismount.
            mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
            local.m_20329_(plain);
            tick();
            assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_(), "a vehicle that is no RideableEntity changes nothing");
            local.m_8127_();
            local.m_20329_(new Mount(type, level));
            tick();
            assertEquals(CameraType.THIRD_PERSON_FRONT, mc.f_91066_.m_92176_());
            RenderPlayerEvent.Pre pre = new RenderPlayerEvent.Pre(local);
            MinecraftForge.EVENT_BUS.post(pre);
            assertTrue(pre.isCanceled(), "the rider is hidden");
            local.m_8127_();
            tick();
            assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
            RenderPlayerEvent.Pre after = new RenderPlayerEvent.Pre(local);
            MinecraftForge.EVENT_BUS.post(after);
            assertFalse(after.isCanceled());
        } finally {
            local.m_8127_();
            tick();
            mc.f_91074_ = null;
        }
    }

    /**
     * Each check follows exactly one END-phase client tick.
     */
    private static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
