/*
 * Runs a game session. Each frame it reads the keyboard, turns the arrow keys into a direction
 * code and Z into a shot flag, and passes them to World.update. It then draws the world through
 * WorldRenderer and a text HUD on a 640×480 camera. Player.state == -1 switches both update and
 * draw to the game-over branch, where Q builds a fresh World and renderer and a beaten high score
 * is stored in the preferences. World events reach the listener built here, which plays the
 * matching sound together with the current SoundOff preference.
 */
package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class GameScreen implements Screen {
    final FFloors game;
    /**
     * Kept so updateGameOver can hand the same sound callbacks to each World it rebuilds.
     */
    static World.WorldListener worldListener;

    private static OrthographicCamera guiCam;
    private static World world;
    private static WorldRenderer renderer;
    private static TextureAtlas atlas;
    private static BitmapFont font;
    /**
     * Movement code for the current frame, using the codes 1–8 given in updateRunning; 0 means no
     * arrow key was held.
     */
    private static int direction;
    private static boolean shot = false;

    /**
     * Set from the preferences only on running frames, so during game over it keeps the stored
     * value from before this game, even after presentGameOver has written a new one.
     */
    private static int lastHighScore;

    public GameScreen(final FFloors game) {
        this.game = game;
        guiCam = new OrthographicCamera(640, 480);
        guiCam.position.set(320, 240, 0);

        // These paths must already be loaded in game.assets; LoadingScreen queues exactly these
        // files before the game moves on.
        atlas = game.assets.get("Images/DemoAtlas.pack", TextureAtlas.class);
        font = game.assets.get("Images/font.fnt", BitmapFont.class);

        // Each callback reads SoundOff when the event fires, so changing the preference takes
        // effect on the next sound.
        worldListener = new World.WorldListener() {

            @Override
            public void stairs() {
                SoundAssets.playSound(SoundAssets.stairsSound,
                        game.prefs.getBoolean("SoundOff"));
            }

            @Override
            public void shot() {
                SoundAssets.playSound(SoundAssets.shotSound,
                        game.prefs.getBoolean("SoundOff"));
            }

            @Override
            public void shot2() {
                SoundAssets.playSound(SoundAssets.shotSound2,
                        game.prefs.getBoolean("SoundOff"));
            }

            @Override
            public void shot3() {
                SoundAssets.playSound(SoundAssets.shotSound3,
                        game.prefs.getBoolean("SoundOff"));
            }

            @Override
            public void hit() {
                SoundAssets.playSound(SoundAssets.hitSound,
                        game.prefs.getBoolean("SoundOff"));
            }

            @Override
            public void drop() {
                SoundAssets.playSound(SoundAssets.dropSound,
                        game.prefs.getBoolean("SoundOff"));
            }

        };

        world = new World(worldListener);
        renderer = new WorldRenderer(FFloors.batch, world, atlas);

        // Music starts here; update then plays or stops it on every frame to follow the SoundOff
        // preference.
        SoundAssets.inGameMusic.play();

    }

    public void update(float deltaTime) {
        // Caps the step at 0.1 s; for example, a 0.5 s stall is simulated as 0.1 s, which limits
        // how far objects move in a single update.
        if (deltaTime > 0.1f)
            deltaTime = 0.1f;
        // musica
        if (!game.prefs.getBoolean("SoundOff"))
            SoundAssets.inGameMusic.play();
        else
            SoundAssets.inGameMusic.stop();

        // -1: fim de jogo
        switch (Player.state) {
        // -1 marks the end of the game; any other value counts as running.
        case -1:
            updateGameOver(deltaTime);
            break;
        default:
            lastHighScore = game.prefs.getInteger("HighScore");
            updateRunning(deltaTime);
            break;
        }
    }

    private void updateGameOver(float deltaTime) {
        // isKeyJustPressed fires once per press, so holding Q does not rebuild the world on every
        // frame.
        if (Gdx.input.isKeyJustPressed(Keys.Q)) {
            SoundAssets.playSound(SoundAssets.clickSound,
                    game.prefs.getBoolean("SoundOff"));
            world = new World(worldListener);
            renderer = new WorldRenderer(FFloors.batch, world, atlas);
        }

    }

    private void updateRunning(float deltaTime) {
        // captura os movimentos do Player
        if (Gdx.input.isKeyPressed(Keys.LEFT)) { // se estiver indo pra esquerda
            // LEFT is checked before RIGHT, and UP before DOWN, so pressing both keys of an
            // opposite pair takes the first one; for example, LEFT+RIGHT+UP gives 8.
            if (Gdx.input.isKeyPressed(Keys.UP))
                direction = 8; // esquerda e para cima
            else if (Gdx.input.isKeyPressed(Keys.DOWN))
                direction = 7; // esquerda e para baixo
            else
                direction = 4; // só para a esquerda
        }

        else if (Gdx.input.isKeyPressed(Keys.RIGHT)) { // se estiver indo para
                                                       // direita
            if (Gdx.input.isKeyPressed(Keys.UP))
                direction = 5; // direita e para cima
            else if (Gdx.input.isKeyPressed(Keys.DOWN))
                direction = 6; // direita e para baixo
            else
                direction = 3; // so para a direita
        }

        else if (Gdx.input.isKeyPressed(Keys.UP)) { // se estiver indo para
                                                    // cima
            if (Gdx.input.isKeyPressed(Keys.RIGHT))
                direction = 5; // direita e para cima
            else if (Gdx.input.isKeyPressed(Keys.LEFT))
                direction = 8; // esquerda e para cima
            else
                direction = 1; // so para cima
        }

        else if (Gdx.input.isKeyPressed(Keys.DOWN)) { // se estiver indo para
                                                      // baixo
            if (Gdx.input.isKeyPressed(Keys.RIGHT))
                direction = 6; // direita e para baixo
            else if (Gdx.input.isKeyPressed(Keys.LEFT))
                direction = 7; // esquerda e para baixo
            else
                direction = 2; // so para baixo
        }

        // Only a fresh press sets the flag, so holding Z fires once rather than on every frame.
        if (Gdx.input.isKeyJustPressed(Keys.Z)) { // TIRO
            shot = true;
        }

        // daqui para baixo simplesmente processa o que fizemos
        world.update(deltaTime, direction, shot);
        // Cleared after world.update so the next frame starts with no movement or shot unless keys
        // are read again.
        direction = 0;
        shot = false;
    }

    public void draw() {
        renderer.render();

        guiCam.update();
        // After the world render, the batch is switched to the GUI camera so HUD text is placed in
        // fixed 640×480 coordinates and drawn on top.
        FFloors.batch.setProjectionMatrix(guiCam.combined);
        FFloors.batch.enableBlending();
        FFloors.batch.begin();

        switch (Player.state) {
        case -1:
            presentGameOver();
            break;
        default:
            presentRunning();
        }
        FFloors.batch.end();
    }

    private void presentRunning() {
        font.setColor(Color.YELLOW);
        // Gun decrements its ammo on every shot even when empty, so the count can go negative; the
        // HUD shows 0 instead.
        if (world.gun.projectilesNumber >= 0)
            font.draw(FFloors.batch, "Ammo: " + world.gun.projectilesNumber,
                    25, 250);
        else
            font.draw(FFloors.batch, "Ammo: " + 0, 25, 250);
        font.draw(FFloors.batch, "Score: " + World.score, 25, 18);
        font.draw(FFloors.batch, "Level: " + Gun.state, 450, 250);
    }

    private void presentGameOver() {
        String score = "";
        font.setColor(Color.YELLOW);
        font.draw(FFloors.batch, "GAME OVER", 240, 350);
        if (World.score > lastHighScore) {
            font.setColor(Color.GREEN);
            score = "HighScore: " + World.score;
            // Writes and flushes on every game-over frame while the score beats the value read
            // during play, because lastHighScore is not refreshed here.
            game.prefs.putInteger("HighScore", World.score);
            game.prefs.flush();
        } else {
            score = "Score: " + World.score;
        }
        // Rough centering by text length: "Score: 120" has 10 characters, giving x = 325 − 80 =
        // 245.
        font.draw(FFloors.batch, score, 325 - score.length() * 8, 330);
        font.setColor(Color.WHITE);
        font.draw(FFloors.batch, "PRESS 'Q'", 260, 300);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        // Game logic runs before drawing, so each frame shows the state after this frame's input.
        update(delta);
        draw();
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
        game.dispose();
        atlas.dispose();
        renderer.dispose();
    }

}
