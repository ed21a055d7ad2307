// Stands in for the device keystore: the "AndroidKeyStore" JCA provider (its AES KeyGenerator and its
// KeyStore) that MasterKey and EncryptedSharedPreferences use, which Robolectric lacks. Keys live in
// memory only, for as long as the process.
package com.obvevio.bajeti.stubs

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/** The provider; [install] registers it. */
class AndroidKeyStoreStub : Provider(NAME, "1.0", "In-memory stand-in for the device keystore") {

    init {
        putService(Service(this, "KeyStore", NAME, Store::class.java.name, null, null))
        putService(Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null))
    }

    /** Makes an AES key for a KeyGenParameterSpec and keeps it under the spec's alias. */
    class Generator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(random: SecureRandom?) =
            throw UnsupportedOperationException("A KeyGenParameterSpec is required")

        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec
                ?: throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is required")
        }

        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec) { "Not initialised" }
            val bytes = ByteArray((if (spec.keySize > 0) spec.keySize else 128) / 8)
            SecureRandom().nextBytes(bytes)
            // The key keeps its raw bytes, so getEncoded returns them, unlike the device keystore,
            // whose keys return null. The spec's purposes, block modes and paddings are not
            // enforced.
            return SecretKeySpec(bytes, "AES").also { KEYS[spec.keystoreAlias] = it }
        }
    }

    /** The keystore's view of the generated keys: look up, list and delete by alias. */
    class Store : KeyStoreSpi() {
        /**
         * Both arguments are ignored, while the device keystore throws for a stream or password
         * that is not null.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineStore(stream: OutputStream?, password: CharArray?) =
            throw UnsupportedOperationException("The device keystore is not written to a stream")
        override fun engineGetKey(alias: String, password: CharArray?): Key? = KEYS[alias]
        override fun engineContainsAlias(alias: String) = KEYS.containsKey(alias)
        override fun engineIsKeyEntry(alias: String) = KEYS.containsKey(alias)
        override fun engineDeleteEntry(alias: String) { KEYS.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(KEYS.keys.toList())
        override fun engineSize() = KEYS.size
        /**
         * This is always null, while the device keystore returns the date the entry was made.
         */
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            KEYS[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw KeyStoreException("Only keys can be stored")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw KeyStoreException("Certificates are not kept")
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
    }

    companion object {
        private const val NAME = "AndroidKeyStore"
        private val KEYS = ConcurrentHashMap<String, Key>()

        /**
         * Registers the stand-in, as a device has its keystore before the app starts. One from
         * another class loader (another Robolectric sandbox) is replaced.
         */
        fun install() {
            if (Security.getProvider(NAME) !is AndroidKeyStoreStub) {
                Security.removeProvider(NAME)
                Security.addProvider(AndroidKeyStoreStub())
            }
        }
    }
}
