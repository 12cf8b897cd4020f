/*
 * Hex-encodes byte arrays and builds MD5 hex digests of strings, uppercase via md5.
 */
package unnamed;

import java.security.MessageDigest;

public class HexUtils {

    public static String bytesToHex(byte[] bytes, boolean toUpper){
        StringBuilder res = new StringBuilder();
        for(byte b : bytes){
            int i = b;
            // Undoes Java's signed bytes, so byte -1 becomes 255 ("ff").
            if (i < 0) {
                i += 256;
            }
            // Pads single digits so every byte takes two characters, e.g. 10 becomes "0a".
            if (i < 16) {
                res.append("0");
            }
            res.append(Integer.toHexString(i));
        }
        return toUpper ? res.toString().toUpperCase() : res.toString().toLowerCase();
    }

    public static String md5(String input){
        return md5Hex(input, true);
    }
    public static String md5Hex(String input, boolean toUpper){
        String hashText = "";
        try{
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            hashText = bytesToHex(md5.digest(input.getBytes()),toUpper);

        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns an empty string if digesting failed.
        return hashText;

    }
}
