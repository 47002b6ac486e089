package cn.ixmeren.common.widget.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the buttons of a filter bar to their panels. A button opens its panel and closes any
 * other, or closes its own panel when it is already open; at most one panel shows at a time.
 */
public class FilterManager {

    private List<FilterLink> links = new ArrayList<>();

    public static FilterManager newInstance() {
        return new FilterManager();
    }

    public FilterManager addLink(FilterLink link) {
        links.add(link);
        return this;
    }

    /**
     * Wires the buttons. Call once, after the last addLink.
     */
    public FilterManager run() {
        for (FilterLink link : links) {
            link.container.onCloseListener = () -> link.button.setSelected(false);
            link.button.setOnClickListener(v -> {
                boolean open = !link.container.isShowing();
                close();
                if (open) {
                    link.container.open();
                    link.button.setSelected(true);
                }
            });
        }
        return this;
    }

    public boolean isShowing() {
        for (FilterLink link : links) {
            if (link.container.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public void close() {
        for (FilterLink link : links) {
            if (link.container.isShowing()) {
                link.container.close();
            }
        }
    }

    public static class FilterLink {

        private FilterButtonView button;
        private BaseFilterContainerView container;

        public FilterLink(FilterButtonView button, BaseFilterContainerView container) {
            this.button = button;
            this.container = container;
        }
    }
}
