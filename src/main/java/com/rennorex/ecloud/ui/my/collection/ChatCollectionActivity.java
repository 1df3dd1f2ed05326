/*
 * Lists the user's saved chat collection items and lets them search, filter by category, forward,
 * or delete them. initView builds the adapter over listData, starts the controller and requests
 * the first page. Every load goes through controller.loadChatContent, and results come back
 * asynchronously in loadComplete. The isLoadMore flag decides whether a result replaces listData
 * or is appended to it. Edit mode shows the forward/delete bar and check boxes, and the back arrow
 * and back key leave edit mode before they close the screen.
 */
package com.rennorex.ecloud.ui.my.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ForwardActivity;
import com.rennorex.ecloud.ui.my.collection.adapter.ChatCollectionAdapter;
import com.rennorex.ecloud.ui.my.collection.mvc.controller.IMChatCollectionController;
import com.rennorex.ecloud.ui.my.collection.mvc.view.ChatCollectionScreen;
import com.rennorex.utils.KeyboardUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.ActionBar;
import com.rennorex.widget.dialog.AppDialog;
import com.rennorex.widget.dialog.DialogType;
import com.rennorex.widget.pulltorefresh.OnPullRefreshListener;
import com.rennorex.widget.pulltorefresh.PullToRefreshLayout;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class ChatCollectionActivity extends ActionBarActivity implements ChatCollectionAdapter.CollectionItemSelected,
				AdapterView.OnItemClickListener, ChatCollectionScreen, TraceFieldInterface {

	public static final    String TAG              = "ChatCollectionActivity";
	/**
	 * Category label sent as the second query argument; only the category buttons set it to a
	 * non-empty value.
	 */
	private                String searchText       = "";
	/**
	 * Text typed in the search box, used as the first query argument by searches, refreshes and
	 * load-more.
	 */
	private                String searchContent    = "";
	/**
	 * Query mode: 0 for an unfiltered search, 1 for a category filter.
	 */
	private                int    searchType       = 0;
	/**
	 * Read in loadComplete: true appends the result to listData, false replaces listData with it.
	 */
	private                boolean isLoadMore     = false;
	/**
	 * Set by tapping the category label, so that the list stays visible while the query is empty.
	 */
	private                boolean isCheck        = false;
	private                TextView rightTextView;
	@BindView(R.id.pull_to_refresh) PullToRefreshLayout      pullToRefreshLayout;
	@BindView(R.id.lv_collection) ListView listView;
	@BindView(R.id.layout_button) LinearLayout layoutButton;
	@BindView(R.id.fl_collection_titile_view) View searchView;
	@BindView(R.id.ll_collection_content_view) LinearLayout collectionContentView;
	@BindView(R.id.ll_collection_search_view) LinearLayout collectionSearchView;
	@BindView(R.id.ll_collection_msgcfg_label) LinearLayout collectionMsgcfgLabel;
	@BindView(R.id.iv_clear_input1) ImageView lvClear1;
	@BindView(R.id.et_search1) EditText searchEditText;
	@BindView(R.id.tv_1able) TextView tvLable;
	@BindView(R.id.tv_empty) TextView tvEmpty;
	private ChatCollectionAdapter    collectListAdapter;
	/**
	 * Passed to the adapter at construction; each change to it is followed by notifyDataSetChanged
	 * or showEmpty.
	 */
	private List<ChatFavoriteModel> listData = new ArrayList<>();
	private IMChatCollectionController controller;
	private boolean isEdit;


	@Override
	protected void initView() {
		setTopTitle(R.string.collection);
		rightTextView = ActionBar.getTextView(context);
		rightTextView.setText(getString(R.string.file_edit));
		setTitleRightView(rightTextView, view -> changeEdit());
		setTitleLeftIcon(view -> back());

		// The adapter must exist before the first load, because loadComplete notifies it.
		initCollectionListView();

		controller = new IMChatCollectionController(this,this);
		// userid and usercode must be set on the controller before any loadChatContent call.
		controller.initialize(userid,usercode);


		searchType = 0;
		controller.loadChatContent("", "", searchType);

	}

	/**
	 * Toggles edit mode, swapping the search header for the action bar and turning the adapter's
	 * check boxes on or off; isEdit is flipped last, so each branch tests the state being left.
	 */
	private void changeEdit() {
		if (isEdit) {
			rightTextView.setText(getString(R.string.file_edit));
			layoutButton.setVisibility(View.GONE);
			searchView.setVisibility(View.VISIBLE);
			collectListAdapter.setCheckFlag(false);
			collectListAdapter.notifyDataSetChanged();
		} else {
			rightTextView.setText(getString(R.string.cancle));
			searchView.setVisibility(View.GONE);
			layoutButton.setVisibility(View.VISIBLE);
			collectListAdapter.setCheckFlag(true);
			collectListAdapter.notifyDataSetChanged();
		}
		isEdit = !isEdit;
	}

	/**
	 * In edit mode this leaves edit mode instead of finishing, so a single back press never
	 * discards a selection.
	 */
	private void back() {
		if (isEdit) {
			changeEdit();
			isEdit = false;
			return;
		}
		finish();
	}

	private void initCollectionListView() {
		collectListAdapter = new ChatCollectionAdapter(context,listData,listView);
		listView.setAdapter(collectListAdapter);
		collectionSearchView.setVisibility(View.GONE);
		collectListAdapter.setCollectionItemSelected(this);
		// Every text change, including the setText("") calls from the click handler, starts a
		// fresh first-page search.
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				String content = charSequence.toString();
				// The list shows if the query is non-empty, a category other than "all" is chosen,
				// or the label was tapped; for example, an empty query with the "all" label and
				// isCheck false shows the category panel and hides the list, although the load
				// below still runs.
				if (!"".equals(content) || !tvLable.getText().equals(getResources().getString(R.string.all_collection)) || isCheck) {
					lvClear1.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					collectionMsgcfgLabel.setVisibility(View.GONE);
				} else {
					lvClear1.setVisibility(View.GONE);
					tvLable.setText(getResources().getString(R.string.all_collection));
					collectionMsgcfgLabel.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				// The list, the page and the append flag are reset before loading, so the result
				// replaces the old items.
				listData.clear();
				controller.resetCurrentPage();
				searchContent = content;
				isLoadMore    = false;
				controller.loadChatContent(searchContent, searchText, searchType);
			}

			@Override
			public void afterTextChanged(Editable editable) {}
		});
		pullToRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull refresh reloads the first page of the current query without the category
				// text.
				isLoadMore = false;
				controller.resetCurrentPage();
				controller.loadChatContent(searchContent, "", searchType);
			}

			@Override
			public void onLoadMore() {
				isLoadMore = true;
				// Load-more keeps the current page, so the controller returns the next one, and
				// the result is appended because isLoadMore is true.
				controller.loadChatContent(searchContent, "", 6);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter and the controller are released after the superclass teardown.
		collectListAdapter.onDestroy();
		controller.destroy();
	}

	@Override
	protected String getTAG() {
		return TAG;
	}

	@OnClick({R.id.ll_collection_content_view, R.id.iv_clear_input1, R.id.tv_cancel, R.id.tv_forwarding, R.id.tv_delete,
					R.id.tv_msg_text_button, R.id.tv_msg_audio_button, R.id.tv_msg_file_button, R.id.tv_msg_image_button, R.id.tv_1able})
	public void onViewClick(View view) {
		switch (view.getId()) {
			// Tapping the header opens the search panel with every filter cleared and the keyboard
			// shown.
			case R.id.ll_collection_content_view:
				collectionSearchView.setVisibility(View.VISIBLE);
				collectionContentView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				searchType = 0;
				searchEditText.setText("");
				tvLable.setText(getResources().getString(R.string.all_collection));
				searchContent = "";
				searchText = "";
				KeyboardUtils.showKeyboard(searchEditText);
				break;
			// Clearing the query also drops the category and isCheck; the setText("") then
			// triggers a fresh unfiltered load.
			case R.id.iv_clear_input1:
				searchType = 0;
				searchContent = "";
				searchText = "";
				isCheck = false;
				tvLable.setText(getResources().getString(R.string.all_collection));
				searchEditText.setText("");
				break;
			// Closing search restores the normal list and resets paging without starting a new
			// load.
			case R.id.tv_cancel:
				searchType = 0;
				searchContent = "";
				searchText = "";
				tvLable.setText(getResources().getString(R.string.all_collection));
				collectionSearchView.setVisibility(View.GONE);
				collectionContentView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				KeyboardUtils.hideKeyboard(searchEditText);
				controller.resetCurrentPage();
				break;
			case R.id.tv_forwarding:
				forwarding();
				break;
			case R.id.tv_delete:
				delete();
				break;
			case R.id.tv_msg_text_button:
				// searchType 1 with the category label as searchText filters by category. The list
				// and paging are reset before clearing the field fires the next load.
				searchType = 1;
				tvLable.setText(R.string.text_collection);
				searchContent = "";
				searchText = getResources().getString(R.string.text_collection);
				listData.clear();
				controller.resetCurrentPage();
				isLoadMore    = false;
				searchEditText.setText("");
				break;
			case R.id.tv_msg_audio_button:
				searchType = 1;
				tvLable.setText(R.string.audio_collection);
				searchContent = "";
				searchText = getResources().getString(R.string.audio_collection);
				listData.clear();
				controller.resetCurrentPage();
				isLoadMore    = false;
				searchEditText.setText("");
				break;
			case R.id.tv_msg_file_button:
				searchType = 1;
				tvLable.setText(R.string.file_collection);
				searchContent = "";
				searchText = getResources().getString(R.string.file_collection);
				listData.clear();
				controller.resetCurrentPage();
				isLoadMore    = false;
				searchEditText.setText("");
				break;
			case R.id.tv_msg_image_button:
				searchType = 1;
				tvLable.setText(R.string.picture_collection);
				searchContent = "";
				searchText = getResources().getString(R.string.picture_collection);
				listData.clear();
				controller.resetCurrentPage();
				isLoadMore    = false;
				searchEditText.setText("");
				break;
			case R.id.tv_1able:
				// isCheck keeps the list visible in onTextChanged even though the query is empty.
				isCheck = true;
				searchContent = "";
				searchEditText.setText("");
				break;
			default:
				break;
		}
	}

	/**
	 * Collects selected items, except those with msg_type 2, into maps and opens ForwardActivity
	 * with contentType 4 and the list as batch_forward; with nothing selected it shows a toast and
	 * returns.
	 */
	private void forwarding() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<>();
		HashMap<String, Object> content;
		for (ChatFavoriteModel collection : listData) {
			if (collection.isSelect() && collection.getMsg_type() != 2) {
				content = new HashMap<>();
				// Content that contains "robotResponse" is forwarded whole, and its model is set
				// to msg_type 0, so collectionContentType is put as 0 below.
				if (collection.getContent().contains("robotResponse")) {
					content.put("value", collection.getContent());
					collection.setMsg_type(0);
				} else if (collection.getMsg_type() == 0 || collection.getMsg_type() == 7) {// 文本转发
					content.put("value", collection.getMessage());
				} else {
					content.put("value", collection.getFileattachment());
				}
				// A missing file length is sent as the string "0".
				if (collection.getFilelen() == null) {
					content.put("filesize", "0");
				} else {
					content.put("filesize", collection.getFilelen());
				}
				content.put("name", collection.getFileName());
				content.put("url", collection.getFileurl());
				content.put("collectionContentType", collection.getMsg_type());
				list.add(content);
			}
		}
		if (list.size() < 1) {
			ToastUtils.show(context, "请先选择");
			return;
		}
		Intent intent =new Intent(context, ForwardActivity.class);
		intent.putExtra("contentType", 4);
		intent.putExtra("batch_forward", list);
		startActivity(intent);
	}

	/**
	 * The first loop only checks that something is selected; items are removed only after the user
	 * confirms in the dialog.
	 */
	private void delete() {
		List<ChatFavoriteModel> list = new ArrayList<>();
		boolean isSelect = false;
		for (ChatFavoriteModel collectionMesageModel : listData) {
			if (collectionMesageModel.isSelect()) {
				isSelect = true;
				break;
			}
		}
		if (!isSelect) {
			ToastUtils.show(context, "请先选择");
			return;
		}
		new AppDialog(context, DialogType.NO_TITLE).setContent(R.string.confirm_collection_delete)
						.setRightButton(R.string.delete_label, () -> {
									// After a removal the next item moves into index i, so i is
									// decremented to check it; for example, with items 1 and 2
									// selected, removing 1 moves 2 down to index 1, and i goes
									// 1→0→1 to check it.
									for (int i = 0; i < listData.size(); i++) {
										if (listData.get(i).isSelect()) {
											ChatDAO.getInstance().deleteCollectionContent(listData.get(i).getId());
											list.add(listData.get(i));
											listData.remove(i);
											i -= 1;
										}
									}
									// Removed items are reported to the controller in one batch,
									// after each has been deleted from the local store.
									if (list.size() > 0) {
										controller.sendCollectionMod(list);
									}
									if (ValidUtils.isValid(listData)) {
										collectListAdapter.notifyDataSetChanged();
									} else {
										showEmpty();
									}
						}).show();
	}

	/**
	 * Hides the list, the action bar and the edit button, and leaves edit mode, so edit mode
	 * cannot be entered on an empty list.
	 */
	private void showEmpty () {
		isEdit = false;
		tvEmpty.setVisibility(View.VISIBLE);
		layoutButton.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		rightTextView.setVisibility(View.GONE);
		KeyboardUtils.hideKeyboard(searchEditText);
	}

	@Override
	public void loadComplete(int count, int type, ArrayList<ChatFavoriteModel> list) {
		// A refresh or new search replaces the list, and load-more appends to it. isLoadMore must
		// be set before the load is requested.
		// listData and the view updates are both changed on the UI thread.
		runOnUiThread(() -> {
			// isLoadMore is read when the result arrives, so a later refresh or search that sets
			// it false makes this result replace the list.
			if (!this.isLoadMore) {
				this.listData.clear();
			}
			this.listData.addAll(list);
			if (ValidUtils.isValid(listData)) {
				tvEmpty.setVisibility(View.GONE);
				rightTextView.setVisibility(View.VISIBLE);
				pullToRefreshLayout.doComplete();
				// Load-more stays enabled while type is below count; for example, type 20 with
				// count 35 enables it, and type 35 with count 35 disables it.
				pullToRefreshLayout.setCanLoadMore(type < count);
				listView.setVisibility(View.GONE);
				collectListAdapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
			} else {
				showEmpty();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// position indexes listData directly, so listData must match what the adapter shows.
		ChatFavoriteModel collection = listData.get(position);
		Intent intent = new Intent(context,ChatCollectionDetailsActivity.class);
		intent.putExtra("id", collection.getId());
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	public void onCollectionItemSelect(boolean isSelect, int position) {
		// The flag is kept on the model, where forwarding and delete later read it.
		listData.get(position).setSelect(isSelect);
	}

	@Override
	public void onCollectionDelete(int position) {
		List<ChatFavoriteModel> list = new ArrayList<>();
		// The id is read before the item is removed from listData, so the controller call and the
		// local delete must come first.
		list.add(listData.get(position));
		controller.sendCollectionMod(list);
		ChatDAO.getInstance().deleteCollectionContent(listData.get(position).getId());
		this.listData.remove(position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An item is removed only when the result is OK and number is not the -1 default and
		// passes the ValidUtils check.
		if (resultCode == RESULT_OK) {
			int number = data.getIntExtra("number", -1);
			if (number > -1 && ValidUtils.isValid(listData, number)) {
				listData.remove(number);
				if (ValidUtils.isValid(listData)) {
					collectListAdapter.notifyDataSetChanged();
				} else {
					showEmpty();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back(), so it leaves edit mode just as the title arrow does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat_collection;
	}
	/**
	 * Trace unit field the trace engine uses for this activity.
	 */
	public NBSTraceUnit _nbs_trace;

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle override reports to the trace engine or application-state monitor, then
		// calls super.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}
	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
