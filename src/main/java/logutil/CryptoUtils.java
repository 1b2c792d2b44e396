/*
 * Static helpers that encrypt bytes with AES under a given key, and with RSA under a public key
 * read from Base64 text. parsePublicKey produces the PublicKey that rsaEncrypt takes. Each call
 * creates a fresh Cipher, so the helpers share no state.
 */
package logutil;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The ciphers of the encrypted log records. */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    /** AES-encrypts data with the key; a record carries no IV, so the mode is ECB. */
    public static byte[] aesEncrypt(SecretKeySpec key, byte[] data) throws GeneralSecurityException {
        // PKCS5 padding grows the output to the next multiple of 16 bytes; for example, a 20-byte
        // input gives 32 bytes.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /** Reads an RSA public key given as Base64 of its X.509 encoding. */
    public static PublicKey parsePublicKey(String keyText) throws GeneralSecurityException {
        // Base64.DEFAULT accepts text split into lines; malformed Base64 throws
        // IllegalArgumentException, which is not declared in the throws clause.
        byte[] encoded = Base64.decode(keyText, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /** RSA-encrypts data with the public key. */
    public static byte[] rsaEncrypt(PublicKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // With PKCS1 padding the input must be at least 11 bytes shorter than the modulus, for
        // example at most 245 bytes for a 2048-bit key, or doFinal throws.
        return cipher.doFinal(data);
    }
}
