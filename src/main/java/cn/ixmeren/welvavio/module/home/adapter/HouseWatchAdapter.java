/*
 * Binds each house-viewing appointment into a data-bound row with an action button, tag chips,
 * agent call and SMS buttons and a map link. The type field decides whether the button cancels the
 * appointment or books a new viewing, so it must be set before rows bind. Both actions run through
 * data services and report the result through the shared MessageBox. Tag chips are built once per
 * appointment id and kept in tagsCache, so later binds re-attach those views instead of inflating
 * new ones. Call clearTagsCache when the appointments or their tags change, so chips are rebuilt
 * from fresh data.
 */
package cn.ixmeren.welvavio.module.home.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.util.TimeUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.MessageBox;
import cn.ixmeren.common.widget.StateButton2;
import cn.ixmeren.common.widget.UToast;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.common.SeeHouseDialog;
import cn.ixmeren.welvavio.data_service.HouseWatchDataService;
import cn.ixmeren.welvavio.data_service.RentHouseDataService;
import cn.ixmeren.welvavio.models.HouseWatchData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.CellHouseWatchBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseWatchAdapter extends BaseRecycleAdapter<HouseWatchData> {

    private MessageBox messageBox;
    // 1: appointments that can still be cancelled; otherwise they can be booked again
    private int type = 1;


    public HouseWatchAdapter(Context context, List<HouseWatchData> dataList) {
        super(context, dataList);
        messageBox = new MessageBox(context);
        tagsCache = new HashMap<>();
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_house_watch;
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final HouseWatchData data, final int position) {
        CellHouseWatchBinding binding = (CellHouseWatchBinding) holder.getBinding();
        binding.setData(data);

        // Type 1 gives a red cancel button; any other value gives a theme-coloured rebook button.
        if (1 == type) {
            binding.btnCancel.setNormalBackgroundColor(Color.parseColor("#FE8988"));
            binding.btnCancel.setPressedBackgroundColor(Color.parseColor("#DDFE8988"));
            binding.btnCancel.setText("取消预约");
            binding.btnCancel.setOnClickListener(view -> {
                // Cancelling needs a confirmation first; the request is only sent from the
                // dialog's positive callback.
                messageBox.confirm("确定要取消预约？", (dialogInterface, i) -> {
                    final HouseWatchData item = data;
                    new HouseWatchDataService(mContext).cancelOrder(data.getAppointmentId(), new DataService.OnDataServiceListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            item.setStatus("已取消");
                            HouseWatchAdapter.this.dataList.remove(item);
                            UToast.makeText(mContext, data, 1).show();
                            HouseWatchAdapter.this.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(String message) {
                            HouseWatchAdapter.this.messageBox.error(message);
                        }
                    });
                });
            });
        } else {
            binding.btnCancel.setNormalBackgroundColor(ContextCompat.getColor(mContext, R.color.theme));
            binding.btnCancel.setPressedBackgroundColor(Color.parseColor("#DD31A6A3"));
            binding.btnCancel.setText("重新预约");
            binding.btnCancel.setOnClickListener(view -> {
                SeeHouseDialog.Builder builder = new SeeHouseDialog.Builder(getContext());
                // The dialog returns the chosen date and a time text. The request sends 2 when the
                // house type equals the rental label and 1 otherwise. It also sends the date and
                // text joined by a space, and the date parsed as yyyy-MM-dd into a timestamp.
                builder.setListener((dialog, date, content) -> {
                    new RentHouseDataService(mContext).requestSeeHouse(data.getHouseId(), "租房".equals(data.getHouseType()) ? 2 : 1, date + " " + content, TimeUtils.Date2TimeStamp(date, "yyyy-MM-dd"), new DataService.OnDataServiceListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            messageBox.success(data);
                        }

                        @Override
                        public void onFailure(String message) {
                            messageBox.error(message);
                        }
                    });
                });
                builder.build().show();
            });
        }

        FlexboxLayout flexBoxHouse = (FlexboxLayout) holder.getView(R.id.flex_box_house);
        paddingTag(flexBoxHouse, data);

        binding.btnCallPhone.setOnClickListener(view -> Utils.call(getContext(), data.getAgentPhone()));

        binding.btnSendSms.setOnClickListener(view -> Utils.sendSms(getContext(), data.getAgentPhone(), ""));

        // Opens the surrounding-area map centred on the house coordinates, labelled with the
        // estate and address. The empty selected value is passed as it stands.
        holder.setOnClickListener(R.id.rl_map, view -> {
            ARouter.getInstance().build("/welvavio/houseCircumMap")
                    .withString("longitude", data.getLongitude())
                    .withString("latitude", data.getLatitude())
                    .withString("locationName", data.getEstate())
                    .withString("locationSnippet", data.getAddress())
                    .withString("selected", "")
                    .navigation();
        });
    }

    /**
     * Only affects rows bound after the call, since bindData reads type each time it runs.
     */
    public void setType(int type) {
        this.type = type;
    }

    // tags 最多3个
    private int tagBgColors[] = new int[]{Color.parseColor("#D0EDEE"), Color.parseColor("#F6DEC5"), Color.parseColor("#D1DDFC")};
    private int tagTxtColors[] = new int[]{Color.parseColor("#0C8284"), Color.parseColor("#E78336"), Color.parseColor("#1E4AE1")};

    private Map<String, View[]> tagsCache;

    /**
     * Shows up to the first three tag positions as coloured chips. On a cache miss each non-blank
     * tag is inflated, styled by its index and stored at the same index. Blank tags leave null
     * slots, which the cached path skips.
     */
    private void paddingTag(FlexboxLayout fblLayout, HouseWatchData data) {
        fblLayout.removeAllViews();
        int length = data.getTags().size();

        //每次刷新都要缓存，防止每次添加view
        View[] views = tagsCache.get(data.getAppointmentId());
        // No cached views for this appointment id yet, so the chips are built and cached.
        if (null == views) {
            View[] pViews = new View[length];
            for (int i = 0; i < length; i++) {
                if (!TextUtils.isEmpty((data.getTags().get(i)).trim())) {
                    // Only indices 0 to 2 make chips. Blank tags still use up an index, so for
                    // tags "", "a", "b", "c" only "a" and "b" appear.
                    if (i == 3) {
                        break;
                    }
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // Index mod 3 picks matching background and text colours, so tag 1 always gets
                    // the second pair.
                    gradientDrawable.setColor(tagBgColors[i % tagBgColors.length]);
                    gradientDrawable.setCornerRadius(Utils.getDip(mContext, 2));

                    View view = layoutInflater.inflate(R.layout.cell_house_tag, null);
                    View layoutTag = view.findViewById(R.id.layout_tag);
                    if (Build.VERSION.SDK_INT >= 16) {
                        layoutTag.setBackground(gradientDrawable);
                    } else {
                        layoutTag.setBackgroundDrawable(gradientDrawable);
                    }
                    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every chip after the first gets an 8dp left margin. The first chip gets an
                    // 8dp right margin only when it is the only tag, because length - 1 is then 0.
                    if (i != 0) {
                        lparams.setMargins(Utils.dip2px(mContext, 8), 0, 0, 0);
                    } else if (i == length - 1) {
                        lparams.setMargins(0, 0, Utils.dip2px(mContext, 8), 0);
                    }
                    layoutTag.setLayoutParams(lparams);
                    TextView tfHouseTag = (TextView) view.findViewById(R.id.tag);
                    tfHouseTag.setText(data.getTags().get(i));
                    tfHouseTag.setTextColor(tagTxtColors[i % tagTxtColors.length]);
                    fblLayout.addView(view);

                    pViews[i] = view;
                }
            }
            // The array keeps the tag list's length even when fewer chips were made. Unused slots
            // stay null.
            tagsCache.put(data.getAppointmentId(), pViews);
        } else {
            fblLayout.removeAllViews();
            for (View view : views) {
                if (null != view) {
                    // A cached view may still sit in another row's FlexboxLayout after recycling.
                    // It must leave that parent first, because addView rejects a view that already
                    // has one.
                    if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                    fblLayout.addView(view);
                }
            }
        }
    }

    /**
     * Drops every cached chip, so the next bind of each row inflates its tags again from current
     * data.
     */
    public void clearTagsCache() {
        tagsCache.clear();
    }

    /**
     * Shows a non-cancelable dialog with the given message. The only way out is the OK button,
     * which dismisses it.
     */
    private void showSeeHouseDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_see_house_success_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);

        StateButton2 btnOk = (StateButton2) view.findViewById(R.id.btn_ok);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_dialog_msg);
        tvMessage.setText(message);

        AlertDialog dialog = builder.create();

        btnOk.setOnClickListener((v) -> {
            dialog.dismiss();
        });

        dialog.show();
    }
}
