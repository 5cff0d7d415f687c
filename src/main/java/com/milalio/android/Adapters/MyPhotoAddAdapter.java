/*
 * Feeds a RecyclerView with photo tiles from a shared ArrayList of PhotoAddBean. An item whose id
 * is 99 is drawn as an add tile, and every other item is loaded from its string source with Glide.
 * A tap on any tile passes that item's id to the MyPhotoAddAdapterable callback, which must be set
 * before the first tap. notifyData drops the list's last item, may append a new add tile to the
 * incoming items, and then appends them in place to the same list.
 */
package com.milalio.android.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milalio.android.Beans.PhotoAddBean;
import com.milalio.android.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class MyPhotoAddAdapter extends RecyclerView.Adapter<MyPhotoAddAdapter.MyPhotoAddAdapterViewHolder> {
    private Context context;
    private ArrayList<PhotoAddBean> imageArrayList;
    public MyPhotoAddAdapterable myPhotoAddAdapterable;

    public void setMyPhotoAddAdapterable(MyPhotoAddAdapterable myPhotoAddAdapterable) {
        this.myPhotoAddAdapterable = myPhotoAddAdapterable;
    }

    public MyPhotoAddAdapter(Context context, ArrayList<PhotoAddBean> imageArrayList) {
        this.context = context;
        this.imageArrayList = imageArrayList;
    }

    @Override
    public MyPhotoAddAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_add_adapter, parent, false);
        return new MyPhotoAddAdapterViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyPhotoAddAdapterViewHolder holder, final int position) {

        if (imageArrayList.get(position).getId()==99){
            PhotoAddBean data = imageArrayList.get(position);
            // A photo still loading into a recycled view would replace the add icon later.
            Glide.with(context).clear(holder.photoAddAdapterImageview);
            holder.photoAddAdapterImageview.setImageResource(data.getImageResourceIng());
            holder.photoAddAdapterImageview.setBackgroundResource(R.drawable.drawable_white_solid_sep_dash_border);
            // 15 dp is converted to pixels for the current screen, e.g. 30 px at density 2.0, to
            // inset the add icon inside its dashed border.
            int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            holder.photoAddAdapterImageview.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        }else{
            Glide.with(context).load(imageArrayList.get(position).getImageResourceString()).into(holder.photoAddAdapterImageview);
            // A recycled view may have shown an add tile before, so its border and padding are
            // reset before a photo is shown.
            holder.photoAddAdapterImageview.setBackgroundResource(0);
            holder.photoAddAdapterImageview.setPadding(0,0,0,0);
        }

        //图片点击事件添加
        holder.photoAddAdapterImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, and throws if no callback
                // has been set.
                myPhotoAddAdapterable.clickAdd(imageArrayList.get(position).getId());
            }
        });


    }
    /**
     * Item count minus one, which leaves out a trailing add tile when there is one; an empty list
     * gives -1.
     */
    public int getLeng(){
        return imageArrayList.size()-1;
    }

    /**
     * 刷新数据，移除末尾的+号，判断是否需要重新添加+号，再追加新图片
     */


    public void notifyData(ArrayList<PhotoAddBean> arrayList) {

        try{
             if (imageArrayList!=null){
                 int size = imageArrayList.size();
                 //移除
                 imageArrayList.remove(imageArrayList.size()-1);
                 //刷新
                 notifyItemRangeRemoved(0,size);
                 // Example: [a, +] loses its last item and becomes [a]. Size 1 is not 2, so
                 // incoming [b] becomes [b, +] and the list ends as [a, b, +]. From [a, b, +] the
                 // remaining size is 2, so no add tile is appended.
                 if (imageArrayList.size()!=2){
                     PhotoAddBean addBean = new PhotoAddBean(99,R.drawable.tab_bar_add);
                     arrayList.add(addBean);
                 }
                 //添加
                 imageArrayList.addAll(imageArrayList.size(),arrayList);
                 //刷新
                 notifyItemRangeInserted(0,imageArrayList.size());
             }
        }catch (Exception e){
            // An empty list fails on remove(-1) before anything changes. A null argument fails
            // after the last item was already removed, and the list keeps that change.
            e.printStackTrace();
        }



    }

    @Override
    public int getItemCount() {
        return imageArrayList.size();
    }

    public class MyPhotoAddAdapterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo_add_adapter_imageview)
        ImageView photoAddAdapterImageview;

        public MyPhotoAddAdapterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
            photoAddAdapterImageview.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }


    public interface MyPhotoAddAdapterable {
        void clickAdd(int clickId);

    }
}
