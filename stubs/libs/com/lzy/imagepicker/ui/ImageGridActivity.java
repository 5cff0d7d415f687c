// Stand-in for lzy imagepicker (not served by any registry here): ImageGridActivity lists the device's
// images from MediaStore and returns the tapped one (result code 1004, extra "extra_result_items").
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImageGridActivity extends Activity implements AdapterView.OnItemClickListener {

    private final ArrayList<String> paths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns at once with only the tapped image and no crop step, while the library's grid
        // can take several and then waits for its confirm button.
        ImageItem item = new ImageItem();
        item.path = paths.get(position);
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        items.add(item);
        setResult(1004, new Intent().putExtra("extra_result_items", items));
        finish();
    }
}
