package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Key frames shown for frameDuration seconds each. Mode 0 loops; mode 1 plays once and then holds
 * the last frame.
 */
public class Animation {
	final TextureRegion[] keyFrames;
	final float frameDuration;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame(float stateTime, int mode) {
		int frameNumber = (int) (stateTime / frameDuration);

		if (mode == 1)
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		else
			frameNumber = frameNumber % keyFrames.length;

		return keyFrames[frameNumber];
	}
}
