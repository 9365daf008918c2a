/*
 * Keeps an in-memory list of chat users fetched from the app's server and plugs it into EaseUI as
 * the source of nicknames and avatars for profiles and message notifications. getInstance returns
 * one shared helper, and init must be called with a context first, since it sets appContext and
 * easeUI. refreshEaseUsers reloads the whole list on a background thread. A profile lookup that
 * misses the list returns a bare user at once and asks the server for that one user, adding it to
 * the list when the reply arrives.
 */
package com.zendedex.ccav5.utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.zendedex.ccav5.bean.UserBean;
import com.zendedex.ccav5.http.OkHttpUtil;
import com.zendedex.ccav5.http.ResultParse;
import com.zendedex.ccav5.library.parse.JSONParse;
import com.zendedex.ccav5.library.utils.ListUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EaseUIHelper {
    private static EaseUIHelper instance = null;

    private Context appContext;

    private EaseUI easeUI;

    /**
     * Written by the worker thread and HTTP callbacks and read by lookups; a CopyOnWriteArrayList
     * iterates over a snapshot, so a lookup does not throw while another thread adds.
     */
    private List<EaseUser> easeUsers = new CopyOnWriteArrayList<>();

    private EaseUIHelper() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two helpers.
     */
    public synchronized static EaseUIHelper getInstance() {
        if (instance == null) {
            instance = new EaseUIHelper();
        }
        return instance;
    }

    public void init(Context context) {
        EMOptions options = initChatOptions();
        // appContext, easeUI and the providers are set only when EaseUI reports a successful init;
        // otherwise both fields stay null.
        if (EaseUI.getInstance().init(context, options)) {
            appContext = context;
            EMClient.getInstance().setDebugMode(true);
            easeUI = EaseUI.getInstance();
            setEaseUIProviders();
        }
    }

    private EMOptions initChatOptions() {
        EMOptions options = new EMOptions();
        // Invitations are not accepted automatically, read acks are requested and delivery acks
        // are turned off.
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(false);
        return options;
    }

    public void refreshEaseUsers() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is emptied before the request, so until the reply is parsed every
                // lookup misses and the profile provider falls back to bare users.
                easeUsers.clear();
                try {
                    HashMap<String,String> params = new HashMap<>();
                    params.put("action","queryAllEasemobUser");

                    // postString returns the response body directly, which is why the whole
                    // request runs on this worker thread.
                    String result = OkHttpUtil.getInstance(appContext)
                            .postString("http://www.site.example/api/v2/user",params);
                    ResultParse parse = new ResultParse(result);
                    if(parse.isSuccess()){
                        // The body is turned back into a string and parsed as a JSON array of
                        // UserBean.
                        List<UserBean> list = JSONParse.getGson()
                                .fromJson(String.valueOf(parse.getBody())
                                        ,new TypeToken<List<UserBean>>(){}.getType());
                        // An empty or unsuccessful reply leaves the list empty.
                        if(!ListUtils.isEmpty(list)){
                            easeUsers.clear();
                            for(UserBean bean : list){
                                EaseUser easeUser = new EaseUser(bean.getEasemobUsername());
                                easeUser.setNick((bean.getNickName()));
                                easeUser.setAvatar(bean.getUserIcon());
                                easeUsers.add(easeUser);
                            }
                        }
                    }
                }catch (Exception e){
                }
            }
        }).start();
    }

    /**
     * Linear scan comparing usernames exactly; it returns the first match, or null when nothing
     * matches or the list is empty.
     */
    public EaseUser queryEaseUser(String userName) {
        EaseUser easeUser = null;
        for (EaseUser user : easeUsers) {
            if (user.getUsername().equals(userName)) {
                easeUser = user;
                break;
            }
        }
        return easeUser;
    }

    /**
     * Asynchronous: the caller gets no result, and a found user only becomes visible to later
     * lookups through the shared list.
     */
    private void queryEaseUserByServer(String username){
        HashMap<String,String> params = new HashMap<>();
        params.put("action", "queryEasemobUser");
        params.put("easemobUsername", username);
        OkHttpUtil.getInstance(appContext)
                .post("http://www.site.example/api/v2/user", params, new OkHttpUtil.OnOkHttpCallBack(){
                @Override
                public void onSuccess(String result) {
                    ResultParse parse = new ResultParse(result);
                    if(parse.isSuccess()){
                        UserBean userBean = parse.parseUserBean();
                        if(userBean != null) {
                            EaseUser easeUser = new EaseUser(userBean.getEasemobUsername());
                            easeUser.setNick(userBean.getNickName());
                            easeUser.setAvatar(userBean.getUserIcon());
                            easeUsers.add(easeUser);
                        }
                    }
                }

                @Override
                public void onFailure(String result) {
                }
            });
    }

    protected void setEaseUIProviders() {
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                // On a miss the caller gets a user holding only the name right away, and the
                // server lookup fills the cache for later calls.
                EaseUser user = queryEaseUser(username);
                if(user == null){
                    user = new EaseUser(username);
                    queryEaseUserByServer(username);
                }
                return user;
            }
        });

        easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getTitle(EMMessage message) {
                return null;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                return 0;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // For text messages, any bracketed token of two or three characters becomes the
                // emoji label, so "hi[ab]" turns into "hi[表情]".
                String ticker = EaseCommonUtils.getMessageDigest(message, appContext);
                if (message.getType() == EMMessage.Type.TXT) {
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                // The ticker is prefixed with the sender's nickname, giving "nick: text".
                EaseUser user = getUserInfo(message.getFrom());
                if (user != null) {
                    return user.getNick() + ": " + ticker;
                } else {
                    return message.getFrom() + ": " + ticker;
                }
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                return null;
            }
        });
    }



    /**
     * Looks the name up in the cache first. On a miss it builds a new user from the name alone, so
     * it never returns null.
     */
    private EaseUser getUserInfo(String username) {
        EaseUser user = queryEaseUser(username);
            if (user == null) {
                user = new EaseUser(username);
                // A user built here is not added to the cache, so the same name misses again next
                // time.
                EaseCommonUtils.setUserInitialLetter(user);
            }
        return user;
    }
}
