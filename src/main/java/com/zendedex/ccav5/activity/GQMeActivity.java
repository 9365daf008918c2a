/*
 * Shows the logged-in user's avatar and nickname and lets the user change either, open the
 * password screen or log out. An avatar change runs through the storage permission check, the
 * image picker and a square crop, then a background upload. The crop target is kept in outputUri
 * so the handler can reload that same file into the avatar once the upload succeeds. A nickname
 * change goes through GQEditInputActivity with request code 1, puts the new name in both labels
 * and then runs TASK_EDIT to post it. A successful upload, or a successful edit that parses a
 * user, replaces the stored login user through LoginUtility.
 */
package com.zendedex.ccav5.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zendedex.ccav5.R;
import com.zendedex.ccav5.app.BaseActivity;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.app.RequestBean;
import com.zendedex.ccav5.bean.UserBean;
import com.zendedex.ccav5.constant.Constants;
import com.zendedex.ccav5.http.Method;
import com.zendedex.ccav5.http.OkHttpUtil;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.library.utils.ListUtils;
import com.zendedex.ccav5.utils.FileCachUtils;
import com.zendedex.ccav5.utils.IntentUtils;
import com.zendedex.ccav5.utils.ToastUtils;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class GQMeActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;

    @BindView(R.id.tv_nick)
    TextView tvNick;

    @BindView(R.id.tv_user_name)
    TextView tvNickName;

    /**
     * Source image chosen in the picker, set just before cropping starts.
     */
    private File file;
    /**
     * Crop destination, a temp file taken from FileCachUtils. The upload thread reads the file at
     * this path and the handler later loads the same URI into ivIcon, so it must stay set from the
     * crop until the redraw.
     */
    private Uri outputUri;

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. The upload thread posts what 1 here because only this thread may touch ivIcon.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    // Reloads the cropped local file rather than a server URL; if the load fails,
                    // the default head image is shown.
                    Glide.with(GQMeActivity.this).load(outputUri).error(R.mipmap.ic_default_head).into(ivIcon);
                    break;
            }
        }
    };

    @Override
    public int getLayoutContent() {
        return R.layout.activity_me;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setTitle("我的");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void bindDataToView() {
        // Reads the stored login user for both the icon and the nickname; a failed icon load falls
        // back to ic_default_head.
        Glide.with(this).load(LoginUtility.getLoginUser().getUserIcon()).error(R.mipmap.ic_default_head).into(ivIcon);
        tvNick.setText(LoginUtility.getLoginUser().getNickName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                // Picking an image needs storage read access. Request code REQUEST_CODE_STORAGE
                // sends the result back to onPermissionsGranted or onPermissionsDenied.
                String[] imagePerms = {Manifest.permission.READ_EXTERNAL_STORAGE};
                if(EasyPermissions.hasPermissions(context, imagePerms)){
                    // REQUEST_CODE_PICTURE must match the onActivityResult case that starts
                    // cropping.
                    IntentUtils.choosePicture(context, Constants.REQUEST_CODE_PICTURE);
                }else{
                    EasyPermissions.requestPermissions(this, "获取系统相册", Constants.REQUEST_CODE_STORAGE, imagePerms);
                }
                break;
            case R.id.rl_user_name:
                // Opens the shared edit screen with the current nickname prefilled. Position 1
                // comes back in the result and selects the nickname branch, and request code 1
                // must match case 1 in onActivityResult.
                Intent intent1 = new Intent(this, GQEditInputActivity.class);
                intent1.putExtra("Title", getString(R.string.text_nick));
                intent1.putExtra("Hint", getString(R.string.text_hint_input_nick));
                intent1.putExtra("Content", LoginUtility.getLoginUser().getNickName());
                intent1.putExtra("Position", 1);
                intent1.putExtra("Type", 2);
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_user_pass:
                IntentUtils.gotoActivity(this, GQUserPassForgetActivity.class);
                break;
            case R.id.tv_logout:
                // Clears the stored user, then returns RESULT_OK so the calling screen can react
                // to the logout.
                LoginUtility.clearLoginUser();
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Every denied request code gets the same toast, not just REQUEST_CODE_STORAGE.
        ToastUtils.toastLong(getString(R.string.text_hint_get_permissions));
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Opens the picker for any granted request code; the storage request is the only one this
        // class makes.
        IntentUtils.choosePicture(context, Constants.REQUEST_CODE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored for every request code, so a canceled crop uploads nothing
        // and leaves the avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.REQUEST_CODE_PICTURE:
                    // The picker returns its paths under select_result and only the first is used;
                    // an empty or missing list starts no crop.
                    ArrayList<String> mPaths = data.getStringArrayListExtra("select_result");
                    if(!ListUtils.isEmpty(mPaths)){
                        file = new File(mPaths.get(0));
                        // Each pick takes a fresh temp file URI, which both the upload and the
                        // redraw use.
                        outputUri = Uri.fromFile(FileCachUtils.getTempPicFile());
                        // asSquare fixes the crop at a 1:1 ratio; the result comes back with
                        // Crop.REQUEST_CROP.
                        Crop.of(Uri.fromFile(file), outputUri).asSquare().start(this);
                    }
                    break;
                // result of the crop screen
                case Crop.REQUEST_CROP:
                    uploadFile();
                    break;
                case 1:
                    // A missing Position extra defaults to 1, which is the nickname branch.
                    int position = data.getIntExtra("Position", 1);
                    if (1 == position) {
                        String nick = data.getStringExtra("Content");
                        // An empty nickname is neither shown nor sent.
                        if (!TextUtils.isEmpty(nick)) {
                            tvNick.setText(nick);
                            // Both labels show the new nickname before the request is sent.
                            // TASK_EDIT reads it back from tvNick.
                            tvNickName.setText(nick);
                            newTask(Constants.TASK_EDIT);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Uploads on a new thread because uploadFile returns the response string only once the call is
     * done. Nothing happens if outputUri is null or its file is missing. A failed upload leaves
     * the stored user and the avatar as they were. On success the returned user is stored and the
     * handler redraws the avatar after 200 ms.
     */
    private void uploadFile(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(outputUri != null){
                    File file = new File(outputUri.getPath());
                    if(file.exists()){
                        String response = OkHttpUtil.getInstance(context).uploadFile("https://www.sports.example/api/v2/user", file, "uploadUserIcon");
                        ResultParse result = new ResultParse(response);
                        if(result.isSuccess()){
                            LoginUtility.setLoginUserBean(result.parseUserBean());
                            mHandler.sendEmptyMessageDelayed(1, 200);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * One request object is reused for every TASK_EDIT, and its parameters are cleared before each
     * send.
     */
    private RequestBean editBean = new RequestBean("https://www.sports.example/api/v2/user", Method.POST);

    @Override
    public Object onTaskLoading(int tag) {
        // Tags other than TASK_EDIT fall through to BaseActivity.
        if (tag == Constants.TASK_EDIT) {
            editBean.clearPrams();
            editBean.addParams("action", "updateUser");
            editBean.addParams("id", LoginUtility.getLoginUser().getId());
            editBean.addParams("nickName", tvNick.getText().toString());
            return request(editBean);
        } else {
            return super.onTaskLoading(tag);
        }
    }

    @Override
    public void onTaskFinish(int tag, Object object) {
        super.onTaskFinish(tag, object);
        // Any failed task shows the server message. Only a successful TASK_EDIT replaces the stored
        // user, and only when a user parses.
        ResultParse result = new ResultParse(object);
        if (!result.isSuccess()) {
            ToastUtils.toastShort(result.getMsg());
        }else if (tag == Constants.TASK_EDIT) {
            UserBean bean = result.parseUserBean();
            if (null != bean) {
                LoginUtility.setLoginUserBean(bean);
            }
        }
    }
}
