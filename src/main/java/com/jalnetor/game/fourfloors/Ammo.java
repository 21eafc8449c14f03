/*
 * Places an ammo pickup at one of a fixed table of spots and moves it to a random different spot
 * each time update is called, keeping its square bounds centered on the chosen point.
 */
package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Ammo extends GameObject {
    private int random;
    private Vector2 lastCoo;
    private static final float AMMO_SIDE = 1.5f;

    /**
     * Candidate pickup positions; each entry is a separate Vector2 object, which the reference
     * comparison in update relies on to tell spots apart.
     */
    private static final Vector2[] coo = { new Vector2(10, 22),
            new Vector2(30, 22), new Vector2(10, 7), new Vector2(30, 7),
            new Vector2(2.5f, 21), new Vector2(9, 17), new Vector2(14, 21),
            new Vector2(16, 28), new Vector2(24, 24), new Vector2(32, 27),
            new Vector2(24, 20), new Vector2(32, 17), new Vector2(16, 13),
            new Vector2(16, 2.5f), new Vector2(5, 3), new Vector2(13, 9),
            new Vector2(22, 8), new Vector2(32, 8), new Vector2(33, 3),
            new Vector2(37, 13) };

    public Ammo() {
        super(-10, -10, AMMO_SIDE, AMMO_SIDE);
        lastCoo = new Vector2(0, 0);
        update();
    }

    public void update() {
        // Redraws until the pick is a different object from lastCoo, so the same index never comes
        // up twice in a row; lastCoo starts as a vector outside the table, so the first pick may
        // be any index.
        do
            random = MathUtils.random(0, coo.length - 1);
        while (coo[random] == lastCoo);
        lastCoo = coo[random];
        position.x = coo[random].x;
        position.y = coo[random].y;
        bounds.x = position.x - bounds.width / 2;
        bounds.y = position.y - bounds.height / 2;
    }
}
