// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (firebase-dynamic-links, not
// served): builds short links locally and reads a dynamic link (short or long) from an intent's
// data, handing back its deep link (the "link" parameter); results arrive later on the main looper.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import stubdata.Later;

public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    /** Short link → the long link it stands for. */
    final Map<String, Uri> shortLinks = new HashMap<>();

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /** Null result when the intent carries no dynamic link. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        PendingDynamicLinkData result = null;
        if (data != null && data.isHierarchical()) {
            Uri longLink = shortLinks.containsKey(data.toString()) ? shortLinks.get(data.toString()) : data;
            String deepLink = longLink.getQueryParameter("link");
            if (deepLink != null) {
                result = new PendingDynamicLinkData(Uri.parse(deepLink));
            }
        }
        final PendingDynamicLinkData found = result;
        return Later.task(() -> found);
    }
}
