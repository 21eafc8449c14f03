/*
 * Runs a five-page tutorial. Each frame, render calls update to handle touches and then draw to
 * paint the page chosen by the static state counter, which starts at 1. Touches are unprojected
 * into a fixed 640x480 camera space and tested against three button rectangles that match the
 * boxes drawn on the pages. Pressing next on page five sets state to 6, which saves TutorialEnd,
 * stops the music and opens GameScreen; the skip strip on page one opens GameScreen without saving
 * that flag.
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

public class TutorialScreen implements Screen {
	final FFloors game;
	
    /**
     * Hit areas in camera coordinates with y measured up from the bottom, matching where the draw
     * methods paint the gray and clear boxes; being static, they are replaced by each new
     * instance.
     */
    static Rectangle nextBounds;
    static Rectangle backBounds;
    static Rectangle skipBounds;
    
    /**
     * Reused for every touch: it holds window pixels before unproject and camera coordinates
     * after.
     */
    static Vector3 touchPoint;
    
    private static OrthographicCamera guiCam;
    private static BitmapFont font;
    private static TextureAtlas atlas, menuAtlas;
    
    /**
     * Current page from 1 to 5, with 6 meaning finished; static, so all instances share it, and
     * each constructor resets it to 1.
     */
    private static int state;
    
    private static TextureRegion background, stairsUP, stairsDOWN, ammo, gray, dark_gray, clear;
    
    public TutorialScreen (final FFloors game) {
    	this.game = game;
    	
        // The fixed 640x480 view is centred at (320, 240), so camera coordinates from 0 to 640 and
        // 0 to 480 cover the whole viewport.
        guiCam = new OrthographicCamera(640, 480);
        guiCam.position.set(640 / 2.f, 480 / 2.f, 0);

        // AssetManager.get does not load anything, so these atlases and the font must already be
        // loaded by the game.
        atlas = game.assets.get("Images/DemoAtlas.pack", TextureAtlas.class);
        menuAtlas = game.assets.get("Images/MenuAtlas.pack", TextureAtlas.class);
        
        font = game.assets.get("Images/font.fnt", BitmapFont.class);
        
        state = 1;
    	
        touchPoint = new Vector3();
        
        nextBounds = new Rectangle(495, 35, 125, 30);
        backBounds = new Rectangle(15, 35, 125, 30);
        skipBounds = new Rectangle(15, 425, 615, 30);

        background = atlas.findRegion("world");
        stairsDOWN = atlas.findRegion("stairs_down");
        stairsUP = atlas.findRegion("stairs_up");
        ammo = atlas.findRegion("ammo");
        dark_gray = menuAtlas.findRegion("dark_gray");
        gray = menuAtlas.findRegion("gray");
        clear = menuAtlas.findRegion("clear");
        
        SoundAssets.tutorialMusic.play();
    }
    
	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
		update(delta);
		draw();
	}
	
    private void update(float deltaTime) {
    	// The SoundOff preference is read every frame: music plays while it is false and stops
    	// otherwise.
    	if (game.prefs.getBoolean("SoundOff") == false) {
    		SoundAssets.tutorialMusic.play();
    	} else {
    		SoundAssets.tutorialMusic.stop();
    	}
        
        if (Gdx.input.justTouched()) {
            // unproject turns window pixels (y down) into camera coordinates (y up); in a 640x480
            // window, a touch at pixel (550, 430) becomes (550, 50), which lies inside nextBounds
            // (x 495 to 620, y 35 to 65).
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            // The else-if chain tests next first, and next works on every page; back is ignored on
            // page 1, so state never drops below 1, and skip only works on page 1.
            if (nextBounds.contains(touchPoint.x, touchPoint.y)) {
            	SoundAssets.playSound(SoundAssets.clickSound, game.prefs.getBoolean("SoundOff"));
        		state++;
            } else if (backBounds.contains(touchPoint.x, touchPoint.y) && state != 1) {
            	SoundAssets.playSound(SoundAssets.clickSound, game.prefs.getBoolean("SoundOff"));
            	state--;
            } else if (skipBounds.contains(touchPoint.x, touchPoint.y) && state == 1) {
            	SoundAssets.playSound(SoundAssets.clickSound, game.prefs.getBoolean("SoundOff"));
            	SoundAssets.tutorialMusic.stop();
            	game.setScreen(new GameScreen(game));
            }
        }
    }
    
    private void draw() {
        guiCam.update();
        FFloors.batch.setProjectionMatrix(guiCam.combined);

        // Only states 1 to 5 are drawn pages; state 6 is the exit action, reached by pressing PLAY
        // on page 5.
        if (state == 1)
        	drawState1();
        else if (state == 2)
        	drawState2();
        else if (state == 3)
        	drawState3();
        else if (state == 4)
        	drawState4();
        else if (state == 5)
        	drawState5();
        else if (state == 6) {
        	// past the last page: remember the tutorial is done and start the game
        	game.prefs.putBoolean("TutorialEnd", true);
        	// Preferences.flush writes the stored values out; without it the TutorialEnd flag may
        	// not persist.
        	game.prefs.flush();
        	
        	SoundAssets.tutorialMusic.stop();
        	game.setScreen(new GameScreen(game));
        }
    }

    /**
     * Page 1 has no back box because update ignores back here; the clear region marks the skip
     * strip at the top.
     */
    private void drawState1() {
        FFloors.batch.begin();
        FFloors.batch.draw(dark_gray, 0, 0, 640, 480);
        FFloors.batch.draw(gray, 495, 35, 125, 30);
        FFloors.batch.draw(clear, 15, 425, 615, 30);
        // The colour stays set on the shared font, so each page sets it before every group of text
        // rather than relying on the previous frame.
        font.setColor(Color.GOLD);
        font.draw(FFloors.batch, "Welcome in this Tutorial,", 100, 400);
        font.draw(FFloors.batch, "click on the next button", 100, 350);
        font.draw(FFloors.batch, "for learn how to play.", 100, 300);
        font.draw(FFloors.batch, "Thanks for your patience :D", 100, 210);
        font.setColor(Color.BLACK);
        font.draw(FFloors.batch, "NEXT ->", 500, 60);
        font.setColor(Color.WHITE);
        font.draw(FFloors.batch, "SKIP TUTORIAL AND PLAY ->", 105, 450);
        FFloors.batch.end();
    }
    
    /**
     * Page 2 shows the world image with one label per floor, two labels on each row.
     */
    private void drawState2() {
        FFloors.batch.begin();
        font.setColor(Color.GOLD);
        FFloors.batch.draw(background, 0f, 0, 640, 480);
        font.draw(FFloors.batch, "1TH FLOOR", 80, 380);
        font.draw(FFloors.batch, "2TH FLOOR", 400, 380);
        font.draw(FFloors.batch, "3TH FLOOR", 80, 150);
        font.draw(FFloors.batch, "4TH FLOOR", 400, 150);
        FFloors.batch.draw(gray, 495, 35, 125, 30);
        FFloors.batch.draw(gray, 15, 35, 125, 30);
        font.setColor(Color.BLACK);
        font.draw(FFloors.batch, "NEXT ->", 500, 60);
        font.draw(FFloors.batch, "<- BACK", 15, 60);
        FFloors.batch.end();
    }
    
    /**
     * Page 3 shows the up and down stairs icons side by side below the text.
     */
    private void drawState3() {
        FFloors.batch.begin();
        FFloors.batch.draw(dark_gray, 0, 0, 640, 480);
        FFloors.batch.draw(gray, 495, 35, 125, 30);
        FFloors.batch.draw(gray, 15, 35, 125, 30);
        font.setColor(Color.GOLD);
        font.draw(FFloors.batch, "Use the stairs", 100, 400);
        font.draw(FFloors.batch, "for jump up and down", 100, 350);
        font.draw(FFloors.batch, "from the floors.", 100, 300);
        FFloors.batch.draw(stairsUP, 100, 150, 50, 50);
        FFloors.batch.draw(stairsDOWN, 200, 150, 50, 50);
        font.setColor(Color.BLACK);
        font.draw(FFloors.batch, "NEXT ->", 500, 60);
        font.draw(FFloors.batch, "<- BACK", 15, 60);
        FFloors.batch.end();
    }
    
    private void drawState4() {
        FFloors.batch.begin();
        FFloors.batch.draw(dark_gray, 0, 0, 640, 480);
        FFloors.batch.draw(gray, 495, 35, 125, 30);
        FFloors.batch.draw(gray, 15, 35, 125, 30);
        font.setColor(Color.GOLD);
        font.draw(FFloors.batch, "Use the arrows to move", 100, 400);
        font.draw(FFloors.batch, "and the 'Z' key", 100, 350);
        font.draw(FFloors.batch, "to shot.", 100, 300);
        font.setColor(Color.BLACK);
        font.draw(FFloors.batch, "NEXT ->", 500, 60);
        font.draw(FFloors.batch, "<- BACK", 15, 60);
        FFloors.batch.end();
    }

    /**
     * Page 5 is the last page: its next box reads PLAY, and pressing it moves state to 6.
     */
    private void drawState5() {
        FFloors.batch.begin();
        FFloors.batch.draw(dark_gray, 0, 0, 640, 480);
        FFloors.batch.draw(gray, 495, 35, 125, 30);
        FFloors.batch.draw(gray, 15, 35, 125, 30);
        font.setColor(Color.GOLD);
        font.draw(FFloors.batch, "Try to survive ", 100, 450);
        font.draw(FFloors.batch, "avoiding monsters collisions.", 100, 400);
        font.draw(FFloors.batch, "The chest give you", 100, 350);
        font.draw(FFloors.batch, "score points and projectiles.", 100, 300);
        font.draw(FFloors.batch, "Good Luck! ", 100, 250);
        FFloors.batch.draw(ammo, 100, 150, 50, 50);
        font.setColor(Color.BLACK);
        font.draw(FFloors.batch, "PLAY ->", 500, 60);
        font.draw(FFloors.batch, "<- BACK", 15, 60);
        FFloors.batch.end();
    }
    
	/**
	 * Nothing is done on resize, so the fixed 640x480 camera is stretched over whatever window
	 * size is used.
	 */
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	/**
	 * Nothing is released here; the atlases and font came from game.assets and are left to it.
	 */
	@Override
	public void dispose() {
	}
}
