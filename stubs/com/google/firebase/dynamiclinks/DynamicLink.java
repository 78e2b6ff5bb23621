// Stand-in for com.google.firebase.dynamiclinks.DynamicLink (firebase-dynamic-links, not served):
// its Builder turns a long link into a short one, <scheme>://<host of the long link>/<code>, where
// the code is made from the long link and remembered by FirebaseDynamicLinks.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import stubdata.Later;

public class DynamicLink {
    private DynamicLink() {
    }

    public static class Builder {
        private final FirebaseDynamicLinks links;
        private Uri longLink;

        Builder(FirebaseDynamicLinks links) {
            this.links = links;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            String code = Long.toString(longLink.toString().hashCode() & 0xffffffffL, 36);
            final Uri shortLink = new Uri.Builder().scheme(longLink.getScheme())
                    .encodedAuthority(longLink.getEncodedAuthority()).appendPath(code).build();
            links.shortLinks.put(shortLink.toString(), longLink);
            return Later.task(() -> (ShortDynamicLink) new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return shortLink.buildUpon().appendQueryParameter("d", "1").build();
                }
            });
        }
    }
}
