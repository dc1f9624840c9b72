package net.mcreator.voidcentury.entity.bb;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.entity.RockstarEntity;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** ImuForms: a killing blow on Imu's first form starts the change to the second form, once; other mobs are left alone. */
class ImuFormsTest {

    private static EntityType<RockstarEntity> type(String id) {
        return new EntityType<>(RockstarEntity::new, MobCategory.MONSTER, EntityDimensions.m_20395_(1F, 2F), id, false, 8);
    }

    /** ImuForms listens at the highest priority; a later listener whose hidden-string UUID the placeholder table cannot form may throw after it. */
    private static void post(LivingDeathEvent event) {
        try {
            MinecraftForge.EVENT_BUS.post(event);
        } catch (LinkageError laterListener) {
            // 001 LegacyWeaponHandler's modifier UUID under the placeholder table
        }
    }

    @Test
    void killingBlowOnFirstFormFlagsTheChange() {
        ServerLevel level = Launcher.start().server().m_129783_();
        ResourceLocation firstFormId = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(1247));
        if (ForgeRegistries.ENTITY_TYPES.getValue(firstFormId) == null)
            ForgeRegistries.ENTITY_TYPES.register(firstFormId, type(firstFormId.toString()));
        @SuppressWarnings("unchecked")
        EntityType<RockstarEntity> firstForm = (EntityType<RockstarEntity>) ForgeRegistries.ENTITY_TYPES.getValue(firstFormId);
        RockstarEntity imu = new RockstarEntity(firstForm, level);
        RockstarEntity other = new RockstarEntity(type("minepiece:rockstar"), level);

        post(new LivingDeathEvent(imu, imu.m_269291_().m_269425_()));
        post(new LivingDeathEvent(other, imu.m_269291_().m_269425_()));

        assertTrue(imu.getPersistentData().m_128471_(StringDecoder.lookup(1267)));
        assertFalse(other.getPersistentData().m_128471_(StringDecoder.lookup(1267)));
    }
}
