// Stand-in for the phone's address book (the contacts provider under ContactsContract.AUTHORITY):
// an in-memory SQLite database that answers the contacts, phone-number and photo queries from what was inserted.
package addressbook;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

public class AddressBook extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE people (_id INTEGER PRIMARY KEY, display_name TEXT)");
                d.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT)");
                d.execSQL("CREATE TABLE photos (contact_id INTEGER, data15 BLOB)");
                d.execSQL("CREATE VIEW contacts AS SELECT _id, display_name, EXISTS (SELECT 1 FROM phones"
                        + " WHERE contact_id = people._id) AS has_phone_number FROM people");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    // Contacts.CONTENT_URI is contacts, Phone.CONTENT_URI data/phones, a contact's photo contacts/<id>/photo
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.size() == 3) {
            return db.query("photos", projection, "contact_id = ?", new String[]{path.get(1)}, null, null, null);
        }
        return db.query(path.get(0).equals("data") ? "phones" : "contacts", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<String> path = uri.getPathSegments();
        if (path.size() == 3) {
            values.put("contact_id", path.get(1));
        }
        String table = path.size() == 3 ? "photos" : path.get(0).equals("data") ? "phones" : "people";
        return ContentUris.withAppendedId(uri, db.insert(table, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Changes nothing and reports 0 rows, unlike the real contacts provider, which updates the
        // matching rows.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Deletes nothing, where the real provider removes the matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri, while the real provider returns the MIME type of the contact
        // or data row.
        return null;
    }
}
