// Stand-in for the ad SDK's ad request, made from a builder.
package ads;

import builder.RequestBuilder;

public class LoadRequest {
    public final RequestBuilder builder;

    public LoadRequest(RequestBuilder builder) {
        this.builder = builder;
    }
}
