/*
 * A MockWebServer dispatcher that stands in for the wallpaper service and records each request.
 * The constructor starts the server, points AppState at it, resets AdsManager's static counters,
 * swaps in a media-store provider and clears saved wallpapers. This keeps each test from
 * inheriting state from the previous one. The dispatch method picks an answer by path: overrides
 * first, then categories, images and PDFs, then paged wallpaper lists. Static helpers drive the
 * main looper and switch the simulated network on or off.
 */
package app.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.AdsManager;
import app.state.AppState;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test helper: serves the wallpaper service's requests on this machine and records them as
 * "path body". Wallpaper n has w_id n, category n % 2 + 1 and is new when n is a multiple of 5;
 * the lists are paged by pageSize.
 */
public final class TestService extends Dispatcher {
    /**
     * A blank 9x16 JPEG, built once and served for every image and thumbnail.
     */
    static final byte[] JPEG = jpeg();
    /** One external-storage folder for the run, as FileProvider keeps the roots it first reads. */
    static final java.nio.file.Path STORAGE = storage();
    public final MockWebServer server = new MockWebServer();
    public final MediaStoreRows media = new MediaStoreRows();
    /**
     * Holds one "path body" string per request, in arrival order; count and the contains checks in
     * the tests read it.
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * The number of wallpapers served per list path; a path that is not listed gets 7.
     */
    public final Map<String, Integer> totals = new ConcurrentHashMap<>();
    public int pageSize = 7;
    /** Answers given in place of the service's own, by path, such as an HTTP error. */
    public final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    public TestService() throws IOException {
        // Limits MockWebServer's logging to warnings.
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.setDispatcher(this);
        server.start();
        // The base URL ends with "/", so the app's request paths come in as "/get_...", which
        // dispatch strips.
        AppState.INSTANCE.setBaseUrl(server.url("/").toString());
        AppState.INSTANCE.setScrollPosition(0);
        AdsManager.Companion.setCounter(1);
        AdsManager.Companion.setLimit(0);
        AdsManager.Companion.setDialog(null);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", media);
        // Deletes the wallpapers saved by earlier tests, because the storage folder is shared
        // across the run; listFiles returns null when the folder does not exist.
        java.io.File[] saved = new java.io.File(STORAGE.toFile(), "Wallpapers").listFiles();
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // Drops the leading slash so the paths match keys such as "get_category_list_HAS".
        String path = request.getPath().substring(1);
        String body = request.getBody().readUtf8();
        // The call is recorded before any override, so count includes requests that were answered
        // with an error or with no response.
        calls.add(path + " " + body);
        if (answers.containsKey(path)) {
            return answers.get(path);
        }
        if (path.equals("get_category_list_HAS")) {
            return json("[" + category(1, "Anna Roles", "1", server.url("/a.pdf").toString()) + ","
                    + category(2, "Diana Films", "0", "") + "," + category(3, "Comedy", "0", "") + "]");
        }
        if (path.startsWith("image/") || path.startsWith("thumb/")) {
            return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new okio.Buffer().write(JPEG));
        }
        if (path.equals("missing.pdf")) {
            return new MockResponse().setResponseCode(404);
        }
        if (path.equals("a.pdf")) {
            // A minimal PDF text with three page objects.
            return new MockResponse().setHeader("Content-Type", "application/pdf").setBody("%PDF-1.4\n1 0 obj << /Type /Pages /Count 3 >> endobj\n"
                    + "2 0 obj << /Type /Page >> endobj\n3 0 obj << /Type /Page >> endobj\n4 0 obj << /Type /Page >> endobj\n%%EOF\n");
        }
        if (path.startsWith("get_")) {
            // Takes the digits after pagi_perameter= in the form body. A body without that field
            // is left unchanged, and parseInt then throws.
            int offset = Integer.parseInt(body.replaceAll(".*pagi_perameter=(\\d+).*", "$1"));
            int total = totals.getOrDefault(path, 7);
            // For example, an offset of 7 with a total of 9 gives end 9. Items 8 and 9 are served,
            // has_record is "No" and pagi_return is "9".
            int end = Math.min(total, offset + pageSize);
            StringBuilder data = new StringBuilder();
            for (int n = offset + 1; n <= end; n++) {
                // A comma goes before every item except the first.
                data.append(n > offset + 1 ? "," : "").append(wallpaper(n));
            }
            return json("{\"has_record\":\"" + (end < total ? "Yes" : "No") + "\",\"pagi_return\":\"" + end + "\",\"data\":[" + data + "]}");
        }
        return json("{\"status\":\"ok\"}");
    }

    /**
     * Odd n falls in category 2 and even n in category 1; is_new is "1" only when n is a multiple
     * of 5, so 5 and 10 are new.
     */
    public String wallpaper(int n) {
        return "{\"w_id\":\"" + n + "\",\"image\":\"" + server.url("/image/" + n + ".jpg") + "\",\"thumb_image\":\""
                + server.url("/thumb/" + n + ".jpg") + "\",\"image_name\":\"w" + n + ".jpg\",\"cate_id\":\"" + (n % 2 + 1)
                + "\",\"cate_name\":\"Category " + (n % 2 + 1) + "\",\"pdf\":\"\",\"is_new\":\"" + (n % 5 == 0 ? "1" : "0") + "\"}";
    }

    private static String category(int id, String name, String isNew, String pdf) {
        return "{\"cate_id\":\"" + id + "\",\"cate_name\":\"" + name + "\",\"cate_image\":\"\",\"pdf\":\"" + pdf + "\",\"is_new\":\"" + isNew + "\"}";
    }

    /**
     * The media store as a device gives it to an app that targets SDK 28 (legacy storage): rows
     * are kept as inserted, file path included. Robolectric's own one refuses file paths.
     */
    public static final class MediaStoreRows extends android.content.ContentProvider {
        public final List<android.content.ContentValues> rows = new CopyOnWriteArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            rows.add(values);
            // The id in the returned Uri is the row's 1-based position, which matches the ids that
            // query returns.
            return android.content.ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {"_id"});
            for (int i = 0; i < rows.size(); i++) {
                // Matches a row only when its _data equals the first selection argument, and gives
                // back that row's 1-based id. With null arguments the cursor comes back empty.
                if (args != null && args[0].equals(rows.get(i).getAsString("_data"))) {
                    cursor.addRow(new Object[] {i + 1});
                }
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static java.nio.file.Path storage() {
        try {
            // A new temporary folder, made once per test run through the static field.
            return java.nio.file.Files.createTempDirectory("external-storage");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] jpeg() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            // A new BufferedImage is all black, and ImageIO encodes it here as JPEG.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(9, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive. */
    public static void waitFor(BooleanSupplier condition) {
        // Runs up to 250 rounds. Each round advances the looper's clock by 20ms and then sleeps
        // 20ms of real time, which gives the server and network threads time to answer. The total
        // is about 5 seconds of real time.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks the condition once more, so a timeout fails with the message "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Puts the device's Wi-Fi and mobile networks on or off line. */
    public static void setOnline(boolean online) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Sets both Wi-Fi and mobile, so the app sees no connection of either type while offline.
        for (int type : new int[] {android.net.ConnectivityManager.TYPE_WIFI, android.net.ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(manager).setNetworkInfo(type, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    online ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, online, online ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED));
        }
    }

    public long count(String prefix) {
        // Matches on the start of each "path body" string, so a path prefix counts every request
        // made to that path.
        return calls.stream().filter(call -> call.startsWith(prefix)).count();
    }
}
