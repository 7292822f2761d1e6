/*
 * Stand-in for the game's native library (the Cocos2d-x engine and the game's C++), which these
 * machines lack: the JNI functions that the Java side declares native. It keeps the references it
 * is given and the coins it is credited, and prints the new total on stderr.
 */
#include <jni.h>
#include <stdio.h>

static jobject utilities;
static jobject adHelper;
static long coins;

static void keep(JNIEnv *env, jobject *slot, jobject ref) {
    if (*slot != NULL) {
        (*env)->DeleteGlobalRef(env, *slot);
    }
    *slot = (*env)->NewGlobalRef(env, ref);
}

JNIEXPORT void JNICALL Java_com_lansaria_utilities_ActivityUtilities_initJNI(JNIEnv *env, jobject thiz, jobject ref) {
    keep(env, &utilities, ref);
}

JNIEXPORT void JNICALL Java_com_lansaria_utilities_ActivityUtilities_addCoin(JNIEnv *env, jobject thiz, jint coin) {
    coins += coin;
    fprintf(stderr, "cocos2dcpp: %d coins added, %ld in all\n", (int) coin, coins);
}

JNIEXPORT void JNICALL Java_com_lansaria_admobhelper_AdMobInterstitialHelper_initJNI(JNIEnv *env, jobject thiz, jobject ref) {
    keep(env, &adHelper, ref);
}
