/*
 * Base class for modules. It keeps a thread-safe map from each presenter to its listener, runs
 * callables on the Bolts background executor, and offers helpers for an error message and for
 * reading one string field from a JSON reply. Presenters register with addListener and leave with
 * unListener, and onDestory empties the whole map.
 */
package com.dorlazo.module.module;

import android.text.TextUtils;

import bolts.Task;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.R;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.task.AsyncResultCallable;
import com.dorlazo.module.task.ModuleCallable;
import com.dorlazo.module.utils.DeviceUtil;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModule<T extends BaseModuleListener> {

    /**
     * Paging starts at 1, not 0.
     */
    public final static int PAGE_START_DEFAULT = 1;//默认起始页 1
    public final static int LIST_PAGESIZE = 10;//分页条数限制
    public final static int DETAIL_PAGE_LIST = 20;
    private final String TAG = BaseModule.class.getSimpleName();
    /**
     * Keyed by presenter, so each presenter holds at most one listener, and adding again replaces
     * the old one. ConcurrentHashMap rejects null keys and values, which is why addListener checks
     * both.
     */
    private Map<BasePresenter, T> listenerMap;

    public BaseModule() {
        listenerMap = new ConcurrentHashMap<>();
    }

    public void addListener(BasePresenter object, T listener) {
        if (object != null && listener != null) {
            listenerMap.put(object, listener);
        }
    }

    public void unListener(BasePresenter object) {
        if (listenerMap != null && object != null) {
            listenerMap.remove(object);
        }
    }

    public Collection<T> getAllListener() {
        // Returns a live view of the map, not a copy, so it reflects later adds and removals.
        return listenerMap.values();
    }

    public void onDestory() {
        if (listenerMap != null) {
            listenerMap.clear();
        }
    }

    public boolean hasCallbackListenter() {
        return !listenerMap.isEmpty();
    }

    protected void callInBackground(final ModuleCallable callable) {
        // Both overloads drop the returned Task, so results and failures are seen only through the
        // callable itself.
        Task.callInBackground(callable);
    }

    protected void callInBackground(final AsyncResultCallable callable) {
        Task.callInBackground(callable);
    }

    /**
     * 根据网络情况获取错误提示
     * **/
    protected String getErrorTip() {
        // Online picks msg_err_arg and offline picks msg_error_server; both are read through the
        // context held by MainModule.
        return DeviceUtil.isNetworkOnline() ? MainModule.getInstance().getContext().getString(R.string.msg_err_arg) : MainModule.getInstance().getContext().getString(R.string.msg_error_server);
    }

    /**
     * 以类的简单名为键，从 json 中取出对应字段的字符串；解析失败或内容为空时返回空串
     *
     * @param content
     * @param clazz
     * @return
     */
    public String getModelResult(String content, Class clazz) {
        String json = "";
        if (!TextUtils.isEmpty(content)) {

            try {
                JSONObject object = new JSONObject(content);
                // Example: content {"AreaApi":"x"} with clazz AreaApi gives "x". A missing key
                // throws JSONException, which is logged, and the empty string is returned.
                json = object.getString(clazz.getSimpleName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
