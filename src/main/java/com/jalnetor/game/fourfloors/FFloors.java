package com.jalnetor.game.fourfloors;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The game: one batch, the asset manager and the preferences (HighScore, TutorialEnd, SoundOff)
 * shared by every screen.
 */
public class FFloors extends Game {
	public static SpriteBatch batch;
	public AssetManager assets;
	public Preferences prefs;

	@Override
	public void create() {
		batch = new SpriteBatch();
		assets = new AssetManager();
		prefs = Gdx.app.getPreferences("4Floors");

		// Screens play sounds from their constructors, so the sounds come first.
		SoundAssets.load();
		setScreen(new LoadingScreen(this));
	}

	/**
	 * Frees what create made and the sounds. The screens are not disposed here, since their own
	 * dispose calls this one.
	 */
	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
		assets.dispose();
		SoundAssets.dispose();
	}
}
