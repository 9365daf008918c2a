/*
 * Drives the profile screen end to end: editing the nickname through the edit screen, picking,
 * cropping and uploading an avatar, and logging out. Robolectric only records started activities,
 * so each step builds the next activity from the recorded intent and hands results back by hand
 * with receiveResult. Effects on the server are checked by querying the test server, either with
 * userRequest or with a plain HTTP fetch of the uploaded icon. Local effects are read through
 * LoginUtility.
 */
package com.zendedex.ccav5;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendedex.ccav5.activity.GQEditInputActivity;
import com.zendedex.ccav5.activity.GQMeActivity;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.bean.UserBean;
import com.zendedex.ccav5.constant.Constants;
import com.zendedex.ccav5.ui.mispicselector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /**
     * Builds and fully starts a new profile screen on each call; tests log in first so the screen
     * starts with a user.
     */
    private GQMeActivity openMe() {
        return Robolectric.buildActivity(GQMeActivity.class).setup().get();
    }

    @Test
    public void nicknameEditIsSavedOnServer() throws Exception {
        UserBean user = login();
        // MainActivity is built before the profile screen so that it can later be paused and
        // resumed to show whether its drawer picks up the saved nickname.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        GQMeActivity me = openMe();
        me.findViewById(R.id.rl_user_name).performClick();
        // The click only records the edit intent. The edit screen is built from it, and the same
        // intent is passed back to receiveResult so the request code matches.
        Intent edit = shadowOf(me).getNextStartedActivity();
        GQEditInputActivity input = Robolectric.buildActivity(GQEditInputActivity.class, edit).setup().get();
        EditText et = input.findViewById(R.id.et_content);
        // a text keyboard for the nickname, the email one for an address (type 1)
        assertEquals(InputType.TYPE_CLASS_TEXT, et.getInputType() & InputType.TYPE_MASK_CLASS);
        // A copy of the edit intent with Type 1 opens a second edit screen to check the email
        // keyboard without touching the first one.
        EditText email = Robolectric.buildActivity(GQEditInputActivity.class, new Intent(edit).putExtra("Type", 1))
                .setup().get().findViewById(R.id.et_content);
        // The whole input type is compared here, so any extra flag on the email field fails the
        // check, while the nickname check above looks at the class bits only.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, email.getInputType());
        // Empty text is refused with a toast and the screen stays open; only a non-empty value
        // finishes it.
        et.setText("");
        input.findViewById(R.id.btn_right).performClick();
        assertEquals(input.getString(R.string.text_can_not_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        et.setText("新昵称");
        input.findViewById(R.id.btn_right).performClick();
        assertTrue(input.isFinishing());
        // Delivers the edit result to the profile screen, which shows the new name at once. The
        // login user is updated afterwards, hence the wait that follows.
        shadowOf(me).receiveResult(edit, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("新昵称", ((TextView) me.findViewById(R.id.tv_nick)).getText().toString());
        waitFor(() -> "新昵称".equals(LoginUtility.getLoginUser().getNickName()));
        // queryEasemobUser reads the server's copy, proving the nickname was sent and not only
        // kept locally.
        assertEquals("新昵称", userRequest("action", "queryEasemobUser", "easemobUsername", user.getEasemobUsername())
                .parseUserBean().getNickName());
        // back on MainActivity, the drawer shows the new nickname
        main.pause().resume();
        assertEquals("新昵称", ((TextView) main.get().findViewById(R.id.tv_user_nick)).getText().toString());
    }

    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        login();
        // The avatar bytes are fetched from the test server so that the very same bytes can be
        // compared with what the upload serves back at the end.
        byte[] png = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/images/face.png").build())
                .execute().body().bytes();
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "face.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserting into the media store gives the image picker exactly one image to list; the
        // bytes are written through the content URI that insert returns.
        try (OutputStream out = media.openOutputStream(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image))) {
            out.write(png);
        }

        GQMeActivity me = openMe();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        me.findViewById(R.id.rl_head).performClick();
        // The first tap on the avatar row asks for storage permission instead of opening the
        // picker.
        assertEquals(Constants.REQUEST_CODE_STORAGE, shadowOf(me).getLastRequestedPermission().requestCode);
        shadowOf(me).getNextStartedActivity(); // the system's permission dialog
        // A denied result shows the permission hint toast and starts nothing, which the null next
        // activity confirms.
        me.onRequestPermissionsResult(Constants.REQUEST_CODE_STORAGE, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(me.getString(R.string.text_hint_get_permissions), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(me).getNextStartedActivity());
        // Permission is granted in the shadow application before the granted callback, so any
        // permission check inside the screen also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        me.onRequestPermissionsResult(Constants.REQUEST_CODE_STORAGE, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(me).getNextStartedActivity();
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        // The grid is reached by position, as the second child of the content root's first child;
        // item 0 is the single image inserted above.
        LinearLayout root = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(1)).performItemClick(null, 0, 0);
        // The picker's result goes back to the profile screen, which then starts the crop step for
        // the chosen file.
        shadowOf(me).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // android-crop writes the square image into the output it was given and answers RESULT_OK
        ShadowActivity.IntentForResult crop = shadowOf(me).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop input must be the picked image itself, byte for byte.
        assertArrayEquals(png, Files.readAllBytes(new File(crop.intent.getData().getPath()).toPath()));
        // Writing the bytes into the given output file and answering RESULT_OK with it plays the
        // crop screen's part.
        Files.write(new File(output.getPath()).toPath(), png);
        shadowOf(me).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // Waits until the user's icon points at an uploaded file on the server, then fetches it to
        // compare with the original bytes.
        waitFor(() -> LoginUtility.getLoginUser().getUserIcon().contains("/uploads/"));
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(LoginUtility.getLoginUser().getUserIcon()).build())
                .execute().body().bytes();
        assertArrayEquals(png, served);
    }

    @Test
    public void logoutClearsUserAndAnswersOk() throws Exception {
        login();
        GQMeActivity me = openMe();
        // Logout clears both the login flag and the stored user bean, and the screen answers
        // RESULT_OK and finishes.
        me.findViewById(R.id.tv_logout).performClick();
        assertFalse(LoginUtility.isLogin());
        assertNull(LoginUtility.getLoginUserBean());
        assertEquals(Activity.RESULT_OK, shadowOf(me).getResultCode());
        assertTrue(me.isFinishing());
    }
}
