/*
 * Immutable holder of one contact that ContactManager builds from a row of id, display name and
 * thumbnail uri. All fields are set once, in the constructor.
 */
package com.obravia.android.data.contact;

import android.net.Uri;

/**
 * A contact found in the platform's contacts.
 */
public class LookupResult {

    /**
     * The provider's _ID of the contact, the value getPhoneNumbersForContact takes.
     */
    private final long mContactId;
    private final String mUserName;
    private final Uri mContactThumbUri;

    public LookupResult(long contactId, String userName, Uri contactThumbUri) {
        mContactId = contactId;
        mUserName = userName;
        mContactThumbUri = contactThumbUri;
    }

    public long getContactId() {
        return mContactId;
    }

    /**
     * @return the contact's display name
     */
    public String getUserName() {
        return mUserName;
    }

    /**
     * @return the uri of the contact's thumbnail photo, or null when it has none
     */
    public Uri getContactThumbUri() {
        return mContactThumbUri;
    }
}
