/*
 * Shows a list of express companies in a RecyclerView and reports taps back through a callback
 * interface. The constructor reads every company's initials once and records the position where
 * each distinct value first appears. getItemViewType uses those positions so that the first row of
 * each group gets the layout with a visible tag and all other rows get the plain layout.
 * onBindViewHolder fills either holder from the shared dataList and attaches listeners that
 * forward the company id to expressAdapterClickInterface.
 */
package com.milalio.android.Adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalio.android.BaseActivity;
import com.milalio.android.Beans.ExpressCompanyBean;
import com.milalio.android.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpressAdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: getItemViewType returns one of them and onCreateViewHolder compares against
     * NORMAL.
     */
    private int NORMAL = 1;
    private int TAG = 2;

    public void setExpressAdapterClickInterface(ExpressAdapterClickInterface expressAdapterClickInterface) {
        this.expressAdapterClickInterface = expressAdapterClickInterface;
    }

    /**
     * Receiver of every row tap and favorite tap. The listeners call it directly, so set it
     * through the setter before the user can tap a row.
     */
    ExpressAdapterClickInterface expressAdapterClickInterface;

    private ArrayList<String> initialsList = new ArrayList<>(); //取得每个item的tag信息

    /**
     * Example: initials ["A","A","B","A"] give indexList [0, 2] and onlyOneList ["A","B"].
     * Position 3 stays NORMAL even though it holds "A", because only first occurrences are
     * recorded.
     */
    private ArrayList<Integer> indexList = new ArrayList<>(); //每个标签首次出现的item索引

    private ArrayList<String> onlyOneList = new ArrayList<>(); //每个不同的标签

    //得到每个不同的标签
    public String[] getOnlyOneList() {
        // Builds a new array, so callers can change it without touching onlyOneList.
        String[] ta = new String[this.onlyOneList.size()];
        for (int i = 0; i < onlyOneList.size(); i++) {
            ta[i] = onlyOneList.get(i);
        }
        return ta;
    }

    //取得每个item的tag信息
    public ArrayList<String> getInitialsList() {
        // Returns the internal list itself rather than a copy, holding one entry per company in
        // dataList order.
        return initialsList;
    }

    private Context context;

    public ExpressCompanyBean.ExpressCompanyData[] dataList; //填充完整的信息

    /**
     * The derived lists are built only here, so if the contents of dataList change later, the tag
     * positions do not follow.
     */
    public ExpressAdater(Context context, ExpressCompanyBean.ExpressCompanyData[] dataList) {

        this.context = context;

        this.dataList = dataList;

        List<ExpressCompanyBean.ExpressCompanyData> datas = Arrays.asList(dataList);


        for (ExpressCompanyBean.ExpressCompanyData data : datas) {
            String currentString = data.getInitials();

            this.initialsList.add(currentString);
        }

        for (String targetString : initialsList) {
            // indexOf gives the first position of this value, so a repeated value yields an index
            // that is already stored, and the contains check skips it.
            int index = this.initialsList.indexOf(targetString);
            if (!this.indexList.contains(index))
                this.indexList.add(index);
            if (!onlyOneList.contains(targetString)) {
                this.onlyOneList.add(targetString);
            }
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // Any viewType other than NORMAL, including TAG, inflates the tagged layout.
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.expressitem, parent, false);

            viewHolder = new ExpressDataViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.expressitem2, parent, false);

            viewHolder = new TagDataViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The branch is chosen by holder class, which matches the type getItemViewType returned
        // for this position.
        if (holder instanceof ExpressDataViewHolder) {
            ExpressDataViewHolder viewHolder = (ExpressDataViewHolder) holder;
            Uri uri = Uri.parse(dataList[position].getLogoUrlX3());
            viewHolder.expressItemImage.setImageURI(uri);
            viewHolder.expressItemTitle.setText(dataList[position].getCompanyName());

            // Rows whose initials equal "关注" show icon_love; all other rows show icon_love_un.
            if (dataList[position].getInitials().equals("关注")) {
                viewHolder.expressItemFavorite.setImageResource(R.drawable.icon_love);
            } else {
                viewHolder.expressItemFavorite.setImageResource(R.drawable.icon_love_un);

            }

            viewHolder.expressItemFavorite.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    // Reads dataList at the position captured when the row was bound, not at the
                    // time of the click.
                    if (dataList[position].getInitials().equals("关注")) {
                        expressAdapterClickInterface.clickLike(String.valueOf(dataList[position].getId()));


                    } else {
                        expressAdapterClickInterface.clickUnLike(String.valueOf(dataList[position].getId()));

                    }


                }
            });

            //点击Item
            viewHolder.expressItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the id, X2 logo, name and maxHeight to the callback first. It then
                    // stores the X2 logo, and the max length cast to int, in BaseActivity's static
                    // fields.
                    expressAdapterClickInterface.click(String.valueOf(dataList[position].getId()),
                            dataList[position].getLogoUrlX2(), dataList[position].getCompanyName(),
                            dataList[position].getMaxHeight());

                    BaseActivity.currentExpressIconAddress = dataList[position].getLogoUrlX2();

                    BaseActivity.currentExpressMaxLength = (int)dataList[position].getMaxLength();

                }
            });


        } else {
            TagDataViewHolder viewHolder = (TagDataViewHolder) holder;
            Uri uri = Uri.parse(dataList[position].getLogoUrlX3());
            viewHolder.expressItemImage.setImageURI(uri);
            // The tag text shows the group's initials value above the company.
            viewHolder.expressItemTag.setText(dataList[position].getInitials());
            viewHolder.expressItemTitle.setText(dataList[position].getCompanyName());

            if (dataList[position].getInitials().equals("关注")) {
                viewHolder.expressItemFavorite.setImageResource(R.drawable.icon_love);
            } else {
                viewHolder.expressItemFavorite.setImageResource(R.drawable.icon_love_un);
            }

            viewHolder.expressItemFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dataList[position].getInitials().equals("关注")) {
                        expressAdapterClickInterface.clickLike(String.valueOf(dataList[position].getId()));
                    } else {
                        expressAdapterClickInterface.clickUnLike(String.valueOf(dataList[position].getId()));
                    }


                }
            });


            //点击Item
            viewHolder.expressItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    expressAdapterClickInterface.click(String.valueOf(dataList[position].getId()),
                            dataList[position].getLogoUrlX2(), dataList[position].getCompanyName(),
                            dataList[position].getMaxHeight());

                    BaseActivity.currentExpressIconAddress = dataList[position].getLogoUrlX2();

                    BaseActivity.currentExpressMaxLength = (int)dataList[position].getMaxLength();

                    // Unlike the plain row, this branch also stores the company name in
                    // BaseActivity.
                    BaseActivity.currentExpressCompanyName = dataList[position].getCompanyName();

                }
            });


        }
    }

    @Override
    public int getItemCount() {

        // One row per company; tags add no extra rows because each tag is part of the first row of
        // its group.
        return dataList.length;

    }

    @Override
    public int getItemViewType(int position) {

        //每个标签的第一个item显示标签
        if (this.indexList.contains(position)) {
            return TAG;
        } else {
            return NORMAL;
        }
    }

    /**
     * Holder for plain rows: logo, company name, favorite icon and the clickable row layout.
     */
    public class ExpressDataViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.express_item_image)
        SimpleDraweeView expressItemImage;

        @BindView(R.id.express_item_title)
        TextView expressItemTitle;

        @BindView(R.id.express_item_favorite)
        ImageView expressItemFavorite;

        @BindView(R.id.express_item_layout)
        RelativeLayout expressItemLayout;

        public ExpressDataViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; onBindViewHolder uses them without
            // checking for null.
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
        }
    }


    /**
     * Holder for the first row of each initials group; it matches the plain holder and adds the
     * tag text.
     */
    public class TagDataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.express_item_image)
        SimpleDraweeView expressItemImage;

        @BindView(R.id.express_item_title)
        TextView expressItemTitle;

        @BindView(R.id.express_item_tag)
        TextView expressItemTag;

        @BindView(R.id.express_item_favorite)
        ImageView expressItemFavorite;

        @BindView(R.id.express_item_layout)
        RelativeLayout expressItemLayout;

        public TagDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
        }
    }


    /**
     * clickLike and clickUnLike receive the company id as a string; click also receives the X2
     * logo URL, the name and maxHeight.
     */
    public interface ExpressAdapterClickInterface {
        void clickLike(String companyId);
        void clickUnLike(String companyId);
        void click(String companyId, String iconAddress, String companyName, double maxHeight);
    }


}
