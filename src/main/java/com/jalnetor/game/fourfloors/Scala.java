/*
 * A fixed 2 by 2 game object tagged with a type string given by the caller.
 */
package com.jalnetor.game.fourfloors;

public class Scala extends GameObject {
	private static final float SCALA_SIDE = 2f;
	
	public String type;
	
	public Scala(float x, float y, String type) {
		super(x, y, SCALA_SIDE, SCALA_SIDE);
		this.type = type;
	}
}
