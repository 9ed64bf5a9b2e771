/*
 * Stand-in for the game's native library (its Cocos2d-x C++ side, not part of this project):
 * the native methods that Java calls. Each void one logs what it received through
 * android.util.Log under the tag "native"; the Udesk getters return configuration placeholders.
 */
#include <jni.h>

static void say(JNIEnv *env, const char *message) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "native"),
            (*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_com_nortator_paodekuai_AppActivity_onNetChange(JNIEnv *env, jclass cls, jboolean isOnline) {
    say(env, isOnline ? "onNetChange(true)" : "onNetChange(false)");
}

JNIEXPORT void JNICALL Java_com_nortator_paodekuai_AppActivity_onPermissionsComplete(JNIEnv *env, jclass cls, jboolean isFinished) {
    say(env, isFinished ? "onPermissionsComplete(true)" : "onPermissionsComplete(false)");
}

JNIEXPORT void JNICALL Java_com_nortator_sdk_channel_ChannelSdkUtil_onPayComplete(JNIEnv *env, jclass cls) {
    say(env, "onPayComplete()");
}

JNIEXPORT jstring JNICALL Java_com_nortator_jniutil_PlatformFunction_getUdeskDomain(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "YOUR_UDESK_DOMAIN");
}

JNIEXPORT jstring JNICALL Java_com_nortator_jniutil_PlatformFunction_getUdeskAppKey(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "YOUR_UDESK_APP_KEY");
}

JNIEXPORT jstring JNICALL Java_com_nortator_jniutil_PlatformFunction_getUdeskAppId(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "YOUR_UDESK_APP_ID");
}
