/*
 * Subclass of the stickygridheaders grid view that adds no behaviour; its three constructors pass
 * the context, attributes and default style straight to the library class, which does all of the
 * layout.
 */
package cn.ixmeren.welvavio.common.view.stickygridheade;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 分组头部悬停的GridView，由 com.tonicartos:stickygridheaders 实现；适配器实现
 * StickyGridHeadersSimpleAdapter 时按 getHeaderId 分组显示头部
 */
public class StickyGridHeadersGridView extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView {

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
