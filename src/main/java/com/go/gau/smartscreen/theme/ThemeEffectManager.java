/*
 * A lazily created singleton that holds the stop actions of the running effects. clearEffects runs
 * each action once and empties the list, so a second call does nothing.
 */
package com.go.gau.smartscreen.theme;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The party scene's running effects. Each party rebuild initialises it; each dice roll clears the
 * effects that are running.
 */
public class ThemeEffectManager {

	private static ThemeEffectManager instance;

	private final List<Runnable> effects = new ArrayList<Runnable>();

	/**
	 * Synchronized, so two first calls at the same time still create only one instance; the
	 * context is not kept.
	 */
	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new ThemeEffectManager();
		}
	}

	public static synchronized ThemeEffectManager getInstance(Context context) {
		init(context);
		return instance;
	}

	/** Stops every running effect: each effect's Runnable is its stop action. */
	public void clearEffects() {
		for (Runnable stop : effects) {
			stop.run();
		}
		effects.clear();
	}
}
