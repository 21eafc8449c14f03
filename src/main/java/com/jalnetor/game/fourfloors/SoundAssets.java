/*
 * Holds every game sound effect and music track in static fields. load creates all of them from
 * internal Audio files and must run before any field or playSound is used. dispose releases all
 * eleven objects, and load has to run again before they are used after that.
 */
package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundAssets {
	
	public static Sound clickSound;
	public static Music mainMenuMusic;
	public static Sound introSound;
	public static Music tutorialMusic;
	public static Music inGameMusic;
	public static Sound stairsSound;
	public static Sound shotSound;
	public static Sound shotSound2;
	public static Sound shotSound3;
	public static Sound hitSound;
	public static Sound dropSound;
	

	public static void load() {
		introSound = Gdx.audio.newSound(Gdx.files.internal("Audio/intro.wav"));
		clickSound = Gdx.audio.newSound(Gdx.files.internal("Audio/clickSound.wav"));
		stairsSound = Gdx.audio.newSound(Gdx.files.internal("Audio/stairsSound.wav"));
		shotSound = Gdx.audio.newSound(Gdx.files.internal("Audio/shotSound.wav"));
		shotSound2 = Gdx.audio.newSound(Gdx.files.internal("Audio/shotSound2.wav"));
		shotSound3 = Gdx.audio.newSound(Gdx.files.internal("Audio/shotSound3.wav"));
		hitSound = Gdx.audio.newSound(Gdx.files.internal("Audio/hitSound.wav"));
		dropSound = Gdx.audio.newSound(Gdx.files.internal("Audio/dropSound.wav"));
		
		// All three tracks loop; the menu plays at 0.8, the tutorial at 0.5 and the game at 0.2,
		// while effects go through playSound at 0.5.
		mainMenuMusic = Gdx.audio.newMusic(Gdx.files.internal("Audio/menu.mp3"));
		mainMenuMusic.setLooping(true);
		mainMenuMusic.setVolume(0.8f);
		tutorialMusic = Gdx.audio.newMusic(Gdx.files.internal("Audio/tutorial.mp3"));
		tutorialMusic.setLooping(true);
		tutorialMusic.setVolume(0.5f);
		inGameMusic = Gdx.audio.newMusic(Gdx.files.internal("Audio/game.mp3"));
		inGameMusic.setLooping(true);
		inGameMusic.setVolume(0.2f);
	}

	/**
	 * off true means no sound. The menu passes the SoundOff preference, so effects stay silent
	 * while sound is turned off.
	 */
	public static void playSound(Sound sound, boolean off) {
		if (!off) sound.play(0.5f);
	}
	
	public static void dispose() {
        clickSound.dispose(); 
        mainMenuMusic.dispose();
        introSound.dispose();
        tutorialMusic.dispose();
        inGameMusic.dispose();
        stairsSound.dispose();
        shotSound.dispose();
        shotSound2.dispose();
        shotSound3.dispose();
        hitSound.dispose();
        dropSound.dispose();
	}
}
