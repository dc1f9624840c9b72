package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.minepiece.entity.EntityGomuArmEntity;
import net.mcreator.voidcentury.misc.ClientInit;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;

/** With the other Gomu mod loaded and its setting chosen, the host's arm keeps its own texture (the owner is not asked: that needs the applied mixin). */
class GomuArmGear5MixinTest {

	@Test
	void otherModsSettingKeepsTheArmTexture() throws Exception {
		Launcher.start();
		String other = StringTable.getString(528);
		ModList.get().add(new ModContainer(other), Path.of(other));
		ClientInit.SECONDARY_MODE.set(ClientInit.ConfigMode.OTHER);
		try {
			Method handler = GomuArmGear5Mixin.class.getDeclaredMethod("voidcentury$gear5White", EntityGomuArmEntity.class, CallbackInfoReturnable.class);
			handler.setAccessible(true);
			ResourceLocation own = new ResourceLocation("minepiece", "textures/entities/gomu_arm.png");
			CallbackInfoReturnable<ResourceLocation> cir = new CallbackInfoReturnable<>("getTextureResource", true, own);
			handler.invoke(new GomuArmGear5Mixin() {}, new EntityGomuArmEntity(), cir);
			assertEquals(own, cir.getReturnValue());
		} finally {
			ClientInit.SECONDARY_MODE.set(ClientInit.ConfigMode.VOIDCENTURY);
			ModList.get().remove(other);
		}
	}
}
