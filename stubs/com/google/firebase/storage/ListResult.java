/* Part of the Firebase Storage stand-in (see FirebaseStorage): one page of a folder's objects. */
package com.google.firebase.storage;

import java.util.List;

public class ListResult {

    private final List<StorageReference> items;
    private final String pageToken;

    ListResult(List<StorageReference> items, String pageToken) {
        this.items = items;
        this.pageToken = pageToken;
    }

    public List<StorageReference> getItems() {
        return items;
    }

    /** Null on the last page. */
    public String getPageToken() {
        return pageToken;
    }
}
