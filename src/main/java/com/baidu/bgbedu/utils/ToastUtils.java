package com.baidu.bgbedu.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.bgbedu.R;

/**
 * Toast封装工具类
 */
public final class ToastUtils {

	/**
	 * 携带图标的toast
	 * 
	 * @param context
	 *            上下文
	 * @param icon
	 *            图标类型
	 * @param title
	 *            标题
	 * @param duration
	 *            显示时长
	 * @return 返回toast
	 */
	@SuppressLint("ShowToast")
	public static Toast makeIconToast(Context context, int icon, String title,
			int duration) {

		// With a null context, the layout is inflated through AppHelper. Toast.makeText below
		// then receives the context of the inflated view.
		View toastView = null;
		if (context != null) {
			LayoutInflater inflate = LayoutInflater.from(context);
			toastView = inflate.inflate(R.layout.toast_view, null);
		} else {
			toastView = AppHelper.inflateLayout(R.layout.toast_view);
		}
		TextView tv = (TextView) toastView.findViewById(R.id.toast_msg);
		ImageView iv = (ImageView) toastView.findViewById(R.id.toast_image);
		// makeText only builds the toast. Its view is replaced by toastView through setView, so
		// the title is shown by tv.
		Toast toast = Toast.makeText(context != null ? context
				: toastView.getContext(), title, duration);
		tv.setText(title);
		iv.setVisibility(View.VISIBLE);

		// Only the right and wrong icons center the toast. TOAST_ICON_NONE hides the image and
		// keeps the default position. Any other value shows the image with the layout's own
		// settings.
		if (TOAST_ICON_RIGHT == icon) {
			iv.setImageResource(R.drawable.toast_right);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else if (TOAST_ICON_WRONG == icon) {
			iv.setImageResource(R.drawable.toast_wrong);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else if (TOAST_ICON_NONE == icon) {
			iv.setVisibility(View.GONE);
		}
		toast.setView(toastView);
		return toast;
	}

	/**
	 * 普通toast,无短暂显示
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            内容
	 * @return 返回toast
	 */
	public static Toast makeToast(Context context, String msg) {
		// Duration 0 is the value of Toast.LENGTH_SHORT.
		return makeIconToast(context, TOAST_ICON_NONE, msg, 0);
	}

	/**
	 * 普通toast
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            内容
	 * @param duration
	 *            显示短暂时长
	 * @return 返回toast
	 */
	public static Toast makeToastWithDuration(Context context, String msg,
			int duration) {
		return makeIconToast(context, TOAST_ICON_NONE, msg, duration);
	}

	/**
	 * 宝典模式弹窗样式toast，无短暂显示
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @return 返回toast
	 */
	public static Toast makeTitledToast(Context context, String title,
			String content) {
		// Duration 0 is the value of Toast.LENGTH_SHORT.
		return makeTitledToastWithDuration(context, title, content, 0);
	}

	/**
	 * 宝典模式弹窗样式toast,带显示短暂时长
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param duration
	 *            显示短暂时长
	 * @return 返回toast
	 */
	public static Toast makeTitledToastWithDuration(Context context,
			String title, String content, int duration) {

		// There is no AppHelper fallback here, so context is used as given.
		LayoutInflater inflate = LayoutInflater.from(context);
		View toastView = inflate.inflate(R.layout.toast_baodian, null);
		TextView tv_title = (TextView) toastView.findViewById(R.id.tb_title);
		TextView tv_content = (TextView) toastView.findViewById(R.id.tb_content);
		// The text passed in is empty because the custom view carries both title and content.
		Toast toast = Toast.makeText(context, "", duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		tv_title.setText(title);
		tv_content.setText(content);
		toast.setView(toastView);
		return toast;
	}

	/**
	 * 错误信息toast,无短暂显示
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            内容
	 * @return 返回toast
	 */
	public static Toast makeErrorToast(Context context, String msg) {
		return makeIconToast(context, TOAST_ICON_WRONG, msg, 0);
	}

	/**
	 * 
	 * 错误信息toast
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            内容
	 * @param duration
	 *            显示短暂时长
	 * @return 返回toast
	 * 
	 */
	public static Toast makeErrorToastWithDuration(Context context, String msg,
			int duration) {
		return makeIconToast(context, TOAST_ICON_WRONG, msg, duration);
	}

	/**
	 * toast类型常量
	 */
	public static final int TOAST_ICON_NONE = 2;// 无图标toast
	public static final int TOAST_ICON_RIGHT = 0;// 正确图标toast
	public static final int TOAST_ICON_WRONG = 1;// 错误图标toast

}
