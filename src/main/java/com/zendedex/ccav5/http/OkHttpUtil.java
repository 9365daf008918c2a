/*
 * Wraps one shared OkHttpClient for the app's HTTP calls. Every URL first passes through toServer.
 * The blocking methods then run through execute, which turns any non-2xx status or IOException
 * into null, while post hands its outcome to an OnOkHttpCallBack. getString and postString check
 * connectivity first and throw NoNetworkException when offline. Cookies pass through
 * LocalCookieJar on every request and response.
 */
package com.zendedex.ccav5.http;

import android.content.Context;
import android.text.TextUtils;

import com.zendedex.ccav5.R;
import com.zendedex.ccav5.app.LoginUtility;
import com.zendedex.ccav5.library.app.DLog;
import com.zendedex.ccav5.library.exception.NoNetworkException;
import com.zendedex.ccav5.library.utils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求。同步方法在请求失败或HTTP错误时返回null。
 * 系统属性api.server（如http://127.0.0.1:8089）设置时，每个请求的scheme、host和port都换成它。
 */
public class OkHttpUtil {

	/**
	 * Created lazily on the first getInstance call; later calls ignore their context argument.
	 */
	private static OkHttpUtil instance;

	private final Context mContext;
	private final OkHttpClient mClient;

	private OkHttpUtil(Context context) {
		// Keeping the application context means the singleton does not hold the Activity that
		// happened to create it.
		mContext = context.getApplicationContext();
		mClient = new OkHttpClient.Builder().cookieJar(new LocalCookieJar()).build();
	}

	/**
	 * synchronized, so two threads calling at once cannot build two clients with two separate
	 * cookie jars.
	 */
	public static synchronized OkHttpUtil getInstance(Context context) {
		if (instance == null) {
			instance = new OkHttpUtil(context);
		}
		return instance;
	}

	/**
	 * GET，参数放在查询串中
	 */
	public String getString(String url, HashMap<String, String> params) throws NoNetworkException {
		checkNetwork();
		HttpUrl.Builder builder = toServer(url).newBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// addQueryParameter percent-encodes names and values, so callers pass them raw.
			builder.addQueryParameter(entry.getKey(), entry.getValue());
		}
		return execute(new Request.Builder().url(builder.build()).build());
	}

	/**
	 * POST表单
	 */
	public String postString(String url, HashMap<String, String> params) throws NoNetworkException {
		checkNetwork();
		return execute(postRequest(url, params));
	}

	/**
	 * 异步POST表单，回调不在UI线程
	 */
	public void post(String url, HashMap<String, String> params, final OnOkHttpCallBack callBack) {
		mClient.newCall(postRequest(url, params)).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				callBack.onFailure(e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					callBack.onSuccess(response.body().string());
				} else {
					// Closed here because this branch never reads the body. The callback gets the
					// HTTP reason phrase, e.g. "Not Found" for a 404.
					response.close();
					callBack.onFailure(response.message());
				}
			}
		});
	}

	/**
	 * 上传文件：multipart，包含file和action
	 */
	public String uploadFile(String url, File file, String action) {
		// Guessed from the file extension, e.g. image/jpeg for a .jpg name. When the type is
		// unknown this is null, which falls back to application/octet-stream.
		String type = URLConnection.guessContentTypeFromName(file.getName());
		RequestBody body = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("file", file.getName(),
						RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file))
				.addFormDataPart("action", action)
				.build();
		return execute(new Request.Builder().url(toServer(url)).post(body).build());
	}

	private void checkNetwork() throws NoNetworkException {
		if (!HttpUtils.isNetworkOnline(mContext)) {
			throw new NoNetworkException(mContext.getString(R.string.http_no_net));
		}
	}

	private Request postRequest(String url, HashMap<String, String> params) {
		FormBody.Builder builder = new FormBody.Builder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.add(entry.getKey(), entry.getValue());
		}
		return new Request.Builder().url(toServer(url)).post(builder.build()).build();
	}

	private String execute(Request request) {
		Response response = null;
		try {
			response = mClient.newCall(request).execute();
			if (response.isSuccessful()) {
				// The body is read before finally closes the response. null is returned for any
				// non-2xx status and also after an IOException, which is logged only in debug
				// mode.
				return response.body().string();
			}
		} catch (IOException e) {
			DLog.printStackTrace(e);
		} finally {
			if (response != null) {
				response.close();
			}
		}
		return null;
	}

	/**
	 * 按api.server替换scheme、host和port，保留路径和查询串
	 */
	private static HttpUrl toServer(String url) {
		HttpUrl httpUrl = HttpUrl.get(url);
		String server = System.getProperty("api.server");
		if (TextUtils.isEmpty(server)) {
			return httpUrl;
		}
		HttpUrl base = HttpUrl.get(server);
		// Path and query come from url, while scheme, host and port come from the server value.
		// base.port() yields the scheme default, 80 or 443, when the server string names no port.
		return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
	}

	/**
	 * 会话cookie存在登录用户所在的本地库（LoginUtility的"user"），重启后还在，退出登录清空该库时一起清除。
	 * 每行一个cookie：域名、空格、Set-Cookie形式的cookie，发请求时读回。
	 */
	private static class LocalCookieJar implements CookieJar {

		private static final String LOCAL_COOKIES = "Cookies";

		@Override
		public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
			// Starting from the stored list, each incoming cookie first removes any saved cookie
			// with the same name, domain and path, then is appended. For example, a saved sid that
			// the response sets again on the same domain and path ends up as only the new sid.
			// Because load drops expired entries, every save also prunes them from storage.
			List<Cookie> saved = load();
			for (Cookie cookie : cookies) {
				Iterator<Cookie> it = saved.iterator();
				while (it.hasNext()) {
					Cookie old = it.next();
					if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
							&& old.path().equals(cookie.path())) {
						it.remove();
					}
				}
				saved.add(cookie);
			}
			StringBuilder lines = new StringBuilder();
			for (Cookie cookie : saved) {
				// The domain prefix is stored because Cookie.parse needs a URL to rebuild a
				// cookie, and a host-only cookie's text form carries no domain attribute.
				lines.append(cookie.domain()).append(' ').append(cookie).append('\n');
			}
			LoginUtility.saveLocalInfo(LOCAL_COOKIES, lines.toString());
		}

		@Override
		public synchronized List<Cookie> loadForRequest(HttpUrl url) {
			List<Cookie> result = new ArrayList<>();
			for (Cookie cookie : load()) {
				if (cookie.matches(url)) {
					result.add(cookie);
				}
			}
			return result;
		}

		/**
		 * 读回保存的cookie，过期的丢掉
		 */
		private static List<Cookie> load() {
			List<Cookie> cookies = new ArrayList<>();
			for (String line : LoginUtility.getLocalInfo(LOCAL_COOKIES).split("\n")) {
				int space = line.indexOf(' ');
				if (space > 0) {
					HttpUrl domain = new HttpUrl.Builder().scheme("http").host(line.substring(0, space)).build();
					Cookie cookie = Cookie.parse(domain, line.substring(space + 1));
					// Lines with nothing before the first space are skipped. A cookie saved
					// without an expiry parses with a far-future default, so it survives every
					// load.
					if (cookie != null && cookie.expiresAt() >= System.currentTimeMillis()) {
						cookies.add(cookie);
					}
				}
			}
			return cookies;
		}
	}

	public interface OnOkHttpCallBack {
		void onSuccess(String content);

		void onFailure(String content);
	}
}
