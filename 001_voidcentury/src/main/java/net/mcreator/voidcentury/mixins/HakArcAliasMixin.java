/*
 * Rewrites registry key lookups inside two AI procedures from another mod so that certain entity
 * type keys are reported under a different key. Three source keys map to two targets, and two of
 * the sources share the same target. Every other lookup is returned unchanged.
 */
package net.mcreator.voidcentury.mixins;

import java.util.Map;

import net.mcreator.hakminepiece.procedures.AIKizaruBulletProcedure;
import net.mcreator.hakminepiece.procedures.AILuffy2Procedure;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.IForgeRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = {AILuffy2Procedure.class, AIKizaruBulletProcedure.class}, remap = false)
public class HakArcAliasMixin {

    // Map.of builds an immutable map and throws on duplicate keys when the class loads, so each
    // source key may appear only once.
    private static final Map<ResourceLocation, ResourceLocation> ALIAS = Map.of(
            new ResourceLocation(StringTable.getString(72), StringTable.getString(2172)), new ResourceLocation(StringTable.getString(262), StringTable.getString(3475)),
            new ResourceLocation(StringTable.getString(72), StringTable.getString(2171)), new ResourceLocation(StringTable.getString(262), StringTable.getString(3475)),
            new ResourceLocation(StringTable.getString(72), StringTable.getString(6063)), new ResourceLocation(StringTable.getString(262), StringTable.getString(2532)));

    @Redirect(method = "execute", remap = false, require = 0, at = @At(value = "INVOKE", remap = false, target = "Lnet/minecraftforge/registries/IForgeRegistry;getKey(Ljava/lang/Object;)Lnet/minecraft/resources/ResourceLocation;"))
    private static ResourceLocation voidcentury$alias(IForgeRegistry<Object> registry, Object value) {
        ResourceLocation key = registry.getKey(value);
        // Only EntityType values with a non-null key are looked up in the table; keys from other
        // registries and null results pass through as returned.
        return value instanceof EntityType && key != null ? ALIAS.getOrDefault(key, key) : key;
    }
}
