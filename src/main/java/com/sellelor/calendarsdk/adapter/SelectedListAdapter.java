/*
 * Feeds a list screen of selected items from a shared list of mixed objects: contacts,
 * departments, external contacts, section title strings and bare integer user ids. getItemViewType
 * maps each element's runtime class to one of five row types, and getView inflates or reuses a row
 * for that type, keeping the row's holder under a view tag chosen for that type. Delete buttons
 * report the row position to the listener given to setOnClickDeleteListener. deleteItem removes
 * from the same list the adapter was built with, so a refresh such as notifyDataSetChanged is
 * needed afterwards for the screen to change. Rows for integer ids are filled in later by a
 * background lookup.
 */
package com.sellelor.calendarsdk.adapter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.activity.select.SelectFromWhere;
import com.sellelor.calendarsdk.activity.select.SelectedListActivity;
import com.sellelor.calendarsdk.activity.select.task.ContacterTask;
import com.sellelor.calendarsdk.activity.select.task.Tag;
import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.Department;
import com.sellelor.calendarsdk.entity.ExternalContact;
import com.sellelor.calendarsdk.listener.OnAsyncTaskFinishListener;
import com.sellelor.calendarsdk.util.AvatarUtil;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.sellelor.calendarsdk.view.ShaderAnimLayout;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.concurrent.Executor;

/**
 *
 * 包含useId的Adapter
 */
@SuppressWarnings("rawtypes")
@NBSInstrumented
public class SelectedListAdapter extends ArrayAdapter<Object>
{
    private static final String TAG = "SelectedListAdapter";

    private static final int MAX_COUNT = 3;

    /**
     * Row type ids returned by getItemViewType; ListView uses them to index its recycled views, so
     * they must stay in the range 0 to MAX_TYPE_COUNT - 1.
     */
    public static final int TYPE_CONTACTER = 0;

    public static final int TYPE_DEPARTMENT = 1;

    public static final int TYPE_EXTRENAL_CONTACT = 2;

    public static final int TYPE_TITLE = 3;

    public static final int TYPE_CONTACTER_ID = 4;

    /**
     * Reported by getViewTypeCount and equal to the number of TYPE_ constants, so adding a new row
     * type means raising this value too.
     */
    private static final int MAX_TYPE_COUNT = 5;

    /**
     * Activity used as the LayoutInflater context whenever a row is inflated.
     */
    private SelectedListActivity instance;

    /**
     * Backing list, kept by reference, so changes made by the caller or by deleteItem appear on
     * the next refresh.
     */
    private List<Object> data;

    /**
     * Boundary for external-contact rows: at -1 every such row is deletable; at n, rows at
     * positions above n lose their delete button and are disabled. With hasPosition 4, row 5 is
     * locked and row 4 is not.
     */
    public int hasPosition = -1;

    /**
     * Called by every delete button; the click handlers read this field at click time, so it must
     * be set before a delete button is tapped.
     */
    private OnClickDeleteListener listener;

    private SelectFromWhere paramFrom;

    public SelectedListAdapter(SelectedListActivity ctx, int layoutResId,
        List<Object> data,SelectFromWhere paramFrom)
    {
        // The list is not handed to ArrayAdapter, so its own storage stays empty; getCount and
        // getItem below read data instead.
        super(ctx, layoutResId);
        this.instance = ctx;
        this.data = data;
        this.paramFrom=paramFrom;
    }

    /**
     * Common holder for deletable rows. It extends Tag, whose getTag value is compared with a user
     * id when a background lookup finishes.
     */
    public class ViewHolder extends Tag
    {
        public ShaderAnimLayout deleteLayout;

        public RelativeLayout leftDeleteBtn;
    }

    /**
     * Holds the views of selected_contacter_item; title rows reuse it and set only nameTV.
     */
    public class ContacterHolder extends ViewHolder
    {
        public ImageView avatarIV;

        public TextView nameTV;

        public TextView deptTV;

        public TextView positionTV;
    }
    
    class TagHolder{
        TextView text;
        ImageView arrow;
        LinearLayout tag_ll;
        FrameLayout avater_ll;
    }

    public class DeptHolder extends ViewHolder
    {
        public ImageView avatarIV;

        public TextView nameTV;
    }

    public class ExternalConHolder extends ViewHolder
    {
        public ImageView avatarIV;

        public TextView nameTV;
    }

    public class ProjectHolder extends ViewHolder
    {
        public ImageView avatarIV;

        public TextView nameTV;
    }

    public class MultichatHolder extends ViewHolder
    {
        public TextView nameTV;

        public ImageView ownerAvatarIV;

        public ImageView singleIV;

        public ImageView firMemberIV;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list shows no rows rather than failing.
        return null == data ? 0 : (data.size());
    }

    @Override
    public int getItemViewType(int position)
    {
        // Picks the row type from the element's runtime class: String gives a title and Integer
        // gives an id-only contact. Anything unmatched, including null, falls back to 0, the
        // contact type.
        Object item = data.get(position);
        int type = 0;

        if (item instanceof Contacter)
        {
            type = TYPE_CONTACTER;
        }
        else if (item instanceof Department)
        {
            type = TYPE_DEPARTMENT;

        }
        else if (item instanceof ExternalContact)
        {
            type = TYPE_EXTRENAL_CONTACT;
        }
        else if (item instanceof String)
        {
            type = TYPE_TITLE;
        }else if(item instanceof Integer)
        {
            type=TYPE_CONTACTER_ID;
        }

        return type;
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for positions outside 0 to getCount() - 1 instead of throwing; with a
        // 3-element list, position 3 gives null.
        Object item = null;
        if (position >= 0 && position < getCount())
        {
            item = data.get(position);
        }
        return item;
    }

    @Override
    @SuppressLint("CutPasteId")
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Starts from the recycled view; each branch replaces it with a fresh inflation when the
        // recycled view lacks that branch's holder.
        View result = convertView;
        final int type = getItemViewType(position);
        final Object item = getItem(position);

        // 接替convertView的View如果被删除，会保留其原Tag
        // 因此，需要每次都判断一次convertView和convertView.getTag()是否存在

        switch (type)
        {

            case TYPE_CONTACTER:

                ContacterHolder contHolder;
                // A recycled row may belong to another type, so the holder is looked up under the
                // contact tag key, and a missing holder means the row has to be inflated.
                if (convertView == null || convertView.getTag(R.id.tag_contacter) == null)
                {

                    /* create a new view of my layout and inflate it in the row */
                    result = LayoutInflater.from(instance).inflate(R.layout.selected_contacter_item, null);

                    contHolder = new ContacterHolder();

                    contHolder.avatarIV = (ImageView) result.findViewById(R.id.contacter_avatar_iv);
                    contHolder.nameTV = (TextView) result.findViewById(R.id.contacter_name_tv);
                    contHolder.deptTV = (TextView) result.findViewById(R.id.contacter_dept_name_tv);
                    contHolder.positionTV = (TextView) result.findViewById(R.id.contacter_position_tv);
                    contHolder.deleteLayout = (ShaderAnimLayout) result.findViewById(R.id.contacter_delLayout);
                    contHolder.leftDeleteBtn = (RelativeLayout) result.findViewById(R.id.contacter_delete_btn_area);

                    result.setTag(R.id.tag_contacter, contHolder);
                }
                else
                {
                    contHolder = (ContacterHolder) convertView.getTag(R.id.tag_contacter);

                }

                Contacter cont = (Contacter) getItem(position);
                // An id-only contact is shown from the full record in ContacterMgr when one is
                // found, otherwise from its own fields. Its row is locked, with the delete button
                // hidden and the view disabled.
                if (cont.onlyId)
                {
                    contHolder.leftDeleteBtn.setVisibility(View.INVISIBLE);
                    Contacter realData = ContacterMgr.getInstance().getContacter(cont.userID);
                    if (realData != null)
                    {
                        cont = realData;
                    }
                    result.setEnabled(false);

                }
                else
                {
                    // The listener is set again on every bind, so the captured position matches
                    // the row this reused view now shows.
                    contHolder.leftDeleteBtn.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            listener.onClickDelete(position);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    // Visibility and enabled state are restored here because this view may have
                    // been locked while it showed an id-only contact.
                    contHolder.leftDeleteBtn.setVisibility(View.VISIBLE);
                    result.setEnabled(true);
                }
                AvatarUtil.setContacterAvatar(contHolder.avatarIV, null, cont.avatarUrl);
                contHolder.nameTV.setText(cont.realName);
                contHolder.deptTV.setText(cont.deptName);
                contHolder.positionTV.setText(cont.position);

                break;

            case TYPE_DEPARTMENT:
                DeptHolder deptHolder;

                if (convertView == null || convertView.getTag(R.id.tag_department) == null)
                {
                    result = LayoutInflater.from(instance).inflate(R.layout.selected_department_item, null);
                    deptHolder = new DeptHolder();
                    deptHolder.avatarIV = (ImageView) result.findViewById(R.id.dept_avatar_iv);
                    deptHolder.nameTV = (TextView) result.findViewById(R.id.dept_name_tv);
                    deptHolder.deleteLayout = (ShaderAnimLayout) result.findViewById(R.id.dept_delLayout);
                    deptHolder.leftDeleteBtn = (RelativeLayout) result.findViewById(R.id.dept_delete_btn_area);
                    result.setTag(R.id.tag_department, deptHolder);

                }
                else
                {
                    deptHolder = (DeptHolder) convertView.getTag(R.id.tag_department);
                }

                // Departments always show the fixed department icon and keep a delete handler for
                // their current position.
                Department dept = (Department) item;

                deptHolder.nameTV.setText(dept.deptName);
                deptHolder.avatarIV.setImageResource(R.mipmap.dept_icon);
                deptHolder.leftDeleteBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        listener.onClickDelete(position);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                break;

            case TYPE_EXTRENAL_CONTACT:
                ExternalConHolder externalConHolder;
                if (convertView == null || convertView.getTag(R.id.tag_external_cont) == null)
                {
                    // External contacts reuse the department layout and its view ids, but keep
                    // their holder under a separate tag key so a department row is never bound as
                    // an external contact.
                    result = LayoutInflater.from(instance).inflate(R.layout.selected_department_item, null);
                    externalConHolder = new ExternalConHolder();
                    externalConHolder.avatarIV = (ImageView) result.findViewById(R.id.dept_avatar_iv);
                    externalConHolder.nameTV = (TextView) result.findViewById(R.id.dept_name_tv);
                    externalConHolder.deleteLayout = (ShaderAnimLayout) result.findViewById(R.id.dept_delLayout);
                    externalConHolder.leftDeleteBtn = (RelativeLayout) result.findViewById(R.id.dept_delete_btn_area);
                    result.setTag(R.id.tag_external_cont, externalConHolder);
                }
                else
                {
                    externalConHolder = (ExternalConHolder) convertView.getTag(R.id.tag_external_cont);
                }

                ExternalContact externalConItem = (ExternalContact) item;
                externalConHolder.nameTV.setText(externalConItem.getContent());
                externalConHolder.avatarIV.setImageResource(R.mipmap.external_cont_icon);
                
                // With hasPosition -1, every row is deletable; with hasPosition 2, positions 3 and
                // beyond are locked. The else branch is needed because a reused row may have been
                // locked earlier.
                if(hasPosition > -1 && position > hasPosition){
                    externalConHolder.leftDeleteBtn.setVisibility(View.INVISIBLE);
                    result.setEnabled(false);
                }else{
                    externalConHolder.leftDeleteBtn.setVisibility(View.VISIBLE);
                    result.setEnabled(true);
                }
                
                externalConHolder.leftDeleteBtn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        listener.onClickDelete(position);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                break;
            case TYPE_TITLE:
                ContacterHolder holder;
                // Title rows store their holder as the plain view tag rather than under a keyed
                // tag, and they are disabled so headers cannot be selected.
                if(null==convertView){
                    holder=new ContacterHolder();
                    result=LayoutInflater.from(instance).inflate(R.layout.select_contact_subgroup_bar, null);
                    holder.nameTV=(TextView) result.findViewById(R.id.title);
                    result.setTag(holder);
                }else{
                    holder=(ContacterHolder) result.getTag();
                }
                holder.nameTV.setText((String)item);
                result.setEnabled(false);
                break;
            case TYPE_CONTACTER_ID:
                // A row for a bare Integer id starts from the contact layout with its delete
                // button hidden and the view disabled, then its text and avatar are filled in
                // asynchronously.
                if (convertView == null)
                {
                    /* create a new view of my layout and inflate it in the row */
                    result = LayoutInflater.from(instance).inflate(R.layout.selected_contacter_item, null);
                    contHolder = new ContacterHolder();
                    contHolder.avatarIV = (ImageView) result.findViewById(R.id.contacter_avatar_iv);
                    contHolder.nameTV = (TextView) result.findViewById(R.id.contacter_name_tv);
                    contHolder.deptTV = (TextView) result.findViewById(R.id.contacter_dept_name_tv);
                    contHolder.positionTV = (TextView) result.findViewById(R.id.contacter_position_tv);
                    contHolder.deleteLayout = (ShaderAnimLayout) result.findViewById(R.id.contacter_delLayout);
                    contHolder.leftDeleteBtn = (RelativeLayout) result.findViewById(R.id.contacter_delete_btn_area);
                    contHolder.leftDeleteBtn.setVisibility(View.INVISIBLE);
                    result.setEnabled(false);
                    result.setTag(R.id.tag_contacter, contHolder);
                }
                else
                {
                    contHolder = (ContacterHolder) convertView.getTag(R.id.tag_contacter);
                }
                // The id is final so the completion callback can compare it with the holder's
                // current tag.
                final int userId=(Integer) getItem(position);
                ContacterTask task=new ContacterTask<ContacterHolder>(contHolder, userId, new OnAsyncTaskFinishListener<Contacter>()
                {

                    @Override
                    public void onFinish(Contacter result, Object obj)
                    {
                        // obj is cast back to the holder type that the task was created with.
                        ContacterHolder holder=(ContacterHolder) obj;
                        // 只在holder仍对应同一用户时刷新，避免复用的View显示错位数据
                        if(result!=null&&userId==(Integer)holder.getTag()){
                            AvatarUtil.setContacterAvatar(holder.avatarIV, null, result.avatarUrl);
                            holder.nameTV.setText(result.realName);
                            holder.deptTV.setText(result.deptName);
                            holder.positionTV.setText(result.position);
                        }
                    }
                });
                // Runs the lookup on the shared common pool with an empty parameter array.
                Executor executor = ThreadPool.COMMON_THREAD_POOL;
                Object[] params = new Object[0];
                // When the task is an AsyncTask, the launch goes through the instrumentation
                // library's wrapper so it can be traced; otherwise it is started on the executor
                // directly.
                if (!(task instanceof AsyncTask))
                {
                    task.executeOnExecutor(executor, params);
                }
                else
                {
                    NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) task, executor, params);
                }
                break;
            default:
                break;
        }


        // When no branch inflated a new view, this is still the recycled convertView, and the
        // default case returns it unchanged.
        return result;
    }

    public Object deleteItem(int position)
    {
        // Removes and returns the element at position in the backing list. An out-of-range
        // position throws, and the list is not refreshed here.
        return data.remove(position);
    }

    /**
     * Replaces any earlier listener; rows bound before this call also use the new one, because the
     * click handlers read the field when clicked.
     */
    public void setOnClickDeleteListener(OnClickDeleteListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount()
    {
        // Must cover every value getItemViewType can return, because ListView sizes its recycler
        // from this count.
        return MAX_TYPE_COUNT;
    }

    /**
     * Callback for the delete buttons; position is the adapter position captured when the row was
     * last bound.
     */
    public interface OnClickDeleteListener
    {
        public void onClickDelete(int position);
    }

}
