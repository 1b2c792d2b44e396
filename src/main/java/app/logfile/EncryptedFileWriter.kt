/*
 * Builds one record from params as a flat JSON object of string pairs and appends it to file after
 * a "|||" separator. Afterwards it asks the subclass through shouldDelete whether to remove the
 * file. When publicKey is set, the record is hybrid-encrypted: a fresh AES-256 key encrypts the
 * JSON, the RSA public key encrypts that key, and both go into a JSON envelope that is
 * Base64-encoded as a whole. Callers fill the fields before run is executed, and a null file makes
 * run do nothing.
 */
package app.logfile

import android.util.Base64
import com.gclub.preff.liblog4c.Log4c
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import javax.crypto.KeyGenerator
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import logutil.CryptoUtils
import logutil.FileUtils

abstract class EncryptedFileWriter(@JvmField val label: String) : Runnable {

    /**
     * When this is null, records are written as plain JSON bytes. Otherwise the text is parsed by
     * CryptoUtils.parsePublicKey.
     */
    @JvmField
    var publicKey: String? = null
    @JvmField
    var file: File? = null

    @JvmField
    val params = HashMap<String, String>()

    /**
     * The file at this path is deleted together with the main file, but only when its lastModified
     * equals fileTimestamp.
     */
    @JvmField
    var backupPath: String? = null

    @JvmField
    var name: String? = null

    @JvmField
    val maxAgeHours = 24L
    /**
     * This value is compared for exact equality with File.lastModified, which is in milliseconds.
     */
    @JvmField
    var fileTimestamp = 0L


    override fun run() {
        file?.let { file ->

            // 写文件
            // {"key1":"value1","key2":"value2"}
            val count = params.size
            val builder = StringBuilder("{")
            var index = 0
            // A comma follows every entry except the last, so a→1, b→2 gives {"a":"1","b":"2"} and
            // an empty map gives {}. JSONObject.quote escapes the quotes inside keys and values.
            // Entries follow HashMap iteration order, not the order they were inserted.
            for ((key, value) in params) {
                builder.append(JSONObject.quote(key)).append(":").append(JSONObject.quote(value))
                if (index != count - 1) {
                    builder.append(",")
                }
                index++
            }
            builder.append("}")
            val content = builder.toString()

            // Kotlin's toByteArray encodes as UTF-8.
            var bytes: ByteArray? = if (publicKey == null) {
                content.toByteArray()
            } else {
                val contentBytes = content.toByteArray()
                val keyText = publicKey!!
                var bytes: ByteArray? = null
                try {
                    // A new key is generated on every run, so each record is encrypted under its
                    // own AES key.
                    val keyGen = KeyGenerator.getInstance("AES")
                    keyGen.init(256)

                    // 加密内容
                    val secretKey = keyGen.generateKey()
                    val secretSpec =
                        SecretKeySpec(secretKey.encoded, "AES")

                    val originDataEncrypted = CryptoUtils.aesEncrypt(secretSpec, contentBytes)
                    val dataEnc = Base64.encode(originDataEncrypted, Base64.NO_WRAP)

                    // 加密key
                    val rsaPublicKey = CryptoUtils.parsePublicKey(keyText)
                    val aesKeyRaw: ByteArray = secretSpec.encoded
                    // RSA encrypts the Base64 text of the key rather than the raw bytes: 32 key
                    // bytes become 44 characters.
                    val aesKeyStr = Base64.encode(aesKeyRaw, Base64.NO_WRAP)
                    val aesKeyEnc = CryptoUtils.rsaEncrypt(rsaPublicKey, aesKeyStr)
                    val keyEnc = Base64.encode(aesKeyEnc, Base64.NO_WRAP)

                    // Base64 output never contains quotes, so both parts can be joined into this
                    // JSON text without escaping.
                    val finalJson =
                        "{\"data\":\"" + String(dataEnc) + "\"," + "\"key\":\"" + String(keyEnc) + "\"}"
                    bytes = Base64.encode(finalJson.toByteArray(), Base64.NO_WRAP)

                } catch (e: Exception) {
                    // nothing is written when encryption fails
                }
                bytes
            }
            // bytes is null only when encryption threw. Writing is then skipped, but the deletion
            // check below still runs.
            if (bytes != null) {
                val path = file.absolutePath
                var fileReady = false
                try {
                    // If createNewFile fails, the error is only printed and fileReady stays true.
                    // Any later failure to open the file is then caught below.
                    val temp = FileUtils.prepareFile(path)
                    if (!temp.isFile) {
                        try {
                            temp.createNewFile()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    fileReady = true
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
                if (fileReady) {
                    var os: FileOutputStream? = null
                    try {
                        // Append mode lets records accumulate in the file. Each record is preceded
                        // by "|||", so a reader can split the file on that separator, and the
                        // first piece is empty.
                        os = FileOutputStream(path, true)
                        os.write("|||".toByteArray())
                        os.write(bytes)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        try {
                            os?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
                if (Log4c.DEBUG) {
                    val length = file.length()
                }
            }
            // Deletion is decided after every run, whether or not anything was written.
            val shouldDelete = shouldDelete(file)
            if (shouldDelete) {
                backupPath?.let {
                    val currentFile = File(it)
                    // The backup file is deleted only if its modification time matches
                    // fileTimestamp exactly, and it is removed before the main file.
                    if (currentFile.lastModified() == fileTimestamp) {
                        FileUtils.deleteFile(currentFile)
                        if (Log4c.DEBUG) {
                            val obs = currentFile.toString()
                        }
                    }
                }

                FileUtils.deleteFile(file)
                if (Log4c.DEBUG) {
                    val obs = file.toString()
                }
            }
        }
    }

    /**
     * Returns whether the written file should be deleted.
     */
    abstract fun shouldDelete(file: File): Boolean
}
