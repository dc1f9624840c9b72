package net.mcreator.voidcentury.support;

/**
 * Per-mob animation playback state kept by the Blockbench mob renderer: the current clip and the
 * previous one it blends from, the one-shot clip, and the swing edge flag. Times are in seconds.
 */
public class AnimationState2 {
	public String currentAnim;
	public float currentStart;
	public String prevAnim;
	public float prevStart;
	public float blendStart;
	public String oneShot;
	public float oneShotStart;
	public boolean wasTriggered;
}
