/*
 * Calls the hooks of many small mixins one at a time, with the arguments and callback objects
 * their injections would pass, and checks the effect each leaves on tags, capabilities,
 * registries, static flags or the world. Each test starts from Launcher.start(), and any static
 * flag or rule it changes is put back in a finally block. The hook(Class, String) helper at the
 * bottom is shared with the package's other mixin tests; cancelled, ticks and startWith each serve
 * a single test here.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.minepiece.MinepieceMod;
import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.network.KeyTransformMessage;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.voidcentury.misc.ClientValueCache;
import net.mcreator.voidcentury.misc.SummonCooldowns;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.network.simple.SimpleChannel;
import net.mcreator.hakminepiece.network.HakminepieceModVariables;
import net.mcreator.voidcentury.misc.StringTable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.core.Holder;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.core.MappedRegistry;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Built mixins without a test before: their hooks called the way the injections call them. */
class BuiltMixinHooksTest {

	@Test
	void staleTickListsOverSixtyFourAreDroppedBeforeTheChunkLoads() throws Exception {
		Launcher.start();
		CompoundTag chunk = new CompoundTag();
		// A list of 65 entries and one of exactly 64 sit side by side so the limit is checked from
		// both sides: over 64 drops the list, and 64 keeps it whole.
		chunk.m_128365_(StringTable.getString(6303), ticks(65));
		chunk.m_128365_(StringTable.getString(6304), ticks(64));
		Method hook = hook(StaleTicksMixin.class, "voidcentury$dropStale");
		// Only the chunk tag matters for this check. The first three arguments are null, and the
		// callback is built non-cancellable.
		hook.invoke(null, null, null, null, chunk, new CallbackInfoReturnable<>("m_188230_", false));
		assertFalse(chunk.m_128441_(StringTable.getString(6303)), "65 ticks: the whole list goes");
		// Type 10 is the compound tag id, matching the entries ticks() builds, so the kept list
		// reads back with all 64.
		assertEquals(64, chunk.m_128437_(StringTable.getString(6304), 10).size());
	}

	@Test
	void guardTypesAnswerUnderTheirHostAlias() throws Exception {
		Launcher.start();
		// The factory returns null because no entity is ever made from this type; only its
		// registry key is used.
		EntityType<?> guard = EntityType.Builder.m_20704_((type, level) -> null, MobCategory.MISC).m_20712_("test_guard");
		ResourceLocation key = new ResourceLocation(StringTable.getString(72), StringTable.getString(2172));
		// The guard type is registered under the key the hook should alias. The second assertion
		// checks that PLAYER still maps to its own registry key.
		ForgeRegistries.ENTITY_TYPES.register(key, guard);
		Method hook = hook(HakArcAliasMixin.class, "voidcentury$alias");
		// The double cast changes only the static type of the variable; the object passed is
		// ForgeRegistries.ENTITY_TYPES itself.
		@SuppressWarnings("unchecked")
		IForgeRegistry<Object> registry = (IForgeRegistry<Object>) (IForgeRegistry<?>) ForgeRegistries.ENTITY_TYPES;
		assertEquals(new ResourceLocation(StringTable.getString(262), StringTable.getString(3475)), hook.invoke(null, registry, guard));
		assertEquals(ForgeRegistries.ENTITY_TYPES.getKey(EntityType.PLAYER), hook.invoke(null, registry, EntityType.PLAYER), "other types keep their key");
	}

	@Test
	void backSwordNumberIsCopiedIntoThePlayersData() throws Exception {
		ServerPlayer player = Launcher.start().player();
		// The 3 set in the capability must appear as 3.0 in the persistent data once the hook has
		// run.
		player.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.backshealth1_num = 3);
		hook(BackSwordMixin.class, "voidcentury$agree").invoke(null, null, player, new CallbackInfo("execute", false));
		assertEquals(3.0, player.getPersistentData().m_128459_(StringTable.getString(6271)));
	}

	@Test
	void theHostDeathProcedureRunsOnceWithinTwoSeconds() throws Exception {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		Method hook = hook(DeathPaidOnceMixin.class, "voidcentury$once");
		// The three calls go through cancelled(). The first pays, a second in the same tick is
		// cancelled, and after session.tick(40) a call pays again, so the window lasts at most 40
		// ticks.
		assertFalse(cancelled(hook, player), "first death pays");
		assertTrue(cancelled(hook, player), "a second call in the same tick is dropped");
		session.tick(40);
		assertFalse(cancelled(hook, player), "40 ticks later it pays again");
	}

	@Test
	void blockbenchMobsKeepTheirOwnStatus() throws Exception {
		ServerPlayer player = Launcher.start().player();
		net.minecraft.world.entity.Mob chopper = net.mcreator.voidcentury.entity.bb.BbMobs.chopper.get().m_20615_(player.m_284548_());
		// These are the mob's own four offsets. Passing them unchanged must not cancel, while
		// changing only the first by 1 must.
		double[] own = ((net.mcreator.voidcentury.ability.Animatable) chopper).getOffsets();
		Method hook = hook(BbStatusMixin.class, "voidcentury$ownStatus");
		CallbackInfo same = new CallbackInfo("execute", true), other = new CallbackInfo("execute", true);
		hook.invoke(null, chopper, own[0], own[1], own[2], own[3], same);
		hook.invoke(null, chopper, own[0] + 1, own[1], own[2], own[3], other);
		assertFalse(same.isCancelled(), "its own values pass");
		assertTrue(other.isCancelled(), "other values are replaced by its own");
	}

	@Test
	void constantHooksGiveTheirFixedValues() throws Exception {
		// Each hook replaces the value its injection hands in: -54 becomes -118, 50 becomes
		// 21_474, and the command string becomes table entry 6297.
		assertEquals(-118, hook(DeepSeaFluidMixin.class, "voidcentury$deepLava").invoke(null, -54));
		assertEquals(21_474, hook(MinePieceBountyCommandMixin.class, "voidcentury$noFiveBillion").invoke(null, 50));
		assertEquals(StringTable.getString(6297), hook(HakMagmaMixin.class, "voidcentury$magma").invoke(null, "setblock ~ ~ ~ lava replace"));
	}

	@Test
	void youPiecesTransformKeyPassesEveryPageAndGoesOutAsTheHostsTransformKey() throws Exception {
		Launcher.start();
		// Both page checks answer true even for a null argument, so the transform key passes on
		// every page.
		assertEquals(true, hook(YouPieceTransformTickMixin.class, "voidcentury$everyPage").invoke(null, (Object) null));
		assertEquals(true, hook(YouPieceTransformKeyMixin.class, "voidcentury$everyPage").invoke(null, (Object) null));
		List<Object> host = new ArrayList<>(), youPiece = new ArrayList<>();
		// The host channel gets a handler at id 201 that only records what it receives. Its
		// encoder writes nothing, and its decoder yields a fresh message.
		MinepieceMod.PACKET_HANDLER.registerMessage(201, KeyTransformMessage.class, (m, b) -> {}, b -> new KeyTransformMessage(0, 0), (m, ctx) -> host.add(m));
		SimpleChannel channel = new SimpleChannel(new ResourceLocation("voidcentury", "test_youpiece"), "1");
		// The class s6315 is loaded by name and built with its no-arg constructor. The instance is
		// registered as message 0 on a separate test channel, next to a plain String at id 1.
		Object transform = Class.forName("s6315").getDeclaredConstructor().newInstance();
		@SuppressWarnings("unchecked")
		Class<Object> transformType = (Class<Object>) transform.getClass();
		channel.registerMessage(0, transformType, (m, b) -> {}, b -> transform, (m, ctx) -> youPiece.add(m));
		channel.registerMessage(1, String.class, (m, b) -> {}, b -> "other", (m, ctx) -> youPiece.add(m));
		Method oneKey = hook(YouPieceTransformKeyMixin.class, "voidcentury$oneKey");
		// Sending that instance through oneKey must reach the host handler once and never the test
		// channel. A String sent the same way must come out on the test channel unchanged.
		oneKey.invoke(null, channel, transform);
		assertEquals(1, host.size(), "YouPiece's transform packet is replaced by the host's transform key");
		assertTrue(youPiece.isEmpty());
		oneKey.invoke(null, channel, "other");
		assertEquals(List.of("other"), youPiece, "other packets go out unchanged");
	}

	@Test
	void youPiecesGomuTickStopsWhileTheTechniqueUserIsInGearFour() throws Exception {
		ServerPlayer player = Launcher.start().player();
		Method hook = hook(YouPieceTickMixin.class, "voidcentury$notInOurGear5");
		assertEquals(false, hook.invoke(null, player), "not a technique user");
		// The static field user on class s2148 is global state, so it is set only inside try and
		// reset in finally.
		java.lang.reflect.Field user = Class.forName("s2148").getField("user");
		user.setBoolean(null, true);
		try {
			assertEquals(true, hook.invoke(null, player));
			// The gear effect at GEAR_FOURTH_LEVEL, lasting 100 ticks, turns the answer back to
			// false while the user flag stays on.
			player.m_7292_(new MobEffectInstance(MinepieceModMobEffects.GEAR.get(), 100, PlayerSkillHelper.GEAR_FOURTH_LEVEL));
			assertEquals(false, hook.invoke(null, player));
		} finally {
			user.setBoolean(null, false);
		}
	}

	@Test
	void onlyAReleasedHaoshokuPressStartsThePendingCooldown() throws Exception {
		Session session = Launcher.start();
		ServerPlayer player = session.player();
		// The advancement must be in the server's list, with its single criterion "done", before
		// grantAdvancement can give it to the player.
		session.server().m_129889_().add(PlayerSkillHelper.ADVANCEMENT_ID, new Advancement(PlayerSkillHelper.ADVANCEMENT_ID, Set.of("done")));
		PlayerSkillHelper.grantAdvancement(player, PlayerSkillHelper.ADVANCEMENT_ID.toString());
		SummonCooldowns.markPending(player);
		Method hook = hook(HaoshokuReleaseMixin.class, "voidcentury$release");
		// As the assertions show, a second argument of 0 is a press and 1 is a release. Only the
		// release clears the pending mark and starts the cooldown that denyIfCoolingDown then
		// reports.
		hook.invoke(null, player, 0, 300, new CallbackInfo("pressAction", false));
		assertTrue(SummonCooldowns.isPending(player), "a press is no release");
		hook.invoke(null, player, 1, 300, new CallbackInfo("pressAction", false));
		assertFalse(SummonCooldowns.isPending(player));
		assertTrue(SummonCooldowns.denyIfCoolingDown(player));
	}

	@Test
	void kleidersCosmeticsReadTheMainSkillOfTheEntityDrawn() throws Exception {
		ServerPlayer player = Launcher.start().player();
		MinepieceModVariables.PlayerVariables vars = new MinepieceModVariables.PlayerVariables();
		// PlayerSkill1 holds 5, the answer expected when nothing is cached.
		vars.PlayerSkill1 = 5;
		// remember runs first and records the player, whose entity id mainSkill then looks up in
		// ClientValueCache. A cached 12 wins; -1 counts as nothing cached, so the field's 5 comes
		// back as 5.0.
		hook(CosmeticSkillMixin.class, "voidcentury$remember").invoke(null, null, player, new CallbackInfo("execute", false));
		Method skill = hook(CosmeticSkillMixin.class, "voidcentury$mainSkill");
		ClientValueCache.setValue(player.m_19879_(), 12);
		assertEquals(12.0, skill.invoke(null, vars));
		ClientValueCache.setValue(player.m_19879_(), -1);
		assertEquals(5.0, skill.invoke(null, vars), "nothing cached: the field's value");
	}

	@Test
	void distantHorizonsWaitsForChunkyWhileItsProbeFails() throws Exception {
		Method hook = hook(DhChunkyWaitMixin.class, "voidcentury$waitForChunky");
		// The hook is an instance method, so an empty anonymous subclass gives it a receiver.
		DhChunkyWaitMixin accessor = new DhChunkyWaitMixin() {};
		CallbackInfo ready = new CallbackInfo("tryRunFirstTimeSetup", true), loading = new CallbackInfo("tryRunFirstTimeSetup", true);
		hook.invoke(accessor, ready);
		// The static field loading on class s6277 is true only around the second call and is reset
		// before the assertions. The assertions read the outcomes held in the two callbacks.
		java.lang.reflect.Field loadingChunky = Class.forName("s6277").getField("loading");
		loadingChunky.setBoolean(null, true);
		try {
			hook.invoke(accessor, loading);
		} finally {
			loadingChunky.setBoolean(null, false);
		}
		assertFalse(ready.isCancelled());
		assertTrue(loading.isCancelled());
	}

	@Test
	void aShipAssembledFromWaterloggedBlocksComesOutDry() throws Exception {
		ServerLevel level = Launcher.start().player().m_284548_();
		// A bare block that declares only the boolean property f_61362_, which is then set true at
		// (0, 100, 0) with flags 3.
		Block wet = new Block(BlockBehaviour.Properties.m_284310_()) {
			@Override
			protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
				builder.m_61104_(BlockStateProperties.f_61362_);
			}
		};
		BlockPos pos = new BlockPos(0, 100, 0);
		level.m_7731_(pos, wet.m_49966_().m_61124_(BlockStateProperties.f_61362_, true), 3);
		Method hook = hook(EurekaDryAssemblyMixin.class, "dryAssembly");
		EurekaDryAssemblyMixin assembler = new EurekaDryAssemblyMixin() {};
		// The hook acts on the callback's return value: false, a failed search, leaves the
		// property set, and true clears it at the listed position.
		hook.invoke(assembler, level, pos, List.of(pos), 0, new CallbackInfoReturnable<>("bfs", false, false));
		assertTrue(level.m_8055_(pos).m_61143_(BlockStateProperties.f_61362_), "a failed search assembles nothing");
		hook.invoke(assembler, level, pos, List.of(pos), 0, new CallbackInfoReturnable<>("bfs", false, true));
		assertFalse(level.m_8055_(pos).m_61143_(BlockStateProperties.f_61362_));
	}

	@Test
	void leafFacesAreCulledOnlyAgainstLeavesWhileTheFlagIsSet() throws Exception {
		// The mixin's class, made concrete, stands for LeavesBlock with the override merged in.
		byte[] bytes;
		try (InputStream in = LeafCullMixin.class.getResourceAsStream("LeafCullMixin.class")) {
			// ClassWriter(0) keeps frames and stack sizes as they were read, which is enough
			// because only the access flags change.
			ClassWriter writer = new ClassWriter(0);
			new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9, writer) {
				@Override
				public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
					// Clearing ACC_ABSTRACT is the only change, so the class can be instantiated
					// through its Properties constructor.
					super.visit(version, access & ~Opcodes.ACC_ABSTRACT, name, signature, superName, interfaces);
				}
			}, 0);
			bytes = writer.toByteArray();
		}
		var loader = new ClassLoader(getClass().getClassLoader()) {
			Class<?> define() {
				// A null name makes defineClass take the name from the bytes, and the fresh loader
				// keeps this copy apart from the mixin class already loaded.
				return defineClass(null, bytes, 0, bytes.length);
			}
		};
		Constructor<?> make = loader.define().getDeclaredConstructor(BlockBehaviour.Properties.class);
		make.setAccessible(true);
		Block culling = (Block) make.newInstance(BlockBehaviour.Properties.m_284310_());
		// The two leaf states differ only in f_54419_. The culling check must be true only when
		// the drawn state has it set and the neighbour is also a leaf.
		BlockState flagged = new LeavesBlock(BlockBehaviour.Properties.m_284310_()).m_49966_().m_61124_(LeavesBlock.f_54419_, true);
		BlockState plain = flagged.m_61124_(LeavesBlock.f_54419_, false);
		assertTrue(culling.m_6104_(flagged, plain, Direction.UP));
		assertFalse(culling.m_6104_(plain, flagged, Direction.UP), "the flag is off");
		assertFalse(culling.m_6104_(flagged, Blocks.f_50069_.m_49966_(), Direction.UP), "the neighbour is no leaf");
	}

	@Test
	void theBoatPushGateIsTheOnePieceWorldFlagSyncedToTheClient() {
		Session session = Launcher.start();
		// With the One Piece noise settings as the overworld generator, the flag must come on
		// within 20 ticks. The finally block restarts with a plain generator so the session ends
		// outside a One Piece world.
		startWith(session, new NoiseBasedChunkGenerator(new BiomeSource(),
				new Holder.Reference<>(OnePieceWorld.onePieceNoiseSettings, null)));
		try {
			session.tick(20);
			assertTrue(ClientRules.isCountFlag(), "BoatSpeedMixin pushes in a One Piece world");
		} finally {
			startWith(session, new ChunkGenerator(new BiomeSource()));
		}
		// The 20 ticks give the cleared flag time to reach ClientRules before the check.
		session.tick(20);
		assertFalse(ClientRules.isCountFlag());
	}

	/**
	 * Replaces the overworld stem in the server's level-stem registry, then runs the
	 * about-to-start handler so OnePieceWorld reads the new generator.
	 */
	private static void startWith(Session session, ChunkGenerator overworld) {
		((MappedRegistry<LevelStem>) session.server().m_206579_()
				.<LevelStem>m_175515_(Registries.f_256862_))
				.register(LevelStem.f_63971_, new LevelStem(overworld));
		OnePieceWorld.onAboutToStart(new ServerAboutToStartEvent(session.server()));
	}

	/**
	 * Passes a null first argument, the player's level, zero coordinates and the player as the
	 * entity, with a fresh cancellable callback on each call.
	 */
	private static boolean cancelled(Method hook, ServerPlayer player) throws Exception {
		CallbackInfo ci = new CallbackInfo("execute", true);
		hook.invoke(null, null, player.m_284548_(), 0.0, 0.0, 0.0, player, ci);
		return ci.isCancelled();
	}

	/**
	 * Empty compound entries are enough, since only the list's length is under test.
	 */
	private static ListTag ticks(int n) {
		ListTag list = new ListTag();
		for (int i = 0; i < n; i++)
			list.add(new CompoundTag());
		return list;
	}

	/** The mixin's hook method of that name, made callable (shared by this package's mixin tests). */
	static Method hook(Class<?> mixin, String name) {
		// Takes the first declared method with that name whatever its parameters, so with an
		// overloaded name the reflection order decides. An unknown name fails the test with an
		// AssertionError that carries the name.
		for (Method m : mixin.getDeclaredMethods())
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				return m;
			}
		throw new AssertionError(name);
	}
}
