/*
 * Starts the FFloors game in a 640 by 480 desktop window titled 4Floors through the LWJGL backend.
 * That 4:3 size matches the 40 by 30 world.
 */
package com.jalnetor.game.fourfloors.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.jalnetor.game.fourfloors.FFloors;

public class DesktopLauncher {
	public static void main (String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.title = "4Floors";
		config.width = 640;
		config.height = 480;
		new LwjglApplication(new FFloors(), config);
	}
}
