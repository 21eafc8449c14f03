/*
 * Queues the atlases and font the later screens fetch by path, then polls the asset manager on
 * each render until everything is loaded and switches to IntroScreen. Nothing is drawn while
 * loading.
 */
package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class LoadingScreen implements Screen {
    final FFloors game;

    private static OrthographicCamera guiCam;

    public LoadingScreen(final FFloors game) {
        this.game = game;

        guiCam = new OrthographicCamera(640, 480);
        guiCam.position.set(320, 240, 0);

        // load only queues the files; the work happens step by step in the update calls made from
        // render.
        game.assets.load("Images/DemoAtlas.pack", TextureAtlas.class);
        game.assets.load("Images/font.fnt", BitmapFont.class);
        game.assets.load("Images/MenuAtlas.pack", TextureAtlas.class);
        game.assets.load("Images/Intro/Intro.pack", TextureAtlas.class);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        guiCam.update();
        // update loads part of the queue on each call and returns true once every queued asset is
        // ready.
        if (game.assets.update())
            game.setScreen(new IntroScreen(game));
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
    }

}
