/*
 * Drives services and helpers directly under Robolectric and checks their effects through shadows:
 * notifications posted by id, intents started by the activity, the balance read back through
 * SessionManager and the text the app prints. Each test logs in first where the code under test
 * needs a session.
 */
package com.garmedex.dogecoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import com.garmedex.dogecoin.Applications.FaceBookOpen;
import com.garmedex.dogecoin.GoogleAds.NativeAdsExpress;
import com.garmedex.dogecoin.GoogleAnalytics.analytics;
import com.garmedex.dogecoin.LogIn.Gcm.MyGcmListenerService;
import com.garmedex.dogecoin.MainPart.LiteCoin;
import com.garmedex.dogecoin.MainPart.NotificationsServices;
import com.garmedex.dogecoin.ShareApp.share_app;
import com.garmedex.dogecoin.helper.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.time.Duration;

/** What runs beside the screens: push messages, the claim reminder, ads and library calls. */
public class BackgroundTest extends AppTest {

    private static Notification notification(int id) {
        Context app = RuntimeEnvironment.getApplication();
        // Returns null when no notification with this id has been posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void pushMessagesNotifyAndSetTheBalance() {
        logIn("7", "500", "Not Update");
        LiteCoin reader = Robolectric.buildActivity(LiteCoin.class).get();
        // Each pair is a push type and the balance expected afterwards; every message carries
        // satoshii 1200, yet only "satoshi" is expected to set 1200, while "ms" leaves the 500
        // from logIn and "sendSatoshi" sets 0.
        String[][] pushes = {{"ms", "500"}, {"sendSatoshi", "0"}, {"satoshi", "1200"}};
        for (String[] push : pushes) {
            Intent message = new Intent().putExtra("type", push[0]).putExtra("title", "T " + push[0])
                    .putExtra("des", "D").putExtra("satoshii", "1200");
            Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
            assertEquals(push[1], SessionManager.getLiteCoin(reader));
            // Every push type posts under id 101 with its own title, each one replacing the one
            // before.
            assertEquals("T " + push[0], notification(101).extras.getString(Notification.EXTRA_TITLE));
        }
    }

    @Test
    public void reminderComesWhenTheCountdownEnds() {
        Context app = RuntimeEnvironment.getApplication();
        // No timer is stored yet, so the service stops at once, and even an hour of looper time
        // brings no reminder.
        Robolectric.buildService(NotificationsServices.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertNull(notification(102));

        app.getSharedPreferences(SessionManager.PrefranceName, Context.MODE_PRIVATE).edit()
                .putLong(SessionManager.Timer, System.currentTimeMillis() + 30 * 60 * 1000).commit();
        Robolectric.buildService(NotificationsServices.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertNull(notification(102));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("Claim Now", notification(102).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void backShowsAnInterstitialAndNativeAdShowsOnceLoaded() throws InterruptedException {
        logIn("7", "0", "Not Update");
        LiteCoin liteCoin = Robolectric.setupActivity(LiteCoin.class);
        // Back is run, then the looper for twice LOAD_MILLIS, giving the interstitial time to load
        // and show before its printed line is checked.
        String shown = printed(liteCoin::onBackPressed, 2 * AdRequest.LOAD_MILLIS);
        assertTrue(liteCoin.isFinishing());
        assertTrue(shown, shown.contains("Interstitial ad interstitial-ad-unit-1 shown"));
        NativeExpressAdView nativeAd = new NativeExpressAdView(liteCoin);
        // Starting hidden lets the test see NativeAdsExpress make the view visible once its ad has
        // loaded.
        nativeAd.setVisibility(View.GONE);
        new NativeAdsExpress(nativeAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdRequest.LOAD_MILLIS));
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
    }

    /** A media store that takes the new image's row but refuses to write it. */
    public static class MediaStoreWithoutPermission extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The insert succeeds with row 1, so the app gets a URI and fails only when it opens
            // the file.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            throw new FileNotFoundException("no storage permission");
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Reports one row deleted, so removing the unwritten row counts as done.
            return 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private static Intent shared(LiteCoin activity) {
        // The started intent carries the actual share intent under EXTRA_INTENT, and that inner
        // intent is the one returned.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void libraryCallsOpenTheirPagesAndShares() throws InterruptedException {
        logIn("7", "0", "Not Update");
        LiteCoin activity = Robolectric.setupActivity(LiteCoin.class);
        new FaceBookOpen(activity);
        assertEquals(Uri.parse(FaceBookOpen.FACEBOOK_URL), shadowOf(activity).getNextStartedActivity().getData());
        new share_app(activity, "Doge", "Status", 0);
        // The text holds the status, then the title after a tab, then the share link and the
        // closing line.
        assertEquals("Status\n\t Doge\n http://news.example/share \nFor More Click Here", shared(activity).getStringExtra(Intent.EXTRA_TEXT));
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A 4 by 4 bitmap is enough for the image share; only the intent's type is checked.
        new share_app(activity, image, "Status");
        assertEquals("image/jpeg", shared(activity).getType());
        // Without the storage permission the media store refuses the image; the text is still shared.
        Robolectric.setupContentProvider(MediaStoreWithoutPermission.class, MediaStore.AUTHORITY);
        new share_app(activity, image, "Status");
        // Unlike the first share, no title line appears, since this constructor takes no title.
        assertEquals("Status\n http://news.example/share \nFor More Click Here", shared(activity).getStringExtra(Intent.EXTRA_TEXT));
        // The printed line has the form that MyApplication.trackScreenView writes.
        assertTrue(printed(() -> new analytics("LiteCoin"), 0).contains("screen view: LiteCoin"));
    }
}
