/*
 * Passes a click to ChatContentAdapter.onItEvaluateDissatisfiedClick, together with the three
 * objects the listener was built with. All of them are final, so a listener stays tied to one
 * request model, holder and evaluate model. If a holder is shown for another item, a new listener
 * is needed to pass the new models.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.view.View;

import com.rennorex.communication.im.function.customerappraise.model.ITEvaluateModel;
import com.rennorex.ecloud.ui.chat.adapter.holder.ChatItemEvaluateHolder;
import com.rennorex.ecloud.ui.chat.mvc.model.ITEvaluateRequestModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Holds the request model, holder and evaluate model given at construction. Each click passes
 * them, with the clicked view, to onItEvaluateDissatisfiedClick.
 */
@NBSInstrumented
final class ChatContentAdapterItEvaluateDissatisfiedClickListener implements View.OnClickListener {

    /**
     * None of these are checked for null here; the adapter method receives them exactly as they
     * were passed to the constructor.
     */
    private final ChatContentAdapter adapter;
    private final ITEvaluateRequestModel requestModel;
    private final ChatItemEvaluateHolder holder;
    private final ITEvaluateModel evaluateModel;

    ChatContentAdapterItEvaluateDissatisfiedClickListener(ChatContentAdapter adapter, ITEvaluateRequestModel requestModel, ChatItemEvaluateHolder holder, ITEvaluateModel evaluateModel) {
        this.adapter = adapter;
        this.requestModel = requestModel;
        this.holder = holder;
        this.evaluateModel = evaluateModel;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the adapter call. Exit must follow it, so the traced click covers
        // all of its work.
        NBSEventTraceEngine.onClickEventEnter(view,this);
        adapter.onItEvaluateDissatisfiedClick(requestModel, holder, evaluateModel, view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
