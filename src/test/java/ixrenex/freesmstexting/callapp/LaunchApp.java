/*
 * Walks the app's start-up path in one test: it loads optional contacts, grants contact access,
 * builds the splash, then follows each started intent by building the activity it names. On a
 * screen with a next button it keeps clicking until that screen finishes, saving a picture after
 * every step that leaves the screen open. Both save methods share one counter, so pictures are
 * numbered in capture order, and a showing dialog is saved right after its activity. CallAppTest
 * also uses addContact to fill the address book.
 */
package ixrenex.freesmstexting.callapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import addressbook.AddressBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

// Starts the app as a phone does, with Robolectric as the phone: mvn test -Dtest=LaunchApp
// [-Dcontacts=file of "name,number" lines]. Each screen it reaches is saved under target/screens/.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    /**
     * Counts the pictures saved in the run, so file names sort in the order the screens were
     * reached.
     */
    private int screens;

    @Test
    public void launch() throws Exception {
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        String contacts = System.getProperty("contacts");
        if (contacts != null) {
            for (String line : Files.readAllLines(new File(contacts).toPath())) {
                // Only the first two fields are used; a line without a comma throws
                // ArrayIndexOutOfBoundsException.
                String[] fields = line.split(",");
                addContact(fields[0], fields[1]);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        save(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next;
        // Each intent is consumed as it is read, so the loop ends once the last activity built has
        // started nothing.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // The intent is handed to the builder, so the new activity gets it from getIntent.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            save(activity);
            View button = activity.findViewById(R.id.next);
            // A screen without a next button is saved once and left; otherwise clicks repeat until
            // it finishes.
            while (button != null && !activity.isFinishing()) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // The last click finishes the screen, so its final state is not saved again; the
                // activity it started is picked up by the outer loop.
                if (!activity.isFinishing()) {
                    save(activity);
                }
            }
        }
    }

    // puts a contact with its phone numbers into the address book, and gives its uri
    static Uri addContact(String name, String... numbers) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        Uri uri = resolver.insert(ContactsContract.Contacts.CONTENT_URI, values);
        for (String number : numbers) {
            values = new ContentValues();
            // Each phone row points to its contact through the id at the end of the uri just
            // returned.
            values.put(Phone.CONTACT_ID, ContentUris.parseId(uri));
            values.put(Phone.NUMBER, number);
            resolver.insert(Phone.CONTENT_URI, values);
        }
        return uri;
    }

    private void save(Activity activity) throws Exception {
        save(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save("dialog", dialog.getWindow().getDecorView());
        }
    }

    private void save(String name, View view) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        // Sized from the laid-out view; a width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Pre-incremented, so numbering starts at 1.
        try (FileOutputStream out = new FileOutputStream(new File(dir, ++screens + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
