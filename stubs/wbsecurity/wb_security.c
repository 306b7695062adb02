/*
 * Stand-in for the device's white-box security library wb_security (libwb_security.so), which
 * WbSecurity loads. Built by the pom with gcc into target/ and found through java.library.path.
 * Each native hands on to wbsecurity.WbSecurityDevice (beside this file), which does the AES work
 * with javax.crypto; FindClass here uses the class loader of WbSecurity, the caller.
 */
#include <jni.h>

static jobject handOn(JNIEnv *env, const char *name, const char *signature, jobject first, jobject second) {
    jclass device = (*env)->FindClass(env, "wbsecurity/WbSecurityDevice");
    jmethodID method = device == NULL ? NULL : (*env)->GetStaticMethodID(env, device, name, signature);
    return method == NULL ? NULL : (*env)->CallStaticObjectMethod(env, device, method, first, second);
}

JNIEXPORT jbyteArray JNICALL Java_com_hihonor_honorcloud_strongbox_fileencrypt_encrypt_WbSecurity_stringEncrypt(
        JNIEnv *env, jclass caller, jstring plain, jstring ivHex) {
    return (jbyteArray) handOn(env, "encrypt", "(Ljava/lang/String;Ljava/lang/String;)[B", plain, ivHex);
}

JNIEXPORT jstring JNICALL Java_com_hihonor_honorcloud_strongbox_fileencrypt_encrypt_WbSecurity_stringDecrypt(
        JNIEnv *env, jclass caller, jbyteArray cipherText, jstring ivHex) {
    return (jstring) handOn(env, "decrypt", "([BLjava/lang/String;)Ljava/lang/String;", cipherText, ivHex);
}
