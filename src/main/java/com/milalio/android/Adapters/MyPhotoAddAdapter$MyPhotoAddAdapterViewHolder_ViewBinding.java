/*
 * Attaches the photo-add row holder's image field to the matching view in its inflated row, and
 * detaches it again. The constructor looks the view up by id and stores it on the holder. unbind
 * clears that field and its own target reference, so it can run only once per binding.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class MyPhotoAddAdapter$MyPhotoAddAdapterViewHolder_ViewBinding implements Unbinder {
  private MyPhotoAddAdapter.MyPhotoAddAdapterViewHolder target;

  @UiThread
  public MyPhotoAddAdapter$MyPhotoAddAdapterViewHolder_ViewBinding(MyPhotoAddAdapter.MyPhotoAddAdapterViewHolder target,
      View source) {
    this.target = target;

    target.photoAddAdapterImageview = Utils.findRequiredViewAsType(source, R.id.photo_add_adapter_imageview, "field 'photoAddAdapterImageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPhotoAddAdapter.MyPhotoAddAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoAddAdapterImageview = null;
  }
}
