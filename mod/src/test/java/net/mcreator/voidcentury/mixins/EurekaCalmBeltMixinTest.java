/*
 * Registers an overworld stem that uses the One Piece noise settings and fires the
 * server-about-to-start handler so that OnePieceWorld picks it up. It then runs
 * EurekaCalmBeltMixin's forward-velocity hook on a fake ship at several z positions, starting each
 * time from a preset forward velocity of (4, 0, 2). The push is left as it is at z 2000, zeroed at
 * z 4100, and halved to (2, 0, 1) at z -100 once extraForceLinear is 1. The finally registers a
 * plain ChunkGenerator and fires the handler again, so later tests see an ordinary world.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import standin.launcher.Launcher;

/** In a One Piece world a Eureka ship in a calm belt loses its forward push (halved under extra force); on the Grand Line it keeps it. */
class EurekaCalmBeltMixinTest {

	@Test
	void aShipInTheCalmBeltIsBecalmed() throws Exception {
		MinecraftServer server = Launcher.start().server();
		startWith(server, new NoiseBasedChunkGenerator(new BiomeSource(), new Holder.Reference<>(OnePieceWorld.onePieceNoiseSettings, null)));
		try {
			// The hook is invoked on this instance, and the test later sets its extraForceLinear
			// field by reflection to reach the halving branch.
			EurekaCalmBeltMixin control = new EurekaCalmBeltMixin() {
			};
			var hook = BuiltMixinHooksTest.hook(EurekaCalmBeltMixin.class, "voidcentury$calmBelt");
			assertEquals(new Vector3d(4, 0, 2), forward(control, hook, 2000), "on the Grand Line");
			// Per the messages, z 2000 is on the Grand Line while z 4100 lies in a calm belt,
			// where with no extra force the whole push is removed.
			assertEquals(new Vector3d(0, 0, 0), forward(control, hook, 4100));
			var force = EurekaCalmBeltMixin.class.getDeclaredField("extraForceLinear");
			force.setAccessible(true);
			force.setDouble(control, 1);
			// With extraForceLinear at 1, a calm-belt position halves the push instead of zeroing
			// it, so (4, 0, 2) becomes (2, 0, 1).
			assertEquals(new Vector3d(2, 0, 1), forward(control, hook, -100));
		} finally {
			startWith(server, new ChunkGenerator(new BiomeSource()));
		}
	}

	private static Vector3d forward(EurekaCalmBeltMixin control, java.lang.reflect.Method hook, double z) throws Exception {
		// Only z varies between calls; x 0 and y 64 stay fixed, so each result depends on the z
		// position alone.
		ShipTransform transform = () -> new Vector3d(0, 64, z);
		PhysShip ship = new PhysShip() {
			public String getChunkClaimDimension() {
				return "minecraft:dimension:s1637";
			}

			public ShipTransform getTransform() {
				return transform;
			}

			public long getId() {
				return 1;
			}

			public org.joml.Vector3dc getVelocity() {
				return new Vector3d();
			}

			public double getMass() {
				return 1;
			}

			public void setBuoyantFactor(double factor) {
			}

			public void applyInvariantForce(org.joml.Vector3dc force) {
			}
		};
		// Cancellable and preset with (4, 0, 2), so the value read back is either that preset left
		// untouched or whatever the hook set.
		CallbackInfoReturnable<Vector3d> cir = new CallbackInfoReturnable<>("getPlayerForwardVel", true, new Vector3d(4, 0, 2));
		hook.invoke(control, null, ship, cir);
		return cir.getReturnValue();
	}

	private static void startWith(MinecraftServer server, ChunkGenerator overworld) {
		((MappedRegistry<LevelStem>) server.m_206579_().<LevelStem>m_175515_(Registries.f_256862_)).register(LevelStem.f_63971_, new LevelStem(overworld));
		OnePieceWorld.onAboutToStart(new ServerAboutToStartEvent(server));
	}
}
