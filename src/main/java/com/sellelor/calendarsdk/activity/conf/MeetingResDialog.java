/*
 * Shows a dialog describing one meeting resource, either a piece of equipment or a room, with its
 * title, remark and status. show() builds the view and fills it from the matching set of fields.
 * If the resource is booked, it immediately shows the busy state and starts BusyInfoTask on the
 * shared pool. getContacterInfo starts ContacterInfoTask the same way. Both tasks receive this
 * instance, and several fields are left package-visible. setDelListener must be called before the
 * delete button can be pressed, and setConfParams supplies the conference id and time range kept
 * in those fields.
 */
package com.sellelor.calendarsdk.activity.conf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.entity.ConferenceDeviceInfo;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@NBSInstrumented
public class MeetingResDialog
{
    private static final String TAG = "MeetingResDialog";
    private static final String HOST_NAME_SPLIT = "、";

    private ConferenceDeviceInfo resInfo;
    private Context mContext;

    private TextView titleTv;
    private ImageView statusImg;
    private TextView statusTv;
    /**
     * Package-visible, unlike the other views, alongside contactResLayout.
     */
    TextView hostPeopleTv;
    private TextView remarkTv;
    private Button delBtn;
    private Button contactBtn;
    private Button cancelBtn;
    private RelativeLayout hostPeopleLayout;
    LinearLayout contactResLayout;

    /**
     * Created in show(); the button handlers dismiss it.
     */
    private AlertDialog dialog;

    private EmulateDelClick emulateDelListener;

    long eventId;
    List<String> hostNames = new ArrayList<>();// 占用 会议时间段会议主持人(可多个)
    List<Contacter> contacterList = new ArrayList<>();
    long startTime;
    long endTime;
    
    public MeetingResDialog(Context context, ConferenceDeviceInfo data)
    {
        this.resInfo = data;
        this.mContext = context;
    }

    public void show()
    {
        // The dialog is shown before its views are looked up; lookups go through the inflated
        // view, which already holds them.
        dialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.meeting_resource_info_layout, null);
        // Zero spacing makes the custom layout fill the dialog.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        dialog.setCancelable(true);

        titleTv = (TextView) view.findViewById(R.id.info_title);
        statusImg = (ImageView) view.findViewById(R.id.res_status_img);
        statusTv = (TextView) view.findViewById(R.id.schedule_info);
        hostPeopleTv = (TextView) view.findViewById(R.id.res_host_people_txt);
        remarkTv = (TextView) view.findViewById(R.id.res_schedule_mark_txt);

        hostPeopleLayout = (RelativeLayout) view.findViewById(R.id.res_schedule_people_layout);
        contactResLayout = (LinearLayout) view.findViewById(R.id.contact_res_host_layout);
        
        String title;
        String remark;
        // Equipment reads the equip* fields, rooms read the device* fields and may get a capacity
        // prefix.
        if (resInfo.bEquipment)
        {
            title = resInfo.equipName;
            remark = resInfo.equipNote;
            // Status 2 shows the disabled label and icon. Otherwise a busy flag of 1 shows the
            // booked state, and any other value leaves the layout's default status.
            if (resInfo.equipStatus == 2)
            {
                statusTv.setText(mContext.getResources().getString(R.string.uc_meeting_res_disabled_label));
                statusImg.setImageResource(R.mipmap.uc_meeting_res_disabled);
            } else
            {
                if (resInfo.equipBFStatus == 1)
                {
                    setBusyInfo(resInfo.equipId, true);
                }
            }
        } else
        {
            title = resInfo.deviceName;
            remark = resInfo.deviceDes;
            if (resInfo.roomCapacity > 0)
                remark = String.format(mContext.getString(R.string.uc_meeting_res_people_capacity_num), resInfo.roomCapacity) + " " + remark;
            if (resInfo.deviceStatus == 2)
            {
                statusTv.setText(mContext.getResources().getString(R.string.uc_meeting_res_disabled_label));
                statusImg.setImageResource(R.mipmap.uc_meeting_res_disabled);
            } else
            {
                if (resInfo.deviceBFStatus == 1)
                {
                    setBusyInfo(resInfo.deviceID, false);

                }
            }
        }
        titleTv.setText(title);
        remarkTv.setText(remark);

        // The contact button is looked up, but initListener attaches no handler to it.
        delBtn = (Button) view.findViewById(R.id.delete_res_btn);
        contactBtn = (Button) view.findViewById(R.id.contact_people_btn);
        cancelBtn = (Button) view.findViewById(R.id.cancel_btn);

        // Must follow the button lookups above, since the listeners are attached to those fields.
        initListener();
    }

    private void initListener()
    {
        delBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Hands the shown resource to the caller's delete handler, then closes the dialog.
                emulateDelListener.delClickEvent(resInfo);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public void setDelListener(EmulateDelClick pListener)
    {
        this.emulateDelListener = pListener;
    }

    /**
     * Stored only; the tasks can read these through the instance they are given.
     */
    public void setConfParams(long eventID, long startTime,long endTime)
    {
        this.startTime = startTime;
        this.endTime = endTime;
        this.eventId = eventID;
    }

    public interface EmulateDelClick
    {
        void delClickEvent(ConferenceDeviceInfo selInfo);
    }

    /**
     * Called from show() after hostPeopleLayout is found, so the layout can be revealed at once.
     * The busy icon and label are set synchronously, and the booking details are loaded in the
     * background.
     */
    private void setBusyInfo(long resId, boolean isEquip)
    {
        hostPeopleLayout.setVisibility(View.VISIBLE);
        statusImg.setImageResource(R.mipmap.uc_meeting_res_busy);
        statusTv.setText(mContext.getResources().getString(R.string.uc_meeting_res_sheduled_label));
        BusyInfoTask task = new BusyInfoTask(this, isEquip, resId);
        NBSAsyncTaskInstrumentation.executeOnExecutor(task, ThreadPool.COMMON_THREAD_POOL, new Void[0]);

    }

    /**
     * Starts a ContacterInfoTask for the given contact ids on the shared pool; no caller appears
     * in this class.
     */
    final void getContacterInfo(Set<Long> contacterIds)
    {
        ContacterInfoTask task = new ContacterInfoTask(this, contacterIds);
        NBSAsyncTaskInstrumentation.executeOnExecutor(task, ThreadPool.COMMON_THREAD_POOL, new Void[0]);
    }

   
}
