/*
 * Supplies ViewPager banner pages from a list of ScrollPicData. instantiateItem inflates one page
 * per position, loads its image through ImageUrlHelper and Glide, adds the page to the container
 * and returns the page view itself as the key. isViewFromObject compares that key by identity and
 * destroyItem removes it. A tap on a page goes to the listener set through setOnItemClick, if
 * there is one, together with the position and its data entry.
 */
package cn.ixmeren.welvavio.module.new_house.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixmeren.welvavio.common.ImageUrlHelper;
import cn.ixmeren.welvavio.models.ScrollPicData;

import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

public class NewHouseHomePageAdapter extends PagerAdapter {
    private Context context;
    private List<ScrollPicData> data;
    /**
     * Stays null until setOnItemClick is called; until then, page clicks do nothing.
     */
    private OnItemClick onItemClick;
    private LayoutInflater inflater;

    public interface OnItemClick<T> {
        void onItemClick(View v, int viewId, int position, T item);
    }

    public NewHouseHomePageAdapter(Context context, List<ScrollPicData> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count reads the list directly, so after the list changes the pager must be told
        // through notifyDataSetChanged.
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
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page is inflated without a parent, so root layout attributes in the XML are not
        // applied; the container gives it default params on addView.
        View view = inflater.inflate(R.layout.cell_new_house_home_pager, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.hot_img);
        Glide.with(imageView.getContext()).load(ImageUrlHelper.getNanNingImageUrl(data.get(position).getImgUrl())).dontAnimate().placeholder(R.mipmap.placeholder_youju).into(imageView);
        container.addView(view);
        // 给图片注册一个监听器
        view.setOnClickListener(v -> {
            // The listener is read when the click happens, so a listener set after the page was
            // created still receives the page's clicks. Each page keeps its own captured position.
            if (onItemClick != null) {
                onItemClick.onItemClick(v, v.getId(), position, data.get(position));
            }
        });
        return view;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
