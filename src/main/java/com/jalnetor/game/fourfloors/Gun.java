/*
 * Fires projectiles for a player. On every update it moves to the player's position, and when a
 * shot is requested it spends one round and spawns between 1 and 8 projectiles at that position
 * according to the static level: 1 at level 1, 2 at level 2, 3 at level 3, 5 at level 4, 6 at
 * level 5 and 8 at level 6. Each projectile takes a direction code derived from Player.lastState
 * through the helper tables below. Every stored projectile is then advanced by deltaTime.
 * ricaricaProjectiles refills ammo to a level-dependent amount.
 */
package com.jalnetor.game.fourfloors;

import java.util.ArrayList;
import java.util.List;

public class Gun extends GameObject {
    /**
     * Static, so it is shared by every Gun and read directly by the HUD; each new Gun resets it to
     * LEVEL_1.
     */
    static int state;
    public static final int LEVEL_1 = 1, LEVEL_2 = 2, LEVEL_3 = 3, LEVEL_4 = 4,
            LEVEL_5 = 5, LEVEL_6 = 6;
    /**
     * Zero size, so the centering in update leaves the bounds as a single point at the player's
     * position.
     */
    private static final float GUN_SIDE = 0;
    private static final int INITIAL_AMMO = 20;
    /**
     * Decremented on every shot, even once it is empty, so repeated shots without ammo push it
     * further below zero.
     */
    public int projectilesNumber = INITIAL_AMMO;
    public final List<Projectile> projectiles;
    public final Player p;

    public Gun(Player p, float x, float y) {
        super(x, y, GUN_SIDE, GUN_SIDE);
        this.p = p;
        projectiles = new ArrayList<Projectile>();
        state = LEVEL_1;
    }

    // TIRO
    public void update(float deltaTime, boolean shot) {
        // Copies the player's position on every call, so projectiles always spawn where the player
        // currently is.
        position.x = p.position.x;
        position.y = p.position.y;
        bounds.x = position.x - bounds.width / 2;
        bounds.y = position.y - bounds.height / 2;

        if (shot) {
            // Spends the round before checking: with 1 left the count becomes 0 and the shot
            // fires; with 0 left it becomes -1 and nothing spawns.
            projectilesNumber--;
            if (projectilesNumber >= 0) {
                // dependendo do nivel vc atira mais
                switch (state) {
                case LEVEL_1:
                    projectiles.add(new Projectile(position.x, position.y,
                            Player.lastState));
                    break;
                case LEVEL_2:
                    projectiles.add(new Projectile(position.x, position.y,
                            Player.lastState));
                    projectiles.add(new Projectile(position.x, position.y,
                            oppositeState()));
                    break;
                case LEVEL_3:
                    projectiles.add(new Projectile(position.x, position.y,
                            Player.lastState));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleState()[0]));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleState()[1]));
                    break;
                case LEVEL_4:
                    projectiles.add(new Projectile(position.x, position.y,
                            Player.lastState));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleState()[0]));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleState()[1]));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleStateB()[0]));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleStateB()[1]));
                    break;
                case LEVEL_5:
                    projectiles.add(new Projectile(position.x, position.y,
                            Player.lastState));
                    projectiles.add(new Projectile(position.x, position.y,
                            oppositeState()));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleState()[0]));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleState()[1]));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleStateB()[0]));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleStateB()[1]));
                    break;
                // Level 6 covers all eight codes: for lastState 1, this gives 1, 2, 3, 4, 5, 8, 6
                // and 7.
                case LEVEL_6:
                    projectiles.add(new Projectile(position.x, position.y,
                            Player.lastState));
                    projectiles.add(new Projectile(position.x, position.y,
                            oppositeState()));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleState()[0]));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleState()[1]));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleStateB()[0]));
                    projectiles.add(new Projectile(position.x, position.y,
                            angleStateB()[1]));
                    projectiles.add(new Projectile(position.x, position.y,
                            reverseAngleStateB()[0]));
                    projectiles.add(new Projectile(position.x, position.y,
                            reverseAngleStateB()[1]));
                    break;
                }
            }
        }
        // Index loop over every stored projectile; it runs whether or not a shot was fired this
        // call.
        for (int i = 0; i < projectiles.size(); i++) {
            projectiles.get(i).update(deltaTime);
        }
    }

    /**
     * Refill amount by level: 20 for levels 1–3, 30 for levels 4–5 and 40 for level 6; any other
     * state leaves the count unchanged.
     */
    public void ricaricaProjectiles() {
        switch (state) {
        case LEVEL_1:
            projectilesNumber = 20;
            break;
        case LEVEL_2:
            projectilesNumber = 20;
            break;
        case LEVEL_3:
            projectilesNumber = 20;
            break;
        case LEVEL_4:
            projectilesNumber = 30;
            break;
        case LEVEL_5:
            projectilesNumber = 30;
            break;
        case LEVEL_6:
            projectilesNumber = 40;
            break;
        }
    }

    // DIREÇAO OPOSTA
    private int oppositeState() {
        // Swaps the codes in pairs, 1↔2, 3↔4, 5↔7 and 6↔8, which are reverse directions under the
        // codes GameScreen assigns to keys; an unmatched lastState returns 0.
        int toReturn = 0;
        switch (Player.lastState) {
        case 1:
            toReturn = 2;
            break;
        case 2:
            toReturn = 1;
            break;
        case 3:
            toReturn = 4;
            break;
        case 4:
            toReturn = 3;
            break;
        case 5:
            toReturn = 7;
            break;
        case 6:
            toReturn = 8;
            break;
        case 7:
            toReturn = 5;
            break;
        case 8:
            toReturn = 6;
            break;
        }
        return toReturn;
    }

    // 2 DIREÇOES
    private int[] angleState() {
        // Returns the two codes at right angles to lastState; for example, 1 (up) gives 3 and 4,
        // and 5 (right-up) gives 8 and 6. An unmatched lastState leaves both entries 0.
        int[] toReturn = new int[2];
        switch (Player.lastState) {
        case 1:
            toReturn[0] = 3;
            toReturn[1] = 4;
            break;
        case 2:
            toReturn[0] = 4;
            toReturn[1] = 3;
            break;
        case 3:
            toReturn[0] = 1;
            toReturn[1] = 2;
            break;
        case 4:
            toReturn[0] = 2;
            toReturn[1] = 1;
            break;
        case 5:
            toReturn[0] = 8;
            toReturn[1] = 6;
            break;
        case 6:
            toReturn[0] = 7;
            toReturn[1] = 5;
            break;
        case 7:
            toReturn[0] = 6;
            toReturn[1] = 8;
            break;
        case 8:
            toReturn[0] = 5;
            toReturn[1] = 7;
            break;
        }
        return toReturn;
    }

    // OUTRAS 2 DIREÇOES
    private int[] angleStateB() {
        // Returns the two codes 45° on either side of lastState; for example, 1 (up) gives 5 and
        // 8, and 6 (right-down) gives 2 and 3. An unmatched lastState leaves both entries 0.
        int[] toReturn = new int[2];
        switch (Player.lastState) {
        case 1:
            toReturn[0] = 5;
            toReturn[1] = 8;
            break;
        case 2:
            toReturn[0] = 6;
            toReturn[1] = 7;
            break;
        case 3:
            toReturn[0] = 5;
            toReturn[1] = 6;
            break;
        case 4:
            toReturn[0] = 8;
            toReturn[1] = 7;
            break;
        case 5:
            toReturn[0] = 1;
            toReturn[1] = 3;
            break;
        case 6:
            toReturn[0] = 2;
            toReturn[1] = 3;
            break;
        case 7:
            toReturn[0] = 2;
            toReturn[1] = 4;
            break;
        case 8:
            toReturn[0] = 1;
            toReturn[1] = 4;
            break;
        }
        return toReturn;
    }

    // 2 DIREÇOES A PARTIR DA DIREÇAO OPOSTA
    private int[] reverseAngleStateB() {
        int[] toReturn = new int[2];
        // Applies the angleStateB table to the opposite direction; for example, lastState 1 has
        // opposite 2, which gives 6 and 7.
        switch (oppositeState()) {
        case 1:
            toReturn[0] = 5;
            toReturn[1] = 8;
            break;
        case 2:
            toReturn[0] = 6;
            toReturn[1] = 7;
            break;
        case 3:
            toReturn[0] = 5;
            toReturn[1] = 6;
            break;
        case 4:
            toReturn[0] = 8;
            toReturn[1] = 7;
            break;
        case 5:
            toReturn[0] = 1;
            toReturn[1] = 3;
            break;
        case 6:
            toReturn[0] = 2;
            toReturn[1] = 3;
            break;
        case 7:
            toReturn[0] = 2;
            toReturn[1] = 4;
            break;
        case 8:
            toReturn[0] = 1;
            toReturn[1] = 4;
            break;
        }
        return toReturn;
    }
}
