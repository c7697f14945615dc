/*
 * A Runnable that carries up to three untyped arguments and an int kind; run casts the arguments
 * to the types that kind expects and performs one task. Kinds 0 to 14 cover: logging a
 * personalization assignment to analytics, finishing a view transition, reading a fragment
 * transition callback, starting emoji metadata loading, handling a messaging intent, Flutter-side
 * calls into analytics, crash reporting and performance traces, routing a received push message,
 * device key operations in the Android keystore, and building gauge and trace performance records.
 * Any other kind falls to the network-metric branch. Arguments that do not match the casts for
 * their kind make run throw ClassCastException.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import app.laco.laco.MainActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.session.gauges.GaugeManager;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class TaskRunner implements Runnable
{
    /**
     * Selects the branch in run. Values 0 to 14 have their own cases, and every other value takes
     * the default network-metric branch.
     */
    public final int kind;
    /**
     * The meaning of first, second and third depends on kind, and each case casts them to its own
     * types.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                PersonalizationLogger personalization = (PersonalizationLogger) first;
                String key = (String) second;
                ConfigSnapshot snapshot = (ConfigSnapshot) third;
                DataPair state = personalization.state;
                // state.first is a lazy provider of the analytics logger, and when it yields null
                // the whole case does nothing.
                AnalyticsLogger logger = (AnalyticsLogger) ((LazyProvider) state.first).get();
                if (logger != null)
                {
                    JSONObject metadata = snapshot.personalizationMetadata;
                    // Nothing is logged unless both the personalization metadata and the config
                    // values hold at least one entry.
                    if (metadata.length() >= 1)
                    {
                        JSONObject configValues = snapshot.configValues;
                        if (configValues.length() >= 1)
                        {
                            JSONObject entry = metadata.optJSONObject(key);
                            if (entry != null)
                            {
                                String choiceId = entry.optString("choiceId");
                                // optString returns an empty string for a missing choiceId, so an
                                // entry without one stops here.
                                if (!choiceId.isEmpty())
                                {
                                    Map loggedChoices = (Map) state.second;
                                    // The check and the put happen under one lock on the map, so
                                    // two tasks for the same key and choice cannot both get past
                                    // the check and log twice.
                                    synchronized (loggedChoices)
                                    {
                                        // Each choice is logged only once per key.
                                        if (choiceId.equals(loggedChoices.get(key)))
                                        {
                                            return;
                                        }
                                        // A new choice replaces the one stored for the key. For
                                        // example, logging choice c1, then c2, then c1 again for
                                        // the same key logs three times, because each change
                                        // clears the match.
                                        loggedChoices.put(key, choiceId);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arm_key", key);
                                    bundle.putString("arm_value", configValues.optString(key));
                                    bundle.putString("personalization_id", entry.optString("personalizationId"));
                                    // optInt falls back to -1 when armIndex is missing or not
                                    // numeric.
                                    bundle.putInt("arm_index", entry.optInt("armIndex", -1));
                                    bundle.putString("group", entry.optString("group"));
                                    // Two events are sent with origin fp: first the full
                                    // assignment, then the choice id alone under _fpc.
                                    logger.logEvent("fp", "personalization_assignment", bundle);
                                    Bundle choiceBundle = new Bundle();
                                    choiceBundle.putString("_fpid", choiceId);
                                    logger.logEvent("fp", "_fpc", choiceBundle);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 1:
            {
                ViewGroup container = (ViewGroup) first;
                View view = (View) second;
                TransitionEffect effect = (TransitionEffect) third;
                // The container stops holding the view for its transition, and then the effect is
                // marked complete on the operation that owns it.
                container.endViewTransition(view);
                effect.info.operation.completeEffect(effect);
                return;
            }
            case 2:
            {
                // The spec's isPop decides whose enter-transition callback is read: the outgoing
                // fragment's when popping, the incoming fragment's otherwise.
                EffectOperation incomingOperation = (EffectOperation) first;
                EffectOperation outgoingOperation = (EffectOperation) second;
                TransitionSpec spec = (TransitionSpec) third;
                ScreenFragment incomingFragment = incomingOperation.fragment;
                ScreenFragment outgoingFragment = outgoingOperation.fragment;
                boolean isPop = spec.isPop;
                if (isPop)
                {
                    outgoingFragment.getEnterTransitionCallback();
                } else
                {
                    incomingFragment.getEnterTransitionCallback();
                }
                return;
            }
            case 3:
            {
                EmojiInitTask task = (EmojiInitTask) first;
                LoaderCallback callback = (LoaderCallback) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                try
                {
                    EmojiConfig config = EmojiConfigFactory.create(task.context);
                    // A null config means no font provider, and throwing sends that case down the
                    // same path as any other failure: the callback is told and the executor is
                    // shut down.
                    if (config == null)
                    {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader loader = config.metadataLoader;
                    synchronized (loader.lock)
                    {
                        // The executor is assigned while holding loader.lock, so code that reads
                        // it under that lock sees the new value.
                        loader.executor = executor;
                    }
                    config.metadataLoader.load(new ExecutorLoaderCallback(callback, executor));
                }
                catch (Throwable throwable)
                {
                    callback.onFailed(throwable);
                    // The executor is shut down only on failure; on success it stays in use by the
                    // loader and the ExecutorLoaderCallback.
                    executor.shutdown();
                }
                return;
            }
            case 4:
            {
                FirebaseMessagingService service = (FirebaseMessagingService) first;
                Intent intent = (Intent) second;
                CompletionSource completion = (CompletionSource) third;
                try
                {
                    service.handleIntent(intent);
                }
                finally
                {
                    // The completion is set in finally, so anything waiting on it is released even
                    // if handleIntent throws; that exception still leaves run.
                    completion.setResult(null);
                }
                return;
            }
            case 5:
            {
                AnalyticsPlugin plugin = (AnalyticsPlugin) first;
                String userId = (String) second;
                CompletionSource completion = (CompletionSource) third;
                try
                {
                    FirebaseAnalytics analytics = plugin.analytics;
                    if (analytics == null)
                    {
                        // Any Exception raised from here on, including one caused by a null
                        // analytics instance, goes to completion.setException instead of escaping
                        // run.
                        KotlinChecks.throwUninitialized("analytics");
                    }
                    AnalyticsClient client = analytics.a;
                    // The user id is wrapped in StringAction with code 0, and the completion gets
                    // a null result as soon as execute returns.
                    client.execute(new StringAction(client, userId, 0));
                    completion.setResult(null);
                }
                catch (Exception exception)
                {
                    completion.setException(exception);
                }
                return;
            }
            case 6:
            {
                String value = (String) second;
                ReplyFunction reply = (ReplyFunction) first;
                try
                {
                    CrashCore core = CrashlyticsAccess.getInstance().core;
                    // The value goes to the core's common worker, and the reply carries UnitValue
                    // as soon as submit returns rather than any result of the submitted work.
                    core.workers.common.submit(new IndexedRunnable(8, core, value));
                    reply.invoke(new ReplyResult(UnitValue.INSTANCE));
                }
                catch (Exception exception)
                {
                    // Failures from getInstance, submit or the reply itself are reported back on
                    // the same reply.
                    CrashlyticsChannel.reportError(reply, exception);
                }
                return;
            }
            case 7:
            {
                String message = (String) second;
                ReplyFunction reply = (ReplyFunction) first;
                try
                {
                    CrashCore core = CrashlyticsAccess.getInstance().core;
                    // The elapsed time is taken here, before the task is submitted, so the log
                    // entry reflects when the message arrived. For example, startTime 1000 and a
                    // current time of 4500 give 3500 ms.
                    long elapsed = System.currentTimeMillis() - core.startTime;
                    core.workers.common.submitTask(new LogWriteTask(core, elapsed, message));
                    reply.invoke(new ReplyResult(UnitValue.INSTANCE));
                }
                catch (Exception exception)
                {
                    CrashlyticsChannel.reportError(reply, exception);
                }
                return;
            }
            case 8:
            {
                PushMessage message = (PushMessage) first;
                Context context = (Context) second;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) third;
                try
                {
                    // Only messages that carry a notification payload are stored in the shared
                    // cache.
                    if (message.getNotification() != null)
                    {
                        SharedCache.getInstance().storeMessage(message);
                    }
                    if (AppState.isAppInForeground(context))
                    {
                        // The MessageLiveData holder is created on the first foreground message
                        // and reused after that.
                        if (MessageLiveData.instance == null)
                        {
                            MessageLiveData.instance = new MessageLiveData();
                        }
                        MessageLiveData.instance.post(message);
                    } else
                    {
                        Intent intent = new Intent(context, FlutterFirebaseMessagingBackgroundService.class);
                        // In the background the message is flattened into Parcel bytes under the
                        // notification extra and handed to the background service.
                        Parcel parcel = Parcel.obtain();
                        message.writeToParcel(parcel, 0);
                        intent.putExtra("notification", parcel.marshall());
                        BaseBundle bundle = message.bundle;
                        // The original priority takes precedence over the current one. For
                        // example, an original priority of high with a current priority of normal
                        // gives highPriority true, and a missing value on both gives false.
                        String priority = bundle.getString("google.original_priority");
                        if (priority == null)
                        {
                            priority = bundle.getString("google.priority");
                        }
                        boolean highPriority = "high".equals(priority);
                        FlutterFirebaseMessagingBackgroundService.enqueueMessageProcessing(context, intent, highPriority);
                    }
                }
                finally
                {
                    // finish runs in finally, so the broadcast's pending result is always
                    // released, even when storing or dispatching the message throws.
                    pendingResult.finish();
                }
                return;
            }
            case 9:
            {
                String name = (String) second;
                ReplyFunction reply = (ReplyFunction) first;
                try
                {
                    PerformanceAccess.getInstance();
                    Trace trace = new Trace(name, MetricTransport.instance, new ValueClock(16), AppStateTracker.getInstance(), GaugeManager.getInstance());
                    trace.start();
                    int traceId = PerformanceChannel.nextTraceId;
                    // Traces are stored under the current counter value, and the counter then
                    // moves forward. For example, with nextTraceId at 5 the trace is stored at 5,
                    // the counter becomes 6, and the reply carries 5 as a long.
                    PerformanceChannel.nextTraceId = traceId + 1;
                    PerformanceChannel.traces.put(traceId, trace);
                    reply.invoke(new ReplyResult((long) traceId));
                }
                catch (Exception exception)
                {
                    // Any Exception from building, starting or storing the trace goes back on the
                    // reply instead of a trace id.
                    PerformanceChannel.reportError(reply, exception);
                }
                return;
            }
            case 10:
            {
                HttpMetricRequest request = (HttpMetricRequest) first;
                ReplyFunction reply = (ReplyFunction) second;
                HashMap httpMetrics = PerformanceChannel.httpMetrics;
                try
                {
                    String httpMethod;
                    // The enum ordinal maps to a method name in the order CONNECT, DELETE, GET,
                    // HEAD, OPTIONS, PATCH, POST, PUT, TRACE, so ordinal 6 gives POST. Reordering
                    // the enum would change the mapping, and an ordinal above 8 throws, which the
                    // catch below reports.
                    switch (request.method.ordinal())
                    {
                        case 0:
                            httpMethod = "CONNECT";
                            break;
                        case 1:
                            httpMethod = "DELETE";
                            break;
                        case 2:
                            httpMethod = "GET";
                            break;
                        case 3:
                            httpMethod = "HEAD";
                            break;
                        case 4:
                            httpMethod = "OPTIONS";
                            break;
                        case 5:
                            httpMethod = "PATCH";
                            break;
                        case 6:
                            httpMethod = "POST";
                            break;
                        case 7:
                            httpMethod = "PUT";
                            break;
                        case 8:
                            httpMethod = "TRACE";
                            break;
                        default:
                            throw new UnreachableBranchException(5);
                    }
                    PerformanceAccess.getInstance();
                    String url = request.url;
                    HttpMetricImpl metric = new HttpMetricImpl(url, httpMethod, MetricTransport.instance, new StopTimer());
                    StopTimer timer = metric.timer;
                    // The timer is reset before its start is read, so the metric's start time is
                    // the moment of the reset.
                    timer.reset();
                    metric.builder.setStartTime(timer.startMicros);
                    // Uses the same counter scheme as traces, but with its own counter and its own
                    // map.
                    int metricId = PerformanceChannel.nextHttpMetricId;
                    PerformanceChannel.nextHttpMetricId = metricId + 1;
                    httpMetrics.put(metricId, metric);
                    reply.invoke(new ReplyResult((long) metricId));
                }
                catch (Exception exception)
                {
                    PerformanceChannel.reportError(reply, exception);
                }
                return;
            }
            case 11:
            {
                DataPair call = (DataPair) first;
                MainActivity activity = (MainActivity) second;
                CallResult result = (CallResult) third;
                try
                {
                    // call.first is the method name; alias and payload are read as named arguments
                    // of the call.
                    String method = (String) call.first;
                    String alias = (String) call.argument("alias");
                    if (alias == null)
                    {
                        throw new IllegalStateException("Missing alias");
                    }
                    // matches needs the whole alias to fit the pattern, which limits keys to three
                    // fixed aliases; any other alias throws and is answered through the error
                    // callback.
                    Pattern pattern = Pattern.compile("laco\\.(dev|staging|prod)\\.device");
                    if (!pattern.matcher(alias).matches())
                    {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    // An AndroidKeyStore must be loaded, here with a null parameter, before any of
                    // its entries can be used.
                    keyStore.load(null);
                    // clear removes both the key and the stored installation id, then returns
                    // before the generation step, so a clear never creates a key.
                    if (method.equals("clear"))
                    {
                        if (keyStore.containsAlias(alias))
                        {
                            keyStore.deleteEntry(alias);
                        }
                        activity.getSharedPreferences("laco_installations", Context.MODE_PRIVATE).edit().remove(alias).commit();
                        activity.runOnUiThread(new ResultRunnable(result, 0));
                        return;
                    }
                    // Every other method first makes sure a P-256 EC key pair exists under the
                    // alias, generated inside AndroidKeyStore for signing and verifying with
                    // SHA-256. This happens before the method name is checked.
                    if (!keyStore.containsAlias(alias))
                    {
                        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
                        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias,
                                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY);
                        generator.initialize(builder.setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                                .setDigests("SHA-256").build());
                        generator.generateKeyPair();
                    }
                    Object response;
                    if (method.equals("identity"))
                    {
                        ECPublicKey ecKey = (ECPublicKey) keyStore.getCertificate(alias).getPublicKey();
                        SharedPreferences preferences = activity.getSharedPreferences("laco_installations", Context.MODE_PRIVATE);
                        // The installation id is created once for each alias and saved, so later
                        // identity calls return the same id until clear removes it.
                        String installationId = preferences.getString(alias, null);
                        if (installationId == null)
                        {
                            installationId = UUID.randomUUID().toString();
                            preferences.edit().putString(alias, installationId).apply();
                        }
                        KeyValue[] identity = new KeyValue[2];
                        identity[0] = new KeyValue("installationId", installationId);
                        KeyValue[] jwk = new KeyValue[4];
                        jwk[0] = new KeyValue("kty", "EC");
                        jwk[1] = new KeyValue("crv", "P-256");
                        // BigInteger.toByteArray gives a signed, minimal-length encoding, which
                        // can be 33 bytes when the top bit is set or shorter when leading bytes
                        // are zero. The bytes pass through MainActivity.toFixedBytes and are then
                        // encoded as unpadded, unwrapped base64url.
                        byte[] xBytes = ecKey.getW().getAffineX().toByteArray();
                        String xCoordinate = Base64.encodeToString(MainActivity.toFixedBytes(xBytes),
                                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                        jwk[2] = new KeyValue("x", xCoordinate);
                        byte[] yBytes = ecKey.getW().getAffineY().toByteArray();
                        String yCoordinate = Base64.encodeToString(MainActivity.toFixedBytes(yBytes),
                                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                        jwk[3] = new KeyValue("y", yCoordinate);
                        Map publicKeyMap = MapUtils.mapOf(jwk);
                        identity[1] = new KeyValue("publicKey", publicKeyMap);
                        response = MapUtils.mapOf(identity);
                    } else if (method.equals("sign"))
                    {
                        String payload = (String) call.argument("payload");
                        if (payload == null)
                        {
                            throw new IllegalStateException("Missing payload");
                        }
                        Charset charset = CharsetConstants.UTF_8;
                        byte[] payloadBytes = payload.getBytes(charset);
                        // The limit counts UTF-8 bytes, not characters. For example, 1024 two-byte
                        // characters make exactly 2048 bytes and pass, while one byte more fails.
                        if (payloadBytes.length > 2048)
                        {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        Signature signature = Signature.getInstance("SHA256withECDSA");
                        signature.initSign((PrivateKey) keyStore.getKey(alias, null));
                        signature.update(payloadBytes);
                        // For ECDSA, Signature.sign returns a DER-encoded value, which is passed
                        // through MainActivity.derToRawSignature before base64url encoding.
                        byte[] signatureBytes = signature.sign();
                        response = Base64.encodeToString(MainActivity.derToRawSignature(signatureBytes),
                                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                    } else if (method.equals("securityInfo"))
                    {
                        PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
                        KeyInfo keyInfo = KeyFactory.getInstance("EC", "AndroidKeyStore")
                                .getKeySpec(privateKey, KeyInfo.class);
                        KeyValue[] info = new KeyValue[6];
                        info[0] = new KeyValue("provider", "AndroidKeyStore");
                        info[1] = new KeyValue("algorithm", privateKey.getAlgorithm());
                        info[2] = new KeyValue("keySize", keyInfo.getKeySize());
                        // getEncoded returns null for a keystore private key whose material cannot
                        // be exported, in which case this reports false.
                        info[3] = new KeyValue("privateKeyExportable", privateKey.getEncoded() != null);
                        info[4] = new KeyValue("hardwareBacked", keyInfo.isInsideSecureHardware());
                        // KeyInfo.getSecurityLevel exists only from API level 31, so earlier
                        // releases report -1.
                        Integer securityLevel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                ? keyInfo.getSecurityLevel() : -1;
                        info[5] = new KeyValue("securityLevel", securityLevel);
                        response = MapUtils.mapOf(info);
                    } else
                    {
                        throw new IllegalStateException("Unsupported method");
                    }
                    // The result is delivered on the UI thread: through ValueRunnable with the
                    // response on success, or through ResultRunnable with code 1 after any
                    // exception.
                    activity.runOnUiThread(new ValueRunnable(7, result, (Serializable) response));
                    return;
                }
                catch (Exception exception)
                {
                    // Any failure is reported through the error callback.
                }
                // This is reached only through the catch above, because both success paths return
                // earlier.
                activity.runOnUiThread(new ResultRunnable(result, 1));
                return;
            }
            case 12:
                // Passes the three arguments straight to SessionManager's static b.
                SessionManager.b((SessionManager) first, (Context) second, (SessionInfo) third);
                return;
            case 13:
            {
                MetricTransport transport = (MetricTransport) first;
                GaugeMetricData gaugeMetric = (GaugeMetricData) second;
                AppProcessState appState = (AppProcessState) third;
                // Kinds 13, 14 and the default build a fresh record the same way: ensureMutable is
                // called before the metric field is set on builder.instance, and the record is
                // then dispatched with the app state. The three differ only in which metric field
                // they set.
                MetricBuilder builder = MetricRecord.newBuilder();
                builder.ensureMutable();
                MetricRecord.setGaugeMetric(builder.instance, gaugeMetric);
                transport.dispatch(builder, appState);
                return;
            }
            case 14:
            {
                MetricTransport transport = (MetricTransport) first;
                TraceMetricData traceMetric = (TraceMetricData) second;
                AppProcessState appState = (AppProcessState) third;
                MetricBuilder builder = MetricRecord.newBuilder();
                builder.ensureMutable();
                MetricRecord.setTraceMetric(builder.instance, traceMetric);
                transport.dispatch(builder, appState);
                return;
            }
            default:
            {
                // Any kind with no case of its own lands here, so it must carry a transport,
                // network metric data and an app state.
                MetricTransport transport = (MetricTransport) first;
                NetworkMetricData networkMetric = (NetworkMetricData) second;
                AppProcessState appState = (AppProcessState) third;
                MetricBuilder builder = MetricRecord.newBuilder();
                builder.ensureMutable();
                MetricRecord.setNetworkRequestMetric(builder.instance, networkMetric);
                transport.dispatch(builder, appState);
                return;
            }
        }
    }

    public TaskRunner(Object first, Object second, Object third, int kind)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Stores the text as second and the function as first, which is the layout that the
     * Crashlytics and trace cases 6, 7 and 9 read.
     */
    public TaskRunner(String text, FunctionBase function, Object obj, int kind)
    {
        this.kind = kind;
        this.second = text;
        this.first = function;
        this.third = obj;
    }
}
