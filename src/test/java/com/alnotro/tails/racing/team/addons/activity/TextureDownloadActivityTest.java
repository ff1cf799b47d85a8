/*
 * Tests the download screen for each kind of served content, plus the path to it from a
 * MainActivity card through TextureDetailActivity. open() wraps one entry of the served config's
 * "contents" array as the JSON_TEXTURE extra, sets the premium flag, can grant storage permission,
 * and waits for the install button. Tests then press install and check files under Robolectric's
 * external storage, toasts, started activities and dialogs. As the assertions show, index 0 is a
 * zipped world, 1 a skin, 2 a .mcpack, 3 premium-only content and 5 a server address.
 */
package com.alnotro.tails.racing.team.addons.activity;

import static com.alnotro.tails.racing.team.addons.TestSupport.next;
import static com.alnotro.tails.racing.team.addons.TestSupport.screen;
import static com.alnotro.tails.racing.team.addons.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alnotro.tails.racing.team.addons.R;
import com.alnotro.tails.racing.team.addons.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TextureDownloadActivityTest {

    /**
     * Robolectric's external storage directory; every expected file path is resolved under it.
     */
    private File storage;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        storage = Environment.getExternalStorageDirectory();
    }

    /**
     * Parses the config again on each call, so a test can change the returned entry, as with "url"
     * below, without touching other tests.
     */
    private static JsonObject content(int index) throws Exception {
        JsonArray contents = JsonParser.parseString(TestSupport.config()).getAsJsonObject().getAsJsonArray("contents");
        return contents.get(index).getAsJsonObject();
    }

    /**
     * The permission is granted before the activity is built; with permitted false nothing is
     * granted, which the permission test relies on.
     */
    private static TextureDownloadActivity open(JsonObject content, boolean premium, boolean permitted) throws Exception {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent intent = screen(TextureDownloadActivity.class, premium);
        intent.putExtra("JSON_TEXTURE", content.toString());
        TextureDownloadActivity download = Robolectric.buildActivity(TextureDownloadActivity.class, intent).setup().get();
        Button install = download.findViewById(R.id.button);
        // Install is usable only once visible, so callers get an activity ready to click.
        waitFor(() -> install.getVisibility() == View.VISIBLE);
        return download;
    }

    /**
     * Returns the button so a test can check its text after installing.
     */
    private static Button install(TextureDownloadActivity download) {
        Button install = download.findViewById(R.id.button);
        install.performClick();
        return install;
    }

    /**
     * Downloads finish off the main thread; the latest toast text stays null until a toast is
     * shown.
     */
    private static void waitForToast() throws InterruptedException {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void aTappedCardReachesTheDetailAndTheDownloadScreenAsTheSameItem() throws Exception {
        // The main screen is opened as premium, and the third child (index 2) of the first card in
        // the list is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, screen(MainActivity.class, true)).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.recyclerViewFilms)).getChildAt(0)).getChildAt(2).performClick();
        TextureDetailActivity detail = next(main, TextureDetailActivity.class);
        assertEquals("Speed Pack", ((TextView) detail.findViewById(R.id.textViewTextureName)).getText().toString());
        assertEquals("A pack of fast textures.", ((TextView) detail.findViewById(R.id.textViewDescription)).getText().toString());
        Button downloadButton = detail.findViewById(R.id.button);
        waitFor(() -> downloadButton.getVisibility() == View.VISIBLE);
        // Once the download button shows, the progress bar is expected to be GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.progressBar).getVisibility());

        downloadButton.performClick();
        TextureDownloadActivity download = next(detail, TextureDownloadActivity.class);
        assertEquals("Speed Pack", ((TextView) download.findViewById(R.id.textViewTextureName)).getText().toString());
        assertEquals(download.getString(R.string.install_mod_title),
                ((TextView) download.findViewById(R.id.textViewHowInstall)).getText().toString());
        assertEquals(download.getString(R.string.install_mod_button),
                ((TextView) download.findViewById(R.id.button)).getText().toString());
    }

    @Test
    public void aZipWorldIsExtractedIntoTheWorldsFolderSkippingEscapingEntries() throws Exception {
        TextureDownloadActivity download = open(content(0), false, true);
        // For this free user's zip world the second description is GONE; the pack test below, as
        // premium, expects it VISIBLE.
        assertEquals(View.GONE, download.findViewById(R.id.textViewDescription2).getVisibility());
        Button button = install(download);
        waitForToast();
        assertEquals(download.getString(R.string.mod_installed), ShadowToast.getTextOfLatestToast());
        File worlds = new File(storage, "games/com.mojang/minecraftWorlds");
        assertTrue(new File(worlds, "SkyIsland/levelname.txt").isFile());
        assertTrue(new File(worlds, "SkyIsland/db/CURRENT").isFile());
        // This path resolves to games/com.mojang/outside.txt, one folder above minecraftWorlds,
        // where a "../" entry would land if it were extracted.
        assertFalse(new File(worlds, "../outside.txt").exists());
        // The downloaded zip must not stay in Download after extraction.
        assertFalse(new File(storage, "Download/world.zip").exists());

        // After installing, the same button turns into the launch button, and pressing it opens
        // MainActivity.
        assertEquals(download.getString(R.string.launch_mcpe), button.getText().toString());
        button.performClick();
        next(download, MainActivity.class);
    }

    @Test
    public void aZipWithoutFolderEntriesIsInstalledAndACutOneShowsTheErrorToast() throws Exception {
        // The file written here is what the "url" set below is expected to serve.
        Path zip = ContentServer.ROOT.resolve("files/flat.zip");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // Only a file entry, with no entries for Flat or Flat/db, so extraction has to create
            // the parent folders itself.
            out.putNextEntry(new ZipEntry("Flat/db/CURRENT"));
            out.write("MANIFEST-000001 of the flat world\n".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject flat = content(0);
        flat.addProperty("url", "http://localhost:8765/files/flat.zip");
        try {
            Files.write(zip, bytes.toByteArray());
            install(open(flat, false, true));
            waitForToast();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mod_installed), ShadowToast.getTextOfLatestToast());
            assertTrue(new File(storage, "games/com.mojang/minecraftWorlds/Flat/db/CURRENT").isFile());

            // Clears the first toast so waitForToast waits for the second attempt's toast.
            ShadowToast.reset();
            // 50 bytes keep the 45-byte local header (30 fixed bytes plus the 15-character name)
            // and 5 bytes of compressed data, with no central directory, so the archive is cut.
            Files.write(zip, Arrays.copyOf(bytes.toByteArray(), 50));
            install(open(flat, false, true));
            waitForToast();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(
                    RuntimeEnvironment.getApplication().getString(R.string.download_error)));
        } finally {
            // Deleted even on failure, so the file is not served to later tests.
            Files.deleteIfExists(zip);
        }
    }

    @Test
    public void aPackIsSavedInDownloadAndHandedToTheGame() throws Exception {
        TextureDownloadActivity download = open(content(2), true, true);
        assertEquals(View.VISIBLE, download.findViewById(R.id.textViewDescription2).getVisibility());
        install(download);
        waitForToast();
        File pack = new File(storage, "Download/speed.mcpack");
        assertTrue(pack.isFile());
        Intent game = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, game.getAction());
        assertEquals("minecraft://?import=" + pack.getAbsolutePath(), game.getDataString());
    }

    @Test
    public void aSkinIsSavedAsAPngInDownload() throws Exception {
        install(open(content(1), true, true));
        waitForToast();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.skin_downloaded), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(storage, "Download/racer.png").isFile());
    }

    @Test
    public void aServerShowsItsAddressAndCopiesItToTheClipboard() throws Exception {
        TextureDownloadActivity download = open(content(5), true, true);
        install(download);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Local Server", ((TextView) dialog.findViewById(R.id.textViewTitleServer)).getText().toString());
        assertEquals("localhost:19132", ((TextView) dialog.findViewById(R.id.textViewServerUrl)).getText().toString());
        // The copy button lives inside the dialog's custom view, so it is found through the
        // dialog.
        dialog.findViewById(R.id.buttonCopyServerUrl).performClick();
        ClipboardManager clipboard = (ClipboardManager) download.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("localhost:19132", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void premiumContentForAFreeUserShowsTheDialogWhoseOkOpensTheSplash() throws Exception {
        TextureDownloadActivity download = open(content(3), false, true);
        install(download);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(download.getString(R.string.for_premium), shadowOf(dialog).getTitle().toString());
        // OK on the premium dialog must open SplashActivity and download nothing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(download, SplashActivity.class);
        assertFalse(new File(storage, "Download/racing.mcaddon").exists());
    }

    @Test
    public void withoutPermissionItAsksAfterTheRationaleAndARefusalShowsAToast() throws Exception {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // With the rationale flag on, the activity must explain before it asks, so no request is
        // recorded yet.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        TextureDownloadActivity download = open(content(2), true, false);
        install(download);
        assertNull(shadowOf(download).getLastRequestedPermission());
        assertTrue(TestSupport.texts(download.findViewById(android.R.id.content))
                .contains(download.getString(R.string.no_permissions)));
        // The rationale's OK button is looked up by its text among the touchable views under the
        // content root.
        for (View view : download.findViewById(android.R.id.content).getTouchables()) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(download.getString(android.R.string.ok))) {
                view.performClick();
            }
        }
        // Only after OK is the permission requested, with request code 127.
        assertEquals(127, shadowOf(download).getLastRequestedPermission().requestCode);

        // The answer is passed in by hand with that same code, as denied; it must give the toast
        // and save no file.
        download.onRequestPermissionsResult(127, new String[] {permission}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(download.getString(R.string.no_permissions), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(storage, "Download/speed.mcpack").exists());
    }

    @Test
    public void anHttpErrorShowsTheErrorToast() throws Exception {
        JsonObject missing = content(2);
        missing.addProperty("url", "http://localhost:8765/files/missing.mcpack");
        install(open(missing, true, true));
        waitForToast();
        // The toast must begin with the download_error text directly followed by the server's
        // "Server returned HTTP 404" message, with nothing between them.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(
                RuntimeEnvironment.getApplication().getString(R.string.download_error) + "Server returned HTTP 404"));
    }
}
