/*
 * Base class for API calls that need an OAuth2 access token. Each request method first checks its
 * arguments, then adds the token to the parameters under "access_token", then sends the request.
 * requestAsync and requestSync pass the request to the Weibo SDK's AsyncWeiboRunner.
 * requestAsyncByTrust instead runs a private AsyncTask that sends a GET through LamaHttpManager.
 * That task wraps either the body text or a WeiboException in an AsyncTaskResult in the
 * background, then calls the listener on the UI thread. readRsponse reads the body, unzipping it
 * when needed, and decodes it as UTF-8.
 */
package com.solrotia.market.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.exception.WeiboHttpException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;
import com.solrotia.market.activity.https.LamaHttpManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;

public abstract class AbsOpenAPI {

    protected static final String API_SERVER = "https://api.weibo.com/2";
    protected static final String HTTPMETHOD_POST = "POST";
    protected static final String HTTPMETHOD_GET = "GET";
    /**
     * Parameter name under which every request method stores the token string before sending.
     */
    protected static final String KEY_ACCESS_TOKEN = "access_token";

    private static final String TAG = AbsOpenAPI.class.getName();

    /**
     * Token whose string is added to every request; when it is null, each request method logs an
     * argument error and sends nothing.
     */
    protected Oauth2AccessToken mAccessToken;

    /**
     * 构造函数
     * @param accessToken access_token
     */
    public AbsOpenAPI(Oauth2AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * 以异步方式发起GET/POST请求
     * @param url 请求的URL地址
     * @param params 请求参数
     * @param httpMethod HTTP请求方法
     * @param listener WeiboRequestListener
     */
    protected void requestAsync(String url, WeiboParameters params,
                                   String httpMethod, RequestListener listener) {
        // On any null or empty argument the method logs and returns, so the listener gets no
        // callback at all, neither success nor error.
        if (mAccessToken == null || TextUtils.isEmpty(url) || params == null
                || TextUtils.isEmpty(httpMethod) || listener == null) {
            LogUtil.e(TAG, "Argument error!");
            return;
        }
        // The token goes into the caller's own params object, so that object holds access_token
        // after this call.
        params.put(KEY_ACCESS_TOKEN, mAccessToken.getToken());
        AsyncWeiboRunner.requestAsync(url, params, httpMethod, listener);
    }

    /**
     * Returns the text from AsyncWeiboRunner.request; when an argument check fails it logs and
     * returns the initial empty string instead.
     */
    protected String requestSync(String url, WeiboParameters params, String httpMethod) {
         String rlt = "";
        if (mAccessToken == null || TextUtils.isEmpty(url) || params == null
                || TextUtils.isEmpty(httpMethod)) {
            LogUtil.e(TAG, "Argument error!");
        } else {
            params.put(KEY_ACCESS_TOKEN, mAccessToken.getToken());
            rlt = AsyncWeiboRunner.request(url, params, httpMethod);
        }
        return rlt;
    }

    /**
     * Same checks and token insertion as requestAsync, but httpMethod is only checked for being
     * non-empty, because LamaRequestRunner always sends a GET.
     */
    protected void requestAsyncByTrust(String url, WeiboParameters params,
                                   String httpMethod, RequestListener listener) {
        if (mAccessToken == null || TextUtils.isEmpty(url) || params == null
                || TextUtils.isEmpty(httpMethod) || listener == null) {
            LogUtil.e(TAG, "Argument error!");
            return;
        }
        params.put(KEY_ACCESS_TOKEN, mAccessToken.getToken());
        // A fresh task is built for each call, since an AsyncTask instance can be executed only
        // once.
        new LamaRequestRunner(url, params, listener).execute();
    }

    /**
     * Holds either a result or an error, chosen by the constructor used; the other field stays
     * null, and onPostExecute relies on that to pick the callback.
     */
    private static class AsyncTaskResult {
        private Object result;
        private WeiboException error;

        public Object getResult() {
            return result;
        }

        public WeiboException getError() {
            return error;
        }

        public AsyncTaskResult(Object result) {
            this.result = result;
        }

        public AsyncTaskResult(WeiboException e) {
            this.error = e;
        }
    }

    private static class LamaRequestRunner extends AsyncTask<Void, Integer, AsyncTaskResult> {
        private final String mUrl;
        private final WeiboParameters mParams;
        private final RequestListener mListener;

        public LamaRequestRunner(String mUrl, WeiboParameters mParams, RequestListener mListener) {
            this.mUrl = mUrl;
            this.mParams = mParams;
            this.mListener = mListener;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected AsyncTaskResult doInBackground(Void... voids) {
            try {
                // A GET has no body, so all parameters, the token included, are encoded into the
                // query string after "?".
                final String url = mUrl + "?" + mParams.encodeUrl();
                final HttpGet get = new HttpGet(url);
                HttpResponse response = LamaHttpManager.execute(get);
                // The body is read before the status check, so a failed response still carries the
                // server's text inside the WeiboHttpException.
                String ret = AbsOpenAPI.readRsponse(response);
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                // Only 200 counts as success; a 201 or a 404, for example, becomes a
                // WeiboHttpException holding the body and that code.
                if (statusCode != 200) {
                    throw new WeiboHttpException(ret, statusCode);
                }
                return new AsyncTaskResult(ret);

            } catch (WeiboException e) {
                return new AsyncTaskResult(e);
            } catch (Exception e) {
                // Any other failure is wrapped, so the listener always receives a WeiboException.
                // This includes an unreachable host, or the null pointer hit when the response is
                // null and getStatusLine is called.
                return new AsyncTaskResult(new WeiboException(e));
            }
        }

        @Override
        protected void onPostExecute(AsyncTaskResult asyncTaskResult) {
            WeiboException e = asyncTaskResult.getError();
            if (e != null) {
                mListener.onWeiboException(e);
            } else {
                mListener.onComplete((String) asyncTaskResult.getResult());
            }
        }
    };

    /**
     * Returns null for a null response and turns a read IOException into a WeiboException; close
     * failures are only printed.
     */
    private static String readRsponse(HttpResponse response) throws WeiboException {
        if (response == null) {
            return null;
        }
        String ret = null;
        HttpEntity entity = response.getEntity();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream inputStream = null;
        GZIPInputStream ungzip = null;
        try {
            inputStream = entity.getContent();
            Header header = response.getFirstHeader("Content-Encoding");
            // The match is a case-insensitive substring test, so "GZIP" or "x-gzip" also switches
            // on decompression.
            if (null != header && header.getValue().toLowerCase().indexOf("gzip") > -1) {
                ungzip = new GZIPInputStream(inputStream);
                // The variable is reassigned so that both the read loop and the close in finally
                // act on the decompressing stream; closing the GZIPInputStream also closes the
                // stream it wraps.
                inputStream = ungzip;
            }
            int byteRead = -1;
            // Copies in 8 KiB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024 * 8];
            while ((byteRead = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, byteRead);
            }
            // Decodes the body as UTF-8 whatever charset the Content-Type header names.
            ret = new String(bos.toByteArray(), "UTF-8");
        } catch (IOException e) {
            throw new WeiboException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
