// Stand-in for the interstitial SDK's error class (no registry serves that SDK): a code and a message.
package c.d.c.v0;

public class b_2 {
    final int code;
    final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
