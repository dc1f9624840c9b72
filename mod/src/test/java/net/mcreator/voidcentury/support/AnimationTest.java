/*
 * Loads a test animation file through BbModel.loadAnimations and checks two clips by name, a
 * looping wave and a held jump. It covers loop mode, time wrapping, finishing, the delay value,
 * and the values keyframe channels write into a three-float array.
 */
package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;

/** A Blockbench animation file loads through BbModel: loop modes, lengths (given or from the last key), keys sorted and
 *  interpolated (numbers and MoLang), a looping clip wraps its time and a held one ends; the clip carries the model's
 *  height, 32 when the model file is absent. */
class AnimationTest {

	@Test
	void aBlockbenchFileLoadsAndPlays() {
		Map<String, Animation> clips = BbModel.loadAnimations(new ResourceLocation("voidcentury", "animations/animation_test.animation.json"));
		Animation wave = clips.get("wave"), jump = clips.get("jump");
		assertEquals(Animation.LoopMode.LOOP, wave.loopMode);
		// 2.25 wrapping to 0.25 means the wave's length goes into 2.0 a whole number of times.
		assertEquals(0.25F, wave.wrapTime(2.25F), 1e-6);
		assertFalse(wave.isFinished(5F));
		assertEquals(32F, wave.delay);

		// evaluate writes three values into out, starting at the offset given, 0 here.
		float[] out = new float[3];
		wave.bones.get("arm")[0].evaluate(0.5F, out, 0);
		assertArrayEquals(new float[] {45F, 0F, 10F}, out, 1e-4F);

		assertEquals(Animation.LoopMode.HOLD, jump.loopMode);
		assertEquals(0.5F, jump.length, 1e-6);
		jump.bones.get("body")[1].evaluate(0.25F, out, 0);
		assertEquals(2F, out[1], 1e-4F);
		assertTrue(jump.isFinished(0.5F));
		// A held clip stops at its end, so 3.0 on the 0.5-long jump gives 0.5.
		assertEquals(0.5F, jump.wrapTime(3F), 1e-6);
	}
}
