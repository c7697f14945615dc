// Stand-in for Android's "AndroidKeyStore" security provider (the device's key store), which the
// JVM under Robolectric lacks. Keys live in memory, are made by the JDK, and are handed out as
// non-exportable private keys that the JDK's Signature can still use.
package keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.KeySpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AndroidKeyStoreProvider extends Provider {

    /** Alias to key pair (private half a DeviceKey), shared by every KeyStore of the process. */
    static final Map<String, KeyPair> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "In-memory device key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.EC", Generator.class.getName());
        put("KeyFactory.EC", Factory.class.getName());
    }

    public static final class Store extends KeyStoreSpi {

        @Override
        public void engineLoad(InputStream stream, char[] password) {}

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = KEYS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = KEYS.get(alias);
            // A bare holder of the public key, whereas the platform store returns an encodable
            // self-signed X.509 certificate for a generated key.
            return pair == null ? null : new KeyCertificate(pair.getPublic());
        }

        // The app uses none of the rest.
        @Override
        public Certificate[] engineGetCertificateChain(String alias) { throw new UnsupportedOperationException(); }
        /**
         * Each of these throws here, while the platform store answers them, for example with an
         * alias list, an entry count or a creation date.
         */
        @Override
        public Date engineGetCreationDate(String alias) { throw new UnsupportedOperationException(); }
        @Override
        public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { throw new UnsupportedOperationException(); }
        @Override
        public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { throw new UnsupportedOperationException(); }
        @Override
        public void engineSetCertificateEntry(String a, Certificate c) { throw new UnsupportedOperationException(); }
        @Override
        public Enumeration<String> engineAliases() { throw new UnsupportedOperationException(); }
        @Override
        public int engineSize() { throw new UnsupportedOperationException(); }
        @Override
        public boolean engineIsKeyEntry(String alias) { throw new UnsupportedOperationException(); }
        @Override
        public boolean engineIsCertificateEntry(String alias) { throw new UnsupportedOperationException(); }
        @Override
        public String engineGetCertificateAlias(Certificate c) { throw new UnsupportedOperationException(); }
        @Override
        public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
    }

    /** Takes a KeyGenParameterSpec: its alias, and its curve as an ECGenParameterSpec. */
    public static final class Generator extends KeyPairGeneratorSpi {

        private KeyGenParameterSpec spec;

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other spec type fails here with ClassCastException, where the platform generator
            // throws InvalidAlgorithmParameterException.
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public void initialize(int keySize, SecureRandom random) {
            // The platform generator rejects a bare key size with IllegalArgumentException, not
            // UnsupportedOperationException.
            throw new UnsupportedOperationException();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                // Only the curve is taken from the spec; purposes, digests and user-authentication
                // settings are ignored, unlike the platform, which enforces them on the key.
                generator.initialize(spec.getAlgorithmParameterSpec());
                KeyPair made = generator.generateKeyPair();
                KeyPair pair = new KeyPair(made.getPublic(), new DeviceKey((ECPrivateKey) made.getPrivate()));
                KEYS.put(spec.getKeystoreAlias(), pair);
                return pair;
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }
    }

    /** Gives a KeyInfo of a software key; of its fields only size and security level are set. */
    public static final class Factory extends KeyFactorySpi {

        @Override
        protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) {
            int bits = ((ECPrivateKey) key).getParams().getCurve().getField().getFieldSize();
            // Always reports a software key with unrestricted use, whatever the key, while the
            // platform reports where the key really lives, such as trusted hardware.
            return keySpec.cast(new KeyInfo(null, false, KeyProperties.ORIGIN_GENERATED, bits,
                    null, null, null, 0, null, null, null, null, false, 0, 0, false, false, false,
                    false, false, false, KeyProperties.SECURITY_LEVEL_SOFTWARE,
                    KeyProperties.UNRESTRICTED_USAGE_COUNT));
        }

        @Override
        protected PublicKey engineGeneratePublic(KeySpec spec) { throw new UnsupportedOperationException(); }
        @Override
        protected PrivateKey engineGeneratePrivate(KeySpec spec) { throw new UnsupportedOperationException(); }
        @Override
        protected Key engineTranslateKey(Key key) { throw new UnsupportedOperationException(); }
    }

    /** A private key that signs but cannot be exported: no encoding. */
    static final class DeviceKey implements ECPrivateKey {

        private final ECPrivateKey key;

        DeviceKey(ECPrivateKey key) {
            this.key = key;
        }

        @Override
        public BigInteger getS() {
            return key.getS();
        }

        @Override
        public ECParameterSpec getParams() {
            return key.getParams();
        }

        @Override
        public String getAlgorithm() {
            return "EC";
        }

        @Override
        public String getFormat() {
            return null;
        }

        @Override
        public byte[] getEncoded() {
            return null;
        }
    }

    /** Holds only the public key. */
    static final class KeyCertificate extends Certificate {

        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }

        @Override
        public byte[] getEncoded() { throw new UnsupportedOperationException(); }
        @Override
        public void verify(PublicKey k) { throw new UnsupportedOperationException(); }
        @Override
        public void verify(PublicKey k, String sigProvider) { throw new UnsupportedOperationException(); }
        @Override
        public String toString() {
            return "Certificate of " + key;
        }
    }
}
