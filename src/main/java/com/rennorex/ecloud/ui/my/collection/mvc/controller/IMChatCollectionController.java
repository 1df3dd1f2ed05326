/*
 * Drives the favourites list screen. It runs a LoadCollectionChatContent loader, writes each
 * search request into one shared HistoryModel, and passes page results back to a
 * ChatCollectionScreen. initialize must run first: it starts the loader, creates the model and
 * binds CommunicationService, whose connection registers mCallback so that incoming messages
 * trigger a reload. currentPage holds the paging state between calls. destroy reverses the setup.
 */
package com.rennorex.ecloud.ui.my.collection.mvc.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.collection.LoadCollectionChatContent;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.IChatMessageCallback;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.my.collection.mvc.view.ChatCollectionScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IMChatCollectionController implements LoadCollectionChatContent.LoadCollectionMessageLisenter {

	private Context context;
	private ICommunicationService iCommunicationService;
	private LoadCollectionChatContent loadCollectionContent;
	private LoadCollectionChatContent.HistoryModel model;
	private CollectionServiceConnection mServiceConnection;
	private ChatCollectionScreen screen;
	private int userid;
	private String usercode;
	private Object chatid;
	/**
	 * Page used by the next loadChatContent. 0 is the first page, and each loadComplete replaces
	 * it with the loader's next page number.
	 */
	private int currentPage = 0;


	/**
	 * Registered with the service once it connects. Only onMessageReceive acts; the other
	 * notifications are ignored.
	 */
	private IChatMessageCallback.Stub mCallback = new IChatMessageCallback.Stub() {

		public void onMessageReceive(int msg_id, String dsId) throws RemoteException {
			// Skips the reload when the loader is missing or no longer running. Otherwise a fresh
			// model of type 10 from page 0 replaces the shared one, so a later type-6
			// loadChatContent keeps type 10.
			if (loadCollectionContent != null && loadCollectionContent.isRunning()) {
				model = loadCollectionContent.new HistoryModel();
				model.type = 10;
				model.currentPage = 0;
				loadCollectionContent.notifyContentLoad(model);
			}
		}

		@Override
		public void onGroupUpdate(String id, String ids) throws RemoteException {
			// DO NOTHING
		}

		@Override
		public void onGroupQuit(int sessionType) throws RemoteException {
			// DO NOTHING

		}

		final public void onSendFail() throws RemoteException {}

		@Override
		public void onNewMessageArrive() throws RemoteException {
			// DO NOTHING
		}


		public void onMessageSent(int msg_id, int isSuccess) throws RemoteException {
			// DO NOTHING

		}

		@Override
		public void onMessageReadNotice(int noticeType, int msgid,
				long readTime) throws RemoteException {
			// DO NOTHING

		}

		@Override
		public void onUserStatusChange(Map userStatus) throws RemoteException {
			// DO NOTHING

		}

		@Override
		public void onMessageUpdate(long msg_id) throws RemoteException {
			//DO NOTHING

		}
	};

	public IMChatCollectionController(Context context, ChatCollectionScreen screen) {
		this.context = context;
		this.screen = screen;
	}

	/**
	 * Sets up the loader, model and connection that the other methods use. Binding is
	 * asynchronous, so iCommunicationService stays null until onServiceConnected runs.
	 */
	public void initialize(int userid, String usercode) {
		this.userid = userid;
		this.usercode = usercode;
		chatDAO = ChatDAO.getInstance();
		// chat content loader
		loadCollectionContent = new LoadCollectionChatContent(userid, this);
		loadCollectionContent.start();
		model = loadCollectionContent.new HistoryModel();
		// binding the service
		Intent i = new Intent(context, CommunicationService.class);
		mServiceConnection = new CollectionServiceConnection();
		context.bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * The callback is unregistered before unbinding so the service stops calling it.
	 */
	public void destroy() {
		try {
			// Null when the service never connected, in which case no callback was registered.
			if (iCommunicationService != null)
				iCommunicationService.unregisterChatMessage(mCallback);
			context.unbindService(mServiceConnection);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		mServiceConnection = null;
		// clearing resources
		loadCollectionContent.stopLoad();
	}

	/**
	 * Mutates the one shared model and hands it to the loader, always with the page from
	 * currentPage. For type 1 the title picks the model type: the picture and image-text titles
	 * both give 1, and an unmatched title keeps the previous type. Type 6 changes only the query
	 * and page, and any other type forces 10. For example, loadChatContent("abc", t, 3) requests
	 * type 10 with query "abc".
	 */
	public void loadChatContent(String msg, String title, int type) {
		if (type == 1) {
			if (title.equals(ECloudApp.i().getResources().getString(R.string.text_collection))) {
				model.type = 0;
			} else if (title.equals(ECloudApp.i().getResources().getString(R.string.picture_collection))) {
				model.type = 1;
			} else if (title.equals(ECloudApp.i().getResources().getString(R.string.audio_collection))) {
				model.type = 2;
			} else if (title.equals(ECloudApp.i().getResources().getString(R.string.image_text))) {
				model.type = 1;
			} else if (title.equals(ECloudApp.i().getResources().getString(R.string.file_collection))) {
				model.type = 4;
			}
			model.queryParam = msg;
			model.currentPage = currentPage;

		} else if (type == 6) {
			model.queryParam = msg;
			model.currentPage = currentPage;
		} else {
			model.type = 10;
			model.queryParam = msg;
			model.currentPage = currentPage;
		}
		loadCollectionContent.notifyContentLoad(model);
	}

	//初始化当前页码
	public void resetCurrentPage() {
		currentPage = 0;

	}


	/**
	 * Stores nextPageNum so the following loadChatContent fetches the next page. For example,
	 * after page 0 returns nextPageNum 1, the next call asks for page 1. The result then goes to
	 * the screen unchanged.
	 */
	@Override
	public void loadComplete(int currentCount, int nextPageNum, ArrayList<ChatFavoriteModel> alldata) {
		this.currentPage = nextPageNum;
		screen.loadComplete(currentCount, nextPageNum, alldata);
	}

	/**
	 * Connecting converts the binder to ICommunicationService and registers mCallback on it.
	 */
	private final class CollectionServiceConnection implements ServiceConnection {
		public void onServiceConnected(ComponentName className, IBinder service) {
			iCommunicationService = ICommunicationService.Stub.asInterface(service);
			try {
				iCommunicationService.registerChatMessage(mCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			try {
				iCommunicationService.unregisterChatMessage(mCallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private ChatDAO chatDAO;

	/**
	 * Sends one notice listing the msg ids of lst in list order; an empty list sends a count of 0
	 * with an empty array. The service must already be connected, because iCommunicationService is
	 * used without a null check.
	 */
	public void sendCollectionMod(List<ChatFavoriteModel> lst) {
		long[] delid = new long[lst.size()];

		for (int i = 0; i < lst.size(); i++) {
			delid[i] = lst.get(i).getMsg_id();
		}
		try {
			iCommunicationService.collectionModNotice("", 0, 3, 0, 0, "", 0, 0, 0, "", "", lst.size(), delid);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}
}
