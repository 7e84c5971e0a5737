/*
 * Stand-in for the native library "urlsecrt100" (not in the sources): the request signatures
 * of com.zalnovex.yhglobal.net.Secrt, each computed from its inputs (see digest.h).
 *   secrt(timestamp, mId, uCode) = md5(timestamp + mId + uCode)
 *   sign(secret, content)        = md5(content)   (NetCenter puts the secret into content)
 */
#include "digest.h"

JNIEXPORT jstring JNICALL Java_com_zalnovex_yhglobal_net_Secrt_secrt(JNIEnv *env, jclass cls, jlong timestamp,
                                                                       jstring mId, jstring uCode) {
    char ts[32];
    char *m = stub_chars(env, mId);
    char *u = stub_chars(env, uCode);
    char *text = NULL;
    snprintf(ts, sizeof ts, "%lld", (long long) timestamp);
    if (m != NULL && u != NULL) {
        text = stub_join(ts, m, u);
    }
    free(m);
    free(u);
    return stub_md5(env, text);
}

JNIEXPORT jstring JNICALL Java_com_zalnovex_yhglobal_net_Secrt_sign(JNIEnv *env, jclass cls, jstring secret,
                                                                      jstring content) {
    return stub_md5(env, stub_chars(env, content));
}
