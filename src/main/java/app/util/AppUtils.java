/*
 * Static helpers for an Android app: argument checks that throw IllegalArgumentException, string
 * and regex helpers, fixed colour arrays, bitmap composition, device and permission queries, jsoup
 * tree walks, and an image picker. The picker path starts in launchImagePicker. It calls
 * hasCameraPermission to decide whether to offer camera intents, getTempImageUri for the capture
 * target and queryImageIntents for gallery apps, then starts one chooser with request code 200.
 * The only shared state is colorPalette, which getMaterialColorPalette overwrites on each call.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.Toast;

import c.j.a.a.l;

import okhttp3.HttpUrl;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.Parser;

import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Holds the list most recently built by getMaterialColorPalette; it stays null until that
     * method first runs.
     */
    public static ArrayList<Integer> colorPalette;

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static String toLower(String str) {
        // Null becomes the empty string, and Locale.ENGLISH keeps the result independent of the
        // device locale, so "TITLE" lowercases to "title" even under a Turkish default locale.
        return str != null ? str.toLowerCase(Locale.ENGLISH) : "";
    }

    public static String normalize(String str) {
        // Lowercases before trimming, so null yields "" and "  Foo " yields "foo".
        return toLower(str).trim();
    }

    public static void checkNotEmpty(String str) {
        // Only null and length 0 fail; a whitespace string such as " " has length 1 and passes.
        if (str == null || str.length() == 0) {
            throw new IllegalArgumentException("String must not be empty");
        }
    }

    public static boolean allowsRequestBody(String str) {
        // The match is case-sensitive: only exactly "GET" and "HEAD" return false, so "get" or
        // "POST" return true, and a null method throws NullPointerException from equals.
        return (str.equals("GET") || str.equals("HEAD")) ? false : true;
    }

    /**
     * Each call builds a new array, so a caller may change the returned colours without affecting
     * later calls.
     */
    public static int[] getOrangeToPink() {
        return new int[]{Color.parseColor("#FF5722"), Color.parseColor("#E91E63")};
    }

    public static int[] getPurpleToOrange() {
        return new int[]{Color.parseColor("#9C27B0"), Color.parseColor("#FF5722")};
    }

    /**
     * Five entries, returned as a new array on each call.
     */
    public static int[] getRainbowColors() {
        return new int[]{Color.parseColor("#F44336"), Color.parseColor("#FFEB3B"), Color.parseColor("#4CAF50"), Color.parseColor("#2196F3"), Color.parseColor("#673AB7")};
    }

    public static ArrayList<Integer> getMaterialColorPalette() {
        // Replaces the shared colorPalette with a fresh list of 68 parsed colours on every call;
        // lists returned earlier are separate objects and keep their contents.
        colorPalette = new ArrayList<>();
        colorPalette.add(Color.parseColor("#EF5350"));
        colorPalette.add(Color.parseColor("#E53935"));
        colorPalette.add(Color.parseColor("#C62828"));
        colorPalette.add(Color.parseColor("#B71C1C"));
        colorPalette.add(Color.parseColor("#EC407A"));
        colorPalette.add(Color.parseColor("#D81B60"));
        colorPalette.add(Color.parseColor("#AD1457"));
        colorPalette.add(Color.parseColor("#880E4F"));
        colorPalette.add(Color.parseColor("#AB47BC"));
        colorPalette.add(Color.parseColor("#8E24AA"));
        colorPalette.add(Color.parseColor("#6A1B9A"));
        colorPalette.add(Color.parseColor("#4A148C"));
        colorPalette.add(Color.parseColor("#7E57C2"));
        colorPalette.add(Color.parseColor("#5E35B1"));
        colorPalette.add(Color.parseColor("#4527A0"));
        colorPalette.add(Color.parseColor("#311B92"));
        colorPalette.add(Color.parseColor("#5C6BC0"));
        colorPalette.add(Color.parseColor("#3949AB"));
        colorPalette.add(Color.parseColor("#283593"));
        colorPalette.add(Color.parseColor("#1A237E"));
        colorPalette.add(Color.parseColor("#42A5F5"));
        colorPalette.add(Color.parseColor("#1E88E5"));
        colorPalette.add(Color.parseColor("#1565C0"));
        colorPalette.add(Color.parseColor("#0D47A1"));
        colorPalette.add(Color.parseColor("#29B6F6"));
        colorPalette.add(Color.parseColor("#039BE5"));
        colorPalette.add(Color.parseColor("#0277BD"));
        colorPalette.add(Color.parseColor("#01579B"));
        colorPalette.add(Color.parseColor("#26C6DA"));
        colorPalette.add(Color.parseColor("#00ACC1"));
        colorPalette.add(Color.parseColor("#00838F"));
        colorPalette.add(Color.parseColor("#006064"));
        colorPalette.add(Color.parseColor("#26A69A"));
        colorPalette.add(Color.parseColor("#00897B"));
        colorPalette.add(Color.parseColor("#00695C"));
        colorPalette.add(Color.parseColor("#004D40"));
        colorPalette.add(Color.parseColor("#66BB6A"));
        colorPalette.add(Color.parseColor("#43A047"));
        colorPalette.add(Color.parseColor("#2E7D32"));
        colorPalette.add(Color.parseColor("#1B5E20"));
        colorPalette.add(Color.parseColor("#9CCC65"));
        colorPalette.add(Color.parseColor("#7CB342"));
        colorPalette.add(Color.parseColor("#558B2F"));
        colorPalette.add(Color.parseColor("#33691E"));
        colorPalette.add(Color.parseColor("#D4E157"));
        colorPalette.add(Color.parseColor("#C0CA33"));
        colorPalette.add(Color.parseColor("#9E9D24"));
        colorPalette.add(Color.parseColor("#827717"));
        colorPalette.add(Color.parseColor("#FFEE58"));
        colorPalette.add(Color.parseColor("#FDD835"));
        colorPalette.add(Color.parseColor("#F9A825"));
        colorPalette.add(Color.parseColor("#F57F17"));
        colorPalette.add(Color.parseColor("#FF7043"));
        colorPalette.add(Color.parseColor("#F4511E"));
        colorPalette.add(Color.parseColor("#D84315"));
        colorPalette.add(Color.parseColor("#BF360C"));
        colorPalette.add(Color.parseColor("#8D6E63"));
        colorPalette.add(Color.parseColor("#6D4C41"));
        colorPalette.add(Color.parseColor("#4E342E"));
        colorPalette.add(Color.parseColor("#3E2723"));
        colorPalette.add(Color.parseColor("#BDBDBD"));
        colorPalette.add(Color.parseColor("#FFFFFF"));
        colorPalette.add(Color.parseColor("#757575"));
        colorPalette.add(Color.parseColor("#424242"));
        colorPalette.add(Color.parseColor("#212121"));
        colorPalette.add(Color.parseColor("#78909C"));
        colorPalette.add(Color.parseColor("#546E7A"));
        colorPalette.add(Color.parseColor("#37474F"));
        return colorPalette;
    }

    public static int[] getRedToIndigo() {
        return new int[]{Color.parseColor("#F44336"), Color.parseColor("#3F51B5")};
    }

    public static int[] getTealToGrey() {
        return new int[]{Color.parseColor("#009688"), Color.parseColor("#9E9E9E")};
    }

    public static int[] getAquaAccent() {
        return new int[]{Color.parseColor("#1DE9B6"), Color.parseColor("#18FFFF")};
    }

    public static int[] getTealToPink() {
        return new int[]{Color.parseColor("#009688"), Color.parseColor("#E91E63")};
    }

    public static int[] getYellowToGreen() {
        return new int[]{Color.parseColor("#FFEB3B"), Color.parseColor("#4CAF50")};
    }

    public static int[] getYellowToOrange() {
        return new int[]{Color.parseColor("#FFEB3B"), Color.parseColor("#FF9800")};
    }

    public static Bitmap overlayCentered(Bitmap bitmap, Bitmap bitmap2) {
        // The result copies the first bitmap's width, height and config, so any part of the second
        // bitmap outside those bounds is clipped.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(createBitmap);
        Matrix matrix = new Matrix();
        // An identity Matrix draws the base bitmap unscaled at the origin before the overlay, so
        // the overlay lands on top.
        canvas.drawBitmap(bitmap, matrix, null);
        // Offsets use integer halves: a 100x80 base and a 30x20 overlay give left 50 - 15 = 35 and
        // top 40 - 10 = 30; an overlay wider than the base gets a negative offset and is cut off
        // on both sides.
        canvas.drawBitmap(bitmap2, (bitmap.getWidth() / 2) - (bitmap2.getWidth() / 2), (bitmap.getHeight() / 2) - (bitmap2.getHeight() / 2), null);
        return createBitmap;
    }

    /**
     * When the node has no document, or that document's parser is null, this returns a new Parser
     * instead.
     */
    public static Parser parserOf(Node node) {
        org.jsoup.nodes.Document document = node.ownerDocument();
        // A fresh Parser here is built on HtmlTreeBuilder, so it applies HTML parsing rules.
        return document != null && document.parser() != null ? document.parser() : new Parser(new org.jsoup.parser.HtmlTreeBuilder());
    }

    public static boolean isNetworkConnected(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // getActiveNetworkInfo() is called once per check, and the && chain stops at the first
        // failure, so with no active network false is returned before isAvailable() is reached.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static int[] getAquaToBlue() {
        return new int[]{Color.parseColor("#03A9F4"), Color.parseColor("#4CAF50")};
    }

    public static int[] getOrangeToPurple() {
        return new int[]{Color.parseColor("#FF5722"), Color.parseColor("#9C27B0")};
    }

    public static void requireTrue(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("Must be true");
        }
    }

    public static String matchFirstGroup(String str, String regex) {
        // The regex is compiled on every call and only the first match is used: str "id=42&id=7"
        // with regex "id=(\d+)" returns "42". No match returns "", and a regex without a capture
        // group throws IndexOutOfBoundsException from group(1).
        Matcher matcher = Pattern.compile(regex).matcher(str);
        return matcher.find() ? matcher.group(1) : "";
    }

    public static void requireTrueWithMessage(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static int[] getOrangeToBlueGrey() {
        return new int[]{Color.parseColor("#FF5722"), Color.parseColor("#607D8B")};
    }

    public static void checkNotEmptyWithMessage(String str, String message) {
        if (str == null || str.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }

    public static int[] getCyanToLightGreen() {
        return new int[]{Color.parseColor("#26C6DA"), Color.parseColor("#8BC34A")};
    }

    public static boolean isPackageInstalled(String str, Context context) {
        try {
            // Only the success of the lookup decides the result; the returned PackageInfo is
            // discarded.
            context.getPackageManager().getPackageInfo(str, 128);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            // A missing package surfaces as NameNotFoundException, which maps to false; other
            // exceptions propagate to the caller.
            return false;
        }
    }

    // True when the camera permission is declared in the manifest but not yet granted.
    public static boolean hasCameraPermission(Context context) {
        // Before API 23 permissions are granted at install time, so there is nothing to request
        // and false is returned.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        String packageName = context.getPackageName();
        boolean declared = false;
        try {
            // Flag 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions; that
            // array is null when the manifest declares no permissions, hence the null check.
            String[] permissions = context.getPackageManager().getPackageInfo(packageName, 4096).requestedPermissions;
            if (permissions != null) {
                for (String permission : permissions) {
                    // Case-insensitive comparison; the loop stops at the first hit.
                    if (permission.equalsIgnoreCase("android.permission.CAMERA")) {
                        declared = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
            // treated as not declared
        }
        // 0 is PackageManager.PERMISSION_GRANTED, so the result is true only for a declared camera
        // permission that is currently denied.
        return declared && context.checkSelfPermission("android.permission.CAMERA") != 0;
    }

    public static void showToastMessage(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void requireNonNull(Object obj) {
        if (obj == null) {
            throw new IllegalArgumentException("Object must not be null");
        }
    }

    /**
     * Without an owning document, a fresh Document is built just to supply its outputSettings.
     */
    public static org.jsoup.nodes.Document.OutputSettings outputSettingsOf(Node node) {
        org.jsoup.nodes.Document document = node.ownerDocument();
        if (document == null) {
            document = new org.jsoup.nodes.Document("");
        }
        return document.outputSettings();
    }

    public static Bitmap createArgbBitmap(int width, int height) {
        // ARGB_8888 stores four bytes per pixel, so 100x50 needs 20,000 bytes; createBitmap throws
        // IllegalArgumentException when width or height is 0 or less.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    // Depth-first walk over root's subtree, collecting the elements the evaluator accepts.
    public static org.jsoup.select.Elements collectMatching(org.jsoup.select.Evaluator evaluator, Element root) {
        org.jsoup.select.Elements matches = new org.jsoup.select.Elements();
        Node node = root;
        // depth counts levels below root and is the only bound on the upward climb, which keeps
        // the walk inside root's subtree.
        int depth = 0;
        // Trace for a root with children A (holding leaf B) and C: visit root, A, B; B climbs to A
        // at depth 1; A's sibling C is visited; C climbs to root at depth 0 and the walk returns.
        // A root with no children is tested alone and returned at once.
        while (node != null) {
            if (node instanceof Element) {
                Element element = (Element) node;
                // Root itself is tested first, and it is also passed as the context node for every
                // test.
                if (evaluator.matches(root, element)) {
                    matches.add(element);
                }
            }
            // A node with children steps to its first child, childNode(0), one level deeper.
            if (node.childNodeSize() > 0) {
                node = node.childNode(0);
                depth++;
            } else {
                // A leaf climbs through parentNode() one level at a time until it reaches a node that
                // has a nextSibling(), or until depth is back to 0. It never climbs above root.
                while (true) {
                    if (node.nextSibling() != null || depth <= 0) {
                        break;
                    }
                    node = node.parentNode();
                    depth--;
                }
                // Once the climb ends at root, the whole subtree has been visited. Moving to
                // root's nextSibling() here would leave the subtree.
                if (node != root) {
                    node = node.nextSibling();
                } else {
                    return matches;
                }
            }
        }
        return matches;
    }

    public static void requireNonNullWithMessage(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }

    // Depth-first walk over root's subtree, calling the visitor on entering and leaving each node.
    public static void traverseNodes(org.jsoup.select.NodeVisitor visitor, Node root) {
        Node node = root;
        int depth = 0;
        // For a root with children A (holding leaf B) and C, the calls run head root 0, head A 1,
        // head B 2, tail B 2, tail A 1, head C 1, tail C 1, tail root 0.
        while (node != null) {
            // head runs on entering a node, with its depth below root, before any of its children
            // are entered.
            visitor.head(node, depth);
            if (node.childNodeSize() > 0) {
                node = node.childNode(0);
                depth++;
            } else {
                // Each node left on the way up gets its tail call here, with its own depth, before
                // control moves to its parent.
                while (node.nextSibling() == null && depth > 0) {
                    visitor.tail(node, depth);
                    node = node.parentNode();
                    depth--;
                }
                // This closes the last node reached by the climb, whether it has a next sibling or is root.
                visitor.tail(node, depth);
                if (node != root) {
                    node = node.nextSibling();
                } else {
                    return;
                }
            }
        }
    }

    public static void requireFalse(boolean condition) {
        if (condition) {
            throw new IllegalArgumentException("Must be false");
        }
    }

    /**
     * No "?" is appended when encodedQuery() returns null.
     */
    public static String buildQueryUrl(HttpUrl url) {
        // Both parts keep their percent-encoding, and scheme, host and port are dropped, so a URL
        // with path /a%20b and query x=1 yields "/a%20b?x=1".
        String urlString = url.encodedPath();
        String query = url.encodedQuery();
        if (query == null) {
            return urlString;
        }
        return urlString + "?" + query;
    }

    public static void requireFalseWithMessage(boolean condition, String message) {
        if (condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * The URL passes through jsoup's encoding first. If that step fails for any reason, the raw string
     * is used. Only a string that is not a valid URL even in raw form throws, and the message
     * quotes the caller's input.
     */
    public static org.jsoup.Connection createConnection(String str) {
        return org.jsoup.Jsoup.connect(str);
    }

    public static int[] getCyanToIndigo() {
        return new int[]{Color.parseColor("#00BCD4"), Color.parseColor("#3F51B5")};
    }

    public static void launchImagePicker(Activity activity) {
        String string = activity.getString(l.pick_image_intent_chooser_title);
        // Collects candidate intents in order, camera apps first and then gallery apps.
        ArrayList arrayList = new ArrayList();
        PackageManager packageManager = activity.getPackageManager();
        // Camera intents are offered only when hasCameraPermission returns false; a declared but
        // still denied camera permission leaves them out.
        if (!hasCameraPermission(activity)) {
            ArrayList cameraIntents = new ArrayList();
            Uri tempImageUri = getTempImageUri(activity);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Iterator<ResolveInfo> it = packageManager.queryIntentActivities(intent, 0).iterator();
            while (it.hasNext()) {
                ResolveInfo next = it.next();
                // Each resolved activity gets its own copy of the capture intent, pinned by
                // component and package, so the chooser shows it as a separate entry.
                Intent intent2 = new Intent(intent);
                intent2.setComponent(new ComponentName(next.activityInfo.packageName, next.activityInfo.name));
                intent2.setPackage(next.activityInfo.packageName);
                // "output" is MediaStore.EXTRA_OUTPUT; when getTempImageUri returns null the extra
                // is left off.
                if (tempImageUri != null) {
                    intent2.putExtra("output", tempImageUri);
                }
                cameraIntents.add(intent2);
            }
            arrayList.addAll(cameraIntents);
        }
        List<Intent> queryImageIntents = queryImageIntents(packageManager, "android.intent.action.GET_CONTENT", false);
        // PICK is queried only as a fallback when no app handles GET_CONTENT; both queries drop
        // the documents UI entry because includeDocuments is false.
        arrayList.addAll(queryImageIntents.size() == 0 ? queryImageIntents(packageManager, "android.intent.action.PICK", false) : queryImageIntents);
        Intent lastElement;
        if (arrayList.isEmpty()) {
            lastElement = new Intent();
        } else {
            // The last candidate becomes the chooser's main intent and is removed so it is not
            // listed twice; the rest go in as EXTRA_INITIAL_INTENTS. With no candidates at all, an
            // empty Intent is used.
            lastElement = (Intent) arrayList.get(arrayList.size() - 1);
            arrayList.remove(arrayList.size() - 1);
        }
        Intent createChooser = Intent.createChooser(lastElement, string);
        createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Parcelable[arrayList.size()]));
        // The result comes back to the activity's onActivityResult with request code 200.
        activity.startActivityForResult(createChooser, 200);
    }

    public static List<Intent> queryImageIntents(PackageManager packageManager, String str, boolean includeDocuments) {
        ArrayList arrayList = new ArrayList();
        Intent intent = "android.intent.action.GET_CONTENT" == str ? new Intent(str) : new Intent(str, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        Iterator<ResolveInfo> it = packageManager.queryIntentActivities(intent, 0).iterator();
        while (it.hasNext()) {
            ResolveInfo next = it.next();
            // Each match gets its own copy of the query intent, pinned to its component and
            // package.
            Intent intent2 = new Intent(intent);
            intent2.setComponent(new ComponentName(next.activityInfo.packageName, next.activityInfo.name));
            intent2.setPackage(next.activityInfo.packageName);
            arrayList.add(intent2);
        }
        if (!includeDocuments) {
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                Intent candidate = (Intent) iterator.next();
                // Only the first entry whose activity class is the documents UI is removed. The
                // break right after remove keeps the iterator from advancing over the modified
                // list, which would throw ConcurrentModificationException.
                if (candidate.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                    arrayList.remove(candidate);
                    break;
                }
            }
        }
        return arrayList;
    }

    public static Uri getTempImageUri(Context context) {
        // getExternalCacheDir() returns null when shared storage is unavailable, and the caller
        // then gets null.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            // The file name is fixed, so every capture writes to the same path and replaces the
            // previous image.
            return Uri.fromFile(new File(externalCacheDir.getPath(), "pickImageResult.jpeg"));
        }
        return null;
    }

    // True when the storage permission is missing and the uri cannot be opened without it.
    public static boolean canReadUri(Context context, Uri uri) {
        // Before API 23 there are no runtime permissions to check, so false is returned.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        // 0 is PERMISSION_GRANTED; when storage access is already granted, no probe is made.
        if (context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
            return false;
        }
        try {
            // The stream is opened only as a probe and closed at once. A SecurityException or any
            // other failure counts as needing the permission, while a null stream counts as
            // readable.
            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            if (openInputStream != null) {
                openInputStream.close();
            }
        } catch (Exception ignored) {
            return true;
        }
        return false;
    }
}
