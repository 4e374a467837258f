/*
 * A fragment that lists the device's contacts. onCreateView attaches an adapter over the
 * fragment's own list. If READ_CONTACTS is already granted, it fills that list on the main thread;
 * otherwise it requests the permission, and onRequestPermissionsResult fills the list and
 * refreshes the adapter. getContacts queries the Contacts table. For each contact with a phone
 * number, it queries that contact's phone rows and adds one Base per number. The argument strings
 * and the interaction listener are stored but never feed the list.
 */
package ixrenex.freesmstexting.callapp;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WtorraContact extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Lets onRequestPermissionsResult recognise the reply to this fragment's own request.
     */
    private static final int READ_CONTACTS_PERMISSIONS_REQUEST = 1;

    private String mParam1;
    private String mParam2;
    /**
     * Shared by getContacts and the adapter. It is cleared in onCreateView so that rebuilding the
     * view does not duplicate entries.
     */
    List<Base> list = new ArrayList<Base>();
    RecyclerView rec;
    private OnFragmentInteractionListener mListener;

    public WtorraContact() {

    }
    /**
     * Puts both strings in the argument bundle, which onCreate reads back. A fragment made with
     * the no-arg constructor leaves both null.
     */
    public static WtorraContact newInstance(String param1, String param2) {
        WtorraContact fragment = new WtorraContact();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wtorra_contact, container, false);

        rec = view.findViewById(R.id.hotoffers);
        list.clear();
        // Runs before the adapter exists. When permission is already held, the list is filled
        // here, so the adapter sees every entry as soon as it is attached.
        getPermissionToReadUserContacts();

        RecyclerV mAdapter = new RecyclerV(getActivity(), list);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rec.setLayoutManager(mLayoutManager);
        rec.setAdapter(mAdapter);

        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    // fills the shared list with one entry per phone number of each contact
    public List<Base> getContacts(Context ctx) {
        ContentResolver cr = ctx.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,null);
        // An empty contacts table skips the loop; the cursor is still closed and the list is
        // returned unchanged.
        if (cursor.getCount() > 0) {
            while(cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // Contacts whose HAS_PHONE_NUMBER is 0 are skipped, so they never appear in the
                // list.
                if(cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0){
                    // Selects this contact's phone rows by CONTACT_ID, with the id bound as a
                    // query argument.
                    Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ?", new String[]{id}, null);

                    // A null stream means the contact has no photo. bitmap then stays null, and
                    // the adapter shows the default icon.
                    InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(ctx.getContentResolver(),
                            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(id)));
                    // Builds the contact URI again plus its photo sub-directory URI, which each
                    // entry keeps.
                    Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(id));
                    Uri photo = Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);


                    Bitmap bitmap = null;
                    if (inputStream != null) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    // Adds one entry per phone row. A contact with two numbers yields two rows
                    // with the same name, bitmap and photo URI.
                    while (pCur.moveToNext()) {
                        Base contacts = new Base();
                        contacts.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                        contacts.setPhoneNumber(pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                        contacts.setPhoto(bitmap);
                        contacts.setPhotoUri(photo);
                        list.add(contacts);

                    }

                    pCur.close();
                }
            }

        }
        cursor.close();
        // Returns the field list itself, which already holds the new entries, so both callers can
        // ignore the return value.
        return list;
    }

    /**
     * Uses getContext without a check, so this must run while the fragment is attached.
     */
    public void getPermissionToReadUserContacts() {
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                    READ_CONTACTS_PERMISSIONS_REQUEST);
        } else {
            getContacts(getContext());

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == READ_CONTACTS_PERMISSIONS_REQUEST) {
            // On grant, contacts are loaded and the adapter set in onCreateView is refreshed. A
            // denied or cancelled request, which gives an empty grantResults, leaves the list
            // empty and only shows a toast.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContacts(getContext());
                rec.getAdapter().notifyDataSetChanged();
                Toast.makeText(getActivity(), "Read Contacts permission granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Read Contacts permission denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Other request codes get the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
