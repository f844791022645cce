package com.mibefen.rotatethecube;

/**
 * What the game asks of the platform that hosts it: the ad banner, and the buttons handed on by
 * number (1 normal, 2 rush, 3 share, 4 no ads, 5 leaderboard, 6 home).
 */
public interface IActivityRequestHandler {
    void showAdMob(boolean show);

    void btnAct(int button);
}
