/*
 * Queries the platform Contacts provider for contacts, their phone numbers and the contact owning
 * a number. Every query first checks READ_CONTACTS, since the permission can be granted or revoked
 * at runtime. Contact rows always come in the column order id, display name, thumbnail uri, which
 * toLookupResult reads by index for cursor rows, adapter rows and phone lookups alike.
 */
package com.obravia.android.data.contact;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;

import com.obravia.android.core.data.adapters.BindableViewAdapter;
import com.obravia.android.core.data.observable.ArrayListObservable;
import com.obravia.android.core.data.observable.ObservableCollection;
import com.obravia.android.core.data.observable.ObservableContentResolverCollection;
import com.obravia.android.core.data.orm.util.OrderBy;
import com.obravia.android.core.data.orm.util.filter.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the contacts of the platform's Contacts provider. Every method answers null when the app
 * may not read the contacts.
 */
public class ContactManager {

    /**
     * The order matters, because toLookupResult reads columns 0, 1 and 2.
     */
    private static final String[] CONTACT_PROJECTION = {Contacts._ID, Contacts.DISPLAY_NAME, Contacts.PHOTO_THUMBNAIL_URI};

    private static ContactManager sInstance;

    private final Context mContext;

    private ContactManager(Context context) {
        mContext = context;
    }

    /**
     * Only the first call's context is used, and later calls ignore theirs. The application
     * context is kept because the instance outlives any activity.
     */
    public static synchronized ContactManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ContactManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * @param name only contacts whose display name holds this text; all when null or empty
     * @param filter a selection on the columns of ContactsContract.Contacts, or null
     * @param orderBy the order, or null
     * @return a cursor of contact rows (id, display name, thumbnail uri), for getContactList
     */
    public Cursor getContactCursor(String name, Filter filter, OrderBy orderBy) {
        if (!canReadContacts()) {
            return null;
        }
        // Conditions are joined with AND, and their args are listed in the same order as their
        // placeholders, filter first. Filter "starred = ?" with ["1"] and name "an" give "(starred
        // = ?) AND display_name LIKE ?" with ["1", "%an%"].
        List<String> where = new ArrayList<String>();
        List<String> args = new ArrayList<String>();
        // The filter's clause is put in brackets so an OR inside it stays within the AND with the
        // name condition.
        if (filter != null) {
            where.add("(" + filter.getWhereClause() + ")");
            for (String arg : filter.getWhereArgs()) {
                args.add(arg);
            }
        }
        if (name != null && name.length() > 0) {
            where.add(Contacts.DISPLAY_NAME + " LIKE ?");
            // A % or _ in the name also acts as a LIKE wildcard.
            args.add("%" + name + "%");
        }
        // Without conditions the selection is null and the args array is empty, so all contacts
        // are returned. The provider's cursor may itself be null.
        return mContext.getContentResolver().query(Contacts.CONTENT_URI, CONTACT_PROJECTION,
                where.isEmpty() ? null : TextUtils.join(" AND ", where), args.toArray(new String[args.size()]),
                orderBy != null ? orderBy.toString() : null);
    }

    /**
     * @param cursor a cursor of getContactCursor
     * @param layoutId the layout of a row, a view binding a LookupResult
     * @return an adapter over the contacts of the cursor; its collection is an
     * ObservableContentResolverCollection that takes a new cursor
     */
    public BindableViewAdapter<LookupResult> getContactList(Cursor cursor, int layoutId) {
        // The collection turns each row it reads into a LookupResult through toLookupResult, so
        // the cursor needs the columns of CONTACT_PROJECTION.
        return new BindableViewAdapter<LookupResult>(mContext, layoutId, new ObservableContentResolverCollection<LookupResult>(cursor) {
            @Override
            protected LookupResult getItemFromCursor(Cursor cursor) {
                return toLookupResult(cursor);
            }
        });
    }

    /**
     * @return the phone numbers of the contact
     */
    public ObservableCollection<PhoneNumber> getPhoneNumbersForContact(long contactId) {
        if (!canReadContacts()) {
            return null;
        }
        // Columns 0, 1 and 2 are number, type and label, and are read by index below.
        Cursor cursor = mContext.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.NUMBER, Phone.TYPE, Phone.LABEL},
                Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null);
        if (cursor == null) {
            return null;
        }
        List<PhoneNumber> numbers = new ArrayList<PhoneNumber>();
        try {
            while (cursor.moveToNext()) {
                // A null type becomes -1, PhoneNumber's value for no type.
                numbers.add(new PhoneNumber(cursor.getString(0), cursor.isNull(1) ? -1 : cursor.getInt(1), cursor.getString(2)));
            }
        } finally {
            // The cursor is closed in finally, also when reading a row throws; the rows have
            // already been copied into the list.
            cursor.close();
        }
        return new ArrayListObservable<PhoneNumber>(numbers);
    }

    /**
     * @return the contact that has this phone number, or null when none has
     */
    public LookupResult getContactForPhoneNumber(String phoneNumber) {
        // A null or empty number returns null without querying.
        if (phoneNumber == null || phoneNumber.length() == 0 || !canReadContacts()) {
            return null;
        }
        // Uri.encode escapes characters such as '+' and spaces, so the number stays a single path
        // segment of the filter URI.
        Cursor cursor = mContext.getContentResolver().query(
                Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
                new String[]{PhoneLookup._ID, PhoneLookup.DISPLAY_NAME, PhoneLookup.PHOTO_THUMBNAIL_URI}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first match is returned when several contacts share the number.
            return cursor.moveToFirst() ? toLookupResult(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * @param cursor at a row with the columns id, display name and thumbnail uri, in that order
     */
    private static LookupResult toLookupResult(Cursor cursor) {
        // A contact without a photo has a null thumbnail column and gets a null Uri.
        String thumb = cursor.getString(2);
        return new LookupResult(cursor.getLong(0), cursor.getString(1), thumb != null ? Uri.parse(thumb) : null);
    }

    /**
     * Checking with the app's own pid and uid answers for this app itself.
     */
    private boolean canReadContacts() {
        return mContext.checkPermission(Manifest.permission.READ_CONTACTS, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
