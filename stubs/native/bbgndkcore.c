/*
 * Stand-in for the native library "bbgndkcore" (not in the sources): the password method of
 * com.zalnovex.yhglobal.net.Secrt, computed from its input (see digest.h).
 *   encrypt(orig) = md5(orig)   (the password as the server gets it)
 */
#include "digest.h"

JNIEXPORT jstring JNICALL Java_com_zalnovex_yhglobal_net_Secrt_encrypt(JNIEnv *env, jclass cls, jstring orig) {
    return stub_md5(env, stub_chars(env, orig));
}
