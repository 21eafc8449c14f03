/*
 * Each test deletes the saved preferences, builds a fresh FFloors and then drives it one frame per
 * explicit game.render call, changing the stubbed Input between frames to fake taps and keys. The
 * helpers until, touch, hold and press wrap that frame stepping, and gameScreen reaches
 * GameScreen's static fields by reflection so a test can read the world or swap in a spied font.
 * Every sound and music object is a mock named after its file, which lets tests verify plays and
 * stops and check toString against a path. saved() rereads the preferences file, so it shows only
 * what was flushed.
 */
package com.jalnetor.game.fourfloors;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.invocation.InvocationOnMock;

/**
 * Runs the whole game with no display: the headless backend, with mocks for GL (shaders report
 * compiled), a 640x480 screen, the input and the audio. Preferences live under target/.
 */
public class GameTest {
	static final File PREFS = new File("target/test-prefs");
	FFloors game;
	Input input;

	@BeforeClass
	public static void application() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the backend from rendering on its own, so frames advance only
		// through the test's render calls.
		config.updatesPerSecond = -1;
		// Constructing the application sets Gdx.app; its listener is empty because each test
		// creates and drives its own FFloors.
		new HeadlessApplication(new ApplicationAdapter() {}, config) {
			@Override
			public Preferences getPreferences(String name) {
				return new HeadlessPreferences(new FileHandle(new File(PREFS, name)));
			}
		};
	}

	@Before
	public void start() {
		// Removing the file before create means game.prefs starts with no HighScore, TutorialEnd
		// or SoundOff from an earlier test.
		new File(PREFS, "4Floors").delete();
		// Any call whose third argument is an IntBuffer and whose second is the compile or link
		// status gets 1 written at index 0, so shader checks pass; glCreate calls return the
		// nonzero handle 1; all other calls get Mockito's defaults.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, i -> {
			Object[] a = i.getArguments();
			if (a.length == 3 && a[2] instanceof IntBuffer
					&& (a[1].equals(GL20.GL_COMPILE_STATUS) || a[1].equals(GL20.GL_LINK_STATUS)))
				((IntBuffer) a[2]).put(0, 1);
			return i.getMethod().getName().startsWith("glCreate") ? 1 : RETURNS_DEFAULTS.answer(i);
		});
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(640);
		when(Gdx.graphics.getHeight()).thenReturn(480);
		// A fixed delta makes every render exactly 1/60 s, which the frame count at the intro and
		// the movement sums below rely on.
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.input = input = mock(Input.class);
		Gdx.audio = mock(Audio.class);
		// Both stubs go through existing, so a sound or music path that is missing from disk fails
		// the test.
		when(Gdx.audio.newSound(any())).thenAnswer(i -> existing(i, Sound.class));
		when(Gdx.audio.newMusic(any())).thenAnswer(i -> existing(i, Music.class));
		game = new FFloors();
		game.create();
	}

	static Object existing(InvocationOnMock i, Class<?> type) {
		// The assertion message is the path, which names the missing file.
		assertTrue(i.getArgument(0, FileHandle.class).path(), i.getArgument(0, FileHandle.class).exists());
		// A named mock returns its name from toString, which lets tests compare a music mock with
		// the file it came from.
		return mock(type, i.getArgument(0, FileHandle.class).path());
	}

	/**
	 * This builds new HeadlessPreferences over the same file, so it holds only flushed values,
	 * unlike game.prefs.
	 */
	static Preferences saved() {
		return Gdx.app.getPreferences("4Floors");
	}

	/**
	 * Renders until the screen has the given type or 10 s of wall time pass, then returns the
	 * frame count; on timeout the message names the screen actually reached.
	 */
	int until(Class<?> screen) {
		int frames = 0;
		for (long end = System.currentTimeMillis() + 10000; !screen.isInstance(game.getScreen())
				&& System.currentTimeMillis() < end; frames++)
			game.render();
		assertTrue(game.getScreen().getClass().getSimpleName(), screen.isInstance(game.getScreen()));
		return frames;
	}

	void menu() {
		until(MainMenuScreen.class);
	}

	/** A click at (x, y) in the 640x480 view, y up as the screens draw, on a screen already shown. */
	void touch(int x, int y) {
		// One untouched frame comes first, then a single frame with justTouched true.
		game.render();
		when(input.justTouched()).thenReturn(true);
		when(input.getX()).thenReturn(x);
		// The mocked input reports y from the top, so touch(320, 260) yields getY 220.
		when(input.getY()).thenReturn(480 - y);
		game.render();
		when(input.justTouched()).thenReturn(false);
	}

	/**
	 * The keys read as held for exactly the given number of frames and are released afterwards.
	 */
	void hold(int frames, int... keys) {
		for (int key : keys)
			when(input.isKeyPressed(key)).thenReturn(true);
		for (int f = 0; f < frames; f++)
			game.render();
		for (int key : keys)
			when(input.isKeyPressed(key)).thenReturn(false);
	}

	/**
	 * isKeyJustPressed is true for a single frame only, matching one key press.
	 */
	void press(int key) {
		when(input.isKeyJustPressed(key)).thenReturn(true);
		game.render();
		when(input.isKeyJustPressed(key)).thenReturn(false);
	}

	/**
	 * Tests read and write these fields with a null target, so they are static fields of
	 * GameScreen.
	 */
	static Field gameScreen(String name) throws Exception {
		Field field = GameScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	@Test
	public void theStartLoadsEverythingPlaysTheIntroAndOpensTheMenu() {
		until(IntroScreen.class);
		for (String atlas : new String[] { "Images/DemoAtlas.pack", "Images/MenuAtlas.pack", "Images/Intro/Intro.pack" })
			assertNotNull(game.assets.get(atlas, TextureAtlas.class));
		assertNotNull(game.assets.get("Images/font.fnt", BitmapFont.class));
		verify(SoundAssets.introSound).play(0.5f);
		// About 139 frames, roughly 2.3 s at 1/60 s each, separate the intro from the menu, with
		// one frame of slack.
		assertEquals(139, until(MainMenuScreen.class), 1);
		// The extra frame is where the menu music is expected to start.
		game.render();
		verify(SoundAssets.mainMenuMusic).setLooping(true);
		verify(SoundAssets.mainMenuMusic, atLeastOnce()).play();
	}

	@Test
	public void playOpensTheTutorialThenTheGameOnceItIsDone() {
		menu();
		touch(320, 260);
		assertTrue(game.getScreen() instanceof TutorialScreen);
		verify(SoundAssets.clickSound).play(0.5f);
		verify(SoundAssets.mainMenuMusic).stop();
		verify(SoundAssets.tutorialMusic).play();
		assertEquals("Audio/tutorial.mp3", SoundAssets.tutorialMusic.toString());

		// The flag goes only into the in-memory prefs, with no flush, and a new menu then reads it
		// and opens the game directly.
		game.prefs.putBoolean("TutorialEnd", true);
		game.setScreen(new MainMenuScreen(game));
		touch(320, 260);
		assertTrue(game.getScreen() instanceof GameScreen);
		verify(SoundAssets.inGameMusic).play();
		assertEquals("Audio/game.mp3", SoundAssets.inGameMusic.toString());
	}

	@Test
	public void resetClearsAndSavesTheSettings() {
		menu();
		game.prefs.putInteger("HighScore", 900).putBoolean("TutorialEnd", true).putBoolean("SoundOff", true).flush();
		touch(60, 25);
		// Each default is the opposite of the expected value, so a key that was removed rather
		// than reset would fail.
		assertEquals(0, saved().getInteger("HighScore", -1));
		assertFalse(saved().getBoolean("TutorialEnd", true));
		assertFalse(saved().getBoolean("SoundOff", true));
	}

	@Test
	public void theVolumeIconTurnsEverySoundOffAndOn() {
		menu();
		// The volume icon sits at the top right of the 640x480 view.
		touch(606, 456);
		assertTrue(saved().getBoolean("SoundOff"));
		// The stop of the menu music is checked only after one further frame.
		game.render();
		verify(SoundAssets.mainMenuMusic).stop();

		clearInvocations(SoundAssets.clickSound);
		touch(320, 260);
		game.render();
		// With SoundOff set, the Play tap still opens the tutorial but plays no click.
		verify(SoundAssets.clickSound, never()).play(anyFloat());
		verify(SoundAssets.tutorialMusic, atLeastOnce()).stop();

		game.setScreen(new MainMenuScreen(game));
		touch(606, 456);
		assertFalse(saved().getBoolean("SoundOff", true));
	}

	@Test
	public void theTutorialPagesGoForwardBackAndIntoTheGame() {
		menu();
		touch(320, 260);
		touch(550, 50); // NEXT
		touch(300, 440); // SKIP works on page 1 only
		assertTrue(game.getScreen() instanceof TutorialScreen);
		touch(70, 50); // BACK
		touch(300, 440);
		assertTrue(game.getScreen() instanceof GameScreen);
		// The default false means skipping may leave the key unset or false, but never true.
		assertFalse(saved().getBoolean("TutorialEnd"));

		game.setScreen(new TutorialScreen(game));
		// Four NEXT taps lead from page 1 to page 5, where the same button acts as PLAY and saves
		// TutorialEnd.
		for (int page = 1; page < 5; page++)
			touch(550, 50);
		assertTrue(game.getScreen() instanceof TutorialScreen);
		touch(550, 50); // PLAY
		assertTrue(game.getScreen() instanceof GameScreen);
		assertTrue(saved().getBoolean("TutorialEnd"));
	}

	@Test
	public void theGameMovesShootsShowsTheHudAndEndsTheRound() throws Exception {
		game.prefs.putBoolean("TutorialEnd", true);
		menu();
		touch(320, 260);
		World world = (World) gameScreen("world").get(null);
		// With no monster and the chest moved off the map, only the input changes the world.
		world.mobs.clear();
		World.ammoBox.bounds.setPosition(-10, -10);
		// The spy replaces the static font so the text the screen draws can be verified.
		BitmapFont font = spy((BitmapFont) gameScreen("font").get(null));
		gameScreen("font").set(null, font);

		hold(6, Keys.LEFT, Keys.UP);
		// Six frames of LEFT move x from 30 by 6/60 times COMPONENTE_X.
		assertEquals(30 - 6 / 60f * Player.COMPONENTE_X, world.player.position.x, 1e-3);
		assertTrue(world.player.position.y > 16.7f);
		assertEquals(Player.PLAYER_STATE_RUN_135, Player.lastState);
		press(Keys.Z);
		assertEquals(Player.PLAYER_STATE_RUN_135, world.gun.projectiles.get(0).direction);
		verify(SoundAssets.shotSound).play(0.5f);
		game.render();
		// Twenty rounds minus the one shot leave "Ammo: 19".
		verify(font, atLeastOnce()).draw(FFloors.batch, "Ammo: 19", 25, 250);
		world.gun.projectilesNumber = 0;
		press(Keys.Z);
		verify(font, atLeastOnce()).draw(FFloors.batch, "Ammo: 0", 25, 250);
		verify(font, atLeastOnce()).draw(FFloors.batch, "Level: 1", 450, 250);

		World.score = 1500;
		// A monster placed on the player ends the round on the next frame.
		world.mobs.add(new Mob_N(world.player.position.x, world.player.position.y));
		game.render();
		assertEquals(-1, Player.state);
		verify(SoundAssets.hitSound).play(0.5f);
		verify(font, atLeastOnce()).draw(FFloors.batch, "GAME OVER", 240, 350);
		// The expected x is 325 minus 8 per character: "HighScore: 1500" has 15, giving 205, and
		// "Score: 100" below has 10, giving 245.
		verify(font, atLeastOnce()).draw(FFloors.batch, "HighScore: 1500", 325 - 15 * 8, 330);
		assertEquals(1500, saved().getInteger("HighScore"));

		press(Keys.Q);
		// Q rebuilds the world, so the field must be read again.
		world = (World) gameScreen("world").get(null);
		assertEquals(0, World.score);
		assertEquals(1, Gun.state);
		assertEquals(20, world.gun.projectilesNumber);
		assertEquals(Player.PLAYER_STATE_STOP, Player.state);
		// Moving the first monster of the new round onto the player ends it with a score of 100,
		// below the saved high score of 1500.
		world.mobs.get(0).position.set(world.player.position);
		World.score = 100;
		game.render();
		game.render();
		verify(font, atLeastOnce()).draw(FFloors.batch, "Score: 100", 325 - 10 * 8, 330);
		assertEquals(1500, saved().getInteger("HighScore"));

		WorldRenderer renderer = (WorldRenderer) gameScreen("renderer").get(null);
		renderer.shape = spy(renderer.shape);
		renderer.dispose();
		verify(renderer.shape).dispose();
	}
}
