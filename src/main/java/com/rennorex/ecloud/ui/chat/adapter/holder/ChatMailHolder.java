/*
 * Binds a mail notice row in a chat and opens the mail when it is tapped. fill shows the chat date
 * only when one is present, parses the content as JSON for the title and sender, and installs a
 * click listener that fetches the JSON's url with a static OkHttpClient shared by every holder. A
 * successful response body is passed to ActivityToActivity.toBrowser with the row's context cast
 * to Activity. A network error or non-2xx status posts a short toast back to the main thread.
 */
package com.rennorex.ecloud.ui.chat.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.ecloud.R;
import com.rennorex.utils.ActivityToActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名称：邮件信息Holder
 **/
@NBSInstrumented
public class ChatMailHolder {
    private TextView mTvTitle;
    private TextView mTvSender;
    private TextView mTvTime;
    private View mLayout;
    /**
     * A single static client serves all instances, so rows reuse its connection pool and
     * dispatcher threads.
     */
    private static OkHttpClient mClient = new OkHttpClient();    //共享client
    public ChatMailHolder(View view){
        mTvTitle = view.findViewById(R.id.mail_title);
        mTvSender = view.findViewById(R.id.mail_sender);
        mTvTime=  view.findViewById(R.id.tvChatTime);
        mLayout = view.findViewById(R.id.layout_mail);
    }
    /**
     * Throws JSONException when the content is not a JSON object or lacks a title or from key,
     * while the url key is read only on click.
     */
    public void fill(final ChatContentModel contentModel) throws JSONException {
        if (TextUtils.isEmpty(contentModel.getChatdate())){
            mTvTime.setVisibility(View.GONE);
        }else {
            mTvTime.setText(contentModel.getChatdate());
            mTvTime.setVisibility(View.VISIBLE);
        }
        final JSONObject jsonObject = NBSJSONObjectInstrumentation.init(contentModel.getContent());
        mTvTitle.setText(jsonObject.getString("title"));
        mTvSender.setText(jsonObject.getString("from"));
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Request request;
                try {
                    request = new Request.Builder()   //首先根据 url 创建 Request 对象
                            .get()
                            .url(jsonObject.getString("url"))
                            .build();
                    // enqueue returns at once and runs the callbacks on OkHttp worker threads, so
                    // onClick ends without waiting for the network.
                    mClient.newCall(request).enqueue(new Callback() {     //异步任务，分发不会卡线程
                        @Override
                        public void onFailure(Call call, IOException e) {
                            //回调不在主线程，Toast 需切回主线程
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(v.getContext(), "邮箱跳转失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if(response.isSuccessful()){
                                ActivityToActivity.toBrowser((Activity) v.getContext(), response.body().string());
                            }else {
                                // A non-2xx status reuses the failure path, so the user sees the
                                // same toast as for a network error.
                                onFailure(call, new IOException());
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A missing url key is only logged, so no request is made and no toast is
                    // shown.
                    e.printStackTrace();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
