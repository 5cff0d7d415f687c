/*
 * Drives a fixed seven-row navigation drawer: a user header, four menu rows, a blank spacer and a
 * footer with share and join-us icons. getItemViewType picks the row kind from the position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the rows and routes
 * every tap to the one DrawerLayoutAdapterClickListener, which must be set before any row is
 * tapped. The header holder is kept in a static weak reference. updateHeadView uses it, both on
 * bind and from the login broadcast receiver, to refresh the avatar and nickname from
 * BaseActivity's shared login state.
 */
package com.milalio.android.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalio.android.BaseActivity;
import com.milalio.android.BaseApplication;
import com.milalio.android.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.android.utils.StringUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.ref.WeakReference;

public class DrawerLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and, in the blank holder, to read display metrics.
     */
    private Context context;

    /**
     * Static so the static updateHeadView and the login broadcast receiver can reach the header;
     * it holds the header holder most recently created or bound, weakly, so that it does not keep
     * a finished activity.
     */
    static WeakReference<NavigationViewHeadItemViewHolder> headViewHolder = new WeakReference<>(null);
    /**
     * Set through setaDrawerLayoutAdapterClickListener. Every click handler below calls it without
     * a null check.
     */
    DrawerLayoutAdapterClickListener aDrawerLayoutAdapterClickListener;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct.
     */
    public final static int HEAD = 1;
    public final static int LIST_ITEM = 2;
    public final static int OTHER = 3;
    public final static int BLANK = 4;

    /**
     * Parallel arrays read at position - 1 for the menu rows at positions 1 to 4. They must keep
     * the same length and order as each other and as the click cases in onBindViewHolder.
     */
    private Integer[] navigationIconList = {R.drawable.icon_delivery_record,
            R.drawable.icon_information_feedback, R.drawable.icon_system_setting, R.drawable.icon_about_us};
    private Integer[] navigationTextList = {R.string.delivery_record,
            R.string.information_feedback, R.string.system_setting, R.string.about_us};


    public DrawerLayoutAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {

            case HEAD:
                viewHolder = new NavigationViewHeadItemViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.navigationview_head, parent, false));
                // Recording the header on creation lets the broadcast receiver reach it even
                // before its first bind.
                headViewHolder = new WeakReference<>((NavigationViewHeadItemViewHolder) viewHolder);
                break;
            case LIST_ITEM:
                viewHolder = new NavigationViewItemViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.navigationview_body, parent, false));
                break;
            case OTHER:
                viewHolder = new NavigationViewOtherItemViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.navigationview_other, parent, false));
                break;
            case BLANK:
                viewHolder = new NavigationViewBlankItemViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.navigationview_blank, parent, false));
                break;
        }

        return viewHolder;
    }

    /**
     * Does nothing when logged out, so the header keeps its previous image and name, nor while no
     * header row exists (no drawer built yet, or its activity gone). A head image
     * path not starting with "http" gets BaseApplication.QINIU prepended, a missing one shows the
     * default head drawable, and a null nickname is shown as empty text.
     */
    private static void updateHeadView() {
        NavigationViewHeadItemViewHolder headViewHolder = DrawerLayoutAdapter.headViewHolder.get();
        if (BaseActivity.isLogin && headViewHolder != null) {
            if (!StringUtils.isNullOrEmpty(BaseActivity.userData.getSelfHeadImage())) {
                String headUrl = BaseActivity.userData.getSelfHeadImage();
                // relative image paths are served from the Qiniu host
                headUrl = headUrl.startsWith("http") ? headUrl : BaseApplication.QINIU + headUrl;
                Uri uri = Uri.parse(headUrl);
                headViewHolder.navigationHeaderImageview.setImageURI(uri);
            } else {
                headViewHolder.navigationHeaderImageview.setImageResource(R.drawable.icon_default_head);
            }

            String nameTemp = BaseActivity.userData.getNickName();
            nameTemp = nameTemp == null ? "" : nameTemp;
            headViewHolder.navigationHeaderName.setText(nameTemp);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The branch is chosen by holder class, not view type, so each holder class must match
        // exactly one view type.
        if (holder instanceof NavigationViewHeadItemViewHolder) {
            ((NavigationViewHeadItemViewHolder) holder).navigationHeaderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDrawerLayoutAdapterClickListener.headClick();
                }
            });
            // Re-storing the holder on every bind keeps the static reference on the header
            // currently shown, even when RecyclerView binds a different holder instance than the
            // one it created last.
            headViewHolder = new WeakReference<>((NavigationViewHeadItemViewHolder) holder);
            updateHeadView();
        } else if (holder instanceof NavigationViewItemViewHolder) {

            ((NavigationViewItemViewHolder) holder).navigationBodyIcon.setImageResource(navigationIconList[position - 1]);
            ((NavigationViewItemViewHolder) holder).navigationBodyText.setText(navigationTextList[position - 1]);
            // Positions outside 1 to 4 never reach this switch, because getItemViewType returns
            // LIST_ITEM only for them.
            switch (position) {
                case 1:

                    ((NavigationViewItemViewHolder) holder).navigationBodyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aDrawerLayoutAdapterClickListener.deliveryRecordClick();
                        }
                    });
                    break;
                case 2:
                    ((NavigationViewItemViewHolder) holder).navigationBodyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aDrawerLayoutAdapterClickListener.informationsFeedback();
                        }
                    });
                    break;
                case 3:
                    ((NavigationViewItemViewHolder) holder).navigationBodyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aDrawerLayoutAdapterClickListener.systemSettingClick();
                        }
                    });
                    break;
                case 4:
                    ((NavigationViewItemViewHolder) holder).navigationBodyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aDrawerLayoutAdapterClickListener.aboutUsClick();
                        }
                    });
                    break;

            }

        } else if (holder instanceof NavigationViewOtherItemViewHolder) {
            ((NavigationViewOtherItemViewHolder) holder).navigationOtherJoinUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDrawerLayoutAdapterClickListener.joinusClick();
                }
            });
            ((NavigationViewOtherItemViewHolder) holder).navigationOtherShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDrawerLayoutAdapterClickListener.shareClick();
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // Must agree with the bounds in getItemViewType and with the four entries in each menu
        // array.
        return 7;
    }

    // header, four list items, a blank spacer, then the footer row
    @Override
    public int getItemViewType(int position) {
        // Example: 0 gives HEAD, 1 to 4 give LIST_ITEM, 5 gives BLANK, and 6 (the last position
        // for a count of 7) gives OTHER.
        if (position == 0) {
            return HEAD;
        } else if (position < 5) {
            return LIST_ITEM;
        } else if (position < 6) {
            return BLANK;
        } else {
            return OTHER;
        }
    }

    /**
     * Its three fields are filled by ButterKnife.bind through the matching _ViewBinding class, and
     * updateHeadView writes the image and name into them.
     */
    public class NavigationViewHeadItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.navigation_header_name)
        TextView navigationHeaderName;
        @BindView(R.id.navigation_header_imageview)
        SimpleDraweeView navigationHeaderImageview;
        @BindView(R.id.navigation_header_layout)
        RelativeLayout navigationHeaderLayout;

        public NavigationViewHeadItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
        }
    }

    /**
     * One holder type serves all four menu rows; onBindViewHolder picks the icon, text and click
     * target by position.
     */
    public class NavigationViewItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.navigation_body_icon)
        ImageView navigationBodyIcon;
        @BindView(R.id.navigation_body_text)
        TextView navigationBodyText;
        @BindView(R.id.navigation_body_layout)
        RelativeLayout navigationBodyLayout;

        public NavigationViewItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
        }

    }

    public class NavigationViewOtherItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.navigation_other_share)
        ImageView navigationOtherShare;
        @BindView(R.id.navigation_other_join_us)
        ImageView navigationOtherJoinUs;

        public NavigationViewOtherItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
        }

    }

    /**
     * Declared as an inner, non-static class so that it can read the adapter's context for display
     * metrics.
     */
    public class NavigationViewBlankItemViewHolder extends RecyclerView.ViewHolder {

        public NavigationViewBlankItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);

            // the spacer takes whatever screen height is left beyond 520dp of drawer content
            View viewBlank = itemView.findViewById(R.id.viewBlank);
            // Example: at density 2.0, drawerHeight is 1040px, so a 1920px-tall screen leaves
            // 880px; a 960px-tall screen gives -80, which the clamp below turns into 0.
            int drawerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    520, context.getResources().getDisplayMetrics());

            int result = context.getResources().getDisplayMetrics().heightPixels - drawerHeight;
            // A negative height would not mean a size in LayoutParams, since -1 and -2 stand for
            // MATCH_PARENT and WRAP_CONTENT, so short screens get a zero-height spacer instead.
            result = result < 0 ? 0 : result;
            ViewGroup.LayoutParams params = viewBlank.getLayoutParams();
            params.height = result;
            viewBlank.setLayoutParams(params);

        }

    }

    /**
     * Replaces any earlier listener; taps on rows bound before this call still reach the new one,
     * because every handler reads the field when clicked.
     */
    public void setaDrawerLayoutAdapterClickListener(DrawerLayoutAdapterClickListener drawerLayoutAdapterClickListener) {
        this.aDrawerLayoutAdapterClickListener = drawerLayoutAdapterClickListener;
    }

    /**
     * Static, so it can be registered without an adapter instance. It refreshes whichever header
     * the static weak reference still holds, and it changes nothing if that reference is cleared
     * or the user is logged out.
     */
    public static class UpdateUserInformationBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("登陆成功","更新界面信息");
            updateHeadView();
        }
    }


    /**
     * headClick comes from the header layout, and the next four come from menu rows 1 to 4 in
     * order. shareClick and joinusClick come from the two footer icons.
     */
    public interface DrawerLayoutAdapterClickListener {
        void headClick();

        void deliveryRecordClick();

        void informationsFeedback();

        void systemSettingClick();

        void shareClick();

        void joinusClick();

        void aboutUsClick();
    }

}
