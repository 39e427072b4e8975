/*
 * Holds the build's fixed store choice and the helpers that depend on it. It supplies a store id,
 * a display title, a license key assembled from fragments, a check that the store's client package
 * is installed, and a way to open an app page in that client. The helpers share a static Context
 * that must be set through init before isInstalled or openApp runs, or they throw a
 * NullPointerException.
 */
package ir.elronex.game.jadval.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Market {
    public static final int BAZAAR = 2;
    public static final int CANDO = 4;
    public static final int GOOGLE = 1;
    public static final int MYKET = 3;

    /**
     * Fixed at compile time. getCurrentMarket always returns this value, so callers compare it
     * against the constants above.
     */
    private static final int currentMarket = MYKET;
    private static Context mContext;

    /**
     * The client package that isInstalled probes for.
     */
    private static String getPackageName() {
        return "ir.mservices.market";
    }

    public static int getCurrentMarket() {
        return currentMarket;
    }

    /**
     * Only k1 to k6 feed the result, joined in declaration order, and each loses its first
     * character in join.
     */
    public static String getPublicKey() {
        String p1 = "AMIHNMA0GCSqGSIb3DQEBAQUAA4G7AD";
        String p2 = "vCBtwKBrwDUL5RcLdCM+ghtQ1x60WgzR";
        String p3 = "9hCXqnnf+o7Znv8C9/ZjPIOTTeGQJ";
        String p4 = "CTs7L5IAXnbxSWaSuFdqkhL79V7SeJ6n1";
        String p5 = "ZupZIuBFUL8Q7AjCnKR/PRKv3sD";
        String p6 = "pcwh+9ABh6XJNwhGYLnTlDr52omCS5sE";
        String p7 = "=/SNN9ZsEMol0CGW6xyiTM09aKFq";
        String p8 = "ljf1DlEEl32eQ4BhDZzG0oLEopCWq0rRXJd";
        String p9 = "NKoBH0GURJpJ6RKsc4IkLDOoLUVi60LpUCAwEAAQ==";

        String k1 = "SMIGeMA0GCSqGSIb3DQEBAQUAA4GMAD";
        String k2 = "fCBiAKBgK0OZnVob3hXbMNbhvwZsK0naA";
        String k3 = "n9PeXT9vYgLXov3Tuw2mVxyrTUdDyzd1b7OETzC";
        String k4 = "XeRAr5csT+oByUheR9uxa0bpERGOZEVefMG";
        String k5 = "0wbUS7pNBXE7ItJfkbFXMxqfx3l/D475884rBz+EhM";
        String k6 = "mQuxdZbApQe0z8dMKZdmTos/96QR67Eqd9AgMBAAE=";

        String[] keys = new String[]{k1, k2, k3, k4, k5, k6};
        String[] pieces = new String[]{p1, p2, p3, p4, p5, p6, p7, p8, p9};

        return join(keys);
    }

    // Concatenates the parts, dropping the first character of each
    private static String join(String[] key) {
        // Example: {"abc", "xyz"} gives "bc" + "yz" = "bcyz". An empty element makes substring(1)
        // throw StringIndexOutOfBoundsException.
        String keyPart = "";
        for (int i = 0; i < key.length; i++) {
            String part = key[i];
            keyPart += part.substring(1);
        }
        return keyPart;
    }

    private static boolean isPackageInstalled(String packageName) {
        // mContext is read outside the try block, so calling this before init fails with
        // NullPointerException instead of returning false.
        PackageManager pm = mContext.getPackageManager();

        try {
            // getPackageInfo throws when the package is absent. Any exception, not only that one,
            // is mapped to false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            // We don't care about exception we return false
        }

        return false;
    }

    public static void init(Context context) {
        // Keeps the reference for the life of the class. A later call replaces it.
        mContext = context;
    }

    public static boolean isInstalled() {
        return isPackageInstalled(getPackageName());
    }

    public static void openApp(String pn) {

        // The package name pn is spliced into the URI unescaped, and the store client is expected
        // to resolve the URI from its scheme.
        String myketScheme = "myket://application/" + "#" + "Intent;scheme=myket;package=" + pn + ";refId=app;end";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(myketScheme));
        mContext.startActivity(intent);

    }

    public static String getTitle() {
        return "مایکت";
    }
}
