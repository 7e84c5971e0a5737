/*
 * Stand-in for the native library "bbgndkcore" (not in the sources): the other methods of
 * com.zalnovex.yhglobal.net.Secrt, each computed from its inputs (see digest.h).
 *   encrypt(orig)          = md5(orig)   (the password as the server gets it)
 *   random(timestamp, sfx) = md5(timestamp + sfx)
 *   getAuthKey(context)    = md5(context.getPackageName())
 */
#include "digest.h"

JNIEXPORT jstring JNICALL Java_com_zalnovex_yhglobal_net_Secrt_encrypt(JNIEnv *env, jclass cls, jstring orig) {
    return stub_md5(env, stub_chars(env, orig));
}

JNIEXPORT jstring JNICALL Java_com_zalnovex_yhglobal_net_Secrt_random(JNIEnv *env, jclass cls, jlong timestamp,
                                                                        jstring suffix) {
    char ts[32];
    char *s = stub_chars(env, suffix);
    char *text = NULL;
    snprintf(ts, sizeof ts, "%lld", (long long) timestamp);
    if (s != NULL) {
        text = stub_join(ts, s, "");
    }
    free(s);
    return stub_md5(env, text);
}

JNIEXPORT jstring JNICALL Java_com_zalnovex_yhglobal_net_Secrt_getAuthKey(JNIEnv *env, jclass cls, jobject context) {
    jclass c;
    jmethodID getPackageName;
    jstring name;
    if (context == NULL) {
        return stub_md5(env, strdup(""));
    }
    c = (*env)->GetObjectClass(env, context);
    getPackageName = (*env)->GetMethodID(env, c, "getPackageName", "()Ljava/lang/String;");
    if (getPackageName == NULL) {
        return NULL;
    }
    name = (jstring) (*env)->CallObjectMethod(env, context, getPackageName);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    return stub_md5(env, stub_chars(env, name));
}
