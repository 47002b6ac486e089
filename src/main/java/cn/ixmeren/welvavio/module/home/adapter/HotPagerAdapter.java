/*
 * Feeds a ViewPager of hot activity banners: each page inflates cell_hot_pager, loads the activity
 * image through ImageUrlHelper and Glide, and sends a tap through ARouter. The page View itself is
 * the key object returned from instantiateItem, which is why isViewFromObject compares identity
 * and destroyItem removes that same view. The list reference is kept as passed, so getCount
 * follows its current size.
 */
package cn.ixmeren.welvavio.module.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixmeren.welvavio.common.ImageUrlHelper;
import cn.ixmeren.welvavio.models.Home;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

/**
 * <b>描述: </b> 热门推荐 <br/>
 */

public class HotPagerAdapter extends PagerAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<Home.HotActivityBean> data;

    public HotPagerAdapter(Context context, List<Home.HotActivityBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with a null parent drops the root layout params from cell_hot_pager, so
        // addView gives the page the container's default params.
        View view = inflater.inflate(R.layout.cell_hot_pager, null);
        ImageView imageView = view.findViewById(R.id.hot_img);
        Glide.with(context).load(ImageUrlHelper.getNanNingImageUrl(data.get(position).getImgUrl())).placeholder(R.mipmap.placeholder_youju).into(imageView);
        container.addView(view);
        // Captured per page, so the click handler always uses the item for this position.
        final Home.HotActivityBean bean = data.get(position);
        view.setOnClickListener((View v) -> {
            // TextUtils.isEmpty also covers a null route, so such a page ignores taps.
            if (TextUtils.isEmpty(bean.getRoute())) {
                return;
            }
            // Web links open in the in-app browser, anything else is treated as a router path
            if (bean.getRoute().startsWith("http")) {
                ARouter.getInstance().build("/welvavio/simpleWeb")
                        .withString("url", bean.getRoute())
                        .withBoolean("autoTitle", true)
                        .navigation();
            } else {
                Uri uri = Uri.parse("router://m.aliyun.com" + bean.getRoute());
                ARouter.getInstance().build (uri)
                        .navigation();
            }
        });
        return view;
    }
}
