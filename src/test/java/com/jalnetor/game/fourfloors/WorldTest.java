/*
 * Builds World directly and records every listener event by name in sounds, so tests can assert
 * which events happened and in what order. quiet gives a world with no monsters and the chest out
 * of reach, so moves, shots and stairs can be checked alone. The world is treated as four floors
 * split at x 20 and y 15. Static values such as Gun.state, Player.lastState and World.score are
 * set directly before the steps that read them.
 */
package com.jalnetor.game.fourfloors;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** Drives World as GameScreen does: world.update(delta, direction, shot) once a frame. */
public class WorldTest {
	static final float DT = 1 / 60f;
	final List<String> sounds = new ArrayList<String>();
	World world;

	final World.WorldListener listener = new World.WorldListener() {
		public void stairs() { sounds.add("stairs"); }
		public void shot() { sounds.add("shot"); }
		public void shot2() { sounds.add("shot2"); }
		public void shot3() { sounds.add("shot3"); }
		public void hit() { sounds.add("hit"); }
		public void drop() { sounds.add("drop"); }
	};

	@Before
	public void newWorld() {
		// The list is cleared after construction, so any event fired while the world is built is
		// not counted.
		world = new World(listener);
		sounds.clear();
	}

	/** A world with no monster and the chest out of reach, the player at (x, y). */
	void quiet(float x, float y) {
		newWorld();
		world.mobs.clear();
		// Only the chest's bounds move; its position stays where it was.
		World.ammoBox.bounds.setPosition(-10, -10);
		world.player.position.set(x, y);
	}

	void run(int frames, int direction) {
		for (int f = 0; f < frames; f++)
			world.update(DT, direction, false);
	}

	static int quadrant(Vector2 p) {
		// Numbers the floors 0 to 3, lower row first; (30, 22) gives 1 + 2 = 3.
		return (p.x < 20 ? 0 : 1) + (p.y < 15 ? 0 : 2);
	}

	@Test
	public void arrowsMoveThePlayerAndTheWallsHoldItIn() {
		quiet(30, 22);
		run(6, Player.PLAYER_STATE_RUN_45);
		// Six frames at speed 10 along 45 degrees add 6/60 × 10 × cos 45°, about 0.707, to each
		// axis.
		assertEquals(30 + 6 * DT * 10 * Math.cos(Math.PI / 4), world.player.position.x, 1e-3);
		assertEquals(22 + 6 * DT * 10 * Math.sin(Math.PI / 4), world.player.position.y, 1e-3);
		run(1, Player.PLAYER_STATE_STOP);
		assertEquals(Player.PLAYER_STATE_RUN_45, Player.lastState);

		// Each floor starts at its middle and walks 4 s each way: only a staircase may take it off.
		Vector2[] floors = { new Vector2(10, 8), new Vector2(30, 8), new Vector2(10, 22), new Vector2(30, 22) };
		// For all 4 floors and 8 directions the player walks up to 240 frames (4 s) and stops at
		// the first event; until then every frame must leave it on the same floor, and it must end
		// inside the 1.5 border and 1.2 clear of the middle walls.
		for (Vector2 start : floors)
			for (int direction = 1; direction <= 8; direction++) {
				quiet(start.x, start.y);
				for (int f = 0; f < 240 && sounds.isEmpty(); f++) {
					int before = quadrant(world.player.position);
					run(1, direction);
					if (sounds.isEmpty())
						assertEquals("direction " + direction + " from " + start, before, quadrant(world.player.position));
				}
				Vector2 p = world.player.position;
				assertTrue("direction " + direction + " from " + start + " ends at " + p,
						p.x > 1.5f && p.x < 38.5f && p.y > 1.5f && p.y < 28.5f
								&& Math.abs(p.x - 20) > 1.2f && Math.abs(p.y - 15) > 1.2f);
			}
	}

	@Test
	public void stairsLeadToTheirPairAndRearmAwayFromTheLanding() {
		// Staircase s leads to pair[s]: 0 and 1, 2 and 4, 3 and 5 swap with each other.
		int[] pair = { 1, 0, 4, 5, 2, 3 };
		for (int s = 0; s < 6; s++) {
			quiet(world.stairs.get(s).position.x, world.stairs.get(s).position.y);
			run(1, Player.PLAYER_STATE_STOP);
			assertEquals(world.stairs.get(pair[s]).position, world.player.position);
			assertEquals(Arrays.asList("stairs"), sounds);
		}

		quiet(2.5f, 27.5f);
		run(1, Player.PLAYER_STATE_STOP);
		// Standing 60 more frames on the landing at (22, 17) fires no second event, so the landing
		// is inactive.
		run(60, Player.PLAYER_STATE_STOP);
		assertEquals(new Vector2(22, 17), world.player.position);
		assertEquals(1, sounds.size());
		// Up past the line at y 20.5, then back down onto the landing.
		run(30, Player.PLAYER_STATE_RUN_UP);
		for (int f = 0; f < 60 && sounds.size() == 1; f++)
			run(1, Player.PLAYER_STATE_RUN_DOWN);
		assertEquals(new Vector2(2.5f, 27.5f), world.player.position);
		assertEquals(2, sounds.size());
	}

	@Test
	public void eachGunLevelFiresItsDirectionsAndSound() {
		// One row per gun level lists the directions of the projectiles fired, in firing order.
		int[][] directions = { { 1 }, { 1, 2 }, { 1, 3, 4 }, { 1, 3, 4, 5, 8 }, { 1, 2, 3, 4, 5, 8 },
				{ 1, 2, 3, 4, 5, 8, 6, 7 } };
		String[] sound = { "shot", "shot", "shot2", "shot2", "shot3", "shot3" };
		for (int level = 1; level <= 6; level++) {
			quiet(34, 22);
			Gun.state = level;
			Player.lastState = Player.PLAYER_STATE_RUN_UP;
			world.update(DT, Player.PLAYER_STATE_STOP, true);
			int[] fired = new int[world.gun.projectiles.size()];
			for (int i = 0; i < fired.length; i++)
				fired[i] = world.gun.projectiles.get(i).direction;
			assertArrayEquals("level " + level, directions[level - 1], fired);
			assertEquals(Arrays.asList(sound[level - 1]), sounds);
			// Whatever the number of projectiles, each shot costs one round: 20 becomes 19.
			assertEquals(19, world.gun.projectilesNumber);
		}
	}

	@Test
	public void withNoAmmoNothingFires() {
		quiet(34, 22);
		world.gun.projectilesNumber = 0;
		world.update(DT, Player.PLAYER_STATE_STOP, true);
		assertTrue(world.gun.projectiles.isEmpty());
		assertTrue(sounds.isEmpty());
	}

	@Test
	public void projectilesStopAtWallsAndKillOnlyTheFirstMonster() {
		quiet(34, 22);
		Player.lastState = Player.PLAYER_STATE_RUN_DX;
		world.update(DT, Player.PLAYER_STATE_STOP, true);
		// A shot to the right from (34, 22) is gone within 60 frames because it meets the wall.
		run(60, Player.PLAYER_STATE_STOP);
		assertTrue(world.gun.projectiles.isEmpty());

		quiet(26, 22);
		Mob_N first = new Mob_N(30, 22), second = new Mob_N(34, 22);
		world.mobs.add(first);
		world.mobs.add(second);
		world.update(DT, Player.PLAYER_STATE_STOP, true);
		run(60, Player.PLAYER_STATE_STOP);
		// Of two monsters in the line of fire, only the nearer one at x 30 dies, and the
		// projectile is used up on it.
		assertEquals(Arrays.asList(second), world.mobs);
		assertTrue(world.gun.projectiles.isEmpty());
	}

	@Test
	public void theChestRefillsByLevelScoresAndMoves() {
		// The chest sets the ammo to the amount for the level, not adding to it: 3 becomes 20, 30
		// or 40.
		int[] refill = { 20, 20, 20, 30, 30, 40 };
		for (int level = 1; level <= 6; level++) {
			newWorld();
			world.mobs.clear();
			Gun.state = level;
			world.gun.projectilesNumber = 3;
			Vector2 chest = World.ammoBox.position.cpy();
			world.player.position.set(chest);
			run(1, Player.PLAYER_STATE_STOP);
			assertEquals(refill[level - 1], world.gun.projectilesNumber);
			assertTrue(World.score >= 800 && World.score <= 1200);
			assertEquals(Arrays.asList("drop"), sounds);
			assertNotEquals(chest, World.ammoBox.position);
		}
	}

	@Test
	public void theScoreRaisesTheGunLevel() {
		quiet(30, 22);
		// Each step runs in the same world; the last pair shows that a score of 0 leaves level 6
		// in place.
		int[][] scoreLevel = { { 4999, 1 }, { 5000, 2 }, { 9999, 2 }, { 10000, 3 }, { 20000, 4 }, { 29999, 4 },
				{ 30000, 5 }, { 45000, 6 }, { 0, 6 } };
		for (int[] s : scoreLevel) {
			World.score = s[0];
			run(1, Player.PLAYER_STATE_STOP);
			assertEquals("score " + s[0], s[1], Gun.state);
		}
	}

	@Test
	public void monstersSpawnFasterWithLevelUpToFifteen() {
		quiet(30, 22);
		// At level 1 no monster appears in 150 frames (2.5 s), but one does by frame 250.
		run(150, Player.PLAYER_STATE_STOP);
		assertEquals(0, world.mobs.size());
		run(100, Player.PLAYER_STATE_STOP);
		assertEquals(1, world.mobs.size());

		quiet(30, 22);
		Gun.state = 6;
		run(150, Player.PLAYER_STATE_STOP);
		assertEquals(1, world.mobs.size());
		// After 3000 more frames the count stops at MOB_MAX_SIZE.
		run(3000, Player.PLAYER_STATE_STOP);
		assertEquals(World.MOB_MAX_SIZE, world.mobs.size());
	}

	@Test
	public void aMonsterWalksItsRouteLeavesAndComesBack() {
		quiet(30, 22);
		Mob_N mob = new Mob_N(18, 17);
		world.mobs.add(mob);
		int next = 0;
		boolean left = false;
		// The loop counts the route points reached in order (within 0.3), marks the visit to (50,
		// 50), and ends when the monster is back at the first point, or after 1500 frames.
		for (int f = 0; f < 1500 && !(left && mob.position.epsilonEquals(Mob_N.nextPos[0], 0.3f)); f++) {
			run(1, Player.PLAYER_STATE_STOP);
			if (next < Mob_N.nextPos.length && mob.position.epsilonEquals(Mob_N.nextPos[next], 0.3f))
				next++;
			if (next == Mob_N.nextPos.length && mob.position.epsilonEquals(50, 50))
				left = true;
		}
		assertEquals(Mob_N.nextPos.length, next);
		assertTrue(left);
		assertTrue(mob.position.epsilonEquals(Mob_N.nextPos[0], 0.3f));
	}

	@Test
	public void aMonsterTouchingThePlayerEndsTheRound() {
		quiet(30, 22);
		world.mobs.add(new Mob_N(30.5f, 22.5f));
		// A monster half a unit from the player ends the round within a single frame.
		run(1, Player.PLAYER_STATE_RUN_SX);
		assertEquals(-1, Player.state);
		assertEquals(Arrays.asList("hit"), sounds);
	}

	@Test
	public void animationLoopsOrHoldsItsLastFrame() {
		TextureRegion a = new TextureRegion(), b = new TextureRegion(), c = new TextureRegion();
		Animation animation = new Animation(0.1f, a, b, c);
		// With 0.1 s frames, 0.05 gives frame 0, 0.25 gives frame 2, and 0.35 gives frame 3, which
		// wraps to 0.
		assertSame(a, animation.getKeyFrame(0.05f, 0));
		assertSame(c, animation.getKeyFrame(0.25f, 0));
		assertSame(a, animation.getKeyFrame(0.35f, 0));
		assertSame(c, animation.getKeyFrame(0.25f, 1));
		// In mode 1, time 5 gives frame 50, which is clamped to the last frame, 2.
		assertSame(c, animation.getKeyFrame(5f, 1));
	}
}
