package ixrenex.freesmstexting.callapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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

// Starts the app as a phone does, with Robolectric as the phone: mvn test -Dtest=LaunchApp [-Dcontacts=file]
// (one "name,number" a line). Each screen it reaches is saved under target/screens/.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    private int screens;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        String contacts = System.getProperty("contacts");
        if (contacts != null && !contacts.isEmpty()) {
            ContentResolver resolver = app.getContentResolver();
            for (String line : Files.readAllLines(new File(contacts).toPath())) {
                String[] fields = line.split(",", 2);
                if (fields.length < 2) {
                    continue;
                }
                ContentValues person = new ContentValues();
                person.put(ContactsContract.Contacts.DISPLAY_NAME, fields[0].trim());
                Uri uri = resolver.insert(ContactsContract.Contacts.CONTENT_URI, person);
                ContentValues phone = new ContentValues();
                phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContentUris.parseId(uri));
                phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, fields[1].trim());
                resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        save(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            save(activity);
            View button = activity.findViewById(R.id.next);
            while (button != null && !activity.isFinishing()) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                if (!activity.isFinishing()) {
                    save(activity);
                }
            }
        }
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
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, ++screens + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
