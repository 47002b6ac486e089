/*
 * Lets the user place a bid on a second-hand house that arrives as a serialized intent extra.
 * initView reads the house, fills its tags and cover image, then derives a whole-number base price
 * from the sale price. That base price anchors both the six quick-price labels and the seek bar
 * readout. The post button submits the readout, while the custom dialog submits its typed amount.
 * Both paths go through submitBid, which reports the server's answer by toast or message box.
 */
package cn.ixmeren.welvavio.module.used_house;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.data_service.UsedHouseDataService;
import cn.ixmeren.welvavio.models.UsedHouseDetailData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.UsedHouseBidBinding;

import java.math.BigDecimal;

/**
 * @description 我要出价
 */

@Route(path = "/welvavio/usedHouseBid")
public class UsedHouseBidActivity extends ToolbarActivity {

    private UsedHouseDataService dataService;

    private UsedHouseDetailData detailData;

    private UsedHouseBidBinding binding;

    /**
     * Base bid in whole units, derived from the sale price by scaleRangeText; it stays 0 when the
     * sale price is empty or cannot be parsed, so the labels and the readout then start from 0.
     */
    private int seekPrice = 0;

    private AlertDialog dialog;

    private int[] tagBgColors = new int[]{Color.parseColor("#D0EDEE"),
            Color.parseColor("#F6DEC5"), Color.parseColor("#D1DDFC")};
    private int[] tagTxtColors = new int[]{Color.parseColor("#0C8284"),
            Color.parseColor("#E78336"), Color.parseColor("#1E4AE1")};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        binding = (UsedHouseBidBinding) loadUIWithDataBinding(R.layout.act_used_house_bid);
        setToolbarTitle("我要出价");
        // Posted to the toolbar's queue with a 100 ms delay, so it runs after the current onCreate
        // work; onResume applies the colour again.
        toolbar.postDelayed(() -> setToolbarBackMenuColor(Color.BLACK), 100);

        initView();
    }

    private void initView() {
        dataService = new UsedHouseDataService(this);
        // 获取房源信息
        Intent intent = getIntent();
        if (intent.hasExtra("usedhouse")) {
            detailData = (UsedHouseDetailData) intent.getSerializableExtra("usedhouse");
        }

        // Without the extra, the method returns before any listener is attached, so the seek bar,
        // custom bid and post button stay inert.
        if (detailData == null) {
            return;
        }
        binding.setHouse(detailData);
        //填充标签内容
        paddingHouseTag();
        // 楼盘图片
        if (!detailData.getPictures().isEmpty()) {
            DataBindingImageLoader.loadImage(binding.imageCover, detailData.getPictures().get(0).getFilePath());
        }
        // 快速出价范围
        scaleRangeText(detailData.getSalePrice());
        binding.tvBidMoney.setText(String.valueOf(seekPrice));
        // 拖动滑块
        binding.seekBid.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The readout is the base plus the raw progress: with a sale price of "152.6万",
                // seekPrice is 153, and progress 20 shows 173.
                binding.tvBidMoney.setText(String.valueOf(seekPrice + progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // 自定义出价
        binding.tvCustomBid.setOnClickListener(v -> {
            showCustomBidDialog();
        });

        // 发布
        binding.btnPost.setOnClickListener(v -> {
            // Posts whatever tvBidMoney currently shows, which is seekPrice until the bar is first
            // moved.
            String bidPrice = binding.tvBidMoney.getText().toString();
            submitBid(bidPrice);
        });
    }

    // 快速出价范围
    private void scaleRangeText(String salePrice) {
        if (TextUtils.isEmpty(salePrice)) {
            return;
        }
        try {
            // Traced example: "152.6万" becomes "152.6", then BigDecimal 152.6, which rounds
            // half-up to 153. Non-numeric text throws, the exception is caught, and seekPrice
            // keeps its previous value.
            String price = salePrice.replace("万", "").trim();
            BigDecimal priceDecimal = new BigDecimal(price);
            seekPrice = priceDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The six labels step by 20 from the base, so 153 yields 153, 173, 193, 213, 233 and 253.
        binding.tvBid1.setText(String.valueOf(seekPrice));
        binding.tvBid2.setText(String.valueOf(seekPrice + 20));
        binding.tvBid3.setText(String.valueOf(seekPrice + 40));
        binding.tvBid4.setText(String.valueOf(seekPrice + 60));
        binding.tvBid5.setText(String.valueOf(seekPrice + 80));
        binding.tvBid6.setText(String.valueOf(seekPrice + 100));
    }

    // 自定义出价弹窗
    private void showCustomBidDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_custom_bid_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);

        View btnCancel = findView(view, R.id.btn_cancel);
        View btnSubmit = findView(view, R.id.btn_submit);
        EditText etBid = (EditText) findView(view, R.id.et_bid);
        // The field is replaced each time the dialog opens, and both listeners read the field, so
        // they always act on the newest dialog.
        dialog = builder.create();
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btnSubmit.setOnClickListener(v -> {
            // Only emptiness is checked here; the typed text is passed to submitBid unchanged.
            if (TextUtils.isEmpty(etBid.getText().toString())) {
                showToast("请输入出价金额");
                return;
            }

            submitBid(etBid.getText().toString());
            // Dismissed as soon as the request is started, without waiting for its response.
            dialog.dismiss();
        });
        dialog.show();
    }

    //填充标签内容
    @SuppressWarnings("deprecation")
    private void paddingHouseTag() {
        // Counted once here, and used later to test for the last index.
        int count = detailData.getTags().size();
        if (count == 0) {
            return;
        }
        FlexboxLayout flexboxLayout = (FlexboxLayout) findView(R.id.flex_box_house);
        // 每次都先清除以前的，刷新新的数据
        flexboxLayout.removeAllViews();
        for (int i = 0; i < detailData.getTags().size(); i++) {
            // Blank tags are skipped, but i still advances, so colours stay tied to each tag's
            // position in the full list.
            if (!TextUtils.isEmpty(detailData.getTags().get(i).trim())) {//不为空的才做填充
                GradientDrawable drawable = new GradientDrawable();
                // Tag i takes background and text colour pair i % 3, so tags 0 and 3 share
                // colours.
                drawable.setColor(tagBgColors[i % tagBgColors.length]);
                drawable.setCornerRadius(Utils.getDip(this, 2));
                View tagView = LayoutInflater.from(this).inflate(R.layout.cell_house_tag, null);
                View tagLayout = tagView.findViewById(R.id.layout_tag);
                // setBackground only exists from API 16, so older devices fall back to
                // setBackgroundDrawable.
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    tagLayout.setBackground(drawable);
                } else {
                    tagLayout.setBackgroundDrawable(drawable);
                }
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every tag after the first gets an 8 dp left margin. The else-if is reached only
                // when i is 0, so the right margin applies only when there is a single tag.
                if (i != 0) {
                    lp1.setMargins(Utils.dip2px(this, 8), 0, 0, 0);
                } else if (i == count - 1) {
                    lp1.setMargins(0, 0, Utils.dip2px(this, 8), 0);
                }
                tagLayout.setLayoutParams(lp1);
                TextView tagTxt = (TextView) tagView.findViewById(R.id.tag);
                tagTxt.setText(detailData.getTags().get(i));
                tagTxt.setTextColor(tagTxtColors[i % tagTxtColors.length]);
                flexboxLayout.addView(tagView);
            }
        }

    }


    private void submitBid(String bidPrice) {
        // Sends the house id with the price string as given. On success, the server's message is
        // toasted; on failure, the error text goes to the message box.
        dataService.requestSubmitOffer(detailData.getId(), bidPrice, new DataService.OnDataServiceListener<String>() {
            @Override
            public void onSuccess(String s) {
                UsedHouseBidActivity.this.showToast(s);
            }

            @Override
            public void onFailure(String errorMessage) {
                messageBox.error(errorMessage);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the black back icon on every return to this screen.
        setToolbarBackMenuColor(getColorCompat(R.color.black));
    }


}
