/*
 * Moves a 0.25 square projectile at 25 units per second in one of the eight Player direction codes
 * given at construction, then recentres its bounds. Any other direction value, such as
 * PLAYER_STATE_STOP, leaves it where it is.
 */
package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.math.MathUtils;

public class Projectile extends DynamicGameObject {
	public static final float PROJECTILE_SIDE = 0.25f;
	/**
	 * Static and recomputed by each constructor; 25 * cos 45° ≈ 17.68, so diagonal shots also
	 * cover 25 units per second.
	 */
	public static float COMPONENTE_X;
	public static float COMPONENTE_Y;
	
	public int direction;
	public boolean active = true;

	public Projectile(float x, float y, int direction) {
		super(x, y, PROJECTILE_SIDE, PROJECTILE_SIDE);
		velocity.x = 25;
		velocity.y = 25;
		this.direction = direction;
		COMPONENTE_X = velocity.x * MathUtils.cosDeg(45);
		COMPONENTE_Y = velocity.y * MathUtils.sinDeg(45);
	}

	public void update(float deltaTime) {
		switch (direction) {
		case Player.PLAYER_STATE_RUN_UP:
			position.add(0, velocity.y * deltaTime);
			break;
		case Player.PLAYER_STATE_RUN_DOWN:
			position.add(0, -velocity.y * deltaTime);
			break;
		case Player.PLAYER_STATE_RUN_DX:
			position.add(velocity.x * deltaTime, 0);
			break;
		case Player.PLAYER_STATE_RUN_SX:
			position.add(-velocity.x * deltaTime, 0);
			break;
		case Player.PLAYER_STATE_RUN_45:
			position.add(COMPONENTE_X * deltaTime, COMPONENTE_Y * deltaTime);
			break;
		case Player.PLAYER_STATE_RUN_315:
			position.add(COMPONENTE_X * deltaTime, -COMPONENTE_Y * deltaTime);
			break;
		case Player.PLAYER_STATE_RUN_225:
			position.add(-COMPONENTE_X * deltaTime, -COMPONENTE_Y * deltaTime);
			break;
		case Player.PLAYER_STATE_RUN_135:
			position.add(-COMPONENTE_X * deltaTime, COMPONENTE_Y * deltaTime);
			break;
		}
		
		bounds.x = position.x - bounds.width / 2;
		bounds.y = position.y - bounds.height / 2;
	}
}
