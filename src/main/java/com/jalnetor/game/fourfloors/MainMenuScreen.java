/*
 * Runs the main menu on a fixed 640 by 480 camera, drawing an animated background, play button,
 * logo, high score, reset box and sound icon. Each render call runs update, then draw, then
 * advances stateTime. update converts a new touch into camera space and tests it against the play,
 * reset and sound rectangles in that order. Play opens GameScreen or TutorialScreen depending on
 * the TutorialEnd preference, reset writes default preferences, and the sound icon flips SoundOff,
 * which update also reads every frame to start or stop the menu music.
 */
package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class MainMenuScreen implements Screen {
	
	final FFloors game;
	
	/**
	 * The camera, button rectangles and touch vector are static, so they are shared by every
	 * instance and rebuilt by each constructor.
	 */
	static OrthographicCamera guiCam;
	static Rectangle soundBounds;
	static Rectangle playBounds;
	static Rectangle resetBounds;
	static Vector3 touchPoint;
	
	private static BitmapFont font;
	private static TextureAtlas menuAtlas;
	private static TextureRegion menuFrame;
	private static Animation menuAnim;
	private static TextureRegion playButton, logo4Floors, dark_gray, gray, volume_on, volume_off;
	private float stateTime;
	

	public MainMenuScreen(final FFloors game) {
		this.game = game;
		stateTime = 0;
		
		// The viewport matches the 640 by 480 menu layout and is centred at (320, 240), so camera
		// units equal layout units with the origin at the bottom left.
		guiCam = new OrthographicCamera(640, 480);
		guiCam.position.set(640 / 2, 480 / 2, 0);
		
		// x = 320 - 105 = 215, matching the play button drawn in renderBackground, so the two must
		// be changed together.
		playBounds = new Rectangle(640 / 2 - 210 / 2, 480 / 2, 210, 40);
		// Matches the volume icon drawn at (590, 440) with size 32.
		soundBounds = new Rectangle(590, 440, 32, 32);
		// Matches the gray box and "Reset" label drawn in draw.
		resetBounds = new Rectangle(10, 10, 100, 30);
		touchPoint = new Vector3();
		
		font = game.assets.get("Images/font.fnt", BitmapFont.class);
		menuAtlas = game.assets.get("Images/MenuAtlas.pack", TextureAtlas.class);
		menuAnim = new Animation(2, menuAtlas.findRegion("mainMenu", 1), menuAtlas.findRegion("mainMenu", 2),
				menuAtlas.findRegion("mainMenu", 3), menuAtlas.findRegion("mainMenu", 4),
				menuAtlas.findRegion("mainMenu", 5), menuAtlas.findRegion("mainMenu", 6));
		
		playButton = menuAtlas.findRegion("play_idle");
		logo4Floors = menuAtlas.findRegion("4floors");
		dark_gray = menuAtlas.findRegion("dark_gray");
		gray = menuAtlas.findRegion("gray");
		volume_off = menuAtlas.findRegion("volume_off");
		volume_on = menuAtlas.findRegion("volume_on");
		
		// Music starts even when SoundOff is true; the first update then stops it.
		SoundAssets.mainMenuMusic.play();
	}
	
	private void update() {
		// Checked every frame, so a change to SoundOff takes effect on the next frame.
		if (game.prefs.getBoolean("SoundOff") == false) SoundAssets.mainMenuMusic.play();
		else SoundAssets.mainMenuMusic.stop();

		if (Gdx.input.justTouched()) {
			// unproject turns the screen touch, whose y grows downward, into camera coordinates so
			// it can be compared with the rectangles.
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			
			if (playBounds.contains(touchPoint.x, touchPoint.y)) {
				SoundAssets.playSound(SoundAssets.clickSound, game.prefs.getBoolean("SoundOff"));
				if (game.prefs.getBoolean("TutorialEnd") == true) {
					// The music is stopped before the screen changes because this update will no
					// longer run to stop it.
					SoundAssets.mainMenuMusic.stop();
					game.setScreen(new GameScreen(game));
				}
				else {
					SoundAssets.mainMenuMusic.stop();
					game.setScreen(new TutorialScreen(game));
				}
				// Each return handles one button per touch, so overlapping rectangles would give
				// play priority.
				return;
			}
			
			if (resetBounds.contains(touchPoint.x, touchPoint.y)) {
				SoundAssets.playSound(SoundAssets.clickSound, game.prefs.getBoolean("SoundOff"));
				game.prefs.putInteger("HighScore", 0);
				game.prefs.putBoolean("TutorialEnd", false);
				game.prefs.putBoolean("SoundOff", false);
				// flush persists the three defaults at once.
				game.prefs.flush();
				return;
			}
			
			if (soundBounds.contains(touchPoint.x, touchPoint.y)) {
				// The click uses the value before the toggle, so switching sound off plays a click
				// and switching it on is silent.
				SoundAssets.playSound(SoundAssets.clickSound, game.prefs.getBoolean("SoundOff"));
				
				if (game.prefs.getBoolean("SoundOff")) {
					game.prefs.putBoolean("SoundOff", false);
					game.prefs.flush();
				}
				else {
					game.prefs.putBoolean("SoundOff", true);
					game.prefs.flush();
				}
				return;
			}
		}
	}
	
	private void draw() {
		guiCam.update();
		FFloors.batch.setProjectionMatrix(guiCam.combined);
		FFloors.batch.enableBlending();
		FFloors.batch.begin();
		
		// The background is drawn first so the strip, text and icons drawn after it appear on top.
		renderBackground();
		FFloors.batch.draw(dark_gray, 0, 480 - 20, 650, 25);
		
		font.setColor(Color.YELLOW);
		font.draw(FFloors.batch, "HighScore: " + game.prefs.getInteger("HighScore"), 10, 480 - 0);
		
		FFloors.batch.draw(gray, 10, 10, 100, 30);
		font.draw(FFloors.batch, "Reset", 10+8, 10+25);
		
		if (game.prefs.getBoolean("SoundOff")) 
			FFloors.batch.draw(volume_off, 590, 450 - 10, 32, 32);
		else
			FFloors.batch.draw(volume_on, 590, 450 - 10, 32, 32);
		
		FFloors.batch.end();
	}

	private void renderBackground() {
		// The frame is picked from stateTime, which render advances only after drawing, so the
		// first frame uses time 0.
		menuFrame = menuAnim.getKeyFrame(stateTime, 0);
		FFloors.batch.draw(menuFrame, 0, 0, 640, 480);
		
		FFloors.batch.draw(playButton, 640 / 2 - 210 / 2, 480 / 2, 210, 40);
		FFloors.batch.draw(logo4Floors, 107, 350 - 60, 410, 145);
	}

	@Override
	public void render(float delta) {
		update();
		draw();
		stateTime += delta;
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		game.dispose();
	}
}
