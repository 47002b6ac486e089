package cn.ixmeren.welvavio.common;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.ixmeren.common.network.HttpUtils;

import com.bumptech.glide.Glide;
import com.welvavio.R;

/**
 * 图片加载：布局中的 imageUrl 绑定与代码调用共用
 */
public class DataBindingImageLoader {

    /**
     * A relative path gets the image server prefix (HttpUtils.getImageUrl); a full http address is
     * loaded as is. A null or empty path shows the placeholder, since bindings pass null before
     * their data arrives.
     */
    @BindingAdapter({"imageUrl"})
    public static void loadImage(ImageView imageView, String path) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(R.mipmap.placeholder_youju);
            return;
        }
        Glide.with(imageView.getContext())
                .load(HttpUtils.getImageUrl(path))
                .placeholder(R.mipmap.placeholder_youju)
                .dontAnimate()
                .into(imageView);
    }
}
