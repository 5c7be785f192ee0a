/*
 * Encrypts and decrypts strings with AES in GCM mode. Each call to encrypt makes a new random
 * 12-byte IV, puts it in front of the ciphertext and Base64-encodes the result. decrypt expects
 * exactly that layout and splits the first 12 bytes back off as the IV. Both methods catch every
 * exception, print it and return an empty string, so callers cannot tell a failed decrypt from an
 * empty plaintext.
 */
package com.hyphenate.chat.utils

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESEncryptor {
    private const val IV_LENGTH = 12  // GCM模式使用12字节IV
    /**
     * Given in bits. doFinal appends the 16-byte tag, so a 5-byte string becomes 12 + 5 + 16 = 33
     * bytes, or 44 Base64 characters.
     */
    private const val AUTH_TAG_LENGTH = 128  // 16字节认证标签

    /**
     * 加密方法：将明文加密为Base64字符串
     */
    fun encrypt(data: String, secretKey: SecretKeySpec): String {
        return try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")

            // 生成随机IV（Initialization Vector）
            val iv = ByteArray(IV_LENGTH).apply {
                // GCM must not reuse an IV under the same key, so each call draws a fresh one.
                SecureRandom().nextBytes(this)
            }
            val gcmSpec = GCMParameterSpec(AUTH_TAG_LENGTH, iv)

            // 初始化加密器
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, gcmSpec)

            // 执行加密
            val encryptedData = cipher.doFinal(data.toByteArray())

            // 将IV和加密数据拼接后进行Base64编码
            Base64.encodeToString(iv + encryptedData, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 解密方法：将Base64加密字符串解密为明文
     */
    fun decrypt(encryptedText: String?, secretKey: SecretKeySpec): String {
        return try {
            // 对Base64数据进行解码
            val encryptedData = Base64.decode(encryptedText, Base64.DEFAULT)

            // 提取IV和加密内容
            val iv = ByteArray(IV_LENGTH)
            // Input shorter than 12 bytes gives a negative array size here, which throws and ends
            // in the empty-string result.
            val encryptedBytes = ByteArray(encryptedData.size - IV_LENGTH)
            System.arraycopy(encryptedData, 0, iv, 0, IV_LENGTH)
            System.arraycopy(encryptedData, IV_LENGTH, encryptedBytes, 0, encryptedBytes.size)

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val gcmSpec = GCMParameterSpec(AUTH_TAG_LENGTH, iv)

            // 初始化解密器
            cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmSpec)

            // 执行解密
            val decryptedData = cipher.doFinal(encryptedBytes)

            // 转换回字符串
            String(decryptedData)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
