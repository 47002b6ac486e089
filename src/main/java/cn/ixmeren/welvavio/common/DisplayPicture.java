/*
 * Fills the given activity's imgs_layout with one Fresco image per address, in list order. Each
 * image is full width and 200 dp high, with 8 dp below it. Each setData call first removes the
 * images left from the previous call.
 */
package cn.ixmeren.welvavio.common;

import android.app.Activity;
import android.widget.LinearLayout;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavio.R;

import java.util.List;

/**
 * 在页面的图片区（R.id.imgs_layout）中按顺序显示一组图片
 */
public class DisplayPicture {

    private Activity activity;

    public DisplayPicture(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<String> imageUrls) {
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.imgs_layout);
        layout.removeAllViews();
        int height = Utils.dip2px(activity, 200);
        int margin = Utils.dip2px(activity, 8);
        for (String url : imageUrls) {
            SimpleDraweeView image = new SimpleDraweeView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.bottomMargin = margin;
            // HttpUtils adds the image server prefix to relative paths.
            image.setImageURI(HttpUtils.getImageUrl(url));
            layout.addView(image, params);
        }
    }
}
