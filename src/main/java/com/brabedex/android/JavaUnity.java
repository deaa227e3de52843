package com.brabedex.android;

/**
 * Reward results to the game. The strategy layer reaches it by reflection (com.dorbetor has no
 * compile-time link to this package); the game hears it through the native library.
 */
public class JavaUnity {

    public static void RewardCallBackSeccess() {
        Logger.log("---JavaUnity RewardCallBackSeccess---");
        Helper.onCompleted();
    }

    public static void RewardCallBackFail() {
        Logger.log("---JavaUnity RewardCallBackFail---");
        Helper.onAdFailed();
    }
}
