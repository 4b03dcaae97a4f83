// Stand-in for Play Services' ConnectionResult (written as c.d.b.b.d.b_2): why a GoogleApiClient
// connection failed. The stand-in client never connects to anything, so nothing creates one; it
// is the parameter type of GoogleApiClient.c_2.a.
package c.d.b.b.d;

public class b_2 {

    public final int errorCode;
    public final String errorMessage;

    public b_2(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorCode + ", message=" + errorMessage + "}";
    }
}
