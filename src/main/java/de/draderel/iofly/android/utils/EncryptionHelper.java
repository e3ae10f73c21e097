package de.draderel.iofly.android.utils;

import java.nio.charset.Charset;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class EncryptionHelper {

    /**
     * Derives the WPA-PSK key (32 Byte) from password and SSID using PBKDF2WithHmacSHA1.
     * @param pwd Access Point Key/Password
     * @param accessPointSsid Access Point SSID
     * @return 32 Byte key, or an empty array on error
     */
    public static byte[] getKeyWpaPskForPassword(String pwd, String accessPointSsid) {
        try {
            SecretKeyFactory kf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // 256 bits give the 32-byte key.
            int keyLength = 256;
            char[] pwdArray = pwd.toCharArray();
            byte[] saltByte = accessPointSsid.getBytes(Charset.forName("UTF-8"));
            // The SSID bytes are the salt, and 4096 iterations are the count used for WPA-PSK
            // derivation. A null argument throws here and yields the empty array.
            KeySpec ks = new PBEKeySpec(pwdArray, saltByte, 4096, keyLength);
            SecretKey secret = kf.generateSecret(ks);
            return secret.getEncoded();
        } catch (Exception e) {
            return new byte[0];
        }
    }

}
