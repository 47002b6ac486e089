/*
 * Screen showing one agent's details: onCreate binds the layout, injects the agent Id, builds the
 * loading view and data service, then fetches the agent. On success the data is bound, the avatar
 * and tag chips are filled in and the loading view is hidden; on failure an error view with a
 * retry that refetches is shown. Tag views are cached per agent id and reused when the tag count
 * matches.
 */
package cn.ixmeren.welvavio.module.agent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.AgentDataService;
import cn.ixmeren.welvavio.models.AgentDetailData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.ActAgentDetailBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/welvavio/agentDetail")
public class AgentDetailActivity extends ToolbarActivity {

    /**
     * Filled by ARouter inject in onCreate; initWithData sends it as the agent id.
     */
    @Autowired
    String Id;

    ULoadView uLoadView;

    ActAgentDetailBinding binding;

    private LayoutInflater inflater;

    private AgentDataService dataService;

    // Tag views per agent id, reused when the tag count is unchanged
    private Map<String, View[]> tagsCache = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActAgentDetailBinding) loadUIWithDataBinding(R.layout.act_agent_detail);
        // Must run before initWithData, which reads Id.
        ARouter.getInstance().inject(this);

        setToolbarTitle("经纪人详情");
        // initWithUI creates dataService and uLoadView, so it must precede initWithData.
        initWithUI();
        initWithData();
    }

    private void initWithUI() {
        inflater = LayoutInflater.from(this);
        dataService = new AgentDataService(this);
        uLoadView = new ULoadView(findView(R.id.body));
        uLoadView.showLoading();

        // Dials the phone number of whatever data is currently bound.
        binding.btnSubmit.setOnClickListener(v -> Utils.call(this, binding.getData().getPhone()));
    }

    final void initWithData() {
        dataService.getAgentDetail(Id, new DataService.OnDataServiceListener<AgentDetailData>() {
            @Override
            public void onSuccess(AgentDetailData data) {
                binding.setData(data);
                binding.imgHead.setImageURI(HttpUtils.getImageUrl(data.getPicture()));
                createTagView(binding.layoutTags, data);
                uLoadView.hide();
            }

            @Override
            public void onFailure(String msg) {
                // Retry shows the loading view again and repeats the same request, so each failure
                // yields another retry chance.
                uLoadView.showError(msg, v -> {
                    uLoadView.showLoading();
                    initWithData();
                });
            }
        });
    }

    final void createTagView(FlexboxLayout layoutTags, AgentDetailData data) {
        // Detaching all views first also frees cached tag views from this parent so they can be
        // added again.
        layoutTags.removeAllViews();
        List<String> tags = data.getTags();
        View[] tagViews = tagsCache.get(data.getId());
        // Only the cached array length is compared with the tag count, not the tag text.
        if (tagViews != null && tagViews.length == tags.size()) {
            layoutTags.removeAllViews();
            for (View v : tagViews) {
                // Null slots come from empty tags skipped when the views were first built.
                if (v != null)
                    layoutTags.addView(v);
            }
            return;
        }
        // Sized to the full list so index i matches tags: for tags ["a", "", "b"] the array
        // becomes [viewA, null, viewB] and two views are added.
        tagViews = new View[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            if (TextUtils.isEmpty(tags.get(i))) {
                continue;
            }
            View tagView = inflater.inflate(R.layout.cell_house_list_tag, null);
            TextView tagName = (TextView) tagView.findViewById(R.id.tag_name);
            tagName.setText(tags.get(i));
            layoutTags.addView(tagView);
            tagViews[i] = tagView;
        }
        // Keyed by agent id, so a later load of the same agent with the same tag count reuses
        // these views.
        tagsCache.put(data.getId(), tagViews);
    }
}
