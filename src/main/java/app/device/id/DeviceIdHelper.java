/*
 * Reads device identifiers through HeliosManager, and reads gaid through IdentifierProvider. Every
 * getter catches any Throwable and returns "" rather than null or an empty value. For aid, gaid
 * and oid, an empty value also starts an asynchronous request whose callbacks do nothing. The
 * current call therefore still returns "", and the fetched value is never handed back from here.
 */
package app.device.id;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.helios.HeliosManager;
import com.baidu.helios.OnGetIdResultCallback;

import elvimex.IdentifierProvider;

public class DeviceIdHelper {

    /**
     * Returns the aid if it is non-empty. An empty aid fires requestAid as a side effect and still
     * yields "".
     */
    public static String getAid(Context context) {
        String aid = "";
        try {
            aid = HeliosManager.getInstance(context).getAid();
            if (TextUtils.isEmpty(aid)) {
                HeliosManager.getInstance(context).requestAid(new OnGetIdResultCallback<String>() {

                    @Override
                    public void onResult(String s) {

                    }

                    @Override
                    public void onFail(Throwable throwable) {

                    }
                });
            }
        } catch (Throwable e) {

        }

        if (!TextUtils.isEmpty(aid)) {
            return aid;
        }

        return "";
    }

    public static String getGaid(Context context) {
        String gaid = "";
        try {
            // The gaid is read from IdentifierProvider, but the fallback request on an empty value
            // goes through HeliosManager.requestGaid.
            gaid = IdentifierProvider.getInstance().getGaid();
            if (TextUtils.isEmpty(gaid)) {
                HeliosManager.getInstance(context).requestGaid(new OnGetIdResultCallback<String>() {

                    @Override
                    public void onResult(String s) {

                    }

                    @Override
                    public void onFail(Throwable throwable) {

                    }
                });
            }
        } catch (Throwable e) {

        }

        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        }
        return "";
    }

    public static String getIid(Context context) {
        String iid = "";
        try {
            // The iid is read once, with no fallback request. An exception or an empty value gives
            // "".
            iid = HeliosManager.getInstance(context).getIid();
        } catch (Throwable t) {

        }
        return TextUtils.isEmpty(iid) ? "" : iid;
    }

    public static String getOid(Context context) {
        String oid = "";
        try {
            // Uses the last cached oid rather than a fresh read. An empty cache triggers
            // requestOid, and this call still returns "".
            oid = HeliosManager.getInstance(context).getLastCachedOid();
            if (TextUtils.isEmpty(oid)) {
                HeliosManager.getInstance(context).requestOid(new OnGetIdResultCallback<String>() {

                    @Override
                    public void onResult(String s) {

                    }

                    @Override
                    public void onFail(Throwable throwable) {

                    }
                });
            }
        } catch (Throwable e) {

        }
        return TextUtils.isEmpty(oid) ? "" : oid;
    }

    public static String getSsaid(Context context) {
        String ssaid = "";
        try {
            // Like getIid, this makes a single read with no request, and any Throwable or empty
            // value gives "".
            ssaid = HeliosManager.getInstance(context).getSsaid();
        } catch (Throwable t) {

        }
        return TextUtils.isEmpty(ssaid) ? "" : ssaid;
    }
}
