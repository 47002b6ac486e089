/*
 * Binds HouseCircumMapBean entries into menu cells, each showing an icon and a name. A cell is
 * tinted with the theme colour when isSelector is true, and with grey 0xFFB1B1B1 otherwise. The
 * size of each cell comes from itemWidth and itemHeight, which callers set through the setters.
 * The first cell hides its R.id.line view, and every later cell shows it.
 */
package cn.ixmeren.welvavio.module.map.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.HouseCircumMapBean;

import com.welvavio.R;

import java.util.List;

/**
 * 地图找房的菜单列表
 */

public class MapMenuAdapter extends BaseRecycleAdapter<HouseCircumMapBean> {

    /**
     * Both sizes start at 0, so cells bound before the setters are called get zero width and zero
     * height.
     */
    private int itemWidth;
    private int itemHeight;

    public MapMenuAdapter(Context context, List<HouseCircumMapBean> beanList) {
        super(context, beanList);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_house_circum_map_menu;
    }

    @Override
    protected void bindData(BaseViewHolder holder, HouseCircumMapBean item, int position) {
        if (position == 0) {
            holder.setViewVisibility(R.id.line, View.GONE);
        } else {
            holder.setViewVisibility(R.id.line, View.VISIBLE);
        }


        // The root's height is always forced to itemHeight. Its width becomes WRAP_CONTENT only
        // when the view had no layout params yet; otherwise the existing width is kept.
        ViewGroup.LayoutParams root = holder.itemView.getLayoutParams();
        if (root == null) {
            root = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getItemHeight());
        } else {
            root.height = getItemHeight();
        }

        holder.itemView.setLayoutParams(root);


        //设置item宽度
        View body = holder.getView(R.id.ll_body);
        // Unlike the root, the body gets both its width and height from the adapter fields on
        // every bind.
        ViewGroup.LayoutParams bodyLayoutParams = body.getLayoutParams();
        if (bodyLayoutParams == null) {
            bodyLayoutParams = new ViewGroup.LayoutParams(getItemWidth(), getItemHeight());
        } else {
            bodyLayoutParams.height = getItemHeight();
            bodyLayoutParams.width = getItemWidth();
        }
        body.setLayoutParams(bodyLayoutParams);

        ImageView img = (ImageView) holder.getView(R.id.imageView_icon);
        TextView textView = (TextView) holder.getView(R.id.textView_sub);
        // In both branches below, the plain icon set here is replaced by a tinted drawable built
        // from the same resource id.
        img.setImageResource(item.getIcon());
        textView.setText(item.getName());
        if (item.isSelector()) {
            // The drawable is loaded again from the icon resource on every bind, then tinted, so
            // the selected state depends only on the current isSelector value.
            Drawable drawable1 = ContextCompat.getDrawable(mContext, item.getIcon());
            int color = ContextCompat.getColor(mContext, R.color.theme);
            drawable1 = tintDrawable(drawable1, ColorStateList.valueOf(color));
            img.setImageDrawable(drawable1);
            textView.setTextColor(color);
        } else {
            Drawable drawable1 = ContextCompat.getDrawable(mContext, item.getIcon());
            drawable1 = tintDrawable(drawable1, ColorStateList.valueOf(0xFFB1B1B1));
            img.setImageDrawable(drawable1);
            textView.setTextColor(0xFFB1B1B1);
        }

    }

    /**
     * DrawableCompat.wrap gives a drawable that accepts setTintList on older platform versions
     * too. The wrapper is returned and used in place of the original.
     */
    private Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * New sizes take effect only for cells bound afterwards, so existing cells need a rebind to
     * pick them up.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

}
