/*
 * Shows a seven-frame logo animation full screen at 0.1 s per frame while the intro sound plays,
 * and switches to MainMenuScreen once 2.3 s have built up in stateTime. Each render checks for the
 * switch, draws the frame for the current time and only then adds delta, so the first frame is
 * drawn at time 0.
 */
package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class IntroScreen implements Screen {
    final FFloors game;
    static OrthographicCamera guiCam;
    private static TextureAtlas introAtlas;
    private static TextureRegion introFrame;
    private static Animation introAnim;
    /**
     * Seconds shown so far, added to in render after drawing.
     */
    private float stateTime;
    private static final float ANIM_TIME = 0.1f;

    public IntroScreen(final FFloors game) {
        this.game = game;
        stateTime = 0;
        guiCam = new OrthographicCamera(640, 480);
        guiCam.position.set(320, 240, 0);

        introAtlas = game.assets.get("Images/Intro/Intro.pack",
                TextureAtlas.class);
        // The frames are looked up by name and index 1–7 in the intro atlas, which LoadingScreen
        // queues.
        introAnim = new Animation(ANIM_TIME,
                introAtlas.findRegion("logo", 1),
                introAtlas.findRegion("logo", 2),
                introAtlas.findRegion("logo", 3),
                introAtlas.findRegion("logo", 4),
                introAtlas.findRegion("logo", 5),
                introAtlas.findRegion("logo", 6),
                introAtlas.findRegion("logo", 7));

        SoundAssets.playSound(SoundAssets.introSound,
                game.prefs.getBoolean("SoundOff"));
    }

    private void update() {
        // 2.3 s is longer than the seven frames take (0.7 s), so the screen stays up after the
        // last frame has been reached.
        if (stateTime >= 2.3f) {
            game.setScreen(new MainMenuScreen(game));
        }
    }

    private void draw() {
        guiCam.update();
        FFloors.batch.setProjectionMatrix(guiCam.combined);
        FFloors.batch.enableBlending();
        FFloors.batch.begin();

        renderBackground();

        FFloors.batch.end();
    }

    private void renderBackground() {
        // Draws the frame stretched over the full 640×480 camera area.
        introFrame = introAnim.getKeyFrame(stateTime, 1);
        FFloors.batch.draw(introFrame, 0, 0, 640, 480);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        update();
        draw();
        // Added after the update check, so the switch happens on the render after stateTime
        // reaches 2.3.
        stateTime += delta;
    }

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

    @Override
    public void dispose() {
        // Disposing this screen disposes the whole game object.
        game.dispose();
    }

}
