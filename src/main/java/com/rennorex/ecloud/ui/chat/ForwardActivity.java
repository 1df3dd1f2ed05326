package com.rennorex.ecloud.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.BaseMVPActivity;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.utils.ShortCut;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.ForwardAdapter;
import com.rennorex.ecloud.ui.chat.mvp.ForwardPresenter;
import com.rennorex.ecloud.ui.chat.mvp.contract.ForwardContract;
import com.rennorex.ecloud.ui.main.LoginActivity;
import com.rennorex.ecloud.ui.organization.ContactSelectRootActivity;
import com.rennorex.ecloud.widget.ChatListView;
import com.rennorex.utils.KeyboardUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.utils.WaterMarkerUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//选择转发给某个人或群
@NBSInstrumented
public class ForwardActivity extends BaseMVPActivity<ForwardPresenter> implements ForwardContract.View {
    private static final String TAG = "ForwardActivity";
    /**
     * ForwardAdapter holds this same list, so refreshPage changes it in place instead of replacing
     * it. Item clicks index into it by position.
     */
    private List<ChatModel> listData = new ArrayList<>();
    private ForwardAdapter forwardAdapter;

    @BindView(R.id.forward_list_view)
    ChatListView forwardView;
    @BindView(R.id.et_search)
    EditText edtSearch;
    @BindView(R.id.iv_clear_input)
    ImageView clearButton;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    @BindView(R.id.search_button)
    TextView searchBtn;

    /**
     * Both stay null unless the intent carries the matching batch extras.
     */
    private ArrayList<ChatContentModel> forwardList;
    private ArrayList<HashMap<String,Object>> batchFiles;
    private boolean isMergeForward;//是否被合并转发
    private int chatType;//聊天类型
    /**
     * Starts from the intent's contentType (default 0). It becomes 4 when a shared file outside
     * the app's data directory is being forwarded.
     */
    private int contentType;   //普通资料的信息类型

    /**
     * Sent with the contact selector launch; onActivityResult turns its OK result into a target
     * chat.
     */
    public static final int REQUEST_CODE_CREATE_CHAT = 0;

    /**
     * value, filesize, name and url describe a single forwarded item. They keep their defaults
     * when the intent carries batch_forward.
     */
    private String value; //普通资料value
    private int filesize;
    private String name;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.im_forward;
    }

    @Override
    protected ForwardPresenter createPresenter() {
        return new ForwardPresenter();
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void initView() {
        setTopTitle("转发");
        WaterMarkerUtil.init(this);
        forwardAdapter = new ForwardAdapter(this, listData);
        forwardView.setAdapter(forwardAdapter);
        forwardView.setOnItemClickListener((parent, view, position, id) -> {
            //单聊时，会话已删除或自己已不在成员中则提示会话已删除
            ChatModel dataBean = listData.get(position);
            ArrayList<Integer> persons = new ArrayList<>();
            // For chattype 1, the member IDs are loaded from ChatDAO into persons. If the
            // logged-in user's id is not among them, the toast is shown and no dialog opens. All
            // other chat types go straight to the dialog.
            if (dataBean.getChattype() == 1) {
                ChatDAO.getInstance().loadChatMemberID(dataBean.getChatid(), persons);
                if (dataBean.getChattype() == 100 || !persons.contains(ECloudApp.i().getLoginInfo().getUserid())) {
                    ToastUtils.show(context, R.string.chat_deleted);
                } else {
                    presenter.showForwardDialog(dataBean);
                }
                return;
            }
            presenter.showForwardDialog(dataBean);
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone newline as the whole text is wiped. The setText call runs this watcher
                // again with empty text, which hides the clear button.
                if (s.toString().equals("\n")) {
                    edtSearch.setText("");
                    return;
                }
                if (s.length() > 0) {
                    String input = s.toString();
                    String
                        header = input.substring(start);
                    if (!ConstantModel.isSymbol(header)) {
                        edtSearch.setText(input.substring(0, start));
                        edtSearch.setSelection(start);
                        clearButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    // A trailing newline is cut off the same way, but the clear button stays
                    // visible.
                    if (header.equals("\n")) {
                        edtSearch.setText(input.substring(0, start));
                        edtSearch.setSelection(start);
                    }
                    clearButton.setVisibility(View.VISIBLE);
                } else if (s.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Only the IME search action starts a search. Returning false leaves the editor's default
        // handling of the action in place.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.search();
                KeyboardUtils.hideKeyboard(edtSearch);
            }
            return false;
        });

        Uri uri = getIntent().getData();
        String path = "";
        if (uri != null) {
            path = Uri.decode(uri.toString());
        }
        //本地分享传送文件
        if (!TextUtils.isEmpty(path)) {
            boolean isStartedApp = mPrefs.getBoolean("started", false);
            // The intent data is emptied so the same share is not picked up again if this intent
            // is read later.
            getIntent().setData(Uri.parse(""));
            // If the "started" flag is false, the path is parked in sharePath for later, the login
            // screen is opened and this activity finishes.
            if (!isStartedApp) {
                ShortCut.hide();
                mPrefs.edit().putString("sharePath", path).apply();
                Intent mIntent = new Intent(context, LoginActivity.class);
                // 若登录页已在栈中，清除其上的所有Activity
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(mIntent);
                this.finish();
            }
        } else if (!TextUtils.isEmpty(mPrefs.getString("sharePath", ""))) {
            // The saved sharePath is used once and removed, so later opens of this screen do not
            // forward it again.
            path = mPrefs.getString("sharePath", "");
            mPrefs.edit().remove("sharePath").apply();
        }

        // This must run before the file block below, so that contentType 4 and the file fields
        // override the intent extras rather than being overwritten by them.
        loadForwardInfo();
        //普通文件
        if (!TextUtils.isEmpty(path) && path.contains("file://")) {
            String filePath = path.substring(path.indexOf("file://") + "file://".length());
            // Paths inside the app's own data directory are ignored. contentType and the item
            // fields then keep the values from the intent.
            if (isOutsideAppData(filePath)) {
                contentType = 4;
                value = filePath;
                File file = new File(value);
                // The long length is cast to int. File.length gives 0 for a file that does not
                // exist.
                filesize = (int) file.length();
                name = file.getName();
                url = "";
            }
        }
        // Started last, so every forward field is already set when the presenter begins.
        presenter.start();
    }

    /**
     * Resolves both paths canonically, so "..", "." and symlinks cannot disguise a location. It
     * returns false for the data directory itself or anything under it. With dataDir /d/app,
     * "/d/app/../app/f" becomes /d/app/f and is rejected, while "/d/application/f" passes because
     * the prefix test includes the separator. A path that cannot be resolved also returns false.
     */
    private boolean isOutsideAppData(String filePath) {
        try {
            String canonical = new File(filePath).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return !canonical.equals(dataDir) && !canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads chat and content type (defaults -1 and 0) and the optional batch message list with its
     * merge flag. A batch_forward extra returns early, so the single-item fields are only read
     * when it is absent.
     */
    private void loadForwardInfo() {
        contentType = getIntent().getIntExtra("contentType", 0);
        chatType = getIntent().getIntExtra("chattype", -1);
        if (getIntent().hasExtra("msgs_batch_forward")) {
            forwardList = (ArrayList<ChatContentModel>) getIntent().getSerializableExtra("msgs_batch_forward");
            isMergeForward = getIntent().getBooleanExtra("msgs_batch_forward_merge",false);
        }
        if (getIntent().hasExtra("batch_forward")) {
            batchFiles = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("batch_forward");
            return;
        }
        value = getIntent().getStringExtra("value");
        filesize = getIntent().getIntExtra("filesize", 0);
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
    }

    @OnClick({R.id.search_button, R.id.iv_clear_input, R.id.new_chat_view})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_input:
                edtSearch.setText("");
                view.setVisibility(View.GONE);
                break;
            case R.id.search_button:
                // Taps are ignored while ECloudApp reports isLoginAndWait. An empty or blank
                // search word also does nothing.
                if (ECloudApp.i().isLoginAndWait)  return;
                KeyboardUtils.hideKeyboard(view);
                if (TextUtils.isEmpty(edtSearch.getText().toString().trim()))
                    return;
                presenter.search();
                break;
            case R.id.new_chat_view:
                // Opens contact selection to create a new chat; the outcome arrives in
                // onActivityResult.
                ContactSelectRootActivity.actionStartForResult(this, -1, ContactSelectRootActivity.ORIGIN_CHAT, "", REQUEST_CODE_CREATE_CHAT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are used. A ChatModel is built from the returned chattype, chatid and
        // subject, and goes to the same forward dialog as a list pick.
        if (resultCode == Activity.RESULT_OK) {
            int cType = data.getIntExtra("chattype", 0);
            String cId = data.getStringExtra("chatid");
            String cSubject = data.getStringExtra("subject");
            ChatModel chatInfoBean = new ChatModel();
            chatInfoBean.setSubject(cSubject);
            chatInfoBean.setChatid(cId);
            if (TextUtils.isEmpty(cSubject)) {
                String subject = ChatDAO.getInstance().getChatMemberName(cId);
                if(!TextUtils.isEmpty(subject)){
                    // With no subject, the member-name string from ChatDAO is used minus its final
                    // character, so "abc;" becomes "abc". An empty string leaves the subject
                    // unset.
                    chatInfoBean.setSubject(subject.substring(0,subject.length()-1));
                }
            }
            chatInfoBean.setChattype(cType);
            presenter.showForwardDialog(chatInfoBean);
        }
    }

    @Override
    public void refreshPage(List<ChatModel> result) {
        listData.clear();
        listData.addAll(result);
        // The clear button follows whether a search word is present, and the loading spinner is
        // hidden once results arrive.
        clearButton.setVisibility(ValidUtils.isValid(getSearchWord()) ? View.VISIBLE : View.GONE);
        loadingProgress.setVisibility(View.GONE);
        forwardAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isMergeForward() {
        return isMergeForward;
    }

    @Override
    public int getLoginUserId() {
        // userid comes from BaseMVPActivity.
        return userid;
    }

    @Override
    public String getSearchWord() {
        return edtSearch.getText().toString().trim();
    }

    @Override
    public int getChatType() {
        return chatType;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int getFileSize() {
        return filesize;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public ArrayList<HashMap<String, Object>> getBatchFiles() {
        return batchFiles;
    }

    @Override
    public ArrayList<ChatContentModel> getForwardList() {
        return forwardList;
    }

}
