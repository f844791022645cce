/*
 * Stand-in for the phone's host services: the ad banner, the share sheet, the no-ads purchase and
 * the leaderboard. Those are ad, billing and sign-in services and are not rebuilt here; this class
 * only logs what the game asks. The no-ads purchase always answers unpaid, so the banner stays.
 */
package com.mibefen.rotatethecube.desktop;

import com.badlogic.gdx.Gdx;
import com.mibefen.rotatethecube.IActivityRequestHandler;

public class DesktopRequestHandler implements IActivityRequestHandler {
    private static final String TAG = "Host";

    @Override
    public void showAdMob(boolean show) {
        Gdx.app.log(TAG, show ? "ad banner shown" : "ad banner hidden");
    }

    @Override
    public void btnAct(int button) {
        switch (button) {
            case 1: Gdx.app.log(TAG, "normal mode started"); break;
            case 2: Gdx.app.log(TAG, "rush mode started"); break;
            case 3: Gdx.app.log(TAG, "share asked: no share sheet on the desktop"); break;
            case 4: Gdx.app.log(TAG, "no-ads purchase asked: unpaid, the ad banner stays shown"); break;
            case 5: Gdx.app.log(TAG, "leaderboard asked: not signed in on the desktop"); break;
            case 6: Gdx.app.log(TAG, "back to the menu"); break;
        }
    }
}
