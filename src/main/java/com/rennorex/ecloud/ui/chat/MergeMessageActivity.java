/*
 * Shows the messages inside a merged-forward record. initView reads the title and token from the
 * intent, sets up the RecyclerView with MergeMessageAdapter, and then calls presenter.start.
 * getToken exposes the token to the presenter, and refreshPage receives the loaded body and fills
 * the shared data list. Taps are dispatched by message type: media and files download through the
 * presenter, while locations and links open other screens. A nested merged record opens another
 * instance of this activity with its own title and token.
 */
package com.rennorex.ecloud.ui.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.rennorex.base.BaseMVPActivity;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.MergeMessageAdapter;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgBody;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgContent;
import com.rennorex.ecloud.ui.chat.location.LocationResultActivity;
import com.rennorex.ecloud.ui.chat.mvp.MergeMessagePresenter;
import com.rennorex.ecloud.ui.chat.mvp.contract.MergeMessageContract;
import com.rennorex.ecloud.ui.todo.TodoActivity;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MergeMessageActivity extends BaseMVPActivity<MergeMessagePresenter> implements MergeMessageContract.View {

    private String titleText;
    private String mergeMsgToken;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    private List<MergeMsgContent> data = new ArrayList<>();
    private MergeMessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forward_detail;
    }

    @Override
    protected MergeMessagePresenter createPresenter() {
        return new MergeMessagePresenter();
    }

    @Override
    protected void initView() {
        // The intent title may be absent; refreshPage then falls back to the body's title.
        titleText = getIntent().getStringExtra("merge_msg_title");
        setTopTitle(titleText);
        mergeMsgToken = getIntent().getStringExtra("merge_msg_token");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MergeMessageAdapter(context, data, R.layout.item_of_merge_msg, (item, position) -> {
            // "text" and any type not listed here do nothing on tap.
            switch (item.getMsgType()) {
                case "image":
                case "video":
                case "file":
                    presenter.downloadFile(item);
                    break;
                case "location":
                    // Latitude, longitude and address are read as strings from the JSON held in
                    // the item's msg.
                    LocationResultActivity.actionStart(context, JsonUtils.jsonToString(item.getMsg(), "latitude")
                            , JsonUtils.jsonToString(item.getMsg(), "longitude")
                            , JsonUtils.jsonToString(item.getMsg(), "address"));
                    break;
                case "mergeMsg":
                    // A nested merged record opens a new instance of this activity on top, so each
                    // level of nesting stacks another screen.
                    Intent intent = new Intent(context, MergeMessageActivity.class);
                    intent.putExtra("merge_msg_title", JsonUtils.jsonToString(item.getMsg(), "title"));
                    intent.putExtra("merge_msg_token", JsonUtils.jsonToString(item.getMsg(), "token"));
                    startActivity(intent);
                    break;
                case "linkMsg":
                    if (JsonUtils.jsonToInt(item.getMsg(),"jumpType")==1){
                        ActivityToActivity.toActivity(this, TodoActivity.class);
                    }else {
                        ActivityToActivity.toBrowser(this, JsonUtils.jsonToString(item.getMsg(), "url"), getCookie());
                    }
                    break;
                case "text":
                    break;
            }
        });
        // An inline image tapped in a text row becomes a synthetic "image" item whose msg is JSON
        // {"url": tag}. It then uses the same download path as image rows. A null tag becomes the
        // string "null".
        adapter.setOnTextImageClickListener(view -> {
            MergeMsgContent mergeMsgContent = new MergeMsgContent();
            mergeMsgContent.setMsgType("image");
            Map<String, String> map = new HashMap<>();
            map.put("url", String.valueOf(view.getTag()));
            mergeMsgContent.setMsg(new Gson().toJson(map));
            presenter.downloadFile(mergeMsgContent);
        });
        recyclerView.setAdapter(adapter);
        presenter.start();
    }

    @Override
    public String getToken() {
        return mergeMsgToken;
    }

    @Override
    public void refreshPage(MergeMsgBody body) {
        // A title from the intent takes priority over the body's title.
        if (!ValidUtils.isValid(titleText)) {
            setTopTitle(body.getTitle());
        }
        // The list is refilled in place because the adapter holds this same list.
        data.clear();
        data.addAll(body.getMsg());
        adapter.notifyDataSetChanged();
    }

}
