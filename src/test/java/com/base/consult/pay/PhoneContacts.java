/*
 * Serves fixed address-book rows under the contacts authority. A query of the contacts list
 * returns one contact with id ID and name NAME, and a phone query for that id returns a home and a
 * mobile number in that order. install() registers the provider and grants READ_CONTACTS, so the
 * app's contact search and numbers dialog read these rows.
 */
package com.base.consult.pay;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The phone's address book for the tests: one contact, Sam Smet (id 7), with a home and a mobile number. */
public class PhoneContacts extends ContentProvider {

    static final String NAME = "Sam Smet";
    static final long ID = 7L;

    /** Puts the address book in place and lets the app read it. */
    static void install() {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up; the rows are built on each query.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Rows are filled by position in whatever columns the caller projected, and MatrixCursor
        // rejects a row whose length differs, so the projection must have three columns: number,
        // type and one more for phones; id, name and one more for contacts.
        MatrixCursor cursor = new MatrixCursor(projection);
        // args[0] is read for any phone query, so such a query must carry a selection argument
        // holding the id as a string.
        if (uri.getPath().startsWith(Phone.CONTENT_URI.getPath()) && String.valueOf(ID).equals(args[0])) {
            cursor.addRow(new Object[]{"02 123 45 67", Phone.TYPE_HOME, null});
            cursor.addRow(new Object[]{"0486 11 11 11", Phone.TYPE_MOBILE, null});
        } else if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
            cursor.addRow(new Object[]{ID, NAME, null});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The address book is read only: inserts store nothing, and delete and update change 0
        // rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
