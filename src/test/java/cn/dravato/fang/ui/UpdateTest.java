/*
 * Tests the app-update flow under Robolectric. MainActivity or the settings screen asks the
 * backend for an update and shows an offer dialog, and a positive click starts DownloadService
 * with the UpdateInfo as its "DownloadService" extra. The download tests then serve a patch or a
 * full APK through the backend's file store, run the service's intent handler directly, and check
 * the written file, the notification text and the install activity started. The "check_time"
 * preference links the tests: its value before MainActivity starts decides whether an offer
 * appears, and an optional offer writes it while a forced one leaves it alone.
 */
package cn.dravato.fang.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import cn.dravato.fang.App;
import cn.dravato.fang.AppTestCase;
import cn.dravato.fang.R;
import cn.dravato.fang.api.UserApi;
import cn.dravato.fang.bean.UpdateInfo;
import cn.dravato.fang.service.DownloadService;
import cn.dravato.fang.ui.my.SettingActivity;
import cn.dravato.fang.util.PrefsUtil;
import cn.dravato.fang.util.StorageUtils;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTestCase {
    /**
     * One hour in milliseconds, used to put the last offer 5 or 7 hours back.
     */
    private static final long HOUR = 3600_000L;
    /**
     * Release text carried by the backend's seeded update; offer dialogs must show it verbatim.
     */
    private static final String SEED_TEXT = "1.1版：房源详情页更快，修正若干问题。";

    @Test
    public void mainOffersTheUpdateAndThePatchedApkIsOfferedForInstall() throws Exception {
        // A last-offer time of 0 lies far in the past, so the offer must appear.
        AlertDialog offer = offerOnStart(0);
        assertEquals(SEED_TEXT, shadowOf(offer).getMessage().toString());
        assertTrue(shadowOf(offer).isCancelable());
        assertEquals(View.VISIBLE, offer.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // An optional offer stamps "check_time" with the current time, so a value within a minute
        // of now shows it was written during this test.
        assertTrue(System.currentTimeMillis() - PrefsUtil.getLong(App.instance, "check_time") < 60_000);
        // The positive button both closes the dialog and starts the download service.
        click(offer);
        assertFalse(offer.isShowing());
        Intent download = startedDownload();

        // The patch turns the installed APK (the file DownloadService patches) into the new one.
        File installed = new File(App.instance.getApplicationInfo().sourceDir);
        // The sourceDir file may not exist in the test environment, so some bytes are written to
        // give the patch a base.
        if (!installed.exists()) Files.write(installed.toPath(), "installed apk 1.0 ".repeat(50).getBytes(StandardCharsets.UTF_8));
        // ISO-8859-1 maps each byte to one char and back unchanged, so the result is the installed
        // bytes with "1.1" appended.
        byte[] newer = (new String(Files.readAllBytes(installed.toPath()), StandardCharsets.ISO_8859_1) + "1.1")
                .getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        // Builds a bsdiff patch that turns the installed bytes into the newer ones.
        Diff.diff(Files.readAllBytes(installed.toPath()), newer, patch);
        UpdateInfo info = (UpdateInfo) download.getSerializableExtra("DownloadService");
        // Serves the patch at the URL the service will read from the UpdateInfo it was started
        // with.
        backend.putFile(info.curVerPatchUrl, patch.toByteArray());
        // Where the patched APK for versionCode 2 is expected to be written.
        File apk = new File(StorageUtils.getDownloadDir(App.instance), "fang_2.apk");
        // Without the declared package info the service does not offer the file for install, as
        // the failed-patch test shows.
        declareApk(apk);

        // Runs the service's handler synchronously on the test thread, so the file and
        // notification can be checked right after.
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        // The patched output must match the newer bytes exactly.
        assertArrayEquals(newer, Files.readAllBytes(apk.toPath()));
        assertInstallOffered(apk);
    }

    @Test
    public void aForcedUpdateHasOneButtonAndKeepsAProgressDialog() {
        // The backend marks the seeded update as forced.
        backend.forceUpgrade();
        AlertDialog offer = offerOnStart(0);
        // A forced offer cannot be dismissed: it is not cancelable and its negative button is
        // hidden.
        assertFalse(shadowOf(offer).isCancelable());
        assertEquals(View.GONE, offer.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // A forced offer does not record its time, so the 0 set by offerOnStart stays.
        assertEquals(0, PrefsUtil.getLong(App.instance, "check_time"));
        click(offer);
        startedDownload();
        // After OK a forced update keeps a progress dialog open that cannot be cancelled.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertFalse(shadowOf(progress).isCancelable());
    }

    @Test
    public void mainAsksFiveSecondsAfterStartOnlySixHoursAfterTheLastOffer() {
        // Five hours is inside the six-hour interval, so no offer should come even after the
        // 5-second delay.
        PrefsUtil.putValue(App.instance, "check_time", System.currentTimeMillis() - 5 * HOUR);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Advances the looper clock 6 s, past the delayed check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Gives a late answer real time to arrive before asserting that no dialog came.
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PrefsUtil.putValue(App.instance, "check_time", System.currentTimeMillis() - 7 * HOUR);
        // Uptime has moved during the first half, so the delay is measured from this activity's
        // start.
        long start = SystemClock.uptimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Idles up to 4.9 s after start: if 0 ms have passed, it idles 4900 ms, just short of the
        // 5-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 4900 - SystemClock.uptimeMillis()));
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Another 200 ms crosses the 5 s mark, so the check runs and the offer must arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void aFailedPatchFallsBackToTheFullApk() throws Exception {
        // Takes the update info straight from the API, without going through a dialog.
        UpdateInfo info = UserApi.checkUpdate().data;
        Intent download = new Intent(App.instance, DownloadService.class).putExtra("DownloadService", info);
        // These bytes are not a bsdiff patch, so applying the patch fails and the service has to
        // fall back.
        backend.putFile(info.curVerPatchUrl, "not a patch".getBytes(StandardCharsets.UTF_8));
        byte[] full = "full apk 1.1".getBytes(StandardCharsets.UTF_8);
        // The full APK is served at the update's full-download URL.
        backend.putFile(info.curVerUrl, full);
        File dir = StorageUtils.getDownloadDir(App.instance);

        // Neither file is an APK of this package: the download shows its progress, nothing is offered.
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        // The download finished at 100 %, but no install notification or activity follows because
        // neither file is a declared APK.
        assertEquals(App.instance.getString(R.string.download_progress, 100), notificationText());
        assertNull(shadowOf(App.instance).getNextStartedActivity());
        // No patch file is left behind in the download directory after the failed attempt.
        assertFalse(new File(dir, "1_2.patch").exists());

        // Where the fallback download for versionCode 2 is expected to be written.
        File apk = new File(dir, "fang_f_2.apk");
        // This time the file is declared an APK of this package, so the fallback gets offered.
        declareApk(apk);
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        assertArrayEquals(full, Files.readAllBytes(apk.toPath()));
        assertInstallOffered(apk);
    }

    @Test
    public void settingsCheckOffersTheUpdateOrSaysItIsCurrent() {
        // The settings screen runs the same check on demand, with no delay or interval.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.check_update).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(SEED_TEXT, shadowOf(offer).getMessage().toString());
        click(offer);
        startedDownload();

        // With no update on the backend, the same button must report the current version by toast
        // instead.
        backend.clearUpgrade();
        settings.findViewById(R.id.check_update).performClick();
        waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts MainActivity with this last-offer time and waits for the offer 5 s later. */
    private static AlertDialog offerOnStart(long checkTime) {
        // Stores the last-offer time before MainActivity starts, because the start decides whether
        // to check.
        PrefsUtil.putValue(App.instance, "check_time", checkTime);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Moves the looper past the 5-second delay; waitUntil then allows for the backend's
        // answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses OK (the dialog hands clicks on through its handler). */
    private static void click(AlertDialog dialog) {
        // The click is delivered through the dialog's handler, so the main looper must be idled
        // for it to take effect.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent startedDownload() {
        // Takes the next started service off Robolectric's queue, so a later call sees a later
        // service.
        Intent intent = shadowOf(App.instance).getNextStartedService();
        assertEquals(DownloadService.class.getName(), intent.getComponent().getClassName());
        // The seeded update carries versionCode 2.
        assertEquals(2, ((UpdateInfo) intent.getSerializableExtra("DownloadService")).versionCode);
        return intent;
    }

    /** Gives the looper half a second of real time to take an answer that should not come. */
    private static void settle() {
        // Idles repeatedly for 500 ms of wall time so an answer posted later is still processed
        // before the assertion.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric cannot read an APK's package info (getPackageArchiveInfo): the test declares what
     * the package manager reads from this file, an APK of this package signed as the installed app.
     */
    private static void declareApk(File apk) {
        PackageManager pm = App.instance.getPackageManager();
        // One signature is given to both the installed package and the archive so the two match.
        Signature[] signer = {new Signature("0a0b0c")};
        // Changes the installed package's recorded signatures in the shadow package manager.
        shadowOf(pm).getInternalMutablePackageInfo(App.instance.getPackageName()).signatures = signer;
        PackageInfo archive = new PackageInfo();
        archive.packageName = App.instance.getPackageName();
        archive.signatures = signer;
        // Registers the archive info for this exact path, so a file at another path is not
        // covered.
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }

    private static String notificationText() {
        NotificationManager nm = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download's notification is read with id 0.
        Notification n = shadowOf(nm).getNotification(0);
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static void assertInstallOffered(File apk) {
        assertEquals(App.instance.getString(R.string.download_success), notificationText());
        // The install intent is the next activity started after the download.
        Intent install = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        // The MIME type the package installer handles.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
