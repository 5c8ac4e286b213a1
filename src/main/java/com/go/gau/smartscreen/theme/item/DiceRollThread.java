/*
 * Animates one DiceItem roll on a background thread. Every 20 ms it checks the clock and moves
 * each die to its next rotateFaces frame once more than 60 ms have passed. After more than 1800 ms
 * it replaces all four faces with random normalFaces and clears owner.rolling, which ends the
 * loop. It works directly on the owner's fields and signals the owner's handler after each change.
 * Exceptions inside an iteration are swallowed, so the loop continues.
 */
package com.go.gau.smartscreen.theme.item;

public class DiceRollThread extends Thread {
	final DiceItem owner;
	
	public DiceRollThread(DiceItem owner) {
		this.owner = owner;
	}
	
	public void run() {
		try {
			while (owner.rolling) {
				try {
					if (owner.rollState == 1) {
						long currentTime = System.currentTimeMillis();
						if (currentTime - owner.lastFrameTime > 60) {
							owner.lastFrameTime = currentTime;
							// Past the last frame the index wraps to 0 and the die keeps its face
							// for that tick; with four frames, each die shows four frames and then
							// holds one tick.
							if (owner.firstIndex >= owner.rotateFaces.length) {
								owner.firstIndex = 0;
							} else {
								owner.firstFace = owner.rotateFaces[owner.firstIndex++];
								owner.handler.sendEmptyMessage(0);
							}
							
							if (owner.secondIndex >= owner.rotateFaces.length) {
								owner.secondIndex = 0;
							} else {
								owner.secondFace = owner.rotateFaces[owner.secondIndex++];
								owner.handler.sendEmptyMessage(0);
							}
							
							if (owner.thirdIndex >= owner.rotateFaces.length) {
								owner.thirdIndex = 0;
							} else {
								owner.thirdFace = owner.rotateFaces[owner.thirdIndex++];
								owner.handler.sendEmptyMessage(0);
							}
							
							if (owner.fourthIndex >= owner.rotateFaces.length) {
								owner.fourthIndex = 0;
							} else {
								owner.fourthFace = owner.rotateFaces[owner.fourthIndex++];
								owner.handler.sendEmptyMessage(0);
							}
						}
						// rollState 2 keeps the final faces drawn; clearing rolling ends the loop
						// after the next sleep.
						if (currentTime - owner.rollStartTime > 1800) {
							owner.rollState = 2;
							owner.firstFace = owner.normalFaces[owner.random.nextInt(owner.normalFaces.length)];
							owner.secondFace = owner.normalFaces[owner.random.nextInt(owner.normalFaces.length)];
							owner.thirdFace = owner.normalFaces[owner.random.nextInt(owner.normalFaces.length)];
							owner.fourthFace = owner.normalFaces[owner.random.nextInt(owner.normalFaces.length)];
							owner.handler.sendEmptyMessage(0);
							owner.rolling = false;
						}
					}
				} catch (Exception e) {
				} 
				sleep(20);
			}
		} catch (Exception e) {
		}
		super.run();
	}
}
