/*
 * Banner view that inflates its own layout into itself and hides itself when its close icon is
 * tapped.
 */
package com.cydelix.tangmeeting.meeting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cydelix.tangmeeting.R;

public class CelluarNetworkTip extends RelativeLayout {
    public CelluarNetworkTip(Context context) {
        this(context, null);
    }

    public CelluarNetworkTip(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With this as root, the layout is attached here and inflate returns this view itself,
        // which is why the cast holds.
        RelativeLayout godeTipView = (RelativeLayout) inflater
                .inflate(R.layout.gnet_layout_celluar_network, this);

        godeTipView.findViewById(R.id.id_celluar_close_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // GONE also frees the banner's space in the parent; only a caller setting it
                // visible again brings it back.
                setVisibility(GONE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
