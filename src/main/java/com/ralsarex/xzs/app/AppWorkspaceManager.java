/*
 * Keeps one lazily created AppWorkspaceManager that owns a shared Volley RequestQueue and builds
 * folders on external storage for the current province. Requests get a tag as they are queued, so
 * cancelPendingRequests can later drop them by that tag. The province saved in the XZS_CONFIG
 * preferences names the workspace folder and also goes into the request origin string. The
 * returned folders therefore follow that preference whenever it changes. The image and cache
 * folder methods build on getWorkspace, and each step creates its directory if it is missing.
 */
package com.ralsarex.xzs.app;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.ralsarex.lib.util.LogUtils;
import com.ralsarex.xzs.utils.MoblieUtils;
import com.ralsarex.xzs.utils.SharedPreferencesUtils;

import java.io.File;

public class AppWorkspaceManager {

    /**
     * Default tag for requests queued without one, so cancelPendingRequests(TAG) also cancels
     * those requests.
     */
    public final String TAG = AppWorkspaceManager.class.getName();
    private static AppWorkspaceManager instance;
    /**
     * Created on first use by getRequestQueue and shared by every request queued through this
     * manager.
     */
    private RequestQueue mRequestQueue;

    public static AppWorkspaceManager getInstance() {
        if (instance == null) {
            instance = new AppWorkspaceManager();
        }
        return instance;
    }

    /**
     * A null or empty tag falls back to TAG, and the same choice is logged. The queue is created
     * here if no request has been queued before.
     */
    public <T> void addToRequestQueue(Context context, Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        VolleyLog.d("添加请求至: %s", TextUtils.isEmpty(tag) ? TAG : tag);
        VolleyLog.d("添加请求至队列: %s", req.getUrl());
        getRequestQueue(context).add(req);
    }


    /**
     * Does nothing before the queue exists, since no request can be pending then.
     */
    public void cancelPendingRequests(Object tag) {
        LogUtils.i("从队列里移除请求");
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * The queue is built from the context given on the first call only, and later contexts are
     * ignored.
     */
    public RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
        return mRequestQueue;
    }

    /**
     * Fills ORIGIN_FORMAT with the stored province and the app version code. For example, province
     * "X" and version code 12 give "pXa01v12".
     */
    public String getRequestParamOrigin(Context context) {
        SharedPreferencesUtils spUtils = new SharedPreferencesUtils(context, Const.XZS_CONFIG);
        String province = spUtils.getObject(Const.SP_KEY_PROVINCE, String.class);
        return String.format(Const.ORIGIN_FORMAT, province, MoblieUtils.getVersionCode(context));
    }

    /**
     * The upload file sits inside the image folder, so calling this also creates the workspace and
     * image directories.
     */
    public File getUploadImageOutputFile(Context context) {
        return new File(getWorkspaceImage(context), Const.UPLOAD_IMAGE_FILE);
    }

    /**
     * Resolves to <external storage>/xiaozhushou/<province>, so each stored province gets its own
     * folder.
     */
    public File getWorkspace(Context context) {
        SharedPreferencesUtils spUtils = new SharedPreferencesUtils(context, Const.XZS_CONFIG);
        String province = spUtils.getObject(Const.SP_KEY_PROVINCE, String.class);
        File file = Environment.getExternalStorageDirectory();
        File workspace = new File(file, Const.PATH_APP + File.separator + province);
        // Creates any missing parent directories too, so the caller can write into the folder
        // straight away.
        if (!workspace.exists()) {
            workspace.mkdirs();
        }

        return workspace;
    }


    /**
     * Image folder under the province workspace, created on demand after the workspace itself.
     */
    public File getWorkspaceImage(Context context) {
        File workspace = getWorkspace(context);
        File imageWorkspace = new File(workspace, Const.PATH_IMAGE);
        if (!imageWorkspace.exists()) {
            imageWorkspace.mkdirs();
        }
        return imageWorkspace;
    }

    /**
     * "Cache" folder under the image folder. Each call walks and creates the full chain workspace,
     * image, Cache.
     */
    public File getWorkspaceImageCache(Context context) {
        File workspaceImage = getWorkspaceImage(context);
        File imageWorkspace = new File(workspaceImage, "Cache");
        if (!imageWorkspace.exists()) {
            imageWorkspace.mkdirs();
        }
        return imageWorkspace;
    }
}
