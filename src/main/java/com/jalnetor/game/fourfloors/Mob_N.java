/*
 * Moves a mob along the fixed waypoint route in nextPos at 15 units per second, always along one
 * axis. On each update the mob advances index i when it comes within TOLLERANCE of the current
 * waypoint, and at three points on the route it jumps ahead to the start of the next segment.
 * After the last waypoint it is parked off the map for a random 1.5 to 2.5 seconds and then
 * restarts at nextPos[0]. The movement state is chosen from where the waypoint lies, and the
 * bounds are recentred on position.
 */
package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Mob_N extends DynamicGameObject {
	
	public static final int MOB_STATE_STOP = 0;
	public static final int MOB_STATE_RUN_UP = 1;
	public static final int MOB_STATE_RUN_DOWN = 2;
	public static final int MOB_STATE_RUN_DX = 3;
	public static final int MOB_STATE_RUN_SX = 4;

	public static final float MOB_WIDTH = 1.9f;
	public static final float MOB_HEIGHT = 1.9f;
	
	/**
	 * Gives a window 0.4 wide; at 15 units per second and 60 frames per second each step is 0.25,
	 * so the mob lands inside it.
	 */
	private static final float TOLLERANCE = 0.2f;
	
	/**
	 * Stays true while the mob is parked, so the fall branch keeps running on later frames.
	 */
	boolean lontano = false;
	
	int state;
	float fallTime = 0;
	float timeForFall;
	
	int i = 0;
	
	boolean dead = false;
	float stateTime;
	
	public static Vector2[] nextPos = { new Vector2(18, 17), new Vector2(18, 21), new Vector2(2.5f, 21), new Vector2(2.5f, 27.5f),			//IN BASSO
										new Vector2(22, 17), new Vector2(37.5f, 17), new Vector2(37.5f, 24), new Vector2(22, 24), new Vector2(22, 27.5f),
										
										new Vector2(2.5f, 2.5f), new Vector2(2.5f, 7), new Vector2(8, 7), new Vector2(8, 2.5f), new Vector2(16, 2.5f), //NEL MEZZO
										new Vector2(16, 13), new Vector2(2.5f, 13), new Vector2(22, 2.5f), new Vector2(22, 13), new Vector2(22, 8), 
										new Vector2(37.5f, 8), new Vector2(37.5f, 2.5f) };

	public Mob_N(float x, float y) {
		super(x, y, MOB_WIDTH, MOB_HEIGHT);
		
		velocity.x = 15 ;
		velocity.y = 15 ;
		state = MOB_STATE_STOP;
		stateTime = 0;
		timeForFall = MathUtils.random(1.5f, 2.5f);
	}

	public void update(float deltaTime) {

		if (MathUtils.isEqual(nextPos[i].x, position.x, TOLLERANCE) && MathUtils.isEqual(nextPos[i].y, position.y, TOLLERANCE)) i++;
		
		// Controllo percorso per i mob non in fondo alla scala
		if (MathUtils.isEqual(position.x, 2.5f, TOLLERANCE) && MathUtils.isEqual(position.y, 27.5f, TOLLERANCE)) {
			// The mob reaches (2.5, 27.5), which is nextPos[3], so i is already 4 and it is placed
			// on nextPos[4] to continue the route.
			position.x = 22;
			position.y = 17;
		}
		else if (MathUtils.isEqual(position.x, 22, TOLLERANCE) && MathUtils.isEqual(position.y, 27.5f, TOLLERANCE)) {
			// (22, 27.5) is nextPos[8], and the jump puts the mob on nextPos[9].
			position.x = 2.5f;
			position.y = 2.5f;
		}
		else if (MathUtils.isEqual(position.x, 2.5f, TOLLERANCE) && MathUtils.isEqual(position.y, 13, TOLLERANCE)) {
			// (2.5, 13) is nextPos[15], and the jump puts the mob on nextPos[16].
			position.x = 22;
			position.y = 2.5f;
		}
		
		// Controllo soglia di caduta
		if (i == nextPos.length || lontano == true) {
			// i equals nextPos.length (21) only just after the last waypoint, and it is reset here
			// before nextPos[i] is read below.
			fallTime += deltaTime;
			i = 0;
			lontano = true;
			
			// Lo mando lontano dalla mappa!!!
			position.x = 50;
			// While parked at (50, 50), nextPos[0] = (18, 17) lines up on neither axis, so the
			// state below is STOP and the mob stays still.
			position.y = 50;
			
			if (fallTime >= timeForFall) {
				position.x = nextPos[i].x;
				position.y = nextPos[i].y;
				lontano = false;
				fallTime = 0;
			}
		}
		
		// Only moves along one axis are chosen; a waypoint that lines up on neither axis gives
		// STOP.
		if (MathUtils.isEqual(nextPos[i].x, position.x, TOLLERANCE) && nextPos[i].y > position.y) 
			this.state = MOB_STATE_RUN_UP;		// su
		
		else if (MathUtils.isEqual(nextPos[i].x, position.x, TOLLERANCE) && nextPos[i].y < position.y) 
			this.state = MOB_STATE_RUN_DOWN;	// giu
		
		else if (nextPos[i].x > position.x && MathUtils.isEqual(nextPos[i].y, position.y, TOLLERANCE)) 
			this.state = MOB_STATE_RUN_DX;		// dx										
		
		else if (nextPos[i].x < position.x && MathUtils.isEqual(nextPos[i].y, position.y, TOLLERANCE)) 
			this.state = MOB_STATE_RUN_SX;		// sx
		
		else this.state = MOB_STATE_STOP;		// stop
				
		switch (this.state) {
		
		case MOB_STATE_RUN_UP:
			position.add(0, velocity.y * deltaTime);
			break;
		
		case MOB_STATE_RUN_DOWN:
			position.add(0, -velocity.y * deltaTime);
			break;
		
		case MOB_STATE_RUN_DX:
			position.add(velocity.x * deltaTime, 0);
			break;
		
		case MOB_STATE_RUN_SX:
			position.add(-velocity.x * deltaTime, 0);
			break;
		}

		// position is the centre of the mob, so the bounds corner is offset by half its size.
		bounds.x = position.x - bounds.width / 2;
		bounds.y = position.y - bounds.height / 2;
		
		stateTime += deltaTime;
	}
}
