package com.rennorex.ecloud.ui.todo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.todo.adapter.listener.OnTodoClickListener;
import com.rennorex.ecloud.ui.todo.bean.TodoItem;
import com.rennorex.utils.DateUtils;
import com.rennorex.widget.SwipeItemLayout;
import com.rennorex.widget.dialog.AppDialog;

import java.util.List;

import android.support.v4.content.ContextCompat;

import org.byteam.superadapter.SuperViewHolder;

public class TodoListAdapter extends BaseListAdapter<TodoItem> {
    /**
     * The listener may be null, so every callback below checks it before use.
     */
    private OnTodoClickListener listener;

    public TodoListAdapter(Context context, List<TodoItem> data, OnTodoClickListener listener) {
        // The base adapter gets no item listener; all clicks are dispatched from onBindData
        // through the field instead.
        super(context, data, R.layout.item_of_todo_list, null);
        this.listener = listener;
    }

    @Override
    public void onBindData(@NonNull SuperViewHolder holder, int viewType, int position, @NonNull TodoItem item) {
        ImageView ivChecked = holder.findViewById(R.id.iv_checked);
        TextView tvIgnore = holder.findViewById(R.id.tv_ignore);
        TextView tvDelete = holder.findViewById(R.id.tv_delete);
        TextView tvContent = holder.findViewById(R.id.tv_content);
        tvContent.setText(item.getTitle());
        // On the first bind of a view, its original text colors are cached under the tv_content id
        // tag. Later binds of the recycled view restore that cached color for incomplete items
        // after a grey color may have been applied.
        if (tvContent.getTag(R.id.tv_content) == null) {
            tvContent.setTag(R.id.tv_content, tvContent.getTextColors());
        }
        TextView tvDate = holder.findViewById(R.id.tv_date);
        // dueText may get " 已逾期" appended for overdue incomplete items before it is set at the
        // end.
        String dueText = DateUtils.formatTodoTime(item.getDueTime());
        // isPresent 0 greys the row and offers only "add reminders" on a theme background. The
        // delete button is hidden, and the check icon is made INVISIBLE, so it still takes up
        // layout space.
        if (item.getIsPresent() == 0) {
            tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.divider_meeting));
            tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.divider_meeting));
            tvIgnore.setText(R.string.add_reminders);
            tvIgnore.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
            tvIgnore.setBackgroundResource(R.color.theme);
            ivChecked.setVisibility(View.INVISIBLE);
        } else {
            ivChecked.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
            // A non-zero taskType shows a grey "no more reminders" button and relabels delete as
            // today_not_readme. Type 0 hides the ignore button and keeps the plain delete label.
            if (item.getTaskType() != 0) {
                tvIgnore.setText(R.string.no_more_reminders);
                tvDelete.setText(R.string.today_not_readme);
                tvIgnore.setBackgroundResource(R.color.color_999999);
                tvIgnore.setVisibility(View.VISIBLE);
            } else {
                tvIgnore.setVisibility(View.GONE);
                tvDelete.setText(R.string.chat_delete_label);
            }
            // A completed item is drawn selected, struck through and grey in both content and
            // date.
            if (item.getIsComplete() == 1) {//完成待办
                ivChecked.setSelected(true);
                tvContent.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.divider_meeting));
                tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.divider_meeting));
            } else {
                // An incomplete item clears only the strike-through bit, restores the cached
                // content colors and resets the date to grey.
                ivChecked.setSelected(false);
                tvContent.setPaintFlags(tvContent.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                tvContent.setTextColor((ColorStateList) tvContent.getTag(R.id.tv_content));
                tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                // Overdue matters only for incomplete items. For example, a formatted due time T
                // is shown in red as "T 已逾期".
                if (item.getIsDue() == 1) {//已逾期
                    tvDate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fc3d47));
                    dueText += " 已逾期";
                }
            }
        }
        tvDate.setText(dueText);
        SwipeItemLayout layout = holder.findViewById(R.id.swipe_layout);
        // The prompt is built from the button's current label, so it reads "确定" plus either the
        // delete label or the today_not_readme label. The callback runs only after confirmation,
        // and the layout is closed first.
        tvDelete.setOnClickListener(v -> {
            new AppDialog(getContext()).setContent(String.format("确定%s？", ((TextView) v).getText().toString()))
                    .setRightButton(R.string.confirm, () -> {
                        layout.close();
                        if (listener != null) {
                            listener.onDeleteClick(item, position);
                        }
                    }).show();
        });
        // The prompt is chosen from item.getIsPresent() when the button is clicked, matching the
        // label set during binding.
        tvIgnore.setOnClickListener(v -> {//添加提醒 OR 不再提醒
            String content;
            if (item.getIsPresent() == 0) {
                content = "确定提醒?";
            } else {
                content = "确定不再提醒？";
            }
            new AppDialog(getContext())
                    .setContent(content)
                    .setRightButton(R.string.confirm, () -> {
                        layout.close();
                        if (listener != null) {
                            listener.onIgnoreClick(item, position);
                        }
                    }).show();
        });
        // item and position are captured at bind time, so callbacks report the position the row
        // had when it was last bound.
        holder.setOnClickListener(R.id.rl_content, v -> {
            layout.close();
            if (listener != null) {
                listener.onItemClick(item, position);
            }
        });
        // The check toggle shows no dialog and leaves the swipe layout as it is. Any state change
        // is left to the listener.
        holder.setOnClickListener(R.id.iv_checked, v -> {
            if (listener != null) {
                listener.onCheckedChange(item, position);
            }
        });
    }
}
