/*
 * Stand-in for the Unity engine's native boot library (libCppBoot.so), which these machines
 * cannot have. It exports the two JNI functions UnityCppBootUtils declares: unityBoot accepts
 * the patch to boot and getArchAbi names the ABI this library was built for.
 */
#include <jni.h>

JNIEXPORT jint JNICALL
Java_com_pelvovex_gamecenter_util_UnityCppBootUtils_unityBoot(JNIEnv *env, jclass cls,
                                                               jstring packageName, jstring pathCodeDir) {
    return (packageName == NULL || pathCodeDir == NULL) ? -1 : 0;
}

JNIEXPORT jstring JNICALL
Java_com_pelvovex_gamecenter_util_UnityCppBootUtils_getArchAbi(JNIEnv *env, jclass cls) {
#if defined(__aarch64__)
    return (*env)->NewStringUTF(env, "arm64-v8a");
#elif defined(__arm__)
    return (*env)->NewStringUTF(env, "armeabi-v7a");
#elif defined(__i386__)
    return (*env)->NewStringUTF(env, "x86");
#else
    return (*env)->NewStringUTF(env, "x86_64");
#endif
}
