// Stand-in for RNCryptorNative (tgio.rncryptor, JitPack only): RNCryptor v3 password encryption,
// done by the served JNCryptor, with the cipher text as Base64. The async calls work on a
// background thread and hand the result (or the error) to the callback on the main thread.
package tgio.rncryptor;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.cryptonode.jncryptor.AES256JNCryptor;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RNCryptorNative {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public interface RNCryptorNativeCallback {
        void done(String result, Exception e);
    }

    public byte[] encrypt(String raw, String password) throws Exception {
        byte[] cipher = new AES256JNCryptor().encryptData(raw.getBytes(StandardCharsets.UTF_8), password.toCharArray());
        return Base64.encode(cipher, Base64.NO_WRAP);
    }

    public String decrypt(String encrypted, String password) throws Exception {
        byte[] plain = new AES256JNCryptor().decryptData(Base64.decode(encrypted, Base64.DEFAULT), password.toCharArray());
        return new String(plain, StandardCharsets.UTF_8);
    }

    public static void encryptAsync(String raw, String password, RNCryptorNativeCallback callback) {
        run(true, raw, password, callback);
    }

    public static void decryptAsync(String encrypted, String password, RNCryptorNativeCallback callback) {
        run(false, encrypted, password, callback);
    }

    private static void run(boolean encrypt, String data, String password, RNCryptorNativeCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        worker.execute(() -> {
            String result = null;
            Exception error = null;
            try {
                RNCryptorNative cryptor = new RNCryptorNative();
                result = encrypt ? new String(cryptor.encrypt(data, password), StandardCharsets.UTF_8) : cryptor.decrypt(data, password);
            } catch (Exception e) {
                error = e;
            }
            final String r = result;
            final Exception err = error;
            main.post(() -> callback.done(r, err));
        });
    }
}
