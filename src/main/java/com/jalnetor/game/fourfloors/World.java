/*
 * Holds the state of a 40 by 30 play area and advances it one frame per update call. The state is
 * a player, a gun with its projectiles, a list of mobs, an ammo box, eight solid walls, six stairs
 * and six invisible walls. update runs a fixed sequence: grow the spawn counter, move the player,
 * fire and re-level the gun from the score, update mobs, then run collision passes. Those passes
 * push the player off walls, teleport between stairs, remove projectiles and mobs, and refill
 * ammo. Score, spawn timers, loop counters and ammoBox are static, so every World instance shares
 * them. Sounds and other reactions leave through WorldListener callbacks.
 */
package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class World {
	/**
	 * The outer walls built in createWorld lie along the edges of this 40 by 30 rectangle.
	 */
	static public final float WORLD_WIDTH = 40.0f;
	static public final float WORLD_HEIGHT = 30.0f;
	

	/**
	 * Called from inside update: stairs on a teleport, hit per touching mob, drop on an ammo
	 * pickup, and one of three shot variants chosen by Gun.state.
	 */
	public interface WorldListener {
		public void stairs();

		public void shot();

		public void shot2();

		public void shot3();

		public void hit();

		public void drop ();
	}

	/**
	 * Called without a null check, so a null listener throws NullPointerException at the first
	 * event.
	 */
	public final WorldListener listener;

	public final Player player;
	public final Gun gun;
	/**
	 * Static but assigned in the constructor, so each new World replaces the box seen by all
	 * instances.
	 */
	static public Ammo ammoBox;

	/**
	 * Only updateLevel checks this cap; the mob added in createWorld is not counted against any
	 * check.
	 */
	public static final int MOB_MAX_SIZE = 15;
	public final List<Mob_N> mobs;

	public static Wall w_p;
	public static Projectile p;

	/**
	 * checkWallCollisions picks walls by index 0 to 7, so the add order in createWorld fixes which
	 * wall each index means, and wallsLen must equal the number added.
	 */
	public final List<Wall> walls = new ArrayList<Wall>();
	public static final int wallsLen = 8;
	public static Wall w;

	public final List<Wall> invisibleWalls;
	public static final int invWallsLen = 6;
	public static Wall iw;
	/**
	 * Set true on a stair teleport and cleared when the player touches an invisible wall; while
	 * true, stairs are ignored, so the player cannot bounce straight back from the arrival stair.
	 */
	private static boolean dentro = false;

	public final List<Scala> stairs = new ArrayList<Scala>();
	public static final int stairsLen = 6;
	public static Scala s;

	/**
	 * Destination for stairs.get(i) is stairsI, which is the position of another stair, forming
	 * the pairs 0 and 1, 2 and 4, and 3 and 5. For example, touching stair 0 at (2.5, 27.5) lands
	 * the player on stair 1 at (22, 17).
	 */
	private final static Vector2 stairs0 = new Vector2(22, 17);
	private final static Vector2 stairs1 = new Vector2(2.5f, 27.5f);
	private final static Vector2 stairs2 = new Vector2(2.5f, 2.5f);
	private final static Vector2 stairs3 = new Vector2(22, 2.5f);
	private final static Vector2 stairs4 = new Vector2(22, 27.5f);
	private final static Vector2 stairs5 = new Vector2(2.5f, 13);

	/**
	 * gameTime sums deltaTime since construction; spawnTimeLevel is the spawn counter compared
	 * with the per-state limits in updateLevel.
	 */
	private static float gameTime;
	private static float spawnTimeLevel;
	private static Mob_N updatingMob;
	private static Mob_N collidingMob;
	public static int score;

	/**
	 * Resets the static timers, dentro and score, but not Gun.state, which keeps whatever value it
	 * last had.
	 */
	public World(WorldListener listener) {
		this.player = new Player(30, 16);
		this.gun = new Gun(player, 26.875f, 21.875f);

		this.invisibleWalls = new ArrayList<Wall>();
		this.mobs = new ArrayList<Mob_N>();
		this.ammoBox = new Ammo();
		
		this.listener = listener;
		dentro = false;
		gameTime = 0;
		spawnTimeLevel = 0;

		createWorld();
		score = 0;
	}

	/**
	 * Walls 0, 1, 6 and 7 are the left, bottom, right and top edges. The pairs 2, 3 at x 19.75 and
	 * 20.25 and 4, 5 at y 14.75 and 15.25 split the area into four quadrants. Invisible walls are
	 * only tested for overlap, never used to block movement.
	 */
	private void createWorld() {
		walls.add(new Wall(0.50f, 15, 1, 30, "vertical"));
		walls.add(new Wall(20, 0.50f, 40, 1, "orizontal"));
		walls.add(new Wall(19.75f, 15, 0.50f, 30, "vertical"));
		walls.add(new Wall(20.25f, 15, 0.50f, 30, "vertical"));
		walls.add(new Wall(20.0f, 15.25f, 40, 0.5f, "orizontal"));
		walls.add(new Wall(20, 14.75f, 40, 0.50f, "orizontal"));
		walls.add(new Wall(39.5f, 15, 1, 30, "vertical"));
		walls.add(new Wall(20, 29.5f, 40, 1, "orizontal"));

		stairs.add(new Scala(2.5f, 27.5f, "up"));
		stairs.add(new Scala(22, 17, "down"));
		stairs.add(new Scala(22, 27.5f, "up"));
		stairs.add(new Scala(2.5f, 13, "up"));
		stairs.add(new Scala(2.5f, 2.5f, "down"));
		stairs.add(new Scala(22, 2.5f, "down"));

		invisibleWalls.add(new Wall(20, 20.5f, 40, 0.5f, "orizontal"));
		invisibleWalls.add(new Wall(20, 24.15f, 40, 0.5f, "orizontal"));

		invisibleWalls.add(new Wall(20, 6, 40, 0.50f, "orizontal"));
		invisibleWalls.add(new Wall(20, 9.5f, 40, 0.50f, "orizontal"));

		invisibleWalls.add(new Wall(6, 15, 0.50f, 40, "vertical"));
		invisibleWalls.add(new Wall(25.5f, 15, 0.50f, 40, "vertical"));

		mobs.add(new Mob_N(18, 17));
	}

	/**
	 * Collisions run last so they correct the positions produced by this frame's movement and
	 * shots.
	 */
	public void update(float deltaTime, int direction, boolean spara) {
		updateLevel(deltaTime);
		updatePlayer(deltaTime, direction);
		updateGun(deltaTime, spara);
		// Re-levels Gun.state after firing, so a new level affects the shot sound and spawn limit
		// from the next frame on.
		updateGun();
		updateMobs(deltaTime);
		checkCollisions(deltaTime);
	}

	private void updateLevel(float deltaTime) {
		gameTime = gameTime + deltaTime;

		// Adds per frame, not per second, so spawn speed follows frame rate. At gameTime 0 each
		// frame adds 1, so at 60 frames per second state 1 passes 225 after about 3.75 s. At 200 s
		// each frame adds 1.1^10, about 2.59. Near 290 s the curve reaches about 3.98, so
		// switching to a flat 4 leaves no jump.
		if (gameTime < 290)
			spawnTimeLevel += Math.pow(1.1f, gameTime / 20);
		else
			spawnTimeLevel += 4.0f;

		// Higher gun states need a smaller total before a spawn, from 225 at state 1 down to 100
		// at state 6 in steps of 25. When Gun.state is outside 1..6 nothing spawns and the counter
		// keeps growing.
		if (Gun.state == Gun.LEVEL_1 && spawnTimeLevel > 225 && mobs.size() < MOB_MAX_SIZE) {
			mobs.add(new Mob_N(18, 17));
			spawnTimeLevel = 0;
		} else if (Gun.state == Gun.LEVEL_2 && spawnTimeLevel > 200 && mobs.size() < MOB_MAX_SIZE) {
			mobs.add(new Mob_N(18, 17));
			spawnTimeLevel = 0;
		} else if (Gun.state == Gun.LEVEL_3 && spawnTimeLevel > 175 && mobs.size() < MOB_MAX_SIZE) {
			mobs.add(new Mob_N(18, 17));
			spawnTimeLevel = 0;
		} else if (Gun.state == Gun.LEVEL_4 && spawnTimeLevel > 150 && mobs.size() < MOB_MAX_SIZE) {
			mobs.add(new Mob_N(18, 17));
			spawnTimeLevel = 0;
		} else if (Gun.state == Gun.LEVEL_5 && spawnTimeLevel > 125 && mobs.size() < MOB_MAX_SIZE) {
			mobs.add(new Mob_N(18, 17));
			spawnTimeLevel = 0;
		} else if (Gun.state == Gun.LEVEL_6 && spawnTimeLevel > 100 && mobs.size() < MOB_MAX_SIZE) {
			mobs.add(new Mob_N(18, 17));
			spawnTimeLevel = 0;
		}
	}

	private void updatePlayer(float deltaTime, int direction) {
		// Player.state is overwritten each frame from direction; a -1 set by checkMobsCollisions
		// lasts only until the next call here.
		Player.state = direction;
		player.update(deltaTime);
	}

	/**
	 * The callback fires whenever spara is true and the gun holds at least one projectile. States
	 * 1 and 2 give shot, 3 and 4 give shot2, 5 and 6 give shot3, and any other state gives none.
	 */
	private void updateGun(float deltaTime, boolean spara) {
		gun.update(deltaTime, spara);
		if (spara && gun.projectiles.size() > 0) {
			switch (Gun.state) {
			case Gun.LEVEL_1:
			case Gun.LEVEL_2:
				listener.shot();
				break;
			case Gun.LEVEL_3:
			case Gun.LEVEL_4:
				listener.shot2();
				break;
			case Gun.LEVEL_5:
			case Gun.LEVEL_6:
				listener.shot3();
				break;
			}
		}
	}

	private static int updateIndex = 0;
	private static int updateMobsCount;

	/**
	 * The bound is re-read after each mob update, so the loop follows the list if its size changes
	 * meanwhile.
	 */
	private void updateMobs(float deltaTime) {
		updateMobsCount = mobs.size();
		for (updateIndex = 0; updateIndex < updateMobsCount; updateIndex++) {
			updatingMob = mobs.get(updateIndex);
			updatingMob.update(deltaTime);
			updateMobsCount = mobs.size();
		}
	}

	/**
	 * For example, a score of 12000 sets LEVEL_3. Below 5000 nothing is assigned, and once
	 * Gun.state is no longer below LEVEL_6 the score is not checked at all.
	 */
	private void updateGun() {
		if (Gun.state < Gun.LEVEL_6) {
			if (score >= 5000 && score < 10000) {
				Gun.state = Gun.LEVEL_2;
			} else if (score >= 10000 && score < 20000) {
				Gun.state = Gun.LEVEL_3;
			} else if (score >= 20000 && score < 30000) {
				Gun.state = Gun.LEVEL_4;
			} else if (score >= 30000 && score < 45000) {
				Gun.state = Gun.LEVEL_5;
			} else if (score >= 45000) {
				Gun.state = Gun.LEVEL_6;
			}
		}
	}

	/**
	 * Static loop counters, shared by all instances and reused across the collision passes.
	 */
	private static int collisionIndex;
	private static int projectileCount;
	private static int mobCount;
	private static int projectileMobIndex;
	private static int mobIndex;
	private static int projectileRemoveIndex;
	private static int mobRemoveIndex;
	private static int projectileWallCount;
	private static int projectileIndex;
	private static int projectileWallIndex;
	private static int projectileWallRemoveIndex;

	/**
	 * Walls are checked before stairs, so a push-back lands before the teleport test. Projectiles
	 * meet walls before mobs, and the ammo pickup comes last.
	 */
	private void checkCollisions(float deltaTime) {
		checkWallCollisions(deltaTime);
		checkStairsCollisions(deltaTime);
		checkInvisibleWallCollisions();
		checkProjectileVSWallCollisions();
		checkProjectileVSMobsCollisions();
		checkMobsCollisions();
		checkAmmoBoxCollision();
	}

	/**
	 * Checked every frame the bounds overlap. MathUtils.random(800, 1200) is inclusive, so each
	 * pickup adds 800 to 1200 points.
	 */
	private void checkAmmoBoxCollision() {
		if (player.bounds.overlaps(ammoBox.bounds)) {
			listener.drop();
			ammoBox.update();
			gun.ricaricaProjectiles();
			score += MathUtils.random(800, 1200);
		}
	}

	/**
	 * Every overlapping mob fires its own hit, so two mobs touching the player give two callbacks
	 * in one frame.
	 */
	private void checkMobsCollisions() {
		for (collisionIndex = 0; collisionIndex < mobs.size(); collisionIndex++) {
			collidingMob = mobs.get(collisionIndex);
			if (collidingMob.bounds.overlaps(player.bounds)) {
				listener.hit();
				Player.state = -1;
			}

		}
	}

	/**
	 * Each projectile flags only the first mob it overlaps, then stops looking.
	 */
	private void checkProjectileVSMobsCollisions() {
		projectileCount = gun.projectiles.size();
		mobCount = mobs.size();
		for (projectileMobIndex = 0; projectileMobIndex < projectileCount; projectileMobIndex++) {
			p = gun.projectiles.get(projectileMobIndex);
			for (mobIndex = 0; mobIndex < mobCount; mobIndex++) {
				collidingMob = mobs.get(mobIndex);
				if (p.bounds.overlaps(collidingMob.bounds)) {
					p.active = false;
					collidingMob.dead = true;
					mobCount = mobs.size();
					break;
				}
				mobCount = mobs.size();
			}
		}
		// Because of the break, each call removes at most one inactive projectile; any other
		// flagged ones stay in the list until later frames.
		for (projectileRemoveIndex = 0; projectileRemoveIndex < projectileCount; projectileRemoveIndex++) {
			p = gun.projectiles.get(projectileRemoveIndex);
			if (!p.active) {
				gun.projectiles
						.remove(projectileRemoveIndex);
				projectileCount = gun.projectiles.size();
				break;
			}
			projectileCount = gun.projectiles.size();
		}
		// Likewise at most one dead mob leaves the list per call, so other dead mobs remain until
		// later frames and are still seen by checkMobsCollisions this frame.
		for (mobRemoveIndex = 0; mobRemoveIndex < mobCount; mobRemoveIndex++) {
			collidingMob = mobs.get(mobRemoveIndex);
			if (collidingMob.dead) {
				mobs.remove(mobRemoveIndex);
				mobCount = mobs.size();
				break;
			}
			mobCount = mobs.size();
		}
	}

	private void checkProjectileVSWallCollisions() {
		projectileWallCount = gun.projectiles.size();
		for (projectileIndex = 0; projectileIndex < projectileWallCount; projectileIndex++) {
			p = gun.projectiles.get(projectileIndex);
			// Any overlap with one of the eight solid walls flags the projectile inactive.
			for (projectileWallIndex = 0; projectileWallIndex < wallsLen; projectileWallIndex++) {
				w_p = walls.get(projectileWallIndex);
				if (p.bounds.overlaps(w_p.bounds)) {
					p.active = false;
					break;
				}
			}
			projectileWallCount = gun.projectiles.size();
		}
		// Removes only the first inactive projectile per call, as in
		// checkProjectileVSMobsCollisions.
		for (projectileWallRemoveIndex = 0; projectileWallRemoveIndex < projectileWallCount; projectileWallRemoveIndex++) {
			p = gun.projectiles.get(projectileWallRemoveIndex);
			if (!p.active) {
				gun.projectiles
						.remove(projectileWallRemoveIndex);
				break;
			}
			projectileWallCount = gun.projectiles.size();
		}
	}

	private static int wallIndex;

	/**
	 * The else-if chain applies at most one corner case. It shifts each axis by one frame's
	 * velocity step, plus or minus, for whichever pair of walls the player overlaps first. The
	 * loop below then runs independently, so a corner shift and a side shift can both apply in one
	 * frame.
	 */
	private void checkWallCollisions(float deltaTime) {
		// angoli
		if (player.bounds.overlaps(walls.get(2).bounds)
				&& player.bounds.overlaps(walls.get(5).bounds)) {
			player.position.add(-player.velocity.x * deltaTime, -player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(2).bounds)
				&& player.bounds.overlaps(walls.get(7).bounds)) {
			player.position.add(-player.velocity.x * deltaTime, -player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(6).bounds)
				&& player.bounds.overlaps(walls.get(7).bounds)) {
			player.position.add(-player.velocity.x * deltaTime, -player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(5).bounds)
				&& player.bounds.overlaps(walls.get(6).bounds)) {
			player.position.add(-player.velocity.x * deltaTime, -player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(0).bounds)
				&& player.bounds.overlaps(walls.get(7).bounds)) {
			player.position.add(player.velocity.x * deltaTime, -player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(3).bounds)
				&& player.bounds.overlaps(walls.get(7).bounds)) {
			player.position.add(player.velocity.x * deltaTime, -player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(3).bounds)
				&& player.bounds.overlaps(walls.get(5).bounds)) {
			player.position.add(player.velocity.x * deltaTime, -player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(0).bounds)
				&& player.bounds.overlaps(walls.get(5).bounds)) {
			player.position.add(player.velocity.x * deltaTime, -player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(2).bounds)
				&& player.bounds.overlaps(walls.get(4).bounds)) {
			player.position.add(-player.velocity.x * deltaTime, player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(6).bounds)
				&& player.bounds.overlaps(walls.get(4).bounds)) {
			player.position.add(-player.velocity.x * deltaTime, player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(6).bounds)
				&& player.bounds.overlaps(walls.get(1).bounds)) {
			player.position.add(-player.velocity.x * deltaTime, player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(2).bounds)
				&& player.bounds.overlaps(walls.get(1).bounds)) {
			player.position.add(-player.velocity.x * deltaTime, player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(0).bounds)
				&& player.bounds.overlaps(walls.get(4).bounds)) {
			player.position.add(player.velocity.x * deltaTime, player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(0).bounds)
				&& player.bounds.overlaps(walls.get(1).bounds)) {
			player.position.add(player.velocity.x * deltaTime, player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(4).bounds)
				&& player.bounds.overlaps(walls.get(3).bounds)) {
			player.position.add(player.velocity.x * deltaTime, player.velocity.y * deltaTime);
		} else if (player.bounds.overlaps(walls.get(3).bounds)
				&& player.bounds.overlaps(walls.get(1).bounds)) {
			player.position.add(player.velocity.x * deltaTime, player.velocity.y * deltaTime);
		}
		// Only the first overlapping wall is handled. Its type picks the axis: horizontal walls
		// shift y and vertical walls shift x by one velocity step. The sign follows the player's
		// position relative to the wall's bounds x and y.
		for (wallIndex = 0; wallIndex < wallsLen; wallIndex++) {
			w = walls.get(wallIndex);
			if (player.bounds.overlaps(w.bounds)) {
				if (w.type == "orizontal") {
					if (player.position.x > w.bounds.getX()
							&& player.position.y < w.bounds.getY()) {
						player.position.add(0, -player.velocity.y * deltaTime);
					}
					if (player.position.x > w.bounds.getX()
							&& player.position.y > w.bounds.getY()) {
						player.position.add(0, player.velocity.y * deltaTime);
					}
				} else if (w.type == "vertical") {
					if (player.position.x < w.bounds.getX()
							&& player.position.y > w.bounds.getY()) {
						player.position.add(-player.velocity.x * deltaTime, 0);
					}
					if (player.position.x > w.bounds.getX()
							&& player.position.y > w.bounds.getY()) {
						player.position.add(player.velocity.x * deltaTime, 0);
					}
				}
				break;
			}
		}
	}

	/**
	 * Stairs are tested in index order and only the first overlap teleports. Setting dentro blocks
	 * the stair the player now stands on.
	 */
	private void checkStairsCollisions(float deltaTime) {
		if (!dentro)
			if (player.bounds.overlaps(stairs.get(0).bounds)) {
				listener.stairs();
				player.position.x = stairs0.x;
				player.position.y = stairs0.y;
				dentro = true;
			} else if (player.bounds.overlaps((stairs.get(1).bounds))) {
				listener.stairs();
				player.position.x = stairs1.x;
				player.position.y = stairs1.y;
				dentro = true;
			} else if (player.bounds.overlaps((stairs.get(2).bounds))) {
				listener.stairs();
				player.position.x = stairs2.x;
				player.position.y = stairs2.y;
				dentro = true;
			} else if (player.bounds.overlaps((stairs.get(3).bounds))) {
				listener.stairs();
				player.position.x = stairs3.x;
				player.position.y = stairs3.y;
				dentro = true;
			} else if (player.bounds.overlaps((stairs.get(4).bounds))) {
				listener.stairs();
				player.position.x = stairs4.x;
				player.position.y = stairs4.y;
				dentro = true;
			} else if (player.bounds.overlaps((stairs.get(5).bounds))) {
				listener.stairs();
				player.position.x = stairs5.x;
				player.position.y = stairs5.y;
				dentro = true;
			}
	}

	private static int invisibleWallIndex;

	/**
	 * Touching any invisible wall re-arms the stairs. The player must move from the arrival stair
	 * across one of these lines, at y 6, 9.5, 20.5 or 24.15 or at x 6 or 25.5, before teleporting
	 * again.
	 */
	private void checkInvisibleWallCollisions() {
		for (invisibleWallIndex = 0; invisibleWallIndex < invWallsLen; invisibleWallIndex++) {
			iw = invisibleWalls.get(invisibleWallIndex);
			if (player.bounds.overlaps(iw.bounds)) {
				dentro = false;
				break;
			}
		}
	}
}
