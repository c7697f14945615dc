/*
 * Runs the device-key method channel through the real activity under Robolectric, with a key store
 * provider registered in place of AndroidKeyStore. Each call builds an argument map and passes it
 * to onMethodCall with a CallResult that records the reply. It then pumps the paused main looper
 * until a reply arrives. One test covers identity, signing, security info and clearing end to end;
 * the other checks that malformed calls all get the single DEVICE_KEY_ERROR reply.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.util.Base64;

import app.laco.laco.MainActivity;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.Security;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

/** The device-key channel as the Flutter engine calls it; also the app's start (see README). */
@RunWith(RobolectricTestRunner.class)
public class DeviceKeyTest {

    private static final String ALIAS = "laco.dev.device";
    private MainActivity activity;

    @Before
    public void start() {
        // Any installed AndroidKeyStore provider is removed first, because addProvider does
        // nothing when a provider of the same name is already present.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
        // Creates, starts and resumes the activity, so it is fully set up before any call.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** Sends one call and returns its reply: the value, or "error:CODE". */
    private Object call(String method, String... arguments) {
        Map<String, Object> map = new HashMap<>();
        // Arguments come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < arguments.length; i += 2) {
            map.put(arguments[i], arguments[i + 1]);
        }
        // One-element arrays let the anonymous callback store results that this method reads back.
        Object[] reply = new Object[1];
        boolean[] done = new boolean[1];
        activity.onMethodCall(new DataPair(method, map), new CallResult() {
            @Override
            public void success(Object result) {
                // A successful reply must be delivered on the main looper's thread.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                reply[0] = result;
                done[0] = true;
            }

            @Override
            public void error(String code, String message, Object details) {
                // Errors reduce to the text error: followed by the code; the message and details
                // are dropped.
                reply[0] = "error:" + code;
                done[0] = true;
            }
        });
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        // poll waits up to 5 seconds for posted work and idle runs it. The loop repeats until
        // either callback fires, so a call that never replies keeps the test looping.
        while (!done[0]) {
            looper.poll(5000);
            looper.idle();
        }
        System.out.println(method + " -> " + reply[0]);
        return reply[0];
    }

    private static BigInteger coordinate(Object base64) {
        // Each coordinate must be URL-safe base64 of exactly 32 bytes, the size of a P-256 field
        // element.
        byte[] bytes = Base64.decode((String) base64, Base64.URL_SAFE);
        assertEquals(32, bytes.length);
        // Sign argument 1 reads the bytes as a non-negative number, even when the top bit is set.
        return new BigInteger(1, bytes);
    }

    @Test
    public void identitySignSecurityInfoAndClear() throws Exception {
        Map identity = (Map) call("identity", "alias", ALIAS);
        // A second identity call for the same alias returns an equal map, so the identity stays
        // stable until it is cleared.
        assertEquals(identity, call("identity", "alias", ALIAS));
        Map jwk = (Map) identity.get("publicKey");
        // The JWK keys must come in exactly this order: kty, crv, x, y.
        assertEquals(Arrays.asList("kty", "crv", "x", "y"), Arrays.asList(jwk.keySet().toArray()));
        // Rebuilds the public key from x and y on secp256r1 with SunEC, independent of the
        // provider under test.
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC", "SunEC");
        parameters.init(new ECGenParameterSpec("secp256r1"));
        ECPoint point = new ECPoint(coordinate(jwk.get("x")), coordinate(jwk.get("y")));
        // The P1363 form takes the raw 64-byte concatenation of r and s rather than DER.
        Signature verifier = Signature.getInstance("SHA256withECDSAinP1363Format", "SunEC");
        verifier.initVerify(KeyFactory.getInstance("EC", "SunEC").generatePublic(
                new ECPublicKeySpec(point, parameters.getParameterSpec(ECParameterSpec.class))));

        String signature = (String) call("sign", "alias", ALIAS, "payload", "héllo");
        byte[] raw = Base64.decode(signature, Base64.URL_SAFE);
        // The 64 bytes are r and s of 32 bytes each, and the absence of = shows the base64 is
        // unpadded.
        assertEquals(64, raw.length);
        assertFalse(signature.contains("="));
        // The payload is verified as UTF-8 bytes, and é makes the choice of encoding matter.
        verifier.update("héllo".getBytes("UTF-8"));
        assertTrue(verifier.verify(raw));

        // Security info reports the provider, an EC key of 256 bits, a private key that cannot be
        // exported, no hardware backing and level 0.
        Map info = (Map) call("securityInfo", "alias", ALIAS);
        assertEquals("AndroidKeyStore", info.get("provider"));
        assertEquals("EC", info.get("algorithm"));
        assertEquals(256, info.get("keySize"));
        assertEquals(false, info.get("privateKeyExportable"));
        assertEquals(false, info.get("hardwareBacked"));
        assertEquals(0, info.get("securityLevel"));

        // clear replies with null; the next identity call then yields both a new installation id
        // and a new public key.
        assertEquals(null, call("clear", "alias", ALIAS));
        Map renewed = (Map) call("identity", "alias", ALIAS);
        assertNotEquals(identity.get("installationId"), renewed.get("installationId"));
        assertNotEquals(jwk, renewed.get("publicKey"));
    }

    @Test
    public void badCallsGetTheOneErrorReply() {
        String error = "error:DEVICE_KEY_ERROR";
        // A missing alias, an alias other than the known one, sign without a payload, an oversized
        // payload and an unknown method all get the same error.
        assertEquals(error, call("identity"));
        assertEquals(error, call("identity", "alias", "laco.test.device"));
        assertEquals(error, call("sign", "alias", ALIAS));
        // é is two UTF-8 bytes, so 1025 repeats (2050 bytes) is refused while 1024 repeats (2048
        // bytes) signs below; the cut-off lies between the two.
        assertEquals(error, call("sign", "alias", ALIAS, "payload", "é".repeat(1025)));
        assertEquals(error, call("rotate", "alias", ALIAS));
        assertTrue(call("sign", "alias", ALIAS, "payload", "é".repeat(1024)) instanceof String);
    }
}
