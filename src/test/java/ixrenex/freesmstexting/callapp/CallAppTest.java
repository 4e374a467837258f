/*
 * Drives the app end to end under Robolectric. Each test builds the activity, runs the main looper
 * so that posted work and fragment swaps finish, then presses views and checks toasts, dialogs,
 * started intents and stored values. The helpers follow one pattern: act, idle, then look up the
 * current fragment or the latest dialog, since tab swaps and ad callbacks only land after the
 * looper runs. The RewardedVideoAd in use posts its load and its completion to the main looper,
 * and the contacts come from AddressBook rows inserted through LaunchApp.addContact. Stored values
 * such as balance, first and statue are read and written through the activity's getData and
 * saveData.
 */
package ixrenex.freesmstexting.callapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import addressbook.AddressBook;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CallAppTest {

    /**
     * Runs the tasks now due on the paused main looper, including any they post, without moving
     * the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns; if nothing was started this throws
     * NullPointerException, so the test fails here.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * setup takes the activity through create, start, resume and visible; idle then runs whatever
     * those steps posted.
     */
    private static CallBottomNav mainScreen() {
        CallBottomNav activity = Robolectric.buildActivity(CallBottomNav.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Selects the item through the same path a tap uses, and reads the fragment only after idling
     * so that a swap queued on the looper has been applied.
     */
    private static Fragment tab(CallBottomNav activity, int item) {
        activity.getNavView().setSelectedItemId(item);
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Reads the desc view of the newest dialog; the tests compare only its start.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc)).getText().toString();
    }

    /**
     * Clicks in the order given; the activity finds each id inside whichever fragment is showing.
     */
    private static void press(Activity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    @Test
    public void splashOpensIntroOnFirstLaunchAndMainScreenLater() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor moves the fake clock four seconds, which runs the splash's delayed start; before
        // first is stored, the splash opens the intro.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(WtorraSlider.class.getName(), started(splash));
        // Writes the value that the main screen stores on its first start (see
        // welcomeGiftOnlyOnFirstStart), so the second splash skips the intro.
        splash.saveData("first", 2);
        splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(CallBottomNav.class.getName(), started(splash));
    }

    @Test
    public void introStepsThroughSlidesToMainScreen() {
        WtorraSlider slider = Robolectric.buildActivity(WtorraSlider.class).setup().get();
        TextView next = slider.findViewById(R.id.next);
        // Two presses reach the last of the three slides: the label turns to Start but the
        // activity stays open.
        press(slider, R.id.next, R.id.next);
        assertEquals("Start", next.getText().toString());
        assertFalse(slider.isFinishing());
        press(slider, R.id.next);
        assertTrue(slider.isFinishing());
        assertEquals(CallBottomNav.class.getName(), started(slider));
    }

    @Test
    public void welcomeGiftOnlyOnFirstStart() {
        CallBottomNav activity = mainScreen();
        // The first start credits 20 and records first as 2.
        assertEquals(20, (int) activity.getData("balance"));
        assertEquals(2, (int) activity.getData("first"));
        Dialog gift = ShadowDialog.getLatestDialog();
        assertEquals("Congratulation", ((TextView) gift.findViewById(R.id.title)).getText().toString());
        gift.findViewById(R.id.ok).performClick();
        // A second main screen shares this test's stored data and must show no new dialog, so the
        // latest dialog is still the gift.
        mainScreen();
        assertEquals(gift, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bottomItemsSwapTheTabs() {
        CallBottomNav activity = mainScreen();
        // Contacts is the tab shown before any item is selected.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof WtorraContact);
        assertTrue(tab(activity, R.id.earn) instanceof WtorraEarn);
        assertTrue(tab(activity, R.id.calle) instanceof WtorraCall);
        assertTrue(tab(activity, R.id.sms) instanceof WtorraSms);
        assertTrue(tab(activity, R.id.contact) instanceof WtorraContact);
    }

    @Test
    public void dialerKeysAndCallButton() {
        CallBottomNav activity = mainScreen();
        tab(activity, R.id.calle);
        EditText numbers = activity.findViewById(R.id.numbers);
        // Calling with no digits only shows a toast.
        press(activity, R.id.tcallbtn);
        assertEquals("Please Enter Some Digits", ShadowToast.getTextOfLatestToast());
        press(activity, R.id.tone, R.id.ttwo, R.id.tthree, R.id.tfour, R.id.tfive, R.id.tsix, R.id.tseven,
                R.id.teight, R.id.tnighn, R.id.tstar, R.id.tzero, R.id.tdiaz, R.id.tdelete);
        // One character fewer than the twelve keys pressed before tdelete, so tdelete has removed
        // one.
        assertEquals("123456789*0", numbers.getText().toString());
        press(activity, R.id.tcallbtn);
        // statue is not 5 yet, so the call is answered with the activation prompt.
        assertTrue(dialogText().startsWith("Please Activate Your Free Offer First"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        // The prompt's OK button moves both the selected item and the shown fragment to Earn.
        assertEquals(R.id.earn, activity.getNavView().getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof WtorraEarn);
    }

    @Test
    public void watchingAnAdAddsCreditsAndActivatesTheOffer() {
        CallBottomNav activity = mainScreen();
        tab(activity, R.id.earn);
        // loadAd posts onAdLoaded, which calls show, which posts completion and close; idle runs
        // the whole chain.
        press(activity, R.id.watch);
        idle();
        // 20 from the welcome gift plus 5 for the video.
        assertEquals(25, (int) activity.getData("balance"));
        assertTrue(((TextView) activity.findViewById(R.id.balance)).getText().toString().contains("25"));
        tab(activity, R.id.calle);
        // One digit passes the empty check; statue is now 5, so the busy message shows.
        press(activity, R.id.tone, R.id.tcallbtn);
        assertTrue(dialogText().startsWith("Network Is Busy"));
    }

    @Test
    public void smsSendFollowsTheOfferRule() {
        CallBottomNav activity = mainScreen();
        tab(activity, R.id.sms);
        ((EditText) activity.findViewById(R.id.smsnumber)).setText("5550101");
        // A number alone leaves the message empty, so only a toast is shown.
        press(activity, R.id.send);
        assertEquals("Please Enter A Number And A Message", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.smstext)).setText("Hi");
        press(activity, R.id.send);
        assertTrue(dialogText().startsWith("Please Activate Your Free Offer First"));
        // Writing statue 5 directly has the same effect here as a completed video.
        activity.saveData("statue", 5);
        press(activity, R.id.send);
        assertTrue(dialogText().startsWith("Network Is Busy"));
    }

    @Test
    public void privacyOpensThePolicyAndTheBannerIsLoaded() {
        CallBottomNav activity = mainScreen();
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        // The banner's first child reads Ad only after its loadAd has run, so this checks that the
        // activity loaded the banner.
        assertEquals("Ad", ((AdView) banner.getChildAt(0)).getText().toString());
        // Runs the drawer's privacy item as if tapped; it must start an ACTION_VIEW intent with
        // the policy address.
        activity.<com.google.android.material.navigation.NavigationView>findViewById(R.id.nv)
                .getMenu().performIdentifierAction(R.id.privacy, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://privacy-policy.example", intent.getDataString());
    }

    private static RecyclerView contacts(CallBottomNav activity) {
        // Gives the contacts list one second of looper time to load before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.findViewById(R.id.hotoffers);
    }

    @Test
    public void contactsListOneRowPerNumber() {
        // Registers AddressBook under the contacts authority, so the app's contact queries reach
        // its tables.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG stored as Ann's photo, so her row shows it rather than the manicon drawable.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues photo = new ContentValues();
        photo.put(ContactsContract.Contacts.Photo.PHOTO, png.toByteArray());
        // With one row per number, Ann fills positions 0 and 1 and Bob position 2; Cid has no
        // number and gets no row, which makes three.
        Uri ann = LaunchApp.addContact("Ann", "5550101", "5550102");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Uri.withAppendedPath(ann, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY), photo);
        LaunchApp.addContact("Bob", "5550103");
        LaunchApp.addContact("Cid");
        // Granted before the main screen is built, so the contacts tab can read at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        CallBottomNav activity = mainScreen();
        RecyclerView rows = contacts(activity);
        assertEquals(3, rows.getChildCount());
        RecyclerV.MyView annRow = (RecyclerV.MyView) rows.findViewHolderForAdapterPosition(1);
        RecyclerV.MyView bobRow = (RecyclerV.MyView) rows.findViewHolderForAdapterPosition(2);
        assertEquals("Ann", annRow.title.getText().toString());
        assertEquals("Bob", bobRow.title.getText().toString());
        // Ann's row shows the inserted photo; Bob has none and falls back to manicon.
        assertNotEquals(R.drawable.manicon, shadowOf(annRow.photo.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.manicon, shadowOf(bobRow.photo.getDrawable()).getCreatedFromResId());
        // Row buttons switch the bottom item to Call or to SMS.
        bobRow.newcall.performClick();
        idle();
        assertEquals(R.id.calle, activity.getNavView().getSelectedItemId());
        annRow.newmsg.performClick();
        idle();
        assertEquals(R.id.sms, activity.getNavView().getSelectedItemId());
        // Two back presses return to the contacts tab, which must still hold three items, so
        // loading again adds no duplicates.
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        assertEquals(3, contacts(activity).getAdapter().getItemCount());
    }

    @Test
    public void contactsAnswerToThePrompt() {
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        LaunchApp.addContact("Ann", "5550101");
        CallBottomNav activity = mainScreen();
        WtorraContact fragment = (WtorraContact) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        String[] asked = {Manifest.permission.READ_CONTACTS};
        // Feeds the fragment a denied result for request code 1, as the system would after the
        // prompt; the list stays empty and a toast explains why.
        fragment.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Read Contacts permission denied", ShadowToast.getTextOfLatestToast());
        assertEquals(0, contacts(activity).getChildCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // After a real grant, a granted result makes the fragment load Ann's single row.
        fragment.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, contacts(activity).getChildCount());
    }
}
