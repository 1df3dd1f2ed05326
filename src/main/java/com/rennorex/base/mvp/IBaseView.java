/*
 * View side of the MVP contract: showing and hiding loading, tagged empty and error results, and a
 * Context.
 */
package com.rennorex.base.mvp;

import android.content.Context;

public interface IBaseView {
	
	/** 显示loading */
	void showLoading();
	
	/** 隐藏loading */
	void dismissLoading();

	/** 返回数据为空 */
	void onEmpty(Object tag);

	/** 请求返回错误 */
	void onError(Object tag, String msg);
	
	Context getContext();
}
