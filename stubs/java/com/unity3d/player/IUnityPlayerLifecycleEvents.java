package com.unity3d.player;

/**
 * Stand-in for the Unity engine's IUnityPlayerLifecycleEvents (the engine is not rebuilt).
 */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
