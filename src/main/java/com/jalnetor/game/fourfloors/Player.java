/*
 * Moves the player on each update in the direction held in the static state field, with eight
 * directions and the diagonals using precomputed components. Each moving state is copied into
 * lastState, which keeps its value while the state is STOP. state, lastState and stateTime are
 * static, so all Player instances share them. After each move the bounds are recentred on
 * position.
 */
package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Player extends DynamicGameObject {

	public static final int PLAYER_STATE_STOP = 0;
	public static final int PLAYER_STATE_RUN_UP = 1;
	public static final int PLAYER_STATE_RUN_DOWN = 2;
	public static final int PLAYER_STATE_RUN_DX = 3;
	public static final int PLAYER_STATE_RUN_SX = 4;
	
	public static final int PLAYER_STATE_RUN_45 = 5;
	public static final int PLAYER_STATE_RUN_315 = 6;
	/**
	 * 135 is 8 and 225 is 7; lastState stores the same numbers.
	 */
	public static final int PLAYER_STATE_RUN_135 = 8;
	public static final int PLAYER_STATE_RUN_225 = 7;
	
	public static final float PLAYER_WIDTH = 1.9f;
	public static final float PLAYER_HEIGHT = 1.9f;
	
	/**
	 * Each is 10 * cos 45° ≈ 7.07, so a diagonal move also covers 10 units per second. Every
	 * constructor computes them again.
	 */
	public static float COMPONENTE_X;
	public static float COMPONENTE_Y;
	
	static int state;
	/**
	 * Starts as 1 (up) until the player first moves.
	 */
	static int lastState = 1;
	static float stateTime;

	public Player(float x, float y) {
		super(x, y, PLAYER_WIDTH, PLAYER_HEIGHT);
		
		velocity.x = 10 ;
		velocity.y = 10 ;
		state = PLAYER_STATE_STOP;
		stateTime = 0;
		
		COMPONENTE_X = velocity.x * MathUtils.cosDeg(45);
		COMPONENTE_Y = velocity.y * MathUtils.sinDeg(45);
	}

	public void update(float deltaTime) {
		if (state == Player.PLAYER_STATE_RUN_UP) {
			position.add(0, velocity.y * deltaTime);
			lastState = 1;
		}
		else if (state == Player.PLAYER_STATE_RUN_DOWN) {
			position.add(0, -velocity.y * deltaTime);
			lastState = 2;
		}
		else if (state == Player.PLAYER_STATE_RUN_DX) {
			position.add(velocity.x * deltaTime, 0);
			lastState = 3;
		}
		else if (state == Player.PLAYER_STATE_RUN_SX) {
			position.add(-velocity.x * deltaTime, 0);
			lastState = 4;
		}
		else if (state == Player.PLAYER_STATE_RUN_45) {
			position.add(COMPONENTE_X * deltaTime, COMPONENTE_Y * deltaTime);
			lastState = 5;
		}
		else if (state == Player.PLAYER_STATE_RUN_315) {
			position.add(COMPONENTE_X * deltaTime, -COMPONENTE_Y * deltaTime);
			lastState = 6;
		}
		else if (state == Player.PLAYER_STATE_RUN_135) {
			position.add(-COMPONENTE_X * deltaTime, COMPONENTE_Y * deltaTime);
			lastState = 8;
		}
		else if (state == Player.PLAYER_STATE_RUN_225) {
			position.add(-COMPONENTE_X * deltaTime, -COMPONENTE_Y * deltaTime);
			lastState = 7;
		}

		bounds.x = position.x - bounds.width / 2;
		bounds.y = position.y - bounds.height / 2;
		
		stateTime += deltaTime;
	}
	
	/**
	 * The bounds are not updated here; they catch up on the next update.
	 */
	public void setPosition(Vector2 newPos) {
		position.x = newPos.x;
		position.y = newPos.y;
	}
}
