package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.math.Vector2;

/**
 * GameObject that moves; each subclass sets its speed in velocity.
 */
public class DynamicGameObject extends GameObject {
	public final Vector2 velocity;

	public DynamicGameObject(float x, float y, float width, float height) {
		super(x, y, width, height);
		velocity = new Vector2();
	}
}
