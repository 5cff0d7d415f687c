/*
 * Shows an array of entries as a list of text rows, one of which the user taps to pick it.
 * onBindViewHolder writes each row's problem_content text and gives the row its chosen or unchosen
 * look from currentChoiceId. It also attaches a click handler. That handler stores the tapped
 * entry's id, passes its text to the listener set through setUserCallbackClickInterface, resets
 * every TextView kept in choiceItemList to the unchosen look and then marks the tapped row. The
 * listener must be set before the first tap, because the handler calls it without a null check.
 */
package com.milalio.android.Adapters;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalio.android.Beans.UserCallbackBean;
import com.milalio.android.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class UserCallbackAdapter extends RecyclerView.Adapter<UserCallbackAdapter.UserCallbackViewHolder> {
    /**
     * Each bind appends its TextView, so a recycled TextView is added again every time it is
     * rebound, and the list can hold the same view many times.
     */
    public ArrayList<TextView> choiceItemList = new ArrayList<>();
    /**
     * Id of the chosen entry. As an int it starts at 0, so an entry whose id is 0 is drawn as
     * chosen before any tap.
     */
    public int currentChoiceId;
    UserCallbackClickInterface userCallbackClickInterface;
    /**
     * Holds the caller's array reference as passed. A null array makes getItemCount throw.
     */
    private UserCallbackBean.UserCallBackData[] beans;
    private Context context;

    public UserCallbackAdapter(Context c, UserCallbackBean.UserCallBackData[] data) {
        context = c;
        beans = data;
    }

    public void setUserCallbackClickInterface(UserCallbackClickInterface userCallbackClickInterface) {
        this.userCallbackClickInterface = userCallbackClickInterface;
    }

    @Override
    public UserCallbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false lets the row take the parent's layout params, while leaving
        // RecyclerView to attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_callback, parent, false);
        return new UserCallbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserCallbackViewHolder holder, final int position) {
        holder.userCallbackItem.setText(beans[position].getProblem_content());
        // A recycled view may show another entry's look, so the chosen look follows currentChoiceId.
        boolean chosen = beans[position].getId() == currentChoiceId;
        // With currentChoiceId 7, an entry of id 7 gets the choice drawable and color cb4f398. Any
        // other entry gets the no_choice drawable and color color686868.
        holder.userCallbackItem.setBackgroundDrawable(context.getResources().getDrawable(chosen ? R.drawable.item_user_callback_choice : R.drawable.item_user_callback_no_choice));
        holder.userCallbackItem.setTextColor(context.getResources().getColor(chosen ? R.color.cb4f398 : R.color.color686868));
        // Each bind replaces the row's listener with one tied to the position being bound.
        holder.userCallbackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored first so that rows bound later, for example after scrolling, also show
                // this entry as chosen.
                currentChoiceId = beans[position].getId();
                userCallbackClickInterface.click(beans[position].getProblem_content());
                // The tapped row is also in this list, so it is reset here and then marked again
                // below.
                for (TextView item : choiceItemList) {
                    // setBackground needs API 16 (JELLY_BEAN) and Context.getColor needs API 23
                    // (M). Older devices take the deprecated calls.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        item.setBackground(context.getResources().getDrawable(R.drawable.item_user_callback_no_choice));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            item.setTextColor(context.getColor(R.color.color686868));
                        } else {
                            item.setTextColor(context.getResources().getColor(R.color.color686868));
                        }
                    } else {
                        item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_user_callback_no_choice));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            item.setTextColor(context.getColor(R.color.color686868));
                        } else {
                            item.setTextColor(context.getResources().getColor(R.color.color686868));
                        }
                    }
                }
                // Done last so the tapped row ends with the chosen drawable and color, after the
                // loop has cleared it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.userCallbackItem.setBackground(context.getResources().getDrawable(R.drawable.item_user_callback_choice));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.userCallbackItem.setTextColor(context.getColor(R.color.cb4f398));
                    } else {
                        holder.userCallbackItem.setTextColor(context.getResources().getColor(R.color.cb4f398));
                    }
                } else {
                    holder.userCallbackItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_user_callback_choice));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.userCallbackItem.setTextColor(context.getColor(R.color.cb4f398));
                    } else {
                        holder.userCallbackItem.setTextColor(context.getResources().getColor(R.color.cb4f398));
                    }
                }
            }
        });
        choiceItemList.add(holder.userCallbackItem);
    }

    @Override
    public int getItemCount() {
        return beans.length;
    }

    /**
     * Receives the problem_content text of the tapped entry.
     */
    public interface UserCallbackClickInterface {
        void click(String content);
    }

    public class UserCallbackViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_callback_item)
        TextView userCallbackItem;

        public UserCallbackViewHolder(View itemView) {
            super(itemView);
            // Runs the generated UserCallbackAdapter$UserCallbackViewHolder_ViewBinding, which
            // fills userCallbackItem. AutoUtils.auto then applies that library's sizing to the
            // row.
            ButterKnife.bind(UserCallbackViewHolder.this, itemView);
            AutoUtils.auto(itemView);
        }
    }
}
