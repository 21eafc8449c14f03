/*
 * Draws the game world each frame with libGDX, in three layers. The constructor fixes a 40 by 30
 * camera centered on the world, keeps the batch, world and atlas in static fields, and builds
 * direction animations from numbered atlas regions. render() runs one batch pass for the
 * background, stairs and ammo box, then a ShapeRenderer pass for projectiles, then a second batch
 * pass for the player and the mobs. Later passes are drawn over earlier ones, and the frame to
 * draw comes from the state codes and state times read from World and Player.
 */
package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class WorldRenderer {


    /**
     * Size of the visible world in world units. The background is stretched over exactly this
     * area, and the camera is centered on it.
     */
    public static final float WORLD_WIDTH = 40;
    public static final float WORLD_HEIGHT = 30;
    /**
     * These fields are static, so every instance shares them, and each constructor call replaces
     * the values of earlier ones.
     */
    private static World world;
    private static OrthographicCamera cam;
    private static SpriteBatch  batch;
    private static TextureAtlas atlas;
    // Lo sfondo va renderizzato con TextRegion e non con Animation
    private static TextureRegion  background;
    private static TextureRegion stairsUP;
    private static TextureRegion stairsDOWN;
    private static TextureRegion ammo;

    /**
     * Scratch reference that renderStairs reuses for the stair being drawn.
     */
    private static Scala stair;

    // Animazioni del player
    private static TextureRegion mobFrame;
    /**
     * Holds the player frame from renderPlayer or playerStop until it is drawn. A state that
     * matches no case leaves the previous frame's value in place.
     */
    private static TextureRegion keyFrame;
    public static Animation playerUP;
    public static Animation playerDOWN;
    public static Animation playerDX;
    public static Animation playerSX;
    public static Animation player45;
    public static Animation player135;
    public static Animation player225;
    public static Animation player315;
    public static Animation playerIDLE;
    public static Animation mobUP;
    public static Animation mobDOWN;
    public static Animation mobDX;
    public static Animation mobSX;

    /**
     * The camera viewport is 40 by 30 units and is centered at (20, 15), so its view runs from (0,
     * 0) to (40, 30), the same area the background fills.
     */
    public WorldRenderer(SpriteBatch batch, World world, TextureAtlas atlas) {
        this.world = world;
        this.cam = new OrthographicCamera(WORLD_WIDTH, WORLD_HEIGHT);
        this.cam.position.set(WORLD_WIDTH / 2, WORLD_HEIGHT / 2, 0);
        this.batch = batch;
        this.atlas = atlas;
        background = atlas.findRegion("world");
        stairsDOWN = atlas.findRegion("stairs_down");
        stairsUP = atlas.findRegion("stairs_up");
        ammo = atlas.findRegion("ammo");

        // Each mob direction is built from six regions indexed 1 to 6. libGDX findRegion returns
        // null for a name and index the atlas lacks.
        mobUP = new Animation(0.15f, atlas.findRegion("mob_walk_up",1),
                atlas.findRegion("mob_walk_up",2),
                atlas.findRegion("mob_walk_up",3),
                atlas.findRegion("mob_walk_up",4),
                atlas.findRegion("mob_walk_up",5),
                atlas.findRegion("mob_walk_up",6));
        mobDOWN = new Animation(0.15f, atlas.findRegion("mob_walk_down",1),
                atlas.findRegion("mob_walk_down",2),
                atlas.findRegion("mob_walk_down",3),
                atlas.findRegion("mob_walk_down",4),
                atlas.findRegion("mob_walk_down",5),
                atlas.findRegion("mob_walk_down",6));
        mobDX = new Animation(0.15f, atlas.findRegion("mob_walk_dx",1),
                atlas.findRegion("mob_walk_dx",2),
                atlas.findRegion("mob_walk_dx",3),
                atlas.findRegion("mob_walk_dx",4),
                atlas.findRegion("mob_walk_dx",5),
                atlas.findRegion("mob_walk_dx",6));
        mobSX = new Animation(0.15f, atlas.findRegion("mob_walk_sx",1),
                atlas.findRegion("mob_walk_sx",2),
                atlas.findRegion("mob_walk_sx",3),
                atlas.findRegion("mob_walk_sx",4),
                atlas.findRegion("mob_walk_sx",5),
                atlas.findRegion("mob_walk_sx",6));

// Inizializzazione animazioni
        playerIDLE = new Animation(1f, atlas.findRegion("player_idle",1),
                atlas.findRegion("player_idle",2),
                atlas.findRegion("player_idle",3),
                atlas.findRegion("player_idle",4),
                atlas.findRegion("player_idle",5),
                atlas.findRegion("player_idle",6));
        // Each player walking direction uses five indexed regions, while the idle animation above
        // uses six.
        playerUP = new Animation(0.1f, atlas.findRegion("player_walk_up",1),
                atlas.findRegion("player_walk_up",2),
                atlas.findRegion("player_walk_up",3),
                atlas.findRegion("player_walk_up",4),
                atlas.findRegion("player_walk_up",5));
        playerDOWN = new Animation(0.1f, atlas.findRegion("player_walk_down",1),
                atlas.findRegion("player_walk_down",2),
                atlas.findRegion("player_walk_down",3),
                atlas.findRegion("player_walk_down",4),
                atlas.findRegion("player_walk_down",5));
        playerDX = new Animation(0.1f, atlas.findRegion("player_walk_dx",1),
                atlas.findRegion("player_walk_dx",2),
                atlas.findRegion("player_walk_dx",3),
                atlas.findRegion("player_walk_dx",4),
                atlas.findRegion("player_walk_dx",5));
        playerSX = new Animation(0.1f, atlas.findRegion("player_walk_sx",1),
                atlas.findRegion("player_walk_sx",2),
                atlas.findRegion("player_walk_sx",3),
                atlas.findRegion("player_walk_sx",4),
                atlas.findRegion("player_walk_sx",5));
        player45 = new Animation(0.1f, atlas.findRegion("player_walk_45",1),
                atlas.findRegion("player_walk_45",2),
                atlas.findRegion("player_walk_45",3),
                atlas.findRegion("player_walk_45",4),
                atlas.findRegion("player_walk_45",5));
        player135 = new Animation(0.1f, atlas.findRegion("player_walk_135",1),
                atlas.findRegion("player_walk_135",2),
                atlas.findRegion("player_walk_135",3),
                atlas.findRegion("player_walk_135",4),
                atlas.findRegion("player_walk_135",5));
        player225 = new Animation(0.1f, atlas.findRegion("player_walk_225",1),
                atlas.findRegion("player_walk_225",2),
                atlas.findRegion("player_walk_225",3),
                atlas.findRegion("player_walk_225",4),
                atlas.findRegion("player_walk_225",5));
        player315 = new Animation(0.1f, atlas.findRegion("player_walk_315",1),
                atlas.findRegion("player_walk_315",2),
                atlas.findRegion("player_walk_315",3),
                atlas.findRegion("player_walk_315",4),
                atlas.findRegion("player_walk_315",5));
    }

    /**
     * Created with the instance and released in dispose(), unlike the static batch and atlas.
     */
    ShapeRenderer shape = new ShapeRenderer();

    /**
     * The camera is updated before both projection matrices are set, so every pass uses the same
     * view.
     */
    public void render() {
        cam.update();
        batch.setProjectionMatrix(cam.combined);
        renderBackground();
        // The ShapeRenderer pass starts only after renderBackground has ended its batch, because a
        // SpriteBatch and a ShapeRenderer cannot both be drawing at once.
        shape.setProjectionMatrix(cam.combined);
        shape.begin(ShapeRenderer.ShapeType.Filled);
        shape.setColor(Color.RED);
        for (int i = 0; i < world.gun.projectiles.size(); i++) {
            // A projectile's position is the lower-left corner of its square, while sprites are
            // centered on their positions.
            shape.rect(world.gun.projectiles.get(i).position.x, world.gun.projectiles.get(i).position.y, Projectile.PROJECTILE_SIDE, Projectile.PROJECTILE_SIDE);
        }
        shape.end();
        renderObjects();
    }

    public void renderBackground() {
        batch.enableBlending();
        batch.begin();
        // The background is drawn first within this pass, so the stairs and ammo box land on top
        // of it.
        batch.draw(background, 0, 0, WORLD_WIDTH, WORLD_HEIGHT);
        renderStairs();
        renderAmmoBox();
        batch.end();
    }

    private void renderAmmoBox() {
        // The 1.5 by 1.5 box is centered on its position. A box at (10, 5) covers (9.25, 4.25) to
        // (10.75, 5.75).
        batch.draw(ammo, World.ammoBox.position.x - 0.75f, World.ammoBox.position.y - 0.75f, 1.5f, 1.5f);
    }

    private void renderStairs() {
        // Always reads World.stairsLen stairs, so world.stairs must hold at least that many. A type
        // other than "up" or "down" draws nothing.
        for (int i = 0; i < World.stairsLen; i++) {
            stair = world.stairs.get(i);
            // Each stair sprite is 2 by 2 and centered. A stair at (6, 3) covers (5, 2) to (7, 4).
            if (stair.type.equals("up"))
                batch.draw(stairsUP, stair.position.x - 1, stair.position.y - 1, 2, 2);
            else if (stair.type.equals("down"))
                batch.draw(stairsDOWN, stair.position.x - 1, stair.position.y - 1, 2, 2);
        }
    }

    /**
     * This second batch pass draws after the projectiles, so characters cover them. The player is
     * drawn before the mobs, so mobs overlap the player.
     */
    public void renderObjects() {
        batch.enableBlending();
        batch.begin();
        renderPlayer();
        renderMobs();
        batch.end();
    }

    private void renderMobs() {
        for (int i = 0; i < world.mobs.size(); i++) {
            // State codes map 1 to up, 2 to down, 3 to dx and 4 to sx, and each mob's own
            // stateTime picks its frame. Any other code keeps the frame from the previous mob or
            // frame.
            switch (world.mobs.get(i).state){
                case 1:mobFrame = mobUP.getKeyFrame(world.mobs.get(i).stateTime, 0); break;
                case 2:mobFrame = mobDOWN.getKeyFrame(world.mobs.get(i).stateTime, 0); break;
                case 3:mobFrame = mobDX.getKeyFrame(world.mobs.get(i).stateTime, 0); break;
                case 4:mobFrame = mobSX.getKeyFrame(world.mobs.get(i).stateTime, 0); break;
            }

            batch.draw(mobFrame, world.mobs.get(i).position.x -1, world.mobs.get(i).position.y - 1, 2, 2);
        }
    }

    private void renderPlayer() {
        // The direction code is read from the static Player.state, but the timing comes from the
        // world.player instance. Code 0 means standing still. Codes 5 to 8 map to the 45, 315, 225
        // and 135 animations, in that order.
        switch (Player.state) {
            case 0:
                playerStop();
                break;
            case 1:
                keyFrame = playerUP.getKeyFrame(world.player.stateTime, 0);
                break;
            case 2:
                keyFrame = playerDOWN.getKeyFrame(world.player.stateTime, 0);
                break;
            case 3:
                keyFrame = playerDX.getKeyFrame(world.player.stateTime, 0);
                break;
            case 4:
                keyFrame = playerSX.getKeyFrame(world.player.stateTime, 0);
                break;
            case 5:
                keyFrame = player45.getKeyFrame(world.player.stateTime, 0);
                break;
            case 6:
                keyFrame = player315.getKeyFrame(world.player.stateTime, 0);
                break;
            case 7:
                keyFrame = player225.getKeyFrame(world.player.stateTime, 0);
                break;
            case 8:
                keyFrame = player135.getKeyFrame(world.player.stateTime, 0);
                break;
        }

        // Like the mobs, the player is drawn as a 2 by 2 sprite centered on its position.
        batch.draw(keyFrame, world.player.position.x - 1, world.player.position.y - 1, 2, 2);
    }

    // Player fermo: primo frame dell'ultima direzione
    private void playerStop() {
        // Passing a time of 0 to every animation shows the same still pose each frame. Code 0, or
        // any code outside 1 to 8, leaves keyFrame as it was.
        switch (Player.lastState) {
            case 1:
                keyFrame = playerUP.getKeyFrame(0, 0);
                break;
            case 2:
                keyFrame = playerDOWN.getKeyFrame(0, 0);
                break;
            case 3:
                keyFrame = playerDX.getKeyFrame(0, 0);
                break;
            case 4:
                keyFrame = playerSX.getKeyFrame(0, 0);
                break;
            case 5:
                keyFrame = player45.getKeyFrame(0, 0);
                break;
            case 6:
                keyFrame = player315.getKeyFrame(0, 0);
                break;
            case 7:
                keyFrame = player225.getKeyFrame(0, 0);
                break;
            case 8:
                keyFrame = player135.getKeyFrame(0, 0);
                break;
        }
    }



    /**
     * Disposes the batch passed into the constructor, the atlas and the shape renderer.
     */
    public void dispose(){
        // The batch is disposed here even though the caller supplied it, so neither the caller nor
        // another instance may use or dispose it afterward.
        batch.dispose();
        atlas.dispose();
        shape.dispose();
    }
}
