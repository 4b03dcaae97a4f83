// Stand-in for OneSignal's OSNotificationDisplayedResult, under the name the code uses.
package c.f;

public class r0 {
    /** The Android notification id it was posted under. */
    public final int a;

    public r0(int androidNotificationId) {
        this.a = androidNotificationId;
    }
}
