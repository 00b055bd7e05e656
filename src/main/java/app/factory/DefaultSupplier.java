/*
 * Maps an integer kind, fixed at construction, to a default value built on each invoke call, so
 * one class can back many different Function0 lambdas. Most kinds create a new ValueSupplier or
 * return a constant. Some look up SQLiteDatabase methods by reflection or query
 * SentryFlutterPlugin, and a few throw IllegalStateException because no default exists for them.
 */
package app.factory;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import io.sentry.flutter.SentryFlutterPlugin;

import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import supply.ValueSupplier;
import dbhelper.DatabaseFactory;
import cancellation.Cancellation;
import glancestate.GlanceStore;
import random.RandomSource;

public final class DefaultSupplier implements Function0 {
    /**
     * Selects the branch taken by invoke; any value above 25, or any negative value, falls to the
     * default branch and yields ValueSupplier(8).
     */
    public final int kind;

    public DefaultSupplier(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return 33554432;
            case 1:
                return new ValueSupplier(0);
            case 2:
                return new ValueSupplier(2);
            case 3:
                return new ValueSupplier(1);
            case 4: {
                return null;
            }
            case 5: {
                return null;
            }
            case 6:
                return new ValueSupplier(3);
            case 7:
                return new ValueSupplier(4);
            case 8:
                return new ValueSupplier(5);
            case 9:
                return new ValueSupplier(5);
            case 10: {
                // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 to
                // 2147483647, which stays inside int range without overflow.
                return RandomSource.instance.getRandom().nextInt(2147418112) + 65536;
            }
            case 11:
                // Hidden API; null when it is not available.
                try {
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    // Any Throwable from the lookup or from setAccessible, not only
                    // NoSuchMethodException, ends in the null below.
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                } catch (Throwable unused) {
                    return null;
                }
            case 12:
                try {
                    // Finds beginTransaction taking (int, SQLiteTransactionListener, int,
                    // CancellationSignal) on the return type of the method held by the Lazy; the
                    // result is null if that Lazy yields null, the return type is null, or any
                    // step throws.
                    Method method = (Method) ((Lazy) DatabaseFactory.threadSessionMethod).getValue();
                    if (method != null) {
                        Class returnType = method.getReturnType();
                        if (returnType != null) {
                            return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                    }
                } catch (Throwable unused2) {
                }
                return null;
            case 13:
                return new ValueSupplier(6);
            case 14:
                return SentryFlutterPlugin.isReplayAvailable();
            case 15:
                return SentryFlutterPlugin.isNativeAvailable();
            case 16:
                // Kinds 16, 17 and 19 have no default, so a caller that depends on them must
                // supply its own value instead of invoking this.
                throw new IllegalStateException("No default size");
            case 17:
                throw new IllegalStateException("No default context");
            case 18: {
                return null;
            }
            case 19:
                throw new IllegalStateException("No default glance id");
            case 20: {
                return GlanceStore.DEFAULT;
            }
            case 21:
                return Unit.INSTANCE;
            case 22:
                return Boolean.TRUE;
            case 23:
                return new ValueSupplier(7);
            case 24:
                return new ValueSupplier(7);
            case 25:
                return new Cancellation();
            default:
                return new ValueSupplier(8);
        }
    }

    /**
     * The second argument is not stored, so the result is the same as with the one-argument
     * constructor.
     */
    public DefaultSupplier(int kind, Object ignored) {
        this.kind = kind;
    }
}
