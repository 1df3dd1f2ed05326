/*
 * Turns numeric result codes into user feedback: toasts, an alert, a flag in preferences, or a new
 * login task. handleDBErrorCode covers database results and handleErrorCode covers general
 * results. The two BBS handlers first try their own 7103xx codes and pass anything else down to
 * handleErrorCode, so each call shows at most one prompt. mergeDBError and mergeNetError collapse
 * raw codes into fewer values and return them without showing anything.
 */
package com.sellelor.calendarsdk.common;

import android.content.Context;
import android.content.DialogInterface;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.http.UserMgr;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.PreferenceMgr;
import com.sellelor.calendarsdk.util.PromptUtil;

public class ErrorHandler {
	private static final String TAG = ErrorHandler.class.getSimpleName();

	public static void handleDBErrorCode(Context context, int resultCode) {
		switch (resultCode) {
		// Code 153 both persists check_user_database = true and shows a non-cancelable-flagged
		// alert whose two button listeners do nothing; no toast follows.
		case 153: { // 数据库访问异常，需要检查数据库
			LogUtil.w(TAG, "database need check!!!");
			PreferenceMgr.getInstance(context).setBooleanConfigValue(
					"check_user_database", true);
			PromptUtil.showAlertMessage(context.getString(R.string.common_prompt_dialog_title), context
					.getString(R.string.common_db_access_error), context,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}, false);
			break;
		}

		case 151: { // 磁盘空间不足
			String message = context.getString(R.string.common_disk_full_msg);
			PromptUtil.showToastMessage(context, message, true);
			break;
		}
		// 158 is silent here, while handleErrorCode shows a toast for the same value.
		case 158: // 不提示
			break;

		// Every unlisted code is logged and gets the generic operation-error toast, including the
		// 156 that mergeDBError produces.
		default:
			LogUtil.w(TAG, "db operate error, errorCode = %d", resultCode);
			PromptUtil.showToastMessage(context,
					context.getString(R.string.common_db_operate_error), true);
			break;
		}
	}

    /**
	 * handle the non 200 error normal operations
	 * 
	 * @param context
	 * @param resultCode
	 * @param onDismissListener
	 */
	public static void handleErrorCode(Context context, int resultCode,
			DialogInterface.OnDismissListener onDismissListener) {
		String prompt = null;

		switch (resultCode) {
		case 10101: {
			// user info error, will logout user
			LogUtil.i(TAG, "mergeNetError->errorCode = %d, will logout", resultCode);
            // Uses the application context rather than the one passed in. prompt stays null, so
            // 10101 shows no toast.
            UserMgr.getInstance().executeLoginTask(MyApplication.getInstance().getContext());
			break;
		}

		// -1, 173 and the default branch all show the same server-error text; only the default
		// also logs the code.
		case -1:
			prompt = context.getString(R.string.common_server_errorresponse_msg);
			break;
		case 170:
			prompt = context.getString(R.string.common_nonetwork_msg);
			break;
		case 171:
		case 178:
			prompt = context.getString(R.string.common_network_error_msg);
			break;
		case 158:
			prompt = context.getString(R.string.common_load_empty_msg);
			break;
		case 173:
			prompt = context.getString(R.string.common_server_errorresponse_msg);
			break;
		default:
			LogUtil.w(TAG, "unknown resultCode = %d", resultCode);
			prompt = context.getString(R.string.common_server_errorresponse_msg);
			break;
		}

		if (null != prompt) {
			PromptUtil.showToastMessage(context, prompt, true);
		}
	}

	/**
	 * Only 710307 and 710304 get their own text. For every other code, prompt stays null here and
	 * handleErrorCode shows its own toast, so the final toast never doubles up.
	 */
	public static void handleBBSMsgErrorCode(Context context, int resultCode,
											 DialogInterface.OnDismissListener onDismissListener){
		String prompt = null;

		switch (resultCode) {
			case 710307:
				prompt = context.getString(R.string.uc_bbs_msg_deleted_failed_alert);
				break;
			case 710304:
				prompt = context.getString(R.string.uc_bbs_msg_not_exist_or_deleted_alert);
				break;
			default:
				handleErrorCode(context, resultCode, onDismissListener);
				break;
		}

		if (null != prompt) {
			PromptUtil.showToastMessage(context, prompt, true);
		}
	}

	/**
	 * Each code from 710311 through 710331 maps to its own string. Codes outside that range go to
	 * handleErrorCode, as in handleBBSMsgErrorCode.
	 */
	public static void handleBBSTaskErrorCode(Context context, int resultCode,
											  DialogInterface.OnDismissListener onDismissListener){
		String prompt = null;

		switch (resultCode) {
			case 710311:
				prompt = context.getString(R.string.uc_bbs_task_expired);
				break;
			case 710312:
				prompt = context.getString(R.string.uc_bbs_task_closed);
				break;
			case 710313:
				prompt = context.getString(R.string.uc_bbs_task_not_exist);
				break;
			case 710314:
				prompt = context.getString(R.string.uc_bbs_task_feed_failed);
				break;
			case 710315:
				prompt = context.getString(R.string.uc_bbs_task_feed_repeat);
				break;
			case 710316:
				prompt = context.getString(R.string.uc_bbs_task_feed_not_exist);
				break;
			case 710317:
				prompt = context.getString(R.string.uc_bbs_task_feed_handled);
				break;
			case 710318:
				prompt = context.getString(R.string.uc_bbs_task_audit_status);
				break;
			case 710319:
				prompt = context.getString(R.string.uc_bbs_task_close_failed);
				break;

			case 710320:
				prompt = context.getString(R.string.uc_bbs_task_feed_not_exist_cannot_edit);
				break;
			case 710321:
				prompt = context.getString(R.string.uc_bbs_task_feed_cannot_edit);
				break;
			case 710322:
				prompt = context.getString(R.string.uc_bbs_task_subtask_not_exist);
				break;
			case 710323:
				prompt = context.getString(R.string.uc_bbs_task_submmit_failed);
				break;
			case 710324:
				prompt = context.getString(R.string.uc_bbs_task_num_incorrect);
				break;
			case 710325:
				prompt = context.getString(R.string.uc_bbs_task_txt_num);
				break;
			case 710326:
				prompt = context.getString(R.string.uc_bbs_task_subtask_save_failed);
				break;
			case 710327:
				prompt = context.getString(R.string.uc_bbs_task_is_sbummited);
				break;
			case 710328:
				prompt = context.getString(R.string.uc_bbs_task_is_audited);
				break;
			case 710329:
				prompt = context.getString(R.string.uc_bbs_task_no_data);
				break;
			case 710330:
				prompt = context.getString(R.string.uc_bbs_task_incorrect_data);
				break;
			case 710331:
				prompt = context.getString(R.string.uc_bbs_task_no_img_desc);
				break;
			default:
				handleErrorCode(context, resultCode, onDismissListener);
				break;
		}

		if (null != prompt) {
			PromptUtil.showToastMessage(context, prompt, true);
		}
	}

    // 合并数据库错误码
    public static int mergeDBError(int errorCode) {
        // Folds 150, 152 and 154 to 157 into 156; for example, mergeDBError(152) returns 156.
        // Codes 151, 153 and 158 pass through unchanged, so handleDBErrorCode can still tell them
        // apart.
        switch (errorCode) {
            case 150:
            case 152:
            case 154:
            case 155:
            case 156:
            case 157:
                errorCode = 156;
                break;

            default:
                break;
        }
        return errorCode;
    }
    // 合并网络错误码：除保留的错误码外统一为173
    public static int mergeNetError(int errorCode) {
        // Only 0, 170, 1010, 10101, 10362 and 10387 survive. Every other code becomes
        // 173.
        switch (errorCode) {
        case 0:
        case 170:
        case 10101:
        case 1010:
        case 10362:
        case 10387:
            break;

        // For example, mergeNetError(404) and mergeNetError(-1) both return 173, which
        // handleErrorCode shows as the server-error text. The kept codes 1010, 10362 and 10387
        // have no case in handleErrorCode and land in its default branch.
        default:
            errorCode = 173;
            break;
        }
        return errorCode;
    }
}
