// Stand-in for AndroidX WorkManager's androidx.work.impl.model.WorkTypeConverters, the type
// converters the WorkManager database uses: stored ints and blobs back to their types.
package androidx.work.impl.model;

import android.net.NetworkRequest;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.LinkedHashSet;

import kotlin.Pair;

import network.NetworkRequestCompat;

import workmanager.BackoffPolicy;
import workmanager.NetworkType;
import workmanager.OutOfQuotaPolicy;
import workmanager.WorkInfoState;

public final class WorkTypeConverters {
    private WorkTypeConverters() {}

    /** Int to WorkInfoState; unknown values throw. */
    public static WorkInfoState intToState(int value) { return of(WorkInfoState.values(), value, "WorkInfoState"); }

    public static BackoffPolicy intToBackoffPolicy(int value) { return of(BackoffPolicy.values(), value, "BackoffPolicy"); }

    public static OutOfQuotaPolicy intToOutOfQuotaPolicy(int value) { return of(OutOfQuotaPolicy.values(), value, "OutOfQuotaPolicy"); }

    public static NetworkType intToNetworkType(int value) { return of(NetworkType.values(), value, "NetworkType"); }

    private static <T> T of(T[] values, int value, String type) {
        if (value < 0 || value >= values.length) throw new IllegalArgumentException("Could not convert " + value + " to " + type);
        return values[value];
    }

    /** Transport types then capabilities, each as a count and ints; empty bytes: no request. */
    public static NetworkRequestCompat toNetworkRequest(byte[] bytes) throws IOException {
        if (bytes.length == 0) return new NetworkRequestCompat(null);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            for (int i = in.readInt(); i > 0; i--) builder.addTransportType(in.readInt());
            for (int i = in.readInt(); i > 0; i--) builder.addCapability(in.readInt());
            return new NetworkRequestCompat(builder.build());
        }
    }

    /** Content URI triggers: a count, then each URI and its descendants flag. */
    public static LinkedHashSet byteArrayToSetOfTriggers(byte[] bytes) throws IOException {
        LinkedHashSet<Pair> triggers = new LinkedHashSet<>();
        if (bytes.length == 0) return triggers;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            for (int i = in.readInt(); i > 0; i--) triggers.add(new Pair(Uri.parse(in.readUTF()), in.readBoolean()));
        }
        return triggers;
    }
}
