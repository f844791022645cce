package com.mibefen.rotatethecube.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.mibefen.rotatethecube.MyGdxGame;

/** Starts the game in a fixed portrait window, with the desktop stand-in as its host. */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("MyGdxGame");
        config.setWindowedMode(450, 800);
        config.setResizable(false);
        new Lwjgl3Application(new MyGdxGame(new DesktopRequestHandler()), config);
    }
}
