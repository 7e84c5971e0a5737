/*
 * Shared part of the stand-ins for the native libraries "bbgndkcore" and "urlsecrt100" that
 * com.zalnovex.yhglobal.net.NetCenter loads (the real ones are not in the sources). Each result
 * is a digest of the method's inputs, made by the app's own NetCenter.md5 (lower-case hex MD5
 * of the UTF-8 text). A null string counts as empty.
 */
#ifndef STUB_DIGEST_H
#define STUB_DIGEST_H

#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* A malloc'd copy of s in modified UTF-8 ("" for null), or NULL when out of memory. */
static char *stub_chars(JNIEnv *env, jstring s) {
    const char *c = s == NULL ? "" : (*env)->GetStringUTFChars(env, s, NULL);
    char *copy;
    if (c == NULL) {
        return NULL;
    }
    copy = strdup(c);
    if (s != NULL) {
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    return copy;
}

/* The concatenation of up to three parts, malloc'd. */
static char *stub_join(const char *a, const char *b, const char *c) {
    size_t n = strlen(a) + strlen(b) + strlen(c) + 1;
    char *out = malloc(n);
    if (out != NULL) {
        snprintf(out, n, "%s%s%s", a, b, c);
    }
    return out;
}

/* NetCenter.md5(text); frees text. NULL (with a pending exception) on failure. */
static jstring stub_md5(JNIEnv *env, char *text) {
    jclass netCenter;
    jmethodID md5;
    jstring arg;
    jstring result = NULL;
    if (text == NULL) {
        jclass oom = (*env)->FindClass(env, "java/lang/OutOfMemoryError");
        if (oom != NULL) {
            (*env)->ThrowNew(env, oom, "stub digest");
        }
        return NULL;
    }
    netCenter = (*env)->FindClass(env, "com/zalnovex/yhglobal/net/NetCenter");
    if (netCenter != NULL) {
        md5 = (*env)->GetStaticMethodID(env, netCenter, "md5", "(Ljava/lang/String;)Ljava/lang/String;");
        arg = (*env)->NewStringUTF(env, text);
        if (md5 != NULL && arg != NULL) {
            result = (jstring) (*env)->CallStaticObjectMethod(env, netCenter, md5, arg);
        }
    }
    free(text);
    return result;
}

#endif
