package cn.briroza.sdk.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesEncrypter {
    public static String encrypt(String source) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        DESedeKeySpec dks=new DESedeKeySpec("YOUR_24_BYTE_DESEDE_KEY_".getBytes());
        SecretKeyFactory keyFactory=SecretKeyFactory.getInstance("desede");
        SecretKey secretKey=keyFactory.generateSecret(dks);
        Cipher cipher=Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec iv=new IvParameterSpec("12345678".getBytes());//必须传递设置一个初始化向量
        cipher.init(Cipher.ENCRYPT_MODE, secretKey,iv);        
        byte[] dataBytes =cipher.doFinal(source.getBytes("utf-8"));
        String encode = Base64Encoder.encode(dataBytes);
        return encode;
    }
}
