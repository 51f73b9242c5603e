/*
 * A two-string bridge to the game: a method name and a text payload.
 */
package com.privotec.ttplugins.ttpcore.interfaces.internal;

/**
 * Implemented by the Unity host: sends a message to the game.
 */
public interface TTPUnityMessenger {

    void unitySendMessage(String methodName, String message);
}
