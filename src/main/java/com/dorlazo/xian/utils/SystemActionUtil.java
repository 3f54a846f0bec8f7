/*
 * Wraps common system actions (clipboard, contacts, dialer, mail, maps, browser, location
 * settings, image picking and sharing) in static helpers that each build one implicit or explicit
 * Intent, or query one system service. Most launch helpers start the Intent inside a try block,
 * swallow any exception and report success as a boolean, so callers check the return value rather
 * than catching ActivityNotFoundException themselves. The helpers share no state, need no call
 * order, and only use the Context or Activity passed in. The location helpers pair up:
 * isLocationEnable checks the setting, and startLocationService or openLocationSet sends the user
 * to change it.
 */
package com.dorlazo.xian.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.xian.MyApplication;

import java.util.Locale;

/**
 * 系统相关操作
 */
public class SystemActionUtil {

    private static final String TAG = SystemActionUtil.class.getSimpleName();

    /**
     * Asks PackageManager whether this app's own package holds WRITE_EXTERNAL_STORAGE. It returns
     * false only when the check does not report PERMISSION_GRANTED.
     */
    public static boolean isExistPermissionByWrite(Context context) {
        boolean result = true;
        PackageManager pm = context.getPackageManager();  
        String packageName = context.getPackageName();
        boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName));  
        if(!permission){
        	result = false;
        }
        return result;
    }

    @SuppressLint("NewApi")
    public static boolean copyClipboard(Context context, String text) {
        boolean result = false;
        try{
            // 得到剪贴板管理器
            if(DeviceUtil.hasHoneycomb()){
                android.content.ClipboardManager c = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                c.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
            }else{
                android.text.ClipboardManager c = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                c.setText(text);
            }
            result = true;
        }catch(Exception e){
        }

        return result;
    }

    /**
     * 调用系统联系人更新页面
     * @param context
     * @param phoneNum
     * @return
     */
    public static boolean openContactSaveExist(Context context, String phoneNum){
        boolean result = false;
        try{
            // Creates a new Intent to insert or edit a contact
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            // Sets the MIME type to match the Contacts Provider
            intent.setType("vnd.android.cursor.item/person");
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
            // Each setType replaces the previous one, so the intent carries only
            // RawContacts.CONTENT_ITEM_TYPE.
            intent.setType(android.provider.ContactsContract.RawContacts.CONTENT_ITEM_TYPE);

            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNum);
            // The number is always tagged as a work phone.
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
            context.startActivity(intent);
            result = true;
        }catch(Exception e){
        }
        return result;
    }

    /**
     * 调用系统联系人保存页面
     * @param context
     * @param phoneNum
     * @return
     */
    public static boolean openContactInsert(Context context, String phoneNum){
        boolean result = false;
        try{
            // Creates a new Intent to insert a contact
            Intent intent = new Intent(Intent.ACTION_INSERT);
            // Sets the MIME type to match the Contacts Provider
            intent.setType("vnd.android.cursor.dir/person");
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            // As above, only this last setType takes effect, so the intent carries
            // RawContacts.CONTENT_TYPE.
            intent.setType(android.provider.ContactsContract.RawContacts.CONTENT_TYPE);

                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNum);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);

            context.startActivity(intent);
            result = true;
        }catch(Exception e){
        }
        return result;
    }

    /**
     * 调用系统拨号界面
     *
     * @param context
     * @param phoneNum
     */
    public static boolean openCallPhone(Context context, String phoneNum){
        boolean result = false;
        try{
            Uri uri = Uri.parse("tel:" + phoneNum);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context such as the
            // application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            result = true;
        }catch(Exception e){
        }

        return result;
    }

    /**
     * 调用系统邮件发送
     *
     * @param context
     */
    public static boolean openMailToSend(final Context context, String mail){
        boolean result = true;


        try{
            String[] email = {mail};
            Intent MymailIntent = new Intent(Intent.ACTION_SEND);
            MymailIntent.setType("message/rfc822");
            // EXTRA_EMAIL expects a String array, so the single address is wrapped in a
            // one-element array.
            MymailIntent.putExtra(Intent.EXTRA_EMAIL, email);
            context.startActivity(MymailIntent);
        }catch(Exception e){
            result = false;
        }
        return result;
    }

    /***
     * 调用本地地图打开
     ***/
    public static boolean openLocalMap(Context context, double latitude, double longitude, String name ){
        boolean result = true;
        try{
            // The hl parameter joins language and country, for example "zh_CN" for a Chinese
            // locale in China. The query carries the coordinates followed by the name in
            // parentheses.
            String mapUri = "https://maps.google.com/maps?hl=" + Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry()
                            + "&mrt=loc&q="+latitude+','+longitude+"("+name+")";

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(mapUri));
            intent.addFlags(0);
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            context.startActivity(intent);

        }catch(Exception e1){
            // Fall back to a generic geo: URI
            try{

                // Example: latitude 34.26, longitude 108.94 and name "X" give
                // "geo:34.26,108.94?q=X". With an empty name the ?q part is left off.
                String s = "geo:"+latitude+","+longitude;

                if(!TextUtils.isEmpty(name)){
                    s += "?q="+name;
                }

                Uri uri=Uri.parse(s);

                Intent it = new Intent(Intent.ACTION_VIEW,uri);

                context.startActivity(it);
            }catch(Exception e){
                result = false;
            }

        }
        return result;
    }


    /**
     * 调用系统浏览器
     * @param context
     * @param url
     * @return
     */
    public static boolean openBrowser(Context context, String url){
        boolean result = false;

        // A null context or an empty URL returns false without trying to start anything.
        if(context != null && !TextUtils.isEmpty(url)){
            try{
                Uri uri=Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW,uri);
                // Only the application Context needs NEW_TASK; an Activity context can start the
                // browser in its own task.
                if(context instanceof MyApplication) {
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(it);
                result = true;
            }catch(Exception e){
            }
        }

        return result;
    }

    /**
     * Opens the location-source settings screen. It adds no NEW_TASK flag, so the caller should
     * pass an Activity context.
     */
    public static boolean openLocationSet(Context context){
        boolean result = false;
        try{
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
            result = true;
        }catch(Exception e){
        }
        return result;
    }

    /**
     * 弹出选图片框
     * @param act
     * @param requestCode 返回的requestCode
     */
    public static void startSelectImages(Activity act, int requestCode){
        try {

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/jpeg");
            // If no handler accepts GET_CONTENT for JPEG, the exception sends control to an
            // ACTION_PICK intent on the image directory type. Only a failure of that second
            // attempt is printed.
            act.startActivityForResult(intent, requestCode);

        } catch (Exception e) {
            try{

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("vnd.android.cursor.dir/image");
                act.startActivityForResult(intent, requestCode);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Returns true unless location is found to be off. A missing setting counts as off.
     */
    public static boolean isLocationEnable(Context context) {
        boolean result = true;

        // From KitKat on, LOCATION_MODE is read; LOCATION_MODE_OFF or a SettingNotFoundException
        // gives false. Earlier versions read the comma-separated allowed-providers string, where
        // an empty or null value means no provider is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                if(locationMode == Settings.Secure.LOCATION_MODE_OFF){
                    result = false;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(locationProviders)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Starts the location settings for a result, so the caller can run isLocationEnable again in
     * onActivityResult under requestCode.
     */
    public static void startLocationService(Activity activity, int requestCode) {
        Intent locationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(locationIntent, requestCode);
    }

    public static void startShare(Context context,String content){
        startShare(context, null, content);
    }

    /**
     * Sends plain text through a system chooser titled "分享到". The subject extra is added only when
     * title is non-empty, and NEW_TASK is set on the chooser so a non-Activity Context works.
     */
    public static void startShare(Context context,String title,String content){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, content);
        Intent chooser = Intent.createChooser(intent, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
