package cn.ixmeren.welvavio.common.view.stickygridheade;

/**
 * StickyGridHeadersGridView 的适配器：相邻且 getHeaderId 相同的条目归为一组，
 * getHeaderView 提供该组的头部
 */
public interface StickyGridHeadersSimpleAdapter extends com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter {
}
