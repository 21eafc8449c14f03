package com.jalnetor.game.fourfloors;

/**
 * Wall segment. type is "vertical" or "orizontal", stored exactly as given.
 */
public class Wall extends GameObject {
	public String type;

	public Wall(float x, float y, float width, float height, String type) {
		super(x, y, width, height);
		this.type = type;
	}
}
