/*
 * Static helpers that wrap Android framework constructors and CompletableFuture completion calls
 * as plain static methods. openExif rethrows whatever the ExifInterface constructor throws,
 * checked exceptions included, unchanged and undeclared. The future helpers complete the caller's
 * future either normally or with an exception.
 */
package app.text.locale;

import retrofit2.HttpException;

import android.media.ExifInterface;
import android.media.MediaCodec;
import android.os.LocaleList;
import android.text.style.LocaleSpan;

import java.io.FileDescriptor;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public abstract class AndroidFactories {
    public static ExifInterface openExif(FileDescriptor descriptor) {
        try {
            return new ExifInterface(descriptor);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally, so the throw here is never reached. It only lets
            // the compiler see that this branch ends without a return value.
            throw sneakyThrow(thrown);
        }
    }

    public static MediaCodec.CryptoInfo.Pattern createCryptoPattern(int blockCount, int skipBlockCount) {
        return new MediaCodec.CryptoInfo.Pattern(blockCount, skipBlockCount);
    }

    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static LocaleSpan createLocaleSpan(LocaleList locales) {
        return new LocaleSpan(locales);
    }

    /**
     * Has no body and no effect; it returns immediately.
     */
    public static void noop() {
    }

    /**
     * Behaves the same as failFutureWithThrowable and only narrows the accepted type to
     * HttpException. Like complete, completeExceptionally has no effect if the future is already
     * done.
     */
    public static void failFutureWithCause(CompletableFuture future, HttpException failureException) {
        future.completeExceptionally(failureException);
    }

    /**
     * The future is raw, so the result is not type-checked against the future's element type.
     */
    public static void completeFuture(CompletableFuture future, Object result) {
        future.complete(result);
    }

    public static void failFutureWithThrowable(CompletableFuture future, Throwable throwable) {
        future.completeExceptionally(throwable);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
