// Stand-in for the share library: a chooser for the WeChat channels in `channel` (bit 1 = chat,
// bit 2 = moments) that hands the web page share on to the served WeChat SDK
// (com.tencent.mm.opensdk), with the app id from the app's string resource "weixin_app_id" and
// the image at imgUrl (or the app icon) as thumbnail. Without WeChat, or when WeChat refuses the
// request, it toasts and returns. No result is sent back (requestCode is not used).
package com.xyzlf.share.library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xyzlf.share.library.bean.ShareEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShareUtil {

    private static final int CHANNEL_WEIXIN_FRIEND = 1;
    private static final int CHANNEL_WEIXIN_CIRCLE = 2;
    private static final int THUMB_SIZE = 120;

    private ShareUtil() {
    }

    /** May be called from any thread. */
    public static void showShareDialog(final Activity activity, final int channel, final ShareEntity entity, int requestCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || entity == null) {
                    return;
                }
                final List<Integer> scenes = new ArrayList<>();
                List<String> labels = new ArrayList<>();
                // Only bits 1 and 2 count here; the share library also offers other channels, such
                // as QQ and Weibo.
                if ((channel & CHANNEL_WEIXIN_FRIEND) != 0) {
                    scenes.add(SendMessageToWX.Req.WXSceneSession);
                    labels.add("微信好友");
                }
                if ((channel & CHANNEL_WEIXIN_CIRCLE) != 0) {
                    scenes.add(SendMessageToWX.Req.WXSceneTimeline);
                    labels.add("微信朋友圈");
                }
                if (scenes.isEmpty()) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle("分享到")
                        .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                share(activity, entity, scenes.get(which));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    private static void share(final Activity activity, final ShareEntity entity, final int scene) {
        int appIdRes = activity.getResources().getIdentifier("weixin_app_id", "string", activity.getPackageName());
        String appId = appIdRes != 0 ? activity.getString(appIdRes) : "";
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumb = loadThumb(activity, entity.getImgUrl());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WXWebpageObject page = new WXWebpageObject();
                        page.webpageUrl = entity.getUrl();
                        WXMediaMessage message = new WXMediaMessage(page);
                        message.title = entity.getTitle();
                        message.description = entity.getContent();
                        if (thumb != null) {
                            message.setThumbImage(thumb);
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "webpage" + System.currentTimeMillis();
                        req.message = message;
                        req.scene = scene;
                        if (!api.sendReq(req)) {
                            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /** The image at imgUrl, or the app icon when it can't be had. Runs off the main thread. */
    private static Bitmap loadThumb(Activity activity, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            try {
                return Glide.with(activity.getApplicationContext()).asBitmap().load(imgUrl)
                        .submit(THUMB_SIZE, THUMB_SIZE).get(15, TimeUnit.SECONDS);
            } catch (Exception e) {
                // falls back to the app icon
            }
        }
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), activity.getApplicationInfo().icon);
        return icon == null ? null : Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true);
    }
}
