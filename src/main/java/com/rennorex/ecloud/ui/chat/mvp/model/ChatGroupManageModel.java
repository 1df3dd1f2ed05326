/*
 * Wraps the group dissolution network request in an RxJava Observable, turning the request's
 * success and error listeners into emitter events that reach subscribers on the Android main
 * thread.
 */
package com.rennorex.ecloud.ui.chat.mvp.model;

import com.rennorex.ecloud.ui.chat.mvp.contract.ChatGroupManageContract;
import com.rennorex.ecloud.ui.chat.mvp.model.request.DissolutionGroupRequest;
import com.rennorex.net.volley.VolleyProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChatGroupManageModel implements ChatGroupManageContract.Model {

    @Override
    public Observable<String> dissolutionGroup(String chatId) {
        // Only the enqueue call runs on the io thread; the response arrives later through the
        // request's listeners.
        return Observable.<String>create(emitter -> VolleyProxy.enqueue(DissolutionGroupRequest.newInstance(chatId,
                emitter::onNext, emitter::onError)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
