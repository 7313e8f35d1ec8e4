// Stand-in for the ad SDK's PublisherAdRequest (no registry serves that SDK): an empty request.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
