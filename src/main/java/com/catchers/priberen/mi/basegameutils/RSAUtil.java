/*
 * Encrypts a UTF-8 string with an RSA public key given as Base64 X.509 data and returns the
 * ciphertext as one-line Base64.
 */
package com.catchers.priberen.mi.basegameutils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    // publicKey: Base64 of an X.509 (SubjectPublicKeyInfo) RSA public key
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        // PKCS#1 v1.5 padding is random, so equal inputs give different outputs, and the input may
        // be at most the key size minus 11 bytes (117 for a 1024-bit key); doFinal throws past
        // that.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
