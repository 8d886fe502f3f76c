/*
 * Provides two string encryption schemes that share the static key string. DES in encryptDES and
 * decryptDES exchanges Base64 text encoded with NO_WRAP. AES/CBC/PKCS5Padding in encrypt and
 * decrypt uses a fresh random IV on each call, returned with the ciphertext in EncryptedData.
 * Failures are caught and printed; the DES methods then return "" and the AES string wrappers
 * return null. Helpers generate a 256-bit AES key and format bytes as hex.
 */
package info.androidx.tagmemof.util;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 暗号化・復号化用共通ユーティルクラスです。
 *
 */
public class UtilEncrypt {

    /**
     * 暗号化用の鍵
     */
    private static String key = "ENCRYPTION_KEY_PLACEHOLDER";

    /**
     * DESKeySpec takes the first 8 bytes of the key and throws if there are fewer. Cipher "DES"
     * uses the provider's default mode and padding, so decryptDES must use the same provider name.
     */
    public static String encryptDES(String input) {

        String retStr = "";

        try {
            // 鍵生成
            byte[] kagi = key.getBytes();

            //(StringをDESに使える形に変換)
            DESKeySpec dk = new DESKeySpec(kagi);
            // 流用不可にする。
            Arrays.fill(kagi,(byte)0);

            // 暗号化の鍵を有効化
            SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
            SecretKey sk = kf.generateSecret(dk);

            //暗号の実体を有効化
            Cipher c = Cipher.getInstance("DES");
            c.init(Cipher.ENCRYPT_MODE, sk);

            //暗号化
            byte[] cleartext = input.getBytes();
            // NO_WRAP keeps the result on one line, and decryptDES decodes it with the same flag.
            retStr = Base64.encodeToString(c.doFinal(cleartext), Base64.NO_WRAP);

        }catch(Exception e){
            e.printStackTrace();
        }
        // Returns "" after any exception, so callers cannot tell a failure from empty output.
        return retStr;

    }

    /**
     * Empty input returns "" without decrypting, and a null input throws NullPointerException at
     * the equals check. Bad Base64, a wrong key or a padding error are caught, and they also yield
     * "".
     */
    public static String decryptDES(String input) {

        String retStr = "";

        // 暗号データはbase64化したので、デコードするとbyteになるのでそれをString化
        if(!input.equals("")){
            try {
                // 鍵生成
                byte[] kagi = key.getBytes();

                //(StringをDESに使える形に変換)
                DESKeySpec dk = new DESKeySpec(kagi);
                // 流用不可にする。
                Arrays.fill(kagi,(byte)0);

                // 暗号化の鍵を有効化
                SecretKeyFactory kf = SecretKeyFactory.getInstance("DES");
                SecretKey sk = kf.generateSecret(dk);

                //暗号の解読
                byte[] decrypt = Base64.decode(input, Base64.NO_WRAP);//暗号を解読するので、一回base64でdecodeしbyteに戻す
                Cipher c = Cipher.getInstance("DES");
                c.init(Cipher.DECRYPT_MODE, sk);
                byte[] output = c.doFinal(decrypt);//暗号の解読中

                //byteをString化
                retStr = new String(output);

            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return retStr;

    }

    /**
     * 内部ストレージ暗号化データクラスです。
     *
     */
    public static class EncryptedData {
        /**
         * Raw ciphertext bytes. To be passed to decrypt(String, String), they must be
         * Base64-encoded with NO_WRAP.
         */
        public byte[] data;
        /**
         * The AES block-size IV, 16 bytes, produced by the cipher. It is needed for decryption and
         * must be stored along with data.
         */
        public byte[] iv;
    }

    /**
     * 内部ストレージ暗号化を実行します
     * @param input 暗号化するデータ
     * @return 暗号化された内容が格納されたEncryptedDataクラス
     */
    public static EncryptedData encrypt(String input) {
        try {
            // The bytes of the key string must be 16, 24 or 32 long for AES. Otherwise init
            // throws, and this method returns null.
            return encrypt( key.getBytes(), input.getBytes() );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 内部ストレージ解号を実行します
     * @param iv 初期化ベクトル(base64)
     * @param data 復号対象データ(base64)
     * @return 復号された文字列
     */
    public static String decrypt(String iv, String data) {
        byte[] decdat;
        try {
            // Both arguments are Base64 with NO_WRAP, IV first and ciphertext second. Any decoding
            // or decryption error returns null.
            decdat = decrypt( key.getBytes(), Base64.decode(iv, Base64.NO_WRAP), Base64.decode(data, Base64.NO_WRAP) );
            return new String(decdat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the 32 encoded bytes of a new random 256-bit AES key, or null if SHA1PRNG or AES is
     * unavailable.
     */
    public static byte[] generateKey() {
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(256, random);
            return keyGen.generateKey().getEncoded();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String PrintBin(byte[] b){
        String str="";
        for(int i=0;i<b.length;i++){
            // Masking with 0xFF stops sign extension, so the byte -1 becomes "ff" rather than
            // "ffffffff".
            String h = String.format("%02x", b[i] & 0xFF);
            str+=h;
        }
        return str;
    }

    /**
     * 内部ストレージ暗号化実処理部です。
     */
    public static EncryptedData encrypt( byte[]key, byte[] data ) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        SecretKey secretKey = new SecretKeySpec( key, "AES" );
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // No IV is given, so init draws a new one from random. The same plaintext therefore
        // encrypts differently on each call, and getIV must be read after init.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);
        EncryptedData result = new EncryptedData();
        result.iv = cipher.getIV();
        result.data = cipher.doFinal( data );
        return result;
    }

    /**
     * 内部ストレージ復号実処理部です。
     */
    public static byte[] decrypt( byte[]key, byte[] iv, byte[] dat ) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        SecretKey secretKey = new SecretKeySpec( key, "AES" );
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must be the exact one that encrypt returned with this ciphertext. A different IV
        // changes the first block of the output, or causes a BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
        return cipher.doFinal( dat );
    }

    // バイト列を16進で出力
    public static void print(String msg, byte[] buff) {
        // Prints the values in uppercase hex and starts a new line before every 16 bytes,
        // including the first. For example, 20 bytes print as the message, then a line of 16
        // values, then a line of 4 values.
        System.out.print(msg);
        for (int i=0; i<buff.length; i++ ) {
            if(i % 16 == 0) System.out.println();
            System.out.print(String.format(" %02X", buff[i]));
        }
        System.out.println();
    }

}
