/*
 * Registers one tab in the CreativeModeTab registry under the voidcentury namespace, with a
 * translated component, a morph book stack supplier and a fixed list of entries. Each entry is
 * read from ModItems, ShipData or BbMobs only when the tab contents are built, which happens after
 * registration. That is why the get() calls inside these lambdas work, while the same calls in a
 * static field initialiser would run too early.
 */
package net.mcreator.voidcentury.ability;

import java.util.List;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the Void Century Main creative tab.
 */
public class ModCreativeTabs {

	/**
	 * The entries exist only once this register is attached to the mod event bus, as with any
	 * Forge DeferredRegister.
	 */
	public static final DeferredRegister<CreativeModeTab> creativeTabs =
			DeferredRegister.create(Registries.f_279569_, "voidcentury");

	/**
	 * The builder is a supplier, so ModItems.morphBook is resolved lazily. The order of the output
	 * calls below is the order in which entries are added to the tab.
	 */
	public static final RegistryObject<CreativeModeTab> voidCenturyMain = creativeTabs.register(
			"void_century_main",
			() -> CreativeModeTab.builder()
					.m_257941_(Component.m_237115_("item_group.voidcentury.void_century_main"))
					.m_257737_(() -> new ItemStack(ModItems.morphBook.get()))
					.m_257501_((parameters, output) -> {

						// ── Books & Tools ──────────────────────────────────────
						output.m_246326_(ModItems.morphBook.get());
						output.m_246326_(ModItems.skillBook.get());
						output.m_246326_(ModItems.guideBook.get());
						output.m_246326_(ModItems.worldMap.get());
						output.m_246326_(ModItems.logPose.get());
						output.m_246326_(ModItems.newWorldLogPose.get());
						output.m_246326_(ModItems.eternalPose.get());

						// ── Ships ──────────────────────────────────────────
						for (ShipData.Ship ship : ShipData.SHIPS.values()) {
							// Ships are added as ItemStacks built by ShipData.createStack rather
							// than as bare items, so whatever that method sets on each stack is
							// kept. There is one entry per value in ShipData.SHIPS, in that
							// collection's iteration order.
							ItemStack stack = ShipData.createStack(ship);
							output.m_246342_(stack);
						}

						output.m_246326_(ModItems.strawhatMissions.get());
						output.m_246326_(ModItems.eclipse.get());

						// ── Clothing & Armor ───────────────────────────
						output.m_246326_(ModItems.rocksMantle.get());
						output.m_246326_(ModItems.rocksLegs.get());
						output.m_246326_(ModItems.imuCloth.get());
						output.m_246326_(ModItems.juPeterCoat.get());
						output.m_246326_(ModItems.marcusMarsCoat.get());
						output.m_246326_(ModItems.saturnCoat.get());
						output.m_246326_(ModItems.warcuryCoat.get());
						output.m_246326_(ModItems.nusjuroCoat.get());
						output.m_246326_(ModItems.saturnHat.get());

						// ── Holy Knights ────────────────────────────
						output.m_246326_(ModItems.holyKnightsCape.get());

						// ── Emeth Prime ─────────────────────────────
						output.m_246326_(ModItems.emethPrimeCloth.get());

						output.m_246326_(ModItems.joyboyRope.get());
						output.m_246326_(ModItems.bruleeMirror.get());

						// ── Wanted Board ──────────────────────────────
						output.m_246326_(ModItems.wantedBoard.get());

						// ── Legend Weapons ──────────────────────────────
						output.m_246326_(ModItems.ragnirHammer.get());
						output.m_246326_(ModItems.championBlade.get());
						output.m_246326_(ModItems.elbafGreatsword.get());
						output.m_246326_(ModItems.kirinHorn.get());
						output.m_246326_(ModItems.thornLash.get());
						output.m_246326_(ModItems.voidLance.get());
						output.m_246326_(ModItems.killinghamTrident.get());
						output.m_246326_(ModItems.gram.get());

						// ── Imu Weapons ────────────────────────────────────
						for (var fruit : List.of(
								ModItems.fragrach, ModItems.voidFruit, ModItems.kittenNoOto, ModItems.amor,
								ModItems.nemesis, ModItems.loguinos, ModItems.trident, ModItems.stigma)) {
							// The list holds the RegistryObjects themselves, so each get() runs
							// here at build time. List.of rejects null elements.
							output.m_246326_(fruit.get());
						}

						// Entries of BbMobs.e are resolved with get() one at a time and appended
						// after everything else.
						BbMobs.e.forEach(egg ->
								output.m_246326_(egg.get()));
					})
					.m_257652_()
	);
}
