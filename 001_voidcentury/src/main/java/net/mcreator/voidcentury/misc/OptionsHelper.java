/*
 * Client-side check for whether an attack input counts as blocked: an options check on the client
 * must return true, and the player must not be targeting. Targeting combines the entity the client
 * reports with an optional check against another mod. That check is resolved by reflection once,
 * when ModChecker is first loaded.
 */
package net.mcreator.voidcentury.misc;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.ModList;

public final class OptionsHelper {
    private OptionsHelper() {
    }

    public static boolean isAttackBlocked() {
        return Minecraft.m_91087_().f_91066_.m_92176_().m_90612_() && !isTargetingEntity();
    }

    public static boolean isTargetingEntity() {
        Minecraft mc = Minecraft.m_91087_();
        Entity crosshair = mc.m_91288_();
        // True while the camera follows an entity other than the local player, or when the optional mod check says so.
        return crosshair != null && crosshair != mc.f_91074_ || ModChecker.optionalCheck.getAsBoolean();
    }

    static final class ModChecker {
        private ModChecker() {
        }

        static final BooleanSupplier optionalCheck = createCheck();

        private static BooleanSupplier createCheck() {
            // When that mod is not loaded, the check is a constant false and no reflection runs.
            if (!ModList.get().isLoaded(StringTable.getString(437))) return () -> false;
            try {
                Class<?> ohClass = Class.forName(StringTable.getString(438));
                MethodHandle targeted = MethodHandles.publicLookup().findVirtual(ohClass, StringTable.getString(439),
                        MethodType.methodType(boolean.class)).bindTo(ohClass.getField(StringTable.getString(440)).get(null));
                return () -> {
                    try {
                        return (boolean) targeted.invokeExact();
                    } catch (Throwable t) {
                        // An error during the call becomes false, so a failure inside the other
                        // mod never reaches callers of isTargetingEntity.
                        return false;
                    }
                };
            } catch (ReflectiveOperationException | RuntimeException e) {
                // A failed lookup, such as a missing class, method or field, also falls back to a
                // constant false.
                return () -> false;
            }
        }
    }
}
