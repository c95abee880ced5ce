// Stand-in for the ad SDK's request builder.
package builder;

public class RequestBuilder {
    public final int kind;

    public RequestBuilder(int kind) {
        this.kind = kind;
    }
}
