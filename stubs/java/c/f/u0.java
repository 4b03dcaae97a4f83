// Stand-in for OneSignal's OSNotificationReceivedResult, under the name the code uses: the push received.
package c.f;

public class u0 {
    public final String title;
    public final String body;

    public u0(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
