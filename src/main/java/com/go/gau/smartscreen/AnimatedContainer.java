/*
 * Lets Launcher.showPanel tell a panel when its fade starts and ends; every fade that showPanel
 * starts passes toBack as false.
 */
package com.go.gau.smartscreen;

import android.animation.Animator;

/**
 * A panel of the Launcher that is told when its show or hide animation starts and ends.
 */
public interface AnimatedContainer {

	void onTransitionStart(Launcher launcher, Animator anim, boolean toBack);

	void onTransitionEnd(Launcher launcher, Animator anim, boolean toBack);
}
