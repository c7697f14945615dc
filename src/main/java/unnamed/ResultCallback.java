/*
 * Turns an Outcome into one message on a ResultSink and then returns NoValue.INSTANCE. invoke
 * casts its input to Outcome and asks Outcome.exceptionOf whether the stored value holds an error.
 * It then sends one of two shapes: a three-entry error list or a ReplyWrapper around the success
 * value. The kind field, fixed at construction, decides which error class gets its own code and
 * message, and whether the success value is forwarded or replaced by null. Each call is
 * independent, since the object holds only its two final fields.
 */
package unnamed;

import android.util.Log;

import java.util.List;

/**
 * Sends an outcome to a sink, either as a wrapped value or as an error list
 * of three entries. {@code kind} selects the value type and the error class.
 */
public final class ResultCallback implements ObjectFunction {
    /**
     * Branch selector read on every invoke: kinds 0–11 recognise ChannelError, 12–17 recognise no
     * error class, 18–26 recognise MessagingError, and 27, 28 and every other int, negatives
     * included, recognise ApiError.
     */
    public final int kind;
    /**
     * Receives one send per invoke call, either an error list or a wrapped reply; it is not
     * null-checked, so a null sink fails on the first send.
     */
    public final ResultSink sink;
    public ResultCallback(ResultSink sink, int kind) {
        this.kind = kind;
        this.sink = sink;
    }
    /**
     * Works in the same steps for every kind: extract a Throwable, send an error list if there is
     * one, otherwise send a wrapped value, then return NoValue.INSTANCE. The result reaches the
     * caller only through the sink.
     */
    @Override
    public final Object invoke(Object input) {
        // Any input that is not an Outcome throws ClassCastException here before the sink is
        // touched; a null input passes the cast and then fails when outcome.value is read.
        Outcome outcome = (Outcome) input;
        // Branches differ only in which error class gets the short form and in the type the
        // success value is cast to; every other step is the same.
        switch (this.kind) {
            // Kind 0 replies with a wrapped null on success, so the receiver learns only that the
            // call finished.
            case 0: {
                // A non-null result means the stored value represents a failure; null means
                // success, and the value may then be used as the reply.
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    // A ChannelError becomes [code, message, null]; any other Throwable becomes
                    // three strings. For example, new IllegalStateException("x") gives
                    // ["IllegalStateException", "java.lang.IllegalStateException: x", "Cause:
                    // null, Stacktrace: ..."], with the trace text from Log.getStackTraceString.
                    sink.send(error instanceof ChannelError ? Lists.of(new Object[]{((ChannelError) error).code, ((ChannelError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    // Success is still sent, so the receiver gets one message per call; the value
                    // in the Outcome is never read for this kind.
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            // Kinds 1, 2 and 3 follow exactly the path of kind 0: ChannelError short form,
            // otherwise a wrapped null.
            case 1: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof ChannelError ? Lists.of(new Object[]{((ChannelError) error).code, ((ChannelError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            case 2: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof ChannelError ? Lists.of(new Object[]{((ChannelError) error).code, ((ChannelError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            case 3: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof ChannelError ? Lists.of(new Object[]{((ChannelError) error).code, ((ChannelError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            // Kind 4 forwards a Long success value instead of null.
            case 4: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof ChannelError ? Lists.of(new Object[]{((ChannelError) error).code, ((ChannelError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    Object value = outcome.value;
                    // An OutcomeFailure is swapped for null, so the cast below receives only the
                    // success value or null; a value of any other type than Long throws
                    // ClassCastException.
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    // A null value is wrapped as null, giving the same reply shape as the kinds
                    // that never read the value.
                    this.sink.send(ReplyWrapper.wrap((Long) value));
                }
                return NoValue.INSTANCE;
            }
            // Kinds 5 to 9 and kind 11 behave like kind 0.
            case 5: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof ChannelError ? Lists.of(new Object[]{((ChannelError) error).code, ((ChannelError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            case 6: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof ChannelError ? Lists.of(new Object[]{((ChannelError) error).code, ((ChannelError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            case 7: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof ChannelError ? Lists.of(new Object[]{((ChannelError) error).code, ((ChannelError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            case 8: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof ChannelError ? Lists.of(new Object[]{((ChannelError) error).code, ((ChannelError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            case 9: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof ChannelError ? Lists.of(new Object[]{((ChannelError) error).code, ((ChannelError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            // Kind 10 is the only kind that forwards a String.
            case 10: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof ChannelError ? Lists.of(new Object[]{((ChannelError) error).code, ((ChannelError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    Object value = outcome.value;
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    this.sink.send(ReplyWrapper.wrap((String) value));
                }
                return NoValue.INSTANCE;
            }
            case 11: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof ChannelError ? Lists.of(new Object[]{((ChannelError) error).code, ((ChannelError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            // Kinds 12 to 17 recognise no error subclass, so even coded errors are reported with
            // their class name, toString and stack trace.
            case 12: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    // The third entry is built by string concatenation, so a null cause prints as
                    // "Cause: null" and the entry itself is never null.
                    this.sink.send(Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            // Kinds 13 and 14 behave like kind 12.
            case 13: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    this.sink.send(Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            case 14: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    this.sink.send(Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            // Kind 15 forwards a raw List, cast without any check of its element type.
            case 15: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    this.sink.send(Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    Object value = outcome.value;
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    // A null or OutcomeFailure value is sent as a wrapped null, not as an empty
                    // list.
                    this.sink.send(ReplyWrapper.wrap((List) value));
                }
                return NoValue.INSTANCE;
            }
            // Kinds 16 and 17 forward ReplyPayload and ReplyDetails objects respectively, with the
            // same OutcomeFailure-to-null step.
            case 16: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    this.sink.send(Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    Object value = outcome.value;
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    this.sink.send(ReplyWrapper.wrap((ReplyPayload) value));
                }
                return NoValue.INSTANCE;
            }
            case 17: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    this.sink.send(Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    Object value = outcome.value;
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    this.sink.send(ReplyWrapper.wrap((ReplyDetails) value));
                }
                return NoValue.INSTANCE;
            }
            // Kinds 18 to 26 switch the recognised error class to MessagingError, read through its
            // code and message fields in the same way as ChannelError.
            case 18: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    // For a MessagingError the third entry is null, while the generic form always
                    // builds a non-null string there, so that slot separates the two shapes.
                    sink.send(error instanceof MessagingError ? Lists.of(new Object[]{((MessagingError) error).code, ((MessagingError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            case 19: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof MessagingError ? Lists.of(new Object[]{((MessagingError) error).code, ((MessagingError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            // Kinds 20, 21 and 25 forward a Boolean; the other kinds in the range 18–26 send a
            // wrapped null.
            case 20: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof MessagingError ? Lists.of(new Object[]{((MessagingError) error).code, ((MessagingError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    Object value = outcome.value;
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    // A Boolean value goes through unchanged, and a missing or OutcomeFailure
                    // value becomes a wrapped null rather than false.
                    this.sink.send(ReplyWrapper.wrap((Boolean) value));
                }
                return NoValue.INSTANCE;
            }
            case 21: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof MessagingError ? Lists.of(new Object[]{((MessagingError) error).code, ((MessagingError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    Object value = outcome.value;
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    this.sink.send(ReplyWrapper.wrap((Boolean) value));
                }
                return NoValue.INSTANCE;
            }
            case 22: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof MessagingError ? Lists.of(new Object[]{((MessagingError) error).code, ((MessagingError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            // Kinds 22, 23, 24 and 26 behave like kind 18: MessagingError short form, otherwise a
            // wrapped null.
            case 23: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof MessagingError ? Lists.of(new Object[]{((MessagingError) error).code, ((MessagingError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            case 24: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof MessagingError ? Lists.of(new Object[]{((MessagingError) error).code, ((MessagingError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            case 25: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof MessagingError ? Lists.of(new Object[]{((MessagingError) error).code, ((MessagingError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    Object value = outcome.value;
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    this.sink.send(ReplyWrapper.wrap((Boolean) value));
                }
                return NoValue.INSTANCE;
            }
            case 26: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof MessagingError ? Lists.of(new Object[]{((MessagingError) error).code, ((MessagingError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                return NoValue.INSTANCE;
            }
            // Kinds 27 and 28 recognise ApiError and forward a Long, the same success shape as
            // kind 4.
            case 27: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof ApiError ? Lists.of(new Object[]{((ApiError) error).code, ((ApiError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    Object value = outcome.value;
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    // A success value that is not a Long, such as an Integer, throws
                    // ClassCastException here, and the sink receives nothing for this call.
                    this.sink.send(ReplyWrapper.wrap((Long) value));
                }
                return NoValue.INSTANCE;
            }
            case 28: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    sink.send(error instanceof ApiError ? Lists.of(new Object[]{((ApiError) error).code, ((ApiError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    Object value = outcome.value;
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    this.sink.send(ReplyWrapper.wrap((Long) value));
                }
                return NoValue.INSTANCE;
            }
            // Any kind not listed, such as 29 or -1, lands here: ApiError gets the short form and
            // success sends a wrapped null, so it matches kind 27 except that the value is
            // dropped.
            default: {
                Throwable error = Outcome.exceptionOf(outcome.value);
                if (error != null) {
                    // Lists.of receives an Object[] for coded errors, which allows the null third
                    // entry, and a String[] for the generic form.
                    sink.send(error instanceof ApiError ? Lists.of(new Object[]{((ApiError) error).code, ((ApiError) error).message, null}) : Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)}));
                } else {
                    this.sink.send(ReplyWrapper.wrap(null));
                }
                // Every branch returns the same NoValue.INSTANCE, so the return value never shows
                // which path ran.
                return NoValue.INSTANCE;
            }
        }
    }
}
