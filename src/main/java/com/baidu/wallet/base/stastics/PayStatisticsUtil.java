/*
 * Static facade over StatService for wallet code. Most event and page methods drop calls with a
 * null context, and event methods also drop an empty event id. Null labels become empty strings,
 * and any exception from StatService is swallowed. The class also builds group strings stamped
 * with the current time, converts delimited strings to JSON array text, and stores order ids
 * through BasicStoreTools. initMTJForOnce sets the app user agent on the first call that has a
 * context.
 */
package com.baidu.wallet.base.stastics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.core.utils.PhoneUtils;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;

public final class PayStatisticsUtil {
    /**
     * Set before setAppUa runs, so a call that throws is not retried.
     */
    private static boolean initialized;
    public static boolean fromGroup = false;

    private PayStatisticsUtil() {
    }

    /**
     * Appends each argument followed by an underscore, with empty or null arguments adding only
     * the underscore, then appends the timestamp. For example, ("a", null, "b") gives a__b_
     * followed by yyyyMMddHHmmss. A null array returns an empty string with no timestamp.
     */
    public static final String getGroupStr(String... args) {
        if (args == null)
            return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (!TextUtils.isEmpty(args[i]))
                sb.append(args[i]);
            else
                sb.append("");
            sb.append("_");
        }
        sb.append(getTime());
        return sb.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTime() {
        Date dt = new Date();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return sDateFormat.format(dt);
    }

    public static void initMTJForOnce(Context context) {
        try {
            if (context != null && !initialized) {
                initialized = true;
                StatService.setAppUa(context, PhoneUtils.getUA(context));
            }
        } catch (Exception e) {
        }
    }

    public static void onEvent(Context context, String id) {
        onEvent(context, id, "");
    }

    public static void onEvent(Context context, String id, String label) {
        if (context == null || TextUtils.isEmpty(id))
            return;
        try {
            StatService.onEvent(context, id, label == null ? "" : label);
        } catch (Exception ex) {
        }
    }

    public static void onEvent(Context context, String id, String label,
            String msg) {
        if (context == null || TextUtils.isEmpty(id))
            return;
        try {
            StatService.onEvent(context, id, label == null ? "" : label, msg);
        } catch (Exception ex) {
        }
    }

    /**
     * This overload skips the context, id and label checks. msg must be non-null and hold only
     * strings, because each element is cast to String outside the try block.
     */
    public static void onEvent(Context context, String id, String label,
            Collection msg) {
    	JSONArray array = new JSONArray();
    	Iterator iterator = msg.iterator();
    	while (iterator.hasNext()) {
    		String tmpString = (String) iterator.next();
    		array.put(tmpString);
    	}
    	
        try {
        	String msgStr = array.toString();
            // label is passed through unchanged here, including null.
            StatService.onEvent(context, id, label, msgStr);
        } catch (Exception ex) {
        }
    }
    
    public static void onEventEnd(Context context, String id,
                                        String label, String acc) {
        if (context == null || TextUtils.isEmpty(id))
            return;
        try {
            StatService.onEventEnd(context, id, label == null ? "" : label, acc);
        } catch (Exception ex) {
        }
    }

    public static void onEventStart(Context context, String id,
                                          String label) {
        if (context == null || TextUtils.isEmpty(id))
            return;
        try {
            StatService.onEventStart(context, id, label == null ? "" : label);
        } catch (Exception ex) {
        }
    }

    public static void onPageEnd(Context context, String page) {
        if (context == null)
            return;
        try {
            StatService.onPageEnd(context, page);
        } catch (Exception ex) {
        }
    }

    public static void onPageStart(Context context, String page) {
        if (context == null)
            return;
        try {
            StatService.onPageStart(context, page);
        } catch (Exception ex) {
        }
    }

    /**
     * The external order id and the internal id (setIterOrder) are stored separately through
     * BasicStoreTools.
     */
    public static void setExtOrder(Context context, String orderid) {
        BasicStoreTools.getInstance().setOrderID(context, orderid);
    }

    public static void setIterOrder(Context context, String iterid) {
        BasicStoreTools.getInstance().setInternalID(context, iterid);
    }

    /**
     * Splits origstr by the regular expression splitstr and returns the pieces as JSON array text;
     * for example, (",", "a,b") gives ["a","b"]. String.split drops trailing empty pieces, so
     * "a,b," also gives two items, and ",," gives no pieces and returns an empty string. Null or
     * empty inputs also return an empty string.
     */
    public static String transToJsonArrayString(String splitstr, String origstr){
    	String result = "";
    	
    	if (origstr == null || origstr.length() == 0 || splitstr == null || splitstr.length() == 0)
    		return result;
    	
        String[] results = origstr.split(splitstr);

        if (results.length > 0){
        	JSONArray array = new JSONArray();
    		for (int i=0; i<results.length; i++){
    			String tmpString = results[i];
    			array.put(tmpString);
    		}
    		result = array.toString();
        }
    	
    	return result;
    }
}
