/*
 * Stand-in for the game's native library (libnative-lib.so), which BrabeDexApp loads and
 * com.brabedex.android.Helper binds its static native methods to. The real library belongs to the
 * game; this one reports each call it receives on stdout.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_brabedex_android_Helper_onCompleted(JNIEnv *env, jclass clazz) {
    printf("native-lib: onCompleted (reward granted to the game)\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_brabedex_android_Helper_onAdFailed(JNIEnv *env, jclass clazz) {
    printf("native-lib: onAdFailed (reward failed, game told)\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_brabedex_android_Helper_setApp(JNIEnv *env, jclass clazz, jobject context) {
    printf("native-lib: setApp (context %s)\n", context != NULL ? "received" : "null");
    fflush(stdout);
}
