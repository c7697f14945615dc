/*
 * Serves the device-key method channel on one background thread and turns DER-encoded ECDSA
 * signatures into the fixed 64-byte r||s form.
 */
package app.laco.laco;

import android.app.Activity;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CallResult;
import unnamed.DataPair;
import unnamed.TaskRunner;

/** The app's start. It draws nothing itself: the Flutter engine draws the screen. */
public class MainActivity extends Activity {

    /**
     * A single thread, so key calls run one at a time in the order they arrive.
     */
    private final ExecutorService keyExecutor = Executors.newSingleThreadExecutor();

    /** The device-key channel: call is (method, arguments map). */
    public void onMethodCall(DataPair call, CallResult result) {
        // Returns at once; the TaskRunner of kind 11 gets the call, this activity and result, so
        // any reply is made later through result.
        keyExecutor.execute(new TaskRunner(call, this, result, 11));
    }

    /** An unsigned big-endian value as exactly 32 bytes. */
    public static byte[] toFixedBytes(byte[] bytes) {
        byte[] fixed = new byte[32];
        int length = Math.min(bytes.length, 32);
        // Copies the low min(length, 32) bytes right-aligned: a 33-byte value with a leading zero
        // sign byte loses that byte, and a 31-byte value gets one zero byte in front.
        System.arraycopy(bytes, bytes.length - length, fixed, 32 - length, length);
        return fixed;
    }

    /** DER SEQUENCE { INTEGER r, INTEGER s } to r||s; P-256 lengths fit the one-byte form. */
    public static byte[] derToRawSignature(byte[] der) {
        int rLength = der[3];
        // der[3] is r's length and r starts at 4, followed by s's tag and length, so s starts at 6
        // + rLength; a 33-byte r puts s's length at der[38] and s at 39.
        int sStart = 6 + rLength;
        byte[] r = toFixedBytes(Arrays.copyOfRange(der, 4, 4 + rLength));
        byte[] s = toFixedBytes(Arrays.copyOfRange(der, sStart, sStart + der[sStart - 1]));
        byte[] raw = Arrays.copyOf(r, 64);
        System.arraycopy(s, 0, raw, 32, 32);
        return raw;
    }
}
