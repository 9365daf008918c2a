/*
 * Tests the update prompt. At startup the main screen fetches version info and shows a dialog for
 * a newer version, and the dialog's button queues a Wi-Fi-only download. GQAppUpdate.alertUpdate
 * is also called directly with hand-built responses for the same-version, bad-link and forced
 * cases. The dialog is taken as Robolectric's latest dialog, and downloads are counted through the
 * shadow DownloadManager.
 */
package com.zendedex.ccav5;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendedex.ccav5.app.GQAppUpdate;
import com.zendedex.ccav5.http.ResultParse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {

    /**
     * Returns the latest dialog only if it is showing and has a tv_content view, so other dialogs
     * or a dismissed update dialog count as none.
     */
    private static Dialog updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_content) != null ? dialog : null;
    }

    /**
     * Shadow of the context's download manager, used to count and inspect enqueued requests.
     */
    private static ShadowDownloadManager downloads(Context context) {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void newerVersionShowsDialogWhoseButtonDownloads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        // The text names both the installed and the offered version and contains the server's
        // remark lines.
        assertTrue(text, text.contains("1.0.0") && text.contains("1.0.1") && text.contains("新增网球赛事\n2. 修复已知问题"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_cancel).getVisibility());

        dialog.findViewById(R.id.btn_update).performClick();
        // A non-forced dialog closes as soon as the download is queued.
        assertFalse(dialog.isShowing());
        assertEquals(1, downloads(main).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads(main).getRequest(0));
        assertEquals("http://download.example/ccav5-1.0.1.apk", request.getUri().toString());
        // NETWORK_WIFI limits the download to Wi-Fi.
        assertEquals(DownloadManager.Request.NETWORK_WIFI, request.getAllowedNetworkTypes());
    }

    /**
     * Builds a successful response with the version, download url, a fixed remark and a numeric
     * forced flag; for example, version("2.0.0", url, 1) gives isforced 1.
     */
    private static ResultParse version(String version, String url, int forced) {
        return new ResultParse("{\"code\":\"1\",\"msg\":\"\",\"data\":{\"version\":\"" + version + "\",\"verurl\":\""
                + url + "\",\"remark\":\"x\",\"isforced\":" + forced + "}}");
    }

    @Test
    public void sameVersionOrBadLinkShowsNoDialogAndForcedCannotBeCancelled() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> updateDialog() != null);
        // Dismissing the startup dialog keeps updateDialog from finding it in the checks below.
        updateDialog().dismiss();

        // same version: a toast only when asked; a link that is not http: nothing
        GQAppUpdate.alertUpdate(main, version("1.0.0", "http://download.example/a.apk", 0).parseAppUpdateBean(), true);
        assertEquals(main.getString(R.string.text_hint_best_version), ShadowToast.getTextOfLatestToast());
        // A newer version alone is not enough; the ftp link keeps the dialog from appearing.
        GQAppUpdate.alertUpdate(main, version("2.0.0", "ftp://download.example/a.apk", 0).parseAppUpdateBean(), false);
        assertNull(updateDialog());

        // forced: no cancel, the dialog stays while downloading
        GQAppUpdate.alertUpdate(main, version("2.0.0", "http://download.example/b.apk", 1).parseAppUpdateBean(), false);
        Dialog dialog = updateDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_cancel).getVisibility());
        dialog.findViewById(R.id.btn_update).performClick();
        assertTrue(dialog.isShowing());
        // The startup dialog was dismissed without downloading, so this forced click queued the
        // only request.
        assertEquals(1, downloads(main).getRequestCount());
    }
}
